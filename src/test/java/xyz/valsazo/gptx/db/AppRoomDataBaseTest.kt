/*
 * Robolectric tests of the Room database stored as "gptx.db". They write, read, update and clear
 * chat rows through the chat DAO, keep plot rows apart by plot, and open a version-1 file built by
 * hand so that Room must migrate it. Each test opens the database itself through open(). setUp
 * deletes the file before every test, so no rows carry over between tests.
 */
package xyz.valsazo.gptx.db

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.valsazo.gptx.db.bean.ChatHistory
import xyz.valsazo.gptx.db.bean.PlotsChatHistory

@RunWith(RobolectricTestRunner::class)
class AppRoomDataBaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Left unset until a test calls open(), so tearDown checks isInitialized before closing it.
     */
    private lateinit var db: AppRoomDataBase

    private fun open(): AppRoomDataBase =
        Room.databaseBuilder(context, AppRoomDataBase::class.java, "gptx.db").allowMainThreadQueries().build()

    @Before
    fun setUp() {
        context.deleteDatabase("gptx.db")
    }

    @After
    fun tearDown() {
        if (::db.isInitialized) db.close()
    }

    @Test
    fun chatHistoryRowsAreWrittenReadAndUpdatedThroughTheDao() {
        db = open()
        val dao = db.chatHistoryDao()
        // User "7" gets two rows and user "8" one, all for character 3, so the later queries can
        // show filtering by user.
        dao.addChatHistory(ChatHistory(uuid = "u1", user_id = "7", content = "hello", timestamp = 1, character_id = 3))
        dao.addChatHistory(ChatHistory(uuid = "u2", user_id = "7", msg_direction = 1, content = "hi there", timestamp = 2, character_id = 3, server_message_id = "s2"))
        dao.addChatHistory(ChatHistory(uuid = "u3", user_id = "8", content = "other user", timestamp = 3, character_id = 3))

        // Returns only user 7's two rows, in insertion order; u1 never sets msg_direction, and the
        // test expects it to read 0.
        val rows = dao.queryAllChatHistory(3, "7")
        assertEquals(listOf("hello", "hi there"), rows.map { it.content })
        assertEquals(listOf(0, 1), rows.map { it.msg_direction })
        assertEquals(-1, rows[0].img_job_id)

        val answer = dao.queryChatHistoryByServerMessageId("s2")!!
        assertEquals("u2", answer.uuid)
        answer.like_status = 1
        // The update returns the number of rows changed, here 1.
        assertEquals(1, dao.updateChatHistory(answer))
        assertEquals(1, dao.queryChatHistoryByUUID("u2")!!.like_status)

        // Removes only user 7's rows; user 8's single row must survive.
        dao.clearHistoryByUserId("7")
        assertEquals(emptyList<ChatHistory>(), dao.queryAllChatHistory(3, "7"))
        assertEquals(1, dao.queryAllChatHistory(3, "8").size)
    }

    @Test
    fun plotsHistoryIsKeptPerPlot() {
        db = open()
        val dao = db.plotsChatHistoryDao()
        dao.addChatHistory(PlotsChatHistory(uuid = "p1", user_id = "7", content = "round one", character_id = 3, plots_id = "a"))
        dao.addChatHistory(PlotsChatHistory(uuid = "p2", user_id = "7", content = "elsewhere", character_id = 3, plots_id = "b"))
        // Only plot "a"'s row comes back, though both rows share the user and character.
        assertEquals(listOf("round one"), dao.queryAllChatHistory(3, "a", "7").map { it.content })
        assertNull(dao.queryChatHistoryByUUID("missing"))
    }

    @Test
    fun anOlderDatabaseIsMigratedToTheCurrentColumns() {
        // a version-1 file: chat_history without the later columns, and no plots table yet
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("gptx.db")
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // Version-1 schema with five columns and no plots table.
                        db.execSQL("CREATE TABLE chat_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uuid TEXT, user_id TEXT, content TEXT, character_id INTEGER NOT NULL)")
                        db.execSQL("INSERT INTO chat_history (uuid, user_id, content, character_id) VALUES ('old', '7', 'kept', 3)")
                    }
                    // Left empty because this helper only ever creates version 1.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        // Opening the writable database runs onCreate and stamps version 1 into the file; closing
        // it lets Room open the file next.
        helper.writableDatabase.close()

        // Room finds version 1 and migrates; added columns take their defaults, "" and -1, and the
        // plots table appears.
        db = open()
        val kept = db.chatHistoryDao().queryChatHistoryByUUID("old")!!
        assertEquals("kept", kept.content)
        assertEquals("", kept.server_message_id)
        assertEquals(-1, kept.img_job_id)
        db.plotsChatHistoryDao().addChatHistory(PlotsChatHistory(uuid = "p", user_id = "7", character_id = 3, plots_id = "a"))
        assertEquals(1, db.plotsChatHistoryDao().queryAllChatHistory(3, "a", "7").size)
    }
}
