/*
 * Writes the notifications flag under "KEY_NOTIFICATIONS" when applied to a SharedPreferences
 * editor.
 */
package app.timebox.helper

import android.content.SharedPreferences

class NotificationsPrefsEditor(private val notificationsEnabled: Boolean) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putBoolean("KEY_NOTIFICATIONS", notificationsEnabled)
    }
}
