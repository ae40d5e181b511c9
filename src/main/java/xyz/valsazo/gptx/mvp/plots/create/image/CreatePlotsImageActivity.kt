/*
 * Runs the plot-creation step where the user supplies a reference image and an image prompt, then
 * hands both to CreatePlotsDetailActivity. The base class calls readIntentData, createViewBinding,
 * createPresenter, initView and loadData; the ones shown here read the extras, build the binding,
 * wire the controls and, in edit mode, start a detail request. Network results reach
 * PlotsImagePresenter through PlotsObserver, and the on…Result methods update the screen. The
 * image path runs through onActivityResult: a pick result starts a crop into cameraFile, and the
 * crop result uploads that file. The methods share referenceImage, plotsImage and cameraFile,
 * which goToDetail later forwards.
 */
package xyz.valsazo.gptx.mvp.plots.create.image

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged

import app.imageutil.CommonUtils

import app.util.FileUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import java.io.File


import app.plots.generate.PlotsClickHandler
import plotsimage.PlotsImagePresenter
import plotsimage.PlotsImageView
import app.plots.generate.PlotsObserver

import app.viewbinding.CreatePlotsImageBinding as GridItemAdapter

import app.base.BaseActivity


import androidx.viewbinding.ViewBindings as UiUtils
import app.util.SystemUtils

import app.network.RequestUtils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import androidx.viewbinding.ViewBinding

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.model.resp.PlotsOptimizeImagePromptResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity
import xyz.valsazo.gptx.widgets.common.edittext.ScrollEditText
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * Acts as the PlotsImageView for its presenter and keeps the current images, ids and temporary
 * crop file between callbacks.
 */
class CreatePlotsImageActivity : BaseActivity(), PlotsImageView {
    /**
     * Set from extra_edit. It makes loadData fetch the existing card instead of disabling the
     * buttons, and it makes goToDetail forward plotsCardId.
     */
    @JvmField var isEdit = false
    /**
     * Stays 0 until readIntentData runs, then becomes -1 when the extra is absent.
     */
    @JvmField var characterId = 0
    @JvmField var plotsCardId: String = ""
    /**
     * Filled from the extra_plots_image key and then replaced by showUploadedImage. It is passed
     * on as extra_reference_image.
     */
    @JvmField var referenceImage: String = ""
    /**
     * Set only from a loaded card's plotImgLink, so in create mode it stays "".
     */
    @JvmField var plotsImage: String = ""
    /**
     * Output file for the crop started on request code 66500 and read back on 66700. It is deleted
     * and nulled on cancel or after a successful upload.
     */
    @JvmField var cameraFile: File? = null

    /**
     * Missing string extras become "", so later code never sees null ids or URLs.
     */
    override fun readIntentData() {
        intent?.let {
            characterId = it.getIntExtra("extra_character_id", -1)
            referenceImage = it.getStringExtra("extra_plots_image") ?: ""
            plotsCardId = it.getStringExtra("extra_plots_card_id") ?: ""
            isEdit = it.getBooleanExtra("extra_edit", false)
        }
    }

    /**
     * Inflated with no parent. Every id is checked, including views the binding never receives, so
     * a layout missing any of them fails here with a NullPointerException that names the resource.
     */
    override fun createViewBinding(): GridItemAdapter {
        val view = layoutInflater.inflate(R.layout.activity_plots_create_image, null, false)

        // Looks up a child view that the layout must contain
        fun <T : View> requireView(id: Int): T =
            UiUtils.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnGenerateImage = requireView<TextView>(R.id.btn_generate_image)
        val btnNext = requireView<TextView>(R.id.btn_next)
        val btnOptimizeImagesPrompt = requireView<TextView>(R.id.btn_optimize_images_prompt)
        val btnOriginalImage = requireView<TextView>(R.id.btn_original_image)
        requireView<ConstraintLayout>(R.id.cl_container)
        requireView<ConstraintLayout>(R.id.cl_images_prompt_part)
        requireView<ConstraintLayout>(R.id.cl_original_part)
        requireView<ConstraintLayout>(R.id.cl_results_part)
        requireView<ConstraintLayout>(R.id.cl_upload_part)
        val etImagePrompt = requireView<ScrollEditText>(R.id.et_image_prompt)
        val groupGeneratedPart = requireView<Group>(R.id.group_generated_part)
        val groupInputPart = requireView<Group>(R.id.group_input_part)
        val groupUploaded = requireView<Group>(R.id.group_uploaded)
        val ivOriginalPic = requireView<ImageFilterView>(R.id.iv_original_pic)
        val ivResultsPic = requireView<ImageFilterView>(R.id.iv_results_pic)
        val ivUploadedPic = requireView<ImageFilterView>(R.id.iv_uploaded_pic)
        requireView<LinearLayout>(R.id.lb_bottom_container)
        val lnDeleteUploadPic = requireView<LinearLayout>(R.id.ln_delete_upload_pic)
        val lnUploadContainer = requireView<LinearLayout>(R.id.ln_upload_container)
        requireView<NestedScrollView>(R.id.nestedScrollView)
        requireView<StatusBarView>(R.id.status_view)
        val titleView = requireView<CommonTitleView>(R.id.title_view)
        requireView<TextView>(R.id.tv_images_prompt_title)
        requireView<TextView>(R.id.tv_images_reference_title)
        val tvOriginalPrompt = requireView<TextView>(R.id.tv_original_prompt)
        requireView<TextView>(R.id.tv_original_title)
        requireView<TextView>(R.id.tv_results_tip2)
        requireView<TextView>(R.id.tv_results_title)

        // The root must be a ConstraintLayout or this cast throws. The arguments are positional,
        // so their order must match the binding's constructor.
        return GridItemAdapter(
            view as ConstraintLayout, btnGenerateImage, btnNext, btnOptimizeImagesPrompt, btnOriginalImage,
            etImagePrompt, groupGeneratedPart, groupInputPart, groupUploaded, ivOriginalPic, ivResultsPic,
            ivUploadedPic, lnDeleteUploadPic, lnUploadContainer, titleView, tvOriginalPrompt
        )
    }

    /**
     * The presenter keeps this activity as its view; loadData and onActivityResult cast that view
     * back to BaseActivity to bind requests to its lifecycle.
     */
    override fun createPresenter(): PlotsImagePresenter {
        return PlotsImagePresenter(this)
    }

    override fun initView() {
        binding.titleView.setTitle(getString(R.string.s_plots_create_title))

        // Each control gets a PlotsClickHandler holding this activity and its own index from 0 to
        // 5. The index is the only argument that differs between the handlers, so swapping indexes
        // swaps what the controls do.
        ViewUtils.singleClick(binding.lnUploadContainer, PlotsClickHandler(this, 0))
        ViewUtils.singleClick(binding.lnDeleteUploadPic, PlotsClickHandler(this, 1))
        ViewUtils.singleClick(binding.btnOptimizeImagesPrompt, PlotsClickHandler(this, 2))
        ViewUtils.singleClick(binding.btnGenerateImage, PlotsClickHandler(this, 3))
        ViewUtils.singleClick(binding.btnOriginalImage, PlotsClickHandler(this, 4))
        ViewUtils.singleClick(binding.btnNext, PlotsClickHandler(this, 5))

        // Whitespace-only text counts as empty, so "  " disables the optimize button. setText in
        // onPlotDetailLoaded and onOptimizePromptResult also fires this listener.
        binding.etImagePrompt.doAfterTextChanged {
            val canClick = !binding.etImagePrompt.text.toString().trim().isNullOrEmpty()
            updateGenerateButton(canClick)
        }
    }

    /**
     * The edit request runs on the IO scheduler, delivers on the main thread and is disposed when
     * the activity is destroyed. PlotsObserver receives index 0 for it.
     */
    override fun loadData() {
        if (isEdit) {
            LoadingUtils.showLoading(true, true)
            val request = RequestManager.api().getPlotDetail(RequestUtils.buildPlotsDetailBody(characterId, plotsCardId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            // presenter!! throws if the base class has not created the presenter yet.
            val activity: RxAppCompatActivity = presenter!!.view as BaseActivity
            request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(PlotsObserver(presenter as PlotsImagePresenter, 0))
        } else {
            // Create mode starts with btnOriginalImage and btnNext disabled; showUploadedImage is
            // the place in this file that enables them again.
            updateNextButton(false)
            binding.btnNext.isEnabled = false
        }
    }

    /**
     * Null prompt text becomes "" and surrounding spaces are trimmed. The two branches differ only
     * in the extra_edit value and in whether extra_plots_card_id is sent.
     */
    fun goToDetail() {
        val imagePrompt = binding.etImagePrompt.text?.trim()?.toString() ?: ""
        if (isEdit) {
            val intent = Intent(this, CreatePlotsDetailActivity::class.java)
            intent.putExtra("extra_edit", true)
            intent.putExtra("extra_character_id", characterId)
            intent.putExtra("extra_plots_image", plotsImage)
            intent.putExtra("extra_reference_image", referenceImage)
            intent.putExtra("extra_reference_image_prompt", imagePrompt)
            intent.putExtra("extra_plots_card_id", plotsCardId)
            startActivity(intent)
        } else {
            val intent = Intent(this, CreatePlotsDetailActivity::class.java)
            intent.putExtra("extra_edit", false)
            intent.putExtra("extra_character_id", characterId)
            intent.putExtra("extra_plots_image", plotsImage)
            intent.putExtra("extra_reference_image", referenceImage)
            intent.putExtra("extra_reference_image_prompt", imagePrompt)
            startActivity(intent)
        }
    }

    /**
     * Loading is hidden in every case. On failure, or when the response or card is null, the
     * fields and buttons stay as they were.
     */
    fun onPlotDetailLoaded(success: Boolean, resp: PlotsDetailResp?) {
        LoadingUtils.hideLoading()
        if (success && resp != null && resp.plotCard != null) {
            val plotCard = resp.plotCard
            // Null card fields become "". showUploadedImage then runs even for an empty reference,
            // which switches the view to the uploaded state.
            this.referenceImage = plotCard.imageReference ?: ""
            this.plotsImage = plotCard.plotImgLink ?: ""
            binding.etImagePrompt.setText(plotCard.imagePrompt)
            showUploadedImage(referenceImage)
            binding.btnNext.isEnabled = true
        }
    }

    /**
     * The prompt is replaced only on success with a non-empty prompt; otherwise the user's text is
     * kept. The replacement re-runs the text listener, which enables the optimize button.
     */
    fun onOptimizePromptResult(success: Boolean, resp: PlotsOptimizeImagePromptResp?) {
        LoadingUtils.hideLoading()
        if (success) {
            if (!resp?.imagePrompt.isNullOrEmpty()) {
                binding.etImagePrompt.setText(resp?.imagePrompt ?: "")
            }
        }
    }

    /**
     * The uploaded URL becomes referenceImage through showUploadedImage. A successful upload with
     * an empty URL leaves the screen unchanged and keeps cameraFile.
     */
    fun onUploadResult(success: Boolean, resp: UploadPicResp?) {
        LoadingUtils.hideLoading()
        if (success) {
            if (!resp?.resourceUrl.isNullOrEmpty()) {
                showUploadedImage(resp?.resourceUrl ?: "")
                // cameraFile is handed to FileUtils.delete and cleared only after an upload that returns a
                // non-empty URL. It is nulled so a later cancel does not pass it again.
                try {
                    cameraFile?.let { file ->
                        FileUtils.delete(file)
                        cameraFile = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Changes only btnOptimizeImagesPrompt, setting its enabled state and text colour;
     * btnGenerateImage is left alone.
     */
    fun updateGenerateButton(flag: Boolean) {
        if (flag) {
            binding.btnOptimizeImagesPrompt.isEnabled = true
            binding.btnOptimizeImagesPrompt.setTextColor(
                getColor(R.color.color_39F881)
            )
        } else {
            binding.btnOptimizeImagesPrompt.isEnabled = false
            binding.btnOptimizeImagesPrompt.setTextColor(
                getColor(R.color.color_545456)
            )
        }
    }

    /**
     * Styles btnOriginalImage only, with a grey background and white text when on and matching
     * background and text colours when off. Callers set btnNext.isEnabled separately.
     */
    fun updateNextButton(flag: Boolean) {
        if (flag) {
            binding.btnOriginalImage.isEnabled = true
            binding.btnOriginalImage.backgroundTintList = ColorStateList.valueOf(
                getColor(R.color.color_545456)
            )
            binding.btnOriginalImage.setTextColor(
                getColor(R.color.white)
            )
        } else {
            binding.btnOriginalImage.isEnabled = false
            binding.btnOriginalImage.backgroundTintList = ColorStateList.valueOf(
                getColor(R.color.color_3D3D3D)
            )
            binding.btnOriginalImage.setTextColor(
                getColor(R.color.color_3D3D3D)
            )
        }
    }

    /**
     * The cancel branch comes first and returns, so a cancelled pick or crop never reaches the
     * request-code switch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling either the pick or the crop passes any pending cameraFile to FileUtils.delete and clears
        // it. Exceptions are only printed.
        if (resultCode == RESULT_CANCELED) {
            // action canceled
            try {
                cameraFile?.let { file ->
                    FileUtils.delete(file)
                    cameraFile = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // Other non-OK results return here without touching cameraFile.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            66500 -> {
                // picked image, crop it
                if (data != null) {
                    val uri = data.data
                    // A new output file is created for each pick and replaces the previous
                    // cameraFile reference.
                    cameraFile = FileUtils.createPhotoFile()
                    val outUri = FileUtils.uriForFile(cameraFile)

                    val intent = Intent("com.android.camera.action.CROP")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra("crop", "true")
                    // A 9:16 aspect with a 900 x 1600 output gives the same scale on both axes:
                    // 900 / 9 = 1600 / 16 = 100.
                    intent.putExtra("aspectX", 9)
                    intent.putExtra("aspectY", 16)
                    intent.putExtra("outputX", 900)
                    intent.putExtra("outputY", 1600)
                    intent.putExtra("scale", true)
                    intent.putExtra("return-data", false)
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                    intent.setDataAndType(uri, "image/*")
                    // On R and later only the output extra is set. Older versions first get a URI
                    // grant through SystemUtils.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intent.putExtra("output", outUri)
                    } else {
                        SystemUtils.grantUriPermission(intent, outUri)
                        intent.putExtra("output", outUri)
                    }
                    // The crop result comes back through this method with request code 66700.
                    startActivityForResult(intent, 66700)
                }
            }

            66700 -> {
                // crop image
                val file = cameraFile
                // The cropped image is read from cameraFile, not from data. The upload starts only
                // when FileUtils.exists accepts its path; otherwise the result is dropped with no message.
                if (file != null && FileUtils.exists(file.absolutePath)) {
                    LoadingUtils.showLoading(false, true)
                    val builder = MultipartBody.Builder()
                    // The file name is used as both the part name and the filename.
                    builder.addFormDataPart(file.name, file.name, file.asRequestBody("multipart/form-data".toMediaType()))
                    builder.setType(MultipartBody.FORM)
                    val body = builder.build()
                    val request = RequestManager.api().uploadPhoto(1, body.parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    val activity: RxAppCompatActivity = presenter!!.view as BaseActivity
                    // The upload uses the same scheduler and lifecycle binding as the detail
                    // request, with PlotsObserver index 2.
                    request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(PlotsObserver(presenter as PlotsImagePresenter, 2))
                }
            }
        }
    }

    /**
     * Used both for loaded cards and for fresh uploads. INVISIBLE keeps the upload container's
     * layout space while the uploaded group is shown, and both forward buttons are enabled.
     */
    fun showUploadedImage(pic: String) {
        referenceImage = pic
        binding.lnUploadContainer.visibility = View.INVISIBLE
        binding.groupUploaded.visibility = View.VISIBLE
        CommonUtils.loadWithPlaceholder(binding.ivUploadedPic, referenceImage, R.drawable.shape_corner8_3d3d3d)
        updateNextButton(true)
        binding.btnNext.isEnabled = true
    }

    companion object {
        const val DEFAULT_CODE = 0x00

        /** Opens the plot detail form with the chosen images and prompt (see goToDetail). */
        @JvmStatic
        fun openDetailPage(activity: CreatePlotsImageActivity) {
            // Delegates to the instance method, so callers holding only the activity reference get
            // the same extras.
            activity.goToDetail()
        }
    }
}

// The screen's binding (a CreatePlotsImageBinding, made in createViewBinding), under its view names.
private val ViewBinding.titleView get() = (this as GridItemAdapter).titleView
/**
 * Each accessor casts on every read, so using one on any other ViewBinding throws
 * ClassCastException.
 */
private val ViewBinding.lnUploadContainer get() = (this as GridItemAdapter).lnUploadContainer
private val ViewBinding.lnDeleteUploadPic get() = (this as GridItemAdapter).lnDeleteUploadPic
private val ViewBinding.btnOptimizeImagesPrompt get() = (this as GridItemAdapter).btnOptimizeImagesPrompt
private val ViewBinding.btnGenerateImage get() = (this as GridItemAdapter).btnGenerateImage
private val ViewBinding.btnOriginalImage get() = (this as GridItemAdapter).btnOriginalImage
private val ViewBinding.btnNext get() = (this as GridItemAdapter).btnNext
private val ViewBinding.etImagePrompt get() = (this as GridItemAdapter).etImagePrompt
private val ViewBinding.groupUploaded get() = (this as GridItemAdapter).groupUploaded
private val ViewBinding.ivUploadedPic get() = (this as GridItemAdapter).ivUploadedPic
