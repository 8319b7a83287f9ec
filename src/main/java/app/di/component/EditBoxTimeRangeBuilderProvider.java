/*
 * Each get() call returns a new EditBoxActivityBuilder, made as an inner instance of the held
 * EditBoxSubcomponent and typed only as Object.
 */
package app.di.component;

import javax.inject.Provider;

public class EditBoxTimeRangeBuilderProvider implements Provider {
  public final AppComponent.EditBoxSubcomponent factory;

  public EditBoxTimeRangeBuilderProvider(AppComponent.EditBoxSubcomponent factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    return factory.new EditBoxActivityBuilder(null);
  }
}
