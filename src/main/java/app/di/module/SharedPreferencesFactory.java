/*
 * Opens the app's SharedPreferences file, named by the Constants key, in private mode so that only
 * this app can read or write it.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.model.Constants;

public final class SharedPreferencesFactory implements Factory {
    public final HttpModule module;
    public final Provider<Application> applicationProvider;

    public SharedPreferencesFactory(HttpModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        // Android returns the same SharedPreferences object for the same name within a process, so
        // repeated get() calls share one store.
        SharedPreferences sharedPreferences = application.getSharedPreferences(Constants.INSTANCE.getKEY_TIMEBOX_SHARED_PREFS(),
                Context.MODE_PRIVATE);
        Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return sharedPreferences;
    }
}
