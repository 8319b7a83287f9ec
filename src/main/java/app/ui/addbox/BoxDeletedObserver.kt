/*
 * Handles a box deletion on the view-box screen. It toasts, cancels the alarm for the box bound to
 * the screen, then returns RESULT_OK carrying the deleted box id and finishes.
 */
package app.ui.addbox

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import app.model.Constants
import app.timebox.helper.AlarmScheduler
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.activity.ViewBoxActivity

class BoxDeletedObserver<T>(private val activity: ViewBoxActivity) : Observer<T> {
    override fun onChanged(data: T) {
      // The emitted value must be the deleted box id; a null makes the !! below throw after the
      // toast, before any result is set.
      val boxId = data as Int?
      activity.showToast(activity.applicationContext, activity.getString(R.string.box_deleted))

      // The alarm is cancelled only while the binding still holds a view model.
      activity.binding.viewModel?.let {
        val alarmScheduler = AlarmScheduler(activity.applicationContext)
        alarmScheduler.cancelAlarm(it)
      }
      val intent = Intent()
      intent.putExtra(Constants.KEY_BOX_ID, boxId!!)
      activity.setResult(Activity.RESULT_OK, intent)
      activity.finish()
    }
  }
