/*
 * Each get() call creates a new LoginSubcomponentBuilder bound to the held AppComponent instance,
 * so no builder is reused between calls.
 */
package app.di.component;

import javax.inject.Provider;

public class LoginBuilderProvider implements Provider {
    public final AppComponent module;

    public LoginBuilderProvider(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new LoginSubcomponentBuilder(null);
    }
}
