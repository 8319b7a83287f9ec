package app.di.component;

/**
 * Every get() returns a new factory tied to the given subcomponent.
 */
public class AddBoxDialogChildDialogProvider implements n.a.a {
  public final AppComponent.AddBoxDialogSubcomponent factory;

  public AddBoxDialogChildDialogProvider(AppComponent.AddBoxDialogSubcomponent factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    return factory.new ChildDialogSubcomponentFactory(null);
  }
}
