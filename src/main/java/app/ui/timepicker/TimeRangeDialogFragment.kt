package app.ui.timepicker

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.elrivio.timebox.R
import app.injection.Injectable
import app.model.Box
import app.timebox.helper.TimeUtils
import javax.inject.Inject

/**
 * Collects a from/to time range and an activity text, and receives picker results through
 * onTimeSet.
 */
class TimeRangeDialogFragment : DialogFragment(), TimePickerFragment.TimeSetListener, Injectable {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    lateinit var timeUtils: TimeUtils

    var listener: DialogActionListener? = null

    /**
     * Both times are (hour, minute) pairs; pickingFrom decides which one onTimeSet overwrites
     * and onResume redraws.
     */
    var fromTime: Pair<Int, Int>? = null
    var toTime: Pair<Int, Int>? = null
    var pickingFrom: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_fragment_add_sub_task,
            container,
            false
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both ends are reset whenever onCreate runs, so earlier picks do not survive it.
        timeUtils = TimeUtils()
        fromTime = timeUtils.getCurrentTime()
        toTime = timeUtils.getTimeAnHourLater()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared on detach so the host is no longer referenced and later clicks reach no listener.
        listener = null
    }

    override fun onResume() {
        super.onResume()

        // Only the end being picked is redrawn; the other text view keeps its current value.
        when (pickingFrom) {
            true -> {
                fromTime?.run {
                    requireView().findViewById<TextView>(R.id.fromTextView)
                        .text = timeUtils.formatHourMinute(this)
                }
            }
            else -> {
                toTime?.run {
                    requireView().findViewById<TextView>(R.id.toTextView)
                        .text = timeUtils.formatHourMinute(this)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement DialogActionListener, otherwise attaching fails at once
        // with ClassCastException.
        if (context is DialogActionListener) {
            listener = context
        } else {
            throw ClassCastException("Activity hosting dialog fragment needs to implement OnDialogActionSuccessListener")
        }
    }

    interface DialogActionListener {
        fun onDialogSuccess(box: Box)
    }

    companion object {
        fun showDialog(
            timeRangeDialogFragment: TimeRangeDialogFragment,
            timePicker: DialogFragment
        ) {
            // If fm is null then ft is also null and every step below is skipped, so no picker is
            // shown.
            val fm = timeRangeDialogFragment.fragmentManager
            val ft = if (fm != null) fm.beginTransaction() else null

            // Any fragment already under the "dialog" tag is removed before the new picker
            // is added under that same tag.
            val prev = fm?.findFragmentByTag("dialog")
            if (prev != null && ft != null) {
                ft.remove(prev)
            }

            // Adds the transaction to the back stack without a name
            ft?.run {
                addToBackStack(null)
            }

            ft?.run {
                // The picker flags are set around the add call, and its tag "dialog" is what the
                // lookup above finds on the next call.
                timePicker.show(this, "dialog")
            }
        }
    }

    /**
     * Only stores the pair; the matching text view is updated later in onResume, not here.
     */
    override fun onTimeSet(hour: Int, minute: Int) {
        when (pickingFrom) {
            true -> fromTime = Pair(hour, minute)
            else -> toTime = Pair(hour, minute)
        }
    }

    /**
     * Cancelling is turned off and the window background made transparent; the close and done
     * views wired below handle leaving.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.run {
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        fromTime?.run {
            view.findViewById<TextView>(
                R.id.fromTextView
            ).text = timeUtils.formatHourMinute(this)
        }

        toTime?.run {
            view.findViewById<TextView>(
                R.id.toTextView
            ).text = timeUtils.formatHourMinute(this)
        }

        // Indices 0 to 3 select the from picker, the to picker, close and done in
        // TimeRangeClickListener.
        view.findViewById<ImageView>(R.id.fromClock).setOnClickListener(
            TimeRangeClickListener(0, this)
        )

        view.findViewById<ImageView>(R.id.toClock).setOnClickListener(
            TimeRangeClickListener(1, this)
        )

        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener(
            TimeRangeClickListener(2, this)
        )

        view.findViewById<TextView>(R.id.txtDone).setOnClickListener(
            TimeRangeClickListener(3, this)
        )
    }

}
