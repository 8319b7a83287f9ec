package app.di.component;

/**
 * Every get() returns a new factory tied to the given subcomponent.
 */
public class EditBoxChildDialogProvider implements n.a.a {
  public final AppComponent.EditBoxSubcomponent factory;

  public EditBoxChildDialogProvider(AppComponent.EditBoxSubcomponent factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    return factory.new ChildDialogSubcomponentFactory(null);
  }
}
