/*
 * Shows a subscription page offering a weekly and a yearly plan, loads the plan data over the
 * network and prepares a Stripe PaymentSheet for buying one. createViewBinding looks up every
 * required child view and builds the binding, and initView then logs a show event, wires the click
 * and switch listeners and creates the payment sheet. loadData starts the request and hands its
 * result to a ResponseObserver built on the presenter. onSubscribeInfoLoaded fills the gallery,
 * keeps the two products matched by id and selects the weekly plan. The string extras that
 * readIntentData stores are used by the analytics events and the gallery, and isPlanSelected
 * records which plan box is highlighted.
 */
package xyz.valsazo.gptx.mvp.subscription

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import org.greenrobot.eventbus.EventBus
import androidx.viewbinding.ViewBinding
import android.Manifest
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.Analytics
import app.util.AppFlags
import app.util.LoadingUtils
import app.util.ViewUtils
import com.stripe.android.paymentsheet.PaymentSheet
/*
import com.stripe.android.paymentsheet.g_2
import com.stripe.android.paymentsheet.l2_2
import com.stripe.android.paymentsheet.u2_2
*/
import com.trello.rxlifecycle2.android.ActivityEvent
import databinding.ActivitySubscribePlusBinding
import app.ui2.ResponseObserver
import params.EventParams
import payment.PaymentSheetHelper
import payment.PaymentSheetResultListener
import app.util.SystemUtils
import app.storage.AppStorage
import subscribe.SubscribeClickListener
import app.subscription.SubscribePlusPresenter
import subscribe.VoiceCallTimer
import app.ui.CheckedChangeListener
import androidx.viewbinding.ViewBindings as CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.ProductBean
import xyz.valsazo.gptx.model.event.SubscribePageCloseEvent
import xyz.valsazo.gptx.model.resp.PlusSubscribeResp
import xyz.valsazo.gptx.widgets.AutoLoopPlusGalleryView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * Screen class; SubscribePlusPresenter is its presenter, and it also implements VoiceCallTimer.
 */
class SubscribePlusActivity : BaseActivity(), VoiceCallTimer {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Created on first access on the main looper; onDestroy clears anything queued on it.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Both products stay null until onSubscribeInfoLoaded matches them by id, and
     * updatePlanSelection skips the price text of a null one.
     */
    var weeklyProduct: ProductBean? = null
    var yearlyProduct: ProductBean? = null
    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var paymentHelper: PaymentSheetHelper

    /**
     * True means the weekly box is selected and false the yearly one; it starts false, so the
     * first updatePlanSelection(true) gets past the guard.
     */
    var isPlanSelected = false
    /**
     * Both are set by readIntentData and are empty strings when the extra is absent.
     */
    var sourceType = ""
    var analysicType = ""

    override fun createPresenter(): BasePresenter<*> {
        return SubscribePlusPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_subscribe_plus, null, false)
        // Holds the id currently being looked up, so the exception after the block can name the
        // view that was not found.
        var missingId = R.id.btn_close
        // Any missing child view ends the lookup and reports the id that was not found.
        run {
            // Each return@run leaves the block at the first null lookup and falls through to the
            // throw below.
            val btnClose = CommonUtils.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.btn_continue
            val btnContinue = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            // The root is cast directly, so a root that is not a LinearLayout fails with
            // ClassCastException rather than the message below.
            val root = view as LinearLayout
            missingId = R.id.cl_week_subscribe
            val clWeekSubscribe = CommonUtils.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.cl_year_subscribe
            val clYearSubscribe = CommonUtils.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ln_free_trail
            // Some views are checked for presence only and are not passed to the binding.
            CommonUtils.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.loopGallery
            val loopGallery = CommonUtils.findChildViewById(view, missingId) as AutoLoopPlusGalleryView? ?: return@run
            missingId = R.id.plus_tag
            CommonUtils.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.status_view
            CommonUtils.findChildViewById(view, missingId) as StatusBarView? ?: return@run
            missingId = R.id.switch_free_trial
            val switchFreeTrial = CommonUtils.findChildViewById(view, missingId) as SwitchCompat? ?: return@run
            missingId = R.id.title_view
            CommonUtils.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.tv_bottom_tip
            val tvBottomTip = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_privacy
            val tvPrivacy = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_restore
            val tvRestore = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_terms
            val tvTerms = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_title
            CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_week_price
            val tvWeekPrice = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_week_tip
            CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_week_title
            CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_year_price
            val tvYearPrice = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_year_sale_percent
            val tvYearSalePercent = CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.tv_year_title
            CommonUtils.findChildViewById(view, missingId) as TextView? ?: return@run
            return ActivitySubscribePlusBinding(
                root, btnClose, btnContinue,
                clWeekSubscribe, clYearSubscribe, loopGallery, switchFreeTrial, tvBottomTip,
                tvPrivacy, tvRestore, tvTerms, tvWeekPrice, tvYearPrice,
                tvYearSalePercent
            )
        }
        // getResourceName gives a full name in the form package:id/entry, for example ending in
        // id/btn_close.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        // The loading indicator is hidden again in onSubscribeInfoLoaded.
        LoadingUtils.showLoading(true, true)
        val subscribePresenter = presenter as SubscribePlusPresenter
        // The request runs on the io scheduler and delivers its result on the main thread.
        val request = RequestManager.api().getPlusSubscription().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val activity = subscribePresenter.view as BaseActivity
        // bindUntilEvent(DESTROY) drops the subscription if the activity is destroyed before the
        // response arrives.
        request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(ResponseObserver(subscribePresenter, 19))
    }

    fun onSubscribeInfoLoaded(success: Boolean, resp: PlusSubscribeResp?) {
        // Loading is hidden on both outcomes; a failed or null response changes nothing else.
        LoadingUtils.hideLoading()
        if (success && resp != null) {
            resp.vipBenefits.also {
                if (it != null) {
                    (binding as ActivitySubscribePlusBinding).loopGallery.setData(sourceType, it)
                }
            }

            // A null product list is skipped, products with other ids are ignored and, if an id
            // repeats, the later product wins.
            resp.products?.forEach { product ->
                when (product.qonversionId) {
                    "gptx_5001" -> {
                        weeklyProduct = product
                    }

                    "gptx_5003" -> {
                        yearlyProduct = product
                    }
                }
            }

            // Selecting the weekly plan also writes both price texts now that the products are
            // known.
            updatePlanSelection(true)
        }
    }

    override fun initView() {
        // The show event carries analysicType as from_where, the same field closePage reports.
        val pageSource = analysicType
        val showEvent = AnalyticsEvent("subs_show_sub_page")
        showEvent.bundle = EventParams.of("from_where", pageSource)
        Analytics.logEvent(showEvent)
        // The listener index selects the action performed for each view.
        (binding as ActivitySubscribePlusBinding).apply {
            ViewUtils.singleClick(btnClose, SubscribeClickListener(this@SubscribePlusActivity, 0))
            ViewUtils.singleClick(btnContinue, SubscribeClickListener(this@SubscribePlusActivity, 6))
            ViewUtils.singleClick(tvPrivacy, SubscribeClickListener(this@SubscribePlusActivity, 2))
            ViewUtils.singleClick(tvRestore, SubscribeClickListener(this@SubscribePlusActivity, 3))
            // The free-trial switch uses a checked-change listener instead of a single-click
            // handler.
            switchFreeTrial.setOnCheckedChangeListener(CheckedChangeListener(this@SubscribePlusActivity, 2))
            ViewUtils.singleClick(clWeekSubscribe, SubscribeClickListener(this@SubscribePlusActivity, 4))
            ViewUtils.singleClick(clYearSubscribe, SubscribeClickListener(this@SubscribePlusActivity, 5))
            ViewUtils.singleClick(tvTerms, SubscribeClickListener(this@SubscribePlusActivity, 1))
        }
        paymentHelper = PaymentSheetHelper()
        // The helper starts with an empty item list.
        paymentHelper.items = arrayListOf()
        // Receives the payment sheet's results and is given the helper.
        val resultListener = PaymentSheetResultListener(paymentHelper, 1)
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // payment launcher is set up here rather than when a plan is bought.
        // The SDK's own launcher set-up, inlined when the app was built:
/*
        val launcher = registerForActivityResult(
            u2_2(),
            com.stripe.android.paymentsheet.e_2(resultListener, 0)
        )
        paymentHelper.paymentSheet = l2_2(g_2(launcher, this, this, application, resultListener))
*/
        paymentHelper.paymentSheet = PaymentSheet(this, resultListener)
    }

    override fun readIntentData() {
        // When there is no intent or extra, the safe calls fall back to an empty string.
        analysicType = intent?.getStringExtra("extra_analysic_type") ?: ""
        sourceType = intent?.getStringExtra("extra_source_type") ?: ""
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 66610 is handled; any other code just goes to super.
        when (requestCode) {
            66610 -> {
                val storage = AppStorage.prefs
                // The denial count is kept in AppStorage.prefs, so it carries over between visits
                // to this page.
                var hasDenied = storage.getInt("permission_notification_has_denied", 0)
                // On denial the switch is unchecked and the count goes up; when the stored count
                // is 2 it becomes 3, which is above 2, so the app settings screen opens.
                if (!SystemUtils.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    (binding as ActivitySubscribePlusBinding).switchFreeTrial.isChecked = false
                    hasDenied += 1
                    storage.edit()
                        .putInt("permission_notification_has_denied", hasDenied).apply()
                    if (hasDenied > 2) {
                        SystemUtils.openAppSettings()
                    }
                } else {
                    // The granted path only logs an event and leaves the switch as it is.
                    Analytics.logEvent(AnalyticsEvent("notify_get_success"))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message from the handler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Only while the first-install flag is set does leaving this page record sub_page as the
        // first background source.
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "sub_page").apply()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through closePage, which finishes with its own exit animation;
            // returning false skips the default back handling.
            closePage()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    fun closePage() {
        val pageSource = analysicType
        val closeEvent = AnalyticsEvent("subs_sub_close")
        closeEvent.bundle = EventParams.of("from_where", pageSource)
        Analytics.logEvent(closeEvent)
        // Observers of the close event are notified before the activity finishes.
        EventBus.getDefault().post(SubscribePageCloseEvent())
        finish()
        // Called right after finish, so the slide-down plays as the exit animation.
        overridePendingTransition(R.anim.anim_no_anim, R.anim.slide_bottom_to_hide200)
    }

    /**
     * True selects the weekly plan and false the yearly one, then the price texts are refreshed.
     */
    fun updatePlanSelection(isWeekly: Boolean) {
        // Nothing to do when the requested plan is already the selected one.
        if (isWeekly && isPlanSelected || !isWeekly && !isPlanSelected) {
            return
        }
        if (isWeekly) {
            isPlanSelected = true
            (binding as ActivitySubscribePlusBinding).clWeekSubscribe.isSelected = true
            (binding as ActivitySubscribePlusBinding).clYearSubscribe.isSelected = false
            (binding as ActivitySubscribePlusBinding).tvBottomTip.text = getString(R.string.s_plus_cancel_tip)
        } else {
            isPlanSelected = false
            (binding as ActivitySubscribePlusBinding).clWeekSubscribe.isSelected = false
            (binding as ActivitySubscribePlusBinding).clYearSubscribe.isSelected = true
            (binding as ActivitySubscribePlusBinding).tvBottomTip.text = getString(R.string.s_plus_cancel_tip)
        }

        // Each price is formatted as "$" plus product.price plus a period suffix, so a price of
        // 4.99 gives "$4.99" followed by the weekly suffix string.
        val week = weeklyProduct
        if (week != null) {
            (binding as ActivitySubscribePlusBinding).tvWeekPrice.text =
                "$" + week.price + getString(R.string.s_subscribe_price_week)
        }
        val year = yearlyProduct
        if (year != null) {
            (binding as ActivitySubscribePlusBinding).tvYearPrice.text =
                "$" + year.price + getString(R.string.s_subscribe_price_year)
            (binding as ActivitySubscribePlusBinding).tvYearSalePercent.text =
                year.tips
        }
    }

}
