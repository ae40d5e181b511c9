// Stand-in for Firebase Authentication's com.google.firebase.auth.AuthResult (firebase-auth is not
// served here): the outcome of a sign-in, holding the signed-in user.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
