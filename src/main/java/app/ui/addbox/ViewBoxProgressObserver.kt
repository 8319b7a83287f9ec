/*
 * Shows or hides the view-box screen's loading overlay from an emitted Boolean. True uses the
 * CoordinatorLayout with id container as root, and false hides it.
 */
package app.ui.addbox

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.activity.ViewBoxActivity

class ViewBoxProgressObserver<T>(private val activity: ViewBoxActivity) : Observer<T> {
    override fun onChanged(data: T) {
      // A null or non-Boolean value makes this cast throw.
      if (data as Boolean) {
        val rootView = activity.findViewById<CoordinatorLayout>(R.id.container)
        activity.showProgressView(rootView)
      } else {
        activity.hideProgressView()
      }
    }
}
