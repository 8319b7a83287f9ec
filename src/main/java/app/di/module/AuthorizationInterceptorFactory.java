/*
 * Builds a SessionInterceptor that holds the session expiry listener taken from the running
 * application.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;

import com.elrivio.timebox.TimeBoxApplication;
import app.timebox.helper.SessionExpiryListener;
import app.timebox.helper.SessionInterceptor;

public final class AuthorizationInterceptorFactory implements Factory {
    public final HttpModule module;
    public final Provider<Application> applicationProvider;

    public AuthorizationInterceptorFactory(HttpModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        // The cast requires the provided Application to be a TimeBoxApplication; any other
        // Application subclass fails here with a ClassCastException. A new interceptor is created
        // on every get() call.
        SessionExpiryListener session = ((TimeBoxApplication) application).getSessionListener();
        SessionInterceptor interceptor = new SessionInterceptor(session);
        Preconditions.checkNotNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }
}
