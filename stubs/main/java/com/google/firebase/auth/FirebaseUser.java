// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseUser (firebase-auth is not
// served here). The user is read from the claims of the Google ID token (a JWT): "sub" and "email".
package com.google.firebase.auth;

import android.util.Base64;
import org.json.JSONObject;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    /** Reads the token's payload; a token that is not a JWT gives a user with no email. */
    static FirebaseUser fromIdToken(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            if (parts.length >= 2) {
                byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                JSONObject claims = new JSONObject(new String(json, "UTF-8"));
                return new FirebaseUser(claims.optString("sub", ""), claims.optString("email", null));
            }
        } catch (Exception ignored) {
            // falls through to a user without claims
        }
        return new FirebaseUser("", null);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
