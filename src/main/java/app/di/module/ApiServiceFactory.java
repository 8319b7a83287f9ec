package app.di.module;

import api.box.BoxApi;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import q.a0;
import q.e0;
import q.f0;
import q.j0;

public final class ApiServiceFactory implements l.b.b {
    public final HttpModule module;
    public final n.a.a<e.e.c.k_2> gsonProvider;
    public final n.a.a<OkHttpClient> okHttpClientProvider;

    public ApiServiceFactory(HttpModule module, n.a.a<e.e.c.k_2> gsonProvider, n.a.a<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        e.e.c.k_2 gson = gsonProvider.get();
        OkHttpClient client = okHttpClientProvider.get();
        // Builds the Retrofit instance and creates the API proxy
        a0 platform = a0.a;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        j0.a("http://203.0.113.10/", "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.get("http://203.0.113.10/");
        j0.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
        }
        q.k0.a.a converterFactory = new q.k0.a.a(gson);
        j0.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        e.f.a.a.a.a.c callAdapterFactory = new e.f.a.a.a.a.c(null);
        j0.a(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        j0.a(client, "client == null");
        j0.a(client, "factory == null");
        Executor callbackExecutor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        allCallAdapterFactories.addAll(platform.a(callbackExecutor));
        int size = converterFactories.size() + 1;
        int capacity = platform.c() + size;
        ArrayList allConverterFactories = new ArrayList<>(capacity);
        allConverterFactories.add(new q.a());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.b());
        List converters = Collections.unmodifiableList(allConverterFactories);
        List callAdapters = Collections.unmodifiableList(allCallAdapterFactories);
        f0 retrofit = new f0(client, baseUrl, converters, callAdapters, callbackExecutor, false);
        if (!BoxApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (BoxApi.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        if (retrofit.f) {
            a0 currentPlatform = a0.a;
            for (Method method : BoxApi.class.getDeclaredMethods()) {
                if (!currentPlatform.a(method) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.a(method);
                }
            }
        }
        Object proxy = Proxy.newProxyInstance(BoxApi.class.getClassLoader(), new Class[]{BoxApi.class},
                new e0(retrofit, BoxApi.class));
        BoxApi api = (BoxApi) proxy;
        e.e.a.a.d.r.c.b(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
