/*
 * Callback for the start, completion and stop of a playback.
 */
package app.media;

public interface PlaybackCallback {
    void onStart();

    void onComplete();

    void onStop();
}
