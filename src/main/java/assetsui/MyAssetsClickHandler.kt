package assetsui

import android.content.Intent
import android.view.View
import app.ui2.PurchaseDialogFragment
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity
import xyz.valsazo.gptx.mvp.cxc.detail.CXCDetailActivity

/**
 * The assets screen's rows, by [kind]: 0 claims free CXC, 1 buys more CXC (the purchase dialog),
 * 2 (the balance's detail button) opens the CXC history.
 */
class MyAssetsClickHandler(private val activity: MyAssetsActivity, private val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, ClaimFreeCXCActivity::class.java))
            1 -> PurchaseDialogFragment().show(activity)
            else -> activity.startActivity(Intent(activity, CXCDetailActivity::class.java))
        }
    }
}
