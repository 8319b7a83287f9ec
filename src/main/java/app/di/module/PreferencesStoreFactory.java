package app.di.module;

import android.app.Application;
import android.content.SharedPreferences;

public final class PreferencesStoreFactory implements l.b.b {
    public final HttpModule module;
    public final n.a.a<SharedPreferences> sharedPreferencesProvider;
    public final n.a.a<Application> applicationProvider;

    public PreferencesStoreFactory(HttpModule module, n.a.a<SharedPreferences> sharedPreferencesProvider, n.a.a<Application> applicationProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        SharedPreferences sharedPreferences = sharedPreferencesProvider.get();
        Application application = applicationProvider.get();
        PreferencesStore store = new PreferencesStore(sharedPreferences, application);
        e.e.a.a.d.r.c.b(store, "Cannot return null from a non-@Nullable @Provides method");
        return store;
    }
}
