package xyz.valsazo.gptx.mvp.subscription

import android.os.Looper
import android.view.View
import app.account.AccountFragment
import app.media.UserDataCache
import app.storage.AppStorage
import app.team.invite.TeamFragment
import app.viewbinding.MainTabBinding
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import databinding.ActivitySubscribePlusBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.backend.PlusEndpoints
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.SubscribePlusSuccessEvent
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The team tab's Plus row opens the subscription page with the backend's plans; paying goes
 * through the Stripe PaymentSheet, which answers unpaid unless the test itself makes it succeed.
 */
@RunWith(GptxTestRunner::class)
class SubscribePlusActivityTest {

    /** The success events the app posts while the test runs. */
    private val successes = mutableListOf<SubscribePlusSuccessEvent>()
    private val listener = object {
        @Subscribe
        fun on(event: SubscribePlusSuccessEvent) {
            successes.add(event)
        }
    }

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        EventBus.getDefault().register(listener)
    }

    /** Lets the tabs' own requests that are still answering in, then stops listening. */
    @After
    fun stopListening() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().unregister(listener)
    }

    @Test
    fun weeklyPlanPaysOnlyWhenStripeConfirms() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn("plus@example.com")["access_token"].asString
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val tabs = (main.binding as MainTabBinding).tabHost.binding
        tabs.lnTabTeam.performClick()
        AppDriver.follow(main)
        main.supportFragmentManager.fragments.filterIsInstance<TeamFragment>().single().binding.lnPlusReferral.performClick()
        val plus = AppDriver.follow(main) as SubscribePlusActivity
        val page = plus.binding as ActivitySubscribePlusBinding
        AppDriver.followUntil(plus) { plus.yearlyProduct != null }
        assertEquals("$4.99" + plus.getString(R.string.s_subscribe_price_week), page.tvWeekPrice.text.toString())
        assertEquals("$49.99" + plus.getString(R.string.s_subscribe_price_year), page.tvYearPrice.text.toString())

        // Unpaid: the sheet is closed without paying, the page stays and the order stays unpaid.
        page.clYearSubscribe.performClick()
        assertFalse(page.clWeekSubscribe.isSelected)
        page.btnContinue.performClick()
        AppDriver.followUntil(plus) { PlusEndpoints.orders(token).size == 1 && !plus.paymentHelper.processing }
        assertEquals(listOf("5003 unpaid"), PlusEndpoints.orders(token))
        assertFalse(plus.isFinishing)
        assertEquals(0, successes.size)

        // The test's own success call: the sheet completes and Stripe confirms the payment.
        PaymentSheet.nextResult = PaymentSheetResult.Completed.INSTANCE
        PlusEndpoints.stripeConfirmsNext(token)
        page.clWeekSubscribe.performClick()
        AppDriver.follow(plus, 600)
        page.btnContinue.performClick()
        AppDriver.followUntil(plus) { plus.isFinishing }
        assertEquals(1, successes.size)
        assertEquals(listOf("5003 unpaid", "5001 paid"), PlusEndpoints.orders(token))

        // The rewards tab reloads the profile, which is Plus now, and shows the Plus logo.
        tabs.lnTabRewards.performClick()
        val account = main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single()
        AppDriver.followUntil(main) { UserDataCache.userHolder.isVip() && account.binding.lnPlusLogo.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, account.binding.lnPlusLogo.visibility)
    }
}
