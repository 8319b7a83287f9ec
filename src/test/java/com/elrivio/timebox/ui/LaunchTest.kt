/*
 * Builds LoginActivity, the launcher, through its full lifecycle and checks its injected members
 * and where it goes next. With no stored user it stays on screen and shows the Google button. With
 * a stored user it starts HomeActivity and finishes itself.
 */
package com.elrivio.timebox.ui

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestSupport

/** The manifest's Application builds the graph and the launcher starts injected. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()

    @Before
    fun setUp() {
        // The value is discarded; only the property read is needed, and it happens before any
        // activity is built in either test.
        AppTestSupport.server
    }

    @Test
    fun launcherStartsInjectedAndShowsSignIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // lateinit fields throw when read uninjected
        assertNotNull(activity.googleSignInClient)
        // assertSame requires the very instance AppTestSupport.preferences returns, not just equal
        // contents.
        assertSame(AppTestSupport.preferences(app), activity.sharedPreferences)
        assertEquals(View.VISIBLE, activity.btnGoogleSignIn.visibility)
        // Nothing started and not finishing: without a stored user, the sign-in screen stays up.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun storedUserOpensHome() {
        AppTestSupport.storeSignedInUser(app, "launch-token")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
