/*
 * Part of the backend stand-in (see BackendStandIn): the plots' endpoints. It keeps the
 * plot cards users create for a character, with their opening rounds, and each user's plot history
 * (the plots the user played, with the latest message), and answers the create screens' AI helpers (image-to-image too)
 * and the plot chat from the request. It makes no language and draws no pictures: an optimised
 * prompt or definition is put together from what the user typed, the opening rounds from the plot's
 * name and prologue, and a plot chat answer as the chat stream's is (BackendStandIn.answerTo). The
 * reference picture is uploaded to the upload server (VoiceEndpoints).
 *
 * The characters are the chat room's (ChatEndpoints hands its map over at install); its profile
 * lists a character's plot cards through cardsOf.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class PlotEndpoints {

    /** The app's error code for a card id that names no plot card. */
    static final int NO_SUCH_PLOT = 100050;

    private static final Map<BackendStandIn, PlotEndpoints> INSTALLED =
            java.util.Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendStandIn backend;
    /** CharacterBean fields by character id: the chat room's cast (see ChatEndpoints). */
    private Map<Integer, Map<String, Object>> characters = new ConcurrentHashMap<>();
    /** PlotsCardBean fields by card id, in the order they were created. */
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    /** Each user's plot history: card id to the latest message (LastMsgBean), newest last. */
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> history = new ConcurrentHashMap<>();

    private PlotEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static PlotEndpoints install(BackendStandIn backend) {
        PlotEndpoints endpoints = INSTALLED.computeIfAbsent(backend, PlotEndpoints::new);
        backend.route("POST", "gptx/v1/plot/optimize-image-prompt", endpoints::optimizeImagePrompt);
        backend.route("POST", "gptx/v1/plot/optimize-definition", endpoints::optimizeDefinition);
        backend.route("POST", "gptx/v1/aigc/image-2-image", endpoints::imageToImage);
        backend.route("POST", "gptx/v1/plot/prelude-round", endpoints::preludeRounds);
        backend.route("POST", "gptx/v1/plot/create", endpoints::create);
        backend.route("POST", "gptx/v1/plot/update", endpoints::update);
        backend.route("POST", "gptx/v1/plot/round-batch-upsert", endpoints::upsertRounds);
        backend.route("POST", "gptx/v1/plot/definition", endpoints::definition);
        backend.route("POST", "gptx/v1/plot/chat", endpoints::chat);
        backend.route("POST", "gptx/v1/plot/chat/record", endpoints::record);
        backend.route("GET", "gptx/v1/plot/history", endpoints::history);
        backend.route("POST", "gptx/v1/plot/remove", endpoints::remove);
        return endpoints;
    }

    /** The chat room's characters (ChatEndpoints calls this at install), which the plots belong to. */
    static void characters(BackendStandIn backend, Map<Integer, Map<String, Object>> cast) {
        INSTALLED.computeIfAbsent(backend, PlotEndpoints::new).characters = cast;
    }

    /** The plot cards of a character, oldest first, for the character profile's plot_cards. */
    static List<Map<String, Object>> cardsOf(BackendStandIn backend, int characterId) {
        PlotEndpoints endpoints = INSTALLED.get(backend);
        List<Map<String, Object>> list = new ArrayList<>();
        if (endpoints == null) {
            return list;
        }
        synchronized (endpoints) {
            for (Map<String, Object> card : endpoints.cards.values()) {
                if (Integer.valueOf(characterId).equals(card.get("character_id"))) {
                    list.add(new LinkedHashMap<>(card));
                }
            }
        }
        return list;
    }

    /** A character of the chat cast or one a user created (CharacterEndpoints), or null. */
    private Map<String, Object> character(int id) {
        Map<String, Object> character = characters.get(id);
        return character != null ? character : CharacterEndpoints.createdCharacter(backend, id);
    }

    // ---- create ----

    /**
     * GptxApi.optimizePlotImagePrompt (image_prompt, image_reference): the user's prompt, worded as
     * a fuller picture description. An empty prompt is refused.
     */
    private MockResponse optimizeImagePrompt(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String prompt = trimmed(body, "image_prompt");
        if (prompt.isEmpty()) {
            return backend.envelope(400, null, "empty image_prompt");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("image_prompt", "A detailed scene of " + prompt + ", soft light, wide shot");
        data.put("image_reference", BackendStandIn.string(body, "image_reference"));
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.generateImage2Image (Image2ImageReq): three pictures "drawn" from the reference picture
     * and the prompt. The stand-in draws nothing: each is the placeholder picture, at an address
     * that names the reference, the prompt and its number. A request without a reference picture
     * is refused.
     */
    private MockResponse imageToImage(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String reference = trimmed(body, "image_reference");
        if (reference.isEmpty()) {
            return backend.envelope(400, null, "no reference picture");
        }
        String prompt = trimmed(body, "image_prompt");
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            urls.add(okhttp3.HttpUrl.get(backend.url() + ChatEndpoints.PICTURE_PATH).newBuilder()
                    .addQueryParameter("from", reference)
                    .addQueryParameter("prompt", prompt)
                    .addQueryParameter("n", String.valueOf(i))
                    .build().toString());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("image_urls", urls);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.optimizePlotDefinition (PlotsOptimizeContentReq): a name, description and prologue,
     * each kept as typed or, when blank, put together from the other fields and the image prompt.
     */
    private MockResponse optimizeDefinition(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String name = trimmed(body, "plot_name");
        String description = trimmed(body, "plot_description");
        String prologue = trimmed(body, "character_prologue");
        String picture = trimmed(body, "image_prompt");
        String subject = !name.isEmpty() ? name : !picture.isEmpty() ? picture : "the picture";
        if (name.isEmpty()) {
            String[] words = subject.split("\\s+");
            StringBuilder title = new StringBuilder();
            for (int i = 0; i < Math.min(3, words.length); i++) {
                title.append(i > 0 ? " " : "").append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
            }
            name = title.toString();
        }
        if (description.isEmpty()) {
            description = "A story about " + subject + ".";
        }
        if (prologue.isEmpty()) {
            prologue = "So this is " + name + ". Where do we begin?";
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("plot_name", name);
        data.put("plot_description", description);
        data.put("character_prologue", prologue);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.generatePlotPrelude (PlotsGenerateGuidedReq): two opening rounds, each the
     * character's line and the user's, made from the plot's name, description and prologue. A plot
     * without a name or description gets none.
     */
    private MockResponse preludeRounds(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String name = trimmed(body, "plot_name");
        String description = trimmed(body, "plot_description");
        String prologue = trimmed(body, "character_prologue");
        if (name.isEmpty() || description.isEmpty()) {
            return backend.envelope(400, null, "a plot needs a name and a description");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(round(prologue.isEmpty() ? "Welcome to " + name + "." : prologue, "What is " + name + " about?"));
        items.add(round(description, "And what do we do first?"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", items);
        return backend.envelope(200, data, null);
    }

    private static Map<String, Object> round(String character, String user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("character", character);
        item.put("user", user);
        return item;
    }

    /**
     * GptxApi.createPlot (PlotsCreateReq): a new plot card of the character, by the caller, with its
     * opening rounds numbered. A plot needs a name, a description and a prologue.
     */
    private MockResponse create(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        int characterId = body.has("character_id") ? body.get("character_id").getAsInt() : 0;
        if (character(characterId) == null) {
            return backend.envelope(ChatEndpoints.NO_SUCH_CHARACTER, null, "no such character");
        }
        String refused = refuse(body);
        if (refused != null) {
            return backend.envelope(400, null, refused);
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        card.put("character_id", characterId);
        card.put("user_id", userId);
        card.put("create_ts", System.currentTimeMillis());
        card.put("unlock_level", 0);
        card.put("is_unlocked", 1);
        define(card, body);
        card.put("round_items", rounds(body.get("round_items")));
        synchronized (this) {
            cards.put((String) card.get("id"), card);
        }
        return backend.envelope(200, null, null);
    }

    /** GptxApi.updatePlot (PlotsCreateReq with card_id): the card's creator changes its definition. */
    private MockResponse update(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> card = ownCard(userId, BackendStandIn.string(body, "card_id"));
        if (card == null) {
            return backend.envelope(NO_SUCH_PLOT, null, "no such plot card of yours");
        }
        String refused = refuse(body);
        if (refused != null) {
            return backend.envelope(400, null, refused);
        }
        synchronized (this) {
            define(card, body);
        }
        return backend.envelope(200, null, null);
    }

    /** GptxApi.upsertPlotRounds (PlotsGuidedUpdateReq): the creator's new list of opening rounds. */
    private MockResponse upsertRounds(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> card = ownCard(userId, BackendStandIn.string(body, "card_id"));
        if (card == null) {
            return backend.envelope(NO_SUCH_PLOT, null, "no such plot card of yours");
        }
        synchronized (this) {
            card.put("round_items", rounds(body.get("round_items")));
        }
        return backend.envelope(200, null, null);
    }

    /** GptxApi.getPlotDetail (PlotsDetailReq): the card with its character (PlotsDetailResp). */
    private MockResponse definition(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> card = card(BackendStandIn.string(body, "card_id"));
        if (card == null) {
            return backend.envelope(NO_SUCH_PLOT, null, "no such plot card");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("character", character((Integer) card.get("character_id")));
        data.put("plotCard", card);
        return backend.envelope(200, data, null);
    }

    // ---- play ----

    /**
     * GptxApi.chatPlot (PlotsChatReq): the character's answer in the plot, made as the chat
     * stream's is, set in the plot by its name. The plot becomes the user's latest in the history.
     */
    private MockResponse chat(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> card = card(BackendStandIn.string(body, "card_id"));
        if (card == null) {
            return backend.envelope(NO_SUCH_PLOT, null, "no such plot card");
        }
        String prompt = trimmed(body, "user_content");
        if (prompt.isEmpty()) {
            return backend.envelope(400, null, "empty user_content");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("message_type", 1);
        message.put("message_content", "(" + card.get("plot_name") + ") " + BackendStandIn.answerTo(prompt));
        message.put("message_id", UUID.randomUUID().toString().replace("-", ""));
        played(userId, card, message);
        List<Map<String, Object>> messages = new ArrayList<>();
        messages.add(message);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("messages", messages);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.recordPlotChat (PlotsReportGuidedProgressReq): an opening round played in the room
     * (the character's line, or the user's when it has none) becomes the plot's latest message.
     */
    private MockResponse record(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        Map<String, Object> card = card(BackendStandIn.string(body, "card_id"));
        if (card == null) {
            return backend.envelope(NO_SUCH_PLOT, null, "no such plot card");
        }
        String line = trimmed(body, "message");
        boolean fromCharacter = !line.isEmpty();
        if (!fromCharacter) {
            line = trimmed(body, "user_content");
        }
        if (line.isEmpty()) {
            return backend.envelope(400, null, "nothing to record");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("message_type", fromCharacter ? 1 : 0);
        message.put("message_content", line);
        message.put("message_id", BackendStandIn.string(body, "message_id"));
        played(userId, card, message);
        return backend.envelope(200, null, null);
    }

    private synchronized void played(String userId, Map<String, Object> card, Map<String, Object> completion) {
        LinkedHashMap<String, Map<String, Object>> plays = history.computeIfAbsent(userId, key -> new LinkedHashMap<>());
        Map<String, Object> latest = new LinkedHashMap<>();
        latest.put("create_ts", System.currentTimeMillis());
        latest.put("completion", completion);
        plays.remove((String) card.get("id"));
        plays.put((String) card.get("id"), latest);
    }

    /** GptxApi.getPlotHistory(page): the plots the user played, latest first, PAGE_SIZE a page. */
    private MockResponse history(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Map<String, Object>> play : history.getOrDefault(userId, new LinkedHashMap<>()).entrySet()) {
                Map<String, Object> card = cards.get(play.getKey());
                if (card == null) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("plotCard", card);
                item.put("character", character((Integer) card.get("character_id")));
                item.put("lastestMsg", play.getValue());
                all.add(0, item);
            }
        }
        int page = BackendStandIn.intQuery(request, "page", 1);
        int from = Math.min(all.size(), Math.max(0, page - 1) * BackendStandIn.PAGE_SIZE);
        int to = Math.min(all.size(), from + BackendStandIn.PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", to < all.size() ? 1 : 0);
        data.put("items", new ArrayList<>(all.subList(from, to)));
        return backend.envelope(200, data, null);
    }

    /** GptxApi.removePlot (PlotsDeleteHistoryReq): the plot leaves the user's history. */
    private MockResponse remove(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String cardId = BackendStandIn.string(BackendStandIn.jsonBody(request), "card_id");
        synchronized (this) {
            LinkedHashMap<String, Map<String, Object>> plays = history.get(userId);
            if (cardId == null || plays == null || plays.remove(cardId) == null) {
                return backend.envelope(NO_SUCH_PLOT, null, "not in your history");
            }
        }
        return backend.envelope(200, null, null);
    }

    // ---- helpers ----

    private synchronized Map<String, Object> card(String cardId) {
        return cardId == null ? null : cards.get(cardId);
    }

    private synchronized Map<String, Object> ownCard(String userId, String cardId) {
        Map<String, Object> card = card(cardId);
        return card != null && userId.equals(card.get("user_id")) ? card : null;
    }

    /** Why a plot definition is refused (a blank name, description or prologue), or null. */
    private static String refuse(JsonObject body) {
        for (String field : new String[]{"plot_name", "plot_description", "character_prologue"}) {
            if (trimmed(body, field).isEmpty()) {
                return "missing " + field;
            }
        }
        return null;
    }

    private static void define(Map<String, Object> card, JsonObject body) {
        for (String field : new String[]{"plot_name", "plot_description", "character_prologue",
                "plot_img_link", "image_prompt", "image_reference"}) {
            card.put(field, trimmed(body, field));
        }
    }

    /** PlotsGuidedBean items as sent, numbered from 1 in their order (round_id). */
    private static List<Map<String, Object>> rounds(JsonElement items) {
        List<Map<String, Object>> rounds = new ArrayList<>();
        if (items == null || !items.isJsonArray()) {
            return rounds;
        }
        JsonArray array = items.getAsJsonArray();
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            String content = trimmed(item, "content");
            if (content.isEmpty()) {
                continue;
            }
            Map<String, Object> round = new LinkedHashMap<>();
            round.put("round_id", rounds.size() + 1);
            round.put("content_type", item.has("content_type") ? item.get("content_type").getAsInt() : 1);
            round.put("content", content);
            rounds.add(round);
        }
        return rounds;
    }

    private static String trimmed(JsonObject json, String key) {
        String value = BackendStandIn.string(json, key);
        return value == null ? "" : value.trim();
    }
}
