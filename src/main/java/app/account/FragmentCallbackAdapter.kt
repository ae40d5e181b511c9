package app.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import me.jingbin.library.ByRecyclerView.OnItemClickListener as ItemClickCallback
import app.config.AppLinks
import app.callback.ResultListener
import app.util.LoadingUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshCallback
import app.util.SystemUtils
import app.util.ShowFlags
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserVerifyResp
import xyz.valsazo.gptx.mvp.cai.verify.VerifyEmailActivity
import xyz.valsazo.gptx.mvp.schema.TwitterVerifyActivity

/**
 * One object serves as the item-click, result and refresh callback for AccountFragment.
 */
class FragmentCallbackAdapter(private val host: AccountFragment) : ItemClickCallback,
    ResultListener, RefreshCallback {

    override fun onResult(fbUrl: String?, flag: Boolean) {
        val fragment = host
        // Results that arrive after the fragment is detached are dropped before anything touches
        // its activity.
        if (fragment.isAdded && fragment.activity != null) {
            LoadingUtils.hideLoading()
            // Only success with a non-empty URL opens TwitterVerifyActivity. A failure just hides
            // the loading.
            if (flag && !TextUtils.isEmpty(fbUrl)) {
                val fragmentActivity = fragment.activity
                val intent =
                    Intent(fragmentActivity, TwitterVerifyActivity::class.java)
                intent.putExtra("extra_url", fbUrl)
                fragmentActivity!!.startActivity(intent)
            }
        }
    }

    override fun onItemClick(view: View, i: Int) {
        val fragment = host
        if (view.id == R.id.btn_verify) {
            val category = (fragment.verifyAdapter.getItem(
                i
            ) as UserVerifyResp.VerificationItem).category
            // Category 1 refetches user info, 2 shows loading and flags, 4 opens email
            // verification, and 5 opens the bot start link. Other categories are ignored.
            if (category == 1) {
                fragment.fetchUserInfo()
            } else if (category == 2) {
                LoadingUtils.showLoading(true, true)
                ShowFlags.show()
            } else if (category == 4) {
                VerifyEmailActivity.Companion.o(fragment.activity)
            } else if (category == 5) {
                SystemUtils.openUrl(AppLinks.getBotStartLink())
            }
        }
    }

    /**
     * Pull-to-refresh reloads all account data.
     */
    override fun onRefresh(refreshLayout: SmartRefreshLayout) {
        val fragment = host
        fragment.loadAccountData()
    }
}
