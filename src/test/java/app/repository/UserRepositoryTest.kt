/*
 * Covers two sign-in edge cases. Without an id token, UserRepository returns an empty User, sends
 * no request and stores no token. A Firebase result without a user makes the listener resume its
 * continuation with a failure.
 */
package app.repository

import androidx.test.core.app.ApplicationProvider
import app.auth.FirebaseAuthHolder
import app.auth.FirebaseSignInListener
import app.model.Constants
import app.model.User
import com.elrivio.timebox.TimeBoxApplication
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The rule that sign-in and re-sign-in rest on: without a Google id token there is no request and no token. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val server = AppTestSupport.server

    @Test
    fun noIdTokenGivesAnEmptyUserWithoutARequest() = runBlocking {
        val repository = UserRepository(app.component.apiService.get(), app.component.sharedPreferences.get())
        // The request count is taken before the calls, so any request the sign-ins sent would show
        // up as a difference.
        val before = server.requestCount()

        // An account whose id token is null and a null token string must each give User() with its
        // default fields.
        assertEquals(User(), repository.signInWithGoogle(AppTestSupport.googleAccount("g-3", null)))
        assertEquals(User(), repository.signInWithGoogle(null as String?))

        assertEquals(before, server.requestCount())
        // No token may be saved under KEY_TOKEN either.
        assertNull(AppTestSupport.preferences(app).getString(Constants.KEY_TOKEN, null))
    }

    @Test
    fun signInWithoutAUserEndsTheWaitWithAnError() {
        var outcome: Result<String>? = null
        // The continuation only records the Result the listener resumes with. onComplete gets an
        // already finished task whose AuthResult is a lambda returning null.
        FirebaseSignInListener<Any>(Continuation(EmptyCoroutineContext) { outcome = it }, FirebaseAuthHolder(),
            AppTestSupport.googleAccount("g-4", "id-token-4")).onComplete(Tasks.forResult(AuthResult { null }))
        assertTrue(outcome!!.isFailure)
    }
}
