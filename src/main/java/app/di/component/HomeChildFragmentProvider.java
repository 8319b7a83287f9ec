package app.di.component;

/**
 * Every get() returns a new factory tied to the given subcomponent.
 */
public class HomeChildFragmentProvider implements n.a.a {
  public final AppComponent.HomeSubcomponent factory;

  public HomeChildFragmentProvider(AppComponent.HomeSubcomponent factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    return factory.new ChildFragmentSubcomponentFactory(null);
  }
}
