/*
 * Maps a fixed index to a settings action: 0 sends INVITE and 1 sends LOGOUT. Any other index, or
 * a null listener, does nothing.
 */
package app.ui.timepicker

import android.view.View
import app.model.Constants.ActionType

class SettingsClickListener(
    private val index: Int,
    private val settingsSheet: SettingsSheet
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(index) {
            0 -> {
                settingsSheet.listener?.onSettingAction(ActionType.INVITE)
            }
            1 -> {
                settingsSheet.listener?.onSettingAction(ActionType.LOGOUT)
            }
        }
    }
}
