package app.ui.timepicker

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import com.elrivio.timebox.R
import api.box.ViewIds
import app.box.db.dao.TaskListView
import app.injection.Injectable
import app.model.ActionType
import javax.inject.Inject

/**
 * Settings panel with a notifications switch and invite and logout rows; actions go to the host
 * through SettingsListener.
 */
class SettingsSheet : e.e.a.b.q.c(), Injectable {

    //region injected

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var dao: TaskListView

    //endregion

    interface SettingsListener {
        fun onSettingAction(actionType: ActionType)
    }

    var listener: SettingsListener? = null

    override fun a(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.settings_sheet_view,
            container,
            false
        )
    }

    override fun v() {
        super.v()
    }

    override fun w() {
        super.w()

        // Dropped in w so later clicks reach no host.
        listener = null
    }

    override fun a(view: View, savedInstanceState: Bundle?) {
        // The switch defaults to on when KEY_NOTIFICATIONS was never stored.
        K.findViewById<Switch>(ViewIds.notificationsSwitch).run {
            isChecked = preferences.getBoolean("KEY_NOTIFICATIONS", true)
        }

        // The listener is attached only after isChecked is restored, so setting the stored value
        // does not reschedule or cancel alarms.
        K.findViewById<Switch>(ViewIds.notificationsSwitch).run {
            setOnCheckedChangeListener(
                NotificationsToggleListener(this@SettingsSheet)
            )
        }

        K.findViewById<ConstraintLayout>(ViewIds.inviteLayout).run {
            // Indices 0 and 1 map to INVITE and LOGOUT in SettingsClickListener.
            setOnClickListener(SettingsClickListener(0, this@SettingsSheet))
        }

        K.findViewById<ConstraintLayout>(ViewIds.logoutLayout).run {
            setOnClickListener(SettingsClickListener(1, this@SettingsSheet))
        }
    }

    override fun a(context: Context) {
        super.a(context)

        // The host must implement SettingsListener, or attaching throws ClassCastException.
        if (context is SettingsListener) {
            listener = context as SettingsListener
        } else {
            throw ClassCastException("Internal: Host is not an instance of SettingsListener")
        }
    }
}
