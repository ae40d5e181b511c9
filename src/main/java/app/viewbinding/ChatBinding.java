/*
 * Holds the views of a chat screen for the ViewBinding contract: a ConstraintLayout root with a
 * capture view, bottom input and prompt views, a ByRecyclerView list and a title view. The
 * constructor only stores the references it is given and does no lookup, so the caller must pass
 * views already found in one inflated layout.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatTitleView;
import xyz.valsazo.gptx.widgets.capture.ChatCaptureView;

public final class ChatBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ChatCaptureView captureView;
    public final ChatBottomInputView chatInputContainer;
    public final ChatBottomPromptView chatPromptContainer;
    public final ByRecyclerView rvChat;
    public final ChatTitleView titleView;

    /**
     * inputContainer is stored as chatInputContainer and tvPrompt as chatPromptContainer. Each argument
     * has a distinct type.
     */
    public ChatBinding(ConstraintLayout root, ChatCaptureView captureView, ChatBottomInputView inputContainer, ChatBottomPromptView tvPrompt, ByRecyclerView rvChat, ChatTitleView titleView) {
        this.root = root;
        this.captureView = captureView;
        this.chatInputContainer = inputContainer;
        this.chatPromptContainer = tvPrompt;
        this.rvChat = rvChat;
        this.titleView = titleView;
    }

    /**
     * Returns the stored root unchanged; nothing here checks it, so a null root passed to the
     * constructor comes back as null.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
