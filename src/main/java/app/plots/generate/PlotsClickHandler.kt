/*
 * Handles clicks on the plot image creation screen as a single function object whose kind picks
 * the action: kinds 0 and 1 receive a LinearLayout, and all others receive a TextView. Kind 0
 * opens the image picker and kind 1 clears the uploaded reference. Kind 2 asks the server to
 * optimise the prompt, kind 3 opens the result dialog or detail page, kind 4 switches between
 * result and input, and any other kind opens the detail page directly. All state lives on the
 * activity: its binding, referenceImage and plotsImage.
 */
package app.plots.generate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import app.util.SystemUtils
import app.network.RequestUtils as JsonConverter
import plotsimage.PlotsImagePresenter as CreatePlotsImagePresenter
import app.plots.generate.PlotsImageCallback as PlotsResultCallback
import androidx.viewbinding.ViewBinding
import app.viewbinding.CreatePlotsImageBinding
import app.ui2.PlotsResultDialog
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.PlotsOptimizeImagePromptResp
import xyz.valsazo.gptx.mvp.plots.create.image.CreatePlotsImageActivity

class PlotsClickHandler(val activity: CreatePlotsImageActivity, val kind: Int) :
    (Any?) -> Unit {

    fun onLayoutClick(layout: LinearLayout) {
        when (kind) {
            0 -> {
                // The picked image comes back through the activity's onActivityResult with request
                // code 66500.
                activity.startActivityForResult(
                    SystemUtils.pickImageIntent(),
                    66500
                )
            }
            else -> {
                // Returns the screen to its empty upload state: upload area visible, preview
                // hidden and cleared, referenceImage emptied, and the next action disabled.
                activity.binding.uploadContainer.visibility = View.VISIBLE
                activity.binding.previewContainer.visibility = View.GONE
                activity.binding.ivPreview.setImageDrawable(null)
                activity.referenceImage = ""
                activity.updateNextButton(false)
                activity.binding.btnReferenceAction.isEnabled = false
            }
        }
    }

    fun onViewClick(view: TextView) {
        when (kind) {
            2 -> {
                // Loading is shown before the request; PlotsObserver kind 1 later passes the
                // outcome to onOptimizePromptResult.
                LoadingUtils.showLoading(true, true)
                // Surrounding whitespace is trimmed, and a null editor text becomes an empty
                // prompt.
                val imagePrompt = activity.binding.etImagePrompt.text?.trim()?.toString() ?: ""
                val presenter = activity.presenter as CreatePlotsImagePresenter
                val referenceImage = activity.referenceImage
                val body = try {
                    // The body carries the prompt and the reference image; a serialisation failure
                    // falls back to an empty body.
                    JsonConverter.toRequestBody(
                        PlotsOptimizeImagePromptResp().apply {
                            this.imagePrompt = imagePrompt
                            this.imageReference = referenceImage
                        }
                    )
                } catch (e: Exception) {
                    JsonConverter.emptyRequestBody()
                }
                RequestManager.api().optimizePlotImagePrompt(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((presenter.view as RxAppCompatActivity).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(PlotsObserver(presenter, 1))
            }
            3 -> {
                // If a generated result is already on screen, the click opens the detail page
                // instead of generating again.
                if (activity.binding.resultContainer.visibility == View.VISIBLE) {
                    CreatePlotsImageActivity.openDetailPage(activity)
                    return
                }
                val imagePrompt = activity.binding.etImagePrompt.text?.trim()?.toString() ?: ""
                PlotsResultDialog().apply {
                    this.referenceImageUrl = this@PlotsClickHandler.activity.referenceImage
                    this.imagePrompt = imagePrompt
                    // The callback receives both the dialog and the activity, so it can act on
                    // either when the dialog reports its result.
                    this.result = PlotsResultCallback(this, this@PlotsClickHandler.activity)
                }.show(activity)
            }
            4 -> {
                // From the result view this restores the input view, resets both button labels,
                // clears both previews and plotsImage, and shows the reference image again. From
                // the input view it uses the reference image itself as the plot image.
                if (activity.binding.resultContainer.visibility == View.VISIBLE) {
                    activity.binding.tvOriginalImage.text =
                        activity.getString(R.string.s_plots_original_image_btn)
                    activity.binding.tvCreateImage.text =
                        activity.getString(R.string.s_plots_create_image_btn)
                    activity.binding.inputContainer.visibility = View.VISIBLE
                    activity.binding.resultContainer.visibility = View.GONE
                    activity.binding.ivOriginalPreview.setImageDrawable(null)
                    activity.binding.ivCreatedPreview.setImageDrawable(null)
                    activity.plotsImage = ""
                    activity.showUploadedImage(activity.referenceImage)
                } else {
                    activity.plotsImage = activity.referenceImage
                    CreatePlotsImageActivity.openDetailPage(activity)
                }
            }
            else -> {
                // Fallback for every other kind: the reference image becomes the plot image
                // unchanged.
                activity.plotsImage = activity.referenceImage
                CreatePlotsImageActivity.openDetailPage(activity)
            }
        }
    }

    /**
     * The cast follows kind, so a view of the wrong type throws ClassCastException, e.g. kind 1
     * invoked with a TextView.
     */
    override fun invoke(p1: Any?) {
        if (kind == 0 || kind == 1) {
            onLayoutClick(p1 as LinearLayout)
        } else {
            onViewClick(p1 as TextView)
        }
    }

}

// The plot image screen's binding, under the names this handler gives its views.
private val ViewBinding.uploadContainer get() = (this as CreatePlotsImageBinding).lnUploadContainer
/**
 * Each getter casts its receiver, so these names work only on a CreatePlotsImageBinding.
 */
private val ViewBinding.previewContainer get() = (this as CreatePlotsImageBinding).groupUploaded
private val ViewBinding.ivPreview get() = (this as CreatePlotsImageBinding).ivUploadedPic
private val ViewBinding.btnReferenceAction get() = (this as CreatePlotsImageBinding).btnNext
private val ViewBinding.etImagePrompt get() = (this as CreatePlotsImageBinding).etImagePrompt
private val ViewBinding.inputContainer get() = (this as CreatePlotsImageBinding).groupInputPart
private val ViewBinding.resultContainer get() = (this as CreatePlotsImageBinding).groupGeneratedPart
private val ViewBinding.tvOriginalImage get() = (this as CreatePlotsImageBinding).btnOriginalImage
private val ViewBinding.tvCreateImage get() = (this as CreatePlotsImageBinding).btnGenerateImage
private val ViewBinding.ivOriginalPreview get() = (this as CreatePlotsImageBinding).ivOriginalPic
private val ViewBinding.ivCreatedPreview get() = (this as CreatePlotsImageBinding).ivResultsPic
