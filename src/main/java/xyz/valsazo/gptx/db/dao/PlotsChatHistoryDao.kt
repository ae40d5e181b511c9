/*
 * Declares the storage operations on plot chat records: writing and updating single records,
 * looking them up by character, plot, user or message identifiers, and clearing one user's
 * records. Parameters named userId default to the id from UserDataCache.userHolder.
 */
package xyz.valsazo.gptx.db.dao

import app.media.UserDataCache
import xyz.valsazo.gptx.db.bean.PlotsChatHistory

interface PlotsChatHistoryDao {

    fun queryAllChatHistory(characterId: Int,plotsId:String,userId: String = UserDataCache.userHolder.getUserId()): List<PlotsChatHistory>


    fun addChatHistory(user: PlotsChatHistory)

    fun updateChatHistory(user: PlotsChatHistory): Int

    fun clearHistoryByUserId(userId: String = UserDataCache.userHolder.getUserId())

    fun queryChatHistoryByServerMessageId(serverMessageId:String): PlotsChatHistory?

    fun queryChatHistoryByUUID(uuid:String): PlotsChatHistory?
}
