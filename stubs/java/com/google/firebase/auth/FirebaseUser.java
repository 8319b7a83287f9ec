// Stand-in for Firebase Auth's FirebaseUser (firebase-auth isn't served). Concrete here: the user
// signed in with a Google id token, whose id token is that Google id token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String idToken;
    private final String uid;

    FirebaseUser(String idToken) {
        this.idToken = idToken;
        this.uid = UUID.nameUUIDFromBytes(idToken.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Stable for the same id token. */
    public String getUid() {
        return uid;
    }

    /** A completed task holding the id token; there is no server to refresh it from. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
