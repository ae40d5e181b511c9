// JournalMode.resolve is internal to the Room runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.room.RoomDatabase
import com.google.common.reflect.z_2
import com.stripe.android.paymentsheet.forms.b_2
import executor.TaskExecutors
import migration.VersionMigration
import xyz.valsazo.gptx.AppGlobals
import org.bouncycastle.util.d_2
import persistence.AutoClosingOpenHelper
import persistence.BaseDatabase
import persistence.CopyOpenHelper
import persistence.DatabaseConfig
import java.util.ArrayDeque
import java.util.BitSet
import xyz.valsazo.gptx.db.AppRoomDataBase

/**
 * Builds the Room database for gptx.db once, on the first read of INSTANCE, by doing a Room
 * builder's work step by step. It configures the database and creates the generated _Impl class.
 * It then attaches the open helper and matches auto-migration specs and type converters against
 * what the database requires.
 */
object AppDatabaseBuilder {
    val INSTANCE by lazy { build() }

    private fun build(): AppRoomDataBase {
        val context = AppGlobals.context
        if ("gptx.db".isBlank()) {
            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
        }
        // Only DatabaseCallback.INSTANCE is registered, and the converter and spec lists stay
        // empty, so the matching loops below pass only if the database requires none.
        val callbacks = ArrayList<Any>()
        val typeConverters = ArrayList<Any>()
        val autoMigrationSpecs = ArrayList<Any>()
        val journalMode = RoomDatabase.JournalMode.AUTOMATIC
        val migrationContainer = b_2()
        val migrationsNotRequiredFrom = LinkedHashSet<Int>()
        callbacks.add(DatabaseCallback.INSTANCE)
        val migrations = arrayOf<VersionMigration>()
        val migrationStartAndEndVersions = HashSet<Int>()
        migrationContainer.a(*migrations)
        val executor = TaskExecutors.backgroundExecutor
        // Rejects a version that is both a migration endpoint and a start version for destructive
        // fallback; with both sets empty, nothing is rejected.
        for (version in migrationStartAndEndVersions) {
            if (migrationsNotRequiredFrom.contains(version)) {
                throw IllegalArgumentException("Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version")
            }
        }
        // The background executor fills both executor slots, and resolve turns AUTOMATIC into a
        // concrete journal mode for this device before the write-ahead check below reads it.
        val config = DatabaseConfig(
            context, "gptx.db", z_2(), migrationContainer, callbacks, true,
            journalMode.resolve(context), executor, executor,
            false, true, migrationsNotRequiredFrom, typeConverters, autoMigrationSpecs
        )

        // Look up the generated <Name>_Impl class next to the database class
        val fullPackage = AppRoomDataBase::class.java.getPackage()!!.name
        // Example: for package a.b and nested class a.b.Outer.Db, the name becomes "Outer.Db" and
        // then "Outer_Db_Impl". It is loaded as a.b.Outer_Db_Impl. For this top-level class, the
        // result is xyz.valsazo.gptx.db.AppRoomDataBase_Impl.
        var canonicalName = AppRoomDataBase::class.java.canonicalName!!
        if (fullPackage.isNotEmpty()) {
            // The +1 also drops the dot that follows the package name.
            canonicalName = canonicalName.substring(fullPackage.length + 1)
        }
        val implName = canonicalName.replace('.', '_') + "_Impl"
        // Loading with initialize set to true runs the class's static initializers, and a
        // no-argument constructor is needed. Exceptions other than the three caught below
        // propagate unwrapped.
        val instance = try {
            Class.forName(
                if (fullPackage.isEmpty()) implName else "$fullPackage.$implName",
                true,
                AppRoomDataBase::class.java.classLoader
            ).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("Cannot find implementation for " + AppRoomDataBase::class.java.canonicalName + ". " + implName + " does not exist")
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor " + AppRoomDataBase::class.java.canonicalName)
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to create an instance of " + AppRoomDataBase::class.java.canonicalName)
        }
        val database = instance as BaseDatabase

        // createOpenHelper receives the finished config, and the helper is stored before anything
        // below calls openHelper().
        database.internalOpenHelper = database.createOpenHelper(config)
        val requiredAutoMigrationSpecs = database.requiredAutoMigrationSpecs()
        val usedSpecs = BitSet()
        // Each required spec class is matched to the last provided instance assignable to it,
        // searching from the end, and the match marks that index as used. Example: with S required
        // and [S1, S2] provided, both subclassing S, index 1 is picked and index 0 stays unused,
        // which the next loop rejects.
        for (spec in requiredAutoMigrationSpecs) {
            var foundIndex = -1
            for (providedIndex in config.autoMigrationSpecs.indices.reversed()) {
                if (spec.isAssignableFrom(config.autoMigrationSpecs[providedIndex].javaClass)) {
                    usedSpecs.set(providedIndex)
                    foundIndex = providedIndex
                    break
                }
            }
            if (foundIndex < 0) {
                throw IllegalArgumentException("A required auto migration spec (" + spec.canonicalName + ") is missing in the database configuration.")
            }
            database.autoMigrationSpecs[spec] = config.autoMigrationSpecs[foundIndex]
        }
        // Every provided spec must have matched at least one required spec.
        for (providedIndex in config.autoMigrationSpecs.indices.reversed()) {
            if (!usedSpecs.get(providedIndex)) {
                throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
            }
        }
        // A generated auto migration is added only when the container has no migration with the
        // same start and end version, so an already registered migration takes precedence.
        for (autoMigration in database.autoMigrations(database.autoMigrationSpecs)) {
            val container = config.migrationContainer
            val migrationsByStart = container.a
            if (migrationsByStart.containsKey(autoMigration.startVersion)) {
                val migrationsByEnd = migrationsByStart[autoMigration.startVersion] ?: emptyMap()
                if (migrationsByEnd.containsKey(autoMigration.endVersion)) {
                    continue
                }
            }
            container.a(autoMigration)
        }
        BaseDatabase.unwrapOpenHelper(CopyOpenHelper::class.java, database.openHelper())
        BaseDatabase.unwrapOpenHelper(AutoClosingOpenHelper::class.java, database.openHelper())
        // Write-ahead logging is enabled only when the config's journal mode equals
        // WRITE_AHEAD_LOGGING.
        val writeAheadLogging = config.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
        database.openHelper().setWriteAheadLoggingEnabled(writeAheadLogging)
        database.callbacks = config.callbacks
        database.queryExecutor = config.queryExecutor
        // transaction executor queue, left unused
        ArrayDeque<Any>()
        database.allowMainThreadQueries = config.allowMainThreadQueries

        val requiredTypeConverters = database.requiredTypeConverters()
        val usedConverters = BitSet()
        // Uses the same last-match search as for specs, run for each converter class a DAO
        // requires. One provided converter may serve several DAOs, and a missing one throws with
        // the DAO named.
        for ((daoClass, converterClasses) in requiredTypeConverters) {
            for (converterClass in converterClasses) {
                var foundIndex = -1
                for (providedIndex in config.typeConverters.indices.reversed()) {
                    if (converterClass.isAssignableFrom(config.typeConverters[providedIndex].javaClass)) {
                        usedConverters.set(providedIndex)
                        foundIndex = providedIndex
                        break
                    }
                }
                if (foundIndex < 0) {
                    throw IllegalArgumentException("A required type converter (" + converterClass + ") for " + daoClass.canonicalName + " is missing in the database configuration.")
                }
                database.typeConverters[converterClass] = config.typeConverters[foundIndex]
            }
        }
        // A provided converter that no DAO required is rejected.
        for (providedIndex in config.typeConverters.indices.reversed()) {
            if (!usedConverters.get(providedIndex)) {
                throw IllegalArgumentException("Unexpected type converter " + config.typeConverters[providedIndex] + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.")
            }
        }
        return database as AppRoomDataBase
    }
}
