package app.util;

/**
 * Response payload decoding for bodies marked x-res-encrypt: 1.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * The app's response decryption is a hidden secret and is not rebuilt here. It always throws;
     * RespInterceptor catches that and keeps the response as it came.
     */
    public static String decrypt(String data) {
        throw new UnsupportedOperationException("response decryption is not available");
    }
}
