// Stand-in for Firebase Authentication's com.google.firebase.auth.GoogleAuthProvider (firebase-auth is
// not served here): builds the credential that FirebaseAuth.signInWithCredential takes.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken, accessToken);
    }
}
