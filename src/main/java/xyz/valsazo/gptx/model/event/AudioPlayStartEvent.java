/*
 * Carries one uuid string, assigned as given by the constructor.
 */
package xyz.valsazo.gptx.model.event;

public class AudioPlayStartEvent {

    public String uuid;

    public AudioPlayStartEvent(String uuid) {
        this.uuid = uuid;
    }
}
