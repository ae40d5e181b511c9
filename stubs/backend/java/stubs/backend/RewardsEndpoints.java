/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the rewards economy,
 * answered from per-user state.
 *
 * - Profile: the user's name and avatar (user/profile POST, user/upload).
 * - Verification: the ways a user has verified (X, Discord, email, Telegram); an email is verified with
 *   the code that auth/email/code (LoginEndpoints) mailed to it, Discord with the code its sign-in gave
 *   the app (auth/discord). Each way verified earns CAI points.
 * - Wallet: a ledger per user. CXC comes from the daily check-ins (kept by MainEndpoints), mission
 *   rewards and the gold mined by tapping, and goes to minting tools; CAI points come from check-ins and
 *   verifications. The wallet detail, the CXC history and the daily CAI history are read from it.
 * - Free CXC: the notification mission (claimable once the device has sent its push token), the Plus
 *   members' claim days of the week.
 * - Digging: the user's hoes and carts (the first of each equipped), the day's mining (started once per
 *   24 hours, full at the cart's gold limit), taps reported with a one-time nonce, the boost, minting the
 *   next tool with CXC.
 * - Badges and seasons: badges follow the verifications and the check-in days; the preseason and season
 *   1 totals are the user's CAI points.
 * - CXT airdrop screens: the leaderboard ranks every user by the CAI points of their ledgers in the period
 *   (yesterday, the last seven days); the details read the daily and monthly histories above.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@SuppressWarnings("unchecked")
public final class RewardsEndpoints {

    /** VerificationItem.category: the ways of verifying, in the list's order. */
    static final int VERIFY_X = 1;
    static final int VERIFY_DISCORD = 2;
    static final int VERIFY_EMAIL = 4;
    static final int VERIFY_TELEGRAM = 5;
    private static final int[] VERIFY_WAYS = {VERIFY_X, VERIFY_DISCORD, VERIFY_EMAIL, VERIFY_TELEGRAM};
    /** CAI points a verified way earns. */
    static final int VERIFY_POINTS = 500;

    /** WalletTx.type / amount_type: 6 is the free CXC (check-ins, missions, digging); 2 spending; 3 bought. */
    static final int TX_FREE = 6;
    static final int TX_SPENT = 2;
    static final int TX_BOUGHT = 3;

    /** EarnMissItem: the notification mission and its states. */
    static final int MISSION_NOTIFICATION = 2;
    static final int MISSION_OPEN = 0;
    static final int MISSION_REWARDING = 2;
    static final int MISSION_DONE = 3;
    static final int MISSION_REWARD = 200;
    /** CXC a Plus member claims for each day of the week checked in. */
    static final int PLUS_DAILY_CXC = 10000;

    /** MineTool levels 1-3: a hoe's gold per tap, a cart's daily gold limit, the CXC a mint costs. */
    static final int[] HOE_RATES = {1, 2, 3};
    static final int[] CART_LIMITS = {300, 1000, 3000};
    static final int[] MINT_PRICES = {0, 10, 300};
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** MineBoostResp.last_time: seconds a boost lasts. */
    public static final int BOOST_SECONDS = 100;

    private static final Map<BackendStandIn, RewardsEndpoints> INSTALLED =
            Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private final BackendStandIn backend;
    /** Ledger entries by user_id, oldest first (check-ins are added from MainEndpoints when read). */
    private final Map<String, List<Entry>> ledgers = new ConcurrentHashMap<>();
    /** The verified ways by user_id. */
    private final Map<String, Set<Integer>> verified = new ConcurrentHashMap<>();
    /** The user each X OAuth state was issued to, until X's code comes back with it. */
    private final Map<String, String> twitterStates = new ConcurrentHashMap<>();
    /** The email address each user verified. */
    private final Map<String, String> emails = new ConcurrentHashMap<>();
    /** The notification mission's state by user_id. */
    private final Map<String, Integer> missions = new ConcurrentHashMap<>();
    /** Digging state by user_id. */
    private final Map<String, Mine> mines = new ConcurrentHashMap<>();

    /** One ledger line: CXC ("gold") or CAI points. */
    private static final class Entry {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final boolean cxc;
        final BigDecimal amount;
        final String name;
        final int type;
        final long ts;

        Entry(boolean cxc, BigDecimal amount, String name, int type, long ts) {
            this.cxc = cxc;
            this.amount = amount;
            this.name = name;
            this.type = type;
            this.ts = ts;
        }

        LocalDate day() {
            return java.time.Instant.ofEpochMilli(ts).atZone(ZoneId.systemDefault()).toLocalDate();
        }
    }

    /** A user's digging: equipped and owned tool levels, the day's start and gold. */
    private static final class Mine {
        int hoeLevel = 1;
        int cartLevel = 1;
        int ownedHoes = 1;
        int ownedCarts = 1;
        long startTime;
        long lastMintTime;
        /** Gold of the taps reported today, and of the days before. */
        int tappedToday;
        long earlierGold;
        final Set<String> nonces = new LinkedHashSet<>();
    }

    private RewardsEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static void install(BackendStandIn backend) {
        RewardsEndpoints rewards = new RewardsEndpoints(backend);
        INSTALLED.put(backend, rewards);
        backend.route("POST", "gptx/v1/user/profile", rewards::updateProfile);
        backend.route("POST", "gptx/v1/user/upload", rewards::upload);
        backend.route("GET", "gptx/v1/user/verify", rewards::verifyList);
        backend.route("POST", "gptx/v1/user/email", rewards::verifyEmail);
        backend.route("POST", "gptx/v1/auth/email", rewards::verifyEmail);
        backend.route("GET", "gptx/v1/auth/twitter/auth-url", rewards::twitterAuthUrl);
        backend.route("POST", "gptx/v1/auth/twitter/auth-code", rewards::submitTwitterAuthCode);
        backend.route("POST", "gptx/v1/auth/discord", rewards::verifyDiscord);
        // Installed after PlusEndpoints: this answer replaces its wallet/detail and counts its packs.
        backend.route("GET", "gptx/v1/wallet/detail", rewards::walletDetail);
        backend.route("GET", "gptx/v1/wallet/transaction", rewards::transactions);
        backend.route("GET", "gptx/v1/wallet/transaction/day", rewards::transactionDays);
        backend.route("GET", "gptx/v1/wallet/transaction/month", rewards::transactionMonths);
        backend.route("GET", "gptx/v1/wallet/cxt/leaderboard", rewards::cxtLeaderboard);
        backend.route("GET", "gptx/v1/mission/earn", rewards::missionList);
        backend.route("POST", "gptx/v1/mission/earn/collect", rewards::collectMission);
        backend.route("GET", "gptx/v1/reward/detail", rewards::plusClaimDays);
        backend.route("GET", "gptx/v1/badges/list", rewards::badgesList);
        backend.route("GET", "gptx/v1/badges/mine", rewards::badgesMine);
        backend.route("GET", "gptx/v1/user/preseason-cxt", rewards::preseason);
        backend.route("GET", "gptx/v1/user/session", rewards::season1);
        backend.route("GET", "gptx/v1/mine/detail", rewards::mineDetail);
        backend.route("GET", "gptx/v1/mine/gold", rewards::mineGold);
        backend.route("POST", "gptx/v1/mine/start", rewards::startMine);
        backend.route("GET", "gptx/v1/mine/server", rewards::mineNonce);
        backend.route("POST", "gptx/v1/mine/tap", rewards::tapMine);
        backend.route("POST", "gptx/v1/mine/boost", rewards::boostMine);
        backend.route("POST", "gptx/v1/mine/mint", rewards::mintTool);
    }

    /** The gold of the taps the app of token's user has reported today. */
    public static int tappedGold(String token) throws java.io.IOException {
        BackendStandIn backend = BackendStandIn.shared();
        Mine mine = INSTALLED.get(backend).mines.get(backend.usersByToken.get(token));
        if (mine == null) {
            return 0;
        }
        synchronized (mine) {
            return mine.tappedToday;
        }
    }

    // ---- profile ----

    /** GptxApi.updateUserProfile (UpdateUserProfileReq): a new name and/or avatar. */
    private MockResponse updateProfile(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String name = BackendStandIn.string(body, "user_name");
        String avatar = BackendStandIn.string(body, "profile_img_url");
        Map<String, Object> profile = backend.profiles.get(userId);
        if (name != null) {
            if (name.trim().isEmpty() || name.trim().length() > 30) {
                return backend.envelope(400, null, "a user name has 1 to 30 characters");
            }
            profile.put("user_name", name.trim());
        }
        if (avatar != null) {
            profile.put("profile_img_url", avatar);
        }
        return backend.envelope(200, profile, null);
    }

    /** GptxApi.uploadUserPhoto (multipart "file"): keeps nothing but answers where the picture lives. */
    private MockResponse upload(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        if (request.getBodySize() <= 0) {
            return backend.envelope(400, null, "no file");
        }
        return backend.envelope(200, Map.of("url", backend.url() + "uploads/" + UUID.randomUUID() + ".jpg"), null);
    }

    // ---- verification ----

    /** GptxApi.getUserVerify: each way with its status and the points it earns. */
    private MockResponse verifyList(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Set<Integer> done = verifiedOf(userId);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int way : VERIFY_WAYS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("category", way);
            item.put("status", done.contains(way) ? 1 : 0);
            item.put("email", way == VERIFY_EMAIL ? emails.get(userId) : null);
            item.put("reward", Map.of("reward_cxt", VERIFY_POINTS));
            items.add(item);
        }
        return backend.envelope(200, Map.of("verification", Map.of("items", items)), null);
    }

    /** GptxApi.updateUserEmail / submitEmailAuth (VerifyEmailReq): the code mailed to the address verifies it. */
    private MockResponse verifyEmail(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String email = BackendStandIn.string(body, "email");
        String code = BackendStandIn.string(body, "code");
        String sent = email == null ? null : backend.lastEmailCode(email);
        if (code == null || sent == null || !sent.equals(code.trim())) {
            return backend.envelope(100037, null, "The verification code is wrong");
        }
        emails.put(userId, email.trim());
        verify(userId, VERIFY_EMAIL, "Email verified");
        return backend.envelope(200, null, null);
    }

    /**
     * GptxApi.getTwitterAuthUrl: X's authorization page for linking the account, with a one-time
     * OAuth state that X hands back to the app's callback link.
     */
    private MockResponse twitterAuthUrl(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String state = UUID.randomUUID().toString().replace("-", "");
        twitterStates.put(state, userId);
        String url = "https://x.com/i/oauth2/authorize?response_type=code&client_id=gptx"
                + "&redirect_uri=gptx%3A%2F%2Ftwitter%2Fcallback&scope=users.read&state=" + state;
        return backend.envelope(200, Map.of("auth_url", url), null);
    }

    /**
     * GptxApi.submitTwitterAuthCode (VerifyTwitterReq): the code X gave for a state this user was
     * issued links the X account; the profile shows it verified.
     */
    private MockResponse submitTwitterAuthCode(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String state = BackendStandIn.string(body, "state");
        String code = BackendStandIn.string(body, "code");
        if (state == null || code == null || code.isEmpty() || !userId.equals(twitterStates.remove(state))) {
            return backend.envelope(400, null, "The X authorization is invalid");
        }
        Map<String, Object> profile = backend.profiles.get(userId);
        Map<String, Object> auth = new LinkedHashMap<>((Map<String, Object>) profile.get("auth"));
        auth.put("twitter", 1);
        profile.put("auth", auth);
        profile.put("twitter_name", profile.get("handle"));
        verify(userId, VERIFY_X, "X verified");
        return backend.envelope(200, Map.of(), null);
    }

    /**
     * GptxApi.verifyDiscord (VerifyDiscordReq): the code Discord's sign-in handed the app's callback
     * link links the Discord account; the user's Discord way is verified. An empty code is not valid.
     */
    private MockResponse verifyDiscord(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String code = BackendStandIn.string(BackendStandIn.jsonBody(request), "code");
        if (code == null || code.trim().isEmpty()) {
            return backend.envelope(200, Map.of("valid", false), null);
        }
        Map<String, Object> profile = backend.profiles.get(userId);
        Map<String, Object> auth = new LinkedHashMap<>((Map<String, Object>) profile.get("auth"));
        auth.put("discord", 1);
        profile.put("auth", auth);
        verify(userId, VERIFY_DISCORD, "Discord verified");
        return backend.envelope(200, Map.of("discord_id", "discord-" + userId, "valid", true), null);
    }

    private Set<Integer> verifiedOf(String userId) {
        Set<Integer> done = verified.computeIfAbsent(userId, key -> ConcurrentHashMap.newKeySet());
        Object auth = backend.profiles.get(userId).get("auth");
        if (auth instanceof Map && Integer.valueOf(1).equals(((Map<?, ?>) auth).get("twitter")) && done.add(VERIFY_X)) {
            entry(userId, false, VERIFY_POINTS, "X verified", TX_FREE);
        }
        return done;
    }

    private void verify(String userId, int way, String name) {
        if (verifiedOf(userId).add(way)) {
            entry(userId, false, VERIFY_POINTS, name, TX_FREE);
        }
    }

    // ---- wallet ----

    /** GptxApi.getWalletDetail: the CXC balance, CAI points and boosters. */
    private MockResponse walletDetail(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Set<Integer> done = verifiedOf(userId);
        BigDecimal today = BigDecimal.ZERO;
        for (Entry entry : entries(userId)) {
            if (!entry.cxc && entry.day().equals(LocalDate.now())) {
                today = today.add(entry.amount);
            }
        }
        boolean plus = isPlus(userId);
        BigDecimal badges = totalAccelerator(userId);
        Map<String, Object> booster = new LinkedHashMap<>();
        booster.put("defulat", BigDecimal.ONE);
        booster.put("twitter", third(done.contains(VERIFY_X)));
        booster.put("dc", third(done.contains(VERIFY_DISCORD)));
        booster.put("tg", third(done.contains(VERIFY_TELEGRAM)));
        booster.put("badges", badges);
        booster.put("plus", plus ? new BigDecimal("0.5") : BigDecimal.ZERO);
        BigDecimal current = BigDecimal.ONE.add(badges).add(plus ? new BigDecimal("0.5") : BigDecimal.ZERO);
        for (int way : new int[] {VERIFY_X, VERIFY_DISCORD, VERIFY_TELEGRAM}) {
            current = current.add(done.contains(way) ? new BigDecimal("0.1") : BigDecimal.ZERO);
        }
        booster.put("current_v2", current);
        booster.put("sdid", Map.of("mint_status", 0, "value", BigDecimal.ZERO));
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("booster", booster);
        wallet.put("cai2_point", balance(userId, false));
        wallet.put("gptc_balance", balance(userId, true).toPlainString());
        wallet.put("passive_income", today.multiply(new BigDecimal("0.1")));
        wallet.put("cxt_today", today);
        wallet.put("mint_link", null);
        wallet.put("tap_cxt_today_limit", 100);
        wallet.put("tap_cxt_used", BigDecimal.ZERO);
        return backend.envelope(200, wallet, null);
    }

    private static Map<String, Object> third(boolean verified) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("verified", verified ? 1 : 0);
        bean.put("value", new BigDecimal("0.1"));
        return bean;
    }

    /** GptxApi.getWalletTransactions(page_num, amount_type): the CXC history, newest first. */
    private MockResponse transactions(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        int type = BackendStandIn.intQuery(request, "amount_type", 1);
        int page = BackendStandIn.intQuery(request, "page_num", 1);
        List<Map<String, Object>> all = new ArrayList<>();
        List<Entry> entries = entries(userId);
        Collections.reverse(entries);
        for (Entry entry : entries) {
            if (entry.cxc && (type != TX_FREE || entry.type == TX_FREE)) {
                Map<String, Object> tx = new LinkedHashMap<>();
                tx.put("amount", entry.amount.toPlainString());
                tx.put("tx_id", entry.id);
                tx.put("tx_name", entry.name);
                tx.put("type", entry.type);
                tx.put("tx_ts", entry.ts);
                all.add(tx);
            }
        }
        int from = Math.min(all.size(), Math.max(0, page - 1) * BackendStandIn.PAGE_SIZE);
        int to = Math.min(all.size(), from + BackendStandIn.PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("items", new ArrayList<>(all.subList(from, to)));
        data.put("has_more", to < all.size() ? 1 : 0);
        return backend.envelope(200, data, null);
    }

    /**
     * GptxApi.getWalletTransactionDays(dateTime): the CAI points by day, newest first, seven days a
     * page; the cursor is the day the next page starts at.
     */
    private MockResponse transactionDays(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String cursor = request.getRequestUrl().queryParameter("dateTime");
        TreeMap<LocalDate, List<Entry>> byDay = new TreeMap<>(Collections.reverseOrder());
        for (Entry entry : entries(userId)) {
            if (!entry.cxc) {
                byDay.computeIfAbsent(entry.day(), key -> new ArrayList<>()).add(entry);
            }
        }
        LocalDate start = cursor == null || cursor.isEmpty() ? null : LocalDate.parse(cursor);
        List<Map<String, Object>> days = new ArrayList<>();
        String next = null;
        for (Map.Entry<LocalDate, List<Entry>> day : byDay.entrySet()) {
            if (start != null && day.getKey().isAfter(start)) {
                continue;
            }
            if (days.size() == 7) {
                next = day.getKey().toString();
                break;
            }
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Entry entry : day.getValue()) {
                total = total.add(entry.amount);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tx_name", entry.name);
                item.put("tx_type", entry.type);
                item.put("amount", entry.amount);
                items.add(item);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("date", isoInstant(day.getKey()));
            bean.put("total", total);
            bean.put("items", items);
            days.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cursor", next);
        data.put("has_more", next == null ? 0 : 1);
        data.put("items", days);
        return backend.envelope(200, data, null);
    }

    /** GptxApi.getWalletTransactionMonths: the CAI points of each month, newest first. */
    private MockResponse transactionMonths(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        TreeMap<LocalDate, BigDecimal> byMonth = new TreeMap<>(Collections.reverseOrder());
        for (Entry entry : entries(userId)) {
            if (!entry.cxc) {
                byMonth.merge(entry.day().withDayOfMonth(1), entry.amount, BigDecimal::add);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<LocalDate, BigDecimal> month : byMonth.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("date", isoInstant(month.getKey()));
            item.put("amount", month.getValue());
            items.add(item);
        }
        return backend.envelope(200, Map.of("items", items), null);
    }

    /**
     * GptxApi.getCxtLeaderboard: every user ranked by the points of their ledgers in the period, type 1
     * yesterday, type 2 the last seven days (today and the six before); users without points in it
     * are left out. "myself" is the caller's line, in_board 1 when the caller is ranked.
     */
    private MockResponse cxtLeaderboard(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String type = request.getRequestUrl().queryParameter("type");
        LocalDate today = LocalDate.now();
        LocalDate from = "1".equals(type) ? today.minusDays(1) : today.minusDays(6);
        LocalDate to = "1".equals(type) ? today.minusDays(1) : today;
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> myself = null;
        for (String user : new ArrayList<>(backend.profiles.keySet())) {
            BigDecimal points = BigDecimal.ZERO;
            for (Entry entry : entries(user)) {
                if (!entry.cxc && !entry.day().isBefore(from) && !entry.day().isAfter(to)) {
                    points = points.add(entry.amount);
                }
            }
            Map<String, Object> profile = backend.profiles.get(user);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("user_id", user);
            line.put("user_name", profile.get("user_name"));
            line.put("profile_img_url", profile.get("profile_img_url"));
            line.put("auth", profile.get("auth"));
            line.put("cxt_point", points);
            line.put("in_board", points.signum() > 0 ? 1 : 0);
            if (points.signum() > 0) {
                items.add(line);
            }
            if (user.equals(userId)) {
                myself = line;
            }
        }
        items.sort((a, b) -> ((BigDecimal) b.get("cxt_point")).compareTo((BigDecimal) a.get("cxt_point")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("myself", myself);
        data.put("items", items);
        return backend.envelope(200, data, null);
    }

    /** The day's noon, local time, as the UTC instant the app parses ("yyyy-MM-dd'T'HH:mm:ss'Z'"). */
    private static String isoInstant(LocalDate day) {
        return DateTimeFormatter.ISO_INSTANT.format(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant());
    }

    // ---- free CXC ----

    /** GptxApi.getEarnMissions: the notification mission, claimable once the device's push token came. */
    private MockResponse missionList(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        int state = missions.getOrDefault(userId, MISSION_OPEN);
        if (state == MISSION_OPEN && backend.login.hasPushToken(userId)) {
            state = MISSION_REWARDING;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        if (state != MISSION_DONE) {
            Map<String, Object> mission = new LinkedHashMap<>();
            mission.put("mission_type", MISSION_NOTIFICATION);
            mission.put("mission_status", state);
            mission.put("reward_num", MISSION_REWARD);
            mission.put("reward_type", 1);
            items.add(mission);
        }
        return backend.envelope(200, Map.of("items", items), null);
    }

    /** GptxApi.collectMissionEarn (RequestRewards): the mission's reward, once. */
    private MockResponse collectMission(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        if (!body.has("mission_type") || body.get("mission_type").getAsInt() != MISSION_NOTIFICATION) {
            return backend.envelope(400, null, "no such mission");
        }
        synchronized (missions) {
            if (missions.getOrDefault(userId, MISSION_OPEN) == MISSION_DONE) {
                return backend.envelope(400, null, "the reward was claimed already");
            }
            if (!backend.login.hasPushToken(userId)) {
                return backend.envelope(400, null, "turn on notifications first");
            }
            missions.put(userId, MISSION_DONE);
        }
        entry(userId, true, MISSION_REWARD, "Notifications on", TX_FREE);
        return backend.envelope(200, null, null);
    }

    /**
     * GptxApi.getRewardDetail: this week's Plus claim days; a member gets PLUS_DAILY_CXC for each day of
     * the week checked in (the ledger counts them), others see the days unclaimed.
     */
    private MockResponse plusClaimDays(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        boolean plus = isPlus(userId);
        List<LocalDate> days = MainEndpoints.of(backend).checkInDays(userId);
        LocalDate monday = weekStart();
        List<Map<String, Object>> items = new ArrayList<>();
        int total = 0;
        int continuous = 0;
        for (int i = 0; i < 7; i++) {
            boolean claimed = plus && days.contains(monday.plusDays(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("day", i + 1);
            item.put("reward_type", "CXC");
            item.put("reward_num", PLUS_DAILY_CXC);
            item.put("reward_status", claimed ? 1 : 0);
            items.add(item);
            total += claimed ? PLUS_DAILY_CXC : 0;
            continuous = claimed ? continuous + 1 : 0;
        }
        boolean today = plus && days.contains(LocalDate.now());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("continuous_login", continuous);
        data.put("total_reward_cxc_pending", plus && !today ? PLUS_DAILY_CXC : 0);
        data.put("total_reward_cxc", total);
        data.put("items", items);
        return backend.envelope(200, data, null);
    }

    private boolean isPlus(String userId) {
        return Integer.valueOf(1).equals(backend.profiles.get(userId).get("premium"));
    }

    private static LocalDate weekStart() {
        return LocalDate.now().with(java.time.DayOfWeek.MONDAY);
    }

    // ---- badges and seasons ----

    /** GptxApi.getBadgesList: the three badge rows, each badge held or not. */
    private MockResponse badgesList(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        return backend.envelope(200, badges(userId, false), null);
    }

    /** GptxApi.getMineBadges: the badges the user holds and their boosters' sum. */
    private MockResponse badgesMine(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("results", badges(userId, true));
        data.put("total_accelerator", totalAccelerator(userId));
        return backend.envelope(200, data, null);
    }

    /**
     * BadgesListResp: social badges for 1, 2 and 3 ways verified, active badges for 1, 3 and 7 days
     * checked in, creative badges (no way to earn them here). Held ones come first, highest level first.
     */
    private Map<String, Object> badges(String userId, boolean heldOnly) {
        int ways = verifiedOf(userId).size();
        int days = MainEndpoints.of(backend).checkInDays(userId).size();
        Map<String, Object> rows = new LinkedHashMap<>();
        rows.put("social_influencer", row("Social influencer", "Verify %d ways", new int[] {1, 2, 3}, ways, heldOnly));
        rows.put("active_contributor", row("Active contributor", "Check in on %d days", new int[] {1, 3, 7}, days, heldOnly));
        rows.put("create_genius", row("Create genius", "Create %d characters", new int[] {1, 5, 20}, 0, heldOnly));
        return rows;
    }

    private static List<Map<String, Object>> row(String title, String requirement, int[] needs, int have, boolean heldOnly) {
        List<Map<String, Object>> badges = new ArrayList<>();
        for (int level = needs.length; level >= 1; level--) {
            boolean has = have >= needs[level - 1];
            if (heldOnly && !has) {
                continue;
            }
            Map<String, Object> badge = new LinkedHashMap<>();
            badge.put("rewards_accelerator", new BigDecimal("0.1").multiply(BigDecimal.valueOf(level)));
            badge.put("url", null);
            badge.put("mint_status", 0);
            badge.put("title", title + " " + level);
            badge.put("requirements", String.format(requirement, needs[level - 1]));
            badge.put("progress", Math.min(have, needs[level - 1]) + "/" + needs[level - 1]);
            badge.put("level", level);
            badge.put("has", has ? 1 : 0);
            badges.add(badge);
        }
        return badges;
    }

    private BigDecimal totalAccelerator(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object row : badges(userId, true).values()) {
            for (Object badge : (List<?>) row) {
                sum = sum.add((BigDecimal) ((Map<?, ?>) badge).get("rewards_accelerator"));
            }
        }
        return sum;
    }

    /** GptxApi.getPreseasonDetail: the preseason's points (all CAI points so far) and the user's days. */
    private MockResponse preseason(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        BigDecimal points = balance(userId, false);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_cxt_point", points);
        data.put("defeat", defeated(userId) + "%");
        data.put("registerday", 1 + MainEndpoints.of(backend).checkInDays(userId).size());
        data.put("mintstatus", 0);
        return backend.envelope(200, data, null);
    }

    /** GptxApi.getUserSession: season 1's points (the CAI points) and the share of users ranked below. */
    private MockResponse season1(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rate", defeated(userId));
        data.put("session", balance(userId, false));
        return backend.envelope(200, data, null);
    }

    /** The percentage of other users with fewer CAI points than the user. */
    private int defeated(String userId) {
        BigDecimal mine = balance(userId, false);
        int others = 0;
        int below = 0;
        for (String other : backend.profiles.keySet()) {
            if (!other.equals(userId)) {
                others++;
                below += balance(other, false).compareTo(mine) < 0 ? 1 : 0;
            }
        }
        return others == 0 ? 100 : below * 100 / others;
    }

    // ---- digging ----

    /** GptxApi.getMineDetail: tools, whether today's mining runs, and its gold. */
    private MockResponse mineDetail(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Mine mine = mineOf(userId);
        synchronized (mine) {
            return backend.envelope(200, detail(userId, mine), null);
        }
    }

    private Map<String, Object> detail(String userId, Mine mine) {
        long now = System.currentTimeMillis();
        rollOver(userId, mine, now);
        int today = todayGold(mine, now);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hoes", tools(1, mine.hoeLevel, mine.ownedHoes));
        data.put("cart", tools(2, mine.cartLevel, mine.ownedCarts));
        int flag = mine.startTime == 0 ? 0 : today >= CART_LIMITS[mine.cartLevel - 1] ? 2 : 1;
        data.put("start_flag", flag);
        data.put("start_time", mine.startTime);
        data.put("finish_time", flag == 2 ? now : 0);
        data.put("now_time", now);
        data.put("last_mint_time", mine.lastMintTime);
        data.put("mine_gold_num", String.valueOf(mine.earlierGold + today));
        data.put("today_gold_num", String.valueOf(today));
        return data;
    }

    /**
     * Today's gold: the running mine digs at the hoe's rate each second, and the reported taps add
     * theirs, up to the cart's limit.
     */
    private static int todayGold(Mine mine, long now) {
        if (mine.startTime == 0) {
            return 0;
        }
        long dug = (now - mine.startTime) / 1000 * HOE_RATES[mine.hoeLevel - 1] + mine.tappedToday;
        return (int) Math.min(dug, CART_LIMITS[mine.cartLevel - 1]);
    }

    /** A day after its start, the day's mining is over (its gold is kept) and a new one may start. */
    private void rollOver(String userId, Mine mine, long now) {
        if (mine.startTime != 0 && now - mine.startTime >= DAY_MILLIS) {
            int gold = todayGold(mine, mine.startTime + DAY_MILLIS);
            mine.earlierGold += gold;
            entry(userId, true, gold, "Digging", TX_FREE);
            mine.startTime = 0;
            mine.tappedToday = 0;
        }
    }

    private static List<Map<String, Object>> tools(int type, int equipped, int owned) {
        List<Map<String, Object>> tools = new ArrayList<>();
        for (int level = 1; level <= 3; level++) {
            Map<String, Object> tool = new LinkedHashMap<>();
            tool.put("equiped", level == equipped ? 1 : 0);
            tool.put("type", type);
            tool.put("level", level);
            tool.put("mint_gold_price", MINT_PRICES[level - 1]);
            tool.put("img_url", null);
            tool.put("gold_limit", CART_LIMITS[level - 1]);
            tool.put("rate", HOE_RATES[level - 1]);
            tool.put("prop_id", type * 10 + level);
            tool.put("owned", level <= owned ? 1 : 0);
            tools.add(tool);
        }
        return tools;
    }

    /** GptxApi.getMineGold: the gold mined in all. */
    private MockResponse mineGold(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Mine mine = mineOf(userId);
        synchronized (mine) {
            long now = System.currentTimeMillis();
            rollOver(userId, mine, now);
            return backend.envelope(200, Map.of("mine_gold_num", String.valueOf(mine.earlierGold + todayGold(mine, now))), null);
        }
    }

    /** GptxApi.startMine: starts today's mining; 10013 when it runs already. */
    private MockResponse startMine(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Mine mine = mineOf(userId);
        synchronized (mine) {
            rollOver(userId, mine, System.currentTimeMillis());
            if (mine.startTime != 0) {
                return backend.envelope(10013, null, "mining has started already");
            }
            mine.startTime = System.currentTimeMillis();
            return backend.envelope(200, Map.of("awarded", 0), null);
        }
    }

    /** GptxApi.getMineServer: a one-time nonce for the next tap report. */
    private MockResponse mineNonce(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        Mine mine = mineOf(userId);
        String nonce = UUID.randomUUID().toString();
        synchronized (mine) {
            mine.nonces.add(nonce);
        }
        return backend.envelope(200, Map.of("nonce", nonce), null);
    }

    /**
     * GptxApi.tapMine (MineTapReportReq): the taps since the last report, each worth the equipped hoe's
     * rate (twice that when boosted), up to the cart's limit for the day; the gold is CXC.
     */
    private MockResponse tapMine(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        String nonce = BackendStandIn.string(body, "nonce");
        int normal = body.has("normal_tap_num") ? Math.max(0, body.get("normal_tap_num").getAsInt()) : 0;
        int boosted = body.has("boost_tap_num") ? Math.max(0, body.get("boost_tap_num").getAsInt()) : 0;
        Mine mine = mineOf(userId);
        synchronized (mine) {
            if (nonce == null || !mine.nonces.remove(nonce)) {
                return backend.envelope(400, null, "invalid nonce");
            }
            long now = System.currentTimeMillis();
            rollOver(userId, mine, now);
            if (mine.startTime == 0) {
                return backend.envelope(400, null, "mining has not started");
            }
            int rate = HOE_RATES[mine.hoeLevel - 1];
            int room = CART_LIMITS[mine.cartLevel - 1] - todayGold(mine, now);
            mine.tappedToday += Math.max(0, Math.min(normal * rate + boosted * rate * 2, room));
            return backend.envelope(200, Map.of("mine_gold_num", String.valueOf(mine.earlierGold + todayGold(mine, now))), null);
        }
    }

    /** GptxApi.boostMine: the boost the app reached by tapping lasts BOOST_SECONDS. */
    private MockResponse boostMine(RecordedRequest request) {
        if (backend.userOf(request) == null) {
            return backend.unauthorized();
        }
        return backend.envelope(200, Map.of("last_time", BOOST_SECONDS), null);
    }

    /**
     * GptxApi.mintMine (MintToolReq type, level): mints and equips the next tool for its CXC price, at
     * most one mint a day.
     */
    private MockResponse mintTool(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        JsonObject body = BackendStandIn.jsonBody(request);
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        int level = body.has("level") ? body.get("level").getAsInt() : 0;
        Mine mine = mineOf(userId);
        synchronized (mine) {
            int owned = type == 1 ? mine.ownedHoes : type == 2 ? mine.ownedCarts : -1;
            if (owned < 0 || level != owned + 1 || level > 3) {
                return backend.envelope(400, null, "this tool cannot be minted");
            }
            long now = System.currentTimeMillis();
            if (mine.lastMintTime != 0 && now - mine.lastMintTime < DAY_MILLIS) {
                return backend.envelope(400, null, "one mint a day");
            }
            int price = MINT_PRICES[level - 1];
            if (balance(userId, true).compareTo(BigDecimal.valueOf(price)) < 0) {
                return backend.envelope(400, null, "not enough CXC");
            }
            entry(userId, true, -price, "Mint level " + level + (type == 1 ? " hoe" : " cart"), TX_SPENT);
            if (type == 1) {
                mine.ownedHoes = level;
                mine.hoeLevel = level;
            } else {
                mine.ownedCarts = level;
                mine.cartLevel = level;
            }
            mine.lastMintTime = now;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hoes", tools(1, mine.hoeLevel, mine.ownedHoes));
            data.put("cart", tools(2, mine.cartLevel, mine.ownedCarts));
            data.put("latest_mint_time", now);
            return backend.envelope(200, data, null);
        }
    }

    private Mine mineOf(String userId) {
        return mines.computeIfAbsent(userId, key -> new Mine());
    }

    // ---- ledger ----

    /**
     * Pays amount CXC from userId's wallet (a spending line named name); false, and nothing paid,
     * when the balance is lower (ChatEndpoints' hidden pictures).
     */
    static boolean spend(BackendStandIn backend, String userId, int amount, String name) {
        RewardsEndpoints rewards = INSTALLED.get(backend);
        synchronized (rewards) {
            if (rewards.balance(userId, true).compareTo(BigDecimal.valueOf(amount)) < 0) {
                return false;
            }
            rewards.entry(userId, true, -amount, name, TX_SPENT);
            return true;
        }
    }

    private void entry(String userId, boolean cxc, int amount, String name, int type) {
        ledgers.computeIfAbsent(userId, key -> Collections.synchronizedList(new ArrayList<>()))
                .add(new Entry(cxc, BigDecimal.valueOf(amount), name, type, System.currentTimeMillis()));
    }

    /** The user's ledger with the check-ins (CXC and CAI points each), oldest first. */
    private List<Entry> entries(String userId) {
        List<Entry> all = new ArrayList<>();
        boolean plus = isPlus(userId);
        for (Map.Entry<LocalDate, Integer> checkIn : MainEndpoints.of(backend).checkInRewards(userId).entrySet()) {
            long ts = checkIn.getKey().atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            all.add(new Entry(true, BigDecimal.valueOf(checkIn.getValue()), "Daily check-in", TX_FREE, ts));
            all.add(new Entry(false, BigDecimal.valueOf(checkIn.getValue()), "Daily check-in", TX_FREE, ts));
            if (plus && !checkIn.getKey().isBefore(weekStart())) {
                all.add(new Entry(true, BigDecimal.valueOf(PLUS_DAILY_CXC), "Plus daily claim", TX_FREE, ts));
            }
        }
        BigDecimal packs = PlusEndpoints.of(backend).paidCxc(userId);
        if (packs.signum() > 0) {
            all.add(new Entry(true, packs, "Token packs", TX_BOUGHT, System.currentTimeMillis()));
        }
        List<Entry> own = ledgers.getOrDefault(userId, List.of());
        synchronized (own) {
            all.addAll(own);
        }
        Mine mine = mines.get(userId);
        if (mine != null) {
            synchronized (mine) {
                long now = System.currentTimeMillis();
                rollOver(userId, mine, now);
                if (mine.startTime != 0) {
                    all.add(new Entry(true, BigDecimal.valueOf(todayGold(mine, now)), "Digging today", TX_FREE, now));
                }
            }
        }
        all.sort((a, b) -> Long.compare(a.ts, b.ts));
        return all;
    }

    private BigDecimal balance(String userId, boolean cxc) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Entry entry : entries(userId)) {
            if (entry.cxc == cxc) {
                sum = sum.add(entry.amount);
            }
        }
        return sum;
    }
}
