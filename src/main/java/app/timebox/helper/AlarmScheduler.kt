package app.timebox.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.model.Box
import app.model.Constants
import com.elrivio.timebox.receiver.AlarmReceiver
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar

class AlarmScheduler(var context: Context) {

    fun scheduleAlarm(box: Box, timeUtils: TimeUtils) {

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // A box with no id gets no alarm; the id as an Int is the request code, so each box has
        // one broadcast.
        box.id?.let { id ->
            val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(),
                createAlarmIntent(box), PendingIntent.FLAG_UPDATE_CURRENT)

            val sdf = SimpleDateFormat("YYYY-MM-dd HH:mm:ss")
            // Only the hour and minute of box.from are kept, because the date is replaced with
            // today's (or tomorrow's) below.
            val from = sdf.parse(box.from)

            val boxDate = Calendar.getInstance()
            boxDate.time = from
            val currentDate = Calendar.getInstance()

                // set the year, month, and day of the alarm to the current date
                boxDate.set(Calendar.DAY_OF_MONTH, currentDate.get(Calendar.DAY_OF_MONTH))
                boxDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH))
                boxDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR))

            // set the seconds to 0 to schedule the alarm for the beginning of the minute
            boxDate.set(Calendar.SECOND, 0)
            // a start already past today first rings tomorrow
            if (boxDate.before(currentDate)) boxDate.add(Calendar.DAY_OF_MONTH, 1)

            /** set time of alarm repetition */
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                boxDate.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
        }
    }

    /**
     * cancelAlarm rebuilds this intent, and PendingIntent matching ignores extras, so the receiver
     * class and request code identify the alarm.
     */
    fun createAlarmIntent(box: Box) : Intent {
        val intent = Intent(context, AlarmReceiver::class.java)
        val json = GsonBuilder().apply {
            setLenient()
        }.create().toJson(box, BoxTypeToken().type)
        intent.putExtra(Constants.KEY_BOX, json)
        return intent
    }

    fun cancelAlarm(box: Box) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        box.id?.let { id ->
            // Look up the broadcast registered in scheduleAlarm without creating a new one
            val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(),
                createAlarmIntent(box), PendingIntent.FLAG_NO_CREATE)
            // With FLAG_NO_CREATE, no existing broadcast yields null, so cancelling an unscheduled
            // box does nothing.
            if (pendingIntent != null && alarmManager != null) alarmManager.cancel(pendingIntent)
        }
    }

    class BoxTypeToken : TypeToken<Box>()
}
