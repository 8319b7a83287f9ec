package app.auth

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import e.e.a.a.k.c
import e.e.a.a.k.c0
import e.e.a.a.k.e_2
import e.e.a.a.k.g
import e.e.a.a.k.i
import e.e.b.j.d
import e.e.b.j.s
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Adapts a callback-style task to a coroutine: callback is the continuation captured by
 * suspendCoroutine in UserRepository.signInWithGoogle.
 */
class FirebaseSignInListener<TResult>(
        val callback: Continuation<String>,
        holder:FirebaseAuthHolder,
        account: GoogleSignInAccount)
    : c<d> {

    override fun a(task: g<d>) {
        if (task.d()) {
            r.a.a.a("signInWithCredential:success")
            val user = task.b()?.user
            if (user != null) {
                // Fetch a fresh ID token and resume the caller with it
                FirebaseAuth.getInstance(user.let {
                    it.l()
                }).a(user, true)?.let { tokenTask ->
                    (tokenTask as c0).a(i.a, e_2<s> { result ->
                        result.a?.run { callback.resume(this) }
                    })
                }
            }

        } else {
            r.a.a.b("signInWithCredential:failure, Exception: ${task.a()}")
            // Resuming with an exception makes that suspendCoroutine call throw, so the caller
            // never reaches loginWithGoogle.
            callback.resumeWithException(task.a() as Exception)
        }
    }
}
