/*
 * Serves as the one-argument callback for EarnedYesterdayDialog. kind selects the action, and p1
 * is either the clicked view or a task. kind 0 stores a DisposableTask in the dialog's
 * disposables, and kinds 1 to 3 open the bot start link, close the dialog, or select the tab for
 * owner.resp. kind 4 shows loading and starts the request whose result goes to j_2 kind 7 through
 * ResponseObserver kind 22. Any other kind shows loading and calls ShowFlags.markShown.
 */
package app.ui2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.widget.ImageView
import android.widget.TextView
import app.util.SystemUtils
import app.common.ShowFlags
import app.config.AppLinks
import app.rx.android.MainSchedulers
import app.rx.disposable.DisposableTask
import app.rx.io.IoScheduler
import app.viewbinding.EarnedYesterdayBinding
import app.views.UiHelper
import app.util.LoadingUtils
import com.bumptech.glide.c_2
import com.google.firebase.sessions.j_2
import kotlin.jvm.internal.Lambda

class TextClickHandler(
    val owner: EarnedYesterdayDialog,
    val kind: Int
) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null task fails at the !! before anything is added.
                owner.disposables.add((p1 as DisposableTask?)!!)
            }
            1 -> {
                // These casts only check the type: a non-null argument of another type throws
                // ClassCastException. The view itself is not used.
                p1 as TextView?
                val defaultValue = EarnedYesterdayDialog.DEFAULT_VALUE
                SystemUtils.openUrl(AppLinks.getBotStartLink())
            }
            2 -> {
                p1 as ImageView?
                owner.dismissAllowingStateLoss()
            }
            3 -> {
                p1 as TextView?
                val defaultValue = EarnedYesterdayDialog.DEFAULT_VALUE
                val binding = owner.binding as EarnedYesterdayBinding
                val tabs = binding.tabs
                tabs.selectTab(owner.resp)
            }
            4 -> {
                p1 as TextView?
                val defaultValue = EarnedYesterdayDialog.DEFAULT_VALUE
                LoadingUtils.showLoading(true, true)
                val response =
                    j_2(owner, 7)
                RequestManager.api().request().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResponseObserver(response, 22))
            }
            else -> {
                p1 as TextView?
                val defaultValue = EarnedYesterdayDialog.DEFAULT_VALUE
                LoadingUtils.showLoading(true, true)
                ShowFlags.markShown()
            }
        }
    }
}
