/*
 * Each get() call creates a new AddBoxDialogSubcomponentBuilder bound to the held AppComponent
 * instance, so no builder is reused between calls.
 */
package app.di.component;

import javax.inject.Provider;

public class AddBoxBuilderProvider implements Provider {
    public final AppComponent module;

    public AddBoxBuilderProvider(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new AddBoxDialogSubcomponentBuilder(null);
    }
}
