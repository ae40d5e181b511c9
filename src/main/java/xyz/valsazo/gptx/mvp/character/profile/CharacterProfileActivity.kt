/*
 * Shows one character's profile, and for the character's creator it also offers edit, publish and
 * plot-card controls. readIntentData takes the character id, and initView builds the views and
 * adapters. Each onResume asks CharacterProfilePresenter to load the profile, and
 * bindCharacterData then fills the screen from the response. onUpdateCharacterResult handles the
 * outcome of an edit or publish action: it reloads the profile, tells other screens through
 * EventBus, and may prompt for notifications or a rating. A RequestNotificationEvent arms a
 * notification check that runs on the next resume.
 */
package xyz.valsazo.gptx.mvp.character.profile

import org.greenrobot.eventbus.EventBus
import app.util.Analytics
import app.util.AppFlags
import app.util.DisplayUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import xyz.valsazo.gptx.AppGlobals
import org.greenrobot.eventbus.Subscribe
import androidx.viewbinding.ViewBinding
import android.content.SharedPreferences
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.flexbox.FlexboxLayoutManager
import fs.SpacingDecorationBuilder
import com.google.firebase.sessions.j_2

import de.hdodenhof.circleimageview.CircleImageView

import app.observer.CharacterCategoryAdapter
import app.observer.CharacterProfileListener as CharacterProfileClickAction
import app.observer.CharacterProfileItemFactory
import app.observer.CharacterProfileClickAction as CharacterProfileListener
import app.observer.CharacterProfilePresenter
import app.observer.CharacterProfileView
import app.ui2.ReportDialog
import app.ui2.ChatPopup
import app.profile.ProfileMenuClickListener
import app.observer.PlotsCardAdapter


import androidx.core.app.NotificationManagerCompat

import me.jingbin.library.ByRecyclerView

import org.greenrobot.eventbus.ThreadMode

import app.analytics.AnalyticsEvent

import app.imageutil.CommonUtils


import app.ui2.ConfirmDialog
import app.ui2.RateUsDialog

import app.media.UserDataCache
import app.media.UserDataHolder

import app.viewbinding.CharacterProfileBinding
import app.viewbinding.TipBinding

import fs.SpacingItemDecoration

import app.base.BaseActivity
import app.base.BasePresenter

import androidx.viewbinding.ViewBindings

import app.util.SystemUtils
import app.util.ToastUtils

import app.storage.AppStorage

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.RequestNotificationEvent
import xyz.valsazo.gptx.model.event.UpdateCharacterInfoEvent
import xyz.valsazo.gptx.model.resp.CharacterProfileResp
import xyz.valsazo.gptx.widgets.ExpandableTextView
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer
import xyz.valsazo.gptx.widgets.capture.CharacterProfileCaptureView
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class CharacterProfileActivity : BaseActivity(), CharacterProfileView {
    /**
     * Set only from the intent extra; it is 0 when the extra is absent.
     */
    var fromPage: Int = 0
    /**
     * Becomes -1 when the intent lacks the id, and that value is still passed to
     * loadCharacterProfile on every resume.
     */
    var characterId: Int = 0
    /**
     * Holds the last response that bound successfully; a failed load leaves the previous value in
     * place.
     */
    var profileResp: CharacterProfileResp? = null
    var needNotificationCheck: Boolean = false // lifecycle 完成了重新检查通知状态
    var creatorId = ""
    var plotsId = ""
    /**
     * Created from the factory on first access of value; initView and bindCharacterData cast it to
     * CharacterCategoryAdapter.
     */
    val tagsAdapter = lazy(CharacterProfileItemFactory.CATEGORY_FACTORY)
    /**
     * Cast to PlotsCardAdapter wherever it is used, so the factory must produce that type.
     */
    val plotCardsAdapter = lazy(CharacterProfileItemFactory.PLOTS_FACTORY)

    // Names the plot-card click handler (j_2 kind 13) reads.
    val plotsAdapter: PlotsCardAdapter
        get() = plotCardsAdapter.value as PlotsCardAdapter
    /**
     * Starts as null and is never assigned by the code in this class.
     */
    var currentPlotsId: String? = null

    companion object {
        /**
         * Shared by every instance. Each onResume sets it to true and only onDestroy clears it, so
         * it stays true while the screen is paused in the background.
         */
        var isActive = false
    }

    /**
     * Inflates the layout and fails fast with the resource name of the first missing child. Some
     * views, such as bg_gradient, cl_avatar_part and divider, are only checked for presence and
     * are not stored in the binding.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_character_profile, null, false)

        // Fails on the first required child view that the layout does not contain
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Each lookup checks the id and its view class; a null result goes to missingView, which
        // always throws.
        ViewBindings.findChildViewById(view, R.id.bg_gradient) as View? ?: missingView(R.id.bg_gradient)
        val btnAddPlotsCard = ViewBindings.findChildViewById(view, R.id.btn_add_plots_card) as LinearLayout?
            ?: missingView(R.id.btn_add_plots_card)
        val btnChat = ViewBindings.findChildViewById(view, R.id.btn_chat) as TextView?
            ?: missingView(R.id.btn_chat)
        val btnEditCharacter = ViewBindings.findChildViewById(view, R.id.btn_edit_character) as LinearLayout?
            ?: missingView(R.id.btn_edit_character)
        val btnIntimacy = ViewBindings.findChildViewById(view, R.id.btn_intimacy) as ImageView?
            ?: missingView(R.id.btn_intimacy)
        val btnJoinGroup = ViewBindings.findChildViewById(view, R.id.btn_join_group) as LinearLayout?
            ?: missingView(R.id.btn_join_group)
        val btnPublicCharacter = ViewBindings.findChildViewById(view, R.id.btn_public_character) as LinearLayout?
            ?: missingView(R.id.btn_public_character)
        val captureView = ViewBindings.findChildViewById(view, R.id.captureView) as CharacterProfileCaptureView?
            ?: missingView(R.id.captureView)
        ViewBindings.findChildViewById(view, R.id.cl_avatar_part) as ConstraintLayout?
            ?: missingView(R.id.cl_avatar_part)
        ViewBindings.findChildViewById(view, R.id.cl_bottom_container) as ConstraintLayout?
            ?: missingView(R.id.cl_bottom_container)
        val clPlotsContainer = ViewBindings.findChildViewById(view, R.id.cl_plots_container) as ConstraintLayout?
            ?: missingView(R.id.cl_plots_container)
        ViewBindings.findChildViewById(view, R.id.divider) as View? ?: missingView(R.id.divider)
        val expandTextView = ViewBindings.findChildViewById(view, R.id.expand_text_view) as ExpandableTextView?
            ?: missingView(R.id.expand_text_view)
        val groupCharacterEditBtn = ViewBindings.findChildViewById(view, R.id.group_character_edit_btn) as Group?
            ?: missingView(R.id.group_character_edit_btn)
        val ivCharacterAvatar = ViewBindings.findChildViewById(view, R.id.iv_character_avatar) as CircleImageView?
            ?: missingView(R.id.iv_character_avatar)
        val ivPublicCharacter = ViewBindings.findChildViewById(view, R.id.iv_public_character) as ImageView?
            ?: missingView(R.id.iv_public_character)
        ViewBindings.findChildViewById(view, R.id.iv_review_status) as ImageView?
            ?: missingView(R.id.iv_review_status)
        val lnReviewStatus = ViewBindings.findChildViewById(view, R.id.ln_review_status) as LinearLayout?
            ?: missingView(R.id.ln_review_status)
        val lnVerifiedContainer = ViewBindings.findChildViewById(view, R.id.ln_verified_container) as ThirdVerifiedContainer?
            ?: missingView(R.id.ln_verified_container)
        val rvCharacterCategory = ViewBindings.findChildViewById(view, R.id.rv_character_category) as ByRecyclerView?
            ?: missingView(R.id.rv_character_category)
        val rvPlotsCard = ViewBindings.findChildViewById(view, R.id.rv_plots_card) as ByRecyclerView?
            ?: missingView(R.id.rv_plots_card)
        ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?
            ?: missingView(R.id.status_view)
        val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
            ?: missingView(R.id.title_view)
        ViewBindings.findChildViewById(view, R.id.tv_character_des) as TextView?
            ?: missingView(R.id.tv_character_des)
        val tvCharacterName = ViewBindings.findChildViewById(view, R.id.tv_character_name) as TextView?
            ?: missingView(R.id.tv_character_name)
        val tvCreator = ViewBindings.findChildViewById(view, R.id.tv_creator) as TextView?
            ?: missingView(R.id.tv_creator)
        ViewBindings.findChildViewById(view, R.id.tv_expand_collapse) as TextView?
            ?: missingView(R.id.tv_expand_collapse)
        val tvGroupMembers = ViewBindings.findChildViewById(view, R.id.tv_group_members) as TextView?
            ?: missingView(R.id.tv_group_members)
        val tvLevel = ViewBindings.findChildViewById(view, R.id.tv_level) as TextView?
            ?: missingView(R.id.tv_level)
        ViewBindings.findChildViewById(view, R.id.tv_plot_cards_title) as TextView?
            ?: missingView(R.id.tv_plot_cards_title)
        val tvPublicCharacter = ViewBindings.findChildViewById(view, R.id.tv_public_character) as TextView?
            ?: missingView(R.id.tv_public_character)
        val tvReviewStatus = ViewBindings.findChildViewById(view, R.id.tv_review_status) as TextView?
            ?: missingView(R.id.tv_review_status)
        val tvTotalChatters = ViewBindings.findChildViewById(view, R.id.tv_total_chatters) as TextView?
            ?: missingView(R.id.tv_total_chatters)
        ViewBindings.findChildViewById(view, R.id.tv_total_chatters_title) as TextView?
            ?: missingView(R.id.tv_total_chatters_title)
        val tvTotalMessages = ViewBindings.findChildViewById(view, R.id.tv_total_messages) as TextView?
            ?: missingView(R.id.tv_total_messages)
        ViewBindings.findChildViewById(view, R.id.tv_total_messages_title) as TextView?
            ?: missingView(R.id.tv_total_messages_title)

        // The arguments follow the constructor's parameter order; the root must be a
        // ConstraintLayout or the cast fails.
        return CharacterProfileBinding(
            view as ConstraintLayout,
            btnAddPlotsCard, btnChat, btnEditCharacter, btnIntimacy, btnJoinGroup,
            btnPublicCharacter, captureView, clPlotsContainer, expandTextView, groupCharacterEditBtn,
            ivCharacterAvatar, ivPublicCharacter, lnReviewStatus, lnVerifiedContainer, rvCharacterCategory,
            rvPlotsCard, titleView, tvCharacterName, tvCreator, tvGroupMembers,
            tvLevel, tvPublicCharacter, tvReviewStatus, tvTotalChatters, tvTotalMessages
        )
    }

    /**
     * onResume and onUpdateCharacterResult cast the presenter to CharacterProfilePresenter, so
     * this must keep returning that type.
     */
    override fun createPresenter(): BasePresenter<*> {
        return CharacterProfilePresenter(this)
    }

    /**
     * Left empty because onResume sends the profile request, which makes the data refresh each
     * time the user returns to the screen.
     */
    override fun loadData() {}

    /** The profile is drawn under a transparent status bar, behind its own title view. */
    private fun setupToolbar() {
        initImmersionBar()
    }

    /**
     * Registers for events before the views are bound, so a RequestNotificationEvent posted while
     * the screen exists arms needNotificationCheck.
     */
    override fun initView() {
        setupToolbar()
        // Its @Subscribe methods hear the app's events while the screen exists.
        registerEventBus()
        val binding = this.binding as CharacterProfileBinding

        binding.titleView.apply {
            setTitle(getString(R.string.s_profile))
            // Passes the login state along with the more icon, so a logged-out viewer's title view
            // gets false.
            setRightIcon(R.drawable.ic_more, UserDataCache.userHolder.isLoggedIn())
            setOnTitleViewListener(object : CommonTitleView.OnTitleViewListener {
                // The more icon opens the profile actions (ChatPopup's profile variant): report the
                // character, or share its card (ProfileMenuClickHandler).
                override fun onRightClick(view: View) {
                    // The number passed to ChatPopup picks its variant; ProfileMenuClickListener
                    // handles the chosen entry for this activity.
                    val popup = ChatPopup(this@CharacterProfileActivity, 5)
                    popup.listener = ProfileMenuClickListener(this@CharacterProfileActivity, 0)
                    popup.showAt(view)
                }
            })
        }

        // Each tappable view gets a listener that keeps this activity and an index from 0 to 7.
        // bindCharacterData uses index 8 for the empty-state button, so new actions need an index
        // that is not already taken.
        ViewUtils.singleClick(binding.tvCreator, CharacterProfileListener(this, 0))
        ViewUtils.singleClick(binding.btnEditCharacter, CharacterProfileListener(this, 1))
        ViewUtils.singleClick(binding.btnPublicCharacter, CharacterProfileListener(this, 2))
        ViewUtils.singleClick(binding.btnChat, CharacterProfileListener(this, 3))
        ViewUtils.singleClick(binding.btnAddPlotsCard, CharacterProfileListener(this, 4))
        ViewUtils.singleClick(binding.btnIntimacy, CharacterProfileListener(this, 5))
        ViewUtils.singleClick(binding.tvLevel, CharacterProfileListener(this, 6))
        ViewUtils.singleClick(binding.btnJoinGroup, CharacterProfileListener(this, 7))

        // The tag list has pull-to-refresh and load-more turned off, and it wraps tags in rows
        // through the flexbox manager.
        binding.rvCharacterCategory.apply {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = FlexboxLayoutManager(this.context)
            adapter = tagsAdapter.value as CharacterCategoryAdapter
        }

        // Plot cards sit in a three-column grid with spacing decoration. Refresh and load-more are
        // off because the full list comes in one response.
        binding.rvPlotsCard.apply {
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = GridLayoutManager(context, 3)
            val decorationBuilder = SpacingDecorationBuilder()
            decorationBuilder.gaps(4, 4)
            decorationBuilder.edges(14, 0, 0)
            addItemDecoration(decorationBuilder.build())
            adapter = plotCardsAdapter.value as PlotsCardAdapter
        }

        binding.rvPlotsCard.setOnItemClickListener(j_2(this, 13))
    }

    /**
     * Missing string extras become empty strings, so creatorId and plotsId are never null.
     */
    override fun readIntentData() {
        intent?.let {
            this.characterId = it.getIntExtra("extra_character_id", -1)
            this.fromPage = it.getIntExtra("extra_from_page", 0)
            this.creatorId = it.getStringExtra("extra_from_creator_id") ?: ""
            this.plotsId = it.getStringExtra("extra_from_plots_id") ?: ""
        }
    }

    /**
     * When a notification check is armed and notifications are off, the dialog is shown and the
     * method returns early, so this resume skips the profile reload. In every other case, loading
     * is shown and the profile is requested again.
     */
    override fun onResume() {
        super.onResume()
        isActive = true

        if (needNotificationCheck) {
            // Cleared before the check, so the dialog appears at most once for each
            // RequestNotificationEvent.
            needNotificationCheck = false
            if (!NotificationManagerCompat.from(AppGlobals.context).areNotificationsEnabled()) {
                showNotificationDialog(getString(R.string.s_request_notification_tip2))
                return
            }
        }

        LoadingUtils.showLoading(true, true)
        (presenter as CharacterProfilePresenter).loadCharacterProfile(characterId)
    }

    /**
     * Records "cha_profile" as the first-background source only while AppFlags reports a first
     * install; the last screen paused wins.
     */
    override fun onPause() {
        super.onPause()
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "cha_profile").apply()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestNotificationEvent(event: RequestNotificationEvent) {
        // Only sets the flag; the actual notification check waits until onResume.
        needNotificationCheck = true
    }

    override fun onDestroy() {
        isActive = false
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Result of the notification permission request
        if (requestCode == 66610) {
            // Counts notification denials across launches. If the stored count is 2 and the user
            // denies again, it becomes 3, which is over 2, so system notification settings open. A
            // grant logs success and leaves the count unchanged.
            val store = AppStorage.prefs
            var hasDenied = store.getInt("permission_notification_has_denied", 0)
            if (!SystemUtils.hasPermission(this@CharacterProfileActivity, android.Manifest.permission.POST_NOTIFICATIONS)) {
                hasDenied++
                store.edit().putInt("permission_notification_has_denied", hasDenied).apply()
                if (hasDenied > 2) {
                    SystemUtils.openNotificationSettings()
                }
            } else {
                Analytics.logEvent(AnalyticsEvent("notify_get_success"))
            }
        }
    }

    /**
     * Builds a one-button confirm dialog with no cancel or close text. The dialog can be
     * dismissed, and its confirm button uses a CharacterProfileClickAction with index 0.
     */
    fun showNotificationDialog(content: String) {
        val title = getString(R.string.s_request_notification_title)
        val contentTip = SpannableString(content)
        val buttonTitle = getString(R.string.s_request_notification_btn)
        val buttonListener = CharacterProfileClickAction(this, 0)
        val dialog = ConfirmDialog(0)
        dialog.iconRes = R.drawable.ic_dialog_notification
        dialog.title = title
        dialog.content = contentTip
        dialog.confirmText = buttonTitle
        dialog.cancelText = null
        dialog.closeText = null
        dialog.style = 0
        dialog.listener = buttonListener
        dialog.cancelable = true
        dialog.twoButtons = false
        dialog.show(this@CharacterProfileActivity)
    }

    /**
     * Hides the loading indicator before anything else, so a failed or empty response still clears
     * the spinner shown in onResume. In that case the views keep whatever they showed before.
     */
    fun bindCharacterData(success: Boolean, resp: CharacterProfileResp?) {
        LoadingUtils.hideLoading()
        if (!success || resp == null) return

        profileResp = resp
        val binding = this.binding as CharacterProfileBinding
        val userData: UserDataHolder = UserDataCache.userHolder
        // Logs the profile view only for a logged-out user on first install; a null character
        // sends an empty ch_name.
        if (!userData.isLoggedIn()) {
            val chName = resp.character?.name ?: ""
            if (AppFlags.isFirstInstall()) {
                val event = AnalyticsEvent("nuser_show_profile")
                event.bundle.putString("ch_name", chName)
                Analytics.logEvent(event)
            }
        }

        val character = resp.character
        // isCreator is true only when the character exists and its creatorId equals the current
        // user's id. It later decides the plot-card tip, margin and add buttons.
        val isCreator = if (character != null) {
            binding.apply {
                CommonUtils.loadCircleImage(ivCharacterAvatar, character.imgLink)
                tvCreator.text = CommonUtils.addAtPrefix(character.creator)
                tvCharacterName.text = character.name
                expandTextView.setText(character.description)
                tvLevel.text = "Lv.${character.level}"
                lnVerifiedContainer.bindVerified(character.auth)
            }
            (tagsAdapter.value as CharacterCategoryAdapter).setItems(character.tags)

            val isOwner = character.creatorId == userData.getUserId()
            binding.apply {
                if (isOwner) {
                    groupCharacterEditBtn.visibility = View.VISIBLE
                    val rejectedReason = character.rejectedReason
                    // publishStatus 0 and 4 show the public action with the icon at 0 degrees, and
                    // 1 and 3 show make-private with the icon turned 180 degrees. Only 1 and 4
                    // reveal the review row, and only when a rejection reason is present. Any
                    // other value leaves these views as they were.
                    when (character.publishStatus) {
                        0 -> {
                            lnReviewStatus.visibility = View.GONE
                            ivPublicCharacter.rotation = 0.0f
                            tvPublicCharacter.text = getString(R.string.s_public)
                        }

                        1 -> {
                            ivPublicCharacter.rotation = 180.0f
                            tvPublicCharacter.text = getString(R.string.s_make_private)
                            if (!rejectedReason.isNullOrEmpty()) {
                                lnReviewStatus.visibility = View.VISIBLE
                                tvReviewStatus.text = rejectedReason
                            }
                        }

                        3 -> {
                            lnReviewStatus.visibility = View.GONE
                            ivPublicCharacter.rotation = 180.0f
                            tvPublicCharacter.text = getString(R.string.s_make_private)
                        }

                        4 -> {
                            ivPublicCharacter.rotation = 0.0f
                            tvPublicCharacter.text = getString(R.string.s_public)
                            if (!rejectedReason.isNullOrEmpty()) {
                                lnReviewStatus.visibility = View.VISIBLE
                                tvReviewStatus.text = rejectedReason
                            }
                        }
                    }
                } else {
                    // Non-owners never see the review row or the edit group, whatever the publish
                    // status is.
                    lnReviewStatus.visibility = View.GONE
                    groupCharacterEditBtn.visibility = View.GONE
                }
            }
            isOwner
        } else {
            false
        }

        resp.metrics?.run {
            // Total chatters is shown as the raw number, while total messages goes through
            // CommonUtils.formatCount.
            binding.tvTotalChatters.text = "$totalUserCnt"
            binding.tvTotalMessages.text = CommonUtils.formatCount(totalMsgCnt.toLong())
        }

        // The intimacy button appears only when the response has intimacy data and the user is
        // logged in; otherwise its visibility is left as the layout set it.
        resp.intimacy?.let { intimacy ->
            if (userData.isLoggedIn()) {
                binding.btnIntimacy.visibility = View.VISIBLE
                binding.btnIntimacy.setImageDrawable(CharacterProfileResp.getIntimacyLevelRes(intimacy.level))
            }
        }

        val plotCards = resp.plotCards
        // The plots section is always shown, and an empty list swaps in an inflated empty view
        // instead of hiding the section.
        binding.clPlotsContainer.visibility = View.VISIBLE
        if (plotCards!!.isEmpty()) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_plots_card, binding.rvPlotsCard, false)

            fun missingView(id: Int): Nothing {
                val resourceName = emptyView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            val btnPlots = ViewBindings.findChildViewById(emptyView, R.id.btn_plots) as LinearLayout?
                ?: missingView(R.id.btn_plots)
            val tvTitle = ViewBindings.findChildViewById(emptyView, R.id.tv_title) as TextView?
                ?: missingView(R.id.tv_title)
            val emptyRoot = emptyView as LinearLayout
            // The binding object is built but not kept; the code below uses the looked-up views
            // directly.
            TipBinding(emptyRoot, btnPlots, tvTitle, 0)

            // The creator and other viewers get different tips and different values (16 vs 36)
            // passed to ViewUtils.setTopMargin.
            tvTitle.text = getString(if (isCreator) R.string.s_plots_card_empty_tip else R.string.s_plots_card_empty_tip2)
            ViewUtils.setTopMargin(tvTitle, DisplayUtils.dpToPx(if (isCreator) 16 else 36))
            // INVISIBLE rather than GONE keeps the button's space for non-creators.
            btnPlots.visibility = if (isCreator) View.VISIBLE else View.INVISIBLE
            ViewUtils.singleClick(300L, btnPlots, CharacterProfileListener(this, 8))
            binding.rvPlotsCard.setEmptyView(emptyRoot)
            // The empty view carries its own button, so the header add button is hidden whatever
            // isCreator is.
            binding.btnAddPlotsCard.visibility = View.INVISIBLE
        } else {
            // Turns off the list's state view when cards exist, so an empty view set by an earlier
            // bind does not linger.
            binding.rvPlotsCard.setStateViewEnabled(false)
            binding.btnAddPlotsCard.visibility = if (isCreator) View.VISIBLE else View.INVISIBLE
        }
        (plotCardsAdapter.value as PlotsCardAdapter).setItems(plotCards)

        // The join-group button shows with the member count only when the character has a
        // non-empty group link; otherwise it is removed from the layout.
        resp.character?.run {
            if (!groupLink.isNullOrEmpty()) {
                ViewUtils.visible(binding.btnJoinGroup)
                binding.tvGroupMembers.text = "${groupMembers}"
            } else {
                ViewUtils.gone(binding.btnJoinGroup)
            }
        }
    }

    /**
     * On success with data, it reloads the profile and posts UpdateCharacterInfoEvent for other
     * screens. Loading is not hidden here, because the reload's bindCharacterData does that.
     */
    fun onUpdateCharacterResult(
        success: Boolean,
        code: Int,
        errorMsg: String,
        type: Int,
        data: Any?
    ) {
        if (success && data != null) {
            (presenter as CharacterProfilePresenter).loadCharacterProfile(characterId)
            EventBus.getDefault().post(UpdateCharacterInfoEvent(characterId))
            val notficationAllow = NotificationManagerCompat.from(AppGlobals.context).areNotificationsEnabled()
            // type 1 counts as a publish. After a publish, disabled notifications take priority
            // and show the notification dialog; only when notifications are on and the app is not
            // yet rated does RateUsDialog appear.
            val isPublish = type == 1
            if (isPublish && !notficationAllow) {
                showNotificationDialog(getString(R.string.s_request_notification_tip1))
            } else if (isPublish && !AppFlags.hasRatedApp()) {
                RateUsDialog(null).show(this)
            }
        } else {
            // Any failure clears loading, but only code 100000 shows the server's error message as
            // a toast; other failures stay silent.
            LoadingUtils.hideLoading()
            if (code == 100000) {
                ToastUtils.showErrorToast(this, errorMsg)
            }
        }
    }
}
