/*
 * Shows each emitted value as a toast on the login activity, casting the value to String.
 */
package ui.login

import androidx.lifecycle.Observer
import com.elrivio.timebox.ui.LoginActivity

class ErrorMessageConsumer<T>(private val activity: LoginActivity) : Observer<T> {

    override fun onChanged(t: T) {
        activity.showToast(activity, t as String)
    }
}
