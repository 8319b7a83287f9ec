package testsupport

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.model.Box
import app.model.Constants
import app.model.User
import com.elrivio.timebox.TimeBoxApplication
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * Shared by the tests: one backend stand-in for the run, that the app is pointed at, the main
 * looper driven until a condition holds, and a signed-in user stored as LoginActivity stores it.
 */
object AppTestSupport {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("timebox.baseUrl", it.baseUrl()) }
    }

    private val json = MediaType.get("application/json; charset=utf-8")

    /** Runs the main looper until the condition holds, while network and IO work goes on. */
    fun idleUntil(timeoutMillis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            Thread.sleep(10)
        }
    }

    /** Signs the Google id token in on the server and stores the token and User like the app. */
    fun storeSignedInUser(context: Context, googleToken: String): User {
        val response = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "users/google")
            .post(RequestBody.create(json, Gson().toJson(googleToken))).build()).execute()
        val user = Gson().fromJson(response.body()!!.string(), User::class.java)
        preferences(context).edit().putString(Constants.KEY_TOKEN, response.header("Authorization"))
            .putString(Constants.KEY_TIMEBOX_SHARED_PREFS, Gson().toJson(user)).commit()
        return user
    }

    /** Adds a box on the server for the stored user, as another device of theirs would. */
    fun addBoxOnServer(context: Context, box: Box): Box {
        val request = Request.Builder().url(server.baseUrl() + "box/add")
            .header("Authorization", preferences(context).getString(Constants.KEY_TOKEN, "")!!)
            .post(RequestBody.create(json, Gson().toJson(box))).build()
        return Gson().fromJson(OkHttpClient().newCall(request).execute().body()!!.string(), Box::class.java)
    }

    /** Caches the boxes in the app's Room table through the graph's DAO, off the main thread as Room asks. */
    fun cacheBoxes(context: Context, boxes: List<Box>) = Thread {
        (context.applicationContext as TimeBoxApplication).component.boxDao.get().tasks = boxes
    }.run { start(); join() }

    fun preferences(context: Context) =
        context.getSharedPreferences(Constants.KEY_TIMEBOX_SHARED_PREFS, Context.MODE_PRIVATE)

    /** The result intent that Google sign-in hands back for an account with this id token. */
    fun signInResult(id: String, idToken: String): Intent =
        Intent().putExtra("googleSignInAccount", googleAccount(id, idToken))

    /** A Google account as sign-in hands it over; a null idToken: one without an id token. */
    fun googleAccount(id: String, idToken: String?): GoogleSignInAccount = GoogleSignInAccount.zaa(
        """{"id":"$id",${idToken?.let { "\"tokenId\":\"$it\"," } ?: ""}"expirationTime":"4102444800",
            "obfuscatedIdentifier":"$id","grantedScopes":[]}""")!!
}
