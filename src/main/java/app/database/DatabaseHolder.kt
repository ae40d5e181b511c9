package app.database

import androidx.room.Room
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.db.AppRoomDataBase

/**
 * The app's one Room database ("gptx.db"), opened on first use. The chat presenters read and write
 * single history rows from the main thread, so main-thread queries are allowed.
 */
object DatabaseHolder {
    @JvmStatic
    val database: Lazy<AppRoomDataBase> = lazy {
        Room.databaseBuilder(AppGlobals.context, AppRoomDataBase::class.java, "gptx.db")
            .allowMainThreadQueries()
            .build()
    }
}
