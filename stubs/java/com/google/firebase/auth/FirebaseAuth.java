// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, a sign-in service, isn't served). A
// credential sign-in succeeds locally and makes its user the current one.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {}

    /** The one shared instance. */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * A completed task: successful with the new current user when the credential carries a Google
     * id token, failed with IllegalArgumentException when it does not.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential has no Google id token"));
        }
        FirebaseUser user = new FirebaseUser(credential.idToken);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
