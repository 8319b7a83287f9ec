/*
 * Tests AlarmScheduler against Robolectric's AlarmManager shadow. A box without an id schedules
 * nothing, and rescheduling the same id replaces its alarm. Cancelling matches on the id alone,
 * and a start time already past today fires within the next day.
 */
package app.timebox.helper

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The rules the alarms rest on: one alarm per box id, none for a box without id. */
@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun boxWithoutIdGetsNoAlarmAndEachIdHasOne() {
        val scheduler = AlarmScheduler(app)
        val box = Box(7, "Write", "2020-05-10 07:00:00", "2020-05-10 08:00:00")
        // This is the same box but with a null id, so no alarm may appear.
        scheduler.scheduleAlarm(box.copy(id = null), TimeUtils())
        assertTrue(alarms.scheduledAlarms.isEmpty())
        scheduler.cancelAlarm(box) // never scheduled: nothing to cancel

        scheduler.scheduleAlarm(box, TimeUtils())
        // Rescheduling id 7 at 07:15 replaces the 07:00 alarm instead of adding one, so the count
        // stays 1 and the trigger minute is 15.
        scheduler.scheduleAlarm(box.copy(from = "2020-05-10 07:15:00"), TimeUtils())
        assertEquals(1, alarms.scheduledAlarms.size)
        assertEquals(15, Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms[0].triggerAtMs }[Calendar.MINUTE])
        // A box with the same id but a different activity still cancels the alarm, so the id alone
        // keys it.
        scheduler.cancelAlarm(box.copy(activity = "Renamed"))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun startAlreadyPastTodayRingsTomorrow() {
        // The 2020 date does not leave the alarm in the past. Since 00:00 has already gone by
        // today, the trigger must come after now and at most one day ahead.
        AlarmScheduler(app).scheduleAlarm(Box(8, "Wake", "2020-05-10 00:00:00", "2020-05-10 00:30:00"), TimeUtils())
        val now = Calendar.getInstance().timeInMillis
        val trigger = alarms.scheduledAlarms.single().triggerAtMs
        assertTrue(trigger > now && trigger <= now + AlarmManager.INTERVAL_DAY)
    }
}
