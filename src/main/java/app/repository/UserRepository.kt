package app.repository

import android.content.SharedPreferences
import api.box.BoxApi
import app.auth.FirebaseAuthHolder
import app.auth.FirebaseSignInListener
import app.model.User
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import e.e.b.j.u
import kotlin.coroutines.suspendCoroutine
import q.d0

class UserRepository(
    var apiService: BoxApi,
    var preferences: SharedPreferences) {

    /**
     * One holder per repository, shared by every sign-in it starts.
     */
    val authHelper = FirebaseAuthHolder()

    // Stores the token from the response's Authorization header
    fun saveToken(it: d0<User>) {
        val token = it.a()["Authorization"]
        preferences.edit { editor -> editor.putString("KEY_TOKEN", token) }

    }

    suspend fun signInWithGoogle(token: String?): User {
        // A null token yields an empty User without any API call or saved token.
        if (token == null) {
            return User()
        }

        val it = apiService.loginWithGoogle(idToken = token).await()
        saveToken(it)

        return it.b as User

    }

    suspend fun signInWithGoogle(acct: GoogleSignInAccount): User {

        val idToken = acct.g ?: return User()

        // acct.f!! throws when f is null, before Firebase is contacted.
        r.a.a.a("firebaseAuthWithGoogle: %s", acct.f!!)

        // Suspends until FirebaseSignInListener resumes cont with a fresh token; a failed sign-in
        // rethrows here.
        val token:String = suspendCoroutine<String> { cont ->
            val credential = u(idToken, null)
            authHelper.auth.a(credential)
                .a(FirebaseSignInListener<Any>(cont, authHelper, acct))
        }

        val it = apiService.loginWithGoogle(token).await()
        saveToken(it)

        return it.b as User

    }

}
