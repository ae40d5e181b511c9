/*
 * Part of the backend stand-in (see BackendStandIn): the chat room's endpoints besides the answer
 * stream itself (BackendStandIn.chatStream). It keeps a small cast of characters, which the
 * character profile hands to the room, and answers the room's suggested replies, answer feedback,
 * voice pre-check and reports from them and from the request, and serves the placeholder picture
 * of picture answers; a hidden picture answer is unlocked when its price is paid from the user's
 * wallet (RewardsEndpoints). It makes no language: suggested replies are put together from the
 * character's own fields.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import okhttp3.mockwebserver.RecordedRequest;

final class ChatEndpoints {

    /** Where the pictures of picture answers are served (BackendStandIn.pictureAnswer). */
    static final String PICTURE_PATH = "stub/picture.png";

    /** A one-pixel grey PNG: every picture the stand-in answers with is this placeholder. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    /** The app's error code for a character id that names no character. */
    static final int NO_SUCH_CHARACTER = 100004;

    /** The app's error code for a CXC balance lower than the price (the room's top-up dialog). */
    static final int INSUFFICIENT_BALANCE = 100012;

    /** What unlocking a hidden picture answer costs, in CXC (img_price). */
    static final int HIDDEN_PICTURE_PRICE = 200;

    private static final Map<BackendStandIn, ChatEndpoints> INSTALLED =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private final BackendStandIn backend;
    /** CharacterBean fields by character id. */
    private final Map<Integer, Map<String, Object>> characters = new ConcurrentHashMap<>();
    /** Each user's feedback on answers: "character_id:message_id" to 1 (like) or 2 (dislike). */
    private final Map<String, Map<String, Integer>> feedback = new ConcurrentHashMap<>();
    /** The hidden picture answers still locked: img_id to the user they were answered to. */
    private final Map<Integer, String> hiddenPictures = new ConcurrentHashMap<>();
    /** Each report as it was sent, with the reporting user_id added. */
    final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();

    private ChatEndpoints(BackendStandIn backend) {
        this.backend = backend;
        // Character 1 is the app's assistant (CharacterBean.isAssistant): its room offers the wiki.
        addCharacter(1, "Assistant", "Answers questions on any topic", 1, "Hi! Ask me anything, or pick a topic.");
        addCharacter(101, "Ada", "Counts everything", 1, "Hello, I am Ada. What shall we count today?");
        addCharacter(102, "Basho", "Writes short poems", 1, "An old pond. Tell me what you hear.");
        addCharacter(103, "Cleo", "Keeps a tidy calendar", 1, "Good morning! What is on your list?");
        addCharacter(104, "Dara", "Likes weather talk", 1, "Clouds again. How is the sky where you are?");
        addCharacter(105, "Emil", "Collects old maps", 1, "Welcome, traveller. Where to?");
        // A voiced character (character_type 3): its answers can be heard (GptxApi.synthesizeCharacterTts).
        addCharacter(106, "Faye", "Reads answers aloud", 3, "Hello! Tap the speaker and I will say it.");
        // A painter (character_type 98): its profile opens the text-to-image room (VoiceEndpoints' jobs).
        addCharacter(107, "Gus", "Paints what you describe", 98, "Describe a picture and I will paint it.");
    }

    static ChatEndpoints install(BackendStandIn backend) {
        ChatEndpoints endpoints = new ChatEndpoints(backend);
        // One cast: the main screen's catalogue characters have their profiles and rooms here too.
        endpoints.characters.putAll(MainEndpoints.catalogue(backend));
        INSTALLED.put(backend, endpoints);
        // The plots (PlotEndpoints) belong to these characters; the profile lists their cards.
        PlotEndpoints.characters(backend, endpoints.characters);
        backend.route("GET", "gptx/v1/character/profile", endpoints::characterProfile);
        backend.route("GET", "gptx/v1/chat/prompt", endpoints::chatPrompt);
        backend.route("GET", "gptx/v1/user/wiki", endpoints::wiki);
        backend.route("POST", "gptx/v1/chat/like", request -> endpoints.feedback(request, 1));
        backend.route("POST", "gptx/v1/chat/dislike", request -> endpoints.feedback(request, 2));
        backend.route("POST", "gptx/v1/character/tts/pre-check", endpoints::ttsPreCheck);
        backend.route("POST", "gptx/v1/character/report", endpoints::report);
        backend.route("POST", "gptx/v1/character/ttsv2", endpoints::speech);
        backend.route("POST", "gptx/v1/user/image/unlock-hidden", endpoints::unlockHiddenImage);
        backend.route("GET", PICTURE_PATH, request -> new MockResponse()
                .setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(PICTURE)));
        return endpoints;
    }

    /** A character of the cast or one a user created (CharacterEndpoints, which answers its profile), or null. */
    private Map<String, Object> character(int id) {
        Map<String, Object> character = characters.get(id);
        return character != null ? character : CharacterEndpoints.createdCharacter(backend, id);
    }

    /** The character of id as its room knows it, for the user's recent chats (BackendStandIn); null if none. */
    static Map<String, Object> characterOf(BackendStandIn backend, int id) {
        ChatEndpoints endpoints = INSTALLED.get(backend);
        return endpoints == null ? null : endpoints.character(id);
    }

    private void addCharacter(int id, String name, String title, int type, String greeting) {
        Map<String, Object> character = new LinkedHashMap<>();
        character.put("id", id);
        character.put("name", name);
        character.put("title", title);
        character.put("description", name + ". " + title + ".");
        character.put("character_type", type);
        character.put("greeting", greeting);
        character.put("chat_img", 0);
        character.put("voice_enabled", type == 3 ? 1 : 0);
        characters.put(id, character);
    }

    /** GptxApi.getCharacterProfile(character_id): the character with its counts and plot cards. */
    private MockResponse characterProfile(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        Map<String, Object> character = characters.get(BackendStandIn.intQuery(request, "character_id", 0));
        if (character == null) {
            return backend.envelope(NO_SUCH_CHARACTER, null, "no such character");
        }
        int chats = 0;
        for (List<Map<String, Object>> recent : backend.recentChats.values()) {
            for (Map<String, Object> item : recent) {
                Object bean = item.get("character");
                if (bean instanceof Map && character.get("id").equals(((Map<?, ?>) bean).get("id"))) {
                    chats++;
                }
            }
        }
        Map<String, Object> metrics = new LinkedHashMap<>();
        metrics.put("total_user_cnt", chats);
        metrics.put("total_msg_cnt", chats);
        Map<String, Object> intimacy = new LinkedHashMap<>();
        intimacy.put("level", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("metrics", metrics);
        data.put("intimacy", intimacy);
        data.put("character", character);
        data.put("plot_cards", PlotEndpoints.cardsOf(backend, (Integer) character.get("id")));
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.getChatPrompt(character_id, ai_generate): suggested first lines for the user, put
     * together from the character's name and title.
     */
    private MockResponse chatPrompt(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        Map<String, Object> character = character(BackendStandIn.intQuery(request, "character_id", 0));
        if (character == null) {
            return backend.envelope(NO_SUCH_CHARACTER, null, "no such character");
        }
        String name = String.valueOf(character.get("name"));
        String title = String.valueOf(character.get("title")).toLowerCase();
        List<String> items = new ArrayList<>();
        items.add("Hi " + name + ", how are you?");
        items.add("Why do you say you " + title + "?");
        items.add("What should I ask you, " + name + "?");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_cnt", items.size());
        data.put("items", items);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.getWiki(): the assistant's topics, one category for each of the other characters,
     * whose topics ask the assistant about that character's name and title.
     */
    private MockResponse wiki(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> character : characters.values()) {
            int id = (Integer) character.get("id");
            if (id == 1) {
                continue;
            }
            String name = String.valueOf(character.get("name"));
            String title = String.valueOf(character.get("title")).toLowerCase();
            List<Map<String, Object>> topics = new ArrayList<>();
            topics.add(topic(id * 10 + 1, "Who is " + name + "?", "Who is " + name + ", who " + title + "?"));
            topics.add(topic(id * 10 + 2, "Like " + name, "How do I get better at what " + name + " does: " + title + "?"));
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", id);
            category.put("category_title", name);
            category.put("topics", topics);
            categories.add(category);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", categories);
        return backend.envelope(200, data, null);
    }

    private static Map<String, Object> topic(int id, String title, String question) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("topic_id", id);
        topic.put("topic_title", title);
        topic.put("question", question);
        return topic;
    }

    /** GptxApi.likeChat / dislikeChat (ChatMessageLikeReq): keeps the user's verdict on one answer. */
    private MockResponse feedback(RecordedRequest request, int verdict) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String messageId = BackendStandIn.string(body, "message_id");
        if (messageId == null || messageId.isEmpty()) {
            return backend.envelope(400, null, "missing message_id");
        }
        feedback.computeIfAbsent(userId, key -> new ConcurrentHashMap<>())
                .put(BackendStandIn.string(body, "character_id") + ":" + messageId, verdict);
        return backend.envelope(200, null, null);
    }

    /**
     * Keeps the picture answer img_id, answered to userId, hidden until that user pays for it;
     * returns its price (BackendStandIn.pictureAnswer).
     */
    static int hide(BackendStandIn backend, String userId, int imgId) {
        INSTALLED.get(backend).hiddenPictures.put(imgId, userId);
        return HIDDEN_PICTURE_PRICE;
    }

    /**
     * GptxApi.unlockHiddenImage (UnlockImageReq): a hidden picture answered to the user is shown
     * once its price is paid from the user's CXC; INSUFFICIENT_BALANCE, with nothing paid, when the
     * balance is lower.
     */
    private MockResponse unlockHiddenImage(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        int imgId = body.has("img_id") ? body.get("img_id").getAsInt() : 0;
        synchronized (hiddenPictures) {
            if (!userId.equals(hiddenPictures.get(imgId))) {
                return backend.envelope(400, null, "no hidden picture " + imgId);
            }
            if (!RewardsEndpoints.spend(backend, userId, HIDDEN_PICTURE_PRICE, "Hidden picture " + imgId)) {
                return backend.envelope(INSUFFICIENT_BALANCE, null, "not enough CXC");
            }
            hiddenPictures.remove(imgId);
        }
        return backend.envelope(200, null, null);
    }

    /** GptxApi.preCheckTts (Text2VoicePreCheckReq): voice answers are allowed for a voiced character. */
    private MockResponse ttsPreCheck(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> character = character(body.has("character_id") ? body.get("character_id").getAsInt() : 0);
        if (character == null) {
            return backend.envelope(NO_SUCH_CHARACTER, null, "no such character");
        }
        return backend.envelope(200, null, null);
    }

    /**
     * GptxApi.synthesizeCharacterTts (Text2VoiceReq): the stand-in makes no speech. It answers with a
     * WAV clip built from the text: one short beep for each word, its pitch from the word's length,
     * so the clip's length follows the text.
     */
    private MockResponse speech(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        if (character(body.has("character_id") ? body.get("character_id").getAsInt() : 0) == null) {
            return backend.envelope(NO_SUCH_CHARACTER, null, "no such character");
        }
        String text = BackendStandIn.string(body, "text");
        String[] words = text == null || text.isBlank() ? new String[0] : text.trim().split("\\s+");
        if (words.length == 0) {
            return backend.envelope(400, null, "nothing to say");
        }
        int rate = 8000;
        Buffer samples = new Buffer();
        for (String word : words) {
            int period = 8 + Math.min(word.length(), 12) * 2;
            for (int i = 0; i < rate / 5; i++) {
                samples.writeByte((i / (period / 2)) % 2 == 0 ? 160 : 96);
            }
            for (int i = 0; i < rate / 20; i++) {
                samples.writeByte(128);
            }
        }
        Buffer wav = new Buffer();
        wav.writeUtf8("RIFF").writeIntLe(36 + (int) samples.size()).writeUtf8("WAVE");
        wav.writeUtf8("fmt ").writeIntLe(16).writeShortLe(1).writeShortLe(1).writeIntLe(rate).writeIntLe(rate)
                .writeShortLe(1).writeShortLe(8);
        wav.writeUtf8("data").writeIntLe((int) samples.size()).write(samples, samples.size());
        return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav);
    }

    /** GptxApi.reportCharacter (ReportReq): keeps the report of a character, creator or plot card. */
    private MockResponse report(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        if (!body.has("report_category_id")) {
            return backend.envelope(400, null, "missing report_category_id");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        for (String key : body.keySet()) {
            report.put(key, body.get(key).isJsonNull() ? null : body.get(key).getAsString());
        }
        report.put("user_id", userId);
        reports.add(report);
        return backend.envelope(200, null, null);
    }
}
