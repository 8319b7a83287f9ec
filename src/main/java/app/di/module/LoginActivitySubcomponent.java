package app.di.module;

import com.elrivio.timebox.ui.LoginActivity;

public interface LoginActivitySubcomponent extends l.a.a<LoginActivity> {
    public abstract static class Builder extends l.a.a.a_2<LoginActivity> {}
}
