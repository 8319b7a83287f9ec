// Stand-in for Firebase Auth's AuthCredential (firebase-auth isn't served).
package com.google.firebase.auth;

/** The tokens a sign-in provider handed over; FirebaseAuth.signInWithCredential reads them. */
public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
