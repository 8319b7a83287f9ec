package app.di.module;

import android.app.Application;

import com.elrivio.timebox.TimeBoxApplication;
import com.elrivio.timebox.app.timebox.helper.Session;
import app.timebox.helper.SessionInterceptor;

public final class AuthorizationInterceptorFactory implements l.b.b {
    public final HttpModule module;
    public final n.a.a<Application> applicationProvider;

    public AuthorizationInterceptorFactory(HttpModule module, n.a.a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        Session session = ((TimeBoxApplication) application)._session;
        SessionInterceptor interceptor = new SessionInterceptor(session);
        e.e.a.a.d.r.c.b(interceptor, "Cannot return null from a non-@Nullable @Provides method");
        return interceptor;
    }
}
