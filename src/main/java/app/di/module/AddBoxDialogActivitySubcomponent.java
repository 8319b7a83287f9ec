/*
 * Dagger Android injector for AddBoxDialogActivity, whose abstract Builder creates the
 * subcomponent that injects the activity's members.
 */
package app.di.module;

import dagger.android.AndroidInjector;

import com.elrivio.timebox.ui.activity.AddBoxDialogActivity;

public interface AddBoxDialogActivitySubcomponent extends AndroidInjector<AddBoxDialogActivity> {
    public abstract static class Builder extends AndroidInjector.Builder<AddBoxDialogActivity> {
    }
}
