/*
 * Exposes the repository and three LiveData values (error text, loading flag, last removed box id)
 * that jobs such as RemoveBoxJob set.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.repository.BoxRepository

class BoxViewModel(var repository: BoxRepository, application: Application) : AndroidViewModel(application) {
    var errorMessage = MutableLiveData<String>()
    var isLoading = MutableLiveData<Boolean>()
    var removedBoxId = MutableLiveData<Int>()

}
