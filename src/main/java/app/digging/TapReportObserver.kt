/*
 * Handles the second step of tap reporting. When the nonce request succeeds, it sends the normal
 * and boosted tap counts with that nonce to tapMine and hands the result to
 * DiggingResponseObserver in mode 0. That observer clears the running flag and zeroes the
 * counters. The call runs on the io scheduler, delivers on the main thread, and is disposed when
 * the activity is destroyed.
 */
package app.digging

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.base.BaseActivity
import com.trello.rxlifecycle2.android.ActivityEvent
import app.network.RequestUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.req.MineTapReportReq
import xyz.valsazo.gptx.model.resp.MineTapNonceResp
import xyz.valsazo.gptx.mvp.digging.DiggingActivity

class TapReportObserver(
    private val mView: DiggingPresenter,
    private val normalTaps: Int,
    private val boostTaps: Int,
) : BaseObserver<Any>() {

    override fun success(value: Any?) {
        val resp = value as MineTapNonceResp?
        val nonce = resp?.nonce
        RequestManager.api().tapMine(
            try {
                RequestUtils.toRequestBody(MineTapReportReq().apply {
                    normalTapNum = normalTaps
                    boostTapNum = boostTaps
                    // The nonce is null when the response is null, and it is sent that way.
                    this.nonce = nonce
                })
            } catch (e: Exception) {
                // If building the body throws, an empty body is sent in place of the report.
                RequestUtils.emptyRequestBody()
            }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose((mView.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(DiggingResponseObserver(mView, 0))
    }

    /**
     * A failed nonce request only clears isRunning, so no taps are reported and the counters keep
     * their values.
     */
    override fun error(code: Int, msg: String) {
        (mView.view as DiggingActivity).isRunning = false
    }

}
