/*
 * Dagger Android injector for EditBoxActivity; its abstract Builder creates the subcomponent that
 * injects that activity.
 */
package app.di.module;

import dagger.android.AndroidInjector;

import com.elrivio.timebox.ui.activity.EditBoxActivity;

public interface EditBoxActivitySubcomponent extends AndroidInjector<EditBoxActivity> {
    public abstract static class Builder extends AndroidInjector.Builder<EditBoxActivity> {}
}
