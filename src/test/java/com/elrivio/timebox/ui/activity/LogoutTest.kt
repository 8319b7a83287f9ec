/*
 * Walks the full logout path from a signed-in Home. A stored app user and a saved Google account
 * are set up, and the settings sheet is opened from the bottom bar's first image button. Its
 * logout row raises a confirmation dialog. Confirming must sign out of Google, clear the stored
 * user, start LoginActivity and finish Home.
 */
package com.elrivio.timebox.ui.activity

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.model.Constants
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.LoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.material.bottomappbar.BottomAppBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestSupport

/** Home's settings sheet logout row, confirmed, signs out of Google and returns to login. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()

    @Test
    fun confirmedLogoutSignsOutClearsUserAndShowsLogin() {
        AppTestSupport.storeSignedInUser(app, "id-token-logout")
        // The saved account makes getLastSignedInAccount non-null before logout, so its removal
        // can be observed afterwards.
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(
            AppTestSupport.googleAccount("g-9", "id-token-logout"), GoogleSignInOptions.DEFAULT_SIGN_IN)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        AppTestSupport.idleUntil { home.viewModel.isLoading.value == false }

        val bar = home.findViewById<BottomAppBar>(R.id.bottomBar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The sheet is found by the tag "0". The wait ends once its view exists, so the logout row
        // can be looked up inside it.
        AppTestSupport.idleUntil { home.supportFragmentManager.findFragmentByTag("0")?.view != null }
        home.supportFragmentManager.findFragmentByTag("0")!!.requireView().findViewById<android.view.View>(R.id.logoutLayout).performClick()

        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(home.getString(R.string.label_logout_warning), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Before confirming, nothing may have happened yet: Home is still running and the Google
        // account is still present.
        assertFalse(home.isFinishing || GoogleSignIn.getLastSignedInAccount(app) == null)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppTestSupport.idleUntil { home.isFinishing }

        // After confirming, the Google account is gone, no user JSON is stored, and the next
        // activity is the login screen.
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
        assertNull(AppTestSupport.preferences(app).getString(Constants.KEY_TIMEBOX_SHARED_PREFS, null))
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(!confirm.isShowing)
    }
}
