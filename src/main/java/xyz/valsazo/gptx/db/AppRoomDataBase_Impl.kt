package xyz.valsazo.gptx.db

import android.content.Context
import com.google.common.reflect.z_2
import d4.c_2
import d4.m_2
import d4.v_2
import delegate.DatabaseOpenDelegate
import h4.e_2
import migration.DatabaseMigration
import xyz.valsazo.gptx.db.dao.ChatHistoryDao
import xyz.valsazo.gptx.db.dao.ChatHistoryDao_Impl
import xyz.valsazo.gptx.db.dao.PlotsChatHistoryDao
import xyz.valsazo.gptx.db.dao.PlotsChatHistoryDao_Impl

class AppRoomDataBase_Impl : AppRoomDataBase() {
  @JvmField
  @Volatile
  var _chatHistoryDao: ChatHistoryDao_Impl? = null

  @JvmField
  @Volatile
  var _plotsChatHistoryDao: PlotsChatHistoryDao_Impl? = null

  /**
   * No shadow tables or views; only chat_history and plots_chat_history are passed.
   */
  override fun d(): m_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return m_2(this, _shadowTablesMap, _viewTables, "chat_history", "plots_chat_history")
  }

  override fun e(config: c_2): e_2 {
    val _openCallback = v_2(config, DatabaseOpenDelegate(this))
    val context: Context = config.a
    val _configuration = h4.c_2(context, config.b, _openCallback)
    // config.c must be a z_2, or the cast throws ClassCastException.
    return (config.c as z_2).L(_configuration)
  }

  override fun f(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<DatabaseMigration> {
    val _autoMigrations: ArrayList<DatabaseMigration> = ArrayList()
    // Six migrations, numbered 0 through 5, added in ascending order.
    _autoMigrations.add(DatabaseMigration(0))
    _autoMigrations.add(DatabaseMigration(1))
    _autoMigrations.add(DatabaseMigration(2))
    _autoMigrations.add(DatabaseMigration(3))
    _autoMigrations.add(DatabaseMigration(4))
    _autoMigrations.add(DatabaseMigration(5))
    return _autoMigrations
  }

  override fun h(): Set<Class<*>> {
    return HashSet()
  }

  override fun i(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // Keyed by DAO interface, each mapped to the converters its implementation reports.
    _typeConvertersMap.put(ChatHistoryDao::class.java, ChatHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlotsChatHistoryDao::class.java, PlotsChatHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  // Each DAO is created once, with double-checked locking on the database.
  override fun chatHistoryDao(): ChatHistoryDao {
    // Fast path: the volatile read returns an existing DAO without locking.
    _chatHistoryDao?.let { return it }
    return synchronized(this) {
      // Re-checked under the lock so racing callers never build two instances.
      if (_chatHistoryDao == null) {
        _chatHistoryDao = ChatHistoryDao_Impl(this)
      }
      _chatHistoryDao!!
    }
  }

  override fun plotsChatHistoryDao(): PlotsChatHistoryDao {
    // Same once-only creation as chatHistoryDao.
    _plotsChatHistoryDao?.let { return it }
    return synchronized(this) {
      if (_plotsChatHistoryDao == null) {
        _plotsChatHistoryDao = PlotsChatHistoryDao_Impl(this)
      }
      _plotsChatHistoryDao!!
    }
  }
}
