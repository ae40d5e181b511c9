/*
 * Part of the backend stand-in (see BackendStandIn): the endpoints of the team, account and system
 * jobs, answered from per-user state and from the users the login endpoints keep.
 *
 * - Team: a mining session runs MINING_SECONDS from its start; its booster is the base booster plus
 *   TEAM_BOOSTER for each team member (the users who entered the user's referral code), and it earns
 *   REWARD_PER_HOUR times the booster each hour it has run. The referral detail names the user's own
 *   code and inviter; the member list gives each member's reward from the member's own session, and
 *   the user earns COMMISSION_RATE percent of it. A member can be poked (notified) once a day.
 * - Account: de-registering deletes the user: every token of the user stops working, and a later
 *   login with the same identity makes a new user.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class TeamEndpoints {

    /** A mining session's length, in seconds (TeamMiningDetailResp.time_left counts them down). */
    static final long MINING_SECONDS = 24 * 3600;
    static final BigDecimal BASE_BOOSTER = new BigDecimal("1.0");
    static final BigDecimal TEAM_BOOSTER = new BigDecimal("0.1");
    static final BigDecimal REWARD_PER_HOUR = new BigDecimal("10");
    static final int COMMISSION_RATE = 10;
    static final int PER_REFERRAL_CXC = 500;
    static final int PER_REFERRAL_CXT = 50;

    /** Error codes: mining already running; a member already poked today; not a team member. */
    static final int MINING_RUNNING = 100020;
    static final int ALREADY_NOTIFIED = 100021;
    static final int NOT_A_MEMBER = 100022;

    private final BackendStandIn backend;
    /** The start (epoch millis) of each user's latest mining session. */
    private final Map<String, Long> miningStarts = new ConcurrentHashMap<>();
    /** "user_id:member_id" of the pokes sent today (the day is kept with them). */
    private final Map<String, LocalDate> pokes = new ConcurrentHashMap<>();
    /** Deleted users, which no list shows any more. */
    private final Set<String> deleted = ConcurrentHashMap.newKeySet();

    private TeamEndpoints(BackendStandIn backend) {
        this.backend = backend;
    }

    static void install(BackendStandIn backend) {
        TeamEndpoints team = new TeamEndpoints(backend);
        backend.route("GET", "gptx/v1/team/mining", team::teamMining);
        // GptxApi writes this path with a trailing space, which OkHttp trims when it resolves it.
        backend.route("POST", "gptx/v1/team/mining", team::startTeamMining);
        backend.route("GET", "gptx/v1/referral/detail", team::referralDetail);
        backend.route("GET", "gptx/v1/referral/list", team::referralList);
        backend.route("POST", "gptx/v1/user/notify", team::notifyMember);
        backend.route("POST", "gptx/v1/user/de-register", team::deregister);
    }

    // ---- team ----

    /** GptxApi.getTeamMining: the caller's mining session, boosters and rewards. */
    private MockResponse teamMining(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        BigDecimal teamBooster = TEAM_BOOSTER.multiply(BigDecimal.valueOf(members(userId).size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("booster", BASE_BOOSTER.add(teamBooster).toPlainString());
        data.put("base_booster", BASE_BOOSTER.toPlainString());
        data.put("team_booster", teamBooster.toPlainString());
        data.put("commission_reward", commission(userId));
        data.put("total_reword", sessionReward(userId).add(commission(userId)));
        data.put("time_left", timeLeft(userId));
        return backend.envelope(200, data, null);
    }

    /** GptxApi.startTeamMining: starts a session unless one is running. */
    private synchronized MockResponse startTeamMining(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        if (timeLeft(userId) > 0) {
            return backend.envelope(MINING_RUNNING, null, "team mining is running");
        }
        miningStarts.put(userId, System.currentTimeMillis());
        return backend.envelope(200, null, null);
    }

    /** GptxApi.getReferralDetail: the caller's invite code, inviter and referral rewards. */
    private MockResponse referralDetail(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String inviterId = backend.login.inviters.get(userId);
        Map<String, Object> inviter = null;
        if (inviterId != null && !deleted.contains(inviterId)) {
            inviter = new LinkedHashMap<>();
            inviter.put("profile_img_url", null);
            inviter.put("user_name", backend.profiles.get(inviterId).get("user_name"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commission_rate", String.valueOf(COMMISSION_RATE));
        data.put("per_referral", String.valueOf(PER_REFERRAL_CXC));
        data.put("per_referral_cxt", String.valueOf(PER_REFERRAL_CXT));
        data.put("invite_code", backend.profiles.get(userId).get("invite_code"));
        data.put("inviter", inviter);
        data.put("team_booster", TEAM_BOOSTER.toPlainString());
        data.put("gptc_profit", commission(userId).toPlainString());
        return backend.envelope(200, data, null);
    }

    /** GptxApi.getReferralList(index): page index (from 0) of the caller's team members, PAGE_SIZE a page. */
    private MockResponse referralList(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        List<String> members = members(userId);
        int from = Math.min(members.size(), Math.max(0, BackendStandIn.intQuery(request, "index", 0)) * BackendStandIn.PAGE_SIZE);
        int to = Math.min(members.size(), from + BackendStandIn.PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String member : members.subList(from, to)) {
            Map<String, Object> profile = backend.profiles.get(member);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_name", profile.get("user_name"));
            item.put("twitter_name", null);
            item.put("user_id", member);
            item.put("reward", sessionReward(member));
            item.put("has_notify", LocalDate.now().equals(pokes.get(userId + ":" + member)) ? 1 : 0);
            item.put("profile_img_url", null);
            item.put("last_active", miningStarts.getOrDefault(member, 0L) / 1000);
            item.put("auth", profile.get("auth"));
            item.put("sdid_mint", 0);
            items.add(item);
        }
        BigDecimal today = BigDecimal.ZERO;
        for (String member : members) {
            today = today.add(sessionReward(member));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_more", to < members.size() ? 1 : 0);
        data.put("total_reward", today);
        data.put("total", members.size());
        data.put("items", items);
        return backend.envelope(200, data, null);
    }

    /** GptxApi.notifyUser (NotifyTeamMemberReq): pokes a member of the caller's team, once a day. */
    private MockResponse notifyMember(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        String member = BackendStandIn.string(BackendStandIn.jsonBody(request), "user_id");
        if (member == null || !members(userId).contains(member)) {
            return backend.envelope(NOT_A_MEMBER, null, "not a member of your team");
        }
        LocalDate before = pokes.put(userId + ":" + member, LocalDate.now());
        if (LocalDate.now().equals(before)) {
            return backend.envelope(ALREADY_NOTIFIED, null, "already notified today");
        }
        return backend.envelope(200, null, null);
    }

    // ---- account ----

    /** GptxApi.deregisterUser (no body): deletes the caller; every token of the user stops working. */
    private synchronized MockResponse deregister(RecordedRequest request) {
        String userId = backend.userOf(request);
        if (userId == null) {
            return backend.unauthorized();
        }
        deleted.add(userId);
        backend.usersByToken.values().removeIf(userId::equals);
        backend.usersByIdentity.values().removeIf(userId::equals);
        miningStarts.remove(userId);
        return backend.envelope(200, null, null);
    }

    // ---- state ----

    /** The users who entered userId's referral code and are not deleted, in user id order. */
    private List<String> members(String userId) {
        List<String> members = new ArrayList<>();
        for (Map.Entry<String, String> entry : backend.login.inviters.entrySet()) {
            if (entry.getValue().equals(userId) && !deleted.contains(entry.getKey())) {
                members.add(entry.getKey());
            }
        }
        members.sort((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        return members;
    }

    /** Seconds left of userId's mining session; 0 when none runs. */
    private long timeLeft(String userId) {
        Long start = miningStarts.get(userId);
        if (start == null) {
            return 0;
        }
        return Math.max(0, MINING_SECONDS - (System.currentTimeMillis() - start) / 1000);
    }

    /** What userId's latest session has earned: REWARD_PER_HOUR times the booster per hour run. */
    private BigDecimal sessionReward(String userId) {
        Long start = miningStarts.get(userId);
        if (start == null) {
            return BigDecimal.ZERO;
        }
        long seconds = Math.min(MINING_SECONDS, (System.currentTimeMillis() - start) / 1000);
        BigDecimal booster = BASE_BOOSTER.add(TEAM_BOOSTER.multiply(BigDecimal.valueOf(members(userId).size())));
        return REWARD_PER_HOUR.multiply(booster).multiply(BigDecimal.valueOf(seconds))
                .divide(BigDecimal.valueOf(3600), 6, RoundingMode.DOWN);
    }

    /** COMMISSION_RATE percent of what userId's team members have earned. */
    private BigDecimal commission(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String member : members(userId)) {
            sum = sum.add(sessionReward(member));
        }
        return sum.multiply(BigDecimal.valueOf(COMMISSION_RATE)).divide(BigDecimal.valueOf(100), 6, RoundingMode.DOWN);
    }
}
