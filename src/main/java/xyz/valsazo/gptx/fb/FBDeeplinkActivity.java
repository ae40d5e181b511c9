/*
 * Activity that builds its view from the base library layout wrapped in a RowBinding and uses a
 * DefaultPresenter. Its listener, view and data hooks do nothing.
 */
package xyz.valsazo.gptx.fb;

import android.view.View;
import android.widget.FrameLayout;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.DefaultPresenter;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import ui.binding.RowBinding;

import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.emotion.EmotionView;

public class FBDeeplinkActivity extends BaseActivity {

    @Override
    public final ViewBinding createViewBinding() {
        // The layout is inflated with no parent and not attached, so the returned root is the
        // layout's own top view. It must be a FrameLayout for the cast below.
        View infalvw = getLayoutInflater().inflate(R.layout.library_activity_base, null, false);
        // id always holds the view currently being looked up, so a failed lookup can name the
        // missing view.
        int id = R.id.content_frame;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(infalvw, R.id.content_frame);
        if (contentFrame != null) {
            id = R.id.emotion_frame;
            EmotionView emotionView = (EmotionView) ViewBindings.findChildViewById(infalvw, R.id.emotion_frame);
            if (emotionView != null) {
                return new RowBinding((FrameLayout) infalvw, contentFrame, emotionView, 8);
            }
        }
        // Reached only when a required child is missing. For example, if content_frame is absent,
        // id still holds R.id.content_frame, and the message names that resource.
        String name = infalvw.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void loadData() {
    }

}
