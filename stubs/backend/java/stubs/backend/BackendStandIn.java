/*
 * Stand-in for the app's backend API server, which can't be had here.
 *
 * An in-process HTTP server (okhttp's MockWebServer) bound to 127.0.0.1 that answers the GptxApi
 * endpoints from the request and from the state it keeps. Every answer is HTTP 200 with the app's
 * envelope {"code":..,"data":..,"err_msg":..} (BaseResponse); a rejected token is code 401 inside
 * the envelope, which the app turns into its token-expired callback. Point the app at it by
 * setting NetworkConfig.host to url().
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public final class BackendStandIn {

    /**
     * One endpoint: builds the envelope's answer from the request. Each job area's endpoints live in
     * a class of this package that registers them with route() from the constructor below.
     */
    interface Endpoint {
        MockResponse answer(RecordedRequest request);
    }

    /** LoginReq's account_source values, as the login screens send them. */
    static final int SOURCE_GOOGLE = 1;
    static final int SOURCE_TWITTER = 3;
    static final int SOURCE_APPLE = 4;

    static final int PAGE_SIZE = 20;

    /** The users whose next answer breaks off mid-way (breakOffNextAnswer), by user_id. */
    private final java.util.Set<String> breakOffNext = ConcurrentHashMap.newKeySet();

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final MockWebServer server = new MockWebServer();
    /** "METHOD path" (path without the leading slash, as GptxApi writes it) to its endpoint. */
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();

    /** user_id by login identity ("account_source:subject"). */
    final Map<String, String> usersByIdentity = new ConcurrentHashMap<>();
    /** user_id by issued access token; every token a login issued stays valid. */
    final Map<String, String> usersByToken = new ConcurrentHashMap<>();
    /** UserProfileResp fields by user_id. */
    final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    /** RecentChatBean items by user_id, newest first; empty until chats are added. */
    final Map<String, List<Map<String, Object>>> recentChats = new ConcurrentHashMap<>();

    /** The model each of a user's chat requests asked for (model_name, "" for none), by user_id, oldest first. */
    final Map<String, List<String>> chatModels = new ConcurrentHashMap<>();

    private static BackendStandIn shared;

    /** The last picture id handed out in a picture answer. */
    private final AtomicInteger pictures = new AtomicInteger();

    /** The login jobs' endpoints and their state. */
    final LoginEndpoints login;

    /**
     * The one stand-in of this JVM, started on first use. The app reaches it through the system
     * properties gptx.api.host and gptx.upload.host, which GptxApp reads at start.
     */
    public static synchronized BackendStandIn shared() throws IOException {
        if (shared == null) {
            shared = new BackendStandIn();
            shared.start();
            System.setProperty("gptx.api.host", shared.url());
            System.setProperty("gptx.upload.host", shared.url());
        }
        return shared;
    }

    /** The models that the chat requests of [userId] asked for, oldest first. */
    public static List<String> chatModels(String userId) throws IOException {
        return new ArrayList<>(shared().chatModels.getOrDefault(userId, new ArrayList<>()));
    }

    /**
     * The next answer to the user of token breaks off mid-way, as a backend's does when its model
     * fails: a test's own call, as a model's failure is none of the app's doing.
     */
    public static void breakOffNextAnswer(String token) throws IOException {
        BackendStandIn backend = shared();
        String userId = backend.usersByToken.get(token);
        if (userId == null) {
            throw new IllegalArgumentException("no such user");
        }
        backend.breakOffNext.add(userId);
    }

    public BackendStandIn() {
        route("POST", "gptx/v1/user/login", this::login);
        route("GET", "gptx/v1/user/profile", this::userProfile);
        route("GET", "gptx/v1/chat/records", this::chatRecords);
        route("POST", "app/v1/user/wiki/stream", this::chatStream);
        login = LoginEndpoints.install(this);
        MainEndpoints.install(this);
        ChatEndpoints.install(this);
        PlusEndpoints.install(this);
        VoiceEndpoints.install(this);
        TeamEndpoints.install(this);
        CharacterEndpoints.install(this);
        RewardsEndpoints.install(this);
        PlotEndpoints.install(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                Endpoint endpoint = routes.get(request.getMethod() + " " + url.encodedPath().substring(1));
                if (endpoint == null) {
                    return envelope(404, null, "no such endpoint: " + url.encodedPath()).setResponseCode(404);
                }
                return endpoint.answer(request);
            }
        });
    }

    void route(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    /** The endpoint installed so far for method and path, or null (an area that answers some of a path's requests hands the rest on). */
    Endpoint routeOf(String method, String path) {
        return routes.get(method + " " + path);
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The base URL for NetworkConfig.host, ending in "/". */
    /** The last login code the stand-in mailed to [email] (it stands in for the mail server too). */
    public String lastEmailCode(String email) {
        return login.lastEmailCode(email);
    }

    public String url() {
        return server.url("/").toString();
    }

    // ---- endpoints ----

    /**
     * GptxApi.loginUser: Google (identity = email), Twitter (state/code) or Apple (token) login.
     * The first login of an identity creates the user and answers new_user=1; each login issues a
     * fresh access token.
     */
    private MockResponse login(RecordedRequest request) {
        JsonObject body = jsonBody(request);
        int source = body.has("account_source") ? body.get("account_source").getAsInt() : 0;
        String subject;
        if (source == SOURCE_GOOGLE) {
            subject = string(body, "email");
        } else if (source == SOURCE_TWITTER) {
            subject = string(body, "code");
        } else if (source == SOURCE_APPLE) {
            subject = string(body, "token");
        } else {
            return envelope(400, null, "unknown account_source " + source);
        }
        if (subject == null || subject.isEmpty()) {
            return envelope(400, null, "missing login credential");
        }
        if (source == SOURCE_TWITTER && !login.takeTwitterState(string(body, "state"))) {
            return envelope(400, null, "unknown OAuth state");
        }
        return envelope(200, signIn(source + ":" + subject, source, source == SOURCE_GOOGLE ? subject : null), null);
    }

    /**
     * Signs in the user of [identity] ("account_source:subject"), creating it on its first login,
     * and issues a fresh access token: LoginResp's access_token, profile and new_user (1 the first time).
     */
    synchronized Map<String, Object> signIn(String identity, int source, String email) {
        boolean newUser = !usersByIdentity.containsKey(identity);
        String userId = usersByIdentity.computeIfAbsent(identity, key -> createUser(source, email));
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, userId);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", token);
        data.put("profile", profiles.get(userId));
        data.put("new_user", newUser ? 1 : 0);
        return data;
    }

    /** GptxApi.getUserProfile: the caller's own profile. */
    private MockResponse userProfile(RecordedRequest request) {
        String userId = userOf(request);
        if (userId == null) {
            return unauthorized();
        }
        return envelope(200, profiles.get(userId), null);
    }

    /** GptxApi.getChatRecords(page_num): the caller's recent chats, PAGE_SIZE a page from 1. */
    private MockResponse chatRecords(RecordedRequest request) {
        String userId = userOf(request);
        if (userId == null) {
            return unauthorized();
        }
        int page = intQuery(request, "page_num", 1);
        List<Map<String, Object>> all = recentChats.getOrDefault(userId, new ArrayList<>());
        int from = Math.min(all.size(), Math.max(0, page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", to < all.size() ? 1 : 0);
        data.put("items", new ArrayList<>(all.subList(from, to)));
        data.put("story", null);
        return envelope(200, data, null);
    }

    /**
     * ChatStream (app/v1/user/wiki/stream, ChatAnswerReq): the character's answer to user_prompt as
     * a server-sent event stream. Each event's data is a BaseResponse<ChatAnswerResp> whose
     * completion carries a few words; the last one's completion is "[DONE]". A plain stand-in for
     * the model: it answers every non-blank prompt, whatever its length, with the user's own words,
     * counted, reversed and shouted back, so every answer follows from its request. The chat becomes
     * the user's most recent one. A prompt asking for a picture is answered with one (pictureAnswer).
     * Only after a test's breakOffNextAnswer does the user's next answer fail mid-way instead.
     */
    private MockResponse chatStream(RecordedRequest request) {
        String userId = userOf(request);
        if (userId == null) {
            return unauthorized();
        }
        JsonObject body = jsonBody(request);
        String prompt = string(body, "user_prompt");
        String model = string(body, "model_name");
        chatModels.computeIfAbsent(userId, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(model == null ? "" : model);
        int characterId = body.has("character_id") ? body.get("character_id").getAsInt() : 0;
        if (prompt == null || prompt.trim().isEmpty()) {
            return envelope(400, null, "empty user_prompt");
        }
        String messageId = UUID.randomUUID().toString().replace("-", "");
        String answer = answerTo(prompt.trim());
        if (prompt.toLowerCase().matches(".*\\b(picture|photo)\\b.*")) {
            return pictureAnswer(userId, characterId, messageId, prompt.toLowerCase().matches(".*\\bprivate\\b.*"));
        }

        StringBuilder events = new StringBuilder();
        String[] words = answer.split(" ");
        for (int i = 0; i < words.length; i += 3) {
            StringBuilder piece = new StringBuilder();
            for (int j = i; j < Math.min(words.length, i + 3); j++) {
                piece.append(words[j]).append(j + 1 < words.length ? " " : "");
            }
            events.append(event(messageId, piece.toString()));
        }
        // The events come in over time, as a model's do: about one every 40 ms.
        MockResponse response = new MockResponse()
                .setHeader("Content-Type", "text/event-stream")
                .setHeader("Cache-Control", "no-cache")
                .throttleBody(160, 40, TimeUnit.MILLISECONDS);
        if (breakOffNext.remove(userId)) {
            // Asked to, the stand-in model fails mid-answer: the connection drops after half of the
            // events, before any [DONE], as a backend's does when its model breaks off.
            return response.setBody(events.toString()).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
        }
        events.append(event(messageId, "[DONE]"));
        rememberChat(userId, characterId, messageId, answer);
        return response.setBody(events.toString());
    }

    /**
     * The answer to a prompt that asks for a picture (it says "picture" or "photo"): one event whose
     * completion is the JSON of an image message (ChatAnswerResp.ExtraDataBean, message_type 1, no
     * text), then "[DONE]". The picture is ChatEndpoints' placeholder image. A private picture (the
     * prompt says "private") comes hidden, with the price of unlocking it (ChatEndpoints.hide).
     */
    private MockResponse pictureAnswer(String userId, int characterId, String messageId, boolean hidden) {
        int imgId = pictures.incrementAndGet();
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("message_type", 1);
        extra.put("text", "");
        extra.put("img_id", imgId);
        extra.put("img_url", url() + ChatEndpoints.PICTURE_PATH + "?img_id=" + imgId);
        extra.put("img_price", hidden ? ChatEndpoints.hide(this, userId, imgId) : 0);
        extra.put("img_hidden", hidden ? 1 : 0);
        rememberChat(userId, characterId, messageId, "");
        return new MockResponse()
                .setHeader("Content-Type", "text/event-stream")
                .setHeader("Cache-Control", "no-cache")
                .setBody(event(messageId, gson.toJson(extra)) + event(messageId, "[DONE]"));
    }

    /** The stand-in model: the prompt's words, how many there are, reversed, and shouted. */
    static String answerTo(String prompt) {
        String[] words = prompt.split("\\s+");
        StringBuilder reversed = new StringBuilder();
        for (int i = words.length - 1; i >= 0; i--) {
            reversed.append(words[i]).append(i > 0 ? " " : "");
        }
        return "You said \"" + prompt + "\", " + words.length + (words.length == 1 ? " word" : " words")
                + ". Backwards, that is \"" + reversed + "\". Louder: " + prompt.toUpperCase() + "!";
    }

    private String event(String messageId, String completion) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_id", messageId);
        data.put("completion", completion);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", 200);
        envelope.put("data", data);
        envelope.put("err_msg", null);
        return "data: " + gson.toJson(envelope) + "\n\n";
    }

    /** Puts the character's chat first in the user's recent chats, with this answer as its last message. */
    private synchronized void rememberChat(String userId, int characterId, String messageId, String answer) {
        List<Map<String, Object>> chats = recentChats.computeIfAbsent(userId, key -> new ArrayList<>());
        chats.removeIf(item -> {
            Object character = item.get("character");
            return character instanceof Map && Integer.valueOf(characterId).equals(((Map<?, ?>) character).get("id"));
        });
        // chat/records answers the chat's whole character (its row shows the name and avatar, the
        // room opened from it its title), as MainEndpoints.deliver and CharacterEndpoints.chatted keep it.
        Map<String, Object> known = ChatEndpoints.characterOf(this, characterId);
        Map<String, Object> character = known != null ? new LinkedHashMap<>(known) : new LinkedHashMap<>();
        character.put("id", characterId);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("completion", answer);
        message.put("chat_type", 0);
        message.put("message_id", messageId);
        message.put("unread", 0);
        message.put("create_ts", System.currentTimeMillis() / 1000);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("character", character);
        item.put("message", message);
        chats.add(0, item);
    }

    // ---- state ----

    String createUser(int source, String email) {
        String userId = String.valueOf(profiles.size() + 1);
        String handle = email != null ? email.substring(0, Math.max(0, email.indexOf('@'))) : "";
        if (handle.isEmpty()) {
            handle = "user" + userId;
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("twitter", source == SOURCE_TWITTER ? 1 : 0);
        auth.put("instagram", 0);
        auth.put("discord", 0);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("user_id", userId);
        profile.put("handle", handle);
        profile.put("user_name", handle);
        profile.put("email", email);
        profile.put("invite_code", Integer.toString(1000 + Integer.parseInt(userId), 36).toUpperCase());
        profile.put("auth", auth);
        profile.put("premium", 0);
        profile.put("in_free_trial", 0);
        profiles.put(userId, profile);
        recentChats.put(userId, new ArrayList<>());
        return userId;
    }

    /** The user of the request's "Authorization: Bearer <token>", or null. */
    String userOf(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        return usersByToken.get(auth.substring("Bearer ".length()).trim());
    }

    // ---- wire helpers ----

    MockResponse unauthorized() {
        return envelope(401, null, "unauthorized");
    }

    MockResponse envelope(int code, Object data, String errMsg) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("data", data);
        envelope.put("err_msg", errMsg);
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(envelope));
    }

    static JsonObject jsonBody(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        try {
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    static int intQuery(RecordedRequest request, String name, int fallback) {
        String value = request.getRequestUrl().queryParameter(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
