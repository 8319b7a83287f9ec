/*
 * Shared keys for extras and preferences, request and result codes, and an enum of menu-style
 * actions.
 */
package app.model

object Constants {
    var KEY_ACTIVITY = "KEY_ACTIVITY"
    var KEY_FROM = "KEY_FROM"
    var KEY_TO = "KEY_TO"
    var KEY_BOX = "KEY_BOX"
    var KEY_BOX_ID = "KEY_BOX_ID"
    var KEY_TIMEBOX_SHARED_PREFS = "KEY_TIMEBOX_SHARED_PREFS"
    const val KEY_TOKEN = "KEY_TOKEN"

    const val KEY_HOUR = "KEY_HOUR"
    const val KEY_MINUTE = "KEY_MINUTE"


    /**
     * Request codes are distinct small integers, 11 through 14.
     */
    const val RC_SIGN_IN = 11
    const val RC_ADD_TASK = 12
    const val RC_REMOVE_TASK = 13

    const val RC_EDIT_TASK = 14
    const val RESULT_EDIT = 13


    enum class ActionType {
        INVITE, LOGOUT
    }
}
