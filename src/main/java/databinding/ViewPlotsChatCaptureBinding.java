/*
 * Gathers the root, the two plot-name texts and the chat list of the plot chat capture layout.
 * bind is the only way to build it, since the constructor is private. bind checks the three ids in
 * nested order and builds the binding only in the innermost branch, so it either returns a binding
 * with all views or throws for the first missing one.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.R;

/**
 * Views of the plot chat share capture (view_plots_chat_capture): the plot's name and the chat rows.
 */
public final class ViewPlotsChatCaptureBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvPlotsNameTitle;
    @NonNull
    public final TextView tvPlotsName;
    @NonNull
    public final ByRecyclerView rvCaptureChat;

    private ViewPlotsChatCaptureBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPlotsNameTitle,
            @NonNull TextView tvPlotsName, @NonNull ByRecyclerView rvCaptureChat) {
        this.rootView = rootView;
        this.tvPlotsNameTitle = tvPlotsNameTitle;
        this.tvPlotsName = tvPlotsName;
        this.rvCaptureChat = rvCaptureChat;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlotsChatCaptureBinding bind(@NonNull View rootView) {
        // Each nested step overwrites id before its lookup, so the throw after the nest reports
        // the id that failed. For example, a missing list yields the name of rv_capture_chat.
        int id = R.id.tv_plots_name_title;
        TextView tvPlotsNameTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvPlotsNameTitle != null) {
            id = R.id.tv_plots_name;
            TextView tvPlotsName = ViewBindings.findChildViewById(rootView, id);
            if (tvPlotsName != null) {
                id = R.id.rv_capture_chat;
                ByRecyclerView rvCaptureChat = ViewBindings.findChildViewById(rootView, id);
                if (rvCaptureChat != null) {
                    // The cast needs a LinearLayout root; any other root fails with
                    // ClassCastException.
                    return new ViewPlotsChatCaptureBinding((LinearLayout) rootView, tvPlotsNameTitle,
                            tvPlotsName, rvCaptureChat);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
