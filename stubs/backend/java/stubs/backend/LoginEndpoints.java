/*
 * Part of the backend stand-in (see BackendStandIn): the sign-in and sign-up endpoints of the login
 * jobs, answered from the stand-in's users. It also stands in for the mail server that delivers the
 * email login codes: a test reads a sent code with lastEmailCode().
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class LoginEndpoints {

    /** The app's error codes for a wrong email code and for the referral-code checks. */
    static final int INVALID_EMAIL_CODE = 100037;
    static final int OWN_REFERRAL_CODE = 100014;
    static final int UNKNOWN_REFERRAL_CODE = 100015;
    static final int REFERRAL_ALREADY_ENTERED = 100016;

    private static final int SOURCE_EMAIL = 2;

    private final BackendStandIn backend;
    private final SecureRandom random = new SecureRandom();
    /** The last code mailed to each address; a login with it uses it up. */
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** OAuth states handed out with an X authorization URL. */
    private final Set<String> twitterStates = ConcurrentHashMap.newKeySet();
    /** The inviter's user_id of each user who entered a referral code (TeamEndpoints reads the teams). */
    final Map<String, String> inviters = new ConcurrentHashMap<>();
    /** Users whose first chat message was sent. */
    private final Set<String> greeted = ConcurrentHashMap.newKeySet();
    /** The push token each user registered. */
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private LoginEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static LoginEndpoints install(BackendStandIn backend) {
        LoginEndpoints endpoints = new LoginEndpoints(backend);
        backend.route("POST", "gptx/v1/auth/email/code", endpoints::sendEmailCode);
        backend.route("POST", "gptx/v1/user/login-email", endpoints::loginWithEmail);
        backend.route("GET", "gptx/v1/auth/twitter/login-auth-url", endpoints::twitterLoginAuthUrl);
        backend.route("POST", "gptx/v1/referral/code", endpoints::submitReferralCode);
        backend.route("POST", "gptx/v1/character/chat/send", endpoints::sendCharacterChat);
        backend.route("POST", "gptx/v1/push-notification-token", endpoints::registerPushToken);
        return endpoints;
    }

    /** The last login code mailed to [email], or null. */
    String lastEmailCode(String email) {
        return emailCodes.get(email.trim().toLowerCase());
    }

    /** GptxApi.sendEmailCode (GetEmailCodeReq): mails a fresh six-digit code to the address. */
    private MockResponse sendEmailCode(RecordedRequest request) {
        String email = BackendStandIn.string(BackendStandIn.jsonBody(request), "email");
        if (email == null || !email.contains("@")) {
            return backend.envelope(400, null, "invalid email");
        }
        emailCodes.put(email.trim().toLowerCase(), String.format("%06d", random.nextInt(1_000_000)));
        return backend.envelope(200, null, null);
    }

    /** GptxApi.loginWithEmail (VerifyEmailReq): the mailed code signs the address's user in. */
    private synchronized MockResponse loginWithEmail(RecordedRequest request) {
        JsonObject body = BackendStandIn.jsonBody(request);
        String email = BackendStandIn.string(body, "email");
        String code = BackendStandIn.string(body, "code");
        if (email == null || code == null || !code.equals(emailCodes.get(email.trim().toLowerCase()))) {
            return backend.envelope(INVALID_EMAIL_CODE, null, "invalid code");
        }
        emailCodes.remove(email.trim().toLowerCase());
        return backend.envelope(200, backend.signIn(SOURCE_EMAIL + ":" + email.trim().toLowerCase(), SOURCE_EMAIL,
                email.trim()), null);
    }

    /**
     * GptxApi.getTwitterLoginAuthUrl: X's authorization page for this app, with a fresh state that
     * the callback hands back. The page itself is X's and is not stood in for.
     */
    private MockResponse twitterLoginAuthUrl(RecordedRequest request) {
        String state = UUID.randomUUID().toString().replace("-", "");
        twitterStates.add(state);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("auth_url", "https://x.com/i/oauth2/authorize?response_type=code&client_id=gptx"
                + "&redirect_uri=gptx%3A%2F%2Ftwitter%2Fcallback&scope=users.read&state=" + state);
        return backend.envelope(200, data, null);
    }

    /** Whether [state] came with an authorization URL; each state is good for one login. */
    boolean takeTwitterState(String state) {
        return state != null && twitterStates.remove(state);
    }

    /** GptxApi.submitReferralCode (ReferralInviteCodeReq): links the caller to the code's owner once. */
    private synchronized MockResponse submitReferralCode(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String code = BackendStandIn.string(BackendStandIn.jsonBody(request), "invite_code");
        String inviter = null;
        for (Map.Entry<String, Map<String, Object>> entry : backend.profiles.entrySet()) {
            if (code != null && code.trim().equalsIgnoreCase(String.valueOf(entry.getValue().get("invite_code")))) {
                inviter = entry.getKey();
            }
        }
        if (inviter == null) {
            return backend.envelope(UNKNOWN_REFERRAL_CODE, null, "invalid referral code");
        }
        if (inviter.equals(userId)) {
            return backend.envelope(OWN_REFERRAL_CODE, null, "own referral code");
        }
        if (inviters.putIfAbsent(userId, inviter) != null) {
            return backend.envelope(REFERRAL_ALREADY_ENTERED, null, "referral code already entered");
        }
        return backend.envelope(200, null, null);
    }

    /** GptxApi.sendCharacterChat: a new user's first chat message, sent once. */
    private MockResponse sendCharacterChat(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        greeted.add(userId);
        return backend.envelope(200, null, null);
    }

    /** GptxApi.registerPushToken: keeps the device's push token for the user. */
    private MockResponse registerPushToken(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        pushTokens.put(userId, String.valueOf(BackendStandIn.jsonBody(request)));
        return backend.envelope(200, null, null);
    }
}
