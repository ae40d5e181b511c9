/*
 * Holds one uuid string that the constructor stores unchanged.
 */
package xyz.valsazo.gptx.model.event;

public class ChatAnimRunningEvent {
    public String uuid;

    public ChatAnimRunningEvent(String uuid) {
        this.uuid = uuid;
    }
}
