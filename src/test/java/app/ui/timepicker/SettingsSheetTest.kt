/*
 * Opens the settings sheet from HomeActivity by clicking the bottom bar's navigation icon, then
 * waits until the fragment tagged "0" has a view. One test toggles the notifications switch and
 * checks the stored KEY_NOTIFICATIONS flag and one daily wakeup alarm per cached box. The other
 * checks that the switch defaults to on and that the invite row starts a share chooser.
 */
package app.ui.timepicker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.Switch
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.receiver.AlarmReceiver
import com.elrivio.timebox.ui.activity.HomeActivity
import com.google.android.material.bottomappbar.BottomAppBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestSupport
import java.util.Calendar

/** Home's navigation icon opens the settings sheet; its switch and invite row. */
@RunWith(RobolectricTestRunner::class)
class SettingsSheetTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * This field is built at instance creation, and JUnit makes a new instance per test, so each
     * test gets a freshly set-up HomeActivity.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun openSheet(): SettingsSheet {
        val bar = home.findViewById<BottomAppBar>(R.id.bottomBar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Fragment transactions commit later, so the test idles until the sheet's view exists
        // before casting it.
        AppTestSupport.idleUntil { home.supportFragmentManager.findFragmentByTag("0")?.view != null }
        return home.supportFragmentManager.findFragmentByTag("0") as SettingsSheet
    }

    @Test
    fun switchStoresTheSettingAndSchedulesOrCancelsEveryCachedBox() {
        val boxes = listOf(Box(4, "Read", "2020-05-10 08:30:00", "2020-05-10 09:00:00"),
            Box(9, "Run", "2020-05-11 18:05:00", "2020-05-11 19:00:00"))
        AppTestSupport.cacheBoxes(app, boxes)
        // Notifications start off, so the first click turns them on.
        AppTestSupport.preferences(app).edit().putBoolean("KEY_NOTIFICATIONS", false).commit()
        val switch = openSheet().requireView().findViewById<Switch>(R.id.notificationsSwitch)
        assertFalse(switch.isChecked)

        switch.performClick() // on: every cached box gets its daily alarm
        assertTrue(AppTestSupport.preferences(app).getBoolean("KEY_NOTIFICATIONS", false))
        // The alarms are not in place when the click returns, hence the wait for both.
        AppTestSupport.idleUntil { alarms.scheduledAlarms.size == 2 }
        for (box in boxes) {
            // FLAG_NO_CREATE only returns an existing PendingIntent with request code box.id, so
            // comparing operations finds exactly that box's alarm.
            val lookup = PendingIntent.getBroadcast(app, box.id!!, Intent(app, AlarmReceiver::class.java),
                PendingIntent.FLAG_NO_CREATE)
            val alarm = alarms.scheduledAlarms.single { it.operation == lookup }
            val from = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
            // Characters 11 to 16 of from are HH:mm, for example 08:30 for box 4, and must match
            // the trigger's hour and minute.
            assertEquals(box.from!!.substring(11, 16), "%02d:%02d".format(from[Calendar.HOUR_OF_DAY], from[Calendar.MINUTE]))
            val now = System.currentTimeMillis() // the next start: today, or tomorrow once past
            // For box 9 at 18:05, a run before 18:05 fires today and a later run fires tomorrow;
            // either way the trigger falls within one day.
            assertTrue(alarm.triggerAtMs >= now && alarm.triggerAtMs <= now + AlarmManager.INTERVAL_DAY)
            // The alarm repeats daily on wall-clock time and wakes the device.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        }

        switch.performClick() // off: each alarm is cancelled
        assertFalse(AppTestSupport.preferences(app).getBoolean("KEY_NOTIFICATIONS", true))
        AppTestSupport.idleUntil { alarms.scheduledAlarms.isEmpty() }
    }

    @Test
    fun switchIsOnByDefaultAndInviteRowStartsTheShareChooser() {
        val view = openSheet().requireView()
        // No KEY_NOTIFICATIONS value has been stored here, so the switch reads as on.
        assertTrue(view.findViewById<Switch>(R.id.notificationsSwitch).isChecked)
        view.findViewById<View>(R.id.inviteLayout).performClick()
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(home.getString(R.string.label_subject), send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The text is the label_make_your_day string, then a newline and a space, then the store
        // link.
        assertEquals(home.getString(R.string.label_make_your_day) +
            "\n https://play.google.com/store/apps/details?id=com.elrivio.timebox&hl=en", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
