/*
 * Wraps an unread-messages response and, at construction, totals the unread messages across all
 * characters into unreadCount. The constructor stores resp first and then runs the counter, which
 * reads that field, so the two steps must stay in this order.
 */
package xyz.valsazo.gptx.model.event;

import java.util.List;

import xyz.valsazo.gptx.model.ChatUnreadMessageBean;
import xyz.valsazo.gptx.model.resp.ChatUnreadMessagesResp;

public class ChatUnreadCountEvent {
    public ChatUnreadMessagesResp resp;

    public int unreadCount;

    public ChatUnreadCountEvent(ChatUnreadMessagesResp resp) {
        this.resp = resp;
        this.getUnreadTotalCount();
    }

    /**
     * Adds each character's unreadMessages size, and null or empty lists add nothing. For example,
     * lists of sizes 2, null and 3 give 5. A null resp, null characters or empty list gives 0.
     */
    private void getUnreadTotalCount() {
        if (resp == null || resp.characters == null || resp.characters.size() == 0) {
            unreadCount = 0;
        } else {
            for (int i = 0; i < resp.characters.size(); i++) {
                List<ChatUnreadMessageBean> unreadMessages = resp.characters.get(i).unreadMessages;
                if (unreadMessages != null && unreadMessages.size() != 0) {
                    unreadCount += unreadMessages.size();
                }
            }
        }
    }
}
