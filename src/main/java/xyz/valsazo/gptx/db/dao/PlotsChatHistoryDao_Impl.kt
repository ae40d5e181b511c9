/*
 * Implements PlotsChatHistoryDao on a Room database with hand-written SQL against the
 * plots_chat_history table. Writes go through two entity adapters and a shared DELETE statement,
 * all built once in init. Each write runs inside a transaction that commits only when the
 * statement finishes without throwing. Reads bind their arguments into a pooled RoomSQLiteQuery,
 * open a cursor, find column positions by name and map rows to PlotsChatHistory, turning NULL text
 * columns into empty strings. Each DAO method asserts that it is off the main thread, and cursors
 * and pooled statements are released in finally blocks.
 */
package xyz.valsazo.gptx.db.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import xyz.valsazo.gptx.db.bean.PlotsChatHistory

/**
 * Every adapter and statement below is tied to this RoomDatabase instance and runs its SQL there.
 */
class PlotsChatHistoryDao_Impl(
    private val __db: RoomDatabase
) : PlotsChatHistoryDao {
    /**
     * Turns one PlotsChatHistory into an INSERT OR REPLACE; Room reuses one shared compiled
     * statement for it and rebinds it on each insert.
     */
    private val __insertionAdapterOfPlotsChatHistory: EntityInsertionAdapter<PlotsChatHistory>

    /**
     * Turns one PlotsChatHistory into an UPDATE OR REPLACE keyed on id; its handle() returns how
     * many rows changed.
     */
    private val __updateAdapterOfPlotsChatHistory: EntityDeletionOrUpdateAdapter<PlotsChatHistory>

    /**
     * Pooled DELETE-by-user statement. Each use must call acquire() before binding and release()
     * afterwards so that later calls can reuse it.
     */
    private val __preparedStmtOfClearHistoryByUserId: SharedSQLiteStatement

    /**
     * The three objects are created once per DAO instance and hold only their SQL text and the
     * database. Room compiles each statement when it is first acquired.
     */
    init {
        __insertionAdapterOfPlotsChatHistory =
            object : EntityInsertionAdapter<PlotsChatHistory>(__db) {
                // The id value goes through nullif(?, 0), so a record with id 0 is written with a
                // NULL id, and a non-zero id is written unchanged. If id is the table's integer
                // primary key, SQLite then picks a new key. OR REPLACE means that a row clashing
                // on a unique or primary key, for example one with the same non-zero id, is
                // deleted and this row takes its place.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `plots_chat_history` (`id`,`uuid`,`related_uuid`,`user_id`,`msg_direction`,`content`,`timestamp`,`character_id`,`plots_id`,`read_status`,`audio_url`,`audio_duration`,`text_audio_url`,`img_id`,`img_url`,`img_price`,`img_hidden`,`img_job_id`,`server_message_id`,`like_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Binds the 20 placeholders in the same order as the column list above, counting
                // from 1. Adding or reordering a column means changing both the SQL and these
                // indexes. Null text is written as SQL NULL, and Int fields are widened to Long.
                // Example: a record with id 0 binds 0 at position 1, which nullif turns into NULL.
                override fun bind(statement: SupportSQLiteStatement, entity: PlotsChatHistory) {
                    statement.bindLong(1, entity.id.toLong())
                    if (entity.uuid == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, entity.uuid)
                    }
                    if (entity.related_uuid == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, entity.related_uuid)
                    }
                    if (entity.user_id == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, entity.user_id)
                    }
                    statement.bindLong(5, entity.msg_direction.toLong())
                    if (entity.content == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, entity.content)
                    }
                    // timestamp is already a Long, so it is bound without conversion and keeps its
                    // full range.
                    statement.bindLong(7, entity.timestamp)
                    statement.bindLong(8, entity.character_id.toLong())
                    if (entity.plots_id == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindString(9, entity.plots_id)
                    }
                    statement.bindLong(10, entity.read_status.toLong())
                    if (entity.audio_url == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindString(11, entity.audio_url)
                    }
                    statement.bindLong(12, entity.audio_duration.toLong())
                    if (entity.text_audio_url == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindString(13, entity.text_audio_url)
                    }
                    statement.bindLong(14, entity.img_id.toLong())
                    if (entity.img_url == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindString(15, entity.img_url)
                    }
                    // img_price, img_hidden and img_job_id are stored exactly as set, 0 included;
                    // only the id value passes through nullif.
                    statement.bindLong(16, entity.img_price.toLong())
                    statement.bindLong(17, entity.img_hidden.toLong())
                    statement.bindLong(18, entity.img_job_id.toLong())
                    if (entity.server_message_id == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindString(19, entity.server_message_id)
                    }
                    statement.bindLong(20, entity.like_status.toLong())
                }
            }
        // The update adapter uses the same 20-column binding as the insert, plus one extra
        // position for the WHERE key.
        __updateAdapterOfPlotsChatHistory =
            object : EntityDeletionOrUpdateAdapter<PlotsChatHistory>(__db) {
                // SET rewrites all 20 columns, id included, and WHERE matches on the id bound
                // last. OR REPLACE applies when the new values clash with another row's unique
                // constraint: that other row is deleted so that the update can go ahead.
                override fun createQuery(): String =
                    "UPDATE OR REPLACE `plots_chat_history` SET `id` = ?,`uuid` = ?,`related_uuid` = ?,`user_id` = ?,`msg_direction` = ?,`content` = ?,`timestamp` = ?,`character_id` = ?,`plots_id` = ?,`read_status` = ?,`audio_url` = ?,`audio_duration` = ?,`text_audio_url` = ?,`img_id` = ?,`img_url` = ?,`img_price` = ?,`img_hidden` = ?,`img_job_id` = ?,`server_message_id` = ?,`like_status` = ? WHERE `id` = ?"

                // Positions 1 to 20 follow the SET list and position 21 feeds the WHERE clause,
                // and both come from entity.id. Example: for id 7 the statement sets id = 7 where
                // id = 7, so the key stays the same. A record whose id matches no row changes
                // nothing.
                override fun bind(statement: SupportSQLiteStatement, entity: PlotsChatHistory) {
                    statement.bindLong(1, entity.id.toLong())
                    if (entity.uuid == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, entity.uuid)
                    }
                    if (entity.related_uuid == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, entity.related_uuid)
                    }
                    if (entity.user_id == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, entity.user_id)
                    }
                    statement.bindLong(5, entity.msg_direction.toLong())
                    if (entity.content == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, entity.content)
                    }
                    // The stored timestamp is whatever the record carries; this update does not
                    // set it to the current time.
                    statement.bindLong(7, entity.timestamp)
                    statement.bindLong(8, entity.character_id.toLong())
                    if (entity.plots_id == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindString(9, entity.plots_id)
                    }
                    statement.bindLong(10, entity.read_status.toLong())
                    if (entity.audio_url == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindString(11, entity.audio_url)
                    }
                    statement.bindLong(12, entity.audio_duration.toLong())
                    if (entity.text_audio_url == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindString(13, entity.text_audio_url)
                    }
                    statement.bindLong(14, entity.img_id.toLong())
                    if (entity.img_url == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindString(15, entity.img_url)
                    }
                    statement.bindLong(16, entity.img_price.toLong())
                    statement.bindLong(17, entity.img_hidden.toLong())
                    statement.bindLong(18, entity.img_job_id.toLong())
                    if (entity.server_message_id == null) {
                        statement.bindNull(19)
                    } else {
                        statement.bindString(19, entity.server_message_id)
                    }
                    statement.bindLong(20, entity.like_status.toLong())
                    // Position 21 is the key that the WHERE clause matches on.
                    statement.bindLong(21, entity.id.toLong())
                }
            }
        // The shared statement runs one DELETE per call, removing the user's rows across all
        // characters and plots in a single pass.
        __preparedStmtOfClearHistoryByUserId =
            object : SharedSQLiteStatement(__db) {
                override fun createQuery(): String = "DELETE FROM plots_chat_history where user_id=?"
            }
    }

    /**
     * Inserts or replaces one record in a transaction. If insert throws, setTransactionSuccessful
     * is skipped, endTransaction rolls back and the exception reaches the caller. The row id
     * SQLite assigns is not returned or written back to the record, so a record added with id 0
     * keeps id 0 in memory. It can be read back through queryChatHistoryByUUID if it has a uuid.
     */
    override fun addChatHistory(user: PlotsChatHistory) {
        // Room throws IllegalStateException on the main thread unless the database was built to
        // allow main-thread queries.
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            __insertionAdapterOfPlotsChatHistory.insert(user)
            // Reached only after insert returns, so a failed insert leaves the transaction
            // unmarked and endTransaction discards it.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the number of rows changed: 0 when no row has the record's id, so the result shows
     * whether anything was stored. It uses the same commit-or-rollback pattern as addChatHistory.
     */
    override fun updateChatHistory(user: PlotsChatHistory): Int {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            val _result: Int = __updateAdapterOfPlotsChatHistory.handle(user)
            __db.setTransactionSuccessful()
            // Returning inside try still runs the finally block, so endTransaction commits before
            // the caller receives the count.
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deletes every record whose user_id equals userId. When called through the interface without
     * an argument, the id comes from UserDataCache.userHolder.
     */
    override fun clearHistoryByUserId(userId: String) {
        __db.assertNotMainThread()
        // acquire() hands out the shared compiled statement; the outer finally returns it with
        // release() so that the next call can reuse it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfClearHistoryByUserId.acquire()
        var _argIndex = 1
        // Binding NULL would make user_id = NULL, which is never true in SQL, so no row would be
        // deleted.
        if (userId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, userId)
        }
        // The transaction sits inside the try that releases the statement, so the statement is
        // returned even when beginTransaction or the delete throws.
        try {
            __db.beginTransaction()
            try {
                // executeUpdateDelete reports how many rows were deleted; this method drops that
                // count.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfClearHistoryByUserId.release(_stmt)
        }
    }

    /**
     * Returns the records that match one character, plot and user at once, or an empty list when
     * none match. The SQL has no ORDER BY, so rows come back in whatever order SQLite yields them.
     * A caller that needs chronological order has to sort the list, for example by timestamp.
     */
    override fun queryAllChatHistory(
        characterId: Int,
        plotsId: String,
        userId: String
    ): List<PlotsChatHistory> {
        val _sql: String =
            "SELECT * FROM plots_chat_history where character_id=? and plots_id=? and user_id=?"
        // Takes a pooled query object sized for 3 arguments; the finally block returns it to the
        // pool with release().
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex = 1
        // Argument order follows the placeholders: 1 is character_id, 2 is plots_id and 3 is
        // user_id.
        _statement.bindLong(_argIndex, characterId.toLong())
        _argIndex = 2
        // A null plot id would bind NULL, and plots_id = NULL is never true in SQL, so the list
        // would come back empty.
        if (plotsId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, plotsId)
        }
        _argIndex = 3
        if (userId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, userId)
        }
        // The thread check comes after binding but before the cursor opens, so a main-thread call
        // throws before any row is read.
        __db.assertNotMainThread()
        // Opens the cursor with no cancellation signal; false is passed as Room's maybeCopy flag,
        // so rows are read from the database cursor directly.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up once by name before the loop, so the column order
            // produced by SELECT * does not matter. getColumnIndexOrThrow throws if the table
            // lacks one of these columns instead of reading the wrong data.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfRelatedUuid: Int = getColumnIndexOrThrow(_cursor, "related_uuid")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfMsgDirection: Int = getColumnIndexOrThrow(_cursor, "msg_direction")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCharacterId: Int = getColumnIndexOrThrow(_cursor, "character_id")
            val _cursorIndexOfPlotsId: Int = getColumnIndexOrThrow(_cursor, "plots_id")
            val _cursorIndexOfReadStatus: Int = getColumnIndexOrThrow(_cursor, "read_status")
            val _cursorIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audio_url")
            val _cursorIndexOfAudioDuration: Int = getColumnIndexOrThrow(_cursor, "audio_duration")
            val _cursorIndexOfTextAudioUrl: Int = getColumnIndexOrThrow(_cursor, "text_audio_url")
            val _cursorIndexOfImgId: Int = getColumnIndexOrThrow(_cursor, "img_id")
            val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "img_url")
            val _cursorIndexOfImgPrice: Int = getColumnIndexOrThrow(_cursor, "img_price")
            val _cursorIndexOfImgHidden: Int = getColumnIndexOrThrow(_cursor, "img_hidden")
            val _cursorIndexOfImgJobId: Int = getColumnIndexOrThrow(_cursor, "img_job_id")
            val _cursorIndexOfServerMessageId: Int = getColumnIndexOrThrow(_cursor, "server_message_id")
            val _cursorIndexOfLikeStatus: Int = getColumnIndexOrThrow(_cursor, "like_status")
            // Sizes the list from the cursor's row count, so a query that matches 50 rows
            // allocates its storage once.
            val _result: MutableList<PlotsChatHistory> = ArrayList<PlotsChatHistory>(_cursor.count)
            // The cursor starts before the first row, so this loop visits each row once and is
            // skipped entirely for an empty result.
            while (_cursor.moveToNext()) {
                val _item: PlotsChatHistory
                val _tmpId: Int
                // Integer columns are read without a null check; on Android a NULL in one of them
                // reads as 0.
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                val _tmpRelated_uuid: String?
                if (_cursor.isNull(_cursorIndexOfRelatedUuid)) {
                    _tmpRelated_uuid = null
                } else {
                    _tmpRelated_uuid = _cursor.getString(_cursorIndexOfRelatedUuid)
                }
                val _tmpUser_id: String?
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null
                } else {
                    _tmpUser_id = _cursor.getString(_cursorIndexOfUserId)
                }
                val _tmpMsg_direction: Int
                _tmpMsg_direction = _cursor.getInt(_cursorIndexOfMsgDirection)
                val _tmpContent: String?
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent)
                }
                val _tmpTimestamp: Long
                // timestamp is the one column read with getLong, matching the Long written by both
                // adapters; reading it as Int would cut off large values.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                val _tmpCharacter_id: Int
                _tmpCharacter_id = _cursor.getInt(_cursorIndexOfCharacterId)
                val _tmpPlots_id: String?
                if (_cursor.isNull(_cursorIndexOfPlotsId)) {
                    _tmpPlots_id = null
                } else {
                    _tmpPlots_id = _cursor.getString(_cursorIndexOfPlotsId)
                }
                val _tmpRead_status: Int
                _tmpRead_status = _cursor.getInt(_cursorIndexOfReadStatus)
                val _tmpAudio_url: String?
                if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
                    _tmpAudio_url = null
                } else {
                    _tmpAudio_url = _cursor.getString(_cursorIndexOfAudioUrl)
                }
                val _tmpAudio_duration: Int
                _tmpAudio_duration = _cursor.getInt(_cursorIndexOfAudioDuration)
                val _tmpText_audio_url: String?
                if (_cursor.isNull(_cursorIndexOfTextAudioUrl)) {
                    _tmpText_audio_url = null
                } else {
                    _tmpText_audio_url = _cursor.getString(_cursorIndexOfTextAudioUrl)
                }
                val _tmpImg_id: Int
                _tmpImg_id = _cursor.getInt(_cursorIndexOfImgId)
                val _tmpImg_url: String?
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _tmpImg_url = null
                } else {
                    _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl)
                }
                val _tmpImg_price: Int
                _tmpImg_price = _cursor.getInt(_cursorIndexOfImgPrice)
                val _tmpImg_hidden: Int
                _tmpImg_hidden = _cursor.getInt(_cursorIndexOfImgHidden)
                val _tmpImg_job_id: Int
                _tmpImg_job_id = _cursor.getInt(_cursorIndexOfImgJobId)
                val _tmpServer_message_id: String?
                if (_cursor.isNull(_cursorIndexOfServerMessageId)) {
                    _tmpServer_message_id = null
                } else {
                    _tmpServer_message_id = _cursor.getString(_cursorIndexOfServerMessageId)
                }
                val _tmpLike_status: Int
                _tmpLike_status = _cursor.getInt(_cursorIndexOfLikeStatus)
                // Constructor arguments follow the same column order as the INSERT. Each null text
                // value is replaced by an empty string, so a record read back cannot tell NULL
                // from "". Example: a row whose audio_url is NULL yields audio_url = "", and
                // passing that record back to updateChatHistory stores "" instead of NULL.
                _item = PlotsChatHistory(_tmpId,_tmpUuid ?: "",_tmpRelated_uuid ?: "",_tmpUser_id ?: "",_tmpMsg_direction,_tmpContent ?: "",_tmpTimestamp,_tmpCharacter_id,_tmpPlots_id ?: "",_tmpRead_status,_tmpAudio_url ?: "",_tmpAudio_duration,_tmpText_audio_url ?: "",_tmpImg_id,_tmpImg_url ?: "",_tmpImg_price,_tmpImg_hidden,_tmpImg_job_id,_tmpServer_message_id ?: "",_tmpLike_status)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the query object returns to the pool, and both steps run
            // even when mapping throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the first record whose server_message_id matches, or null when none does. Unlike
     * queryAllChatHistory, this lookup is not limited to one user. When several rows match, only
     * the first row SQLite returns is mapped.
     */
    override fun queryChatHistoryByServerMessageId(serverMessageId: String): PlotsChatHistory? {
        val _sql: String = "SELECT * FROM plots_chat_history where server_message_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        // A null id binds NULL, and server_message_id = NULL is never true, so the result is null.
        // For the same reason, a record that came back with "" because the column was NULL cannot
        // be found again by passing that "".
        if (serverMessageId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, serverMessageId)
        }
        __db.assertNotMainThread()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Name-based lookup works as in queryAllChatHistory, so the mapping does not depend on
            // the column order of SELECT *.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfRelatedUuid: Int = getColumnIndexOrThrow(_cursor, "related_uuid")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfMsgDirection: Int = getColumnIndexOrThrow(_cursor, "msg_direction")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCharacterId: Int = getColumnIndexOrThrow(_cursor, "character_id")
            val _cursorIndexOfPlotsId: Int = getColumnIndexOrThrow(_cursor, "plots_id")
            val _cursorIndexOfReadStatus: Int = getColumnIndexOrThrow(_cursor, "read_status")
            val _cursorIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audio_url")
            val _cursorIndexOfAudioDuration: Int = getColumnIndexOrThrow(_cursor, "audio_duration")
            val _cursorIndexOfTextAudioUrl: Int = getColumnIndexOrThrow(_cursor, "text_audio_url")
            val _cursorIndexOfImgId: Int = getColumnIndexOrThrow(_cursor, "img_id")
            val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "img_url")
            val _cursorIndexOfImgPrice: Int = getColumnIndexOrThrow(_cursor, "img_price")
            val _cursorIndexOfImgHidden: Int = getColumnIndexOrThrow(_cursor, "img_hidden")
            val _cursorIndexOfImgJobId: Int = getColumnIndexOrThrow(_cursor, "img_job_id")
            val _cursorIndexOfServerMessageId: Int = getColumnIndexOrThrow(_cursor, "server_message_id")
            val _cursorIndexOfLikeStatus: Int = getColumnIndexOrThrow(_cursor, "like_status")
            val _result: PlotsChatHistory?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                val _tmpRelated_uuid: String?
                if (_cursor.isNull(_cursorIndexOfRelatedUuid)) {
                    _tmpRelated_uuid = null
                } else {
                    _tmpRelated_uuid = _cursor.getString(_cursorIndexOfRelatedUuid)
                }
                val _tmpUser_id: String?
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null
                } else {
                    _tmpUser_id = _cursor.getString(_cursorIndexOfUserId)
                }
                val _tmpMsg_direction: Int
                _tmpMsg_direction = _cursor.getInt(_cursorIndexOfMsgDirection)
                val _tmpContent: String?
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent)
                }
                val _tmpTimestamp: Long
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                val _tmpCharacter_id: Int
                _tmpCharacter_id = _cursor.getInt(_cursorIndexOfCharacterId)
                val _tmpPlots_id: String?
                if (_cursor.isNull(_cursorIndexOfPlotsId)) {
                    _tmpPlots_id = null
                } else {
                    _tmpPlots_id = _cursor.getString(_cursorIndexOfPlotsId)
                }
                val _tmpRead_status: Int
                _tmpRead_status = _cursor.getInt(_cursorIndexOfReadStatus)
                val _tmpAudio_url: String?
                if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
                    _tmpAudio_url = null
                } else {
                    _tmpAudio_url = _cursor.getString(_cursorIndexOfAudioUrl)
                }
                val _tmpAudio_duration: Int
                _tmpAudio_duration = _cursor.getInt(_cursorIndexOfAudioDuration)
                val _tmpText_audio_url: String?
                if (_cursor.isNull(_cursorIndexOfTextAudioUrl)) {
                    _tmpText_audio_url = null
                } else {
                    _tmpText_audio_url = _cursor.getString(_cursorIndexOfTextAudioUrl)
                }
                val _tmpImg_id: Int
                _tmpImg_id = _cursor.getInt(_cursorIndexOfImgId)
                val _tmpImg_url: String?
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _tmpImg_url = null
                } else {
                    _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl)
                }
                val _tmpImg_price: Int
                _tmpImg_price = _cursor.getInt(_cursorIndexOfImgPrice)
                val _tmpImg_hidden: Int
                _tmpImg_hidden = _cursor.getInt(_cursorIndexOfImgHidden)
                val _tmpImg_job_id: Int
                _tmpImg_job_id = _cursor.getInt(_cursorIndexOfImgJobId)
                val _tmpServer_message_id: String?
                if (_cursor.isNull(_cursorIndexOfServerMessageId)) {
                    _tmpServer_message_id = null
                } else {
                    _tmpServer_message_id = _cursor.getString(_cursorIndexOfServerMessageId)
                }
                val _tmpLike_status: Int
                _tmpLike_status = _cursor.getInt(_cursorIndexOfLikeStatus)
                // Uses the same mapping from NULL to empty string as queryAllChatHistory.
                _result = PlotsChatHistory(_tmpId,_tmpUuid ?: "",_tmpRelated_uuid ?: "",_tmpUser_id ?: "",_tmpMsg_direction,_tmpContent ?: "",_tmpTimestamp,_tmpCharacter_id,_tmpPlots_id ?: "",_tmpRead_status,_tmpAudio_url ?: "",_tmpAudio_duration,_tmpText_audio_url ?: "",_tmpImg_id,_tmpImg_url ?: "",_tmpImg_price,_tmpImg_hidden,_tmpImg_job_id,_tmpServer_message_id ?: "",_tmpLike_status)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed and the pooled query released whether or not mapping throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Finds a record by uuid, again without filtering by user. When several rows share a uuid,
     * only the first row returned is mapped. The result is null when no row matches or when uuid
     * is bound as NULL.
     */
    override fun queryChatHistoryByUUID(uuid: String): PlotsChatHistory? {
        val _sql: String = "SELECT * FROM plots_chat_history where uuid=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (uuid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, uuid)
        }
        __db.assertNotMainThread()
        // Cursor opening and column lookup work the same way as in
        // queryChatHistoryByServerMessageId.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
            val _cursorIndexOfRelatedUuid: Int = getColumnIndexOrThrow(_cursor, "related_uuid")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfMsgDirection: Int = getColumnIndexOrThrow(_cursor, "msg_direction")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCharacterId: Int = getColumnIndexOrThrow(_cursor, "character_id")
            val _cursorIndexOfPlotsId: Int = getColumnIndexOrThrow(_cursor, "plots_id")
            val _cursorIndexOfReadStatus: Int = getColumnIndexOrThrow(_cursor, "read_status")
            val _cursorIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audio_url")
            val _cursorIndexOfAudioDuration: Int = getColumnIndexOrThrow(_cursor, "audio_duration")
            val _cursorIndexOfTextAudioUrl: Int = getColumnIndexOrThrow(_cursor, "text_audio_url")
            val _cursorIndexOfImgId: Int = getColumnIndexOrThrow(_cursor, "img_id")
            val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "img_url")
            val _cursorIndexOfImgPrice: Int = getColumnIndexOrThrow(_cursor, "img_price")
            val _cursorIndexOfImgHidden: Int = getColumnIndexOrThrow(_cursor, "img_hidden")
            val _cursorIndexOfImgJobId: Int = getColumnIndexOrThrow(_cursor, "img_job_id")
            val _cursorIndexOfServerMessageId: Int = getColumnIndexOrThrow(_cursor, "server_message_id")
            val _cursorIndexOfLikeStatus: Int = getColumnIndexOrThrow(_cursor, "like_status")
            val _result: PlotsChatHistory?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpUuid: String?
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                }
                val _tmpRelated_uuid: String?
                if (_cursor.isNull(_cursorIndexOfRelatedUuid)) {
                    _tmpRelated_uuid = null
                } else {
                    _tmpRelated_uuid = _cursor.getString(_cursorIndexOfRelatedUuid)
                }
                val _tmpUser_id: String?
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUser_id = null
                } else {
                    _tmpUser_id = _cursor.getString(_cursorIndexOfUserId)
                }
                val _tmpMsg_direction: Int
                _tmpMsg_direction = _cursor.getInt(_cursorIndexOfMsgDirection)
                val _tmpContent: String?
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent)
                }
                val _tmpTimestamp: Long
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                val _tmpCharacter_id: Int
                _tmpCharacter_id = _cursor.getInt(_cursorIndexOfCharacterId)
                val _tmpPlots_id: String?
                if (_cursor.isNull(_cursorIndexOfPlotsId)) {
                    _tmpPlots_id = null
                } else {
                    _tmpPlots_id = _cursor.getString(_cursorIndexOfPlotsId)
                }
                val _tmpRead_status: Int
                _tmpRead_status = _cursor.getInt(_cursorIndexOfReadStatus)
                val _tmpAudio_url: String?
                if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
                    _tmpAudio_url = null
                } else {
                    _tmpAudio_url = _cursor.getString(_cursorIndexOfAudioUrl)
                }
                val _tmpAudio_duration: Int
                _tmpAudio_duration = _cursor.getInt(_cursorIndexOfAudioDuration)
                val _tmpText_audio_url: String?
                if (_cursor.isNull(_cursorIndexOfTextAudioUrl)) {
                    _tmpText_audio_url = null
                } else {
                    _tmpText_audio_url = _cursor.getString(_cursorIndexOfTextAudioUrl)
                }
                val _tmpImg_id: Int
                _tmpImg_id = _cursor.getInt(_cursorIndexOfImgId)
                val _tmpImg_url: String?
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _tmpImg_url = null
                } else {
                    _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl)
                }
                val _tmpImg_price: Int
                _tmpImg_price = _cursor.getInt(_cursorIndexOfImgPrice)
                val _tmpImg_hidden: Int
                _tmpImg_hidden = _cursor.getInt(_cursorIndexOfImgHidden)
                val _tmpImg_job_id: Int
                _tmpImg_job_id = _cursor.getInt(_cursorIndexOfImgJobId)
                val _tmpServer_message_id: String?
                if (_cursor.isNull(_cursorIndexOfServerMessageId)) {
                    _tmpServer_message_id = null
                } else {
                    _tmpServer_message_id = _cursor.getString(_cursorIndexOfServerMessageId)
                }
                val _tmpLike_status: Int
                _tmpLike_status = _cursor.getInt(_cursorIndexOfLikeStatus)
                // Applies the same empty-string defaults, so a uuid stored as NULL comes back as
                // "".
                _result = PlotsChatHistory(_tmpId,_tmpUuid ?: "",_tmpRelated_uuid ?: "",_tmpUser_id ?: "",_tmpMsg_direction,_tmpContent ?: "",_tmpTimestamp,_tmpCharacter_id,_tmpPlots_id ?: "",_tmpRead_status,_tmpAudio_url ?: "",_tmpAudio_duration,_tmpText_audio_url ?: "",_tmpImg_id,_tmpImg_url ?: "",_tmpImg_price,_tmpImg_hidden,_tmpImg_job_id,_tmpServer_message_id ?: "",_tmpLike_status)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The same finally-block release as in the other two reads keeps the cursor and the
            // pooled query from staying open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reports the type converters this DAO needs. The list is empty because each column is bound
     * and read directly as Int, Long or String.
     */
    companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
