// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuth (firebase-auth is not
// served here). Only what the app calls: getInstance() and signInWithCredential(credential). A Google
// credential signs in the user named by its ID token; the token's claims give the email.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Completes with the signed-in user, or fails when the credential carries no ID token. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.getIdToken() == null || credential.getIdToken().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Credential has no ID token"));
        }
        currentUser = FirebaseUser.fromIdToken(credential.getIdToken());
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
