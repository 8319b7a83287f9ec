/*
 * Provides a lenient Gson, so parsing accepts JSON that strict mode rejects, such as unquoted
 * names or single-quoted strings. A new instance is built on each call.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonFactory implements Factory {
    public final HttpModule module;

    public GsonFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        Gson gson = builder.create();
        Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }
}
