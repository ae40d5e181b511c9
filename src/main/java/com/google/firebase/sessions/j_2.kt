/*
 * Routes item clicks, async results, a pull-to-refresh and a sign-in failure from many screens
 * through one object that holds only an untyped target and an integer classId. onItemClick
 * branches on classId, and each branch casts target to the type that branch expects, so a
 * mismatched pair throws ClassCastException. The other methods ignore classId and expect a fixed
 * target type: an EarnedYesterdayDialog, a CheckVersionResp, a TwitterVerifyActivity or a
 * LoginActivity. onRefresh uses neither field. Selection flags, adapters and callbacks live in the
 * targets, and this object changes them in place.
 */
package com.google.firebase.sessions

import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.View

import app.crypto2.AppRouter

import app.lifecycle2.ActivityTracker
import com.google.android.gms.tasks.OnFailureListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.wallet.rewards.DetailPresenter as CAIDetailPresenter
import app.cxc.CXCDetailPresenter
import app.viewbinding.ImageListItemBinding
// The dialogs and screens below are the tree's classes under the names this group gives them.
import app.ui2.CharacterTagsDialog as CategorySelectDialog
import app.ui2.DailyCheckinDialog as CheckInDialog
import app.ui2.ConfirmDialog as CommonTipDialog
import app.ui2.VoiceLanguagePopup as LanguagePickerPopup
import app.ui2.PurchaseDialogFragment as ProductDialog
import dialog.PurchaseResultCallback
import app.ui2.ReportDialog as ReportCategoryDialog
import app.ui2.ReportReasonDialog as ReportDialog
import app.ui2.EarnedYesterdayDialog
import app.ui2.LanguageChangeListener as VoiceLanguageListener
import characterlist.CategoryEditListener as ExploreCategoryListener
import app.plots.generate.GenerateImgResultsFragment
import app.json.JsonUtils
import me.jingbin.library.ByRecyclerView.OnItemClickListener
import app.util.LoadingUtils
import profile.ProfileActionListener
import app.util.ClickUtils
import app.util.SystemUtils
import app.util.ToastUtils

// Names this group used before its calls were pointed at the app's helpers and at the
// libraries' own interfaces; the library records below still name some of them.
/*
import callback.ActionCallback
import callback.ValueProvider
import common.AccountManager
import common.HandlerHolder
import config.AppConfig
import dialog.CheckInErrorHandler
import dialog.CheckInResultConsumer
import dialog.ErrorConsumer
import functions.RxDefaults
import mainthread.MainThreadSchedulers
import refresh.OnRefreshCallback
import schedulers.BackgroundSchedulers
import state.OnRetryListener
import transport.PayloadTransformer
*/
import app.callback.ResultListener
import app.config.AppLinks
import app.media.UserDataCache
import app.ui2.CheckInRewardObserver
import app.util.MainExecutor
import chat.callbacks.GlobalEventObserver
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean
import xyz.valsazo.gptx.model.Image2ImageBean
import xyz.valsazo.gptx.model.PlotsCardBean
import xyz.valsazo.gptx.model.ProductBean
import xyz.valsazo.gptx.model.ReportCategoryBean
import xyz.valsazo.gptx.model.VoiceLanguageBean
import xyz.valsazo.gptx.model.event.TwitterVerifiedEvent
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp
import xyz.valsazo.gptx.model.resp.CheckVersionResp
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.mvp.cai.detail.CAIDetailActivity
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView
import xyz.valsazo.gptx.mvp.cxc.detail.CXCDetailActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.main.explore.category.CharacterCategoryEditView
import xyz.valsazo.gptx.mvp.plots.detail.PlotsCardDetailActivity
import xyz.valsazo.gptx.mvp.schema.TwitterVerifyActivity

// Shared callback object; classId selects which behavior runs for the wrapped target.
class j_2(@JvmField val target: Any?, @JvmField val classId: Int) : OnItemClickListener,
    ResultListener, OnRefreshListener,
    OnFailureListener {

    /**
     * Handles a click at adapter position i according to classId. Values 4, 5, 6, 8, 9, 12, 13, 14
     * and 17 have their own branches, and every other value falls to the image-results branch at
     * the end.
     */
    override fun onItemClick(view: View, i: Int) {
        when (classId) {
            // In the tag picker, the clicked tag is toggled and the selection is capped at six. At
            // six, the unselected rows are disabled, and dropping below six enables every row
            // again.
            4 -> {
                val categoryDialog = target as CategorySelectDialog
                val isSelect = (categoryDialog.categories[i] as CharacterCategoryBean).isSelect
                // size is counted before the toggle, so the checks below use size - 1 or size + 1
                // to mean the count after it.
                val size = categoryDialog.selectedTags().size
                val categories = categoryDialog.categories
                if (isSelect) {
                    (categories[i] as CharacterCategoryBean).isSelect = false
                    categoryDialog.categoryAdapter().notifyItemChanged(i)
                    // Example: with six selected, deselecting one gives 5 < 6, so every row is
                    // enabled and the whole list is redrawn.
                    if (size - 1 < 6) {
                        for (index in categories.indices) {
                            (categories[index] as CharacterCategoryBean).isEnable = true
                        }
                        categoryDialog.categoryAdapter().notifyDataSetChanged()
                    }
                } else {
                    // No more than six tags may be selected.
                    if (size >= 6) {
                        return
                    }
                    (categories[i] as CharacterCategoryBean).isSelect = true
                    categoryDialog.categoryAdapter().notifyItemChanged(i)
                    // Example: with five selected, selecting one reaches six, so each bean's
                    // isEnable takes its isSelect value and only the six chosen rows stay enabled.
                    if (size + 1 >= 6) {
                        for (index in categories.indices) {
                            val bean = categories[index] as CharacterCategoryBean
                            bean.isEnable = bean.isSelect
                        }
                        categoryDialog.categoryAdapter().notifyDataSetChanged()
                    }
                }
                // The new selection is passed to the owning activity's tag list. selectedTags() is
                // read again here because the toggle above changed it.
                val callback = categoryDialog.tagSelectCallback
                if (callback != null) {
                    val list = categoryDialog.selectedTags()
                    val activity = callback.activity
                    activity.tagAdapter().setList(list)
                    activity.updateTagViews()
                }
            }
            // In the language popup, only the clicked row is marked selected, the voice dialog's
            // voices are filtered by that language, and the popup closes.
            5 -> {
                val popup = target as LanguagePickerPopup
                val size = popup.mLanguageList.size
                for (index in 0 until size) {
                    // Beans are read through the adapter, but the row count comes from
                    // mLanguageList, so the two must hold the same number of items.
                    val bean = popup.mLanguageAdapter.getItem(index) as VoiceLanguageBean
                    if (index == i) {
                        bean.isSelect = true
                        val listener = popup.languageSelectListener
                        if (listener != null) {
                            val languageKey: String = bean.languageKey
                            val displayLanguage: String = bean.displayLanguage
                            val voiceDialog = (listener as VoiceLanguageListener).voiceDialog
                            (voiceDialog.binding as ImageListItemBinding).textView.text = displayLanguage
                            val list = ArrayList<Any?>()
                            val voices = voiceDialog.voices
                            // LANGUAGE_ALL shows every voice without filtering.
                            if (languageKey == VoiceLanguageBean.LANGUAGE_ALL) {
                                list.addAll(voices)
                            } else {
                                // Keep voices whose first tag matches the chosen language.
                                for (voiceIndex in voices.indices) {
                                    val voiceTags: Collection<String>? =
                                        (voices[voiceIndex] as CharacterVoiceResp.VoiceBean).voiceTags
                                    // Voices with null or empty voiceTags are skipped, and only
                                    // index 0 is compared. For example, tags ["en", "ja"] match
                                    // the key "en" but not "ja".
                                    if (!voiceTags.isNullOrEmpty()) {
                                        val tag: String? = (voices[voiceIndex] as CharacterVoiceResp.VoiceBean).voiceTags[0]
                                        if (!tag.isNullOrEmpty() && tag == languageKey) {
                                            list.add(voices[voiceIndex])
                                        }
                                    }
                                }
                            }
                            (voiceDialog.binding as ImageListItemBinding).listView.setStateViewEnabled(list.isEmpty())
                            // An empty filtered list is still passed to the adapter, and the state
                            // view enabled on the line above covers that case.
                            voiceDialog.voiceAdapter().setList(list)
                        }
                    } else {
                        bean.isSelect = false
                    }
                }
                // One full refresh after the loop redraws every row whose isSelect changed. The
                // popup closes only after that.
                popup.mLanguageAdapter.notifyDataSetChanged()
                popup.close()
            }
            // For daily check-in, a fast repeat tap, as ClickUtils.isFastClick judges with 800 ms,
            // does nothing.
            6 -> {
                val checkInDialog = target as CheckInDialog
                if (!ClickUtils.isFastClick(-1, 800L)) {
                    val item = checkInDialog.mCheckInAdapter.items[i] as TaskRewardResp.RewardBean
                    // Only today's entry with status 0 sends the claim request. Past days, future
                    // days, and today once its status is no longer 0 do nothing.
                    if (item.isToday && item.status == 0) {
                        LoadingUtils.showLoading(true, true)
                        // The request runs on the io scheduler and its result arrives on the main
                        // thread, so the dialog's observer can update views.
                        val observable = RequestManager.api().claimMissionReward()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        // The reward list, the reward count and the check-in event come from
                        // the dialog's own observer; a failure only hides the loading.
                        observable.subscribe(CheckInRewardObserver(checkInDialog, 0))
                    }
                }
            }
            // For a product purchase, billing is started with the tapped product's id, and then a
            // PurchaseResultCallback built from the position and the dialog is attached.
            // billingManager is read twice, and each use is skipped when it is null.
            8 -> {
                val productDialog = target as ProductDialog
                if (!ClickUtils.isFastClick(-1, 800L)) {
                    val id = (productDialog.productAdapter.getItem(i) as ProductBean).id
                    val billingManager = productDialog.billingManager
                    if (billingManager != null) {
                        billingManager.purchase(id)
                    }
                    val billingManager2 = productDialog.billingManager
                    if (billingManager2 != null) {
                        billingManager2.purchaseCallback = PurchaseResultCallback(i, productDialog)
                    }
                }
            }
            // For a report, a ReportDialog is built with the chosen category id and shown over the
            // same activity, and then the category dialog is dismissed.
            9 -> {
                val reportCategoryDialog = target as ReportCategoryDialog
                val reportCategoryId =
                    (reportCategoryDialog.categoryAdapter.getItem(i) as ReportCategoryBean).reportCategoryId
                val plotsId = reportCategoryDialog.plotsId
                val length = plotsId.length
                val characterId = reportCategoryDialog.characterId
                val creatorId = reportCategoryDialog.creatorId
                val reportDialog: ReportDialog
                // If plotsId is non-empty, all three ids are passed. Otherwise a non-empty
                // creatorId passes only the creator, and failing that only the character id is
                // passed. Example: plotsId "" and creatorId "42" give a dialog with only creatorId
                // and the category.
                if (length > 0) {
                    reportDialog = ReportDialog()
                    reportDialog.characterId = characterId
                    reportDialog.creatorId = creatorId
                    reportDialog.plotsId = plotsId
                    reportDialog.reportCategoryId = reportCategoryId
                } else if (creatorId.length > 0) {
                    reportDialog = ReportDialog()
                    reportDialog.creatorId = creatorId
                    reportDialog.reportCategoryId = reportCategoryId
                } else {
                    reportDialog = ReportDialog()
                    reportDialog.characterId = characterId
                    reportDialog.reportCategoryId = reportCategoryId
                }
                reportDialog.show(reportCategoryDialog.activity)
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state.
                reportCategoryDialog.dismissAllowingStateLoss()
            }
            // On the create-character screen, the tapped tag is removed from the tag list, and its
            // selection is cleared both on that bean and on the matching bean in allCategories.
            12 -> {
                val activity = target as CreateCharacterActivity
                val list = activity.allCategories
                // Nothing happens when no categories are loaded or when the adapter holds at most
                // one tag, so the last tag cannot be removed this way.
                if (list == null || list.isEmpty() || activity.tagAdapter().itemCount <= 1) {
                    return
                }
                // The id is read before removeAt because position i points at a different item
                // afterwards. A null tagId becomes "".
                val tagId = (activity.tagAdapter().getItem(i) as CharacterCategoryBean).tagId ?: ""
                (activity.tagAdapter().getItem(i) as CharacterCategoryBean).isSelect = false
                activity.tagAdapter().removeAt(i)
                // Only the first category with the same tagId is cleared, and the method then
                // returns.
                for (index in list.indices) {
                    if (tagId == (list[index] as CharacterCategoryBean).tagId) {
                        (list[index] as CharacterCategoryBean).isSelect = false
                        return
                    }
                }
            }
            // On a character profile, a plots-card click sends a logged-out user to login, and a
            // locked card shows an unlock tip. The card already in use finishes the profile, and
            // any other card opens its detail screen.
            13 -> {
                val activity = target as CharacterProfileActivity
                if (!UserDataCache.userHolder.isLoggedIn()) {
                    LoginActivity.start(activity)
                    return
                }
                val bean = activity.plotsAdapter.getItem(i) as PlotsCardBean
                if (bean.isLock()) {
                    val string = activity.getString(R.string.s_plots_card_unlock_title)
                    // The card's unlockLevel is converted to text and formatted into the tip
                    // string.
                    val tip = activity.getString(R.string.s_plots_card_unlock_tip, bean.unlockLevel.toString())
                    val spannableString = SpannableString(tip)
                    val buttonText = activity.getString(R.string.s_plots_card_unlock_btn)
                    val actionListener = ProfileActionListener(activity, 1)
                    // The tip dialog has a single confirm button with no cancel or close text, can
                    // be cancelled, and sends its confirm to ProfileActionListener(activity, 1).
                    val tipDialog = CommonTipDialog(0)
                    tipDialog.iconRes = R.drawable.ic_dialog_lock
                    tipDialog.title = string
                    tipDialog.content = spannableString
                    tipDialog.confirmText = buttonText
                    tipDialog.cancelText = null
                    tipDialog.closeText = null
                    tipDialog.style = 0
                    tipDialog.listener = actionListener
                    tipDialog.cancelable = true
                    tipDialog.twoButtons = false
                    tipDialog.show(activity)
                    return
                }
                val plotsCardBean = activity.plotsAdapter.getItem(i) as PlotsCardBean
                // A card whose id equals a non-empty currentPlotsId only finishes this activity,
                // and no detail screen is started.
                if (!activity.currentPlotsId.isNullOrEmpty() && activity.currentPlotsId == plotsCardBean.id) {
                    activity.finish()
                    return
                }
                val characterId = activity.characterId
                val intent = Intent(activity, PlotsCardDetailActivity::class.java)
                intent.putExtra("extra_character_id", characterId)
                // The card reaches the detail screen as a JSON string under extra_plots_card_data,
                // next to the character id under extra_character_id.
                intent.putExtra("extra_plots_card_data", JsonUtils.toJson(plotsCardBean))
                activity.startActivity(intent)
            }
            // For the chat prompt bar, the tapped position goes to
            // ChatBottomPromptView.onPromptClick.
            14 -> ChatBottomPromptView.onPromptClick(target as ChatBottomPromptView, i)
            // In the category edit view, edit mode is switched off first, and then the listener's
            // fragment is asked to select category i. With no listener, only edit mode changes.
            17 -> {
                val editView = target as CharacterCategoryEditView
                editView.setEditMode(false)
                val listener = editView.onCategoryEditListener
                if (listener != null) {
                    (listener as ExploreCategoryListener).fragment.selectCategory(i)
                }
            }
            else -> {
                // The image results allow a single selection that can be toggled: every other item
                // is cleared first, and then the tapped one flips.
                val imageDialog = target as GenerateImgResultsFragment
                val itemCount = imageDialog.imageAdapter().itemCount
                for (index in 0 until itemCount) {
                    if (i != index) {
                        (imageDialog.imageAdapter().getItem(index) as Image2ImageBean).isSelect = false
                    }
                }
                val item = imageDialog.imageAdapter().getItem(i) as Image2ImageBean
                val isSelect = item.isSelect
                val listener = imageDialog.onImageSelectListener
                // Example: image A is selected and B is tapped. The loop clears A, B becomes
                // selected, and the listener receives B's imageUrl. Tapping B again clears it and
                // sends "".
                if (isSelect) {
                    item.isSelect = false
                    listener?.onImageSelected("")
                } else {
                    item.isSelect = true
                    if (listener != null) {
                        val imageUrl: String = item.imageUrl
                        listener.onImageSelected(imageUrl)
                    }
                }
                // Positions 0 until imageList.size are redrawn, so the rows cleared by the loop
                // are updated too.
                imageDialog.imageAdapter().notifyItemRangeChanged(0, imageDialog.imageList.size)
            }
        }
    }

    /* apply and get were Firebase Sessions' event encoder and component getter, merged into this
       group by the shrinker. The library runs its own copies and the app asks for neither, so
       they are kept here only as a record, out of the build.
    override fun apply(o: Any?): Any {
        val value = o as SessionEvent
        // The event is sent as the UTF-8 bytes of its encoded string.
        val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(value)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }
    */

    override fun onResult(str: String?, z: Boolean) {
        // The result is ignored when the dialog is not added or has no activity, and in that case
        // the loading indicator is not hidden.
        val fragment = target as EarnedYesterdayDialog
        if (fragment.isAdded && fragment.activity != null) {
            LoadingUtils.hideLoading()
            // Only a true flag with a non-empty str opens TwitterVerifyActivity, with str passed
            // as extra_url. Otherwise only the loading indicator is hidden.
            if (z && !TextUtils.isEmpty(str)) {
                val activity: Context? = fragment.activity
                val intent = Intent(activity, TwitterVerifyActivity::class.java)
                intent.putExtra("extra_url", str)
                activity?.startActivity(intent)
            }
        }
    }

    // A reload of the CAI/CXC detail screens from an older version: nothing creates this group for
    // them now (those screens page through their own presenters), and the ids it reads are gone.
    /*
    fun loadContent() {
        when (classId) {
            // classId 11 reloads a CAI detail. Any other value is treated as a CXC detail.
            11 -> {
                val activity = target as CAIDetailActivity
                (activity.presenter as CAIDetailPresenter).loadDetail(activity.caiId)
            }
            else -> {
                val activity = target as CXCDetailActivity
                (activity.presenter as CXCDetailPresenter).loadDetail(activity.characterId, activity.cxcId)
            }
        }
    }
    */

    fun onVersionChecked(isUpdateVersion: Boolean) {
        // target must be a CheckVersionResp. When isUpdateVersion is true, an update location is
        // opened, and forceUpgrade 1 then ends the app whether or not anything was opened.
        val checkVersionResp = target as CheckVersionResp
        if (isUpdateVersion) {
            val jumpUrl = checkVersionResp.jumpUrl
            // A non-empty jumpUrl takes priority. Otherwise the Play Store app is opened at this
            // package's market page.
            if (!jumpUrl.isNullOrEmpty()) {
                SystemUtils.openUrl(jumpUrl)
            } else {
                // If no current activity is tracked, nothing is opened.
                val activity = ActivityTracker.currentActivity?.get()
                if (activity != null) {
                    try {
                        val packageName = activity.packageName
                        val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
                        intent.setPackage("com.android.vending")
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        try {
                            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(AppLinks.playStoreUrl)))
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }
            }
        }
        // Forced upgrade: close every open activity and end the process.
        if (checkVersionResp.forceUpgrade == 1) {
            // Every live activity not already finishing is asked to finish.
            for (activity in AppRouter.liveActivities() as List<Activity>) {
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
            // The list is cleared, and then System.exit ends the process at once without waiting
            // for those finishes to complete.
            AppRouter.liveActivities().clear()
            System.exit(0)
        }
    }

    /**
     * The layout and target are not used. The wallet request runs on the io scheduler, and its
     * result is handled on the main thread by GlobalEventObserver(10).
     */
    override fun onRefresh(layout: RefreshLayout) {
        // Pulling the assets page fetches the wallet again 300 ms later.
        MainExecutor.handler.postDelayed({ RequestManager.api().getWalletDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10)) }, 300L)
    }

    /**
     * target must be a TwitterVerifyActivity. The loading indicator is hidden in both cases. On
     * success, TwitterVerifiedEvent is posted on the default EventBus before the screen finishes.
     * On failure, msg is shown as a toast on the currently tracked activity.
     */
    fun onTwitterVerifyComplete(msg: String?, verifySuccess: Boolean) {
        val twitterVerifyActivity: Activity = target as TwitterVerifyActivity
        LoadingUtils.hideLoading()
        if (verifySuccess) {
            EventBus.getDefault().post(TwitterVerifiedEvent())
            twitterVerifyActivity.finish()
        } else {
            ToastUtils.showToast(ActivityTracker.currentActivity?.get(), msg)
        }
    }

    /*
    override fun get(): Any? {
        return k_2.j(target as Application)
    }
    */

    override fun onFailure(e: Exception) {
        // target must be a LoginActivity. The exception itself is never inspected.
        val loginActivity = target as LoginActivity
        // On failure, Google sign-in is started. Its result returns through onActivityResult under
        // googleAuthRequestCode, where GoogleSignIn's result is read.
        loginActivity.startActivityForResult(loginActivity.googleSignInClient.signInIntent, loginActivity.googleAuthRequestCode)
    }
}
