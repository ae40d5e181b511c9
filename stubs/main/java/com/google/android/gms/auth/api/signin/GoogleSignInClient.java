// Stand-in for the classic Google Sign-In client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.GoogleIdTokens;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        GoogleSignIn.requestedAudience = options.getServerClientId();
        return AccountManager.newChooseAccountIntent(null, null,
                new String[] {GoogleIdTokens.ACCOUNT_TYPE}, null, null, null, null);
    }
}
