package app.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import app.model.Constants;

public final class SharedPreferencesFactory implements l.b.b {
    public final HttpModule module;
    public final n.a.a<Application> applicationProvider;

    public SharedPreferencesFactory(HttpModule module, n.a.a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        SharedPreferences sharedPreferences = application.getSharedPreferences(Constants.INSTANCE.getKEY_TIMEBOX_SHARED_PREFS(),
                0);
        e.e.a.a.d.r.c.b(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return sharedPreferences;
    }
}
