/*
 * Carries one uuid string, copied in by the constructor.
 */
package xyz.valsazo.gptx.model.event;

public class ChatAnimStartEvent {
    public String uuid;

    public ChatAnimStartEvent(String uuid) {
        this.uuid = uuid;
    }
}
