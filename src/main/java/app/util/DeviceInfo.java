package app.util;

import android.provider.Settings;

import xyz.valsazo.gptx.AppGlobals;

/**
 * Device facts sent with every request (ReqInterceptor's headers).
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The device's ANDROID_ID; an empty string when the platform has none.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppGlobals.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Request payload encryption is a hidden part of the app that is not rebuilt here, so requests
     * always go out plain and say so with x-req-encrypt: 0.
     */
    public static boolean isEncryptionDisabled() {
        return true;
    }
}
