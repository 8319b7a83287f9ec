/*
 * Shows the activity's progress view inside its R.id.container layout while loading is true, and
 * hides it when loading is false. A null value throws at the not-null assertion.
 */
package app.ui.addbox

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.activity.AddBoxDialogActivity

/**
 *  Observer on the state of the progress bar.
 */
class LoadingObserver(private val activity: AddBoxDialogActivity) : Observer<Boolean> {
    override fun onChanged(loading: Boolean?) {
        if (loading!!) {
            val layout = activity.findViewById<CoordinatorLayout>(R.id.container)
            activity.showProgressView(layout)
        } else {
            activity.hideProgressView()
        }
    }
}
