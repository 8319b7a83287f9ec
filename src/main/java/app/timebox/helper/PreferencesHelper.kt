package app.timebox.helper

import android.content.SharedPreferences
import app.model.Constants
import app.model.User
import com.google.gson.Gson

/**
 * The app's preference helpers: the signed-in User kept as JSON, and edits that are applied.
 */
object PreferencesHelper {

    /**
     * The User stored under KEY_TIMEBOX_SHARED_PREFS, or null when none is stored.
     */
    @JvmStatic
    fun getUser(preferences: SharedPreferences): User? {
        val json = preferences.getString(Constants.KEY_TIMEBOX_SHARED_PREFS, null) ?: return null
        return Gson().fromJson(json, TimeboxListTypeToken().type)
    }

    /**
     * Runs the operation on an editor and applies it.
     */
    @JvmStatic
    fun edit(preferences: SharedPreferences, operation: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        operation(editor)
        editor.apply()
    }
}
