/*
 * Reads and writes rows of the chat_history table as ChatHistory objects for the ChatHistoryDao
 * interface, on top of a Room database. The constructor builds three reusable write helpers once:
 * an insertion adapter, an update adapter and a shared DELETE statement. Each write method runs
 * its helper inside a transaction that it begins and ends itself. Each read method binds its
 * arguments into a pooled RoomSQLiteQuery, runs it, looks up all 21 columns by name and copies
 * every row into a ChatHistory, turning NULL text into empty strings. Cursors and pooled
 * statements are released in finally blocks, so a call that throws still returns them.
 */
package xyz.valsazo.gptx.db.dao

import android.database.Cursor

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement

import androidx.room.util.query

import xyz.valsazo.gptx.db.bean.ChatHistory

/**
 * Holds one RoomDatabase for its whole life. The three adapters below are tied to that same
 * database, and every query and transaction runs against it.
 */
public class ChatHistoryDao_Impl(
    private val db: RoomDatabase
) : ChatHistoryDao {
  /**
   * Used only by addChatHistory. For each insert it acquires its compiled INSERT statement, calls
   * bind with the entity, executes it and releases it.
   */
  private val __insertionAdapterOfChatHistory: EntityInsertionAdapter<ChatHistory>

  /**
   * Used only by updateChatHistory. Its handle call binds the entity into the UPDATE and returns
   * how many rows changed.
   */
  private val __updateAdapterOfChatHistory: EntityDeletionOrUpdateAdapter<ChatHistory>

  /**
   * A single compiled DELETE that is reused across calls. Each acquire must be paired with a
   * release, or later calls cannot reuse it.
   */
  private val __preparedStmtOfClearHistoryByUserId: SharedSQLiteStatement

  /**
   * All three helpers need db, so they are created here from the constructor argument and can stay
   * non-null vals.
   */
  init {
    // The column list and the placeholders must follow the same order as bind indices 1 to 21
    // below. Adding a column means changing this SQL, both bind methods, the update SQL and all
    // four readers together.
    this.__insertionAdapterOfChatHistory = object : EntityInsertionAdapter<ChatHistory>(db) {
      // An id of 0 is stored as NULL so that SQLite assigns a new row id
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_history` (`id`,`uuid`,`related_uuid`,`user_id`,`msg_direction`,`content`,`timestamp`,`character_id`,`read_status`,`audio_url`,`audio_duration`,`text_audio_url`,`img_id`,`img_url`,`img_price`,`img_hidden`,`img_job_id`,`server_message_id`,`like_status`,`assistant_video_json`,`assistant_daily_report_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills parameters 1 to 21 from the entity. Nullable text fields are bound as NULL when
      // null, and Int fields are widened with toLong because integer parameters are bound as long.
      public override fun bind(statement: SupportSQLiteStatement, entity: ChatHistory) {
        // A nonzero id is stored as given. For example, an entity with id 42 makes REPLACE delete
        // any existing row with key 42 and write this one in its place.
        statement.bindLong(1, entity.id.toLong())
        val _tmpUuid: String? = entity.uuid
        // A null text value is bound as SQL NULL. Readers later return it as an empty string, so
        // NULL does not survive a read and write-back.
        if (_tmpUuid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUuid)
        }
        val _tmpRelatedUuid: String? = entity.related_uuid
        if (_tmpRelatedUuid == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpRelatedUuid)
        }
        val _tmpUserId: String? = entity.user_id
        if (_tmpUserId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpUserId)
        }
        statement.bindLong(5, entity.msg_direction.toLong())
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpContent)
        }
        // timestamp is already a Long, so it is bound without widening and keeps its full 64-bit
        // range.
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.character_id.toLong())
        statement.bindLong(9, entity.read_status.toLong())
        val _tmpAudioUrl: String? = entity.audio_url
        if (_tmpAudioUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpAudioUrl)
        }
        statement.bindLong(11, entity.audio_duration.toLong())
        val _tmpTextAudioUrl: String? = entity.text_audio_url
        if (_tmpTextAudioUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpTextAudioUrl)
        }
        // The image, price, hidden and job fields are plain Int values, so they are always bound
        // as numbers and never as NULL.
        statement.bindLong(13, entity.img_id.toLong())
        val _tmpImgUrl: String? = entity.img_url
        if (_tmpImgUrl == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpImgUrl)
        }
        statement.bindLong(15, entity.img_price.toLong())
        statement.bindLong(16, entity.img_hidden.toLong())
        statement.bindLong(17, entity.img_job_id.toLong())
        val _tmpServerMessageId: String? = entity.server_message_id
        if (_tmpServerMessageId == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpServerMessageId)
        }
        statement.bindLong(19, entity.like_status.toLong())
        val _tmpAssistantVideoJson: String? = entity.assistant_video_json
        if (_tmpAssistantVideoJson == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpAssistantVideoJson)
        }
        val _tmpAssistantDailyReportJson: String? = entity.assistant_daily_report_json
        if (_tmpAssistantDailyReportJson == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpAssistantDailyReportJson)
        }
      }
    }
    // OR REPLACE means that if the new values break a uniqueness constraint, SQLite deletes the
    // conflicting rows and then applies the update instead of failing.
    this.__updateAdapterOfChatHistory = object : EntityDeletionOrUpdateAdapter<ChatHistory>(db) {
      // There are 22 placeholders: the 21 SET values in insert order, then the id in the WHERE
      // clause.
      public override fun createQuery(): String =
          "UPDATE OR REPLACE `chat_history` SET `id` = ?,`uuid` = ?,`related_uuid` = ?,`user_id` = ?,`msg_direction` = ?,`content` = ?,`timestamp` = ?,`character_id` = ?,`read_status` = ?,`audio_url` = ?,`audio_duration` = ?,`text_audio_url` = ?,`img_id` = ?,`img_url` = ?,`img_price` = ?,`img_hidden` = ?,`img_job_id` = ?,`server_message_id` = ?,`like_status` = ?,`assistant_video_json` = ?,`assistant_daily_report_json` = ? WHERE `id` = ?"

      // Binds parameters 1 to 21 in the same order as the insertion bind. Here the id is bound as
      // is, without nullif, so an entity with id 0 can only match a row whose id is 0.
      public override fun bind(statement: SupportSQLiteStatement, entity: ChatHistory) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUuid)
        }
        val _tmpRelatedUuid: String? = entity.related_uuid
        if (_tmpRelatedUuid == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpRelatedUuid)
        }
        val _tmpUserId: String? = entity.user_id
        if (_tmpUserId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpUserId)
        }
        statement.bindLong(5, entity.msg_direction.toLong())
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpContent)
        }
        statement.bindLong(7, entity.timestamp)
        statement.bindLong(8, entity.character_id.toLong())
        statement.bindLong(9, entity.read_status.toLong())
        val _tmpAudioUrl: String? = entity.audio_url
        if (_tmpAudioUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpAudioUrl)
        }
        statement.bindLong(11, entity.audio_duration.toLong())
        val _tmpTextAudioUrl: String? = entity.text_audio_url
        if (_tmpTextAudioUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpTextAudioUrl)
        }
        statement.bindLong(13, entity.img_id.toLong())
        val _tmpImgUrl: String? = entity.img_url
        if (_tmpImgUrl == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpImgUrl)
        }
        statement.bindLong(15, entity.img_price.toLong())
        statement.bindLong(16, entity.img_hidden.toLong())
        statement.bindLong(17, entity.img_job_id.toLong())
        val _tmpServerMessageId: String? = entity.server_message_id
        if (_tmpServerMessageId == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpServerMessageId)
        }
        statement.bindLong(19, entity.like_status.toLong())
        val _tmpAssistantVideoJson: String? = entity.assistant_video_json
        if (_tmpAssistantVideoJson == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpAssistantVideoJson)
        }
        val _tmpAssistantDailyReportJson: String? = entity.assistant_daily_report_json
        if (_tmpAssistantDailyReportJson == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpAssistantDailyReportJson)
        }
        // Parameter 22 is the WHERE key and uses the same id as parameter 1, so an update never
        // moves a row to another id. An id that matches no row changes nothing, and handle then
        // returns 0.
        statement.bindLong(22, entity.id.toLong())
      }
    }
    // The statement text is fixed here, and clearHistoryByUserId binds user_id each time it runs.
    this.__preparedStmtOfClearHistoryByUserId = object : SharedSQLiteStatement(db) {
      public override fun createQuery(): String = "DELETE FROM chat_history where user_id=?"
    }
  }

  /**
   * The insert runs in its own transaction. setTransactionSuccessful is reached only if insert
   * does not throw, so a failed insert is rolled back when endTransaction runs in finally.
   */
  public override fun addChatHistory(chatHistory: ChatHistory) {
    // This blocking call is rejected when it runs on a coroutine context inherited from a
    // suspending Room transaction but outside that transaction.
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      __insertionAdapterOfChatHistory.insert(chatHistory)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Deletes every row whose user_id equals userId, across all character_id values.
   */
  public override fun clearHistoryByUserId(userId: String) {
    db.assertNotSuspendingTransaction()
    // The shared statement is acquired and bound before the transaction begins. The outer finally
    // releases it even if beginTransaction or the delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfClearHistoryByUserId.acquire()
    var _argIndex: Int = 1
    if (userId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, userId)
    }
    try {
      // beginTransaction sits inside the outer try, so even a failure to start the transaction
      // still releases the statement.
      db.beginTransaction()
      try {
        // The count of deleted rows is discarded, so the caller cannot tell whether any rows were
        // removed.
        _stmt.executeUpdateDelete()
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    } finally {
      // The statement is released only after endTransaction, so it is handed back only once the
      // transaction has finished.
      __preparedStmtOfClearHistoryByUserId.release(_stmt)
    }
  }

  /**
   * Returns every row matching both characterId and userId. The SQL has no ORDER BY, so the order
   * of the list is whatever order SQLite returns.
   */
  public override fun queryAllChatHistory(characterId: Int, userId: String): List<ChatHistory> {
    val _sql: String = "SELECT * FROM chat_history where character_id=? and user_id=?"
    // Takes a pooled query object sized for 2 arguments. The finally block releases it back to the
    // pool after the cursor is closed.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    // Argument 1 is character_id and argument 2 is user_id, matching the order of the placeholders
    // in _sql.
    _stmt.bindLong(_argIndex, characterId.toLong())
    _argIndex = 2
    if (userId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, userId)
    }
    // The check runs after binding but before the query touches the database.
    db.assertNotSuspendingTransaction()
    // maySort is false and no cancellation signal is given, so the query runs to completion. The
    // cursor is closed in finally.
    val _cursor: Cursor = query(db, _stmt, false, null)
    try {
      // Column indexes are looked up by name once per call. If any column is missing, the call
      // throws before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _columnIndexOfRelatedUuid: Int = getColumnIndexOrThrow(_cursor, "related_uuid")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _columnIndexOfMsgDirection: Int = getColumnIndexOrThrow(_cursor, "msg_direction")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_cursor, "character_id")
      val _columnIndexOfReadStatus: Int = getColumnIndexOrThrow(_cursor, "read_status")
      val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audio_url")
      val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_cursor, "audio_duration")
      val _columnIndexOfTextAudioUrl: Int = getColumnIndexOrThrow(_cursor, "text_audio_url")
      val _columnIndexOfImgId: Int = getColumnIndexOrThrow(_cursor, "img_id")
      val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "img_url")
      val _columnIndexOfImgPrice: Int = getColumnIndexOrThrow(_cursor, "img_price")
      val _columnIndexOfImgHidden: Int = getColumnIndexOrThrow(_cursor, "img_hidden")
      val _columnIndexOfImgJobId: Int = getColumnIndexOrThrow(_cursor, "img_job_id")
      val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_cursor, "server_message_id")
      val _columnIndexOfLikeStatus: Int = getColumnIndexOrThrow(_cursor, "like_status")
      val _columnIndexOfAssistantVideoJson: Int = getColumnIndexOrThrow(_cursor, "assistant_video_json")
      val _columnIndexOfAssistantDailyReportJson: Int = getColumnIndexOrThrow(_cursor, "assistant_daily_report_json")
      // The list is sized to the cursor count. No matching rows gives an empty list, not null.
      val _result: MutableList<ChatHistory> = ArrayList<ChatHistory>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: ChatHistory
        val _tmpId: Int
        // id is read with getInt, matching the Int field that bind widened to long.
        _tmpId = _cursor.getInt(_columnIndexOfId)
        // Each nullable text column is checked with isNull first, so a NULL becomes Kotlin null
        // here rather than being passed on as a string.
        val _tmpUuid: String?
        if (_cursor.isNull(_columnIndexOfUuid)) {
          _tmpUuid = null
        } else {
          _tmpUuid = _cursor.getString(_columnIndexOfUuid)
        }
        val _tmpRelatedUuid: String?
        if (_cursor.isNull(_columnIndexOfRelatedUuid)) {
          _tmpRelatedUuid = null
        } else {
          _tmpRelatedUuid = _cursor.getString(_columnIndexOfRelatedUuid)
        }
        val _tmpUserId: String?
        if (_cursor.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getString(_columnIndexOfUserId)
        }
        val _tmpMsgDirection: Int
        _tmpMsgDirection = _cursor.getInt(_columnIndexOfMsgDirection)
        val _tmpContent: String?
        if (_cursor.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _cursor.getString(_columnIndexOfContent)
        }
        val _tmpTimestamp: Long
        // The timestamp is read with getLong so no digits are lost.
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
        val _tmpCharacterId: Int
        _tmpCharacterId = _cursor.getInt(_columnIndexOfCharacterId)
        val _tmpReadStatus: Int
        _tmpReadStatus = _cursor.getInt(_columnIndexOfReadStatus)
        val _tmpAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfAudioUrl)) {
          _tmpAudioUrl = null
        } else {
          _tmpAudioUrl = _cursor.getString(_columnIndexOfAudioUrl)
        }
        val _tmpAudioDuration: Int
        _tmpAudioDuration = _cursor.getInt(_columnIndexOfAudioDuration)
        val _tmpTextAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfTextAudioUrl)) {
          _tmpTextAudioUrl = null
        } else {
          _tmpTextAudioUrl = _cursor.getString(_columnIndexOfTextAudioUrl)
        }
        val _tmpImgId: Int
        _tmpImgId = _cursor.getInt(_columnIndexOfImgId)
        val _tmpImgUrl: String?
        if (_cursor.isNull(_columnIndexOfImgUrl)) {
          _tmpImgUrl = null
        } else {
          _tmpImgUrl = _cursor.getString(_columnIndexOfImgUrl)
        }
        val _tmpImgPrice: Int
        _tmpImgPrice = _cursor.getInt(_columnIndexOfImgPrice)
        val _tmpImgHidden: Int
        _tmpImgHidden = _cursor.getInt(_columnIndexOfImgHidden)
        val _tmpImgJobId: Int
        _tmpImgJobId = _cursor.getInt(_columnIndexOfImgJobId)
        val _tmpServerMessageId: String?
        if (_cursor.isNull(_columnIndexOfServerMessageId)) {
          _tmpServerMessageId = null
        } else {
          _tmpServerMessageId = _cursor.getString(_columnIndexOfServerMessageId)
        }
        val _tmpLikeStatus: Int
        _tmpLikeStatus = _cursor.getInt(_columnIndexOfLikeStatus)
        val _tmpAssistantVideoJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantVideoJson)) {
          _tmpAssistantVideoJson = null
        } else {
          _tmpAssistantVideoJson = _cursor.getString(_columnIndexOfAssistantVideoJson)
        }
        val _tmpAssistantDailyReportJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantDailyReportJson)) {
          _tmpAssistantDailyReportJson = null
        } else {
          _tmpAssistantDailyReportJson = _cursor.getString(_columnIndexOfAssistantDailyReportJson)
        }
        // Arguments are positional, so this order must match ChatHistory's constructor. For
        // example, a row with NULL audio_url yields audio_url = "", and a later updateChatHistory
        // stores '' rather than NULL.
        _item = ChatHistory(_tmpId,_tmpUuid ?: "",_tmpRelatedUuid ?: "",_tmpUserId ?: "",_tmpMsgDirection,_tmpContent ?: "",_tmpTimestamp,_tmpCharacterId,_tmpReadStatus,_tmpAudioUrl ?: "",_tmpAudioDuration,_tmpTextAudioUrl ?: "",_tmpImgId,_tmpImgUrl ?: "",_tmpImgPrice,_tmpImgHidden,_tmpImgJobId,_tmpServerMessageId ?: "",_tmpLikeStatus,_tmpAssistantVideoJson ?: "",_tmpAssistantDailyReportJson ?: "")
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed before the statement goes back to the pool.
      _cursor.close()
      _stmt.release()
    }
  }

  /**
   * Builds one row per character for the user, ordered by timestamp, newest first.
   */
  public override fun getRecentChatList(userId: String): List<ChatHistory> {
    // The inner query keeps only this user's rows, in descending id order. The outer query groups
    // them by character_id and sorts the groups by the timestamp of each group's row. For example,
    // ids 5 and 9 for character 1 and id 7 for character 2 produce two rows.
    val _sql: String = "select a.* from (select * from chat_history where user_id=? order by id desc) a group by character_id order by timestamp desc"
    // The query has one argument, user_id.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (userId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, userId)
    }
    db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(db, _stmt, false, null)
    try {
      // The table is read through the alias a.*, but the column names are unchanged, so the same
      // name lookups as in queryAllChatHistory apply.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _columnIndexOfRelatedUuid: Int = getColumnIndexOrThrow(_cursor, "related_uuid")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _columnIndexOfMsgDirection: Int = getColumnIndexOrThrow(_cursor, "msg_direction")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_cursor, "character_id")
      val _columnIndexOfReadStatus: Int = getColumnIndexOrThrow(_cursor, "read_status")
      val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audio_url")
      val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_cursor, "audio_duration")
      val _columnIndexOfTextAudioUrl: Int = getColumnIndexOrThrow(_cursor, "text_audio_url")
      val _columnIndexOfImgId: Int = getColumnIndexOrThrow(_cursor, "img_id")
      val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "img_url")
      val _columnIndexOfImgPrice: Int = getColumnIndexOrThrow(_cursor, "img_price")
      val _columnIndexOfImgHidden: Int = getColumnIndexOrThrow(_cursor, "img_hidden")
      val _columnIndexOfImgJobId: Int = getColumnIndexOrThrow(_cursor, "img_job_id")
      val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_cursor, "server_message_id")
      val _columnIndexOfLikeStatus: Int = getColumnIndexOrThrow(_cursor, "like_status")
      val _columnIndexOfAssistantVideoJson: Int = getColumnIndexOrThrow(_cursor, "assistant_video_json")
      val _columnIndexOfAssistantDailyReportJson: Int = getColumnIndexOrThrow(_cursor, "assistant_daily_report_json")
      // As in queryAllChatHistory, the list is sized to the number of groups. A user with no rows
      // gets an empty list.
      val _result: MutableList<ChatHistory> = ArrayList<ChatHistory>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: ChatHistory
        val _tmpId: Int
        _tmpId = _cursor.getInt(_columnIndexOfId)
        val _tmpUuid: String?
        if (_cursor.isNull(_columnIndexOfUuid)) {
          _tmpUuid = null
        } else {
          _tmpUuid = _cursor.getString(_columnIndexOfUuid)
        }
        val _tmpRelatedUuid: String?
        if (_cursor.isNull(_columnIndexOfRelatedUuid)) {
          _tmpRelatedUuid = null
        } else {
          _tmpRelatedUuid = _cursor.getString(_columnIndexOfRelatedUuid)
        }
        val _tmpUserId: String?
        if (_cursor.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getString(_columnIndexOfUserId)
        }
        val _tmpMsgDirection: Int
        _tmpMsgDirection = _cursor.getInt(_columnIndexOfMsgDirection)
        val _tmpContent: String?
        if (_cursor.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _cursor.getString(_columnIndexOfContent)
        }
        val _tmpTimestamp: Long
        // The timestamp read here is the value the outer ORDER BY sorted on.
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
        val _tmpCharacterId: Int
        _tmpCharacterId = _cursor.getInt(_columnIndexOfCharacterId)
        val _tmpReadStatus: Int
        _tmpReadStatus = _cursor.getInt(_columnIndexOfReadStatus)
        val _tmpAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfAudioUrl)) {
          _tmpAudioUrl = null
        } else {
          _tmpAudioUrl = _cursor.getString(_columnIndexOfAudioUrl)
        }
        val _tmpAudioDuration: Int
        _tmpAudioDuration = _cursor.getInt(_columnIndexOfAudioDuration)
        val _tmpTextAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfTextAudioUrl)) {
          _tmpTextAudioUrl = null
        } else {
          _tmpTextAudioUrl = _cursor.getString(_columnIndexOfTextAudioUrl)
        }
        val _tmpImgId: Int
        _tmpImgId = _cursor.getInt(_columnIndexOfImgId)
        val _tmpImgUrl: String?
        if (_cursor.isNull(_columnIndexOfImgUrl)) {
          _tmpImgUrl = null
        } else {
          _tmpImgUrl = _cursor.getString(_columnIndexOfImgUrl)
        }
        val _tmpImgPrice: Int
        _tmpImgPrice = _cursor.getInt(_columnIndexOfImgPrice)
        val _tmpImgHidden: Int
        _tmpImgHidden = _cursor.getInt(_columnIndexOfImgHidden)
        val _tmpImgJobId: Int
        _tmpImgJobId = _cursor.getInt(_columnIndexOfImgJobId)
        val _tmpServerMessageId: String?
        if (_cursor.isNull(_columnIndexOfServerMessageId)) {
          _tmpServerMessageId = null
        } else {
          _tmpServerMessageId = _cursor.getString(_columnIndexOfServerMessageId)
        }
        val _tmpLikeStatus: Int
        _tmpLikeStatus = _cursor.getInt(_columnIndexOfLikeStatus)
        val _tmpAssistantVideoJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantVideoJson)) {
          _tmpAssistantVideoJson = null
        } else {
          _tmpAssistantVideoJson = _cursor.getString(_columnIndexOfAssistantVideoJson)
        }
        val _tmpAssistantDailyReportJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantDailyReportJson)) {
          _tmpAssistantDailyReportJson = null
        } else {
          _tmpAssistantDailyReportJson = _cursor.getString(_columnIndexOfAssistantDailyReportJson)
        }
        // Uses the same positional mapping and NULL-to-empty-string rule as queryAllChatHistory.
        _item = ChatHistory(_tmpId,_tmpUuid ?: "",_tmpRelatedUuid ?: "",_tmpUserId ?: "",_tmpMsgDirection,_tmpContent ?: "",_tmpTimestamp,_tmpCharacterId,_tmpReadStatus,_tmpAudioUrl ?: "",_tmpAudioDuration,_tmpTextAudioUrl ?: "",_tmpImgId,_tmpImgUrl ?: "",_tmpImgPrice,_tmpImgHidden,_tmpImgJobId,_tmpServerMessageId ?: "",_tmpLikeStatus,_tmpAssistantVideoJson ?: "",_tmpAssistantDailyReportJson ?: "")
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed before the pooled query is released.
      _cursor.close()
      _stmt.release()
    }
  }

  /**
   * Looks up a message by uuid. If no row matches, it returns null. If several rows share the
   * uuid, only the first row the cursor yields is used.
   */
  public override fun queryChatHistoryByUUID(uuid: String): ChatHistory? {
    val _sql: String = "SELECT * FROM chat_history where uuid=?"
    // The query has one argument, uuid.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (uuid == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, uuid)
    }
    db.assertNotSuspendingTransaction()
    // The whole result is queried, but at most one row is read from it.
    val _cursor: Cursor = query(db, _stmt, false, null)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _columnIndexOfRelatedUuid: Int = getColumnIndexOrThrow(_cursor, "related_uuid")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _columnIndexOfMsgDirection: Int = getColumnIndexOrThrow(_cursor, "msg_direction")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_cursor, "character_id")
      val _columnIndexOfReadStatus: Int = getColumnIndexOrThrow(_cursor, "read_status")
      val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audio_url")
      val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_cursor, "audio_duration")
      val _columnIndexOfTextAudioUrl: Int = getColumnIndexOrThrow(_cursor, "text_audio_url")
      val _columnIndexOfImgId: Int = getColumnIndexOrThrow(_cursor, "img_id")
      val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "img_url")
      val _columnIndexOfImgPrice: Int = getColumnIndexOrThrow(_cursor, "img_price")
      val _columnIndexOfImgHidden: Int = getColumnIndexOrThrow(_cursor, "img_hidden")
      val _columnIndexOfImgJobId: Int = getColumnIndexOrThrow(_cursor, "img_job_id")
      val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_cursor, "server_message_id")
      val _columnIndexOfLikeStatus: Int = getColumnIndexOrThrow(_cursor, "like_status")
      val _columnIndexOfAssistantVideoJson: Int = getColumnIndexOrThrow(_cursor, "assistant_video_json")
      val _columnIndexOfAssistantDailyReportJson: Int = getColumnIndexOrThrow(_cursor, "assistant_daily_report_json")
      // Stays null unless moveToFirst finds a row.
      val _result: ChatHistory?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_columnIndexOfId)
        val _tmpUuid: String?
        if (_cursor.isNull(_columnIndexOfUuid)) {
          _tmpUuid = null
        } else {
          _tmpUuid = _cursor.getString(_columnIndexOfUuid)
        }
        val _tmpRelatedUuid: String?
        if (_cursor.isNull(_columnIndexOfRelatedUuid)) {
          _tmpRelatedUuid = null
        } else {
          _tmpRelatedUuid = _cursor.getString(_columnIndexOfRelatedUuid)
        }
        val _tmpUserId: String?
        if (_cursor.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getString(_columnIndexOfUserId)
        }
        val _tmpMsgDirection: Int
        _tmpMsgDirection = _cursor.getInt(_columnIndexOfMsgDirection)
        val _tmpContent: String?
        if (_cursor.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _cursor.getString(_columnIndexOfContent)
        }
        val _tmpTimestamp: Long
        // The timestamp is read with getLong, as in the list readers.
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
        val _tmpCharacterId: Int
        _tmpCharacterId = _cursor.getInt(_columnIndexOfCharacterId)
        val _tmpReadStatus: Int
        _tmpReadStatus = _cursor.getInt(_columnIndexOfReadStatus)
        val _tmpAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfAudioUrl)) {
          _tmpAudioUrl = null
        } else {
          _tmpAudioUrl = _cursor.getString(_columnIndexOfAudioUrl)
        }
        val _tmpAudioDuration: Int
        _tmpAudioDuration = _cursor.getInt(_columnIndexOfAudioDuration)
        val _tmpTextAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfTextAudioUrl)) {
          _tmpTextAudioUrl = null
        } else {
          _tmpTextAudioUrl = _cursor.getString(_columnIndexOfTextAudioUrl)
        }
        val _tmpImgId: Int
        _tmpImgId = _cursor.getInt(_columnIndexOfImgId)
        val _tmpImgUrl: String?
        if (_cursor.isNull(_columnIndexOfImgUrl)) {
          _tmpImgUrl = null
        } else {
          _tmpImgUrl = _cursor.getString(_columnIndexOfImgUrl)
        }
        val _tmpImgPrice: Int
        _tmpImgPrice = _cursor.getInt(_columnIndexOfImgPrice)
        val _tmpImgHidden: Int
        _tmpImgHidden = _cursor.getInt(_columnIndexOfImgHidden)
        val _tmpImgJobId: Int
        _tmpImgJobId = _cursor.getInt(_columnIndexOfImgJobId)
        val _tmpServerMessageId: String?
        if (_cursor.isNull(_columnIndexOfServerMessageId)) {
          _tmpServerMessageId = null
        } else {
          _tmpServerMessageId = _cursor.getString(_columnIndexOfServerMessageId)
        }
        val _tmpLikeStatus: Int
        _tmpLikeStatus = _cursor.getInt(_columnIndexOfLikeStatus)
        val _tmpAssistantVideoJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantVideoJson)) {
          _tmpAssistantVideoJson = null
        } else {
          _tmpAssistantVideoJson = _cursor.getString(_columnIndexOfAssistantVideoJson)
        }
        val _tmpAssistantDailyReportJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantDailyReportJson)) {
          _tmpAssistantDailyReportJson = null
        } else {
          _tmpAssistantDailyReportJson = _cursor.getString(_columnIndexOfAssistantDailyReportJson)
        }
        // Uses the same field order and NULL-to-empty-string rule as the list readers.
        _result = ChatHistory(_tmpId,_tmpUuid ?: "",_tmpRelatedUuid ?: "",_tmpUserId ?: "",_tmpMsgDirection,_tmpContent ?: "",_tmpTimestamp,_tmpCharacterId,_tmpReadStatus,_tmpAudioUrl ?: "",_tmpAudioDuration,_tmpTextAudioUrl ?: "",_tmpImgId,_tmpImgUrl ?: "",_tmpImgPrice,_tmpImgHidden,_tmpImgJobId,_tmpServerMessageId ?: "",_tmpLikeStatus,_tmpAssistantVideoJson ?: "",_tmpAssistantDailyReportJson ?: "")
      } else {
        // No matching row is not an error; the caller gets null.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      // The pooled query is released after the cursor is closed, whether or not a row was found.
      _stmt.release()
    }
  }

  /**
   * Same shape as queryChatHistoryByUUID, but it matches on server_message_id. It returns the
   * first matching row, or null when none matches.
   */
  public override fun queryChatHistoryByServerMessageId(serverMessageId: String): ChatHistory? {
    val _sql: String = "SELECT * FROM chat_history where server_message_id=?"
    // The query has one argument, server_message_id.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (serverMessageId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, serverMessageId)
    }
    db.assertNotSuspendingTransaction()
    // Only the first row of this cursor is ever read.
    val _cursor: Cursor = query(db, _stmt, false, null)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
      val _columnIndexOfRelatedUuid: Int = getColumnIndexOrThrow(_cursor, "related_uuid")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
      val _columnIndexOfMsgDirection: Int = getColumnIndexOrThrow(_cursor, "msg_direction")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_cursor, "character_id")
      val _columnIndexOfReadStatus: Int = getColumnIndexOrThrow(_cursor, "read_status")
      val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_cursor, "audio_url")
      val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_cursor, "audio_duration")
      val _columnIndexOfTextAudioUrl: Int = getColumnIndexOrThrow(_cursor, "text_audio_url")
      val _columnIndexOfImgId: Int = getColumnIndexOrThrow(_cursor, "img_id")
      val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "img_url")
      val _columnIndexOfImgPrice: Int = getColumnIndexOrThrow(_cursor, "img_price")
      val _columnIndexOfImgHidden: Int = getColumnIndexOrThrow(_cursor, "img_hidden")
      val _columnIndexOfImgJobId: Int = getColumnIndexOrThrow(_cursor, "img_job_id")
      val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_cursor, "server_message_id")
      val _columnIndexOfLikeStatus: Int = getColumnIndexOrThrow(_cursor, "like_status")
      val _columnIndexOfAssistantVideoJson: Int = getColumnIndexOrThrow(_cursor, "assistant_video_json")
      val _columnIndexOfAssistantDailyReportJson: Int = getColumnIndexOrThrow(_cursor, "assistant_daily_report_json")
      val _result: ChatHistory?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_columnIndexOfId)
        val _tmpUuid: String?
        if (_cursor.isNull(_columnIndexOfUuid)) {
          _tmpUuid = null
        } else {
          _tmpUuid = _cursor.getString(_columnIndexOfUuid)
        }
        val _tmpRelatedUuid: String?
        if (_cursor.isNull(_columnIndexOfRelatedUuid)) {
          _tmpRelatedUuid = null
        } else {
          _tmpRelatedUuid = _cursor.getString(_columnIndexOfRelatedUuid)
        }
        val _tmpUserId: String?
        if (_cursor.isNull(_columnIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getString(_columnIndexOfUserId)
        }
        val _tmpMsgDirection: Int
        _tmpMsgDirection = _cursor.getInt(_columnIndexOfMsgDirection)
        val _tmpContent: String?
        if (_cursor.isNull(_columnIndexOfContent)) {
          _tmpContent = null
        } else {
          _tmpContent = _cursor.getString(_columnIndexOfContent)
        }
        val _tmpTimestamp: Long
        // The timestamp is read with getLong, so its full range is kept.
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
        val _tmpCharacterId: Int
        _tmpCharacterId = _cursor.getInt(_columnIndexOfCharacterId)
        val _tmpReadStatus: Int
        _tmpReadStatus = _cursor.getInt(_columnIndexOfReadStatus)
        val _tmpAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfAudioUrl)) {
          _tmpAudioUrl = null
        } else {
          _tmpAudioUrl = _cursor.getString(_columnIndexOfAudioUrl)
        }
        val _tmpAudioDuration: Int
        _tmpAudioDuration = _cursor.getInt(_columnIndexOfAudioDuration)
        val _tmpTextAudioUrl: String?
        if (_cursor.isNull(_columnIndexOfTextAudioUrl)) {
          _tmpTextAudioUrl = null
        } else {
          _tmpTextAudioUrl = _cursor.getString(_columnIndexOfTextAudioUrl)
        }
        val _tmpImgId: Int
        _tmpImgId = _cursor.getInt(_columnIndexOfImgId)
        val _tmpImgUrl: String?
        if (_cursor.isNull(_columnIndexOfImgUrl)) {
          _tmpImgUrl = null
        } else {
          _tmpImgUrl = _cursor.getString(_columnIndexOfImgUrl)
        }
        val _tmpImgPrice: Int
        _tmpImgPrice = _cursor.getInt(_columnIndexOfImgPrice)
        val _tmpImgHidden: Int
        _tmpImgHidden = _cursor.getInt(_columnIndexOfImgHidden)
        val _tmpImgJobId: Int
        _tmpImgJobId = _cursor.getInt(_columnIndexOfImgJobId)
        val _tmpServerMessageId: String?
        if (_cursor.isNull(_columnIndexOfServerMessageId)) {
          _tmpServerMessageId = null
        } else {
          _tmpServerMessageId = _cursor.getString(_columnIndexOfServerMessageId)
        }
        val _tmpLikeStatus: Int
        _tmpLikeStatus = _cursor.getInt(_columnIndexOfLikeStatus)
        val _tmpAssistantVideoJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantVideoJson)) {
          _tmpAssistantVideoJson = null
        } else {
          _tmpAssistantVideoJson = _cursor.getString(_columnIndexOfAssistantVideoJson)
        }
        val _tmpAssistantDailyReportJson: String?
        if (_cursor.isNull(_columnIndexOfAssistantDailyReportJson)) {
          _tmpAssistantDailyReportJson = null
        } else {
          _tmpAssistantDailyReportJson = _cursor.getString(_columnIndexOfAssistantDailyReportJson)
        }
        // Every text field read as NULL comes back as an empty string, server_message_id included.
        _result = ChatHistory(_tmpId,_tmpUuid ?: "",_tmpRelatedUuid ?: "",_tmpUserId ?: "",_tmpMsgDirection,_tmpContent ?: "",_tmpTimestamp,_tmpCharacterId,_tmpReadStatus,_tmpAudioUrl ?: "",_tmpAudioDuration,_tmpTextAudioUrl ?: "",_tmpImgId,_tmpImgUrl ?: "",_tmpImgPrice,_tmpImgHidden,_tmpImgJobId,_tmpServerMessageId ?: "",_tmpLikeStatus,_tmpAssistantVideoJson ?: "",_tmpAssistantDailyReportJson ?: "")
      } else {
        // No matching row gives null.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _stmt.release()
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with entity.id exists and 0 when none does.
   * The update runs in its own transaction.
   */
  public override fun updateChatHistory(chatHistory: ChatHistory): Int {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      // If handle throws, setTransactionSuccessful is skipped, so endTransaction rolls the change
      // back.
      val _result: Int = __updateAdapterOfChatHistory.handle(chatHistory)
      db.setTransactionSuccessful()
      // Returning inside try still runs finally. Because the transaction was marked successful,
      // endTransaction commits it.
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Holds getRequiredConverters, which is reachable as a static method through JvmStatic.
   */
  public companion object {
    /**
     * Returns an empty list, meaning this DAO needs no type converter classes.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
