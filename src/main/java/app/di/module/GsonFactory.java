package app.di.module;

public final class GsonFactory implements l.b.b {
    public final HttpModule module;

    public GsonFactory(HttpModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        e.e.c.l_2 builder = new e.e.c.l_2();
        builder.o = true;
        e.e.c.k_2 gson = builder.a();
        e.e.a.a.d.r.c.b(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }
}
