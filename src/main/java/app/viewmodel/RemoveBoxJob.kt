/*
 * Deletes one box through the view model's repository on the IO dispatcher and publishes the
 * removed id; any exception becomes a localized error message.
 */
package app.viewmodel

import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveBoxJob(private val viewModel: BoxViewModel, private val boxId: Int) {

    suspend operator fun invoke() {
        var removedBoxId = 0
        // The catch and finally blocks set LiveData.value outside withContext, so invoke must run
        // on the main thread.
        try {
            withContext(Dispatchers.IO) {
                removedBoxId = viewModel.repository.removeBoxAsync(boxId)
                // LiveData.value may only be set on the main thread, hence the switch back.
                withContext(Dispatchers.Main) {
                    viewModel.removedBoxId.value = removedBoxId
                }
            }
        } catch (ex: Exception) {
            // On failure removedBoxId is left unchanged and only errorMessage is set.
            val application = viewModel.getApplication<TimeBoxApplication>()
            viewModel.errorMessage.value = "${application.getString(R.string.something_went_wrong)}." +
                    " ${application.getString(R.string.please_try_again)}."
        } finally {
            viewModel.isLoading.value = false
        }
    }
}
