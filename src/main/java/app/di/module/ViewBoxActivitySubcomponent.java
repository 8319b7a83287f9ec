package app.di.module;

import com.elrivio.timebox.ui.activity.ViewBoxActivity;

public interface ViewBoxActivitySubcomponent extends l.a.a<ViewBoxActivity> {
    public abstract static class Builder extends l.a.a.a_2<ViewBoxActivity> {}
}
