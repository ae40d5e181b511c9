/*
 * Reveals fullText in textView one character per message and reschedules itself every charDelayMs
 * until remaining runs out or stopped is set. Each change in measured height posts a
 * ChatAnimRunningEvent. At the end it either shows the full text, posts ChatAnimEndEvent and
 * cancels vibration on the tracked activity, or, when repeatOnEnd is set without keepText, keeps
 * showing the full text again every 800 ms.
 */
package app.media;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.TextView;

import app.lifecycle2.ActivityTracker;
import java.lang.ref.WeakReference;
import xyz.valsazo.gptx.model.event.ChatAnimEndEvent;
import xyz.valsazo.gptx.model.event.ChatAnimRunningEvent;

public final class TypewriterHandler extends Handler {

    public TextView textView;
    public CharSequence fullText;
    public String messageId;
    public int shown;
    public int lastHeight;
    public long charDelayMs;
    public int remaining;
    public boolean stopped;
    public boolean repeatOnEnd;
    public boolean keepText;

    @Override
    public final void handleMessage(Message msg) {
        // remaining is decremented before the check, so with remaining 3, three characters are
        // revealed and the fourth message takes an end branch.
        if (--remaining > -1) {
            shown++;
            // Clamping keeps subSequence in range when shown is past the text length.
            int endCursor = Math.min(fullText.length(), shown);
            textView.setText(fullText.subSequence(0, endCursor));
            if (lastHeight != textView.getMeasuredHeight()) {
                lastHeight = textView.getMeasuredHeight();
                EventBus.getDefault().post(new ChatAnimRunningEvent(messageId));
            }
            // Setting stopped halts rescheduling after the current character.
            if (!stopped) {
                sendEmptyMessageDelayed(1, charDelayMs);
            }
        } else if (keepText || !repeatOnEnd) {
            textView.setText(fullText);
            EventBus.getDefault().post(new ChatAnimEndEvent(messageId));
            WeakReference<Activity> current = ActivityTracker.INSTANCE.getCurrentActivity();
            Activity activity = current != null ? current.get() : null;
            if (activity != null) {
                ((Vibrator) activity.getSystemService("vibrator")).cancel();
            }
        } else {
            textView.setText(fullText);
            // The next message decrements remaining to -1 and reaches this same branch again
            // unless keepText or repeatOnEnd has changed, so it repeats every 800 ms, even when
            // stopped is set.
            remaining = 0;
            sendEmptyMessageDelayed(1, 800);
        }
    }

    /** How many characters of fullText are shown; the chat holder resets it as currentIndex. */
    public int getCurrentIndex() {
        return shown;
    }

    public void setCurrentIndex(int index) {
        shown = index;
    }
}
