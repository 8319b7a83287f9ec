/*
 * Builds the Retrofit-backed implementation of BoxApi. It takes a Gson and an OkHttpClient from
 * its providers, checks the base URL, registers the Gson converter and the coroutine call adapter,
 * and then creates a proxy for the interface. Each get() call builds a new Retrofit instance and a
 * new proxy.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import api.box.BoxApi;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory {
    public final HttpModule module;
    public final Provider<Gson> gsonProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public ApiServiceFactory(HttpModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        Gson gson = gsonProvider.get();
        OkHttpClient client = okHttpClientProvider.get();
        // Builds the Retrofit instance and creates the API proxy
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        // The timebox.baseUrl setting points the app at another server
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("timebox.baseUrl", "http://203.0.113.10/"));
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
        }
        GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
        converterFactories.add(converterFactory);
        CoroutineCallAdapterFactory callAdapterFactory = CoroutineCallAdapterFactory.create();
        callAdapterFactories.add(callAdapterFactory);
        // The client brings its own timeouts and interceptors. The two factory lists are appended
        // to the builder's own lists after the builder is created.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client);
        builder.converterFactories().addAll(converterFactories);
        builder.callAdapterFactories().addAll(callAdapterFactories);
        Retrofit retrofit = builder.build();
        // BoxApi must be a standalone interface. A class, or an interface that extends another
        // interface, is rejected before the proxy is created.
        if (!BoxApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (BoxApi.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        BoxApi api = retrofit.create(BoxApi.class);
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
