/*
 * One observer serves three unrelated requests, chosen by kind. Kind 0 unlocks a chat image:
 * holder is a ChatPresenter and data is the image's id string. Kind 1 mints for the NFT market:
 * data is a MineTool. Any other kind saves a plot: data is a PlotsCreateReq. Each branch casts
 * holder, view and data to its own types, so a kind paired with the wrong objects throws.
 */
package chat.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.plots.create.PlotsPresenter
import app.base.BasePresenter
import chat.callbacks.GlobalEventObserver
import fennelia.NftMarketPresenter as NftPresenter
import app.network.RequestUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.MineTool
import xyz.valsazo.gptx.model.req.PlotsCreateReq
import xyz.valsazo.gptx.model.resp.MineMintResp
import xyz.valsazo.gptx.mvp.digging.nft.NftMarketActivity
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity

class PlotsRequestObserver(
    private val holder: BasePresenter<*>,
    private val data: Any,
    private val kind: Int,
) : BaseObserver<Any?>() {

    override fun error(code: Int, message: String) {
        when (kind) {
            0 -> {
                val view = (holder as ChatPresenter).view as ChatView
                view.onImageUnlocked(data as String, code, false)
            }
            1 -> {
                val view = (holder as NftPresenter).view as NftMarketActivity
                // A failed mint reports no response and no tool.
                view.onMintSuccess(false, null, null)
            }
            else -> {
                val view = (holder as PlotsPresenter).view as CreatePlotsDetailActivity
                view.handleSaveResult(message, false)
            }
        }
    }

    override fun success(result: Any?) {
        when (kind) {
            0 -> {
                val view = (holder as ChatPresenter).view as ChatView
                view.onImageUnlocked(data as String, 0, true)
            }
            1 -> {
                val successData = result as MineMintResp
                val view = (holder as NftPresenter).view as NftMarketActivity
                // The view receives both the mint response and the tool that was minted.
                view.onMintSuccess(true, successData, data as MineTool)
            }
            else -> {
                val view = (holder as PlotsPresenter).view as CreatePlotsDetailActivity
                // On success an empty message is passed along with true.
                view.handleSaveResult("", true)
                val req = data as PlotsCreateReq
                val characterId = req.characterId
                val cardId = req.cardId
                // After a successful save, the plot detail for the same character and card is
                // fetched on the IO scheduler. The result is delivered to a GlobalEventObserver on
                // the main thread.
                RequestManager.api()
                    .getPlotDetail(RequestUtils.buildPlotsDetailBody(characterId, cardId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GlobalEventObserver(5))
            }
        }
    }
}
