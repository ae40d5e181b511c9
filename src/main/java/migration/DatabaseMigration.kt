package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import delegate.DatabaseOpenDelegate

/**
 * The auto migration numbered [step]: from version step + 1 to step + 2. Each one brings the
 * tables up to the current columns by adding those that the older table lacks, so a database of
 * any earlier version ends with the schema that DatabaseOpenDelegate creates.
 */
class DatabaseMigration(step: Int) : Migration(step + 1, step + 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        for ((table, columns) in DatabaseOpenDelegate.TABLES) {
            val existing = HashSet<String>()
            db.query("PRAGMA table_info(`$table`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex))
                }
            }
            if (existing.isEmpty()) {
                db.execSQL(DatabaseOpenDelegate.createTableSql(table))
                continue
            }
            for ((name, type) in columns) {
                if (name !in existing) {
                    db.execSQL("ALTER TABLE `$table` ADD COLUMN `$name` $type")
                }
            }
        }
    }
}
