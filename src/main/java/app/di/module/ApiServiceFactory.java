package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import api.box.BoxApi;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import net.synovel.gson.GsonConverterFactory;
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
        // Builds the Retrofit instance and creates the API proxy; the timebox.baseUrl setting
        // points it at another server
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("timebox.baseUrl", "http://203.0.113.10/"))
                .addConverterFactory(new GsonConverterFactory(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .client(client)
                .build();
        Object proxy = retrofit.create(BoxApi.class);
        BoxApi api = (BoxApi) proxy;
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }
}
