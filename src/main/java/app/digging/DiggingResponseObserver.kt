/*
 * Routes the results of the digging requests back to DiggingActivity, and the constructor's mode
 * decides which request a response belongs to. Each callback casts the presenter's view to
 * DiggingActivity, so this observer only works while that activity is the view. Mode 1 carries the
 * gold total, 2 the mine details, 3 a boost, 0 a tap report, and any other value the start-mining
 * call. The error handler keeps the same split.
 */
package app.digging

import android.text.TextUtils
import app.util.LoadingUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.MineBoostResp
import xyz.valsazo.gptx.model.resp.MineDetailResp
import xyz.valsazo.gptx.model.resp.MineGoldsResp
import xyz.valsazo.gptx.model.resp.MineStartResp
import xyz.valsazo.gptx.mvp.digging.DiggingActivity

class DiggingResponseObserver(private val mView: DiggingPresenter, private val mode: Int) :
    BaseObserver<Any>() {

    override fun success(value: Any?) {
        when (mode) {
            1 -> {
                val resp = value as MineGoldsResp?
                LoadingUtils.hideLoading()
                if (resp == null) return
                val raw = resp.mineGoldNum
                // The total stays 0 when the text is empty or not a whole number: " 42 " becomes
                // 42 after trimming, but "4.2" logs the parse failure and 0 is shown.
                var total = 0L
                if (!TextUtils.isEmpty(raw)) {
                    try {
                        total = raw!!.trim().toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                (mView.view as DiggingActivity).goldEarned = total
                (mView.view as DiggingActivity).updateGoldDisplay()
            }
            2 -> {
                val resp = value as MineDetailResp?
                (mView.view as DiggingActivity).onMineDetailLoaded(true, "", resp)
            }
            3 -> {
                val boost = value as MineBoostResp?
                (mView.view as DiggingActivity).startBoost(boost)
            }
            0 -> {
                (mView.view as DiggingActivity).isRunning = false
                // Both tap counts are zeroed only on success. On error, isRunning is still cleared
                // but the counts are kept.
                val counter = (mView.view as DiggingActivity).miningController.tapCounter
                counter.normalTap = 0
                counter.boostedTap = 0
            }
            else -> {
                val resp = value as MineStartResp?
                (mView.view as DiggingActivity).onStartMiningResult(true, 0)
            }
        }
    }

    override fun error(code: Int, msg: String) {
        when (mode) {
            1 -> {
                LoadingUtils.hideLoading()
            }
            2 -> {
                (mView.view as DiggingActivity).onMineDetailLoaded(false, msg, null)
            }
            3 -> {
                (mView.view as DiggingActivity).startBoost(null)
            }
            0 -> {
                (mView.view as DiggingActivity).isRunning = false
            }
            else -> {
                (mView.view as DiggingActivity).onStartMiningResult(false, code)
            }
        }
    }

}
