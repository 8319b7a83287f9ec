/*
 * Holds the start and end times of a box being added, fills them from a time picker and passes
 * finished boxes to the view model. onTimeSet writes the picked hour and minute into fromTime or
 * toTime, depending on selectingFrom, and shows the formatted time in the matching text view.
 * SaveClickListener later reads both pairs. onDialogSuccess forwards a box from the range dialog
 * to viewModel.addBox. timeUtils must be assigned before a time is picked, and viewModel before a
 * dialog succeeds.
 */
package app.ui.addbox

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import com.elrivio.timebox.R
import app.model.Box
import app.timebox.helper.TimeUtils
import app.ui.timepicker.TimePickerFragment
import app.ui.timepicker.TimeRangeDialogFragment
import app.viewmodel.AddBoxViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 *  Base activity for adding content to a task.
 */
@SuppressLint("Registered")
open class AddBoxFragment : BaseActivity(), TimePickerFragment.TimeSetListener, TimeRangeDialogFragment.DialogActionListener {
    lateinit var timeUtils: TimeUtils
    lateinit var preferences: SharedPreferences
    lateinit var viewModel: AddBoxViewModel
    /**
     * Start and end as (hour, minute) pairs. Both stay (0, 0) until a time is picked.
     */
    var fromTime: Pair<Int, Int> = Pair(0, 0)
    var toTime: Pair<Int, Int> = Pair(0, 0)
    /**
     * Tells onTimeSet which end of the range a picked time belongs to. Set it before showing the
     * picker.
     */
    @JvmField var selectingFrom: Boolean = false

    override fun onTimeSet(hour: Int, minute: Int) {
        if (selectingFrom) {
            fromTime = Pair(hour, minute)
            val view = findViewById<TextView>(R.id.fromTextView)
            view.text = timeUtils.formatHourMinute(Pair(hour, minute))
        } else {
            toTime = Pair(hour, minute)
            val view = findViewById<TextView>(R.id.toTextView)
            view.text = timeUtils.formatHourMinute(Pair(hour, minute))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDialogSuccess(box: Box) {
        viewModel.addBox(box)
    }

    /**
     * Parses time with the pattern below and keeps only the hour of day and the minute, so a
     * string whose time part is 14:30:00 gives (14, 30). A string that does not match the pattern
     * throws ParseException.
     */
    fun parseTime(time: String?): Pair<Int, Int> {
        val cal = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("YYYY-MM-dd HH:mm:ss")
        cal.time = dateFormat.parse(time)
        val hour = cal[Calendar.HOUR_OF_DAY]
        val minute = cal[Calendar.MINUTE]

        return Pair(hour, minute)
    }
}
