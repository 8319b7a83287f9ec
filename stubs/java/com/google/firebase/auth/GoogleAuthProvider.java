// Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth isn't served).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    /** A credential for the Google account that Google Sign-In returned. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
