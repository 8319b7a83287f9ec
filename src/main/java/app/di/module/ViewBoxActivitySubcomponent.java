/*
 * Dagger Android injector for ViewBoxActivity; its abstract Builder creates the subcomponent that
 * injects that activity.
 */
package app.di.module;

import dagger.android.AndroidInjector;

import com.elrivio.timebox.ui.activity.ViewBoxActivity;

public interface ViewBoxActivitySubcomponent extends AndroidInjector<ViewBoxActivity> {
    public abstract static class Builder extends AndroidInjector.Builder<ViewBoxActivity> {}
}
