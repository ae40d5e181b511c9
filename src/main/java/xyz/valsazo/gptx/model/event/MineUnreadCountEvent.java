/*
 * Carries an unread count that the sender has already worked out.
 */
package xyz.valsazo.gptx.model.event;

public class MineUnreadCountEvent {

    public int unreadCount;

    public MineUnreadCountEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
