package app.di.module;

import com.elrivio.timebox.ui.activity.AddBoxDialogActivity;

public interface AddBoxDialogActivitySubcomponent extends l.a.a<AddBoxDialogActivity> {
    public abstract static class Builder extends l.a.a.a_2<AddBoxDialogActivity> {
    }
}
