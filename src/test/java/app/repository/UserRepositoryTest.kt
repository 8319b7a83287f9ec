package app.repository

import androidx.test.core.app.ApplicationProvider
import app.model.Constants
import app.model.User
import com.elrivio.timebox.TimeBoxApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestSupport

/** The sign-in rule J2 and J3 rest on: without a Google id token there is no request and no token. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val server = AppTestSupport.server

    @Test
    fun noIdTokenGivesAnEmptyUserWithoutARequest() = runBlocking {
        val repository = UserRepository(app.component.apiService.get(), app.component.sharedPreferences.get())
        val before = server.requestCount()

        assertEquals(User(), repository.signInWithGoogle(AppTestSupport.googleAccount("g-3", null)))
        assertEquals(User(), repository.signInWithGoogle(null as String?))

        assertEquals(before, server.requestCount())
        assertNull(AppTestSupport.preferences(app).getString(Constants.KEY_TOKEN, null))
    }
}
