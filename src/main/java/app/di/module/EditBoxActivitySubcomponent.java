package app.di.module;

import com.elrivio.timebox.ui.activity.EditBoxActivity;

public interface EditBoxActivitySubcomponent extends l.a.a<EditBoxActivity> {
    public abstract static class Builder extends l.a.a.a_2<EditBoxActivity> {}
}
