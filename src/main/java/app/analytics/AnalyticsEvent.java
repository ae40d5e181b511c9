/*
 * Pairs a fixed event name with a Bundle of parameters that starts empty and is filled in by
 * callers after construction; toString prints both.
 */
package app.analytics;

import android.os.Bundle;

public final class AnalyticsEvent {
    public final String event;
    /**
     * Not final, so callers can replace the whole Bundle as well as add entries to it.
     */
    public Bundle bundle;

    public AnalyticsEvent(String event) {
        this.event = event;
        this.bundle = new Bundle();
    }

    @Override
    public String toString() {
        return "AnalysticEvent{" +
                "event='" + event + '\'' +
                ", bundle=" + bundle +
                '}';
    }
}
