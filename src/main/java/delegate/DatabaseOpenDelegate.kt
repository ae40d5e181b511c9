package delegate

import androidx.room.RoomDatabase
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.security.MessageDigest

/**
 * Room's open delegate for AppRoomDataBase: creates the chat_history and plots_chat_history tables
 * that the DAOs bind and read by name, and Room's master table with the schema's identity hash.
 */
class DatabaseOpenDelegate(database: RoomDatabase) : RoomOpenHelper.Delegate(VERSION) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES.keys) {
            db.execSQL(createTableSql(table))
        }
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES.keys) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    // After migrating, every table must hold every column that the DAOs read.
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for ((table, columns) in TABLES) {
            val found = TableInfo.read(db, table).columns.keys
            val missing = columns.map { it.first } - found
            if (missing.isNotEmpty()) {
                return RoomOpenHelper.ValidationResult(false, "$table lacks $missing")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    // No DAO observes a table, so the invalidation tracker is left unstarted.
    override fun onOpen(db: SupportSQLiteDatabase) {
    }

    companion object {
        /** Six auto migrations lead from version 1 to this one. */
        const val VERSION = 7

        private val TEXT_COLUMNS = setOf(
            "uuid", "related_uuid", "user_id", "content", "plots_id", "audio_url", "text_audio_url",
            "img_url", "server_message_id", "assistant_video_json", "assistant_daily_report_json"
        )

        /**
         * Columns of each table in entity order. Text may be NULL (the DAOs read NULL as ""), the
         * rest are NOT NULL with the entity's default, so a migration can add them to old rows.
         */
        @JvmField
        val TABLES: Map<String, List<Pair<String, String>>> = linkedMapOf(
            "chat_history" to columns(
                "uuid", "related_uuid", "user_id", "msg_direction", "content", "timestamp",
                "character_id", "read_status", "audio_url", "audio_duration", "text_audio_url",
                "img_id", "img_url", "img_price", "img_hidden", "img_job_id", "server_message_id",
                "like_status", "assistant_video_json", "assistant_daily_report_json"
            ),
            "plots_chat_history" to columns(
                "uuid", "related_uuid", "user_id", "msg_direction", "content", "timestamp",
                "character_id", "plots_id", "read_status", "audio_url", "audio_duration",
                "text_audio_url", "img_id", "img_url", "img_price", "img_hidden", "img_job_id",
                "server_message_id", "like_status"
            )
        )

        /** Changes whenever a table or column changes, so Room refuses a database of another schema. */
        @JvmField
        val IDENTITY_HASH: String = MessageDigest.getInstance("MD5")
            .digest(TABLES.toString().toByteArray())
            .joinToString("") { "%02x".format(it) }

        @JvmStatic
        fun createTableSql(table: String): String = "CREATE TABLE IF NOT EXISTS `$table` (" +
            TABLES.getValue(table).joinToString(", ") { (name, type) -> "`$name` $type" } + ")"

        private fun columns(vararg names: String): List<Pair<String, String>> =
            listOf("id" to "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL") + names.map { name ->
                name to when {
                    name in TEXT_COLUMNS -> "TEXT"
                    name == "img_job_id" -> "INTEGER NOT NULL DEFAULT -1"
                    else -> "INTEGER NOT NULL DEFAULT 0"
                }
            }
    }
}
