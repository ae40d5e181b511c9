package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import xyz.valsazo.gptx.AppGlobals;

/**
 * Connectivity checks over the app Context.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network is connected; false with no active network or no
     * ConnectivityManager.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) AppGlobals.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
