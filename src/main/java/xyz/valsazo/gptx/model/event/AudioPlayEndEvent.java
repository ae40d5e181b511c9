/*
 * Carries a single uuid string, stored exactly as passed, null included.
 */
package xyz.valsazo.gptx.model.event;

public class AudioPlayEndEvent {

    public String uuid;

    public AudioPlayEndEvent(String uuid) {
        this.uuid = uuid;
    }
}
