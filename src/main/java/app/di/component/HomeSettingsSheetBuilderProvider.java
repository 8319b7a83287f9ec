/*
 * Each get() call returns a new FragmentBuilder, made as an inner instance of the held
 * HomeSubcomponent and typed only as Object.
 */
package app.di.component;

import javax.inject.Provider;

public class HomeSettingsSheetBuilderProvider implements Provider {
  public final AppComponent.HomeSubcomponent factory;

  public HomeSettingsSheetBuilderProvider(AppComponent.HomeSubcomponent factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    return factory.new FragmentBuilder(null);
  }
}
