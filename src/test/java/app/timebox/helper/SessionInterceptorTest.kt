/*
 * Starts HomeActivity twice. First, with a stored signed-in user, the Authorization the server
 * last saw must equal the stored token and no screen may be started. After the server expires
 * tokens, a new HomeActivity must finish, drop the stored user, show the session toast and start
 * LoginActivity.
 */
package app.timebox.helper

import androidx.test.core.app.ApplicationProvider
import app.model.Constants
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.LoginActivity
import com.elrivio.timebox.ui.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestSupport

/** Requests carry the stored token; an expired one sends the current screen back to login. */
@RunWith(RobolectricTestRunner::class)
class SessionInterceptorTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val server = AppTestSupport.server
    private val prefs = AppTestSupport.preferences(app)

    @Test
    fun requestsCarryTheTokenAndAnExpiredOneReturnsToLogin() {
        AppTestSupport.storeSignedInUser(app, "id-token-session")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The test waits until the list load ends, so the request has reached the server before
        // the header is compared.
        AppTestSupport.idleUntil { home.viewModel.isLoading.value == false }
        assertEquals(prefs.getString(Constants.KEY_TOKEN, null), server.lastAuthorization())
        assertNull(shadowOf(home).nextStartedActivity)

        server.expireTokens()
        val current = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The test waits for both the finish and the toast, since the checks below rely on each.
        AppTestSupport.idleUntil { current.isFinishing && ShadowToast.getTextOfLatestToast() != null }

        // Nothing is left under KEY_TIMEBOX_SHARED_PREFS, so PreferencesHelper.getUser would now
        // return null.
        assertNull(prefs.getString(Constants.KEY_TIMEBOX_SHARED_PREFS, null))
        assertEquals("Session expired. Please login again", ShadowToast.getTextOfLatestToast())
        // The expired session navigates from the activity that was current, here the second
        // HomeActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(current).nextStartedActivity.component!!.className)
    }
}
