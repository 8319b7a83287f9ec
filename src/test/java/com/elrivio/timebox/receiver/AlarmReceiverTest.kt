/*
 * Fires alarms through AlarmScheduler and the AlarmManager shadow, then checks what AlarmReceiver
 * posts. That means the box's activity as the title, its from and to times as the text, the small
 * icon, and a tap intent opening ViewBoxActivity with the box. A broadcast without a box, or an
 * alarm fired with notifications off, posts nothing.
 */
package com.elrivio.timebox.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import app.model.Constants
import app.timebox.helper.AlarmScheduler
import app.timebox.helper.TimeUtils
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.activity.ViewBoxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestSupport

/** A fired alarm posts its box's notification; the rules when it posts nothing. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val read = Box(4, "Read", "2020-05-10 08:30:00", "2020-05-10 09:45:00")
    private val run = Box(9, "Run", "2020-05-10 18:05:00", "2020-05-10 19:00:00")

    /** Schedules the box's alarm as the app does and fires it as the system would. */
    private fun fire(box: Box) {
        AlarmScheduler(app).scheduleAlarm(box, TimeUtils())
        // The alarm is picked by its PendingIntent request code, which is the box id, so any other
        // scheduled alarm is ignored.
        alarms.fireAlarm(alarms.scheduledAlarms.single { shadowOf(it.operation).requestCode == box.id })
        // The broadcast is delivered on the main looper; idling it lets the receiver post before
        // the asserts run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the intent saved in the notification's content PendingIntent, that is, what a tap
     * would start.
     */
    private fun openedBox(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun firedAlarmPostsTheBoxNotification() {
        fire(read)
        val notification = notifications.allNotifications.single()
        assertEquals("Read", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The text holds the hour and minute of from and to, 08:30 and 09:45 here, each written
        // with a space after the colon.
        assertEquals("08: 30 to 09: 45", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(R.drawable.ic_stat_name, notification.smallIcon.resId)
        assertEquals(ViewBoxActivity::class.java.name, openedBox(notification).component!!.className)
        // The whole Box travels as a Parcelable under KEY_BOX and must equal the scheduled one.
        assertEquals(read, openedBox(notification).getParcelableExtra<Box>(Constants.KEY_BOX))

        fire(run) // the later alarm's notification opens its own box
        // single() still holds after the second fire, so run's notification replaces read's
        // instead of adding a second one.
        assertEquals(run, openedBox(notifications.allNotifications.single()).getParcelableExtra<Box>(Constants.KEY_BOX))
    }

    @Test
    fun nothingPostedWhenNotificationsAreOffOrTheBoxIsMissing() {
        // An intent carrying no box extra must post nothing.
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.size())
        // commit() writes the flag synchronously, so it is stored before the alarm fires.
        AppTestSupport.preferences(app).edit().putBoolean("KEY_NOTIFICATIONS", false).commit()
        fire(read)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
