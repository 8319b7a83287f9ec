/*
 * Holds observable state for a task list screen: a message, a loading flag and a Box list that
 * starts empty rather than null.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.Box
import app.repository.BoxRepository

class TaskListViewModel(
        val repository: BoxRepository,
        application: Application
) : AndroidViewModel(application) {

    val message = MutableLiveData<String>()

    val isLoading = MutableLiveData<Boolean>()

    val tasks = MutableLiveData<List<Box>>().apply { value = ArrayList<Box>() }

}
