/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the main screen's jobs, answered
 * from a character catalogue and from per-user state.
 *
 * - Explore: the category list (per-user order after an edit), each category's characters, search over
 *   names, and hot groups (the characters that have a Telegram group).
 * - Chats: the unread messages of the user's recent chats. A character's message that the user has not
 *   read (characterWrites) puts its chat first with the message counted unread; chatting with the
 *   character (the chat stream) replaces the chat with a read one.
 * - Startup popups: the version check (an app older than the newest one the user's devices have
 *   reported gets an upgrade entry), the daily check-in with its 7-day streak, and yesterday's
 *   earnings (the check-in points claimed yesterday).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@SuppressWarnings("unchecked")
public final class MainEndpoints {

    /** CharacterBean.content_level: 1 safe for work, 2 not. A request's level admits characters up to it. */
    static final int SFW = 1;
    static final int NSFW = 2;

    /**
     * The catalogue's creator: a profile of its own that nobody signs in as, so that its page, its
     * characters and its followers answer as any creator's do. Its id is none that createUser gives.
     */
    static final String CREATOR = "gptx";
    static final String CREATOR_ID = "0";

    /** Check-in points of the 1st to 7th day of a streak; the streak starts again after day 7. */
    static final int[] CHECKIN_POINTS = {10, 20, 30, 40, 50, 60, 100};

    private static final Map<BackendStandIn, MainEndpoints> INSTALLED =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendStandIn backend;
    /** CharacterCategoryBean fields, in the default order; the first ("fixed") lists every character. */
    private final List<Map<String, Object>> tags = new ArrayList<>();
    /** CharacterBean fields, by id. */
    private final Map<Integer, Map<String, Object>> characters = new LinkedHashMap<>();
    /** The tag ids a user put first by editing the categories, in their order. */
    private final Map<String, List<String>> tagOrders = new ConcurrentHashMap<>();
    /** The days a user checked in, oldest first. */
    private final Map<String, List<LocalDate>> checkIns = new ConcurrentHashMap<>();
    /** The newest app version each user's devices have reported. */
    private final Map<String, int[]> newestVersions = new ConcurrentHashMap<>();

    private MainEndpoints(BackendStandIn backend) {
        this.backend = backend;
        Map<String, Object> creator = new LinkedHashMap<>();
        creator.put("user_id", CREATOR_ID);
        creator.put("handle", CREATOR);
        creator.put("user_name", CREATOR);
        creator.put("auth", Map.of("twitter", 0, "instagram", 0, "discord", 0));
        creator.put("premium", 0);
        backend.profiles.put(CREATOR_ID, creator);
        tag("1", "Popular", 1);
        tag("2", "Anime", 0);
        tag("3", "Games", 0);
        tag("4", "Romance", 0);
        tag("5", "Helpers", 0);
        character(111, "Luna", "Moon witch of the night market", SFW, 9200, "2", "4");
        character(112, "Kaito", "Swordsman who never loses a duel", SFW, 7100, "2", "3");
        character(113, "Pixel", "Retro arcade champion", SFW, 5400, "3");
        character(114, "Professor Oak Tree", "Answers any homework question", SFW, 3300, "5");
        character(115, "Scarlet", "A late-night confidante", NSFW, 8800, "4");
        character(116, "Chef Remy", "Cooks with whatever is in your fridge", SFW, 2100, "5");
        groupOf(111, "https://t.me/luna_night_market", 1250);
        groupOf(113, "https://t.me/pixel_arcade", 830);
        groupOf(115, "https://t.me/scarlet_lounge", 2040);
    }

    static void install(BackendStandIn backend) {
        MainEndpoints main = new MainEndpoints(backend);
        INSTALLED.put(backend, main);
        backend.route("GET", "gptx/v1/character/tag/list", main::tagList);
        backend.route("POST", "gptx/v1/character/tag/edit", main::editTags);
        backend.route("GET", "gptx/v1/character/list", main::characterList);
        backend.route("POST", "gptx/v1/character/search", main::search);
        backend.route("GET", "gptx/v1/group/hot", main::hotGroups);
        backend.route("GET", "gptx/v1/character/chat/unread-message-list", main::unreadMessages);
        backend.route("GET", "gptx/v1/user/version-check", main::versionCheck);
        backend.route("GET", "gptx/v1/user/guide-page", main::earnedYesterday);
        backend.route("GET", "gptx/v1/mission/reward", main::checkInState);
        backend.route("POST", "gptx/v1/mission/reward", main::checkIn);
    }

    /**
     * A message from the character named characterName to the user of token arrives while the app
     * is away (what the push service announces): the chat moves first in the user's recent chats and
     * the message counts as unread until the user chats with the character.
     */
    public static void characterWrites(String token, String characterName, String text) throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        MainEndpoints main = INSTALLED.get(backend);
        String userId = backend.usersByToken.get(token);
        Map<String, Object> character = main.byName(characterName);
        if (userId == null || character == null) {
            throw new IllegalArgumentException("no such user or character: " + characterName);
        }
        main.deliver(userId, character, text);
    }

    /** The instance installed on backend, for the other endpoint classes that read its state. */
    static MainEndpoints of(BackendStandIn backend) {
        return INSTALLED.get(backend);
    }

    /** The days the user checked in, oldest first. */
    List<LocalDate> checkInDays(String userId) {
        List<LocalDate> days = checkIns.getOrDefault(userId, List.of());
        synchronized (days) {
            return new ArrayList<>(days);
        }
    }

    /** The points each check-in of the user earned, by day, oldest first. */
    Map<LocalDate, Integer> checkInRewards(String userId) {
        List<LocalDate> days = checkInDays(userId);
        Map<LocalDate, Integer> rewards = new LinkedHashMap<>();
        for (LocalDate day : days) {
            rewards.put(day, CHECKIN_POINTS[streakBefore(days, day) % CHECKIN_POINTS.length]);
        }
        return rewards;
    }

    // ---- explore ----

    /** GptxApi.getCharacterTags: the categories, those the user ordered first. */
    private MockResponse tagList(RecordedRequest request) {
        String userId = backend.userOf(request);
        List<Map<String, Object>> ordered = new ArrayList<>();
        for (String id : userId == null ? List.<String>of() : tagOrders.getOrDefault(userId, List.of())) {
            Map<String, Object> tag = tagById(id);
            if (tag != null && !ordered.contains(tag)) {
                ordered.add(tag);
            }
        }
        for (Map<String, Object> tag : tags) {
            if (!ordered.contains(tag)) {
                ordered.add(tag);
            }
        }
        return backend.envelope(200, Map.of("tag_list", ordered), null);
    }

    /** GptxApi.editCharacterTag (EditCharacterTagReq): the order the user gave the categories. */
    private MockResponse editTags(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonElement list = BackendStandIn.jsonBody(request).get("tag_list");
        if (list == null || !list.isJsonArray()) {
            return backend.envelope(400, null, "missing tag_list");
        }
        List<String> order = new ArrayList<>();
        for (JsonElement id : list.getAsJsonArray()) {
            if (tagById(id.getAsString()) == null) {
                return backend.envelope(400, null, "unknown tag " + id.getAsString());
            }
            order.add(id.getAsString());
        }
        tagOrders.put(userId, order);
        return backend.envelope(200, null, null);
    }

    /**
     * GptxApi.getCharacterList(tag_id, content_level, page): the category's characters up to the
     * content level, most chatted first; the fixed category holds them all.
     */
    private MockResponse characterList(RecordedRequest request) {
        String tagId = request.getRequestUrl().queryParameter("tag_id");
        Map<String, Object> tag = tagById(tagId);
        if (tag == null) {
            return backend.envelope(400, null, "unknown tag " + tagId);
        }
        int level = BackendStandIn.intQuery(request, "content_level", SFW);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> character : characters.values()) {
            if (admits(level, character) && (isFixed(tag) || hasTag(character, tagId))) {
                found.add(character);
            }
        }
        found.sort(Comparator.comparingDouble(c -> -((Number) c.get("total_chat")).doubleValue()));
        return page(found, BackendStandIn.intQuery(request, "page", 1));
    }

    /** GptxApi.searchCharacters (SearchCharacterReq): characters whose name holds search_name. */
    private MockResponse search(RecordedRequest request) {
        JsonObject body = BackendStandIn.jsonBody(request);
        String query = BackendStandIn.string(body, "search_name");
        int level = body.has("content_level") ? body.get("content_level").getAsInt() : SFW;
        int page = body.has("page_num") ? body.get("page_num").getAsInt() : 1;
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> character : characters.values()) {
            String name = ((String) character.get("name")).toLowerCase(Locale.ROOT);
            if (!needle.isEmpty() && admits(level, character) && name.contains(needle)) {
                found.add(character);
            }
        }
        return page(found, page);
    }

    /** GptxApi.getHotGroups(page): the characters with a Telegram group, biggest group first. */
    private MockResponse hotGroups(RecordedRequest request) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> character : characters.values()) {
            if (character.get("group_link") != null) {
                found.add(character);
            }
        }
        found.sort(Comparator.comparingInt(c -> -(Integer) c.get("tg_group_member")));
        return page(found, BackendStandIn.intQuery(request, "page", 1));
    }

    // ---- chats ----

    /** GptxApi.getUnreadChatMessages: the characters of the user's recent chats with unread messages. */
    private MockResponse unreadMessages(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        List<Map<String, Object>> withUnread = new ArrayList<>();
        synchronized (backend) {
            for (Map<String, Object> chat : backend.recentChats.getOrDefault(userId, List.of())) {
                Map<?, ?> character = (Map<?, ?>) chat.get("character");
                Object unread = character == null ? null : character.get("unread_messages");
                if (unread instanceof List && !((List<?>) unread).isEmpty()) {
                    withUnread.add(new LinkedHashMap<>((Map<String, Object>) character));
                }
            }
        }
        return backend.envelope(200, Map.of("characters", withUnread), null);
    }

    /** Puts the character's chat first with text as one more unread last message. */
    private void deliver(String userId, Map<String, Object> character, String text) {
        synchronized (backend) {
            List<Map<String, Object>> chats = backend.recentChats.computeIfAbsent(userId, key -> new ArrayList<>());
            List<Object> unread = new ArrayList<>();
            for (Map<String, Object> chat : chats) {
                Map<?, ?> other = (Map<?, ?>) chat.get("character");
                if (other != null && character.get("id").equals(other.get("id")) && other.get("unread_messages") instanceof List) {
                    unread.addAll((List<?>) other.get("unread_messages"));
                }
            }
            chats.removeIf(chat -> chat.get("character") instanceof Map
                    && character.get("id").equals(((Map<?, ?>) chat.get("character")).get("id")));
            String messageId = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("message_id", messageId);
            message.put("message_type", 0);
            message.put("message_content", text);
            unread.add(message);
            Map<String, Object> shown = new LinkedHashMap<>(character);
            shown.put("unread_messages", unread);
            Map<String, Object> last = new LinkedHashMap<>();
            last.put("completion", text);
            last.put("chat_type", 0);
            last.put("message_id", messageId);
            last.put("unread", unread.size());
            last.put("create_ts", System.currentTimeMillis() / 1000);
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("character", shown);
            chat.put("message", last);
            chats.add(0, chat);
        }
    }

    // ---- startup popups ----

    /**
     * GptxApi.getVersionCheck: an upgrade entry when the request's app-version is older than the
     * newest version the user's devices have reported; none otherwise.
     */
    private MockResponse versionCheck(RecordedRequest request) {
        String userId = backend.userOf(request);
        int[] version = parseVersion(request.getHeader("app-version"));
        int[] newest = userId == null ? version : newestVersions.merge(userId, version,
                (known, reported) -> compare(reported, known) > 0 ? reported : known);
        List<Map<String, Object>> entries = new ArrayList<>();
        if (compare(version, newest) < 0) {
            Map<String, Object> upgrade = new LinkedHashMap<>();
            upgrade.put("version_code", versionCode(newest));
            upgrade.put("force_upgrade", 0);
            upgrade.put("description", "A newer version is out.");
            upgrade.put("biz_type", "FORCE_UPGRADE");
            upgrade.put("notice_id", null);
            upgrade.put("notice_content", null);
            upgrade.put("jump_url", null);
            entries.add(upgrade);
        }
        return backend.envelope(200, entries, null);
    }

    /**
     * GptxApi.getGuidePage: the check-in points the user claimed yesterday, or no data when there
     * were none (the app then goes on to the next popup).
     */
    private MockResponse earnedYesterday(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        LocalDate yesterday = LocalDate.now().minusDays(1);
        List<LocalDate> days = checkIns.getOrDefault(userId, List.of());
        if (!days.contains(yesterday)) {
            return backend.envelope(200, null, null);
        }
        int streakDay = streakBefore(days, yesterday);
        Map<String, Object> earned = new LinkedHashMap<>();
        earned.put("yesterday_cxt_point", CHECKIN_POINTS[streakDay % CHECKIN_POINTS.length]);
        earned.put("booster", null);
        earned.put("defeat", null);
        return backend.envelope(200, earned, null);
    }

    /** GptxApi.getMissionReward: today's check-in state (the app's "next popup"). */
    private MockResponse checkInState(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        return backend.envelope(200, checkInResp(userId, 0), null);
    }

    /** GptxApi.claimMissionReward: checks the user in for today, once a day. */
    private MockResponse checkIn(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        LocalDate today = LocalDate.now();
        List<LocalDate> days = checkIns.computeIfAbsent(userId, key -> Collections.synchronizedList(new ArrayList<>()));
        synchronized (days) {
            if (days.contains(today)) {
                return backend.envelope(400, null, "already checked in today");
            }
            int reward = CHECKIN_POINTS[streakBefore(days, today) % CHECKIN_POINTS.length];
            days.add(today);
            return backend.envelope(200, checkInResp(userId, reward), null);
        }
    }

    /** TaskRewardResp: the streak's day count so far, whether today is done, and the 7 days' points. */
    private Map<String, Object> checkInResp(String userId, int rewardNum) {
        LocalDate today = LocalDate.now();
        List<LocalDate> days = checkIns.getOrDefault(userId, List.of());
        boolean done = days.contains(today);
        int streak = streakBefore(days, today) % CHECKIN_POINTS.length;
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (int i = 0; i < CHECKIN_POINTS.length; i++) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day", i + 1);
            day.put("reward_num", CHECKIN_POINTS[i]);
            day.put("reward_point", CHECKIN_POINTS[i]);
            rewards.add(day);
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("title", "Daily check-in");
        resp.put("days", done ? streak + 1 : streak);
        resp.put("status", done ? 1 : 0);
        resp.put("reward_num", rewardNum);
        resp.put("reward", rewards);
        return resp;
    }

    /** How many days in a row, ending the day before day, the user checked in. */
    private static int streakBefore(List<LocalDate> days, LocalDate day) {
        int streak = 0;
        while (days.contains(day.minusDays(streak + 1))) {
            streak++;
        }
        return streak;
    }

    // ---- catalogue ----

    private void tag(String id, String name, int fixed) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", id);
        tag.put("name", name);
        tag.put("fixed", fixed);
        tags.add(tag);
    }

    private void character(int id, String name, String description, int level, int chats, String... tagIds) {
        List<Map<String, Object>> ofTags = new ArrayList<>();
        for (String tagId : tagIds) {
            ofTags.add(tagById(tagId));
        }
        Map<String, Object> character = new LinkedHashMap<>();
        character.put("id", id);
        character.put("name", name);
        character.put("title", description);
        character.put("description", description);
        character.put("creator", CREATOR);
        character.put("creator_id", CREATOR_ID);
        character.put("publish_status", CharacterEndpoints.PUBLIC);
        character.put("total_chat", chats);
        character.put("character_type", 0);
        character.put("content_level", level);
        character.put("greeting", "Hello, I am " + name + ".");
        character.put("tags", ofTags);
        character.put("group_link", null);
        character.put("tg_group_member", 0);
        characters.put(id, character);
    }

    private void groupOf(int characterId, String link, int members) {
        characters.get(characterId).put("group_link", link);
        characters.get(characterId).put("tg_group_member", members);
    }

    /** The catalogue character of id, for the areas that show any character (CharacterEndpoints); null if none. */
    static Map<String, Object> catalogueCharacter(BackendStandIn backend, int id) {
        MainEndpoints main = INSTALLED.get(backend);
        return main == null ? null : main.characters.get(id);
    }

    /** The catalogue, for the chat area, whose rooms and profiles answer these characters too. */
    static Map<Integer, Map<String, Object>> catalogue(BackendStandIn backend) {
        MainEndpoints main = INSTALLED.get(backend);
        return main == null ? Map.of() : main.characters;
    }

    /** The category of id, for the areas whose characters carry tags (CharacterEndpoints); null if none. */
    static Map<String, Object> tagOf(BackendStandIn backend, String id) {
        MainEndpoints main = INSTALLED.get(backend);
        return main == null || id == null ? null : main.tagById(id);
    }

    private Map<String, Object> tagById(String id) {
        for (Map<String, Object> tag : tags) {
            if (tag.get("id").equals(id)) {
                return tag;
            }
        }
        return null;
    }

    private Map<String, Object> byName(String name) {
        for (Map<String, Object> character : characters.values()) {
            if (character.get("name").equals(name)) {
                return character;
            }
        }
        return null;
    }

    private static boolean isFixed(Map<String, Object> tag) {
        return Integer.valueOf(1).equals(tag.get("fixed"));
    }

    private static boolean hasTag(Map<String, Object> character, String tagId) {
        for (Object tag : (List<?>) character.get("tags")) {
            if (tagId.equals(((Map<?, ?>) tag).get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean admits(int level, Map<String, Object> character) {
        return (Integer) character.get("content_level") <= level;
    }

    /** CharacterListResp: one page of all, BackendStandIn.PAGE_SIZE a page from 1. */
    private MockResponse page(List<Map<String, Object>> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page - 1) * BackendStandIn.PAGE_SIZE);
        int to = Math.min(all.size(), from + BackendStandIn.PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", to < all.size() ? 1 : 0);
        data.put("items", new ArrayList<>(all.subList(from, to)));
        return backend.envelope(200, data, null);
    }

    private static int[] parseVersion(String name) {
        if (name == null || name.isEmpty()) {
            return new int[] {0};
        }
        String[] parts = name.split("[^0-9]+");
        List<Integer> numbers = new ArrayList<>();
        for (String part : parts) {
            if (!part.isEmpty()) {
                numbers.add(Integer.parseInt(part));
            }
        }
        return numbers.stream().mapToInt(Integer::intValue).toArray();
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /** "1.2.3" as 10203, the form of CheckVersionResp.version_code. */
    private static int versionCode(int[] version) {
        int code = 0;
        for (int i = 0; i < 3; i++) {
            code = code * 100 + (i < version.length ? version[i] : 0);
        }
        return code;
    }
}
