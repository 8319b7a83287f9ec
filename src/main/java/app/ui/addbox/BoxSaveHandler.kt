/*
 * Save callback for the edit screen. When the edited box differs from the original, it flags
 * loading and asks the view model to update. Otherwise it returns RESULT_CANCELED and finishes.
 */
package app.ui.addbox

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.model.Box
import app.viewmodel.AddBoxViewModel
import com.elrivio.timebox.ui.activity.EditBoxActivity
import kotlinx.coroutines.launch

class BoxSaveHandler(private val box: Box,private val activity: EditBoxActivity, private val viewModel: AddBoxViewModel) : (Box) -> Unit{
  override fun invoke(updateBox: Box) {
    //Check if any changes were made, if none then simply finish the activity
    if (EditBoxActivity.hasChanges(activity,box, updateBox)) {
      viewModel.isLoading.value = true
      viewModel.updateBox(updateBox)
    } else {
      // The incoming intent is handed back unchanged as the result data.
      activity.setResult(Activity.RESULT_CANCELED, activity.intent)
      activity.finish()
    }
  }
}
