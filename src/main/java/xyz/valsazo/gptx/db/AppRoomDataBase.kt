/*
 * Declares the Room database, which exposes one DAO for chat history and one for plots chat
 * history.
 */
package xyz.valsazo.gptx.db

import androidx.room.RoomDatabase
import xyz.valsazo.gptx.db.dao.ChatHistoryDao
import xyz.valsazo.gptx.db.dao.PlotsChatHistoryDao

abstract class AppRoomDataBase : RoomDatabase() {
    abstract fun chatHistoryDao(): ChatHistoryDao
    abstract fun plotsChatHistoryDao(): PlotsChatHistoryDao
}
