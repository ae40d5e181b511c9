/*
 * Serialises the reference URL, prompt and generate flag into an Image2ImageReq and posts it to
 * the image-to-image endpoint. The call runs on an IO thread and delivers on the main thread to a
 * ResponseObserver of kind 13. The subscription is disposed when the view fragment reaches
 * DESTROY.
 */
package app.plots.generate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import app.base.BasePresenter
import app.network.RequestUtils as JsonConverter
import app.ui2.ResponseObserver
import xyz.valsazo.gptx.model.req.Image2ImageReq

class GenerateImgResultsPresenter(view: GenerateImgResultsView) :
    BasePresenter<GenerateImgResultsView>(view) {

    fun requestGenerate(generate: Int, referenceImgUrl: String, imagePrompt: String) {
        val body = try {
            JsonConverter.toRequestBody(
                Image2ImageReq().apply {
                    this.imageReference = referenceImgUrl
                    this.imagePrompt = imagePrompt
                    this.generate = generate
                }
            )
        } catch (e: Exception) {
            // If serialising the request throws, an empty body is sent rather than dropping the
            // call.
            JsonConverter.emptyRequestBody()
        }
        RequestManager.api().generateImage2Image(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as RxFragment).bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(ResponseObserver(this, 13))
    }
}
