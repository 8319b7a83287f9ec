package app.ui.addbox

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import api.box.ViewIds
import com.elrivio.timebox.ui.activity.AddBoxDialogActivity

/**
 *  Observer on the state of the progress bar.
 */
class LoadingObserver(private val activity: AddBoxDialogActivity) : Observer<Boolean> {
    /**
     * A null value throws. True shows progress inside the container layout, and false hides it.
     */
    override fun onChanged(loading: Boolean?) {
        if (loading!!) {
            val layout = activity.findViewById<CoordinatorLayout>(ViewIds.container)
            activity.showProgressView(layout)
        } else {
            activity.hideProgressView()
        }
    }
}
