/*
 * Loads one page of boxes from the repository for the home screen and exposes it, with an error
 * message and a loading flag, as LiveData. The repository call runs on the IO dispatcher inside
 * viewModelScope, and the list is published on the main thread.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.Box
import app.repository.BoxRepository
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    private val repository: BoxRepository,
    application: Application
) : AndroidViewModel(application) {
    val messageOutput: MutableLiveData<String> = MutableLiveData()
    val isLoadingOutput: MutableLiveData<Boolean> = MutableLiveData()
    val boxListOutput: MutableLiveData<List<Box>> = MutableLiveData()

    fun fetchListOfBox(pageNumber: Int) {
        viewModelScope.launch {
            try {
                // Load on the IO dispatcher, then publish the list on the main thread
                withContext(Dispatchers.IO) {
                    val boxList: List<Box> = repository.fetchBoxListAsync(pageNumber)
                    withContext(Dispatchers.Main) {
                        // Replaces the previous value instead of appending, so each fetch shows
                        // only the page just loaded.
                        boxListOutput.value = boxList
                    }
                }
            } catch (e: Exception) {
                messageOutput.value = "${getApplication<TimeBoxApplication>()
                    .getString(R.string.something_went_wrong)}. ${
                    getApplication<TimeBoxApplication>()
                        .getString(R.string.please_try_again)
                }."
            } finally {
                // Runs after both success and failure, so the flag is false once each fetch ends.
                isLoadingOutput.value = false
            }
        }
    }
}
