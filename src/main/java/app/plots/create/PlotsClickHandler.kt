/*
 * Turns clicks on the plot editor's action views into work for CreatePlotsDetailActivity, with the
 * action fixed by the index given at construction. Index 1 opens the guide screen. Every other
 * index reads the trimmed name, description and prologue fields, adds the activity's image,
 * reference and character data, and sends a request through RequestManager. Each request runs on
 * the io scheduler, delivers on the main thread and is dropped when the presenter's view activity
 * is destroyed. Its result goes to an observer that calls back into the activity.
 */
package app.plots.create

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.trello.rxlifecycle2.android.ActivityEvent
import chat.presenter.PlotsRequestObserver
import app.json.JsonUtils
import app.base.BaseActivity
import app.util.LoadingUtils
import app.viewbinding.CreatePlotsDetailBinding
import app.network.RequestUtils
import xyz.valsazo.gptx.model.req.PlotsCreateReq
import xyz.valsazo.gptx.model.req.PlotsGenerateGuidedReq
import xyz.valsazo.gptx.model.req.PlotsOptimizeContentReq
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity

/**
 * plots action click handler
 */
class PlotsClickHandler(
    private val activity: CreatePlotsDetailActivity,
    private val index: Int, // 0: optimize, 1: open guide, 2: generate guided, else: create or update
) : (Any?) -> Unit {

    /**
     * The view passed in must match the index: index 1 expects the guide LinearLayout, every other
     * index a TextView, and a mismatch fails the cast.
     */
    override fun invoke(it: Any?) {
        when (index) {
            1 -> onGuideClick(it as LinearLayout)
            else -> onGenAndOptimizeClick(it as TextView)
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept; the
     * DESTROY binding ends each subscription instead.
     */
    @SuppressLint("CheckResult")
    private fun onGenAndOptimizeClick(it: TextView) {
        // Both casts assume the activity's binding and presenter are the plot-detail types; the
        // presenter's view must still be set, because the !! before bindUntilEvent throws when it
        // is null.
        val dataBinding = activity.binding as CreatePlotsDetailBinding
        val presenter = activity.presenter as PlotsPresenter
        when (index) {
            0 -> { // optimize content
                // Only the optimize branch passes true as the first loading flag; the generate and
                // save branches pass false.
                LoadingUtils.showLoading(true, true)
                // A null text becomes an empty string, so each field is sent as a string, empty
                // when the view has no text.
                val plotName = dataBinding.etName.text?.trim()?.toString().orEmpty()
                val plotDescription = dataBinding.etDescription.text?.trim()?.toString().orEmpty()
                val plotPrologue = dataBinding.etPrologue.text?.trim()?.toString().orEmpty()
                val optimizeReq = PlotsOptimizeContentReq().apply {
                    this.plotName = plotName
                    this.plotDescription = plotDescription
                    this.plotPrologue = plotPrologue
                    plotImgLink = activity.plotsImage
                    imageReference = activity.referenceImage
                    imagePrompt = activity.referenceImagePrompt
                }
                // If building the JSON body throws, an empty request body is sent instead, so the
                // call is still made and its outcome still reaches the observer.
                RequestManager.api().optimizePlotDefinition(
                    try {
                        RequestUtils.toRequestBody(optimizeReq)
                    } catch (e: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((presenter.view as BaseActivity?)!!.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(PlotsResponseObserver(presenter, 3))
            }

            // Observer index 1 routes this reply to onGuidedGenerated; the optimize call above
            // uses index 3, which lands in the observer's onContentOptimized branch.
            2 -> { // generate guided plots
                LoadingUtils.showLoading(false, true)
                val plotName = dataBinding.etName.text?.trim()?.toString().orEmpty()
                val plotDescription = dataBinding.etDescription.text?.trim()?.toString().orEmpty()
                val plotPrologue = dataBinding.etPrologue.text?.trim()?.toString().orEmpty()
                // Only the character id and the three text fields go into the guided request; the
                // images and the guide list are left out.
                RequestManager.api().generatePlotPrelude(
                    try {
                        RequestUtils.toRequestBody(
                            PlotsGenerateGuidedReq().apply {
                                characterId = activity.characterId
                                this.plotName = plotName
                                this.plotDescription = plotDescription
                                this.plotPrologue = plotPrologue
                            })
                    } catch (e: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((presenter.view as BaseActivity?)!!.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(PlotsResponseObserver(presenter, 1))
            }

            else -> { // create or update plots
                LoadingUtils.showLoading(false, true)
                val plotName = dataBinding.etName.text?.trim()?.toString().orEmpty()
                val plotDescription = dataBinding.etDescription.text?.trim()?.toString().orEmpty()
                val plotPrologue = dataBinding.etPrologue.text?.trim()?.toString().orEmpty()
                // Edit mode updates the existing card identified by plotsCardId; otherwise a new
                // plot is created with no card id.
                if (activity.isEditMode) { // edit, just update plots
                    val editReq = PlotsCreateReq().apply {
                        characterId = activity.characterId
                        cardId = activity.plotsCardId
                        this.plotName = plotName
                        plotImgLink = activity.plotsImage
                        this.plotDescription = plotDescription
                        this.plotPrologue = plotPrologue
                        imageReference = activity.referenceImage
                        imagePrompt = activity.referenceImagePrompt
                    }
                    // The update result goes to PlotsRequestObserver, which also receives editReq,
                    // while create uses PlotsResponseObserver index 0 and so ends in
                    // handleSaveResult.
                    RequestManager.api().updatePlot(
                        try {
                            RequestUtils.toRequestBody(editReq)
                        } catch (e: Exception) {
                            RequestUtils.emptyRequestBody()
                        }
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((presenter.view as BaseActivity?)!!.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(PlotsRequestObserver(presenter, editReq, 2))
                } else { // create plots
                    val createReq = PlotsCreateReq().apply {
                        characterId = activity.characterId
                        this.plotName = plotName
                        plotImgLink = activity.plotsImage
                        this.plotDescription = plotDescription
                        this.plotPrologue = plotPrologue
                        imageReference = activity.referenceImage
                        imagePrompt = activity.referenceImagePrompt
                        cardId = null
                        val guidedBeans = activity.guidedBeans
                        // The guide list is attached only when the activity holds at least one
                        // guided entry; with none, plotGuidedList keeps the request's own default.
                        if (guidedBeans.isNotEmpty()) {
                            plotGuidedList = guidedBeans
                        }
                    }
                    RequestManager.api().createPlot(
                        try {
                            RequestUtils.toRequestBody(createReq)
                        } catch (e: Exception) {
                            RequestUtils.emptyRequestBody()
                        }
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((presenter.view as BaseActivity?)!!.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(PlotsResponseObserver(presenter, 0))
                }
            }
        }
    }

    private fun onGuideClick(it: LinearLayout) {
        // An existing plot passes its card id; a new plot sends an empty card id and carries the
        // locally held guided entries, serialized as JSON, under extra_plots_guide_list.
        if (activity.isEditMode) {
            val intent = Intent(activity, CreatePlotsGuideActivity::class.java)
            intent.putExtra("extra_character_id", activity.characterId)
            intent.putExtra("extra_plots_card_id", activity.plotsCardId)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, CreatePlotsGuideActivity::class.java)
            intent.putExtra("extra_character_id", activity.characterId)
            intent.putExtra("extra_plots_card_id", "")
            intent.putExtra("extra_plots_guide_list", JsonUtils.toJson(activity.guidedBeans))
            activity.startActivity(intent)
        }
    }
}
