package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatTitleView;
import xyz.valsazo.gptx.widgets.capture.ChatCaptureView;

/**
 * Chat screen binding: list, title, capture view, and the bottom input and prompt views under one
 * ConstraintLayout root.
 */
public final class ChatBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ChatCaptureView captureView;
    public final ChatBottomInputView bottomInputView;
    public final ChatBottomPromptView bottomPromptView;
    public final ByRecyclerView listView;
    public final ChatTitleView titleView;

    /**
     * inputContainer is stored as bottomInputView and tvPrompt as bottomPromptView. Each argument
     * has a distinct type.
     */
    public ChatBinding(ConstraintLayout root, ChatCaptureView captureView, ChatBottomInputView inputContainer, ChatBottomPromptView tvPrompt, ByRecyclerView listView, ChatTitleView titleView) {
        this.root = root;
        this.captureView = captureView;
        this.bottomInputView = inputContainer;
        this.bottomPromptView = tvPrompt;
        this.listView = listView;
        this.titleView = titleView;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
