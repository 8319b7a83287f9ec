/*
 * Shows a 24-hour time picker dialog preset to a given hour and minute, and reports the chosen
 * time through a TimeSetListener. newInstance stores the start time in the arguments, and
 * onCreateDialog reads it back. onTimeSet forwards the result to the listener set by
 * setOnTimeSetListener. The listener is cleared in onDestroyView, so a time set after that is
 * dropped, and each new instance needs its own listener.
 */
package app.ui.timepicker

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import app.model.Constants
import com.elrivio.timebox.R

class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener  {
    private var listener: TimeSetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    companion object {
        @JvmStatic
        fun newInstance(hour: Int, minute: Int): TimePickerFragment {
            val frag = TimePickerFragment()

            val args = Bundle()
            args.putInt(Constants.KEY_HOUR, hour)
            args.putInt(Constants.KEY_MINUTE, minute)

            frag.arguments = args

            return frag
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment has no arguments, for example when it was created without
        // newInstance.
        val hour = arguments!!.getInt(Constants.KEY_HOUR)
        val minute = arguments!!.getInt(Constants.KEY_MINUTE)

        // Create a new instance of TimePickerDialog and return it
        return TimePickerDialog(activity, R.style.TimePickerTheme,this, hour, minute,true)
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Do something with the time chosen by the user
        listener?.onTimeSet(hourOfDay, minute)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    interface TimeSetListener {
        fun onTimeSet(hour: Int, minute: Int)
    }

    fun setOnTimeSetListener(listener: TimeSetListener) {
        this.listener = listener
    }

    override fun onPause() {
        super.onPause()
    }
}
