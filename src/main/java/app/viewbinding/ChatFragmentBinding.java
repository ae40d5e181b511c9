/*
 * Holds the views of the chat screen's layout: the root ConstraintLayout, a capture view, the
 * bottom input and lock views, the ByRecyclerView message list and a title view. Callers reach
 * each one as a final field instead of looking it up. Nothing here finds or checks views; the
 * caller builds the binding through the constructor with views it has already found. getRoot hands
 * back rootView so the host can attach it.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomLockView;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatTitleView;
import xyz.valsazo.gptx.widgets.capture.ChatCaptureView;

@SuppressWarnings("all")
public final class ChatFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatCaptureView captureView;

  @NonNull
  public final ChatBottomInputView chatInputContainer;

  @NonNull
  public final ChatBottomLockView lockViewContainer;

  @NonNull
  public final ByRecyclerView rvChat;

  @NonNull
  public final ChatTitleView titleView;

  public ChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatCaptureView captureView, @NonNull ChatBottomInputView chatInputContainer,
      @NonNull ChatBottomLockView lockViewContainer, @NonNull ByRecyclerView rvChat,
      @NonNull ChatTitleView titleView) {
    this.rootView = rootView;
    this.captureView = captureView;
    this.chatInputContainer = chatInputContainer;
    this.lockViewContainer = lockViewContainer;
    this.rvChat = rvChat;
    this.titleView = titleView;
    // messageList is the same ByRecyclerView object as rvChat, so setting an adapter or scrolling
    // through either name acts on one list.
    this.messageList = rvChat;
  }

  /** The text-to-image room's name for rvChat. */
  @NonNull
  public final ByRecyclerView messageList;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
