/*
 * Keeps the state for a screen that builds and saves boxes: a local list being edited, plus
 * loading, error and saved-box values for observers. addBox and removeBox edit the list at once on
 * the calling thread. submitBox and updateBox run a repository call on the IO dispatcher inside
 * viewModelScope, then hand the result back to savedBox on the main thread.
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

class AddBoxViewModel(
    private val repository: BoxRepository,
    application: Application
) : AndroidViewModel(application) {
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts as an empty list, so addBox and removeBox have a list to edit from the first call.
     */
    val boxes: MutableLiveData<ArrayList<Box>> = MutableLiveData<ArrayList<Box>>().apply {
        value = arrayListOf()
    }
    val savedBox: MutableLiveData<Box> = MutableLiveData()

    fun addBox(newBox: Box) {
        // Changes the held list in place and sets the same list back so observers are notified; if
        // value is null, nothing is added.
        boxes.value?.apply {
            add(newBox)
            boxes.value = this
        }
    }

    fun submitBox(newBox: Box) {
        // Set before launching so observers see loading at once; the finally block resets it after
        // both success and failure.
        isLoading.value = true
        viewModelScope.launch {
            try {
                // Save on the IO dispatcher, then publish the stored box on the main thread
                withContext(Dispatchers.IO) {
                    val savedBox: Box = repository.addBoxAsync(newBox)
                    withContext(Dispatchers.Main) {
                        this@AddBoxViewModel.savedBox.value = savedBox
                    }
                }
            } catch (e: Exception) {
                // Any exception from the repository lands here, and the message joins the two
                // string resources as "first. second.".
                errorMessage.value = "${getApplication<TimeBoxApplication>()
                    .getString(R.string.something_went_wrong)}. ${
                    getApplication<TimeBoxApplication>()
                        .getString(R.string.please_try_again)
                }."
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Same flow as submitBox, but the repository updates an existing box, and its result also goes
     * to savedBox.
     */
    fun updateBox(updatedBox: Box) {
        isLoading.value = true
        viewModelScope.launch {
            try {
                // Update on the IO dispatcher, then publish the stored box on the main thread
                withContext(Dispatchers.IO) {
                    val savedBox: Box = repository.updateBoxAsync(updatedBox)
                    withContext(Dispatchers.Main) {
                        this@AddBoxViewModel.savedBox.value = savedBox
                    }
                }
            } catch (e: Exception) {
                errorMessage.value = "${getApplication<TimeBoxApplication>()
                    .getString(R.string.something_went_wrong)}. ${
                    getApplication<TimeBoxApplication>()
                        .getString(R.string.please_try_again)
                }."
            } finally {
                isLoading.value = false
            }
        }

    }

    fun removeBox(boxPosition: Int) {
        val boxList = boxes.value
        // Removes by index, so boxPosition must be between 0 and the list size minus one.
        boxList?.removeAt(boxPosition)
        boxes.value = boxList as ArrayList<Box>
    }
}
