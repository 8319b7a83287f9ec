// Stand-in for Firebase Auth's AuthResult (firebase-auth isn't served).
package com.google.firebase.auth;

/** The outcome of a successful sign-in. */
public interface AuthResult {
    FirebaseUser getUser();
}
