package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.google.firebase.database.FirebaseDatabase
import gardevan.skc.com.backend.model.Book
import gardevan.skc.com.backend.model.DynemicAttributesBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pref.UserPreference

/** The screen after a book, started as PlayBookActivity starts it when a book asks for its activity. */
@RunWith(RobolectricTestRunner::class)
class AutoPlayBookActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        Assembler.appAssembler = AppAssembler()
        UserPreference.getInstance(app).userUid = "u1"
        UserPreference.getInstance(app).childUniqueKey = "c1"
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    // Every host is closed after the test, so no game's animation runs on into the next class.
    private val hosts = mutableListOf<ActivityScenario<AutoPlayBookActivity>>()

    @After
    fun closeHosts() = hosts.forEach { it.close() }

    private fun start(code: String) = ActivityScenario.launch<AutoPlayBookActivity>(
        Assembler.appAssembler.autoPlayBookActivity.putExtra("book", Book().apply {
            book_id = "7"; bookActivities = code; book_id_type = "Reading Book"; book_engine_type = "1"; has_quiz = "0"
            setDynemic_attributes(arrayListOf(DynemicAttributesBean().apply { title = "Resource Grade"; data = "K" }))
        }).putExtra("isFromWebForPlayActivity", true)).also { hosts += it }

    private val ActivityScenario<AutoPlayBookActivity>.host: AutoPlayBookActivity
        get() { var host: AutoPlayBookActivity? = null; onActivity { host = it }; return host!! }

    private fun tapAndLearnBook() {
        File(app.filesDir, "7/tapandlearn/assets").mkdirs()
        File(app.filesDir, "7/tapandlearn/tapandlearn.json").writeText("""{"title":"Pets","correctrepeat":1,"questions":[
            {"type":"text","instructions":"Find the word cat","instructions_audio":"","correct":"cat","incorrect":["dog"]}]}""")
    }

    @Test
    fun aBookOpensTheGameOfItsActivityCode() {
        tapAndLearnBook()
        start("TAPANDLEARN")
        rule.onNodeWithText("Start").assertExists()
        // Every game, given no data for the book, answers the host at once (all done) and the host closes.
        for (code in listOf("MATCHTHEFOLLOWING", "FINDTHEOBJECTS", "FILLINTHEBLANKS", "DOODLE", "WHATISTHIS", "SNOWMAN",
                "COUNTTHEOBJECTS", "SORTING", "SPELLITOUT", "FINDTHEOBJECT", "FINDTHEDIFFERENCE", "SPELLINGMASTER",
                "TRIVIAFUN", "SEQUENCINGIMAGE", "PUZZLE")) {
            File(app.filesDir, "7").deleteRecursively()
            val host = start(code).host
            rule.waitForIdle()
            assertTrue(code, host.isFinishing)
        }
        val game = shadowOf(start("MEMORYBLOCKSGAME").host).nextStartedActivity
        assertEquals(listOf("com.meltalio.memory.game.MemoryGameActivity", "K"), listOf(game.component!!.className, game.getStringExtra("grade")))
    }

    @Test
    fun afterTheFirstBookTheNotificationPromptComesBeforeTheGame() {
        UserPreference.getInstance(app).booksReadCount = 1
        tapAndLearnBook()
        val host = start("TAPANDLEARN").host
        rule.onNodeWithText("Start").assertDoesNotExist()
        val prompt = host.supportFragmentManager.findFragmentByTag("PushNotificationDialogFragment") as DialogFragment
        prompt.requireView().findViewById<View>(R.id.btn_skip).performClick()
        rule.onNodeWithText("Start").assertExists()
    }

    @Test
    fun aFinishedGameWritesItsPointsToTheChildsRewards() {
        tapAndLearnBook()
        val host = start("TAPANDLEARN").host
        host.onComplete(500, "2026-12-17 10:00:00", "play_activity", false, "")
        val rewards = FirebaseDatabase.getInstance().getReference("users/u1/children/c1/rewards").get().result.value as Map<*, *>
        val reward = rewards.values.single() as Map<*, *>
        assertEquals(listOf("500", "play_activity", "7"), listOf(reward["points"], reward["type"], reward["book_id"]))
    }
}
