/*
 * Each get() call creates a new ViewBoxSubcomponentBuilder bound to the held AppComponent
 * instance, so no builder is reused between calls.
 */
package app.di.component;

import javax.inject.Provider;

public class ViewBoxBuilderProvider implements Provider {
    public final AppComponent module;

    public ViewBoxBuilderProvider(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new ViewBoxSubcomponentBuilder(null);
    }
}
