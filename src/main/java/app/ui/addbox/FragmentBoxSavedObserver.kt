package app.ui.addbox

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import app.model.Box
import app.model.Constants

/**
 *  Box Saved observer
 *
 *  Executed when the [box] has been successfully stored.
 */
class FragmentBoxSavedObserver(private val fragment: AddBoxFragment) : Observer<Box?> {
    /**
     * Unlike BoxSavedObserver, no alarm is scheduled here, and a null box is ignored.
     */
    override fun onChanged(box: Box?) {
        if (box != null) {
            val intent = Intent()
            intent.putExtra(Constants.KEY_BOX, box)
            fragment.setResult(Activity.RESULT_OK, intent)
            fragment.finish()
        }
    }
}
