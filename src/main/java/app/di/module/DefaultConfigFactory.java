/*
 * Supplies a TimeUtils built with its no-argument constructor on each request, taking nothing from
 * the module.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.timebox.helper.TimeUtils;

public final class DefaultConfigFactory implements Factory {
    public final HttpModule module;

    public DefaultConfigFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        TimeUtils timeUtils = new TimeUtils();
        Preconditions.checkNotNull(timeUtils, "Cannot return null from a non-@Nullable @Provides method");
        return timeUtils;
    }
}
