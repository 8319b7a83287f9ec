/*
 * Turns an alarm broadcast into a notification for one time box. The box arrives as JSON in the
 * KEY_BOX extra and is parsed with Gson. Its activity name becomes the notification's title, and
 * its from and to times become the text. Tapping the notification opens ViewBoxActivity with the
 * same box.
 */
package com.elrivio.timebox.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.json.BoxTypeToken
import app.model.Box
import app.model.Constants
import app.timebox.helper.TimeUtils
import com.google.gson.Gson
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.activity.ViewBoxActivity

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val timeboxPreferences =
                context?.getSharedPreferences(Constants.KEY_TIMEBOX_SHARED_PREFS, Context.MODE_PRIVATE)
        // The preference defaults to true, so notifications show until it is stored as false. With
        // a null context the value is null, and the check lets execution continue.
        val areNotificationsAllowed = timeboxPreferences?.getBoolean("KEY_NOTIFICATIONS", true)
        if (areNotificationsAllowed == false)
            return
        // A missing extras bundle or a missing KEY_BOX string skips everything without error.
        intent?.extras?.getString(Constants.KEY_BOX)?.let { serializedBox ->
            val gson = Gson()
            val box = gson.fromJson<Box>(serializedBox, BoxTypeToken().type)
            val taskName = box.activity
            val boxStartTime = box.from
            val boxEndTime = box.to

            context?.apply {
                val notificationManager: NotificationManager? =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val name: CharSequence = "Activity Channel"

                    // From Android O onward a notification needs a channel, and this id has to
                    // match the one given to the builder below.
                    val channel = NotificationChannel(
                            "TIME_CHANNEL",
                            name,
                            NotificationManager.IMPORTANCE_DEFAULT
                    )
                    notificationManager?.createNotificationChannel(channel)
                }
                val utils = TimeUtils()
                val mainIntent = Intent(this, ViewBoxActivity::class.java).apply {
                    putExtra(Constants.KEY_BOX, box)
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alarm
                // and replaces its extras with the latest box.
                val pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                val notification = NotificationCompat.Builder(context, "TIME_CHANNEL")
                        .setContentTitle(taskName)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentText(
                                "${utils.formatDateTime(boxStartTime)} to ${utils.formatDateTime(
                                        boxEndTime
                                )}"
                        )
                        .setContentIntent(pendingIntent)
                        .build()
                // The fixed id 0 makes each new alarm notification replace the one shown before.
                notificationManager?.notify(0, notification)
            }
        }

    }
}
