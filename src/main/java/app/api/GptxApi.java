package app.api;

import hp.Body;
import hp.GET;
import hp.Headers;
import hp.Multipart;
import hp.POST;
import hp.Part;
import hp.Query;

import java.util.List;

import rj.i_2;

import vl.g0_2;
import vl.k0_2;
import vl.y_2;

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
 * returns i_2 wrapping BaseResponse, except synthesizeCharacterTts. Query keys must match the
 * server's spelling exactly, and the spelling varies: "page", "page_num", "index" and "dateTime"
 * are all used.
 */
public interface GptxApi {

    @GET("gptx/v1/mission/earn")
    i_2<BaseResponse<EarnMissionList>> getEarnMissions();

    @GET("gptx/v1/team/mining")
    i_2<BaseResponse<TeamMiningDetailResp>> getTeamMining();

    @GET("gptx/v1/badges/list")
    i_2<BaseResponse<BadgesListResp>> getBadgesList();

    /**
     * Pairs with getMineRedCount on the same character/mine prefix. Clearing here is what the
     * count there reflects.
     */
    @POST("gptx/v1/character/mine/red-clear")
    i_2<BaseResponse<Object>> clearMineRedDots(@Body g0_2 payload);

    /**
     * Only this endpoint sends the CONNECT_TIMEOUT header. It is not a standard HTTP header, so it
     * has effect only where the client reads it. Renaming it or changing its "name:value" form
     * breaks that link.
     */
    @POST("gptx/v1/plot/prelude-round")
    @Headers({"CONNECT_TIMEOUT:120"})
    i_2<BaseResponse<PlotsGenerateGuidedResp>> generatePlotPrelude(@Body g0_2 payload);

    @POST("gptx/v1/character/tg_group/check")
    i_2<BaseResponse<Object>> checkTgGroup(@Body g0_2 payload);

    @GET("gptx/v1/banner/list")
    i_2<BaseResponse<BannerResp>> getBanners();

    @GET("gptx/v1/reward/detail")
    i_2<BaseResponse<PlusClaimDaysResp>> getRewardDetail();

    @POST("gptx/v1/user/email")
    i_2<BaseResponse<Object>> updateUserEmail(@Body g0_2 payload);

    /**
     * Starts a job and returns at once. The job is then polled through getText2ImageJob using the
     * int job_id.
     */
    @POST("gptx/v1/aigc/text-2-image/async-job")
    i_2<BaseResponse<Text2ImageAsyncJobResp>> createText2ImageAsyncJob(@Body g0_2 payload);

    @GET("gptx/v1/mine/gold")
    i_2<BaseResponse<MineGoldsResp>> getMineGold();

    @POST("gptx/v1/auth/twitter/auth-code")
    i_2<BaseResponse<TwitterAuthCodeResp>> submitTwitterAuthCode(@Body g0_2 payload);

    @POST("gptx/v1/mine/start")
    i_2<BaseResponse<MineStartResp>> startMine();

    @GET("gptx/v1/user/wiki")
    i_2<BaseResponse<WikiResp>> getWiki();

    @POST("gptx/v1/mine/mint")
    i_2<BaseResponse<MineMintResp>> mintMine(@Body g0_2 payload);

    @GET("gptx/v1/badges/mine")
    i_2<BaseResponse<BadgesMineResp>> getMineBadges();

    @GET("gptx/v1/character/knowledge/qa-list")
    i_2<BaseResponse<CharacterQAListResp>> getCharacterQaList(@Query("character_id") int characterId);

    @GET("gptx/v1/user/preseason-cxt")
    i_2<BaseResponse<PreseasonDetailResp>> getPreseasonDetail();

    @POST("gptx/v1/plot/update")
    i_2<BaseResponse<Object>> updatePlot(@Body g0_2 payload);

    @GET("gptx/v1/character/creator/following-list")
    i_2<BaseResponse<FollowsResp>> getCreatorFollowing(@Query("creator_id") String creatorId, @Query("page") int page);

    /**
     * Same path as getMissionReward. POST claims the reward and GET only reads it, so the HTTP
     * method must not be swapped.
     */
    @POST("gptx/v1/mission/reward")
    i_2<BaseResponse<TaskRewardResp>> claimMissionReward();

    @GET("gptx/v1/character/creator/brief")
    i_2<BaseResponse<CreatorProfileResp>> getCreatorBrief(@Query("creator_id") String creatorId);

    @POST("gptx/v1/mine/boost")
    i_2<BaseResponse<MineBoostResp>> boostMine();

    @GET("gptx/v1/user/session")
    i_2<BaseResponse<Season1DetailResp>> getUserSession();

    @POST("gptx/v1/character/report")
    i_2<BaseResponse<Object>> reportCharacter(@Body g0_2 payload);

    @POST("gptx/v1/character/knowledge/qa")
    i_2<BaseResponse<CharacterQAListResp>> createCharacterQa(@Body g0_2 payload);

    /**
     * Multipart upload. Each element of the list is sent as its own part.
     */
    @Multipart
    @POST("gptx/v1/user/upload")
    i_2<BaseResponse<UploadPicResp>> uploadUserPhoto(@Part List<y_2> namedValueList);

    @POST("gptx/v1/user/notify")
    i_2<BaseResponse<Object>> notifyUser(@Body g0_2 payload);

    @POST("gptx/v1/plot/report")
    i_2<BaseResponse<Object>> reportPlot(@Body g0_2 payload);

    @POST("gptx/v1/character/publish")
    i_2<BaseResponse<Object>> publishCharacter(@Body g0_2 payload);

    @GET("gptx/v1/mission/reward")
    i_2<BaseResponse<TaskRewardResp>> getMissionReward();

    @POST("gptx/v1/auth/email")
    i_2<BaseResponse<Object>> submitEmailAuth(@Body g0_2 payload);

    @POST("gptx/v1/stripe/create")
    i_2<BaseResponse<CreateStripeOrderResp>> createStripeOrder(@Body g0_2 payload);

    @POST("gptx/v1/chat/like")
    i_2<BaseResponse<Object>> likeChat(@Body g0_2 payload);

    @POST("gptx/v1/mission/earn/collect")
    i_2<BaseResponse<Object>> collectMissionEarn(@Body g0_2 payload);

    @POST("gptx/v1/character/chat/send")
    i_2<BaseResponse<Object>> sendCharacterChat();

    @POST("gptx/v1/user/login")
    i_2<BaseResponse<LoginResp>> loginUser(@Body g0_2 payload);

    @GET("gptx/v1/character/detail")
    i_2<BaseResponse<CharacterEditDetailResp>> getCharacterDetail(@Query("character_id") int characterId);

    @POST("gptx/v1/plot/remove")
    i_2<BaseResponse<Object>> removePlot(@Body g0_2 payload);

    /**
     * Read side of ackUnreadChatMessages. Acknowledged messages are posted back on the ".../ack"
     * sub-path.
     */
    @GET("gptx/v1/character/chat/unread-message-list")
    i_2<BaseResponse<ChatUnreadMessagesResp>> getUnreadChatMessages();

    /**
     * The payload is a list, not a single object, so callers must handle any number of version
     * entries.
     */
    @GET("gptx/v1/user/version-check")
    i_2<BaseResponse<List<CheckVersionResp>>> getVersionCheck();

    @GET("gptx/v1/plot/history")
    i_2<BaseResponse<PlotsHistoryResp>> getPlotHistory(@Query("page") int page);

    @GET("gptx/v1/auth/twitter/login-auth-url")
    i_2<BaseResponse<TwitterAuthUrlResp>> getTwitterLoginAuthUrl();

    @POST("gptx/v1/auth/email/code")
    i_2<BaseResponse<Object>> sendEmailCode(@Body g0_2 payload);

    /**
     * Uses the "page_num" key, the same as getWalletTransactions, while most paged calls use
     * "page".
     */
    @GET("gptx/v1/chat/records")
    i_2<BaseResponse<CharacterRecentChatResp>> getChatRecords(@Query("page_num") int page_num);

    /**
     * Returns k0_2 directly instead of a BaseResponse. Callers cannot read a result through the
     * common wrapper here.
     */
    @POST("gptx/v1/character/ttsv2")
    i_2<k0_2> synthesizeCharacterTts(@Body g0_2 payload);

    /**
     * Multipart like uploadUserPhoto. The parts list carries whatever the server expects for
     * speech input.
     */
    @Multipart
    @POST("gptx/v1/character/stt")
    i_2<BaseResponse<Voice2TextResp>> transcribeCharacterVoice(@Part List<y_2> parts);

    @POST("gptx/v1/auth/discord")
    i_2<BaseResponse<DiscordVerifyResp>> verifyDiscord(@Body g0_2 payload);

    @POST("gptx/v1/plot/chat")
    i_2<BaseResponse<PlotsChatResp>> chatPlot(@Body g0_2 payload);

    @POST("gptx/v1/user/image/unlock-hidden")
    i_2<BaseResponse<Object>> unlockHiddenImage(@Body g0_2 payload);

    /**
     * Returns MineTapNonceResp, the type named for tapping, although the path is mine/server.
     */
    @GET("gptx/v1/mine/server")
    i_2<BaseResponse<MineTapNonceResp>> getMineServer();

    @GET("gptx/v1/character/other/list")
    i_2<BaseResponse<CharacterListResp>> getOtherCharacterList(@Query("user_id") String userId,
                                                                    @Query("content_level") int contentLevel,
                                                                    @Query("page") int page);

    @GET("gptx/v1/wallet/detail")
    i_2<BaseResponse<WalletDetailResp>> getWalletDetail();

    @POST("gptx/v1/cxt-points/round-point")
    i_2<BaseResponse<Object>> recordRoundPoint(@Body g0_2 payload);

    @POST("gptx/v1/aigc/image-2-image")
    i_2<BaseResponse<Image2ImageResp>> generateImage2Image(@Body g0_2 payload);

    @GET("gptx/v1/auth/twitter/auth-url")
    i_2<BaseResponse<TwitterAuthUrlResp>> getTwitterAuthUrl();

    @POST("gptx/v1/character/update/mine/definition-profile-voice")
    i_2<BaseResponse<UpdateCharacterDetailResp>> updateCharacterProfileVoice(@Body g0_2 payload);

    /**
     * The "dateTime" key is camelCase, unlike the snake_case keys elsewhere. The server's name
     * must be kept as is.
     */
    @GET("gptx/v1/wallet/transaction/day")
    i_2<BaseResponse<WalletTransactionDaysResp>> getWalletTransactionDays(@Query("dateTime") String dateTime);

    @GET("gptx/v1/referral/detail")
    i_2<BaseResponse<ReferralDetailResp>> getReferralDetail();

    @GET("gptx/v1/character/voice/list")
    i_2<BaseResponse<CharacterVoiceResp>> getCharacterVoices(@Query("character_id") int characterId);

    /**
     * This is the only v3 path. Moving other endpoints to a new version must leave it alone, and
     * the reverse.
     */
    @GET("gptx/v3/order/premium")
    i_2<BaseResponse<PlusSubscribeResp>> getPlusSubscription();

    @POST("gptx/v1/character/search")
    i_2<BaseResponse<CharacterListResp>> searchCharacters(@Body g0_2 payload);

    /**
     * This path begins with "/". Under standard URL resolution it resolves against the host root,
     * so any path segment in the base URL is dropped for this call only.
     */
    @GET("/gptx/v1/user/guide-page")
    i_2<BaseResponse<EarnedYesterdayResp>> getGuidePage();

    @POST("gptx/v1/referral/code")
    i_2<BaseResponse<Object>> submitReferralCode(@Body g0_2 payload);

    @POST("gptx/v1/character/create/mine")
    i_2<BaseResponse<CharacterEditDetailResp>> createMineCharacter(@Body g0_2 payload);

    @GET("gptx/v1/character/reward/list")
    i_2<BaseResponse<CharacterContributionDetailResp>> getCharacterRewardList(@Query("type") int type);

    /**
     * Returns the same MineGoldsResp as getMineGold, so a tap result can update the same gold
     * state.
     */
    @POST("gptx/v1/mine/tap")
    i_2<BaseResponse<MineGoldsResp>> tapMine(@Body g0_2 payload);

    @GET("gptx/v1/group/hot")
    i_2<BaseResponse<CharacterListResp>> getHotGroups(@Query("page") int page);

    @POST("gptx/v1/character/tts/pre-check")
    i_2<BaseResponse<Object>> preCheckTts(@Body g0_2 payload);

    @GET("gptx/v1/character/profile")
    i_2<BaseResponse<CharacterProfileResp>> getCharacterProfile(@Query("character_id") int characterId);

    @GET("gptx/v1/chat/prompt")
    i_2<BaseResponse<ChatPromptResp>> getChatPrompt(@Query("character_id") int characterId,
                                                         @Query("ai_generate") int aiGenerate);

    @POST("gptx/v1/character/tg_bot")
    i_2<BaseResponse<Object>> bindTgBot(@Body g0_2 payload);

    @POST("gptx/v1/team/mining ")
    i_2<BaseResponse<Object>> startTeamMining();

    /**
     * Same path as getUserProfile. POST writes the profile and GET reads it.
     */
    @POST("gptx/v1/user/profile")
    i_2<BaseResponse<UserProfileResp>> updateUserProfile(@Body g0_2 payload);

    @POST("gptx/v1/plot/chat/record")
    i_2<BaseResponse<Object>> recordPlotChat(@Body g0_2 payload);

    @POST("gptx/v1/push-notification-token")
    i_2<BaseResponse<Object>> registerPushToken(@Body g0_2 payload);

    @GET("gptx/v1/character/reward")
    i_2<BaseResponse<CharacterRewardsResp>> getCharacterRewards();

    @GET("gptx/v1/character/intimacy")
    i_2<BaseResponse<PlotsIntimacyStageResp>> getCharacterIntimacy(@Query("character_id") int characterId);

    @GET("gptx/v1/character/mine/list")
    i_2<BaseResponse<CharacterListResp>> getMineCharacters();

    @POST("gptx/v1/plot/create")
    i_2<BaseResponse<Object>> createPlot(@Body g0_2 payload);

    /**
     * An absolute URL here overrides the base URL, so this upload goes to a different host from
     * every other call. The "thumb" query travels alongside the multipart parts.
     */
    @Multipart
    @POST("https://upload-api.example/upload/v1/photo")
    i_2<BaseResponse<UploadPicResp>> uploadPhoto(@Query("thumb") int thumb,
                                                      @Part List<y_2> namedValueList);

    /**
     * Paged by the "index" key rather than "page".
     */
    @GET("gptx/v1/referral/list")
    i_2<BaseResponse<TeamMembersRewardsResp>> getReferralList(@Query("index") int index);

    @GET("gptx/v1/user/verify")
    i_2<BaseResponse<UserVerifyResp>> getUserVerify();

    /**
     * Mirror of followCreator on the same creator/ prefix. Both take the target in the body, not
     * in the query.
     */
    @POST("gptx/v1/character/creator/unfollow")
    i_2<BaseResponse<Object>> unfollowCreator(@Body g0_2 payload);

    /**
     * Polls a job started by createText2ImageAsyncJob. The int job_id must be the value that call
     * returned.
     */
    @GET("gptx/v1/aigc/text-2-image/job")
    i_2<BaseResponse<Text2ImageJobResp>> getText2ImageJob(@Query("job_id") int jobId);

    @POST("gptx/v1/character/creator/follow")
    i_2<BaseResponse<Object>> followCreator(@Body g0_2 payload);

    @GET("gptx/v1/mine/detail")
    i_2<BaseResponse<MineDetailResp>> getMineDetail();

    @GET("gptx/v1/character/mine/red-count")
    i_2<BaseResponse<MineUnreadMessagesResp>> getMineRedCount();

    @POST("gptx/v1/character/creator/report")
    i_2<BaseResponse<Object>> reportCreator(@Body g0_2 payload);

    @GET("gptx/v1/order/tokens")
    i_2<BaseResponse<GetMoreCXCResp>> getTokenOrders();

    /**
     * Uses GET even though the name suggests an action. Any change on the server happens on a
     * plain read request.
     */
    @GET("gptx/v1/user/active")
    i_2<BaseResponse<Object>> activateUser();

    @POST("gptx/v1/user/login-email")
    i_2<BaseResponse<LoginResp>> loginWithEmail(@Body g0_2 payload);

    @POST("gptx/v1/character/tag/edit")
    i_2<BaseResponse<Object>> editCharacterTag(@Body g0_2 payload);

    @POST("gptx/v1/character/chat/unread-message-list/ack")
    i_2<BaseResponse<Object>> ackUnreadChatMessages(@Body g0_2 payload);

    @POST("gptx/v1/plot/optimize-definition")
    i_2<BaseResponse<PlotsOptimizeContentResp>> optimizePlotDefinition(@Body g0_2 payload);

    @POST("gptx/v1/chat/dislike")
    i_2<BaseResponse<Object>> dislikeChat(@Body g0_2 payload);

    @POST("gptx/v1/plot/definition")
    i_2<BaseResponse<PlotsDetailResp>> savePlotDefinition(@Body g0_2 payload);

    /**
     * Counterpart of getCreatorFollowing: followers rather than following, with the same key names
     * and paging.
     */
    @GET("gptx/v1/character/creator/follower-list")
    i_2<BaseResponse<FollowsResp>> getCreatorFollowers(@Query("creator_id") String creatorId, @Query("page") int page);

    /**
     * Sends no body, so the server must identify the account to remove from the request alone.
     */
    @POST("gptx/v1/user/de-register")
    i_2<BaseResponse<Object>> deregisterUser();

    @GET("gptx/v1/user/profile")
    i_2<BaseResponse<UserProfileResp>> getUserProfile();

    /**
     * Batch upsert. A single call may insert or update several plot rounds.
     */
    @POST("gptx/v1/plot/round-batch-upsert")
    i_2<BaseResponse<Object>> upsertPlotRounds(@Body g0_2 payload);

    /**
     * Same response type as the other character list calls. tag_id is a String here, while
     * character_id elsewhere is an int.
     */
    @GET("gptx/v1/character/list")
    i_2<BaseResponse<CharacterListResp>> getCharacterList(@Query("tag_id") String tagId, @Query("content_level") int contentLevel, @Query("page") int page);

    @GET("gptx/v1/wallet/transaction/month")
    i_2<BaseResponse<WalletTransactionMonthResp>> getWalletTransactionMonths();

    @POST("gptx/v1/plot/optimize-image-prompt")
    i_2<BaseResponse<PlotsOptimizeImagePromptResp>> optimizePlotImagePrompt(@Body g0_2 payload);

    @GET("gptx/v1/character/tag/list")
    i_2<BaseResponse<CharacterTagListResp>> getCharacterTags();

    /**
     * amount_type selects which transactions are listed. pageNum is sent under the "page_num" key.
     */
    @GET("gptx/v1/wallet/transaction")
    i_2<BaseResponse<WalletTransactionResp>> getWalletTransactions(@Query("page_num") int pageNum, @Query("amount_type") int amountType);
}
