package app.ui2

import android.os.Looper
import app.account.AccountFragment
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import app.viewbinding.MyAssetsBinding
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.backend.PlusEndpoints
import xyz.valsazo.gptx.model.ProductBean
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The assets screen's "more" opens the CXC purchase dialog with the backend's token packs;
 * a pack is paid through the Stripe PaymentSheet, which answers unpaid unless the test itself makes
 * it succeed, and a paid pack shows in the refreshed balance.
 */
@RunWith(GptxTestRunner::class)
class PurchaseDialogFragmentTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
    }

    /** The account tab's and the assets screen's own requests may still be answering. */
    @After
    fun letPendingAnswersIn() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tokenPackPaysOnlyWhenStripeConfirms() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn("tokens@example.com")["access_token"].asString
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabRewards.performClick()
        AppDriver.follow(main)
        main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single().binding.clAssestsContainer.performClick()
        val assets = AppDriver.follow(main) as MyAssetsActivity
        val balance = (assets.binding as MyAssetsBinding).tvTotalCxcBalance
        (assets.binding as MyAssetsBinding).lnCxcMore.performClick()
        AppDriver.follow(assets)
        val dialog = assets.supportFragmentManager.fragments.filterIsInstance<PurchaseDialogFragment>().single()
        AppDriver.followUntil(assets) { dialog.gridAdapter.itemCount == 3 }
        assertEquals(listOf(100, 550, 1200), (0 until 3).map { (dialog.gridAdapter.getItem(it) as ProductBean).productNum })
        val pack = { dialog.binding.recyclerList.findViewHolderForAdapterPosition(1)!!.itemView }

        // Unpaid: the sheet is closed without paying, the dialog stays and the order stays unpaid.
        pack().performClick()
        AppDriver.followUntil(assets) { PlusEndpoints.orders(token).size == 1 && dialog.billingManager?.processing == false }
        assertEquals(listOf("6002 unpaid"), PlusEndpoints.orders(token))
        assertTrue(dialog.isAdded)

        // The test's own success call: the sheet completes and Stripe confirms the payment.
        PaymentSheet.nextResult = PaymentSheetResult.Completed.INSTANCE
        PlusEndpoints.stripeConfirmsNext(token)
        AppDriver.follow(assets, 1_000)
        pack().performClick()
        AppDriver.followUntil(assets) { !dialog.isAdded && balance.text.toString() == "550" }
        assertEquals(listOf("6002 unpaid", "6002 paid"), PlusEndpoints.orders(token))
        assertEquals("550", balance.text.toString())
    }
}
