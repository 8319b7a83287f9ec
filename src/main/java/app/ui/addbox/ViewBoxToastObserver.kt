/*
 * Shows each emitted string on the view-box screen as an error dialog with the default title.
 */
package app.ui.addbox

import androidx.lifecycle.Observer
import com.elrivio.timebox.ui.activity.ViewBoxActivity

class ViewBoxToastObserver<T>(private val activity: ViewBoxActivity) : Observer<T> {
  override fun onChanged(data: T) {
    activity.showErrorDialog(data as String)
  }
}
