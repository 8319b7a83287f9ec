/*
 * Acts on the four controls of TimeRangeDialogFragment and reads and writes that fragment's state
 * directly. The clock buttons set pickingFrom and then open a TimePickerFragment whose result goes
 * back to the fragment's onTimeSet. The done button builds a Box from the two stored (hour,
 * minute) pairs and the typed activity text, attaches the saved user if there is one, and hands
 * the Box to the fragment's listener.
 */
package app.ui.timepicker

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.elrivio.timebox.R
import app.model.Box
import app.ui.addbox.BaseActivity
import app.timebox.helper.PreferencesHelper
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * index picks the action: 0 and 1 open the from or to picker, 2 dismisses the dialog, 3 validates
 * and sends the box. Other values do nothing.
 */
class TimeRangeClickListener(
    private val index: Int,
    private val fragment: TimeRangeDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // This flag must be set before the picker opens, because the fragment's onTimeSet
                // and onResume read it to decide which end to overwrite and redraw.
                fragment.pickingFrom = true
                // Show from picker
                fragment.fromTime?.run {
                    // The picker opens at the currently stored hour and minute. If the pair is
                    // null, no picker is shown.
                    TimePickerFragment.newInstance(
                        first,
                        second
                    ).also {
                        // The fragment receives the picked time, but it only stores it. The label
                        // is redrawn when the fragment resumes.
                        it.setOnTimeSetListener(fragment)
                        TimeRangeDialogFragment.showDialog(fragment, it)
                    }
                }
            }
            1 -> {
                fragment.pickingFrom = false
                // Show to picker
                fragment.toTime?.run {
                    TimePickerFragment.newInstance(
                        first,
                        second
                    ).also {
                        it.setOnTimeSetListener(fragment)
                        TimeRangeDialogFragment.showDialog(fragment, it)
                    }
                }
            }
            2 -> {
                fragment.dismiss()
            }
            3 -> {
                // All saving actions go here
                val box = Box()

                // Calendar.getInstance() starts at the current moment, and only the hour and
                // minute are replaced. For example, picking 14:30 at 09:12:45 gives today's date
                // at 14:30:45.
                val from = Calendar.getInstance()
                from.run {
                    fragment.fromTime?.let {
                        set(Calendar.HOUR_OF_DAY, it.first)
                        set(Calendar.MINUTE, it.second)
                    }
                }

                val to = Calendar.getInstance()
                to.run {
                    fragment.toTime?.let {
                        set(Calendar.HOUR_OF_DAY, it.first)
                        set(Calendar.MINUTE, it.second)
                    }
                }


                // SimpleDateFormat built without a Locale uses the device's default locale and
                // time zone. Both ends are formatted as "yyyy-MM-dd HH:mm:ss".
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                box.from = sdf.format(from.time)
                box.to = sdf.format(to.time)

                val edtItem = fragment.requireView().findViewById<TextInputEditText>(R.id.edtItem)

                // Empty text shows a toast and leaves the dialog open, so nothing is sent.
                if (edtItem.text!!.isEmpty()) {
                    (fragment.activity as BaseActivity).showToast(
                        fragment.requireActivity(), fragment.getString(R.string.message_enter_valid_activity)
                    )
                } else {
                    box.activity = edtItem.text.toString()

                    // If getUser returns null, the box is sent without a user.
                    val user = PreferencesHelper.getUser(fragment.sharedPreferences)

                    // The user is set only when PreferencesHelper returns one.
                    if (null != user) {
                        box.user = user
                    }

                    // The listener is notified before dismiss(); after onDetach it is null and the
                    // box is dropped.
                    fragment.listener?.onDialogSuccess(box)

                    fragment.dismiss()
                }

            }
        }
    }
}
