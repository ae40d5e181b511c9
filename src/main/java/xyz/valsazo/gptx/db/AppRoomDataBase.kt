package xyz.valsazo.gptx.db

import d4.u_2
import xyz.valsazo.gptx.db.dao.ChatHistoryDao
import xyz.valsazo.gptx.db.dao.PlotsChatHistoryDao

/**
 * Declares one DAO per table; the subclass creates each lazily.
 */
abstract class AppRoomDataBase : u_2() {
    abstract fun chatHistoryDao(): ChatHistoryDao
    abstract fun plotsChatHistoryDao(): PlotsChatHistoryDao
}
