/*
 * Shows the hour and minute of a date-time string in a TextView as zero-padded "HH: mm". A null
 * string leaves the view untouched. JvmName exposes these functions to Java as TimeTextUtils.
 */
@file:JvmName("TimeTextUtils")

package app.timebox.helper

import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar

fun setTimeText(view: TextView, dateTime: String?) {
    if (dateTime != null) {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("YYYY-MM-dd HH:mm:ss")

        calendar.time = sdf.parse(dateTime)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        var hourString = hour.toString()
        var minString = min.toString()
        // Pads single digits, e.g. hour 7 becomes "07".
        if (hourString.length < 2) {
            hourString = "0" + hourString
        }
        if (minString.length < 2) {
            minString = "0$minString"
        }

        view.setText("$hourString: $minString")
    }
}
