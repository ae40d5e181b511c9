package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import xyz.valsazo.gptx.widgets.common.edittext.ScrollEditText;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Binding of the plot image screen (activity_plots_create_image). The input state shows the
 * reference upload and the prompt (groupInputPart); the result state shows the original and the
 * generated image side by side (groupGeneratedPart), where btnOriginalImage reads "Generate" and
 * btnGenerateImage "Next". CreatePlotsImageActivity looks the views up; the constructor stores
 * them without checks.
 */
public final class CreatePlotsImageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView btnGenerateImage;
    public final TextView btnNext;
    public final TextView btnOptimizeImagesPrompt;
    public final TextView btnOriginalImage;
    public final ScrollEditText etImagePrompt;
    public final Group groupGeneratedPart;
    public final Group groupInputPart;
    public final Group groupUploaded;
    public final ImageFilterView ivOriginalPic;
    public final ImageFilterView ivResultsPic;
    public final ImageFilterView ivUploadedPic;
    public final LinearLayout lnDeleteUploadPic;
    public final LinearLayout lnUploadContainer;
    public final CommonTitleView titleView;
    public final TextView tvOriginalPrompt;

    public CreatePlotsImageBinding(ConstraintLayout root, TextView btnGenerateImage, TextView btnNext,
            TextView btnOptimizeImagesPrompt, TextView btnOriginalImage, ScrollEditText etImagePrompt,
            Group groupGeneratedPart, Group groupInputPart, Group groupUploaded,
            ImageFilterView ivOriginalPic, ImageFilterView ivResultsPic, ImageFilterView ivUploadedPic,
            LinearLayout lnDeleteUploadPic, LinearLayout lnUploadContainer, CommonTitleView titleView,
            TextView tvOriginalPrompt) {
        this.root = root;
        this.btnGenerateImage = btnGenerateImage;
        this.btnNext = btnNext;
        this.btnOptimizeImagesPrompt = btnOptimizeImagesPrompt;
        this.btnOriginalImage = btnOriginalImage;
        this.etImagePrompt = etImagePrompt;
        this.groupGeneratedPart = groupGeneratedPart;
        this.groupInputPart = groupInputPart;
        this.groupUploaded = groupUploaded;
        this.ivOriginalPic = ivOriginalPic;
        this.ivResultsPic = ivResultsPic;
        this.ivUploadedPic = ivUploadedPic;
        this.lnDeleteUploadPic = lnDeleteUploadPic;
        this.lnUploadContainer = lnUploadContainer;
        this.titleView = titleView;
        this.tvOriginalPrompt = tvOriginalPrompt;
    }

    @Override
    public View getRoot() {
        return root;
    }

    // The names the result dialog's click handler uses for these views.

    /** The input state (reference upload and prompt), hidden once a result is applied. */
    public Group getLoadingView() {
        return groupInputPart;
    }

    /** The result state: original and generated image. */
    public Group getResultLayout() {
        return groupGeneratedPart;
    }

    public ScrollEditText getPromptInput() {
        return etImagePrompt;
    }

    /** The prompt shown under the result. */
    public TextView getPromptText() {
        return tvOriginalPrompt;
    }

    /** Reads "Generate" in the result state (back to the input to generate again). */
    public TextView getGenerateButton() {
        return btnOriginalImage;
    }

    /** Reads "Next" in the result state. */
    public TextView getNextButton() {
        return btnGenerateImage;
    }
}
