/*
 * Routes a wallet transaction response to CAIDetailActivity, chosen by mode. Mode 0 treats the
 * data as a WalletTransactionDaysResp and reports success or failure through onDataLoaded. Any
 * other mode treats it as a WalletTransactionMonthResp, hides the loading indicator and, on
 * success, fills the activity's lazily held adapter. presenter.view must be a CAIDetailActivity,
 * or the casts throw ClassCastException.
 */
package app.wallet.rewards

import app.util.LoadingUtils

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp
import xyz.valsazo.gptx.model.resp.WalletTransactionMonthResp
import xyz.valsazo.gptx.mvp.cai.detail.CAIDetailActivity

/**
 * 说明: 钱包交易记录回调
 */
class DetailCallback(val presenter: DetailPresenter, val mode: Int) : BaseObserver<Any>() {

    override fun success(data: Any?) {
        when(mode)
        {
            0->{
                val resp = data as WalletTransactionDaysResp?
                (presenter.view as CAIDetailActivity).onDataLoaded(true,resp)
            }
            else->{
                val resp = data as WalletTransactionMonthResp?
                val self = (presenter.view as CAIDetailActivity)
                LoadingUtils.hideLoading()
                // A null response or a null item list leaves the adapter's current data as it was.
                if(resp!=null && resp.items!=null)
                {
                    self.adapterLazy.value.setData(resp.items!!)
                }
            }
        }


    }

    override fun error(code: Int, msg: String) {
        when(mode)
        {
            0->{
                (presenter.view as CAIDetailActivity).onDataLoaded(false,null)
            }
            else->{
                val self = (presenter.view as CAIDetailActivity)
                LoadingUtils.hideLoading()
            }
        }

    }
}
