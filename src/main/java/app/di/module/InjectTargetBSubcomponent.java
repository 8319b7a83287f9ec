package app.di.module;

import app.ui.timepicker.SettingsSheet;

public interface InjectTargetBSubcomponent extends l.a.a<SettingsSheet> {

    abstract class Builder extends l.a.a.a_2<SettingsSheet> {}
}
