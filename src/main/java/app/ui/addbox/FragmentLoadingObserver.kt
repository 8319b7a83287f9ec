/*
 * Shows the fragment's progress view inside the R.id.container layout while loading is true, and
 * hides it when loading is false. A null value throws at the not-null assertion.
 */
package app.ui.addbox

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.elrivio.timebox.R

/**
 *  Observer on the state of the progress bar.
 */
class FragmentLoadingObserver(private val fragment: AddBoxFragment) : Observer<Boolean> {
    override fun onChanged(loading: Boolean?) {
        if (loading!!) {
            val layout = fragment.findViewById<CoordinatorLayout>(R.id.container)
            fragment.showProgressView(layout)
        } else {
            fragment.hideProgressView()
        }
    }
}
