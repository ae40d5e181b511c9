// Stand-in for Google Identity Services' Identity entry point (One Tap sign-in runs in Google Play
// services on the device, which can't run here). See SignInClient.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
