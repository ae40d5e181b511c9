// Stand-in for the classic Google Sign-In entry point (it runs in Google Play services on the device,
// which can't run here). The sign-in intent is the system account chooser for Google accounts; its
// answer (AccountManager.KEY_ACCOUNT_NAME) becomes the signed-in account with an ID token issued for
// the options' server client id. No answer is Google's "sign-in cancelled" (12501).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.GoogleIdTokens;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /** The server client id of the last sign-in intent handed out; its answer's token is issued for it. */
    static String requestedAudience;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign-in cancelled.")));
        }
        return Tasks.forResult(new GoogleSignInAccount(email, GoogleIdTokens.mint(email, requestedAudience)));
    }
}
