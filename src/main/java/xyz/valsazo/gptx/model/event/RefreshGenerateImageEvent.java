/*
 * Carries one int fragmentIndex, stored as passed with no range check.
 */
package xyz.valsazo.gptx.model.event;

public class RefreshGenerateImageEvent {

    public int fragmentIndex;

    public RefreshGenerateImageEvent(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }
}
