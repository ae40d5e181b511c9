/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the character jobs, answered
 * from the characters that users create here and from per-user state.
 *
 * - Create and edit: a user's own characters (name, prompt, content level, avatar, tags, description,
 *   intro message, voice, Telegram bot and group), the voice catalogue, the create limit.
 * - Knowledge Q&A: each character's question and answer pairs, replaced whole on save.
 * - Profile and publishing: the profile of a created character, its publish status (a publish request
 *   passes review at once and tells the creator through the red count of the create tab).
 * - Reports of a character, creator or plot card, kept with their category and reason.
 * - Creators: a creator's brief (counts, whether the viewer follows), their characters (others see the
 *   public ones), follow and unfollow, follower and following lists.
 * - Intimacy stages and earnings, worked out from the chats users had with the characters.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@SuppressWarnings("unchecked")
public final class CharacterEndpoints {

    /** CharacterBean.publish_status: 0 private, 1 in review, 3 public, 4 limited. */
    static final int PRIVATE = 0;
    static final int PUBLIC = 3;

    /** The create screen's limits: characters per user (error 100049), Q&A pairs per character (100053). */
    static final int CREATE_LIMIT = 20;
    static final int QA_LIMIT = 10;
    /** The tag dialog lets at most six tags be picked. */
    static final int TAG_LIMIT = 6;
    /** A Telegram bot token as BotFather gives it: the bot's number, a colon, then its secret. */
    private static final Pattern BOT_TOKEN = Pattern.compile("\\d{5,}:[A-Za-z0-9_-]{20,}");

    private static final Map<BackendStandIn, CharacterEndpoints> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendStandIn backend;
    /** CharacterBean fields of the characters users created, by id. */
    private final Map<Integer, Map<String, Object>> characters = new ConcurrentHashMap<>();
    /** QABean fields of each character's knowledge, in the creator's order. */
    private final Map<Integer, List<Map<String, Object>>> knowledge = new ConcurrentHashMap<>();
    /** Review results a creator has not seen yet (the create tab's red count). */
    private final Map<String, Integer> redCounts = new ConcurrentHashMap<>();
    /** The user ids following each creator, in the order they followed. */
    private final Map<String, Set<String>> followers = new ConcurrentHashMap<>();
    /** Every report received: ReportReq's fields plus the reporter's user_id and the kind. */
    private final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** CharacterVoiceResp.VoiceBean fields: the voices a character can speak with. */
    private final List<Map<String, Object>> voices = new ArrayList<>();
    /** The profile endpoint of the area installed before (the chat area's characters), if any. */
    private BackendStandIn.Endpoint earlierProfile;
    private int nextCharacterId = 1001;
    private int nextQaId = 1;

    private CharacterEndpoints(BackendStandIn backend) {
        this.backend = backend;
        voice("en-US-AriaNeural", "Aria", "Warm", "Female");
        voice("en-US-GuyNeural", "Guy", "Calm", "Male");
        voice("en-GB-SoniaNeural", "Sonia", "Bright", "British");
    }

    static void install(BackendStandIn backend) {
        CharacterEndpoints endpoints = new CharacterEndpoints(backend);
        INSTALLED.put(backend, endpoints);
        backend.route("POST", "gptx/v1/character/create/mine", endpoints::create);
        backend.route("GET", "gptx/v1/character/detail", endpoints::detail);
        backend.route("POST", "gptx/v1/character/update/mine/definition-profile-voice", endpoints::update);
        backend.route("GET", "gptx/v1/character/voice/list", endpoints::voiceList);
        backend.route("POST", "gptx/v1/character/tg_bot", endpoints::bindBot);
        backend.route("POST", "gptx/v1/character/tg_group/check", endpoints::checkGroup);
        backend.route("GET", "gptx/v1/character/mine/list", endpoints::mineList);
        backend.route("GET", "gptx/v1/character/mine/red-count", endpoints::redCount);
        backend.route("POST", "gptx/v1/character/mine/red-clear", endpoints::redClear);
        backend.route("GET", "gptx/v1/character/knowledge/qa-list", endpoints::qaList);
        backend.route("POST", "gptx/v1/character/knowledge/qa", endpoints::saveQa);
        endpoints.earlierProfile = backend.routeOf("GET", "gptx/v1/character/profile");
        backend.route("GET", "gptx/v1/character/profile", endpoints::profile);
        backend.route("POST", "gptx/v1/character/publish", endpoints::publish);
        backend.route("POST", "gptx/v1/character/report", request -> endpoints.report(request, "character"));
        backend.route("POST", "gptx/v1/character/creator/report", request -> endpoints.report(request, "creator"));
        backend.route("POST", "gptx/v1/plot/report", request -> endpoints.report(request, "plot"));
        backend.route("GET", "gptx/v1/character/creator/brief", endpoints::creatorBrief);
        backend.route("GET", "gptx/v1/character/other/list", endpoints::creatorCharacters);
        backend.route("POST", "gptx/v1/character/creator/follow", request -> endpoints.follow(request, true));
        backend.route("POST", "gptx/v1/character/creator/unfollow", request -> endpoints.follow(request, false));
        backend.route("GET", "gptx/v1/character/creator/follower-list", request -> endpoints.follows(request, false));
        backend.route("GET", "gptx/v1/character/creator/following-list", request -> endpoints.follows(request, true));
        backend.route("GET", "gptx/v1/character/intimacy", endpoints::intimacy);
        backend.route("GET", "gptx/v1/character/reward", endpoints::rewards);
        backend.route("GET", "gptx/v1/character/reward/list", endpoints::rewardList);
    }

    /** The reports the stand-in has received so far, oldest first (what the moderators would read). */
    public static List<Map<String, Object>> reports() throws IOException {
        return new ArrayList<>(INSTALLED.get(BackendStandIn.shared()).reports);
    }

    /**
     * The user of token has made a character and published it from another device: a public
     * character with a description and the categories of tagIds. Returns its id.
     */
    public static int publishedCharacter(String token, String name, String description, String... tagIds) throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        CharacterEndpoints endpoints = INSTALLED.get(backend);
        String userId = backend.usersByToken.get(token);
        if (userId == null) {
            throw new IllegalArgumentException("no such user");
        }
        synchronized (endpoints) {
            int id = endpoints.nextCharacterId;
            JsonObject create = new JsonObject();
            create.addProperty("character_name", name);
            create.addProperty("character_prompt", "You are " + name + ". " + description);
            create.addProperty("content_level", 1);
            endpoints.create(userId, create);
            Map<String, Object> character = endpoints.characters.get(id);
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String tagId : tagIds) {
                tags.add(MainEndpoints.tagOf(backend, tagId));
            }
            character.put("description", description);
            character.put("title", description);
            character.put("tags", tags);
            character.put("publish_status", PUBLIC);
            return id;
        }
    }

    /** The character a user created of id, for the plots that belong to it; null if none. */
    static Map<String, Object> createdCharacter(BackendStandIn backend, int id) {
        CharacterEndpoints endpoints = INSTALLED.get(backend);
        return endpoints == null ? null : endpoints.characters.get(id);
    }

    /**
     * The user of token has chatted with the character (on another device): the chat is the user's
     * most recent one, as the chat stream leaves it.
     */
    public static void chatted(String token, int characterId, String answer) throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        String userId = backend.usersByToken.get(token);
        Map<String, Object> character = INSTALLED.get(backend).anyCharacter(characterId);
        if (userId == null || character == null) {
            throw new IllegalArgumentException("no such user or character");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("completion", answer);
        message.put("chat_type", 0);
        message.put("message_id", Long.toHexString(System.nanoTime()));
        message.put("unread", 0);
        message.put("create_ts", System.currentTimeMillis() / 1000);
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("character", new LinkedHashMap<>(character));
        chat.put("message", message);
        synchronized (backend) {
            backend.recentChats.computeIfAbsent(userId, key -> new ArrayList<>()).add(0, chat);
        }
    }

    // ---- create and edit ----

    /** GptxApi.createMineCharacter (CreateCharacterReq): a new private character of the caller. */
    private synchronized MockResponse create(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        return create(userId, BackendStandIn.jsonBody(request));
    }

    private synchronized MockResponse create(String userId, JsonObject body) {
        String name = trimmed(BackendStandIn.string(body, "character_name"));
        String prompt = trimmed(BackendStandIn.string(body, "character_prompt"));
        if (name.isEmpty() || prompt.isEmpty()) {
            return backend.envelope(400, null, "character_name and character_prompt are required");
        }
        if (ownedBy(userId).size() >= CREATE_LIMIT) {
            return backend.envelope(100049, null, "create limit reached");
        }
        Map<String, Object> profile = backend.profiles.get(userId);
        Map<String, Object> character = new LinkedHashMap<>();
        character.put("id", nextCharacterId++);
        character.put("name", name);
        character.put("prompt", prompt);
        character.put("character_type", body.has("character_type") ? body.get("character_type").getAsInt() : 1);
        character.put("content_level", body.has("content_level") ? body.get("content_level").getAsInt() : 1);
        character.put("creator_id", userId);
        character.put("creator", profile.get("user_name"));
        character.put("auth", profile.get("auth"));
        character.put("img_link", "");
        character.put("description", "");
        character.put("greeting", "");
        character.put("intro_message_enabled", 0);
        character.put("tags", new ArrayList<>());
        character.put("voice_id", "");
        character.put("voice_enabled", 0);
        character.put("tg_bot_token", "");
        character.put("group_link", "");
        character.put("tg_group_member", 0);
        character.put("publish_status", PRIVATE);
        character.put("rejected_reason", "");
        character.put("level", 1);
        character.put("cur_level_exp", 0);
        character.put("next_level_exp", 100);
        character.put("cur_exp", 0);
        character.put("total_chat", 0);
        character.put("total_point", 0);
        characters.put((Integer) character.get("id"), character);
        return backend.envelope(200, Map.of("character", character), null);
    }

    /** GptxApi.getCharacterDetail: the whole definition of one of the caller's characters. */
    private MockResponse detail(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Map<String, Object> character = characters.get(BackendStandIn.intQuery(request, "character_id", -1));
        if (character == null || !userId.equals(character.get("creator_id"))) {
            return backend.envelope(404, null, "no such character of yours");
        }
        return backend.envelope(200, Map.of("character", withExperience(character)), null);
    }

    /**
     * GptxApi.updateCharacterProfileVoice (UpdateCharacterDetailReq): the definition, profile and voice
     * of one of the caller's characters. A field the request leaves out keeps its value, as the edit
     * form leaves out an empty description, an empty intro message and an empty tag list.
     */
    private synchronized MockResponse update(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> character = characters.get(body.has("character_id") ? body.get("character_id").getAsInt() : -1);
        if (character == null || !userId.equals(character.get("creator_id"))) {
            return backend.envelope(404, null, "no such character of yours");
        }
        JsonObject definition = object(body, "definition");
        JsonObject profile = object(body, "profile");
        JsonObject voice = object(body, "voice");
        String name = trimmed(BackendStandIn.string(definition, "character_name"));
        if (name.isEmpty()) {
            return backend.envelope(400, null, "character_name is required");
        }
        List<Map<String, Object>> tags = null;
        if (profile.has("tags") && profile.get("tags").isJsonArray()) {
            tags = new ArrayList<>();
            for (JsonElement tag : profile.getAsJsonArray("tags")) {
                Map<String, Object> category = MainEndpoints.tagOf(backend, BackendStandIn.string(tag.getAsJsonObject(), "tag_id"));
                if (category == null) {
                    return backend.envelope(400, null, "unknown tag");
                }
                if (!tags.contains(category)) {
                    tags.add(category);
                }
            }
            if (tags.size() > TAG_LIMIT) {
                return backend.envelope(400, null, "at most " + TAG_LIMIT + " tags");
            }
        }
        String voiceId = BackendStandIn.string(voice, "voice_id");
        int voiceEnabled = voice.has("voice_enabled") ? voice.get("voice_enabled").getAsInt() : 0;
        if (voiceEnabled == 1 && (voiceId == null || voiceOf(voiceId) == null)) {
            return backend.envelope(400, null, "pick a voice first");
        }
        character.put("name", name);
        if (definition.has("character_prompt")) {
            character.put("prompt", BackendStandIn.string(definition, "character_prompt"));
        }
        if (definition.has("content_level")) {
            character.put("content_level", definition.get("content_level").getAsInt());
        }
        if (profile.has("img_link")) {
            character.put("img_link", BackendStandIn.string(profile, "img_link"));
        }
        if (tags != null) {
            character.put("tags", tags);
        }
        if (profile.has("description")) {
            character.put("description", BackendStandIn.string(profile, "description"));
            character.put("title", BackendStandIn.string(profile, "description"));
        }
        if (profile.has("intro_message")) {
            character.put("greeting", BackendStandIn.string(profile, "intro_message"));
        }
        if (profile.has("intro_message_enabled")) {
            character.put("intro_message_enabled", profile.get("intro_message_enabled").getAsInt());
        }
        if (voiceId != null) {
            Map<String, Object> chosen = voiceOf(voiceId);
            character.put("voice_id", voiceId);
            character.put("voice_name", chosen == null ? null : chosen.get("voice_model_name"));
        }
        character.put("voice_enabled", voiceEnabled);
        return backend.envelope(200, Map.of("character", character), null);
    }

    /** GptxApi.getCharacterVoices: the voices a character can be given. */
    private MockResponse voiceList(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        return backend.envelope(200, Map.of("items", voices), null);
    }

    /**
     * GptxApi.bindTgBot (LinkTelegramBotReq): links a Telegram bot to one of the caller's characters. A
     * token that is not a bot token fails; one linked to another character already is 300016.
     */
    private synchronized MockResponse bindBot(RecordedRequest request) {
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> character = ownCharacter(request, body);
        if (character == null) {
            return backend.userOf(request) == null ? backend.unauthorized() : backend.envelope(404, null, "no such character of yours");
        }
        String token = trimmed(BackendStandIn.string(body, "tg_bot_token"));
        if (!BOT_TOKEN.matcher(token).matches()) {
            return backend.envelope(400, null, "not a Telegram bot token");
        }
        for (Map<String, Object> other : characters.values()) {
            if (other != character && token.equals(other.get("tg_bot_token"))) {
                return backend.envelope(300016, null, "this bot is linked to another character");
            }
        }
        character.put("tg_bot_token", token);
        return backend.envelope(200, Map.of("tg_bot_token", token), null);
    }

    /**
     * GptxApi.checkTgGroup (LinkTelegramGroupReq): links a Telegram group (its t.me link or @name) to
     * one of the caller's characters; a group linked to another character already is 300016.
     */
    private synchronized MockResponse checkGroup(RecordedRequest request) {
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> character = ownCharacter(request, body);
        if (character == null) {
            return backend.userOf(request) == null ? backend.unauthorized() : backend.envelope(404, null, "no such character of yours");
        }
        String group = trimmed(BackendStandIn.string(body, "tg_group"))
                .replaceFirst("^(https?://)?t\\.me/", "").replaceFirst("^@", "");
        if (!group.matches("[A-Za-z][A-Za-z0-9_]{4,31}")) {
            return backend.envelope(400, null, "not a Telegram group");
        }
        String link = "https://t.me/" + group;
        for (Map<String, Object> other : characters.values()) {
            if (other != character && link.equals(other.get("group_link"))) {
                return backend.envelope(300016, null, "this group is linked to another character");
            }
        }
        character.put("group_link", link);
        return backend.envelope(200, Map.of("group_link", link), null);
    }

    /** GptxApi.getMineCharacters: the caller's own characters, newest first. */
    private MockResponse mineList(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        List<Map<String, Object>> mine = ownedBy(userId);
        Collections.reverse(mine);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", 0);
        data.put("items", mine);
        return backend.envelope(200, data, null);
    }

    /** GptxApi.getMineRedCount: review results the caller has not seen. */
    private MockResponse redCount(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        return backend.envelope(200, Map.of("red_count", redCounts.getOrDefault(userId, 0)), null);
    }

    /** GptxApi.clearMineRedDots: the caller has seen the review results. */
    private MockResponse redClear(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        redCounts.remove(userId);
        return backend.envelope(200, Map.of(), null);
    }

    // ---- knowledge Q&A ----

    /** GptxApi.getCharacterQaList: the knowledge pairs of one of the caller's characters. */
    private MockResponse qaList(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        int characterId = BackendStandIn.intQuery(request, "character_id", -1);
        Map<String, Object> character = characters.get(characterId);
        if (character == null || !userId.equals(character.get("creator_id"))) {
            return backend.envelope(404, null, "no such character of yours");
        }
        return backend.envelope(200, Map.of("items", knowledge.getOrDefault(characterId, List.of())), null);
    }

    /**
     * GptxApi.createCharacterQa (UpdateCharacterQAListReq): the character's knowledge becomes the
     * request's pairs in their order; a pair with an id keeps it, a new pair gets one. Pairs with an
     * empty question or answer are refused, more than QA_LIMIT pairs are 100053.
     */
    private synchronized MockResponse saveQa(RecordedRequest request) {
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> character = ownCharacter(request, body);
        if (character == null) {
            return backend.userOf(request) == null ? backend.unauthorized() : backend.envelope(404, null, "no such character of yours");
        }
        JsonArray items = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
        if (items.size() > QA_LIMIT) {
            return backend.envelope(100053, null, "at most " + QA_LIMIT + " questions");
        }
        List<Map<String, Object>> pairs = new ArrayList<>();
        for (JsonElement item : items) {
            JsonObject pair = item.getAsJsonObject();
            String question = trimmed(BackendStandIn.string(pair, "question"));
            String answer = trimmed(BackendStandIn.string(pair, "answer"));
            if (question.isEmpty() || answer.isEmpty()) {
                return backend.envelope(400, null, "every question needs an answer");
            }
            Map<String, Object> saved = new LinkedHashMap<>();
            saved.put("id", pair.has("id") && !pair.get("id").isJsonNull() ? pair.get("id").getAsInt() : nextQaId++);
            saved.put("question", question);
            saved.put("answer", answer);
            pairs.add(saved);
        }
        knowledge.put((Integer) character.get("id"), pairs);
        return backend.envelope(200, Map.of("items", pairs), null);
    }

    // ---- profile, publishing and reports ----

    /**
     * GptxApi.getCharacterProfile (CharacterProfileResp): a created character (or, when no area
     * answered profiles before, a catalogue one) with its chat metrics, the caller's intimacy level
     * with it and its plot cards (none are made here). Other characters' profiles are the earlier
     * area's.
     */
    private MockResponse profile(RecordedRequest request) {
        String userId = backend.userOf(request);
        int id = BackendStandIn.intQuery(request, "character_id", -1);
        if (!characters.containsKey(id) && earlierProfile != null) {
            return earlierProfile.answer(request);
        }
        Map<String, Object> character = anyCharacter(id);
        if (character == null) {
            return backend.envelope(404, null, "no such character");
        }
        boolean owner = userId != null && userId.equals(character.get("creator_id"));
        if (!owner && (int) character.getOrDefault("publish_status", PUBLIC) != PUBLIC) {
            return backend.envelope(404, null, "this character is private");
        }
        int characterId = (Integer) character.get("id");
        Map<String, Object> metrics = new LinkedHashMap<>();
        metrics.put("total_user_cnt", chattersOf(characterId).size());
        metrics.put("total_msg_cnt", chattersOf(characterId).size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("metrics", metrics);
        data.put("intimacy", userId == null ? null : Map.of("level", stageOf(userId, characterId) + 1));
        data.put("character", withExperience(character));
        data.put("plot_cards", PlotEndpoints.cardsOf(backend, characterId));
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.publishCharacter (UpdatePublishStatusReq): 1 asks to make the character public (the
     * stand-in's review passes at once, and the creator gets a review result to see), 0 makes it
     * private again.
     */
    private synchronized MockResponse publish(RecordedRequest request) {
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> character = ownCharacter(request, body);
        if (character == null) {
            return backend.userOf(request) == null ? backend.unauthorized() : backend.envelope(404, null, "no such character of yours");
        }
        int wanted = body.has("publish_status") ? body.get("publish_status").getAsInt() : -1;
        if (wanted == 1) {
            String description = (String) character.get("description");
            if (description == null || description.isEmpty() || ((List<?>) character.get("tags")).isEmpty()) {
                return backend.envelope(100000, null, "add a description and tags before publishing");
            }
            character.put("publish_status", PUBLIC);
            redCounts.merge((String) character.get("creator_id"), 1, Integer::sum);
        } else if (wanted == 0) {
            character.put("publish_status", PRIVATE);
        } else {
            return backend.envelope(400, null, "publish_status is 0 or 1");
        }
        return backend.envelope(200, Map.of("character", character), null);
    }

    /**
     * GptxApi.reportCharacter / reportCreator / reportPlot (ReportReq): a report needs one of the
     * report categories (1001-1007), a reason and what it is about.
     */
    private MockResponse report(RecordedRequest request, String kind) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        int category = body.has("report_category_id") ? body.get("report_category_id").getAsInt() : 0;
        String reason = trimmed(BackendStandIn.string(body, "report_content"));
        if (category < 1001 || category > 1007 || reason.isEmpty()) {
            return backend.envelope(400, null, "a report needs a category and a reason");
        }
        String about = kind.equals("creator") ? BackendStandIn.string(body, "creator_id")
                : kind.equals("plot") ? BackendStandIn.string(body, "card_id")
                : body.has("character_id") && !body.get("character_id").isJsonNull() ? body.get("character_id").getAsString() : null;
        if (about == null || about.isEmpty() || about.equals("0")) {
            return backend.envelope(400, null, "nothing to report");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("kind", kind);
        report.put("about", about);
        report.put("report_category_id", category);
        report.put("report_content", reason);
        report.put("user_id", userId);
        reports.add(report);
        return backend.envelope(200, Map.of(), null);
    }

    // ---- creators ----

    /** GptxApi.getCreatorBrief (CreatorProfileResp): a creator's name, counts and the caller's follow status. */
    private MockResponse creatorBrief(RecordedRequest request) {
        String viewer = backend.userOf(request);
        String creatorId = request.getRequestUrl().queryParameter("creator_id");
        Map<String, Object> profile = creatorId == null ? null : backend.profiles.get(creatorId);
        if (profile == null) {
            return backend.envelope(404, null, "no such creator");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_name", profile.get("user_name"));
        data.put("profile_img_url", profile.get("profile_img_url"));
        data.put("twitter_name", profile.get("twitter_name"));
        data.put("auth", profile.get("auth"));
        data.put("sdid_mint", 0);
        data.put("character_count", shownTo(viewer, creatorId).size());
        data.put("follower_cnt", followersOf(creatorId).size());
        data.put("following_cnt", followingOf(creatorId).size());
        data.put("follow_status", viewer != null && followersOf(creatorId).contains(viewer) ? 1 : 0);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.getOtherCharacterList (user_id, content_level, page): a creator's characters up to the
     * content level, newest first, BackendStandIn.PAGE_SIZE a page; others see only the public ones.
     */
    private MockResponse creatorCharacters(RecordedRequest request) {
        String viewer = backend.userOf(request);
        String creatorId = request.getRequestUrl().queryParameter("user_id");
        int level = BackendStandIn.intQuery(request, "content_level", 1);
        int page = Math.max(1, BackendStandIn.intQuery(request, "page", 1));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> character : shownTo(viewer, creatorId)) {
            if ((int) character.get("content_level") <= level) {
                shown.add(character);
            }
        }
        Collections.reverse(shown);
        int from = Math.min(shown.size(), (page - 1) * BackendStandIn.PAGE_SIZE);
        int to = Math.min(shown.size(), from + BackendStandIn.PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", to < shown.size() ? 1 : 0);
        data.put("items", new ArrayList<>(shown.subList(from, to)));
        return backend.envelope(200, data, null);
    }

    /** GptxApi.followCreator / unfollowCreator (FollowReq): nobody follows themselves or a stranger id. */
    private synchronized MockResponse follow(RecordedRequest request, boolean follow) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String target = BackendStandIn.string(BackendStandIn.jsonBody(request), "target_user_id");
        if (target == null || !backend.profiles.containsKey(target)) {
            return backend.envelope(404, null, "no such creator");
        }
        if (target.equals(userId)) {
            return backend.envelope(400, null, "you can't follow yourself");
        }
        Set<String> of = followers.computeIfAbsent(target, key -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (follow) {
            of.add(userId);
        } else {
            of.remove(userId);
        }
        return backend.envelope(200, Map.of("follow_status", follow ? 1 : 0), null);
    }

    /** GptxApi.getCreatorFollowers / getCreatorFollowing (creator_id, page): FollowsResp, newest first. */
    private MockResponse follows(RecordedRequest request, boolean following) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        String creatorId = request.getRequestUrl().queryParameter("creator_id");
        int page = Math.max(1, BackendStandIn.intQuery(request, "page", 1));
        List<String> ids = new ArrayList<>(following ? followingOf(creatorId) : followersOf(creatorId));
        Collections.reverse(ids);
        int from = Math.min(ids.size(), (page - 1) * BackendStandIn.PAGE_SIZE);
        int to = Math.min(ids.size(), from + BackendStandIn.PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : ids.subList(from, to)) {
            Map<String, Object> profile = backend.profiles.get(id);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_id", id);
            item.put("user_name", profile.get("user_name"));
            item.put("profile_img_url", profile.get("profile_img_url"));
            item.put("character_count", String.valueOf(shownTo(null, id).size()));
            item.put("twitter_name", profile.get("twitter_name"));
            item.put("auth", profile.get("auth"));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", to < ids.size() ? 1 : 0);
        data.put("items", items);
        return backend.envelope(200, data, null);
    }

    // ---- intimacy and earnings ----

    /**
     * GptxApi.getCharacterIntimacy (PlotsIntimacyStageResp): stages from 0, each with one task:
     * chatting with the character (type 0, done once the caller has a chat with it), following its
     * creator (type 1, done once the caller follows) and chatting on. The current stage is the first
     * whose task is not done. Each stage rewards its badge, named after it, drawn with the stand-in's
     * placeholder picture.
     */
    private MockResponse intimacy(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        int characterId = BackendStandIn.intQuery(request, "character_id", -1);
        Map<String, Object> character = anyCharacter(characterId);
        if (character == null) {
            return backend.envelope(404, null, "no such character");
        }
        boolean chatted = chattersOf(characterId).contains(userId);
        boolean follows = followersOf((String) character.get("creator_id")).contains(userId);
        List<Map<String, Object>> stages = new ArrayList<>();
        stages.add(stage(0, "Strangers", task(1, "Chat with " + character.get("name"), 0, chatted)));
        stages.add(stage(1, "Acquaintances", task(2, "Follow " + character.get("creator"), 1, follows)));
        stages.add(stage(2, "Friends", task(3, "Tell " + character.get("name") + " a secret", 0, false)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cur_stage", stageOf(userId, characterId));
        data.put("stages", stages);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.getCharacterRewards (CharacterRewardsResp): the caller's characters, the users who chatted
     * with them and the points they earned (10 a chatter, all of them today's: the stand-in starts
     * empty each day).
     */
    private MockResponse rewards(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Set<String> users = new LinkedHashSet<>();
        for (Map<String, Object> character : ownedBy(userId)) {
            users.addAll(chattersOf((Integer) character.get("id")));
        }
        BigDecimal points = BigDecimal.valueOf(10L * users.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_user", users.size());
        data.put("total_character", ownedBy(userId).size());
        data.put("today_point", points);
        data.put("total_point", points);
        return backend.envelope(200, data, null);
    }

    /** GptxApi.getCharacterRewardList (type 0 today, 1 all): each of the caller's characters with its points. */
    private MockResponse rewardList(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> character : ownedBy(userId)) {
            Map<String, Object> item = new LinkedHashMap<>(character);
            item.put("total_point", BigDecimal.valueOf(10L * chattersOf((Integer) character.get("id")).size()));
            items.add(item);
        }
        return backend.envelope(200, Map.of("items", items), null);
    }

    // ---- state ----

    /** The caller's character that the body's character_id names, or null. */
    private Map<String, Object> ownCharacter(RecordedRequest request, JsonObject body) {
        String userId = backend.userOf(request);
        Map<String, Object> character = characters.get(body.has("character_id") ? body.get("character_id").getAsInt() : -1);
        return userId != null && character != null && userId.equals(character.get("creator_id")) ? character : null;
    }

    /** A character users created or one of the main screen's catalogue, or null. */
    private Map<String, Object> anyCharacter(int id) {
        Map<String, Object> character = characters.get(id);
        return character != null ? character : MainEndpoints.catalogueCharacter(backend, id);
    }

    /** A user's characters, the catalogue's for its creator, oldest first. */
    private List<Map<String, Object>> ownedBy(String userId) {
        List<Map<String, Object>> all = new ArrayList<>(characters.values());
        all.addAll(MainEndpoints.catalogue(backend).values());
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> character : all) {
            if (userId.equals(character.get("creator_id"))) {
                mine.add(character);
            }
        }
        mine.sort((a, b) -> Integer.compare((Integer) a.get("id"), (Integer) b.get("id")));
        return mine;
    }

    /** The creator's characters that viewer may see: all of them for the creator, the public ones for others. */
    private List<Map<String, Object>> shownTo(String viewer, String creatorId) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> character : creatorId == null ? List.<Map<String, Object>>of() : ownedBy(creatorId)) {
            if (creatorId.equals(viewer) || (int) character.get("publish_status") == PUBLIC) {
                shown.add(character);
            }
        }
        return shown;
    }

    private Set<String> followersOf(String creatorId) {
        return creatorId == null ? Set.of() : followers.getOrDefault(creatorId, Set.of());
    }

    private List<String> followingOf(String userId) {
        List<String> following = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : followers.entrySet()) {
            if (entry.getValue().contains(userId)) {
                following.add(entry.getKey());
            }
        }
        return following;
    }

    /** The users whose recent chats hold a chat with the character. */
    private Set<String> chattersOf(int characterId) {
        Set<String> users = new LinkedHashSet<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : backend.recentChats.entrySet()) {
            for (Map<String, Object> chat : new ArrayList<>(entry.getValue())) {
                Object character = chat.get("character");
                if (character instanceof Map && Integer.valueOf(characterId).equals(((Map<?, ?>) character).get("id"))) {
                    users.add(entry.getKey());
                }
            }
        }
        return users;
    }

    /** The intimacy stage userId reached with the character: 0, 1 after a chat, 2 after following its creator too. */
    private int stageOf(String userId, int characterId) {
        Map<String, Object> character = anyCharacter(characterId);
        if (character == null || !chattersOf(characterId).contains(userId)) {
            return 0;
        }
        return followersOf((String) character.get("creator_id")).contains(userId) ? 2 : 1;
    }

    /** The character with its level worked out from its chatters: 60 experience a chatter, 100 a level. */
    private Map<String, Object> withExperience(Map<String, Object> character) {
        int experience = 60 * chattersOf((Integer) character.get("id")).size();
        Map<String, Object> shown = new LinkedHashMap<>(character);
        shown.put("level", 1 + experience / 100);
        shown.put("cur_exp", experience);
        shown.put("cur_level_exp", experience - experience % 100);
        shown.put("next_level_exp", experience - experience % 100 + 100);
        shown.put("total_chat", chattersOf((Integer) character.get("id")).size());
        return shown;
    }

    private Map<String, Object> voiceOf(String voiceId) {
        for (Map<String, Object> voice : voices) {
            if (voice.get("voice_id").equals(voiceId)) {
                return voice;
            }
        }
        return null;
    }

    private void voice(String id, String name, String... tags) {
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("voice_id", id);
        voice.put("voice_display_name", name);
        voice.put("voice_model_name", id);
        voice.put("voice_img_link", "");
        voice.put("voice_demo_link", "");
        voice.put("voice_need_vip", 0);
        voice.put("voice_tags", List.of(tags));
        voice.put("voice_clone", 0);
        voices.add(voice);
    }

    private Map<String, Object> stage(int id, String name, Map<String, Object> task) {
        Map<String, Object> stage = new LinkedHashMap<>();
        stage.put("stage_id", id);
        stage.put("stage_name", name);
        stage.put("task_total_num", 1);
        stage.put("task_completed_num", (int) task.get("task_status"));
        stage.put("tasks", List.of(task));
        stage.put("rewards", List.of(reward(id + 1, name + " badge")));
        return stage;
    }

    /** A stage's reward (PlotsIntimacyStageResp.StageRewardsBean), its icon the placeholder picture. */
    private Map<String, Object> reward(int id, String name) {
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("task_id", id);
        reward.put("task_name", name);
        reward.put("task_icon", backend.url() + ChatEndpoints.PICTURE_PATH + "?reward=" + id);
        return reward;
    }

    private static Map<String, Object> task(int id, String name, int type, boolean done) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("task_id", id);
        task.put("task_name", name);
        task.put("task_type", type);
        task.put("task_status", done ? 1 : 0);
        return task;
    }

    private static JsonObject object(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonObject() ? json.getAsJsonObject(key) : new JsonObject();
    }

    private static String trimmed(String text) {
        return text == null ? "" : text.trim();
    }
}
