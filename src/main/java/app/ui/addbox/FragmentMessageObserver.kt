/*
 * Shows each emitted message as a toast from the fragment. A null message throws.
 */
package app.ui.addbox

import androidx.lifecycle.Observer

/**
 *  Generic message observer
 */
class FragmentMessageObserver(private val fragment: AddBoxFragment) : Observer<String> {
    override fun onChanged(message: String?) {
        fragment.showToast(fragment, message!!)
    }
}
