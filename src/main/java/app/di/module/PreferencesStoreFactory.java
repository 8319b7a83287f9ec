/*
 * Builds an AuthInterceptor from the app's SharedPreferences and the Application, each taken from
 * its own provider. A new interceptor is made for every get() call.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;
import android.content.SharedPreferences;

public final class PreferencesStoreFactory implements Factory {
    public final HttpModule module;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<Application> applicationProvider;

    public PreferencesStoreFactory(HttpModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Application> applicationProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // Both dependencies are resolved before construction, so a failure in either provider
        // surfaces here and not inside the interceptor.
        SharedPreferences sharedPreferences = sharedPreferencesProvider.get();
        Application application = applicationProvider.get();
        AuthInterceptor interceptor = new AuthInterceptor(sharedPreferences, application);
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }
}
