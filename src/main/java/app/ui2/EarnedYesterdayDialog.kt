/*
 * A bottom dialog that shows the user's earnings for the previous day, their defeat rate and the
 * Twitter, Discord and Telegram booster tasks, all taken from the getGuidePage response.
 * setupViews sets up the window, registers with EventBus, wires every button and binds whatever
 * resp holds at that point. onResume then either opens a pending link or reloads, and the loaded
 * response is bound through ResponseObserver. A DiscordVerifiedEvent also triggers a reload.
 * onDestroyView disposes the collected subscriptions and unregisters from EventBus, and each
 * dismissal posts EarnedYesterdayDialogDismissEvent.
 */
package app.ui2

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.http.network.RequestManager
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.base.BaseBindingDialog as BaseBindingFragment
import org.greenrobot.eventbus.Subscribe
import androidx.viewbinding.ViewBinding
import app.media.Prefs
import app.media.SpanUtils
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import app.util.ResUtils
import app.util.PendingLinks
import app.util.SystemUtils
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBindings as ViewFinder
import app.util.ViewUtils
import app.viewbinding.EarnedYesterdayBinding
import app.account.NavigationClickAction
import app.config.AppLinks
import app.util.LoadingUtils
import app.util.ShareUtils
import com.google.firebase.sessions.j_2
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.ThreadMode
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.DiscordVerifiedEvent
import xyz.valsazo.gptx.model.event.EarnedYesterdayDialogDismissEvent
import xyz.valsazo.gptx.model.resp.EarnedYesterdayResp
import xyz.valsazo.gptx.widgets.capture.EarnedYesterdayCaptureView

class EarnedYesterdayDialog : BaseBindingFragment<EarnedYesterdayBinding>() {

  /**
   * Null until a load finishes; bindEarnedData then falls back to empty CXT text, the "0%" rate
   * text, unverified boosters and "+1" booster values.
   */
  @JvmField
  var resp: EarnedYesterdayResp? = null

  /**
   * Each loadEarnedYesterday call adds one entry; onDestroyView disposes any entry that is not yet
   * disposed.
   */
  @JvmField
  val disposables = ArrayList<Disposable>()

  // Looks up every required child view; the first one missing is named in the error.
  override fun createViewBinding(): ViewBinding {
    // Inflated with no parent and without attaching, so the returned root stands alone until the
    // base dialog puts it in place.
    val view = layoutInflater.inflate(R.layout.dialog_earned_cxt_yesterday, null, false)
    // id always holds the view currently being looked up, so after break@bind the error message
    // names the first view that was missing; the do-while(false) only gives break a target.
    var id = R.id.btn_close
    bind@ do {
      val btnClose = ViewFinder.findChildViewById(view, id) as ImageView? ?: break@bind
      id = R.id.btn_create_character
      val btnCreateCharacter = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.btn_go_discord
      val btnGoDiscord = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.btn_go_telegram
      val btnGoTelegram = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.btn_go_twitter
      val btnGoTwitter = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.btn_invite
      val btnInvite = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.btn_more_cxt
      val btnMoreCxt = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.btn_share
      val btnShare = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.btn_subscribe_plus
      val btnSubscribePlus = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.captureView
      val captureView =
          ViewFinder.findChildViewById(view, id) as EarnedYesterdayCaptureView? ?: break@bind
      // The layout root must be a ConstraintLayout, otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      val root = view as ConstraintLayout
      id = R.id.divider_top
      // divider_top, iv_arrow, ln_earned_cxt, tv_recommended_title and tv_title are only checked
      // for presence and are not passed to the binding.
      if (ViewBindings.findChildViewById<View>(view, id) == null) break@bind
      id = R.id.group_total_earned
      val groupTotalEarned = ViewFinder.findChildViewById(view, id) as Group? ?: break@bind
      id = R.id.iv_arrow
      if ((ViewFinder.findChildViewById(view, id) as ImageView?) == null) break@bind
      id = R.id.iv_step2
      val ivStep2 = ViewFinder.findChildViewById(view, id) as ImageView? ?: break@bind
      id = R.id.iv_step3
      val ivStep3 = ViewFinder.findChildViewById(view, id) as ImageView? ?: break@bind
      id = R.id.iv_step4
      val ivStep4 = ViewFinder.findChildViewById(view, id) as ImageView? ?: break@bind
      id = R.id.ln_earned_cxt
      if ((ViewFinder.findChildViewById(view, id) as LinearLayout?) == null) break@bind
      id = R.id.ln_upgrade_plus
      val lnUpgradePlus = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: break@bind
      id = R.id.ln_verified_discord
      val lnVerifiedDiscord = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: break@bind
      id = R.id.ln_verified_telegram
      val lnVerifiedTelegram = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: break@bind
      id = R.id.ln_verified_title
      val lnVerifiedTitle = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: break@bind
      id = R.id.ln_verified_twitter
      val lnVerifiedTwitter = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: break@bind
      id = R.id.tv_earned_cxt
      val tvEarnedCxt = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break@bind
      id = R.id.tv_earned_rate
      val tvEarnedRate = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.tv_recommended_title
      if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) break@bind
      id = R.id.tv_subscribe_plus
      val tvSubscribePlus = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.tv_title
      if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) break@bind
      id = R.id.tv_verification_discord
      val tvVerificationDiscord = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.tv_verification_telegram
      val tvVerificationTelegram = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      id = R.id.tv_verification_twitter
      val tvVerificationTwitter = ViewFinder.findChildViewById(view, id) as TextView? ?: break@bind
      // The arguments are positional, so their order must match the EarnedYesterdayBinding
      // constructor.
      return EarnedYesterdayBinding(
          root, btnClose, btnCreateCharacter, btnGoDiscord, btnGoTelegram, btnGoTwitter,
          btnInvite, btnMoreCxt, btnShare, btnSubscribePlus, captureView, groupTotalEarned,
          ivStep2, ivStep3, ivStep4, lnUpgradePlus, lnVerifiedDiscord, lnVerifiedTelegram,
          lnVerifiedTitle, lnVerifiedTwitter, tvEarnedCxt, tvEarnedRate, tvSubscribePlus,
          tvVerificationDiscord, tvVerificationTelegram, tvVerificationTwitter
      )
    } while (false)
    // Reached only through a break; getResourceName gives the full name, for example
    // "<package>:id/btn_share".
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  /**
   * Nothing loads here; data comes from the load started in onResume.
   */
  override fun initData() {}

  /**
   * Idempotent: every branch sets the visibility of each row it touches, so calling it again after
   * each reload replaces the earlier state.
   */
  fun bindEarnedData() {
    with(binding) {
      // toPlainString avoids exponent notation, so a BigDecimal of 1E+3 shows as "1000".
      val cxt = resp?.yesterdayCxtPoint?.toPlainString() ?: ""
      tvEarnedCxt.text = cxt
      // The rate is a preformatted string compared literally: "0%" or a null resp shows the plain
      // rate2 text, while any other value such as "35%" (even "0.0%") is inserted into
      // s_earned_yesterday_rate and colored where it occurs.
      val rate = resp?.defeatRate ?: "0%"
      if ("0%" == rate) {
        tvEarnedRate.text = getString(R.string.s_earned_yesterday_rate2)
      } else {
        val fullText = getString(R.string.s_earned_yesterday_rate, rate)
        tvEarnedRate.text = SpanUtils.colorize(
            fullText,
            Pair(rate, ResUtils.getColor(this@EarnedYesterdayDialog, R.color.color_39F881))
        )
      }

      // Subscribed users get the lnUpgradePlus row passed to ViewUtils.gone. Steps 2 to 4 then show the
      // passive step 1 to 3 images.
      if (Prefs.isSubscribedStrict()) {
        ViewUtils.gone(lnUpgradePlus)
        ivStep2.setImageResource(R.drawable.ic_airdrop_passive_step1)
        ivStep3.setImageResource(R.drawable.ic_airdrop_passive_step2)
        ivStep4.setImageResource(R.drawable.ic_airdrop_passive_step3)
      } else {
        // Non-subscribers see the upgrade row, with the s_earned_recommended1_bold part of the
        // text styled in white.
        ViewUtils.visible(lnUpgradePlus)
        tvSubscribePlus.text = SpanUtils.colorizeStyled(
            getString(R.string.s_earned_recommended1),
            Triple(
                getString(R.string.s_earned_recommended1_bold),
                ResUtils.getColor(this@EarnedYesterdayDialog, R.color.white),
                true
            )
        )
      }

      ////  Verified Task
      val twitterValue = resp?.booster?.twitter?.value?.toPlainString()
      // A missing booster value defaults to "+1"; a value of 2.5 gives "+2.5".
      val tTw = getString(R.string.s_accelerator_verification_twitter, "+" + (twitterValue ?: "1"))

      val disValue = resp?.booster?.discord?.value?.toPlainString()
      val tDis = getString(R.string.s_accelerator_verification_discord, "+" + (disValue ?: "1"))

      val teleValue = resp?.booster?.telegram?.value?.toPlainString()
      val tTe = getString(R.string.s_accelerator_verification_telegram, "+" + (teleValue ?: "1"))

      // Only verified == 1 counts; a null resp, a missing booster or any other number means
      // unverified.
      val verifiedTwitter = resp?.booster?.twitter?.verified == 1
      val verifiedDiscord = resp?.booster?.discord?.verified == 1
      val verifiedTelegram = resp?.booster?.telegram?.verified == 1

      // When all three are verified, the whole task section is hidden and step 4 shows
      // passive_step2, which for subscribers overrides the passive_step3 image set above.
      if (verifiedTwitter && verifiedDiscord && verifiedTelegram) {
        ViewUtils.gone(lnVerifiedTwitter)
        ViewUtils.gone(lnVerifiedDiscord)
        ViewUtils.gone(lnVerifiedTelegram)
        ViewUtils.gone(lnVerifiedTitle)
        ivStep4.setImageResource(R.drawable.ic_airdrop_passive_step2)
      } else {
        // Twitter uses the verify/verified wording, while Discord and Telegram use join/joined.
        btnGoTwitter.text = getString(if (verifiedTwitter) R.string.s_verified else R.string.s_verify)
        btnGoDiscord.text = if (verifiedDiscord) getString(R.string.s_joined) else getString(R.string.s_join)
        btnGoTelegram.text = if (verifiedTelegram) getString(R.string.s_joined) else getString(R.string.s_join)

        tvVerificationTwitter.text = tTw
        tvVerificationDiscord.text = tDis
        tvVerificationTelegram.text = tTe

        // Here at least one task is unverified, so its row stays visible while verified rows are
        // hidden one by one.
        if (verifiedTwitter) ViewUtils.gone(lnVerifiedTwitter) else ViewUtils.visible(lnVerifiedTwitter)
        if (verifiedDiscord) ViewUtils.gone(lnVerifiedDiscord) else ViewUtils.visible(lnVerifiedDiscord)
        if (verifiedTelegram) ViewUtils.gone(lnVerifiedTelegram) else ViewUtils.visible(lnVerifiedTelegram)
      }
    }
  }

  fun loadEarnedYesterday() {
    val source = RequestManager.api().getGuidePage()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    // Each subscription is kept so onDestroyView can dispose it. ResponseObserver type 0 stores the
    // response in resp and binds it; errors are ignored.
    val onSubscribe = Consumer<Disposable> { disposables.add(it) }
    // Nothing extra runs on dispose; cleanup relies on the stored Disposable.
    val onDispose = Functions.EMPTY_ACTION
    val observer = ResponseObserver(this, 0)
    try {
      // doOnLifecycle hands over the Disposable at subscription time, before any result arrives,
      // so even a request still in flight is disposed in onDestroyView.
      source.doOnLifecycle(onSubscribe, onDispose).subscribe(observer)
    } catch (e: NullPointerException) {
      throw e
    } catch (e: Throwable) {
      // Only NullPointerException may escape the subscribe call.
      Exceptions.throwIfFatal(e)
      // Fatal errors were already rethrown as they are by throwIfFatal; any other error is
      // reported to the global RxJava error handler and then rethrown as the cause of an NPE.
      RxJavaPlugins.onError(e)
      val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
      npe.initCause(e)
      throw npe
    }
  }

  override fun onDestroyView() {
    // Disposing before super.onDestroyView keeps late responses from binding into views that are
    // being destroyed.
    disposables.filterNot { it.isDisposed }.forEach { it.dispose() }
    // The isRegistered check makes this a no-op if setupViews never registered.
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // A pending link takes priority on this resume and skips the reload; the next resume reloads
    // as normal.
    if (!PendingLinks.url.isNullOrEmpty()) {
      val url = PendingLinks.url
      // Cleared before opening, so coming back to the dialog does not open the same link again.
      PendingLinks.url = ""
      SystemUtils.openUrl(url)
      return
    }
    loadEarnedYesterday()
  }

  @SuppressLint("SetTextI18n")
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onDiscordVerifiedEvent(event: DiscordVerifiedEvent) {
    // Reloads so the Discord row and button show the new verification state.
    loadEarnedYesterday()
  }

  override fun setupViews() {
    gravity = Gravity.BOTTOM
    widthRatio = 1.0
    dimAmount = 0.5f
    animStyle = R.style.BottomDialogAnimation
    // These flags let the window extend behind the navigation bar, which is why the root gets
    // extra bottom padding below.
    dialog?.window?.addFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
    // Paired with the unregister in onDestroyView; registering twice would throw an
    // EventBusException.
    EventBus.getDefault().register(this)
    ViewUtils.singleClick(binding.btnClose) { dismissAllowingStateLoss() }
    // The share picture is drawn by the hidden capture view. It redraws 100 ms after setData, so
    // it is captured after that.
    ViewUtils.singleClick(binding.btnShare) {
      binding.captureView.setData(resp)
      binding.captureView.postDelayed({
        // captureToFile may return null, in which case nothing is shared.
        ViewUtils.captureToFile(binding.captureView)?.let { ShareUtils.shareImage(activity, it.absolutePath) }
      }, 300L)
    }
    // The total-earned row leads to the airdrop page.
    ViewUtils.onGroupClick(binding.groupTotalEarned) { SystemUtils.openUrl(AppLinks.airdropUrl) }
    ViewUtils.singleClick(binding.btnSubscribePlus, ActionClickListener.SUBSCRIBE_POINTS)
    ViewUtils.singleClick(binding.btnInvite, ActionClickListener.INVITE)
    ViewUtils.singleClick(binding.btnCreateCharacter, ActionClickListener.CREATE_CHARACTER)
    ViewUtils.singleClick(binding.btnMoreCxt, ActionClickListener.MORE_CXT)
    // Twitter: fetch the verification auth URL; the ResultListener (j_2) hides the loading and opens
    // TwitterVerifyActivity with it.
    ViewUtils.singleClick(binding.btnGoTwitter) {
      LoadingUtils.showLoading(true, true)
      // The loading indicator is shown before the request and is hidden by the observer's
      // listener.
      RequestManager.api().getTwitterAuthUrl().subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(ResponseObserver(j_2(this, 7), 22))
    }
    // Discord: join the server; DiscordCallbackActivity hands the verification code on.
    ViewUtils.singleClick(binding.btnGoDiscord, NavigationClickAction.discordAction)
    // Telegram: the verification bot, started with the user's token.
    ViewUtils.singleClick(binding.btnGoTelegram) { SystemUtils.openUrl(AppLinks.getBotStartLink()) }

    // 控制底部距离
    val pad = binding.root.run {
      // Stored in the order start, end, top, bottom; setPaddingRelative takes start, top, end,
      // bottom, hence indices 0, 2, 1, 3.
      arrayOf(paddingStart, paddingEnd, paddingTop, paddingBottom)
    }
    // Without an activity no extra space is added; for example, a 48 px navigation bar on top of
    // 16 px of bottom padding gives 64 px.
    val navH = activity?.let { ImmersionBar.getNavigationBarHeight(it) } ?: 0
    binding.root.setPaddingRelative(pad[0], pad[2], pad[1], navH + pad[3])
    // Runs before the first load, so it shows the fallbacks unless resp was set beforehand.
    bindEarnedData()
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Every dismissal path ends here, including btnClose, so the event is posted whichever way the
    // dialog closes.
    EventBus.getDefault().post(EarnedYesterdayDialogDismissEvent())
    super.onDismiss(dialog)
  }

}
