/*
 * Declares the Retrofit service interface for the app's backend, with one abstract method per HTTP
 * endpoint; Retrofit turns the interface into a runtime proxy that builds and sends each request
 * from the annotations. Every method returns an RxJava 2 Observable, so no request is sent until
 * something subscribes, and each new subscription sends a fresh request. Most writes take a
 * RequestBody that the caller has already built, and Retrofit sends it unchanged without running a
 * converter. Reads pass their inputs as query parameters, and the two uploads pass multipart
 * parts. Replies are decoded into the common BaseResponse wrapper with a per-endpoint model as its
 * data type, and the interface itself holds no state.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import xyz.valsazo.gptx.http.network.common.BaseResponse;
import xyz.valsazo.gptx.model.resp.BadgesListResp;
import xyz.valsazo.gptx.model.resp.BadgesMineResp;
import xyz.valsazo.gptx.model.resp.BannerResp;
import xyz.valsazo.gptx.model.resp.CharacterContributionDetailResp;
import xyz.valsazo.gptx.model.resp.CharacterEditDetailResp;
import xyz.valsazo.gptx.model.resp.CharacterListResp;
import xyz.valsazo.gptx.model.resp.CharacterProfileResp;
import xyz.valsazo.gptx.model.resp.CharacterQAListResp;
import xyz.valsazo.gptx.model.resp.CharacterRecentChatResp;
import xyz.valsazo.gptx.model.resp.CharacterRewardsResp;
import xyz.valsazo.gptx.model.resp.CharacterTagListResp;
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp;
import xyz.valsazo.gptx.model.resp.ChatPromptResp;
import xyz.valsazo.gptx.model.resp.ChatUnreadMessagesResp;
import xyz.valsazo.gptx.model.resp.CheckVersionResp;
import xyz.valsazo.gptx.model.resp.CreateStripeOrderResp;
import xyz.valsazo.gptx.model.resp.CreatorProfileResp;
import xyz.valsazo.gptx.model.resp.DiscordVerifyResp;
import xyz.valsazo.gptx.model.resp.EarnMissionList;
import xyz.valsazo.gptx.model.resp.EarnedYesterdayResp;
import xyz.valsazo.gptx.model.resp.FollowsResp;
import xyz.valsazo.gptx.model.resp.GetMoreCXCResp;
import xyz.valsazo.gptx.model.resp.Image2ImageResp;
import xyz.valsazo.gptx.model.resp.LoginResp;
import xyz.valsazo.gptx.model.resp.MineBoostResp;
import xyz.valsazo.gptx.model.resp.MineDetailResp;
import xyz.valsazo.gptx.model.resp.MineGoldsResp;
import xyz.valsazo.gptx.model.resp.MineMintResp;
import xyz.valsazo.gptx.model.resp.MineStartResp;
import xyz.valsazo.gptx.model.resp.MineTapNonceResp;
import xyz.valsazo.gptx.model.resp.MineUnreadMessagesResp;
import xyz.valsazo.gptx.model.resp.PlotsChatResp;
import xyz.valsazo.gptx.model.resp.PlotsDetailResp;
import xyz.valsazo.gptx.model.resp.PlotsGenerateGuidedResp;
import xyz.valsazo.gptx.model.resp.PlotsHistoryResp;
import xyz.valsazo.gptx.model.resp.PlotsIntimacyStageResp;
import xyz.valsazo.gptx.model.resp.PlotsOptimizeContentResp;
import xyz.valsazo.gptx.model.resp.PlotsOptimizeImagePromptResp;
import xyz.valsazo.gptx.model.resp.PlusClaimDaysResp;
import xyz.valsazo.gptx.model.resp.PlusSubscribeResp;
import xyz.valsazo.gptx.model.resp.PreseasonDetailResp;
import xyz.valsazo.gptx.model.resp.ReferralDetailResp;
import xyz.valsazo.gptx.model.resp.Season1DetailResp;
import xyz.valsazo.gptx.model.resp.TaskRewardResp;
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp;
import xyz.valsazo.gptx.model.resp.TeamMiningDetailResp;
import xyz.valsazo.gptx.model.resp.Text2ImageAsyncJobResp;
import xyz.valsazo.gptx.model.resp.Text2ImageJobResp;
import xyz.valsazo.gptx.model.resp.TwitterAuthCodeResp;
import xyz.valsazo.gptx.model.resp.TwitterAuthUrlResp;
import xyz.valsazo.gptx.model.resp.UpdateCharacterDetailResp;
import xyz.valsazo.gptx.model.resp.UploadPicResp;
import xyz.valsazo.gptx.model.resp.UserProfileResp;
import xyz.valsazo.gptx.model.resp.UserVerifyResp;
import xyz.valsazo.gptx.model.resp.Voice2TextResp;
import xyz.valsazo.gptx.model.resp.WalletDetailResp;
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp;
import xyz.valsazo.gptx.model.resp.WalletTransactionMonthResp;
import xyz.valsazo.gptx.model.resp.WalletTransactionResp;
import xyz.valsazo.gptx.model.resp.WikiResp;

/**
 * Endpoint paths are relative to the client's base URL except where noted below. Every call
 * returns an Observable wrapping BaseResponse, except synthesizeCharacterTts. Query keys must match the
 * server's spelling exactly, and the spelling varies: "page", "page_num", "index" and "dateTime"
 * are all used.
 */
public interface GptxApi {

    /**
     * A GET with no parameters, so every subscription requests the same URL and any per-user
     * selection must come from headers the client adds elsewhere.
     */
    @GET("gptx/v1/mission/earn")
    Observable<BaseResponse<EarnMissionList>> getEarnMissions();

    @GET("gptx/v1/team/mining")
    Observable<BaseResponse<TeamMiningDetailResp>> getTeamMining();

    @GET("gptx/v1/badges/list")
    Observable<BaseResponse<BadgesListResp>> getBadgesList();

    /**
     * The reply's data is typed Object, so no response model is bound to it; the caller can only
     * use the wrapper's own fields. The body's fields and content type are entirely the caller's
     * responsibility, because a RequestBody parameter skips Retrofit's converters.
     */
    @POST("gptx/v1/character/mine/red-clear")
    Observable<BaseResponse<Object>> clearMineRedDots(@Body RequestBody payload);

    @POST("gptx/v1/plot/prelude-round")
    @Headers({"CONNECT_TIMEOUT:120"})
    Observable<BaseResponse<PlotsGenerateGuidedResp>> generatePlotPrelude(@Body RequestBody payload);

    @POST("gptx/v1/character/tg_group/check")
    Observable<BaseResponse<Object>> checkTgGroup(@Body RequestBody payload);

    @GET("gptx/v1/banner/list")
    Observable<BaseResponse<BannerResp>> getBanners();

    @GET("gptx/v1/reward/detail")
    Observable<BaseResponse<PlusClaimDaysResp>> getRewardDetail();

    @POST("gptx/v1/user/email")
    Observable<BaseResponse<Object>> updateUserEmail(@Body RequestBody payload);

    /**
     * Starts an image job and returns its descriptor rather than an image. getText2ImageJob reads
     * a job by the integer passed as job_id.
     */
    @POST("gptx/v1/aigc/text-2-image/async-job")
    Observable<BaseResponse<Text2ImageAsyncJobResp>> createText2ImageAsyncJob(@Body RequestBody payload);

    @GET("gptx/v1/mine/gold")
    Observable<BaseResponse<MineGoldsResp>> getMineGold();

    @POST("gptx/v1/auth/twitter/auth-code")
    Observable<BaseResponse<TwitterAuthCodeResp>> submitTwitterAuthCode(@Body RequestBody payload);

    @POST("gptx/v1/mine/start")
    Observable<BaseResponse<MineStartResp>> startMine();

    @GET("gptx/v1/user/wiki")
    Observable<BaseResponse<WikiResp>> getWiki();

    @POST("gptx/v1/mine/mint")
    Observable<BaseResponse<MineMintResp>> mintMine(@Body RequestBody payload);

    @GET("gptx/v1/badges/mine")
    Observable<BaseResponse<BadgesMineResp>> getMineBadges();

    @GET("gptx/v1/character/knowledge/qa-list")
    Observable<BaseResponse<CharacterQAListResp>> getCharacterQaList(@Query("character_id") int characterId);

    @GET("gptx/v1/user/preseason-cxt")
    Observable<BaseResponse<PreseasonDetailResp>> getPreseasonDetail();

    @POST("gptx/v1/plot/update")
    Observable<BaseResponse<Object>> updatePlot(@Body RequestBody payload);

    /**
     * The String query parameters are where null matters: Retrofit leaves a query parameter out
     * entirely when its value is null. A null creatorId therefore sends only page, and what the
     * server does then is outside this code.
     */
    @GET("gptx/v1/character/creator/following-list")
    Observable<BaseResponse<FollowsResp>> getCreatorFollowing(@Query("creator_id") String creatorId, @Query("page") int page);

    /**
     * The same path is declared twice, as this POST and as getMissionReward's GET. Only the HTTP
     * method tells them apart, and both decode into TaskRewardResp, so picking the wrong method
     * reaches a different server handler with no compile-time signal.
     */
    @POST("gptx/v1/mission/reward")
    Observable<BaseResponse<TaskRewardResp>> claimMissionReward();

    @GET("gptx/v1/character/creator/brief")
    Observable<BaseResponse<CreatorProfileResp>> getCreatorBrief(@Query("creator_id") String creatorId);

    @POST("gptx/v1/mine/boost")
    Observable<BaseResponse<MineBoostResp>> boostMine();

    @GET("gptx/v1/user/session")
    Observable<BaseResponse<Season1DetailResp>> getUserSession();

    @POST("gptx/v1/character/report")
    Observable<BaseResponse<Object>> reportCharacter(@Body RequestBody payload);

    /**
     * Returns the same list model as getCharacterQaList, so the reply to a create can be handled
     * with the list-reading code.
     */
    @POST("gptx/v1/character/knowledge/qa")
    Observable<BaseResponse<CharacterQAListResp>> createCharacterQa(@Body RequestBody payload);

    @Multipart
    @POST("gptx/v1/user/upload")
    Observable<BaseResponse<UploadPicResp>> uploadUserPhoto(@Part List<MultipartBody.Part> namedValueList);

    @POST("gptx/v1/user/notify")
    Observable<BaseResponse<Object>> notifyUser(@Body RequestBody payload);

    @POST("gptx/v1/plot/report")
    Observable<BaseResponse<Object>> reportPlot(@Body RequestBody payload);

    @POST("gptx/v1/character/publish")
    Observable<BaseResponse<Object>> publishCharacter(@Body RequestBody payload);

    @GET("gptx/v1/mission/reward")
    Observable<BaseResponse<TaskRewardResp>> getMissionReward();

    @POST("gptx/v1/auth/email")
    Observable<BaseResponse<Object>> submitEmailAuth(@Body RequestBody payload);

    @POST("gptx/v1/stripe/create")
    Observable<BaseResponse<CreateStripeOrderResp>> createStripeOrder(@Body RequestBody payload);

    @POST("gptx/v1/chat/like")
    Observable<BaseResponse<Object>> likeChat(@Body RequestBody payload);

    @POST("gptx/v1/mission/earn/collect")
    Observable<BaseResponse<Object>> collectMissionEarn(@Body RequestBody payload);

    /**
     * Sends no body and no query, so nothing in this call identifies a character or a message; the
     * server has to infer its meaning from the request context alone.
     */
    @POST("gptx/v1/character/chat/send")
    Observable<BaseResponse<Object>> sendCharacterChat();

    @POST("gptx/v1/user/login")
    Observable<BaseResponse<LoginResp>> loginUser(@Body RequestBody payload);

    @GET("gptx/v1/character/detail")
    Observable<BaseResponse<CharacterEditDetailResp>> getCharacterDetail(@Query("character_id") int characterId);

    @POST("gptx/v1/plot/remove")
    Observable<BaseResponse<Object>> removePlot(@Body RequestBody payload);

    @GET("gptx/v1/character/chat/unread-message-list")
    Observable<BaseResponse<ChatUnreadMessagesResp>> getUnreadChatMessages();

    /**
     * The only endpoint whose data is a List, so callers get zero or more CheckVersionResp entries
     * and must handle an empty list.
     */
    @GET("gptx/v1/user/version-check")
    Observable<BaseResponse<List<CheckVersionResp>>> getVersionCheck();

    @GET("gptx/v1/plot/history")
    Observable<BaseResponse<PlotsHistoryResp>> getPlotHistory(@Query("page") int page);

    @GET("gptx/v1/auth/twitter/login-auth-url")
    Observable<BaseResponse<TwitterAuthUrlResp>> getTwitterLoginAuthUrl();

    @POST("gptx/v1/auth/email/code")
    Observable<BaseResponse<Object>> sendEmailCode(@Body RequestBody payload);

    /**
     * The query key here is page_num, not page. Using the other spelling on this path would send a
     * parameter the server does not read.
     */
    @GET("gptx/v1/chat/records")
    Observable<BaseResponse<CharacterRecentChatResp>> getChatRecords(@Query("page_num") int page_num);

    /**
     * Returns ResponseBody directly instead of a BaseResponse. Callers cannot read a result through the
     * common wrapper here.
     */
    @POST("gptx/v1/character/ttsv2")
    Observable<ResponseBody> synthesizeCharacterTts(@Body RequestBody payload);

    /**
     * Takes the same caller-built multipart list shape as uploadUserPhoto. The audio part's name
     * and media type must match what the speech-to-text endpoint expects.
     */
    @Multipart
    @POST("gptx/v1/character/stt")
    Observable<BaseResponse<Voice2TextResp>> transcribeCharacterVoice(@Part List<MultipartBody.Part> parts);

    @POST("gptx/v1/auth/discord")
    Observable<BaseResponse<DiscordVerifyResp>> verifyDiscord(@Body RequestBody payload);

    @POST("gptx/v1/plot/chat")
    Observable<BaseResponse<PlotsChatResp>> chatPlot(@Body RequestBody payload);

    @POST("gptx/v1/user/image/unlock-hidden")
    Observable<BaseResponse<Object>> unlockHiddenImage(@Body RequestBody payload);

    /**
     * A parameterless GET whose data model, MineTapNonceResp, sits alongside tapMine's POST under
     * the same mine/ prefix.
     */
    @GET("gptx/v1/mine/server")
    Observable<BaseResponse<MineTapNonceResp>> getMineServer();

    /**
     * Three query parameters are sent in declaration order, for example
     * user_id=u1&content_level=0&page=2. If userId is null, the user_id key is dropped while the
     * two int keys are still sent.
     */
    @GET("gptx/v1/character/other/list")
    Observable<BaseResponse<CharacterListResp>> getOtherCharacterList(@Query("user_id") String userId,
                                                                    @Query("content_level") int contentLevel,
                                                                    @Query("page") int page);

    @GET("gptx/v1/wallet/detail")
    Observable<BaseResponse<WalletDetailResp>> getWalletDetail();

    @POST("gptx/v1/cxt-points/round-point")
    Observable<BaseResponse<Object>> recordRoundPoint(@Body RequestBody payload);

    @POST("gptx/v1/aigc/image-2-image")
    Observable<BaseResponse<Image2ImageResp>> generateImage2Image(@Body RequestBody payload);

    @GET("gptx/v1/auth/twitter/auth-url")
    Observable<BaseResponse<TwitterAuthUrlResp>> getTwitterAuthUrl();

    @POST("gptx/v1/character/update/mine/definition-profile-voice")
    Observable<BaseResponse<UpdateCharacterDetailResp>> updateCharacterProfileVoice(@Body RequestBody payload);

    /**
     * dateTime is passed through as text, so its format is fixed by whatever string the caller
     * builds. Retrofit only URL-encodes the value, for example turning a space into %20.
     */
    @GET("gptx/v1/wallet/transaction/day")
    Observable<BaseResponse<WalletTransactionDaysResp>> getWalletTransactionDays(@Query("dateTime") String dateTime);

    @GET("gptx/v1/referral/detail")
    Observable<BaseResponse<ReferralDetailResp>> getReferralDetail();

    @GET("gptx/v1/character/voice/list")
    Observable<BaseResponse<CharacterVoiceResp>> getCharacterVoices(@Query("character_id") int characterId);

    /**
     * The one path under v3; every other relative path in this interface is under v1.
     */
    @GET("gptx/v3/order/premium")
    Observable<BaseResponse<PlusSubscribeResp>> getPlusSubscription();

    @POST("gptx/v1/character/search")
    Observable<BaseResponse<CharacterListResp>> searchCharacters(@Body RequestBody payload);

    /**
     * This path begins with a slash, and under Retrofit's URL resolution that makes it relative to
     * the host root rather than to the base URL. Any path segment in the base URL is dropped for
     * this call only.
     */
    @GET("/gptx/v1/user/guide-page")
    Observable<BaseResponse<EarnedYesterdayResp>> getGuidePage();

    @POST("gptx/v1/referral/code")
    Observable<BaseResponse<Object>> submitReferralCode(@Body RequestBody payload);

    @POST("gptx/v1/character/create/mine")
    Observable<BaseResponse<CharacterEditDetailResp>> createMineCharacter(@Body RequestBody payload);

    /**
     * type is an int selector sent as type=<n>. The meaning of each value is defined by the
     * server, not by this interface.
     */
    @GET("gptx/v1/character/reward/list")
    Observable<BaseResponse<CharacterContributionDetailResp>> getCharacterRewardList(@Query("type") int type);

    /**
     * Decodes into the same MineGoldsResp as getMineGold's GET, so a tap's reply can update the
     * same gold state without a separate model.
     */
    @POST("gptx/v1/mine/tap")
    Observable<BaseResponse<MineGoldsResp>> tapMine(@Body RequestBody payload);

    @GET("gptx/v1/group/hot")
    Observable<BaseResponse<CharacterListResp>> getHotGroups(@Query("page") int page);

    @POST("gptx/v1/character/tts/pre-check")
    Observable<BaseResponse<Object>> preCheckTts(@Body RequestBody payload);

    /**
     * Reads the public profile of one character. getCharacterDetail uses the same character_id key
     * but returns the edit model instead.
     */
    @GET("gptx/v1/character/profile")
    Observable<BaseResponse<CharacterProfileResp>> getCharacterProfile(@Query("character_id") int characterId);

    /**
     * ai_generate is an int rather than a boolean, so the caller sends its own numeric flag, for
     * example 0 or 1.
     */
    @GET("gptx/v1/chat/prompt")
    Observable<BaseResponse<ChatPromptResp>> getChatPrompt(@Query("character_id") int characterId,
                                                         @Query("ai_generate") int aiGenerate);

    @POST("gptx/v1/character/tg_bot")
    Observable<BaseResponse<Object>> bindTgBot(@Body RequestBody payload);

    @POST("gptx/v1/team/mining ")
    Observable<BaseResponse<Object>> startTeamMining();

    /**
     * Shares its path with getUserProfile's GET. The POST carries changes in the body, and both
     * decode into UserProfileResp.
     */
    @POST("gptx/v1/user/profile")
    Observable<BaseResponse<UserProfileResp>> updateUserProfile(@Body RequestBody payload);

    @POST("gptx/v1/plot/chat/record")
    Observable<BaseResponse<Object>> recordPlotChat(@Body RequestBody payload);

    @POST("gptx/v1/push-notification-token")
    Observable<BaseResponse<Object>> registerPushToken(@Body RequestBody payload);

    @GET("gptx/v1/character/reward")
    Observable<BaseResponse<CharacterRewardsResp>> getCharacterRewards();

    @GET("gptx/v1/character/intimacy")
    Observable<BaseResponse<PlotsIntimacyStageResp>> getCharacterIntimacy(@Query("character_id") int characterId);

    @GET("gptx/v1/character/mine/list")
    Observable<BaseResponse<CharacterListResp>> getMineCharacters();

    @POST("gptx/v1/plot/create")
    Observable<BaseResponse<Object>> createPlot(@Body RequestBody payload);

    /**
     * The absolute URL here replaces the client's base URL for this call, so the request goes to a
     * different host from every other method. The thumb query is added to that URL, and the parts
     * are sent as multipart like uploadUserPhoto's.
     */
    @Multipart
    @POST("https://upload-api.example/upload/v1/photo")
    Observable<BaseResponse<UploadPicResp>> uploadPhoto(@Query("thumb") int thumb,
                                                      @Part List<MultipartBody.Part> namedValueList);

    /**
     * The paging key on this path is index, a fourth spelling next to page, page_num and dateTime.
     */
    @GET("gptx/v1/referral/list")
    Observable<BaseResponse<TeamMembersRewardsResp>> getReferralList(@Query("index") int index);

    @GET("gptx/v1/user/verify")
    Observable<BaseResponse<UserVerifyResp>> getUserVerify();

    @POST("gptx/v1/character/creator/unfollow")
    Observable<BaseResponse<Object>> unfollowCreator(@Body RequestBody payload);

    /**
     * Takes the job id as an int, so an id that does not fit in an int cannot be requested through
     * this method.
     */
    @GET("gptx/v1/aigc/text-2-image/job")
    Observable<BaseResponse<Text2ImageJobResp>> getText2ImageJob(@Query("job_id") int jobId);

    @POST("gptx/v1/character/creator/follow")
    Observable<BaseResponse<Object>> followCreator(@Body RequestBody payload);

    @GET("gptx/v1/mine/detail")
    Observable<BaseResponse<MineDetailResp>> getMineDetail();

    @GET("gptx/v1/character/mine/red-count")
    Observable<BaseResponse<MineUnreadMessagesResp>> getMineRedCount();

    @POST("gptx/v1/character/creator/report")
    Observable<BaseResponse<Object>> reportCreator(@Body RequestBody payload);

    @GET("gptx/v1/order/tokens")
    Observable<BaseResponse<GetMoreCXCResp>> getTokenOrders();

    /**
     * A GET whose data is typed Object, so the call is made for its side effect on the server and
     * the caller can only check the wrapper.
     */
    @GET("gptx/v1/user/active")
    Observable<BaseResponse<Object>> activateUser();

    @POST("gptx/v1/user/login-email")
    Observable<BaseResponse<LoginResp>> loginWithEmail(@Body RequestBody payload);

    @POST("gptx/v1/character/tag/edit")
    Observable<BaseResponse<Object>> editCharacterTag(@Body RequestBody payload);

    /**
     * Acknowledges chat messages that getUnreadChatMessages listed. The body must name what is
     * acknowledged, since the path alone does not.
     */
    @POST("gptx/v1/character/chat/unread-message-list/ack")
    Observable<BaseResponse<Object>> ackUnreadChatMessages(@Body RequestBody payload);

    @POST("gptx/v1/plot/optimize-definition")
    Observable<BaseResponse<PlotsOptimizeContentResp>> optimizePlotDefinition(@Body RequestBody payload);

    @POST("gptx/v1/chat/dislike")
    Observable<BaseResponse<Object>> dislikeChat(@Body RequestBody payload);

    /** Reads a plot card's definition with its character; saving goes through plot/create and plot/update. */
    @POST("gptx/v1/plot/definition")
    Observable<BaseResponse<PlotsDetailResp>> getPlotDetail(@Body RequestBody payload);

    /**
     * Mirrors getCreatorFollowing with the same creator_id and page keys and the same FollowsResp
     * model, so one list component can render both directions.
     */
    @GET("gptx/v1/character/creator/follower-list")
    Observable<BaseResponse<FollowsResp>> getCreatorFollowers(@Query("creator_id") String creatorId, @Query("page") int page);

    /**
     * Sends no body, so the account acted on is identified only by the request's headers and not
     * by anything passed here.
     */
    @POST("gptx/v1/user/de-register")
    Observable<BaseResponse<Object>> deregisterUser();

    @GET("gptx/v1/user/profile")
    Observable<BaseResponse<UserProfileResp>> getUserProfile();

    /**
     * A batch write: a single body carries several plot rounds, and the data is typed Object, so
     * nothing in the reply is bound to a model.
     */
    @POST("gptx/v1/plot/round-batch-upsert")
    Observable<BaseResponse<Object>> upsertPlotRounds(@Body RequestBody payload);

    /**
     * tag_id is a String and is omitted when null, which gives a different URL from an empty
     * string. content_level and page are always sent.
     */
    @GET("gptx/v1/character/list")
    Observable<BaseResponse<CharacterListResp>> getCharacterList(@Query("tag_id") String tagId, @Query("content_level") int contentLevel, @Query("page") int page);

    /**
     * Takes no month parameter and returns a month summary. getWalletTransactionDays then narrows
     * to one dateTime value.
     */
    @GET("gptx/v1/wallet/transaction/month")
    Observable<BaseResponse<WalletTransactionMonthResp>> getWalletTransactionMonths();

    @POST("gptx/v1/plot/optimize-image-prompt")
    Observable<BaseResponse<PlotsOptimizeImagePromptResp>> optimizePlotImagePrompt(@Body RequestBody payload);

    @GET("gptx/v1/character/tag/list")
    Observable<BaseResponse<CharacterTagListResp>> getCharacterTags();

    /**
     * Both parameters are ints that are always sent, for example page_num=1&amount_type=2. The
     * meaning of each amount_type value is defined by the server.
     */
    @GET("gptx/v1/wallet/transaction")
    Observable<BaseResponse<WalletTransactionResp>> getWalletTransactions(@Query("page_num") int pageNum, @Query("amount_type") int amountType);

    /**
     * The character's opening line of a voice call (type 3); the answer's text is not read, a
     * failure is retried.
     */
    @POST("gptx/v1/character/chat/greeting")
    Observable<BaseResponse<Object>> getGreeting(@Body RequestBody payload);

    /**
     * The CXT leaderboard (CXTLeaderBoardActivity's pages): type 1 is yesterday's points, type 2 the
     * last seven days'; "myself" is the caller's own line. The tree names no path for it; this is
     * the backend stand-in's.
     */
    @GET("gptx/v1/wallet/cxt/leaderboard")
    Observable<BaseResponse<xyz.valsazo.gptx.model.resp.CXTLeaderBoardResp>> getCxtLeaderboard(@Query("type") int type);
}
