/*
 * Receives the logged-in user and stores it in the activity's preferences as Gson JSON, serialized
 * with TimeboxSetTypeToken's type through TimeboxPrefsEditor. After that it always opens the home
 * screen.
 */
package ui.login

import androidx.lifecycle.Observer
import com.google.gson.Gson
import app.model.User
import app.timebox.helper.TimeboxPrefsEditor
import app.timebox.helper.TimeboxSetTypeToken
import com.elrivio.timebox.ui.LoginActivity
import app.timebox.helper.PreferencesHelper

class UserSavingConsumer<T>(private val activity: LoginActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // A null user is accepted here; nothing is saved in that case.
        val user = t as User?
        user?.let {
            PreferencesHelper.edit(
                activity.sharedPreferences,
                TimeboxPrefsEditor(
                    Gson().toJson(
                        it,
                        TimeboxSetTypeToken().type
                    )
                )
            )
        }

        // This runs whether or not a user was saved.
        LoginActivity.openHome(activity)
    }
}
