/*
 * Binds the two text views of the yesterday-earnings capture layout. The private constructor is
 * reached only through bind. bind looks up the amount text first and the rate text only if the
 * amount was found, and returns a binding only when both exist.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.valsazo.gptx.R;

/**
 * Binding of view_earned_cxt_yesterday_capture (EarnedYesterdayCaptureView): the amount earned
 * yesterday and the sentence with the user's rank, drawn into the shared image.
 */
public final class ViewEarnedCxtYesterdayCaptureBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvEarnedCxtCapture;
    public final TextView tvEarnedRateCapture;

    private ViewEarnedCxtYesterdayCaptureBinding(LinearLayout rootView, TextView tvEarnedCxtCapture,
            TextView tvEarnedRateCapture) {
        this.rootView = rootView;
        this.tvEarnedCxtCapture = tvEarnedCxtCapture;
        this.tvEarnedRateCapture = tvEarnedRateCapture;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEarnedCxtYesterdayCaptureBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so a failed lookup falls through to the throw
        // below with the id of the view that was missing.
        int id = R.id.tv_earned_cxt_capture;
        TextView tvEarnedCxtCapture = ViewBindings.findChildViewById(rootView, id);
        if (tvEarnedCxtCapture != null) {
            id = R.id.tv_earned_rate_capture;
            TextView tvEarnedRateCapture = ViewBindings.findChildViewById(rootView, id);
            if (tvEarnedRateCapture != null) {
                return new ViewEarnedCxtYesterdayCaptureBinding((LinearLayout) rootView, tvEarnedCxtCapture,
                        tvEarnedRateCapture);
            }
        }
        // Reached only after a failed lookup; getResourceName gives the id's full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
