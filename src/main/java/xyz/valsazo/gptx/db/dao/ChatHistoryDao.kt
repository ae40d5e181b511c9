package xyz.valsazo.gptx.db.dao

import app.media.UserDataCache
import xyz.valsazo.gptx.db.bean.ChatHistory

/**
 * Each defaulted userId is read from UserDataCache.userHolder.getUserId() on every call,
 * so omitting it scopes queries and clearing to the user logged in at call time.
 */
interface ChatHistoryDao {

    /**
     * 添加聊天记录
     */
    fun addChatHistory(chatHistory: ChatHistory)

    /**
     * 更新聊天记录
     */
    fun updateChatHistory(chatHistory: ChatHistory): Int

    /**
     * 获取全部聊天记录
     */
    fun queryAllChatHistory(limit: Int, userId: String = UserDataCache.userHolder.getUserId()): List<ChatHistory>

    /**
     * 根据uuid获取聊天记录
     */
    fun queryChatHistoryByUUID(uuid: String): ChatHistory?

    /**
     * 根据服务器messageId获取聊天记录
     */
    fun queryChatHistoryByServerMessageId(messageId: String): ChatHistory?

    /**
     * 根据用户ID 清空历史记录
     */
    fun clearHistoryByUserId(userId: String = UserDataCache.userHolder.getUserId())

    /**
     * 获取最近聊天列表
     */
    fun getRecentChatList(userId: String = UserDataCache.userHolder.getUserId()): List<ChatHistory>
}
