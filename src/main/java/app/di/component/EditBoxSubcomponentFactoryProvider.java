package app.di.component;

/**
 * Every get() call builds a new factory; nothing is cached here.
 */
public class EditBoxSubcomponentFactoryProvider implements n.a.a {
    public final AppComponent module;

    public EditBoxSubcomponentFactoryProvider(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new EditBoxSubcomponentFactory(null);
    }
}
