/*
 * Launches AutoPlayBookActivity through ActivityScenario with a Book extra built the way the
 * dialog builds it. It checks which game screen, prompt or other activity each activity code leads
 * to. Before each test, setup gives the app fresh user and child keys and a fixed media duration,
 * and wipes the book folder 7. Each test then writes the file its game reads under filesDir/7 and
 * searches the launched host's Compose content through an empty compose rule. Rewards are read
 * back from the database path for user u1 and child c1.
 */
package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.practicewritingcore.PracticeWritingStartFragment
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pref.UserPreference
import start.StartDriver

/** The screen after a book, started as AfterReadingBookComposeDialogFragment starts it when the child picks the activity or the quiz. */
@RunWith(RobolectricTestRunner::class)
class AutoPlayBookActivityTest {
    /**
     * An empty compose rule hosts no activity of its own; it finds the Compose content of whatever
     * activity the scenario launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A getter, so each use asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StartDriver.forgetTheUser()
        // A fresh AppAssembler, whose autoPlayBookActivity Intent is where every launch starts.
        Assembler.appAssembler = AppAssembler()
        // u1 and c1 make up the rewards path that reward() reads.
        UserPreference.getInstance(app).userUid = "u1"
        UserPreference.getInstance(app).childUniqueKey = "c1"
        // Any data source the games open gets a 100 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }
        // Clears book 7's files, so no earlier test's data is found.
        File(app.filesDir, "7").deleteRecursively()
    }

    // Every host is closed after the test, so no game's animation runs on into the next class.
    private val hosts = mutableListOf<ActivityScenario<AutoPlayBookActivity>>()

    @After
    fun closeHosts() = hosts.forEach { it.close() }

    /**
     * activity defaults to the opposite of quiz, so a plain call opens the book's activity and
     * quiz = true opens the quiz. engine defaults to "1" and hasQuiz to "0".
     */
    private fun start(code: String, engine: String = "1", quiz: Boolean = false, activity: Boolean = !quiz, hasQuiz: String = "0") = ActivityScenario.launch<AutoPlayBookActivity>(
        Assembler.appAssembler.autoPlayBookActivity.putExtra("book", Book().apply {
            // Book id 7 matches the folder the files are written to; the maths book passes engine
            // "2" here.
            book_id = "7"; bookActivities = code; book_id_type = "Reading Book"; book_engine_type = engine; has_quiz = hasQuiz
            // The Resource Grade value K is what the memory game later receives as its grade
            // extra.
            setDynemic_attributes(arrayListOf(DynemicAttributesBean().apply { title = "Resource Grade"; data = "K" }))
        }).putExtra("is_direct_quiz", quiz).putExtra("is_direct_play_activity ", activity).putExtra("skipNonBuyerFlow", true)).also { hosts += it }

    private val ActivityScenario<AutoPlayBookActivity>.host: AutoPlayBookActivity
        get() { var host: AutoPlayBookActivity? = null; onActivity { host = it }; return host!! }

    /**
     * Creates any missing parent folders, then writes the text under filesDir/7.
     */
    private fun write(path: String, text: String) = File(app.filesDir, "7/$path").apply { parentFile!!.mkdirs() }.writeText(text)

    // Each game's smallest data file, under <filesDir>/<book_id>, where the game looks for it.
    private val findXml = """<findtheobjects><questions><question_type textcolor="#000000"><text order="1">Find The Objects</text></question_type>
        <question id="1" correct="0"><qst><text>Pick the apple</text><audio></audio></qst><choices><option id="1"><image>apple</image></option>
        <option id="2"><image>ball</image></option></choices></question></questions></findtheobjects>"""
    /**
     * matchXml is used by both match codes and sequenceXml by both sequencing codes.
     */
    private val matchXml = """<matchthefollowing><questions><book_title>Zoo</book_title>
        <question_type textcolor="#000000"><text order="1">Match</text></question_type><question questionType="match" isAttemped="false"
        section="1" QNo="1" id="1" match="1"><qst><text order="1">Match 1</text></qst><choices><match id="1" color=""><image order="1">m.png</image>
        </match><option id="1" color=""><image order="1">o.png</image></option></choices></question></questions></matchthefollowing>"""
    private val sequenceXml = """<quiz><questions><book_title>Seed</book_title><question id="1" QNo="1"><audio></audio><choices>
        <option id="1"><text order="1">A seed</text></option><option id="2"><text order="2">A tree</text></option></choices></question></questions></quiz>"""
    /**
     * code is the bookActivities value and shows is a text on the game's first screen, where "\n"
     * stands for a label split over two lines. file and data are what gets written, and engine and
     * quiz go to start.
     */
    private class Game(val code: String, val shows: String, val file: String, val data: String, val engine: String = "1", val quiz: Boolean = false)
    /**
     * Codes can repeat: TAPANDLEARN appears three times, and the last two entries reach the quiz
     * with quiz = true and the maths practice with engine "2".
     */
    private val games = listOf(
        Game("TAPANDLEARN", "Tap and\nLearn", "tapandlearn/tapandlearn.json", """{"title":"Pets","correctrepeat":1,"questions":[
            {"type":"text","instructions":"Find the word cat","instructions_audio":"","correct":"cat","incorrect":["dog"]}]}"""),
        Game("MATCHTHEFOLLOWING", "Match the\nFollowing", "matchthefollowing/matchthefollowing.xml", matchXml),
        Game("MATCHTHEFOLLOWING2", "Match the\nFollowing", "matchthefollowing/matchthefollowing.xml", matchXml),
        Game("FINDTHEOBJECTS", "Find The\nObjects", "findtheobjects/findtheobjects.xml", findXml),
        Game("IDENTIFYTHECORRECTWORD", "Find The\nObjects", "identifythecorrectword/identifythecorrectword.xml", findXml),
        Game("KNOWYOURCOLORS", "Find The\nObjects", "knowyourcolors/quiz.xml", findXml),
        Game("FILLINTHEBLANKS", "Fill in the blanks", "fillinblanks/fillinblanks.xml", """<questions><book_title>Pets</book_title><front>front.png</front>
            <instructions>Pick the word</instructions><question questionType="fill" correct="1" isAttempted="false" userAns="" section="1" QNo="1"
            id="1"><qst><text order="1">The cat</text><text order="2"></text></qst><choices><option id="1"><text>sat</text></option>
            <option id="2"><text>ran</text></option></choices><hint>Look</hint></question></questions>"""),
        Game("DOODLE", "Draw your\nDoodle", "doodle/assets/doodle.xml", "<doodle><wordFind><id>1</id><wordQuestion>Draw a cat</wordQuestion></wordFind></doodle>"),
        Game("WHATISTHIS", "What is this", "whatisthis/whats.xml", """<whats><questions><question questionType="image" correct="1" isAttempted="false" userAns=""
            section="1" QNo="1" id="1"><qst><text order="1">What is this?</text><image order="1">cat.png</image></qst><header><subhead name="Pets"/>
            </header><choices><option id="1"><text order="1">cat</text></option><option id="2"><text order="1">dog</text></option></choices>
            <hint><text order="1">Meow</text></hint></question></questions></whats>"""),
        Game("SNOWMAN", "Guess What", "snowman/snowman.xml", """<snowman><questions><title><text order="1">Pets</text></title><page><image order="1" url="c.png"/>
            </page><front><image order="1" url="c.png"/></front><instructions><text order="1">Guess</text></instructions><question questionType="word"
            correct="CAT" QNo="1" id="1"><qst><image order="1" url="c.png"/><text order="2">What says meow?</text></qst><hint><text order="1">Meow</text></hint></question>
            <back><image order="1" url="c.png"/></back></questions></snowman>"""),
        Game("COUNTTHEOBJECTS", "Count the\nObjects", "counttheobject/counttheobject.xml", """<counttheobject><questions><question id="1" correct="3"><qst>
            <image>apples</image></qst><choices><option id="3"><text>3</text></option><option id="4"><text>4</text></option></choices></question>
            </questions></counttheobject>"""),
        Game("SORTING", "Fun With Words", "sorting/sorting.xml", """<sorting><questions><title><text order="1">Words</text></title><front><image>front.png</image>
            </front><instructions order="1">Choose</instructions><question questionType="sorting" id="1" QNo="1"><qst><text order="1">Pick the fruit
            </text></qst><choices><option id="1"><text order="1">Apple</text></option><option id="0"><text order="1">Chair</text></option></choices>
            </question></questions></sorting>"""),
        Game("SPELLITOUT", "Spell it\nOut", "spellitout/spellitout.json",
            """[{"question_title":"Spell it","question_audio":"","correct":"CAT","audio":"","image":null}]"""),
        Game("FINDTHEOBJECT", "Find the\nObjects", "findtheobjects/findtheobjects.json", """{"globalinstructions":"Find them","globalinstructions_audio":"","images":[
            {"id":1,"image":"park","instructions":"Find the ball","instructions_audio":"","objects":[{"id":1,"object":"ball","xywh":"0,0,512,512"}]}]}"""),
        Game("FINDTHEDIFFERENCE", "Find the difference", "findthedifference/findthedifference.json", """{"globalinstructions":"Find the differences",
            "globalinstructions_audio":"","images":[{"top_image":"a1.png","bottom_image":"a2.png","coordinates":[{"xywh":"0,0,512,512"}]}]}"""),
        Game("SPELLINGMASTER", "Spelling\nMaster", "spellingmaster/spellingmaster.json",
            """[{"correct":"dog","image":null,"question":null,"question_audio":"","template_id":"SpellingMaster_tpt2"}]"""),
        Game("TRIVIAFUN", "Start Game", "trivia/trivia.xml", """<quiz><title><text order="1">Colours</text></title><front><image order="1">sky.png</image></front>
            <question correct="r" QNo="1"><qst><text order="1">Sky?</text></qst><choices type="text"><option id="w"><text>Green</text></option>
            <option id="r"><text>Blue</text></option></choices></question></quiz>"""),
        Game("SEQUENCINGIMAGE", "Image\nSequencing", "sequencingimage/sequencingimage.xml", sequenceXml),
        Game("SEQUENCING", "Image\nSequencing", "sequencing/sequencing.xml", sequenceXml),
        Game("PUZZLE", "Put the picture together", "puzzle/puzzle.json", """{"title":"Animals","instruction1":"Put the picture together","instruction1_audio":"",
            "instruction2":"Drag the pieces","instruction2_audio":"","images":["cat.png"]}"""),
        // The quiz and a maths book (engine type "2") come before the book's activity.
        Game("TAPANDLEARN", "TAP TO START", "quiz/quiz.xml", """<quiz><question correct="0"><qst><text>Sky?</text></qst><choices><option>
            <text>Blue</text></option><option><text>Green</text></option></choices></question></quiz>""", quiz = true),
        Game("TAPANDLEARN", "Practice", "assets/math.xml", """<math><questions><title><text order="1">Sums</text></title><question qNo="1"
            correct="1"><qst><text order="1">1 + 1 = ?</text></qst><choices type="group"><option id="1"><text order="1">2</text></option></choices>
            <hint totalImages="0"><text order="1">Count on</text></hint></question></questions></math>""", engine = "2"),
    )

    // Each game reads only its own file: a code routed to another game would find no data and close the host.
    @Test
    fun eachActivityCodeOpensItsOwnGamesStartScreen() {
        for (game in games) {
            // Each game gets a clean folder holding only its own file before its host starts.
            File(app.filesDir, "7").deleteRecursively()
            write(game.file, game.data)
            // use closes the scenario after each check, so one host ends before the next launches.
            start(game.code, game.engine, game.quiz).use {
                // A host that closed has no screen left to search: that counts as not shown.
                val shown = runCatching { rule.onAllNodesWithText(game.shows).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)
                // The failure message names the code and the file that did not show.
                assertTrue("${game.code} ${game.file}", shown)
            }
        }
    }

    @Test
    fun withNeitherTheQuizNorTheActivityChosenNoGameOpens() {
        write(games[0].file, games[0].data)
        // With quiz and activity both false, Start never appears, even though the tap-and-learn
        // data is in place.
        start("TAPANDLEARN", activity = false)
        rule.onNodeWithText("Start").assertDoesNotExist()
    }

    // In landscape, as the practice asks for it; the book has a quiz, which its complete screen offers again.
    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    fun handwritingPracticeOpensItsWritingScreenInLandscape() {
        write("handwritingpractice/handwritingpractice.json", """{"id":"1","path":"","activitysubtitle":"","activitytitle":"Letters",
            "globalinstructions":"Trace","globalinstructions_audio":"","images":"a.png","tip":"","tip_audio":""}""")
        // The quiz file reuses the data of the games entry whose file is quiz/quiz.xml.
        write("quiz/quiz.xml", games.single { it.file == "quiz/quiz.xml" }.data)
        val host = start("HANDWRITINGPRACTICE", hasQuiz = "1").host
        // Idles the main looper so pending fragment transactions finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.requestedOrientation)
        // The practice is a fragment in the host's container that nests
        // PracticeWritingStartFragment in a container with the same id. Its view must be as tall
        // as the window.
        val writing = host.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertTrue(writing.childFragmentManager.findFragmentById(R.id.fragment_container) is PracticeWritingStartFragment)
        assertEquals(host.window.decorView.height, writing.requireView().height)
        // Looks up a view in whichever child fragment is current when called, so it follows the
        // practice from screen to screen.
        val onScreen = { id: Int -> writing.childFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().findViewById<View>(id) }
        // Taps start_btn, then Button, idling after each so the next screen is in place before the
        // next lookup.
        for (id in listOf(R.id.start_btn, R.id.Button)) { onScreen(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(StartDriver.showsInWindow(onScreen(R.id.quiz_again_button1)))
        // From the complete screen, the quiz-again button brings up the compose view showing the
        // quiz's TAP TO START.
        onScreen(R.id.quiz_again_button1).performClick(); shadowOf(Looper.getMainLooper()).idle()
        assertTrue(StartDriver.showsInWindow(host.findViewById(R.id.composeView)) && "TAP TO START" in StartDriver.texts(host))
    }

    // On a phone the game takes the whole window; Count the Objects' five cards lie apart, so a tap lands on the card under it.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anOpenedGameFillsTheWindowAndEachCardTakesItsOwnTap() {
        // Five options, 3 through 7, built with joinToString; option 7 is correct.
        write("counttheobject/counttheobject.xml", """<counttheobject><questions><question id="1" correct="7"><qst><image>apples</image></qst>
            <choices>${(3..7).joinToString("") { """<option id="$it"><text>$it</text></option>""" }}</choices></question></questions></counttheobject>""")
        File(app.filesDir, "7/counttheobject/assets/apples.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        val host = start("COUNTTHEOBJECTS").host
        val game = host.findViewById<View>(R.id.composeView)
        // The game view's width and height must equal the window's decor view.
        assertEquals(listOf(host.window.decorView.width, host.window.decorView.height), listOf(game.width, game.height))
        rule.onNodeWithText("Start").performClick()
        // Card bounds in root coordinates, in pixels.
        val cards = (3..7).map { rule.onNodeWithText("$it").fetchSemanticsNode().boundsInRoot }
        // Covers every ordered pair of distinct cards, since cards.indices - a leaves out a
        // itself: 5 cards give 20 checks. Each check requires no overlap and a bottom edge within
        // the game view's height.
        for (a in cards.indices) for (b in cards.indices - a) assertTrue("${cards[a]} ${cards[b]}", !cards[a].overlaps(cards[b]) && cards[a].bottom <= game.height)
        // Tapping 7, the correct count, ends the round with its message.
        rule.onNodeWithText("7").performClick()
        rule.onNodeWithText("You counted them all!").assertExists()
    }

    @Test
    fun theMemoryGameAndAnUnknownCodeStartAnotherScreen() {
        val memory = start("MEMORYBLOCKSGAME").host
        // The memory code starts another activity instead of a Compose game, and the grade extra
        // carries the book's K.
        val game = shadowOf(memory).nextStartedActivity
        assertEquals(listOf("com.meltalio.memory.game.MemoryGameActivity", "K"), listOf(game.component!!.className, game.getStringExtra("grade")))
        // The finished game's result earns its 500 points and closes the host.
        shadowOf(memory).receiveResult(game, Activity.RESULT_OK,
            Intent().putExtra("memory_game_complete", true).putExtra("start_date_string", "2026-12-17 10:00:00"))
        // Points are stored as the string "500", the type is play_activity, and the host is
        // finishing.
        assertEquals(listOf("500", "play_activity", true), listOf(reward()["points"], reward()["type"], memory.isFinishing))
        // A code no game knows plays the book again, and the host closes.
        val host = start("READALOUD")
        // A code no game knows starts PlayBookActivity with playType play_activity, and the host's
        // state reaches DESTROYED.
        val book = shadowOf(app).nextStartedActivity
        assertEquals(listOf("com.meltalio.core.PlayBookActivity", "play_activity", Lifecycle.State.DESTROYED),
            listOf(book.component!!.className, book.getStringExtra("playType"), host.state))
    }

    @Test
    fun afterTheFirstBookTheNotificationPromptComesBeforeTheGame() {
        // With booksReadCount at 1, the push notification dialog shows first and the game's Start
        // waits behind it.
        UserPreference.getInstance(app).booksReadCount = 1
        write(games[0].file, games[0].data)
        val host = start("TAPANDLEARN").host
        rule.onNodeWithText("Start").assertDoesNotExist()
        val prompt = host.supportFragmentManager.findFragmentByTag("PushNotificationDialogFragment") as DialogFragment
        // Skipping the prompt lets the game's start screen show.
        prompt.requireView().findViewById<View>(R.id.btn_skip).performClick()
        rule.onNodeWithText("Start").assertExists()
    }

    @Test
    fun aFinishedGameWritesItsPointsToTheChildsRewards() {
        write(games[0].file, games[0].data)
        val host = start("TAPANDLEARN").host
        // Calls onComplete directly, as a finished game would; the written reward also carries
        // book id 7.
        host.onComplete(500, "2026-12-17 10:00:00", "play_activity", false, "")
        assertEquals(listOf("500", "play_activity", "7"), listOf(reward()["points"], reward()["type"], reward()["book_id"]))
    }

    /**
     * Writes a valid 8×8 PNG under filesDir/7 at the given path.
     */
    private fun picture(path: String) = File(app.filesDir, "7/$path").apply { parentFile!!.mkdirs() }.outputStream().use {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    private fun assertShown(description: String) =
        assertTrue(rule.onNodeWithContentDescription(description).fetchSemanticsNode().size.let { it.width > 0 && it.height > 0 })

    @Test
    fun aGuessWhatQuestionShowsItsTextAndPicture() {
        write("snowman/snowman.xml", games.single { it.code == "SNOWMAN" }.data)
        picture("snowman/assets/c.png")
        start("SNOWMAN")
        // Next on the Guess What front screen leads to the question, whose picture named by url
        // c.png must be laid out.
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("What says meow?").assertExists()
        assertShown("Question Image")
    }

    @Test
    fun aWhatIsThisQuestionShowsItsPictureBesideTheCards() {
        write("whatisthis/whats.xml", games.single { it.code == "WHATISTHIS" }.data)
        picture("whatisthis/assets/cat.png")
        start("WHATISTHIS")
        rule.onNodeWithText("Start").performClick()
        // After Start, a card text shows beside the picture loaded from assets.
        rule.onNodeWithText("dog").assertExists()
        assertShown("Loaded image from storage")
    }

    @Test
    fun aQuizReviewedAfterItsEndLeavesOneReward() {
        write("quiz/quiz.xml", games.single { it.file == "quiz/quiz.xml" }.data)
        start("TAPANDLEARN", quiz = true)
        rule.onNodeWithText("Start").performClick()
        // One right answer gives a reward of 200 of type quiz.
        rule.onNodeWithText("A").performClick() // the right choice
        rule.onNodeWithText("SUBMIT").performClick()
        rule.onNodeWithText("Review").performClick()
        // Going through review and back to the end writes no second reward, because reward() would
        // fail on two entries.
        rule.onNodeWithText("SUBMIT").performClick() // back to the end
        rule.onNodeWithText("Review").assertExists()
        assertEquals(listOf("200", "quiz"), listOf(reward()["points"], reward()["type"]))
    }

    /**
     * Takes the only value under the rewards node; single() fails the test unless exactly one
     * reward entry exists.
     */
    private fun reward() = (FirebaseDatabase.getInstance().getReference("users/u1/children/c1/rewards").get().result.value as Map<*, *>)
        .values.single() as Map<*, *>
}
