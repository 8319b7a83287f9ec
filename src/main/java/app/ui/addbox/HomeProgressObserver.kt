/*
 * Shows or hides the home screen's loading overlay from an emitted Boolean. True attaches it to
 * the view with id container, read as a CoordinatorLayout, and false hides it.
 */
package app.ui.addbox

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.activity.HomeActivity

class HomeProgressObserver<T>(private val activity: HomeActivity) : Observer<T> {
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
