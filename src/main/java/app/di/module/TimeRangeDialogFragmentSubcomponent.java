/*
 * Dagger Android injector for TimeRangeDialogFragment; its abstract Builder extends
 * AndroidInjector.Builder, and Dagger implements it to create one.
 */
package app.di.module;

import dagger.android.AndroidInjector;

import app.ui.timepicker.TimeRangeDialogFragment;

public interface TimeRangeDialogFragmentSubcomponent extends AndroidInjector<TimeRangeDialogFragment> {

    abstract class Builder extends AndroidInjector.Builder<TimeRangeDialogFragment> {}
}
