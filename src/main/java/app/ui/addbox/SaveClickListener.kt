/*
 * Builds a box from the form on the AddBoxFragment when save is clicked and passes it to callback.
 * The box is kept in ref, so a later click fills the same object again instead of creating a new
 * one. Start and end times come from the fragment's fromTime and toTime pairs, set onto the
 * current date. A title is required. Subactivities and the user are copied only when they are
 * present.
 */
package app.ui.addbox

import android.view.View
import app.model.Box
import app.timebox.helper.PreferencesHelper
import com.google.android.material.textfield.TextInputEditText
import com.elrivio.timebox.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 *  Save click listener.
 *
 *  Saves newly created [Box] via the [callback].
 */
class SaveClickListener(private val fragment: AddBoxFragment, private val ref: Ref.ObjectRef<Box?>, private val callback: (Box) -> Unit) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (ref.element == null) {
            ref.element = Box()
        }

        // Format temporal information
        val fromCal = Calendar.getInstance()
        // Only the hour and minute are replaced, so the date and seconds come from the moment of
        // the click. For example, fromTime (9, 5) gives today's date at 09:05 with the current
        // seconds.
        fromCal[Calendar.HOUR_OF_DAY] = fragment.fromTime.first
        fromCal[Calendar.MINUTE] = fragment.fromTime.second
        val toCal = Calendar.getInstance()
        toCal[Calendar.HOUR_OF_DAY] = fragment.toTime.first
        toCal[Calendar.MINUTE] = fragment.toTime.second
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val startTimeString = dateFormat.format(fromCal.time)
        val endTimeString = dateFormat.format(toCal.time)
        ref.element?.from = startTimeString
        ref.element?.to = endTimeString


        // Check activity title
        val activityName = fragment.findViewById<TextInputEditText>(R.id.edtItem).text
        // An empty title shows a toast and returns before callback runs, but from and to have
        // already been written to the box in ref.
        if (activityName!!.isEmpty()) {
            val message = fragment.getString(R.string.message_enter_valid_activity)
            fragment.showToast(fragment, message)
            return
        }

        // Set task information
        ref.element?.activity  = fragment.findViewById<TextInputEditText>(R.id.edtItem).text.toString()

        // Add all subactivities
        val boxes = fragment.viewModel.boxes.value
        if (boxes != null) {
            ref.element?.subActivities = boxes
        }

        // Set user ID
        val user = PreferencesHelper.getUser(fragment.preferences)
        if (user != null) {
            ref.element?.user = user
        }

        ref.element?.let { callback(it) }
    }
}
