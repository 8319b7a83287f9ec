package app.di.module;

import com.elrivio.timebox.ui.activity.HomeActivity;

public interface HomeActivitySubcomponent extends l.a.a<HomeActivity> {
    public abstract static class Builder extends l.a.a.a_2<HomeActivity> {}
}
