// Part of the stand-in for Google sign-in (Google Play services on the device, which can't run here):
// the ID token Google issues for the chosen account. It is a JWT with Google's claims (iss, aud, sub,
// email), unsigned, so FirebaseAuth's stand-in and the app's backend stand-in read the account from it.
package com.google.android.gms.auth.api.identity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleIdTokens {
    /** The account type of Google accounts in AccountManager. */
    public static final String ACCOUNT_TYPE = "com.google";

    private GoogleIdTokens() {
    }

    /** An ID token for [email], issued for [audience] (the server client id), valid for an hour. */
    public static String mint(String email, String audience) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "https://accounts.google.com");
            claims.put("aud", audience == null ? "" : audience);
            claims.put("sub", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString());
            claims.put("email", email);
            claims.put("email_verified", true);
            claims.put("iat", now);
            claims.put("exp", now + 3600);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
