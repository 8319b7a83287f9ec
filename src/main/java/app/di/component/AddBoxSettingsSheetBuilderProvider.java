/*
 * Each get() call returns a new AddBoxFragmentBuilder, made as an inner instance of the held
 * AddBoxDialogSubcomponent and typed only as a raw Object.
 */
package app.di.component;

import javax.inject.Provider;

public class AddBoxSettingsSheetBuilderProvider implements Provider {
  public final AppComponent.AddBoxDialogSubcomponent factory;

  public AddBoxSettingsSheetBuilderProvider(AppComponent.AddBoxDialogSubcomponent factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    return factory.new AddBoxFragmentBuilder(null);
  }
}
