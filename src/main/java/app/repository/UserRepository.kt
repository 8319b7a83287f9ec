package app.repository

import android.content.SharedPreferences
import api.box.BoxApi
import app.auth.FirebaseAuthHolder
import app.auth.FirebaseSignInListener
import app.model.Constants
import app.model.User
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.GoogleAuthProvider
import app.timebox.helper.PreferencesHelper
import kotlin.coroutines.suspendCoroutine
import retrofit2.HttpException
import retrofit2.Response
import util.log.Logger

class UserRepository(
    var apiService: BoxApi,
    var preferences: SharedPreferences) {

    /**
     * One holder per repository, shared by every sign-in it starts.
     */
    val authHelper = FirebaseAuthHolder()

    // Stores the token from the response's Authorization header
    fun saveToken(it: Response<User>) {
        val token = it.headers()["Authorization"]
        PreferencesHelper.edit(preferences) { editor -> editor.putString(Constants.KEY_TOKEN, token) }

    }

    suspend fun signInWithGoogle(token: String?): User {
        // A null token yields an empty User without any API call or saved token.
        if (token == null) {
            return User()
        }

        val it = apiService.loginWithGoogle(idToken = token).await()
        // an error answer has no user and no token to keep
        if (!it.isSuccessful) throw HttpException(it)
        saveToken(it)

        return it.body() as User

    }

    suspend fun signInWithGoogle(acct: GoogleSignInAccount): User {

        val idToken = acct.idToken ?: return User()

        // acct.id!! throws when id is null, before Firebase is contacted.
        Logger.log("firebaseAuthWithGoogle: %s", acct.id!!)

        // Suspends until FirebaseSignInListener resumes cont with a fresh token; a failed sign-in
        // rethrows here.
        val token:String = suspendCoroutine<String> { cont ->
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            authHelper.auth.signInWithCredential(credential)
                .addOnCompleteListener(FirebaseSignInListener<Any>(cont, authHelper, acct))
        }

        val it = apiService.loginWithGoogle(token).await()
        // an error answer has no user and no token to keep
        if (!it.isSuccessful) throw HttpException(it)
        saveToken(it)

        return it.body() as User

    }

}
