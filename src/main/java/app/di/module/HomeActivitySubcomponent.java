/*
 * Dagger Android injector for HomeActivity; its abstract Builder creates the subcomponent
 * injecting it.
 */
package app.di.module;

import dagger.android.AndroidInjector;

import com.elrivio.timebox.ui.activity.HomeActivity;

public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    public abstract static class Builder extends AndroidInjector.Builder<HomeActivity> {}
}
