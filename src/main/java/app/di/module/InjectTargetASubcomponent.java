package app.di.module;

import app.ui.timepicker.TimeRangeDialogFragment;

public interface InjectTargetASubcomponent extends l.a.a<TimeRangeDialogFragment> {

    abstract class Builder extends l.a.a.a_2<TimeRangeDialogFragment> {}
}
