/*
 * Drives LoginActivity under Robolectric and checks what each sign-in outcome leaves behind. That
 * covers the test server's request count, the Firebase user, the stored user JSON and token, the
 * toast, and whether Home starts. Google's answer is fed in through onActivityResult with a result
 * built by AppTestSupport.signInResult, instead of running the real sign-in screen. Each test
 * waits on a visible effect, because the effects show up only after the main looper runs on.
 */
package com.elrivio.timebox.ui

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.model.Constants
import app.model.User
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.activity.HomeActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestSupport

/** Sign-in with Google and re-sign-in on start, through LoginActivity as Android runs it. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val server = AppTestSupport.server
    private val prefs = AppTestSupport.preferences(app)

    /**
     * Parses the user JSON stored under KEY_TIMEBOX_SHARED_PREFS with Gson. It returns null when
     * nothing is stored, which is how the tests tell whether a sign-in was saved.
     */
    private fun storedUser(): User? =
        prefs.getString(Constants.KEY_TIMEBOX_SHARED_PREFS, null)?.let { Gson().fromJson(it, User::class.java) }

    @Test
    fun googleButtonSignsInStoresTokenAndUserAndOpensHome() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.btnGoogleSignIn.performClick()
        // The click must start an activity for result whose action equals the client's own sign-in
        // intent, and the button's animation must already be running.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(activity.googleSignInClient.signInIntent.action, signIn.intent.action)
        assertTrue(activity.animatorSet.isStarted)

        // Counting requests first lets the test prove that exactly one server call is made per
        // sign-in.
        val before = server.requestCount()
        activity.onActivityResult(signIn.requestCode, Activity.RESULT_OK, AppTestSupport.signInResult("g-1", "id-token-j2"))
        AppTestSupport.idleUntil { storedUser() != null }

        assertEquals(before + 1, server.requestCount())
        // The Firebase user's token must be the id token from the Google result, so the credential
        // came from that result.
        assertEquals("id-token-j2", FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token)
        assertNotNull(storedUser()!!.id)
        val token = prefs.getString(Constants.KEY_TOKEN, null)
        assertTrue(token != null && token.isNotEmpty())
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failingServerShowsToastAndStopsLoading() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The token written before the failed attempt must survive it: a failure may neither
        // overwrite nor clear KEY_TOKEN.
        prefs.edit().putString(Constants.KEY_TOKEN, "earlier").commit()
        server.failNext(500)
        activity.onActivityResult(Constants.RC_SIGN_IN, Activity.RESULT_OK, AppTestSupport.signInResult("g-2", "id-token-fail"))
        // isLoading turning false marks the end of the failed attempt; only then are the toast and
        // storage checked.
        AppTestSupport.idleUntil { activity.viewModel.isLoading.value == false }

        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertNull(storedUser())
        assertEquals("earlier", prefs.getString(Constants.KEY_TOKEN, null))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cancelledGoogleSignInRestoresTheButtonAndSaysSo() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val label = activity.btnGoogleSignIn.text.toString()
        activity.btnGoogleSignIn.performClick()
        activity.onActivityResult(Constants.RC_SIGN_IN, Activity.RESULT_CANCELED, null)
        // Runs two seconds of main-looper time, so that any work posted with a delay up to then
        // has run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast())
        assertEquals(label, activity.btnGoogleSignIn.text.toString())
    }

    @Test
    fun startWithFirebaseUserAndStoredUserSignsInAgain() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token-j3", null))
        var before = server.requestCount()
        // Firebase already has a user but preferences hold none, so building the screen must not
        // change the request count.
        Robolectric.buildActivity(LoginActivity::class.java).setup() // no stored user: no sign-in
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(before, server.requestCount())

        val stored = AppTestSupport.storeSignedInUser(app, "id-token-j3")
        val oldToken = prefs.getString(Constants.KEY_TOKEN, null)
        before = server.requestCount()

        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // With a stored user the start must sign in again. The wait ends when the stored token
        // differs from the one just stored, and the user id must stay the same.
        AppTestSupport.idleUntil { prefs.getString(Constants.KEY_TOKEN, null) != oldToken }

        assertEquals(before + 1, server.requestCount())
        assertEquals(stored.id, storedUser()!!.id)
    }
}
