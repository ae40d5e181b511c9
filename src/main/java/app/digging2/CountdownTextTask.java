/*
 * Turns a countdown already split into hours, minutes and seconds into a zero-padded HH:MM:SS
 * string and writes it to the controller's countdown text view. CountdownTimerTask creates one on
 * each tick.
 */
package app.digging2;

import java.util.Locale;

public final class CountdownTextTask implements Runnable {
    public final DiggingController controller;
    public final long hours;
    public final long minutes;
    public final long seconds;

    public CountdownTextTask(DiggingController controller, long hours, long minutes, long seconds) {
        this.controller = controller;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        DiggingController controller = this.controller;
        // Locale.US keeps ASCII digits whatever the device locale is. For example, 1, 5 and 9 give
        // 01:05:09, and 100 hours prints as 100.
        String text = String.format(Locale.US, "%02d", hours)
                + ":" + String.format(Locale.US, "%02d", minutes)
                + ":" + String.format(Locale.US, "%02d", seconds);
        controller.binding.countdownText.setText(text);
    }
}
