/*
 * A bottom sheet offering a notifications switch plus invite and logout rows. onAttach requires
 * the host to implement SettingsListener and stores it. onViewCreated restores the switch from
 * preferences and wires each view to a listener class that calls back into this sheet.
 * NotificationsToggleListener reads the preferences and boxDao. SettingsClickListener reads
 * listener. onDetach clears listener, so clicks after that point send nothing.
 */
package app.ui.timepicker

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elrivio.timebox.R
import app.box.db.dao.TaskListView
import app.injection.Injectable
import app.model.Constants.ActionType
import javax.inject.Inject

class SettingsSheet : BottomSheetDialogFragment(), Injectable {

    //region injected

    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * NotificationsToggleListener reads this DAO to schedule or cancel alarms for each task.
     */
    @Inject
    lateinit var boxDao: TaskListView

    //endregion

    interface SettingsListener {
        /**
         * SettingsClickListener sends INVITE from the invite row and LOGOUT from the logout row.
         */
        fun onSettingAction(actionType: ActionType)
    }

    var listener: SettingsListener? = null

    override fun onCreateView(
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

    override fun onStart() {
        super.onStart()
    }

    override fun onDetach() {
        super.onDetach()

        // Dropped on detach so later clicks reach no host.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Switch>(R.id.notificationsSwitch).run {
            // If "KEY_NOTIFICATIONS" has never been written, the switch starts as on.
            isChecked = preferences.getBoolean("KEY_NOTIFICATIONS", true)
        }

        // The checked state is restored before the listener is attached. This keeps the restore
        // from firing the listener and rescheduling or cancelling alarms.
        view.findViewById<Switch>(R.id.notificationsSwitch).run {
            setOnCheckedChangeListener(
                NotificationsToggleListener(this@SettingsSheet)
            )
        }

        view.findViewById<ConstraintLayout>(R.id.inviteLayout).run {
            setOnClickListener(SettingsClickListener(0, this@SettingsSheet))
        }

        view.findViewById<ConstraintLayout>(R.id.logoutLayout).run {
            setOnClickListener(SettingsClickListener(1, this@SettingsSheet))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement SettingsListener makes attaching throw
        // ClassCastException.
        if (context is SettingsListener) {
            listener = context
        } else {
            throw ClassCastException("Internal: Host is not an instance of SettingsListener")
        }
    }
}
