/*
 * Shows each emitted string as an error dialog with the default title.
 */
package app.ui.addbox

import androidx.lifecycle.Observer
import com.elrivio.timebox.ui.activity.HomeActivity

class HomeToastObserver<T>(private val activity: HomeActivity) : Observer<T> {
  override fun onChanged(data: T) {
    activity.showErrorDialog(data as String)
  }
}
