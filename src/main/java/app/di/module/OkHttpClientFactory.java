/*
 * Assembles an OkHttpClient on each get() call. The injected interceptor and the session
 * interceptor are added first, then an HTTP logging interceptor, with a 10-second connect timeout
 * and a 30-second read timeout.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import app.timebox.helper.SessionInterceptor;

public final class OkHttpClientFactory implements Factory {
    public final HttpModule module;
    public final Provider<Interceptor> interceptorProvider;
    public final Provider<SessionInterceptor> sessionInterceptorProvider;

    public OkHttpClientFactory(HttpModule module, Provider<Interceptor> interceptorProvider, Provider<SessionInterceptor> sessionInterceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.sessionInterceptorProvider = sessionInterceptorProvider;
    }

    @Override
    public Object get() {
        Interceptor interceptor = interceptorProvider.get();
        SessionInterceptor sessionInterceptor = sessionInterceptorProvider.get();
        // Application interceptors run in the order they were added. The generic interceptor sees
        // each request before the session interceptor does, and logging runs last, so it shows the
        // request after both have changed it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(interceptor).addInterceptor(sessionInterceptor);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Body logging only for development and stage builds
        loggingInterceptor.setLevel(!"release".equals("development") && !"release".equals("stage")
                ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = builder.addInterceptor(loggingInterceptor).readTimeout(30L, TimeUnit.SECONDS).build();
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
