/*
 * Runs as a suspend block in a coroutine scope. It fetches one user's boxes on the IO dispatcher
 * and posts them to tasks on Main. Any exception is reported through message, and isLoading is
 * cleared whether or not the fetch succeeded.
 */
package app.viewmodel

import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The block that loads the user's boxes through the repository into the list view model's LiveData fields.
 */
class FetchBoxListCoroutine(private val viewModel: TaskListViewModel, private val userId: Int) :
    suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withContext(Dispatchers.IO) {
                val boxes = viewModel.repository.fetchBoxListAsync(userId)
                // LiveData.value must be set on the main thread, so the result hops back to Main
                // before it is assigned.
                withContext(Dispatchers.Main) {
                    viewModel.tasks.value = boxes
                }
            }
        } catch (ex: Exception) {
            // A failure in either the fetch or the Main hop lands here. The message joins the two
            // string resources with a space, and each ends in a period.
            val application = viewModel.getApplication<TimeBoxApplication>()
            viewModel.message.value = "${application.getString(R.string.something_went_wrong)}." +
                    " ${application.getString(R.string.please_try_again)}."
        } finally {
            viewModel.isLoading.value = false
        }
    }
}
