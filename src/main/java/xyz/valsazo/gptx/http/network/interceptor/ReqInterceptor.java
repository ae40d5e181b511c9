/*
 * OkHttp interceptor that copies each outgoing request, adds a fixed set of headers and sends the
 * copy down the chain. The header values come from the shared NetworkConfig, from DeviceInfo and
 * LocaleUtil, and from the default locale and time zone. intercept drives the flow: it copies the
 * request into a builder, has prepareBuilderHeaders fill it, then builds the request and proceeds.
 * The timezone header comes from getFormattedTimeZone, which turns the zone's raw offset into a
 * short "utc" string of whole hours.
 */
package xyz.valsazo.gptx.http.network.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import xyz.valsazo.gptx.AppGlobals;

import app.util.DeviceInfo;
import app.util.LocaleUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import xyz.valsazo.gptx.http.network.config.NetworkConfig;

/**
 * 请求拦截器 - 添加请求头
 */
public class ReqInterceptor implements Interceptor {
    /**
     * The static initializer reads AppGlobals.config once, when the class loads. If
     * AppGlobals.config is later pointed at another object, this field keeps the old one, though
     * field values such as token are still read on every request.
     */
    private static NetworkConfig networkConfig = AppGlobals.config;

    /**
     * Builds the offset text from a millisecond offset. For example, -18000000 ms gives -300
     * minutes, prefix "-" and "utc-5". An offset of 0 gives "utc+0".
     */
    private static String createGmtOffsetString(boolean includeGmt, int offsetMillis) {
        // milliseconds to whole minutes
        int offsetMinutes = offsetMillis / 60000;
        String offsetPrefix;
        // The sign is taken first and the minutes made positive, so the hour division below works
        // on a non-negative number.
        if (offsetMinutes < 0) {
            offsetPrefix = "-";
            offsetMinutes = -offsetMinutes;
        } else {
            offsetPrefix = "+";
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("utc");
        }
        builder.append(offsetPrefix);
        // Integer division drops leftover minutes, so an offset of +19800000 ms (330 minutes)
        // becomes "utc+5".
        builder.append(offsetMinutes / 60);
        return builder.toString();
    }

    public static String getFormattedTimeZone() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // getRawOffset excludes daylight saving, so the header shows the zone's standard offset
        // all year.
        return createGmtOffsetString(true, timeZone.getRawOffset());
    }

    private void prepareBuilderHeaders(Request.Builder builder) {
        // TextUtils.isEmpty is true for both null and "", so no Authorization header is sent until
        // a token is set.
        if (!TextUtils.isEmpty(networkConfig.token)) {
            builder.addHeader("Authorization", "Bearer " +
                    networkConfig.token);
        }
        builder.addHeader("device-id", DeviceInfo.getDeviceId());
        builder.addHeader("device-type", "android");
        builder.addHeader("country", Locale.getDefault().getCountry().toLowerCase());
        builder.addHeader("app-version", networkConfig.versionName);
        builder.addHeader("app", networkConfig.appId);
        // The idfa header repeats the same DeviceInfo.getDeviceId() value that device-id sends.
        builder.addHeader("idfa", DeviceInfo.getDeviceId());
        builder.addHeader("timezone", getFormattedTimeZone());
        builder.addHeader("language", LocaleUtil.currentLanguage());

        // Exactly one x-req-encrypt header is added on each request, with value "0" or "1".
        if (DeviceInfo.isEncryptionDisabled()) {
            builder.addHeader("x-req-encrypt", "0");
        } else {
            builder.addHeader("x-req-encrypt", "1");
        }
    }

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // newBuilder starts from a copy of the incoming request. addHeader appends, so a header of
        // the same name that is already on the request would be sent twice rather than replaced.
        Request.Builder builder = chain.request().newBuilder();
        prepareBuilderHeaders(builder);
        Request request = builder.build();
        return chain.proceed(request);
    }
}
