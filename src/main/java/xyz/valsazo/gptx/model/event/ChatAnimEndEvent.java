/*
 * Holds one uuid string, set by the only constructor.
 */
package xyz.valsazo.gptx.model.event;

public class ChatAnimEndEvent {
    public String uuid;

    public ChatAnimEndEvent(String uuid) {
        this.uuid = uuid;
    }
}
