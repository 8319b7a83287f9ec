package app.di.component;

/**
 * Every get() call builds a new factory; nothing is cached here.
 */
public class AddBoxDialogSubcomponentFactoryProvider implements n.a.a {
    public final AppComponent module;

    public AddBoxDialogSubcomponentFactoryProvider(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new AddBoxDialogSubcomponentFactory(null);
    }
}
