/*
 * Dagger Android injector for LoginActivity; its abstract Builder creates the subcomponent
 * injecting it.
 */
package app.di.module;

import dagger.android.AndroidInjector;

import com.elrivio.timebox.ui.LoginActivity;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    public abstract static class Builder extends AndroidInjector.Builder<LoginActivity> {}
}
