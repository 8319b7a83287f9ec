/*
 * Dagger Android injector for SettingsSheet, with the abstract Builder Dagger implements to create
 * one.
 */
package app.di.module;

import dagger.android.AndroidInjector;

import app.ui.timepicker.SettingsSheet;

public interface SettingsSheetSubcomponent extends AndroidInjector<SettingsSheet> {

    abstract class Builder extends AndroidInjector.Builder<SettingsSheet> {}
}
