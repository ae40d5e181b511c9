/*
 * Runs the account tab: it builds the profile view binding, wires its clicks and the verification
 * list, loads the account data when resumed, and redraws the cards from cached user data. Server
 * results come back through the show methods and onUploadAvatarResult. EventBus events for wallet,
 * profile, verification and formula changes trigger redraws and reloads; the bus registration made
 * in initView is undone in onDestroyView. Changing the avatar is a chain of calls: camera
 * permission, then camera or gallery, then crop, then a multipart upload, then updateProfile. That
 * chain shares photoFile, photoUri and cropFile, and deleteTempFiles clears them.
 */
package app.account

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui2.DialogListener
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.DialogAction
import app.base.BaseFragment
import app.base.BasePresenter
import app.viewbinding.MultiStateBinding as PassiveTipsBinding
import app.util.AppFlags
import app.util.DisplayUtils
import app.util.FileUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import app.viewbinding.ProfileBinding
import androidx.core.content.ContextCompat
import app.config.AppLinks
import app.ui2.ResponseObserver as CallbackObserver
import app.ui2.ConfirmDialog
import app.ui2.EditUsernameDialog
import app.ui2.RateUsDialog
import org.greenrobot.eventbus.Subscribe
import app.util.ResUtils
import app.util.SystemUtils
import app.util.ToastUtils
import app.helper.ShowFlags
import app.util.PendingLinks
import app.network.RequestUtils
import xyz.valsazo.gptx.model.req.VerifyDiscordReq
import okhttp3.MultipartBody
import app.imageutil.CommonUtils
import app.viewbinding.ProfileBinding as LayoutBinding
import app.viewbinding.ActivePointsBinding
import app.storage.AppStorage
import app.support.AccountSync
import app.media.ClickableTextEnhancement
import app.util.MainExecutor
import app.media.SpanUtils
import app.media.UserDataCache
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBindings as UiHelper
import ui.binding.ListItemBinding
import chat.callbacks.GlobalEventObserver
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import com.trello.rxlifecycle2.android.FragmentEvent
import me.jingbin.library.ByRecyclerView
// The account tab's click, list/refresh and child-view listeners are these classes.
import app.account.HomeFragmentClickAction as AccountClickAction
import app.account.FragmentCallbackAdapter as AccountActionListener
import app.account.WalletActionHandler as AccountViewListener
import app.account.CalculationViewClickAction as FormulaClickAction
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.DiscordVerifiedEvent
import xyz.valsazo.gptx.model.event.EmailVerifiedEvent
import xyz.valsazo.gptx.model.event.SwitchFormulaSelectEvent
import xyz.valsazo.gptx.model.event.TwitterVerifiedEvent
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.model.resp.BadgesMineResp
import xyz.valsazo.gptx.model.resp.PreseasonDetailResp
import xyz.valsazo.gptx.model.resp.Season1DetailResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.UserVerifyResp
import xyz.valsazo.gptx.mvp.main.account.CAICalculationView
import xyz.valsazo.gptx.widgets.AddNumberView
import xyz.valsazo.gptx.widgets.BadgesMineView
import xyz.valsazo.gptx.widgets.PlusLogoView
import xyz.valsazo.gptx.widgets.TapAddCXTView
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer
import xyz.valsazo.gptx.widgets.VerifyCircleProgressView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

/**
 * Fragment for the account tab, with ProfilePresenter as its presenter; it is also the ProfileView
 * that the presenter reports to.
 */
class AccountFragment : BaseFragment<ProfileBinding, ProfilePresenter>(), ProfileView {

    /**
     * The three request codes tell apart the gallery, camera and crop results that arrive in
     * onActivityResult.
     */
    companion object {
        /**
         * Gallery pick; in onActivityResult its result is sent on to the crop step.
         */
        private const val REQUEST_CODE_CHOOSE_PHOTO = 66500
        /**
         * Camera capture into photoFile; in onActivityResult its result is also sent on to the
         * crop step.
         */
        private const val REQUEST_CODE_OPEN_CAMERA = 66600
        /**
         * Crop result; when the cropped file exists, it is uploaded as the new avatar.
         */
        private const val REQUEST_CODE_CROP_PHOTO = 66700

        /**
         * 展示昵称编辑弹框
         */
        @JvmStatic
        fun showEditUsernameDialog(fragment: AccountFragment) {
            // The dialog starts out filled with the name the tab currently shows.
            val oldUserName = fragment.binding.tvUsername.text.toString()
            val dialog = EditUsernameDialog()
            dialog.username = oldUserName
            // updateProfile takes the name first and an image URL second; here the URL is empty,
            // while onUploadAvatarResult passes an empty name and the uploaded URL.
            dialog.listener = DialogListener { content ->
                // The new name is saved at once; the profile event redraws the tab.
                LoadingUtils.showLoading(true, true)
                fragment.profilePresenter.updateProfile(content, "")
            }
            // requireActivity throws if the fragment is no longer attached to an activity.
            dialog.show(fragment.requireActivity())
        }
    }

    /**
     * Binds the verification items for rvVerify: initView sets it as the list's adapter, and
     * showVerification gives it data.
     */
    @JvmField
    val verifyAdapter = VerifyItemBinder(R.layout.item_third_verify)

    /**
     * Null until initView inflates the list header; while it is null, showVerification skips the
     * progress ring and the count.
     */
    @JvmField
    var headerBinding: ListItemBinding? = null

    /**
     * Content URI for photoFile, handed to the camera as its output target and later used as the
     * crop source; deleteTempFiles clears it together with photoFile.
     */
    @JvmField
    var photoUri: Uri? = null

    /**
     * The camera's output file, created just before the camera opens; the camera branch of
     * onActivityResult checks that it exists before cropping.
     */
    @JvmField
    var photoFile: File? = null

    /**
     * Target file for the crop, created anew before each crop; the crop result branch uploads it.
     */
    @JvmField
    var cropFile: File? = null

    /**
     * Set by the three verification events; the next successful showVerification reads it once and
     * then clears it, to decide on the rate dialog.
     */
    @JvmField
    var isVerify = false

    /** The presenter made by createPresenter. */
    val profilePresenter: ProfilePresenter
        get() = presenter as ProfilePresenter

    /**
     * The getter profilePresenter casts the presenter made here back to ProfilePresenter.
     */
    override fun createPresenter(): BasePresenter<*> {
        return ProfilePresenter(this)
    }

    /**
     * Inflates the layout and looks up each required id in a fixed order. missingId always holds
     * the id being looked up, so the first failed lookup leaves run early with that id still set.
     * For example, if btn_cai_detail is absent, the NullPointerException below names
     * btn_cai_detail.
     */
    override fun createViewBinding(): LayoutBinding {
        // Inflated with no parent and attach false; the root view is handed to ProfileBinding
        // rather than added here.
        val view = layoutInflater.inflate(R.layout.fragment_main_account, null, false)
        // The id of the first view that cannot be found ends up in the error message
        var missingId = R.id.btn_cai_calculation
        run {
            // The pattern `as T? ?: return@run` turns a missing view, a null result, into an early
            // exit from the run block.
            val btnCaiCalculation = UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_cai_detail
            val btnCaiDetail = UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_cai_rules
            val btnCaiRules = UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_claim_sdid
            val btnClaimSdid = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.btn_edit_avatar
            // Some views are only checked for presence. The layout must contain them, but
            // ProfileBinding takes no reference to them.
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_edit_username
            val btnEditUsername = UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_join_telegram
            val btnJoinTelegram = UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_join_twitter
            val btnJoinTwitter = UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_setting
            val btnSetting = UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_verifyTwitter
            val btnVerifyTwitter = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.cai_divider
            // Dividers are checked as plain Views, with no cast, because only their presence
            // matters.
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = R.id.cl_airdrop_container
            UiHelper.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.cl_assests_container
            val clAssestsContainer = UiHelper.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_avatar_container
            val clAvatarContainer = UiHelper.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_bagdes_container
            val clBagdesContainer = UiHelper.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_points_container
            UiHelper.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_preseason_container
            val clPreseasonContainer = UiHelper.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_season1_container
            val clSeason1Container = UiHelper.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_verify_container
            UiHelper.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cxt_calculation_view
            val cxtCalculationView = UiHelper.findChildViewById(view, missingId) as CAICalculationView? ?: return@run
            missingId = R.id.cxt_divider2
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = R.id.increase_num_container
            val increaseNumContainer = UiHelper.findChildViewById(view, missingId) as AddNumberView? ?: return@run
            missingId = R.id.iv_assests_arrow_right
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.iv_avatar
            val ivAvatar = UiHelper.findChildViewById(view, missingId) as ImageFilterView? ?: return@run
            missingId = R.id.iv_badges_arrow_right
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.iv_points_logo
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.iv_preseason_arrow_right
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.iv_preseason_points
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.iv_season1_arrow_right
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.iv_season1_points
            UiHelper.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ln_mine_badges_container
            val lnMineBadgesContainer = UiHelper.findChildViewById(view, missingId) as BadgesMineView? ?: return@run
            missingId = R.id.ln_plus_logo
            val lnPlusLogo = UiHelper.findChildViewById(view, missingId) as PlusLogoView? ?: return@run
            missingId = R.id.ln_tap_cai
            val lnTapCai = UiHelper.findChildViewById(view, missingId) as TapAddCXTView? ?: return@run
            missingId = R.id.ln_title_view
            UiHelper.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.ln_verified_container
            val lnVerifiedContainer =
                UiHelper.findChildViewById(view, missingId) as ThirdVerifiedContainer? ?: return@run
            missingId = R.id.preseason_divider
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = R.id.rv_verify
            val rvVerify = UiHelper.findChildViewById(view, missingId) as ByRecyclerView? ?: return@run
            missingId = R.id.season1_divider
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = R.id.status_view
            UiHelper.findChildViewById(view, missingId) as StatusBarView? ?: return@run
            missingId = R.id.swipeRefreshLayout
            val swipeRefreshLayout = UiHelper.findChildViewById(view, missingId) as SmartRefreshLayout? ?: return@run
            missingId = R.id.tv_airdrop_website
            val tvAirdropWebsite = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_assests_tip
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_assests_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_badges_accelerator
            val tvBadgesAccelerator = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_badges_accelerator_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_badges_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_balance_cxc
            val tvBalanceCxc = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_empty_badges
            val tvEmptyBadges = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_points_calculation_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_points_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_preseason_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_preseason_total_points
            val tvPreseasonTotalPoints =
                UiHelper.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_season1_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_season1_total_points
            val tvSeason1TotalPoints =
                UiHelper.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_season_tip
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_total_cai
            val tvTotalCai = UiHelper.findChildViewById(view, missingId) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_twitter_name
            val tvTwitterName = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_username
            val tvUsername = UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_verify_title
            UiHelper.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.verify_divider
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            // Reached only when every lookup succeeded; this return leaves createViewBinding, so
            // the throw below is skipped. The arguments are passed by position, so their order
            // must match the ProfileBinding constructor.
            return ProfileBinding(
                view as ConstraintLayout,
                btnCaiCalculation, btnCaiDetail, btnCaiRules, btnClaimSdid, btnEditUsername,
                btnJoinTelegram, btnJoinTwitter, btnSetting, btnVerifyTwitter, clAssestsContainer,
                clAvatarContainer, clBagdesContainer, clPreseasonContainer, clSeason1Container,
                cxtCalculationView, increaseNumContainer, ivAvatar, lnMineBadgesContainer, lnPlusLogo,
                lnTapCai, lnVerifiedContainer, rvVerify, swipeRefreshLayout,
                tvAirdropWebsite, tvBadgesAccelerator, tvBalanceCxc, tvEmptyBadges, tvPreseasonTotalPoints,
                tvSeason1TotalPoints, tvTotalCai, tvTwitterName, tvUsername
            )
        }
        // Reached only through an early exit above. getResourceName turns the id into its resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only this request code is handled. With the camera allowed, a photo file is created and
        // the camera opens; otherwise the outcome depends on the stored denial flag.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        /** 上传头像 */
        if (requestCode == 66611) {
            val mPreferences = AppStorage.prefs
            // Read before any branch below writes it, so the flag describes an earlier denial, not
            // this one.
            val hasDenied = mPreferences.getBoolean("permission_camera_has_denied", false)
            // The context != null check comes before requireContext, which would throw if the
            // fragment were detached.
            if (context != null && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The file is created first and its URI derived from it; onActivityResult later
                // checks that this file exists.
                photoFile = FileUtils.createPhotoFile()
                photoUri = FileUtils.uriForFile(photoFile)
                startActivityForResult(
                    SystemUtils.cameraIntent(
                        photoUri
                    ), REQUEST_CODE_OPEN_CAMERA
                )
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // Android still offers a rationale, so this is a denial the system will ask about
                // again; it is recorded for later.
                mPreferences.edit().putBoolean("permission_camera_has_denied", true).apply()
            } else if (hasDenied) {
                val message = getString(R.string.s_no_permission_camera)

                val title = getString(R.string.s_access_denied_title)
                val spannableString: SpannableString = SpannableString(message)
                // A single-button notice: all three button texts are null and twoButtons is false;
                // DialogAction(this, 3) receives its result.
                val dialog = ConfirmDialog(0)
                dialog.iconRes = R.drawable.ic_dialog_notification
                dialog.title = title
                dialog.content = spannableString
                dialog.confirmText = null
                dialog.cancelText = null
                dialog.closeText = null
                dialog.style = 0
                dialog.listener = DialogAction(this, 3)
                dialog.cancelable = true
                dialog.twoButtons = false
                dialog.show(activity)
            }
        }
    }

    /**
     * Handles the user-verification result. It always stops the pull-to-refresh spinner. On
     * success with a verification object, it stores the all-verified flag, sets the SDID button,
     * fills the list and header, and may offer the rate dialog.
     */
    fun showVerification(
        success: Boolean,
        errorMsg: String,
        userVerifyResp: UserVerifyResp?
    ) {
        // Called first, so the spinner stops even on failure or when the data is missing.
        binding.swipeRefreshLayout.finishRefresh()
        if (success && userVerifyResp != null) {
            val verification = userVerifyResp.verification
            if (verification != null) {
                var allVerified = verification.isAllVerify()
                // Stored in the shared user holder before the calculation view is refreshed and
                // the button is set.
                UserDataCache.userHolder.allVerified = allVerified

                binding.cxtCalculationView.refresh()

                if (allVerified) {
                    // The SDID button is enabled only when everything is verified. Its label then
                    // depends on the booster's sdid: a missing sdid or mintStatus 0 shows the
                    // claim label; any other status, for example 1, shows the check label in green
                    // with a green border.
                    binding.btnClaimSdid.isEnabled = true
                    if (UserDataCache.userHolder.allVerified) {
                        var sdid = UserDataCache.userHolder.walletDetail?.booster?.sdid
                        if (sdid == null || sdid.mintStatus == 0) {
                            binding.btnClaimSdid.text = getString(R.string.s_claim_sdid_btn)
                        } else {
                            binding.btnClaimSdid.setTextColor(ResUtils.getColor(this, R.color.color_39F881))
                            binding.btnClaimSdid.setBackgroundResource(R.drawable.shape_corner8_border_39ff81)
                            binding.btnClaimSdid.text = getString(R.string.s_check_sdid_btn)
                        }
                    } else {
                        binding.btnClaimSdid.text = getString(R.string.s_claim_sdid_btn)
                    }
                } else {
                    // If not everything is verified, the button is disabled and shows the claim
                    // label.
                    binding.btnClaimSdid.isEnabled = false
                    binding.btnClaimSdid.text = getString(R.string.s_claim_sdid_btn)
                }

                val verificationItems = verification.verificationItems
                if (verificationItems != null) {
                    // An empty list hides rvVerify; a null list leaves the list as it was.
                    if (verificationItems.isEmpty()) {
                        binding.rvVerify.visibility = View.GONE
                    } else {
                        binding.rvVerify.visibility = View.VISIBLE
                        verifyAdapter.setData(verificationItems)
                        // Example: 2 of 5 items verified sets the ring to a maximum of 5 and
                        // progress 2, and the title reads "2/5".
                        val verifiedCount = verification.getVerifiedWaysCount()
                        val total = verificationItems.size

                        headerBinding?.let { headerBinding ->
                            (headerBinding.extraView as VerifyCircleProgressView).run {
                                setMaxProgress(total)
                                setProgress(verifiedCount)
                            }

                            val progress = "${verifiedCount}/$total"
                            // The verified count is passed to the highlight with the green color,
                            // so the count stands out in the "n/total" text.
                            val color = ResUtils.getColor(this, R.color.color_39F881)
                            (headerBinding.titleView as TextView).text = SpanUtils.highlight(
                                progress,
                                (verifiedCount.toString() to color)
                            )
                        }

                        if (isVerify) {
                            // Cleared before the check, so the dialog is offered at most once for
                            // each verification event.
                            isVerify = false
                            // The rate dialog needs at least two verified items and AppFlags.hasRatedApp() to be
                            // false.
                            if (verifiedCount >= 2 && !AppFlags.hasRatedApp()) {
                                RateUsDialog(null).show(activity)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // 如果用户未登录，不进行任何处理
        if (!UserDataCache.userHolder.isLoggedIn()) {
            return
        }

        // The data is reloaded on every resume, so the tab reflects changes made on other screens.
        loadAccountData()

        // A one-shot navigation request: it is cleared before navigating, so the same id is not
        // used twice.
        ShowFlags.pendingNavId?.let { pendingNavId ->
            if (pendingNavId.isNotEmpty()) {
                ShowFlags.pendingNavId = ""
                ShowFlags.navigate(pendingNavId)
            }
        }

        // The code that Discord's sign-in sent to the callback link is checked on the return to
        // the tab; GlobalEventObserver's verification branch clears it and posts DiscordVerifiedEvent.
        PendingLinks.discordCode?.let { code ->
            if (code.isNotEmpty()) {
                RequestManager.api().verifyDiscord(RequestUtils.toRequestBody(VerifyDiscordReq().apply { this.code = code }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GlobalEventObserver(11))
            }
        }
        // Back from Discord without a code (the sign-in was left or refused): nothing is sent, and
        // the spinner that the Discord row showed ends here; with a code, the answer ends it.
        if (PendingLinks.discordOpened) {
            // Reset on every return, so the spinner is hidden at most once for each trip to
            // Discord.
            PendingLinks.discordOpened = false
            if (PendingLinks.discordCode.isNullOrEmpty()) LoadingUtils.hideLoading()
        }
    }

    /**
     * Runs on every logged-in resume and from loadData. It syncs the account, schedules a wallet
     * fetch 300 ms later, reloads the avatar, and starts three requests in parallel: badges,
     * preseason detail and user session. Each result goes to AccountObserver with its own tag (0,
     * 1, 2).
     */
    fun loadAccountData() {
        AccountSync.sync()
        // Posted to the main handler with a 300 ms delay rather than run at once.
        MainExecutor.handler.postDelayed({ refreshWallet() }, 300L)
        profilePresenter.loadAvatar()

        // The same presenter is used for all three requests. Its view is cast to BaseFragment so
        // that bindUntilEvent(DESTROY) ends each stream when the fragment is destroyed.
        val badgesPresenter = profilePresenter
        RequestManager.api().getMineBadges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((badgesPresenter.view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(AccountObserver(badgesPresenter, 0))

        val preseasonPresenter = profilePresenter
        RequestManager.api().getPreseasonDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((preseasonPresenter.view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(AccountObserver(preseasonPresenter, 1))

        val season1Presenter = profilePresenter
        RequestManager.api().getUserSession()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((season1Presenter.view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(AccountObserver(season1Presenter, 2))
    }

    /**
     * The event's content is ignored; everything is read from the cached wallet, and nothing
     * changes when that cache is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onWalletChanged(event: UpdateWalletEvent?) {
        val walletDetail = UserDataCache.userHolder.walletDetail
        if (walletDetail != null) {
            // toPlainString prints BigDecimal without exponent notation, so a point total of 1E+3
            // shows as "1000"; a null total shows "0".
            binding.tvBalanceCxc.text = CommonUtils.formatAmount(walletDetail.goldNum)
            binding.tvTotalCai.text =
                walletDetail.pointNum?.toPlainString() ?: "0"

            // 刷新收益计算卡片
            val calculationView = binding.cxtCalculationView
            val wallet = UserDataCache.userHolder.walletDetail
            if (wallet != null) {
                // Missing values fall back differently here: cxtToday becomes "0" before
                // formatting, passiveIncome becomes an empty string before formatting, and a null
                // currentBooster leaves the text empty.
                val calculationBinding = calculationView.calculationBinding
                (calculationBinding.tvCxtToday as AppCompatTextView).text =
                    CommonUtils.formatAmount(wallet.cxtToday?.toPlainString() ?: "0")
                (calculationBinding.tvCurrentBooster as AppCompatTextView).text =
                    wallet.booster?.currentBooster?.toPlainString()
                (calculationBinding.tvPassiveIncome as AppCompatTextView).text =
                    CommonUtils.formatAmount(wallet.passiveIncome?.toPlainString() ?: "")

                // Each active-points step is rebuilt on every wallet event, with two bold segments
                // colored in the same grey.
                val steps = calculationBinding.activePointsSteps as ActivePointsBinding
                steps.tvStep1.text = SpanUtils.highlight(
                    ResUtils.getString(calculationView, R.string.s_active_points_step1),
                    ResUtils.getString(calculationView, R.string.s_active_points_step1_bold1) to
                            ResUtils.getColor(calculationView, R.color.color_CCCCCE),
                    ResUtils.getString(calculationView, R.string.s_active_points_step1_bold2) to
                            ResUtils.getColor(calculationView, R.color.color_CCCCCE)
                )
                // The bold part of step 2 becomes a clickable span; a tap goes to
                // FormulaClickAction with the calculation view and 3.
                val linkSpan = ClickableTextEnhancement(
                    ResUtils.getString(calculationView, R.string.s_active_points_step2_bold),
                    ResUtils.getColor(calculationView, R.color.color_2CB5FF),
                    FormulaClickAction(calculationView, 3)
                )
                // A ClickableSpan gets taps only with LinkMovementMethod. A highlight color of 0
                // removes the tinted background that a tap would otherwise leave.
                steps.tvStep2.movementMethod = LinkMovementMethod.getInstance()
                steps.tvStep2.highlightColor = 0
                steps.tvStep2.text =
                    SpanUtils.clickable(ResUtils.getString(calculationView, R.string.s_active_points_step2), linkSpan)
                steps.tvStep3.text = SpanUtils.highlight(
                    ResUtils.getString(calculationView, R.string.s_active_points_step3),
                    ResUtils.getString(calculationView, R.string.s_active_points_step3_bold1) to
                            ResUtils.getColor(calculationView, R.color.color_CCCCCE),
                    ResUtils.getString(calculationView, R.string.s_active_points_step3_bold2) to
                            ResUtils.getColor(calculationView, R.color.color_CCCCCE)
                )
                steps.tvStep4.text = SpanUtils.highlight(
                    ResUtils.getString(calculationView, R.string.s_active_points_step4),
                    ResUtils.getString(calculationView, R.string.s_active_points_step4_bold1) to
                            ResUtils.getColor(calculationView, R.color.color_CCCCCE),
                    ResUtils.getString(calculationView, R.string.s_active_points_step4_bold2) to
                            ResUtils.getColor(calculationView, R.color.color_CCCCCE)
                )
                // Refreshes the calculation view after its texts are set.
                calculationView.refresh()

                // Each of the three passive-income tips gets a single bold segment, colored white.
                val passiveTips = calculationBinding.passiveTips as PassiveTipsBinding
                (passiveTips.tvPassiveTip1 as TextView).text = SpanUtils.highlight(
                    ResUtils.getString(calculationView, R.string.s_rewards_cal_passive_tip1),
                    ResUtils.getString(calculationView, R.string.s_rewards_cal_passive_tip1_blod) to
                            ResUtils.getColor(calculationView, R.color.white)
                )
                (passiveTips.tvPassiveTip2 as TextView).text = SpanUtils.highlight(
                    ResUtils.getString(calculationView, R.string.s_rewards_cal_passive_tip2),
                    ResUtils.getString(calculationView, R.string.s_rewards_cal_passive_tip2_blod) to
                            ResUtils.getColor(calculationView, R.color.white)
                )
                (passiveTips.tvPassiveTip3 as TextView).text = SpanUtils.highlight(
                    ResUtils.getString(calculationView, R.string.s_rewards_cal_passive_tip3),
                    ResUtils.getString(calculationView, R.string.s_rewards_cal_passive_tip3_blod) to
                            ResUtils.getColor(calculationView, R.color.white)
                )
            }

            // A missing booster or badge booster counts as zero.
            val badgesBooster =
                walletDetail.booster?.badgesBooster ?: BigDecimal.ZERO

            binding.tvBadgesAccelerator.text = "+$badgesBooster"
            // signum ignores scale, so "0.00" counts as zero here, where equals(BigDecimal.ZERO)
            // would not. At zero the badge row is hidden and the empty text shown; otherwise the
            // reverse.
            if (badgesBooster.signum() == 0) {
                ViewUtils.gone(binding.lnMineBadgesContainer)
                ViewUtils.visible(binding.tvEmptyBadges)
            } else {
                ViewUtils.visible(binding.lnMineBadgesContainer)
                ViewUtils.gone(binding.tvEmptyBadges)
            }
        }
    }

    /**
     * On failure or missing data nothing changes and the previous total stays on screen.
     */
    fun showSeason1Points(
        success: Boolean,
        errorMsg: String,
        data: Season1DetailResp?
    ) {
        if (success && data != null) {
            // setScale(0, DOWN) cuts off the fraction toward zero, so 12.9 shows as "12"; a null
            // total shows "0".
            binding.tvSeason1TotalPoints.text = data.totalSeason1Point?.setScale(0, RoundingMode.DOWN)?.toPlainString()
                ?: "0"
        }
    }

    /**
     * Same rules as the season 1 total: no change on failure, fraction cut off, and "0" when the
     * total is null.
     */
    fun showPreseasonPoints(
        success: Boolean,
        errorMsg: String,
        data: PreseasonDetailResp?
    ) {
        if (success && data != null) {
            // Example: 45.99 preseason points shows as "45".
            binding.tvPreseasonTotalPoints.text =
                data.totalPreseasonPoint?.setScale(0, RoundingMode.DOWN)?.toPlainString() ?: "0"
        }
    }

    /**
     * Runs only on success with a response. Each of the three badge categories is redrawn from
     * that response.
     */
    fun showBadges(success: Boolean, errorMsg: String, badgesMineResp: BadgesMineResp?) {
        if (success && badgesMineResp != null) {
            val badgesBinding = binding.lnMineBadgesContainer.binding
            val ivSocialBadges = badgesBinding.ivSocialBadges as ImageView
            val ivActiveBadges = badgesBinding.ivActiveBadges as ImageView
            val ivCreativeBadges = badgesBinding.ivCreativeBadges as ImageView

            // All three icons go through ViewUtils.gone before each response. Only a category whose list
            // has at least one entry then goes through ViewUtils.visible.
            ViewUtils.gone(ivSocialBadges)
            // Hiding all three first means a category missing from this response disappears,
            // instead of keeping an icon from an earlier load.
            ViewUtils.gone(ivActiveBadges)
            ViewUtils.gone(ivCreativeBadges)

            // Only the first entry of each list is used, and its level picks the drawable. A level
            // other than 1 to 3 makes the icon visible but keeps whatever image it already had.
            badgesMineResp.badgesResults?.socialBadgesList?.firstOrNull()?.let {
                // 社交贡献
                ViewUtils.visible(ivSocialBadges)
                when (it.level) {
                    1 -> {
                        ivSocialBadges.setImageResource(R.drawable.ic_badges_social1)
                    }

                    2 -> {
                        ivSocialBadges.setImageResource(R.drawable.ic_badges_social2)
                    }

                    3 -> {
                        ivSocialBadges.setImageResource(R.drawable.ic_badges_social3)
                    }

                    else -> {}
                }
            }

            // Active badges follow the same rule: first entry only, with levels 1 to 3 mapped to
            // drawables.
            badgesMineResp.badgesResults?.activeBadgesList?.firstOrNull()?.let {
                // 活动贡献
                ViewUtils.visible(ivActiveBadges)
                when (it.level) {
                    1 -> {
                        ivActiveBadges.setImageResource(R.drawable.ic_badges_active1)
                    }

                    2 -> {
                        ivActiveBadges.setImageResource(R.drawable.ic_badges_active2)
                    }

                    3 -> {
                        ivActiveBadges.setImageResource(R.drawable.ic_badges_active3)
                    }

                    else -> {}
                }
            }

            // Creative badges follow the same rule: first entry only, with levels 1 to 3 mapped to
            // drawables.
            badgesMineResp.badgesResults?.creativeBadgesList?.firstOrNull()?.let {
                // 创作贡献
                ViewUtils.visible(ivCreativeBadges)
                when (it.level) {
                    1 -> {
                        ivCreativeBadges.setImageResource(R.drawable.ic_badges_creative1)
                    }

                    2 -> {
                        ivCreativeBadges.setImageResource(R.drawable.ic_badges_creative2)
                    }

                    3 -> {
                        ivCreativeBadges.setImageResource(R.drawable.ic_badges_creative3)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Redraws the avatar, name, plus badge and Twitter row from the cached profile; when that
     * profile is null, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onUpdateUserProfileEvent(event: UpdateUserProfileEvent) {
        val wallet = UserDataCache.userHolder
        wallet.userProfile?.let { userProfileResp ->
            CommonUtils.loadImage(
                binding.ivAvatar,
                userProfileResp.profileImgUrl
            )
            binding.tvUsername.text = userProfileResp.userName
            // The plus badge shows only for plus members.
            if (wallet.isPlusMember()) {
                binding.lnPlusLogo.visibility = View.VISIBLE
            } else {
                binding.lnPlusLogo.visibility = View.GONE
            }

            // The formatted Twitter name is shown in both states; only its top margin and the
            // controls next to it change.
            binding.tvTwitterName.text = CommonUtils.formatTwitterName(userProfileResp.twitterName)
            // The `!= true` test treats a missing auth, a null answer or false as not verified. In
            // that case the verify button shows with a 10 dp margin; otherwise the verified
            // container shows with a 7 dp margin and the auth data.
            if (userProfileResp.auth?.isTwitterVerified() != true) {
                // twitter未授权
                ViewUtils.setTopMargin(binding.tvTwitterName, DisplayUtils.dpToPx(10))
                binding.btnVerifyTwitter.visibility = View.VISIBLE
                binding.lnVerifiedContainer.visibility = View.GONE
            } else {
                ViewUtils.setTopMargin(binding.tvTwitterName, DisplayUtils.dpToPx(7))
                binding.btnVerifyTwitter.visibility = View.GONE
                binding.lnVerifiedContainer.visibility = View.VISIBLE
                binding.lnVerifiedContainer.setVerifiedAuth(userProfileResp.auth)
            }
        }
    }

    /**
     * Hides the loading dialog shown before the upload. A failure shows a toast. Any returned data
     * saves the new avatar URL with an empty name, then removes the local photo and crop files.
     */
    fun onUploadAvatarResult(success: Boolean, data: UploadPicResp?) {
        LoadingUtils.hideLoading()
        if (!success) {
            ToastUtils.showToast(this, "upload avatar error")
        }
        if (data != null) {
            profilePresenter.updateProfile("", data.resourceUrl)
            deleteTempFiles()
        }
    }

    /**
     * Registers for EventBus, attaches the click handlers, builds the verification list with its
     * header, picks a random formula and sets the refresh listener; the header lookup throws if a
     * required view is missing.
     */
    override fun initView() {

        // Called first, so the events that redraw the views below are received from the moment the
        // view is set up.
        initBase()

        // Every account view shares AccountClickAction with this fragment, and each view gets its
        // own integer; ViewUtils.singleClick wraps each handler.
        ViewUtils.singleClick(binding.clAvatarContainer, AccountClickAction(this, 9))
        ViewUtils.singleClick(binding.lnPlusLogo, AccountClickAction(this, 10))
        ViewUtils.singleClick(binding.tvTwitterName, AccountClickAction(this, 11))
        ViewUtils.singleClick(binding.btnVerifyTwitter, AccountClickAction(this, 12))
        ViewUtils.singleClick(binding.btnSetting, AccountClickAction(this, 13))
        // 现实社区跳转Twitter
        ViewUtils.singleClick(binding.btnJoinTwitter, NavigationClickAction.JOIN_TWITTER)
        // 现实社区跳转到Telegram
        ViewUtils.singleClick(binding.btnJoinTelegram, NavigationClickAction.JOIN_TELEGRAM)
        ViewUtils.singleClick(binding.clAssestsContainer, AccountClickAction(this, 14))
        ViewUtils.singleClick(binding.clBagdesContainer, AccountClickAction(this, 15))
        ViewUtils.singleClick(binding.clPreseasonContainer, AccountClickAction(this, 0))
        ViewUtils.singleClick(binding.clSeason1Container, AccountClickAction(this, 1))
        ViewUtils.singleClick(binding.btnCaiDetail, AccountClickAction(this, 2))
        ViewUtils.singleClick(binding.btnCaiRules, AccountClickAction(this, 3))
        ViewUtils.singleClick(binding.btnCaiCalculation, AccountClickAction(this, 4))
        // 查看sdid
        ViewUtils.singleClick(binding.btnClaimSdid, AccountClickAction(this, 5))
        ViewUtils.singleClick(binding.tvAirdropWebsite, NavigationClickAction.OPEN_WEBSITE)
        ViewUtils.singleClick(binding.ivAvatar, AccountClickAction(this, 6))
        ViewUtils.singleClick(binding.tvUsername, AccountClickAction(this, 7))
        ViewUtils.singleClick(binding.btnEditUsername, AccountClickAction(this, 8))

        // The tap counter and the calculation view both report to AccountViewListener.
        binding.lnTapCai.setTapClickListener(AccountViewListener(this))

        // 查看公式
        binding.cxtCalculationView.mOnViewClickListener = AccountViewListener(this)

        // region RecyclerView的Header
        val recyclerView = binding.rvVerify
        // 禁用下拉刷新
        recyclerView.setRefreshEnabled(false)
        // The verification list is a fixed list, so pull-to-refresh and load-more are both turned
        // off inside it.
        recyclerView.setLoadMoreEnabled(false)
        // Inflated against rvVerify for its layout params but not attached; addHeaderView attaches
        // it below.
        val headerView = LayoutInflater.from(context)
            .inflate(R.layout.header_third_verify, binding.rvVerify, false)
        // The same lookup pattern as createViewBinding: the first missing header view leaves run
        // early and is named in the exception.
        var missingId = R.id.tv_verify_progress
        run {
            val verifyProgress = UiHelper.findChildViewById(headerView, missingId) as TextView? ?: return@run
            missingId = R.id.tv_verify_progress_tip
            val verifyProgressTip = UiHelper.findChildViewById(headerView, missingId) as TextView? ?: return@run
            missingId = R.id.tv_verify_progress_title
            val verifyProgressTitle = UiHelper.findChildViewById(headerView, missingId) as TextView? ?: return@run
            missingId = R.id.verify_progress
            val verifyProgressView =
                UiHelper.findChildViewById(headerView, missingId) as VerifyCircleProgressView? ?: return@run

            val header = ListItemBinding(
                headerView as ConstraintLayout,
                verifyProgress,
                verifyProgressTip,
                verifyProgressTitle,
                verifyProgressView,
                1
            )
            // Stored so that showVerification can later update the ring and the progress title.
            headerBinding = header
            val headerLayout = header.root
            recyclerView.addHeaderView(headerLayout)
            // The header is added before the adapter is set.
            recyclerView.setAdapter(verifyAdapter)
            // Taps on child views inside the verification rows go to AccountActionListener.
            binding.rvVerify.setOnItemChildClickListener(AccountActionListener(this))
            // endregion

            // 随机选择展示的公式
            val calculationView = binding.cxtCalculationView
            // nextInt(3) yields 0, 1 or 2, and the check keeps the index passed to selectFormula
            // within that range.
            val nextInt = Random().nextInt(3)
            calculationView.selectFormula(if (nextInt >= 0 && nextInt < 3) nextInt else 0)
            binding.tvAirdropWebsite.text = AppLinks.airdropUrl

            // Pulling the outer refresh layout calls AccountActionListener; showVerification stops
            // the spinner.
            binding.swipeRefreshLayout.setOnRefreshListener(AccountActionListener(this))
            // Returning here skips the exception below, which runs only after a failed lookup.
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + headerView.resources.getResourceName(missingId)
        )
    }

    /**
     * A cancelled result removes the temporary files, any other result that is not OK is ignored,
     * and an OK result moves the avatar flow on by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            deleteTempFiles()
            return
        }
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_CHOOSE_PHOTO -> {
                // 从相册中选择照片之后裁剪
                if (data == null) return
                // A fresh crop target is made; the URI of the picked image from the gallery is the
                // crop source.
                cropFile = FileUtils.createPhotoFile()
                startActivityForResult(
                    SystemUtils.cropIntent(
                        data.data,
                        FileUtils.uriForFile(cropFile)
                    ),
                    REQUEST_CODE_CROP_PHOTO
                )
            }

            REQUEST_CODE_OPEN_CAMERA -> {
                val tempFile = photoFile
                // The camera writes into photoUri, so the file is checked on disk before it is
                // handed to the crop step.
                if (tempFile != null && FileUtils.exists(tempFile.absolutePath)) {
                    // 拍照之后也要裁剪
                    cropFile = FileUtils.createPhotoFile()
                    startActivityForResult(
                        SystemUtils.cropIntent(
                            photoUri,
                            FileUtils.uriForFile(cropFile)
                        ),
                        REQUEST_CODE_CROP_PHOTO
                    )
                }
            }

            REQUEST_CODE_CROP_PHOTO -> {
                val tempFile = cropFile
                // Uploads only if the crop really wrote its output file. The loading dialog shown
                // here is hidden in onUploadAvatarResult.
                if (tempFile != null && FileUtils.exists(tempFile.absolutePath)) {
                    // 上传头像
                    LoadingUtils.showLoading(true, true)
                    val uploadPresenter = profilePresenter
                    val builder = MultipartBody.Builder()
                    // A single form part named "file" carries the cropped image with its file name
                    // and a multipart/form-data media type.
                    builder.addFormDataPart("file", tempFile.name, tempFile.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
                    builder.setType(MultipartBody.FORM)
                    val request = builder.build()
                    // Only the built parts are passed to the API. The result goes to
                    // AccountObserver with tag 5 and is dropped once the fragment is destroyed.
                    RequestManager.api().uploadUserPhoto(request.parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((uploadPresenter.view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(AccountObserver(uploadPresenter, 5))
                }
            }

            else -> {

            }
        }
    }

    /**
     * Deletes the camera and crop files and clears their fields; photoUri is cleared with
     * photoFile, since it points at that file. Any exception is printed and not rethrown.
     */
    fun deleteTempFiles() {
        try {
            val tempFile = photoFile
            if (tempFile != null) {
                FileUtils.delete(tempFile)
                photoFile = null
                photoUri = null
            }
            val cropTempFile = cropFile
            if (cropTempFile != null) {
                FileUtils.delete(cropTempFile)
                cropFile = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 获取账户信息 */
    fun fetchUserInfo() {

        // Shows the loading dialog and requests the Twitter auth URL; the answer goes to
        // CallbackObserver with AccountActionListener and 22.
        LoadingUtils.showLoading(true, true)

        val listener = AccountActionListener(this)
        RequestManager.api().getTwitterAuthUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver(listener, 22))
    }

    /**
     * The base class's load hook runs the same loading as onResume.
     */
    override fun loadData() {
        loadAccountData()
    }

    override fun onPause() {
        super.onPause()
        // 后台统计
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "airdrop").apply()
        }
    }

    /** The tab listens for wallet, profile, verification and formula events while its view exists. */
    private fun initBase() {
        // EventBus throws if the same subscriber registers twice; the check allows initView to run
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Unregistered before super, matching the registration made in initView through initBase.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Fetches the wallet again (the delayed task the verify events and loadAccountData post);
     * GlobalEventObserver 10 caches it and posts UpdateWalletEvent, which redraws the cards.
     */
    fun refreshWallet() {
        RequestManager.api().getWalletDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GlobalEventObserver(10))
    }

    /** Floats "+amount" of a counted tap over the balance, rising and fading out in a second. */
    fun showTapAmount(amount: BigDecimal) {
        val container = binding.increaseNumContainer
        val label = TextView(container.context)
        // stripTrailingZeros drops zeros after the point, so 1.50 shows "+1.5". toPlainString
        // keeps 10, which stripping turns into 1E+1, showing as "+10".
        label.text = "+" + amount.stripTrailingZeros().toPlainString()
        label.setTextColor(ResUtils.getColor(this, R.color.color_39F881))
        // Each tap adds its own label, and the end action removes it, so labels do not pile up in
        // the container.
        container.addView(label)
        label.animate()
            .translationY(-DisplayUtils.dpToPx(40).toFloat())
            .alpha(0f)
            .setDuration(1000L)
            .withEndAction { container.removeView(label) }
            .start()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscordVerifiedEvent(event: DiscordVerifiedEvent) {
        // Marks a fresh verification, so the next showVerification may offer the rate dialog, then
        // reloads the avatar and fetches the wallet again after 300 ms.
        isVerify = true
        profilePresenter.loadAvatar()
        MainExecutor.handler.postDelayed({ refreshWallet() }, 300L)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFormulaSelectEvent(event: SwitchFormulaSelectEvent) {
        binding.cxtCalculationView.run {
            // A new random formula is picked on each event; it may be the one already shown.
            val nextInt = Random().nextInt(3)
            selectFormula(if (nextInt < 0 || nextInt >= 3) 0 else nextInt)
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwitterVerifiedEvent(event: TwitterVerifiedEvent) {
        isVerify = true
        // Only the Twitter path also syncs the account before reloading the avatar and the wallet.
        AccountSync.sync()
        profilePresenter.loadAvatar()
        MainExecutor.handler.postDelayed({ refreshWallet() }, 300L)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmailVerifiedEvent(event: EmailVerifiedEvent) {
        // The same reload as the Discord event: flag the verification, reload the avatar and fetch
        // the wallet after 300 ms.
        isVerify = true
        profilePresenter.loadAvatar()
        MainExecutor.handler.postDelayed({ refreshWallet() }, 300L)
    }
}
