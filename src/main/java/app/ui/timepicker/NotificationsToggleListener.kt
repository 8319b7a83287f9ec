/*
 * Handles the notifications switch by saving its new state and then scheduling or cancelling an
 * alarm for every entry in the sheet's boxDao.tasks. The sheet supplies the preferences, the DAO
 * and the Context that AlarmScheduler is built from. The preference is written at once on the
 * calling thread. The alarm work runs later in a coroutine.
 */
package app.ui.timepicker

import android.widget.CompoundButton
import app.timebox.helper.AlarmScheduler
import app.timebox.helper.NotificationsPrefsEditor
import app.timebox.helper.TimeUtils
import app.timebox.helper.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsToggleListener(private val settingsSheet: SettingsSheet) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // Without a context there is nothing to build AlarmScheduler from, so the toggle is neither
        // saved nor applied.
        if (settingsSheet.context != null) {

            // Inside run, this is the sheet's Context; it builds the scheduler here, before the
            // coroutine starts, and the coroutine captures that scheduler.
            settingsSheet.context?.run {
                val alarmScheduler = AlarmScheduler(this)
                // The preference is saved before any alarm changes, so it already holds the new
                // state while the background loop is still running.
                PreferencesHelper.edit(
                    settingsSheet.preferences,
                    NotificationsPrefsEditor(isChecked)
                )

                // GlobalScope is not tied to the sheet's lifecycle, so the loop keeps going even
                // if the sheet is dismissed midway.
                GlobalScope.launch {
                    // Reading the DAO list and calling the scheduler both happen on the IO
                    // dispatcher, off the main thread.
                    withContext(Dispatchers.IO) {
                        when (isChecked) {
                            true -> {
                                // Need to schedule
                                settingsSheet.boxDao.tasks.forEach { box ->
                                    alarmScheduler.scheduleAlarm(box, TimeUtils())
                                }
                            }
                            false -> {
                                // Cancel alarm
                                settingsSheet.boxDao.tasks.forEach { box ->
                                    alarmScheduler.cancelAlarm(box)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
