/*
 * Stores the given string under Constants.KEY_TIMEBOX_SHARED_PREFS when applied to a
 * SharedPreferences editor.
 */
package app.timebox.helper

import android.content.SharedPreferences
import app.model.Constants

class TimeboxPrefsEditor(private val value: String) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putString(Constants.KEY_TIMEBOX_SHARED_PREFS, value)
    }
}
