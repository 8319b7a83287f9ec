/*
 * Holds the FirebaseAuth singleton, obtained when each holder is constructed.
 */
package app.auth

import com.google.firebase.auth.FirebaseAuth

class FirebaseAuthHolder(){
    var auth: FirebaseAuth = FirebaseAuth.getInstance()
}
