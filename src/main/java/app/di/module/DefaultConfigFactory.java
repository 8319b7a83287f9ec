package app.di.module;

import app.timebox.helper.TimeUtils;

public final class DefaultConfigFactory implements l.b.b {
    public final HttpModule module;

    public DefaultConfigFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        TimeUtils timeUtils = new TimeUtils();
        e.e.a.a.d.r.c.b(timeUtils, "Cannot return null from a non-@Nullable @Provides method");
        return timeUtils;
    }
}
