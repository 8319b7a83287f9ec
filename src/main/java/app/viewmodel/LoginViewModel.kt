/*
 * Drives Google sign-in for the login screen. Each signInWithGoogle overload launches a coroutine
 * in viewModelScope and calls the repository on the IO dispatcher. The returned User is published
 * through currentUser. On any exception, message gets a localized retry prompt, and isLoading is
 * set to false after either outcome.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import app.model.User
import app.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    application: Application,
    private val repository: UserRepository
) : AndroidViewModel(application) {

    val message = MutableLiveData<String>()

    val isLoading = MutableLiveData<Boolean>()

    val currentUser = MutableLiveData<User>()

    fun signInWithGoogle(account: GoogleSignInAccount) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val user = repository.signInWithGoogle(account)
                    // LiveData.value may only be set on the main thread, so the result is switched
                    // back from IO before it is published.
                    withContext(Dispatchers.Main) {
                        currentUser.value = user
                    }
                }
            } catch (e: Exception) {
                // Joins two string resources as "<first>. <second>."; the exception details are
                // not shown to observers.
                message.value =
                        "${getApplication<TimeBoxApplication>().getString(R.string.something_went_wrong)}. ${getApplication<TimeBoxApplication>().getString(
                            R.string.please_try_again
                        )}."
            } finally {
                // Runs after success or failure, so anything bound to isLoading is cleared either
                // way.
                isLoading.value = false
            }
        }
    }

    /**
     * Same flow as the account overload, with the token passed to the repository's signInWithGoogle(token).
     */
    fun signInWithGoogle(token: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val user = repository.signInWithGoogle(token)
                    withContext(Dispatchers.Main) {
                        currentUser.value = user
                    }
                }
            } catch (e: Exception) {
                message.value =
                        "${getApplication<TimeBoxApplication>().getString(R.string.something_went_wrong)}. ${getApplication<TimeBoxApplication>().getString(
                            R.string.please_try_again
                        )}."
            } finally {
                isLoading.value = false
            }
        }
    }

}
