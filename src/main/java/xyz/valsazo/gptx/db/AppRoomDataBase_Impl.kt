/*
 * Supplies the concrete Room database. It builds the SQLite open helper around an open delegate,
 * tracks the two chat tables for changes, and lists the migrations and converter requirements. It
 * also creates each DAO once, on first request, from any thread.
 */
package xyz.valsazo.gptx.db

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import delegate.DatabaseOpenDelegate
import migration.DatabaseMigration
import xyz.valsazo.gptx.db.dao.ChatHistoryDao
import xyz.valsazo.gptx.db.dao.ChatHistoryDao_Impl
import xyz.valsazo.gptx.db.dao.PlotsChatHistoryDao
import xyz.valsazo.gptx.db.dao.PlotsChatHistoryDao_Impl

class AppRoomDataBase_Impl : AppRoomDataBase() {
  /**
   * Volatile so that the unlocked read in chatHistoryDao sees a DAO published by another thread;
   * it stays null until first requested.
   */
  @JvmField
  @Volatile
  var _chatHistoryDao: ChatHistoryDao_Impl? = null

  @JvmField
  @Volatile
  var _plotsChatHistoryDao: PlotsChatHistoryDao_Impl? = null

  /**
   * There are no shadow tables or views, so observers are told only about writes to chat_history
   * and plots_chat_history.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_history", "plots_chat_history")
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The same identity hash is passed for both the current check and the legacy check.
    val _openCallback = RoomOpenHelper(config, DatabaseOpenDelegate(this), DatabaseOpenDelegate.IDENTITY_HASH, DatabaseOpenDelegate.IDENTITY_HASH)
    val context: Context = config.context
    val _configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false)
    // The builder hands in FrameworkSQLiteOpenHelperFactory.
    return config.sqliteOpenHelperFactory.create(_configuration)
  }

  override fun clearAllTables() {
    // Calling this on the main thread throws, because deleting in a transaction blocks.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // Both deletes commit together. If either throws, setTransactionSuccessful is skipped and
      // endTransaction in the finally rolls both back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `chat_history`")
      _db.execSQL("DELETE FROM `plots_chat_history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList()
    _autoMigrations.add(DatabaseMigration(0))
    _autoMigrations.add(DatabaseMigration(1))
    _autoMigrations.add(DatabaseMigration(2))
    _autoMigrations.add(DatabaseMigration(3))
    _autoMigrations.add(DatabaseMigration(4))
    _autoMigrations.add(DatabaseMigration(5))
    return _autoMigrations
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // The set is empty, so the builder need not be given any auto-migration spec.
    return HashSet()
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // Each DAO interface maps to the converter classes its implementation needs.
    _typeConvertersMap.put(ChatHistoryDao::class.java, ChatHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlotsChatHistoryDao::class.java, PlotsChatHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  // Each DAO is created once, with double-checked locking on the database.
  override fun chatHistoryDao(): ChatHistoryDao {
    _chatHistoryDao?.let { return it }
    return synchronized(this) {
      // The field is checked again under the lock because another thread may have created it after
      // the unlocked read. The !! below cannot fail, since the field is set inside the same lock.
      if (_chatHistoryDao == null) {
        _chatHistoryDao = ChatHistoryDao_Impl(this)
      }
      _chatHistoryDao!!
    }
  }

  override fun plotsChatHistoryDao(): PlotsChatHistoryDao {
    _plotsChatHistoryDao?.let { return it }
    return synchronized(this) {
      if (_plotsChatHistoryDao == null) {
        _plotsChatHistoryDao = PlotsChatHistoryDao_Impl(this)
      }
      _plotsChatHistoryDao!!
    }
  }
}
