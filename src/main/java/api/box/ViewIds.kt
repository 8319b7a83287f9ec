package api.box

import com.elrivio.timebox.R

/**
 * The view ids that the screens look up, under the names their callers use.
 */
object ViewIds {
    const val bottomBar = R.id.bottomBar
    const val boxRecyclerView = R.id.boxRecyclerView
    const val btnGoogleSignIn = R.id.btnGoogleSignIn
    const val container = R.id.container
    const val edtItem = R.id.edtItem
    const val fabAdd = R.id.fabAdd
    const val fromClock = R.id.fromClock
    const val fromTextView = R.id.fromTextView
    const val googleTextImage = R.id.googleTextImage
    const val imgClose = R.id.imgClose
    const val inviteLayout = R.id.inviteLayout
    const val loginProgressBar = R.id.loginProgressBar
    const val logoutLayout = R.id.logoutLayout
    const val noBoxLayout = R.id.noBoxLayout
    const val notificationsSwitch = R.id.notificationsSwitch
    const val toClock = R.id.toClock
    const val toTextView = R.id.toTextView
    const val txtDone = R.id.txtDone
    const val txtSubTask = R.id.txtSubTask
}
