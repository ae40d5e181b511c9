/*
 * Serves AccountFragment as its callback for the verification list, a pending link result and
 * pull-to-refresh. A verify button tap is routed by the item's category. The result callback opens
 * the X verification screen with the returned URL, and a refresh reloads the account data.
 */
package app.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import me.jingbin.library.ByRecyclerView
import app.config.AppLinks
import app.callback.ResultListener
import app.util.LoadingUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.util.SystemUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserVerifyResp
import xyz.valsazo.gptx.mvp.cai.verify.VerifyEmailActivity
import xyz.valsazo.gptx.mvp.schema.TwitterVerifyActivity

class FragmentCallbackAdapter(private val host: AccountFragment) : ByRecyclerView.OnItemChildClickListener,
    ResultListener, OnRefreshListener {

    override fun onResult(fbUrl: String?, flag: Boolean) {
        val fragment = host
        // A result can arrive after the fragment has left its activity; then nothing happens, and
        // the loading indicator is not hidden either.
        if (fragment.isAdded && fragment.activity != null) {
            LoadingUtils.hideLoading()
            // The screen opens only when the flag is true and the URL is non-empty; otherwise the
            // loading indicator is just hidden.
            if (flag && !TextUtils.isEmpty(fbUrl)) {
                val fragmentActivity = fragment.activity
                val intent =
                    Intent(fragmentActivity, TwitterVerifyActivity::class.java)
                intent.putExtra("extra_url", fbUrl)
                fragmentActivity!!.startActivity(intent)
            }
        }
    }

    override fun onItemChildClick(view: View, i: Int) {
        val fragment = host
        // Taps on other child views of a row are ignored, as are categories other than 1, 2, 4 and
        // 5.
        if (view.id == R.id.btn_verify) {
            val category = (fragment.verifyAdapter.getItem(
                i
            ) as UserVerifyResp.VerificationItem).category
            if (category == 1) {
                fragment.fetchUserInfo()
            } else if (category == 2) {
                LoadingUtils.showLoading(true, true)
                app.util.PendingLinks.discordOpened = true
                // Discord is verified by its bot on the community server, which this opens.
                WalletActionHandler(fragment).handleAction(2)
            } else if (category == 4) {
                fragment.activity?.let { it.startActivity(Intent(it, VerifyEmailActivity::class.java)) }
            } else if (category == 5) {
                SystemUtils.openUrl(AppLinks.getBotStartLink())
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val fragment = host
        fragment.loadAccountData()
    }
}
