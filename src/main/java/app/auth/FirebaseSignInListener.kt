/*
 * Bridges a Firebase credential sign-in task to a coroutine that is waiting for an ID token
 * string. When sign-in succeeds and yields a user, a forced ID-token refresh is requested, and the
 * callback resumes with the token or with an exception. A failed sign-in, a missing user or a
 * missing token resumes the callback with an exception instead. Each branch resumes the
 * continuation exactly once, which suspendCoroutine requires.
 */
package app.auth

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuth
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import util.log.Logger

class FirebaseSignInListener<TResult>(
        val callback: Continuation<String>,
        holder:FirebaseAuthHolder,
        account: GoogleSignInAccount)
    : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            Logger.log("signInWithCredential:success")
            val user = task.result?.user
            if (user != null) {
                // Fetch a fresh ID token and resume the caller with it, or with the failure
                user.getIdToken(true).let { tokenTask ->
                    tokenTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<GetTokenResult> { result ->
                        result.token?.run { callback.resume(this) }
                            ?: callback.resumeWithException(IllegalStateException("No ID token"))
                    })
                    // A failed token refresh reaches the suspended caller as its thrown exception.
                    tokenTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { callback.resumeWithException(it) })
                }
            } else callback.resumeWithException(IllegalStateException("No signed-in user"))

        } else {
            // The failure is logged here before it is rethrown into the waiting caller.
            Logger.logDetail("signInWithCredential:failure, Exception: ${task.exception}")
            callback.resumeWithException(task.exception as Exception)
        }
    }
}
