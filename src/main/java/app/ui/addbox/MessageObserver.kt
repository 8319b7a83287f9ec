/*
 * Shows each emitted message as a toast on the AddBoxDialogActivity. A null message throws.
 */
package app.ui.addbox

import androidx.lifecycle.Observer
import com.elrivio.timebox.ui.activity.AddBoxDialogActivity

/**
 *  Generic message observer
 */
class MessageObserver(private val activity: AddBoxDialogActivity) : Observer<String> {
    override fun onChanged(message: String?) {
        activity.showToast(activity, message!!)
    }
}
