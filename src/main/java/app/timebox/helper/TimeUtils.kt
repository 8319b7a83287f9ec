/*
 * Reads the current hour and minute, or those one hour ahead. It also turns hour-minute pairs or
 * date-time strings into zero-padded "HH: mm" text. Each call builds its own Calendar and
 * formatter, so no state is shared between calls.
 */
package app.timebox.helper

import java.text.SimpleDateFormat
import java.util.Calendar

class TimeUtils {
    fun getCurrentTime() : Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        return Pair(hour, minute)
    }

    fun getTimeAnHourLater() : Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        // add carries into the date, so 23:30 gives (0, 30).
        calendar.add(Calendar.HOUR_OF_DAY, 1)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        return Pair(hour, minute)
    }

    fun formatHourMinute(hourToMinute: Pair<Int, Int>) : String {

        var hour = hourToMinute.first.toString()
        var min = hourToMinute.second.toString()

        if (hour.length < 2) {
            hour = "0$hour"
        }
        if (min.length < 2) {
            min = "0$min"
        }
        // e.g. (9, 5) becomes "09: 05".
        return "$hour: $min"
    }

    fun formatDateTime(dateTime: String?) : String {

        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("YYYY-MM-dd HH:mm:ss")

        // Only the hour and minute of the parsed time are used below.
        calendar.time = sdf.parse(dateTime)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        var hourString = hour.toString()
        var minString = min.toString()
        if (hourString.length < 2) {
            hourString = "0$hourString"
        }
        if (minString.length < 2) {
            minString = "0$minString"
        }

        return "$hourString: $minString"
    }
}
