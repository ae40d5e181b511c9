/*
 * Hold-to-talk button that turns a touch gesture into voice-recording callbacks. A press schedules
 * a long-press runnable 120 ms later, and lifting or cancelling first removes it, while finger
 * movement is reported as a vertical offset. If recording is set at release, the hint text is
 * reset and the listener learns whether the finger ended more than 220 px above the press point.
 * Listener calls cast it to VoiceInputListener, so any other VoiceRecordListener set here would
 * throw ClassCastException.
 */
package xyz.valsazo.gptx.mvp.chat.widgets.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.receivers.LongPressRunnable;

import app.chat.prompt.VoiceInputListener;

import app.ui.voice.VoiceRecordListener;

import androidx.viewbinding.ViewBindings;

import xyz.valsazo.gptx.AppGlobals;
import ui.binding.RowBinding;

import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity;

public class LongPressAudioRecordButton extends LinearLayout {

    public float downY;

    public final RowBinding binding;

    public LongPressAudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.view_chat_audio_record, this, true);
        // i tracks which ID is being looked up, so the exception names the first child missing
        // from the inflated layout.
        int i = R.id.btn_audio_record;
        ImageView btnAudioRecord = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_audio_record);
        if (btnAudioRecord != null) {
            i = R.id.tv_record_tip;
            TextView tvRecordTip = (TextView) ViewBindings.findChildViewById(view, R.id.tv_record_tip);
            if (tvRecordTip != null) {
                this.binding = new RowBinding((LinearLayout) view, btnAudioRecord, tvRecordTip, 10);
                return;
            }
        }
        String valueOf = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(valueOf));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    public VoiceRecordListener listener;

    public int moveY = 0;

    public boolean recording = false;

    public long pressTime;

    public final LongPressRunnable longPressRunnable = new LongPressRunnable(this, 27);

    public void setOnMotionEventListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While the chat room activity is requesting, every touch is swallowed, so no press is
        // tracked and no callback fires.
        if (getContext() instanceof ChatRoomActivity && ((ChatRoomActivity) getContext()).requesting) {
            return true;
        }
        // Every path returns true, so this view stays the target for the whole gesture.
        int action = event.getAction();
        // Negative values mean the finger moved up. On ACTION_DOWN this uses the previous press's
        // downY, but downY is reset below before any move reads moveY again.
        moveY = (int) (event.getY() - downY);
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (moveY < 0 && moveY < -220) {
                        if (this.listener != null) {
                            ((VoiceInputListener) listener).onMove(moveY);
                        }
                        return true;
                    }
                    if (this.listener != null) {
                        ((VoiceInputListener) listener).onMove(moveY);
                    }
                    return true;
                }
                // Actions other than UP, CANCEL and MOVE are consumed without effect; UP and
                // CANCEL fall through to the release handling below.
                if (action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }
            // Removing the pending runnable means it never runs for a release within 120 ms of the
            // press.
            handler.removeCallbacks(longPressRunnable);
            if (recording) {
                TextView textView = (TextView) binding.tertiaryView;
                textView.setText(AppGlobals.context.getString(R.string.s_chat_hold_to_talk));
                // released after swiping up past the threshold
                if (moveY < 0 && moveY < -220) {
                    if (this.listener != null) {
                        ((VoiceInputListener) listener).onRelease(true);
                    }
                } else if (this.listener != null) {
                    ((VoiceInputListener) listener).onRelease(false);
                }
            }
            return true;
        }
        pressTime = System.currentTimeMillis();
        downY = event.getY();
        recording = false;
        // Removing before posting keeps at most one pending long-press runnable and restarts the
        // 120 ms wait from this press.
        handler.removeCallbacks(longPressRunnable);
        handler.postDelayed(longPressRunnable, 120L);
        return true;
    }
}
