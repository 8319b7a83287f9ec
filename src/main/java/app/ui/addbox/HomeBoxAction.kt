/*
 * Click callback for a box on the home screen; it opens that box through the home activity's
 * helper.
 */
package app.ui.addbox

import app.model.Box
import com.elrivio.timebox.ui.activity.HomeActivity
import com.elrivio.timebox.ui.activity.HomeActivity.Companion.startViewBox

class HomeBoxAction(private val activity: HomeActivity) : (Box) -> Unit {
  override fun invoke(box: Box) {
    activity.startViewBox(box)
  }
}
