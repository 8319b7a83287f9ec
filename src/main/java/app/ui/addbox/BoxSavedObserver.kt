/*
 * When a box has been stored, schedules its alarm, returns the box to the caller under
 * Constants.KEY_BOX with RESULT_OK, and closes the activity. A null value does nothing.
 */
package app.ui.addbox

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import app.model.Box
import app.model.Constants
import app.timebox.helper.AlarmScheduler
import com.elrivio.timebox.ui.activity.AddBoxDialogActivity

/**
 *  Box Saved observer
 *
 *  Executed when the [box] has been successfully stored.
 */
class BoxSavedObserver(private val activity: AddBoxDialogActivity) : Observer<Box?> {
    override fun onChanged(box: Box?) {
        if (box != null) {
            AlarmScheduler(activity.applicationContext)
                .scheduleAlarm(box, activity.timeUtils)
            // Putting the box into the intent compiles only because Box is Parcelable or
            // Serializable.
            val intent = Intent()
            intent.putExtra(Constants.KEY_BOX, box)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
