/*
 * Walks the signed-out first run, the signed-in path with no child, and sign-up at the log-in
 * screen through Compose screens. The Compose test rule drives the screens, and Robolectric
 * ActivityControllers create and destroy each activity. Screen changes go through open(), which
 * tears down the screen held in the screen field before building the intent's activity. They also
 * go through tap(), which clicks a node by its text and returns the intent the current screen
 * started. Results of screens started for a result are handed back by hand with receiveResult.
 * Each test then checks the picks kept in UserPreference and the records written to the database.
 */
package signup

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.AvatarListActivity
import com.meltalio.core.FireBaseLoginActivity
import com.meltalio.core.MainTabActivity
import com.meltalio.core.signup.CollectCoinsActivity
import com.meltalio.core.R
import java.time.Duration
import model.ChildDetail
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pref.UserPreference
import start.StartDriver

/** The first run, signed out: FirstTimeActivity to the log-in, the picks kept and then signed up. */
// A phone of today's size, where the age cards show under the name field
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * The empty rule launches no activity. It only finds nodes in the Compose content of
     * activities the test builds itself.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Each read runs StartDriver.boot again and takes the preferences of the application it
     * returns.
     */
    private val prefs get() = UserPreference.getInstance(StartDriver.boot())

    @Before
    fun start() {
        StartDriver.boot()
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
    }

    /**
     * The single screen open() keeps. Screens started through StartDriver are closed by closeAll
     * instead.
     */
    private var screen: ActivityController<out Activity>? = null

    @After
    fun closeTheScreen() { screen?.close(); StartDriver.closeAll() }

    /** Closes the screen on show (it has finished itself) and opens [intent] in its place. */
    private fun open(intent: Intent): Activity {
        // The previous screen is taken down before the next is built. On the first open, screen is
        // null and the ?. calls skip this.
        screen?.pause()?.stop()?.destroy()
        // The class comes from the intent's component, so an intent without an explicit component
        // fails on the !!.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screen = Robolectric.buildActivity(cls, intent).setup()
        idle()
        return screen!!.get()
    }

    private fun idle() {
        // Moves the looper clock 300 ms for delayed posts. waitForIdle then lets Compose finish
        // recomposing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        rule.waitForIdle()
    }

    private fun tap(text: String): Intent? {
        rule.onNodeWithText(text).performClick()
        idle()
        // The intent is taken off the queue, so each tap sees only what was started since the last
        // read. It is null when the tap started nothing.
        return shadowOf(screen!!.get()).nextStartedActivity
    }

    /** The avatar screen's Add Avatar opens the avatar list, whose cat comes back as the pick. */
    private fun pickTheCat(avatars: Activity) {
        rule.onNodeWithContentDescription("Add Avatar").performClick()
        // The avatar screen starts the list. The test builds the list itself and passes the list's
        // result code and intent back to the avatar screen, as a finished activity would.
        val picker = shadowOf(avatars).nextStartedActivity
        assertEquals("com.meltalio.core.AvatarListActivity", picker.component!!.className)
        val list = Robolectric.buildActivity(AvatarListActivity::class.java, picker).setup()
        idle()
        rule.onNodeWithContentDescription("avatar_cat").performClick()
        shadowOf(avatars).receiveResult(picker, shadowOf(list.get()).resultCode, shadowOf(list.get()).resultIntent)
        // Destroyed by hand, since neither open() nor closeAll tracks this controller.
        list.pause().stop().destroy()
        idle()
    }

    @Test
    fun theFirstRunGoesFromTheFirstScreenToTheLogInKeepingThePicks() {
        open(Assembler.appAssembler.firstTimeActivity)
        // GET STARTED starts the avatar screen, and open() puts it in place of the first screen.
        val avatars = open(tap("GET STARTED")!!)
        pickTheCat(avatars)
        // onNode fails unless exactly one node takes text input.
        rule.onNode(hasSetTextAction()).performTextInput("mia")
        idle()
        rule.onNodeWithText("3-5 years").performClick()
        open(tap("NEXT")!!)
        rule.onNodeWithText("Animals").performClick()
        open(tap("NEXT")!!)
        // READ LATER is tapped instead of opening a book, and it leads to the log-in.
        val logIn = tap("READ LATER")!!

        assertEquals(FireBaseLoginActivity::class.java.name, logIn.component!!.className)
        val child = prefs.childDetail
        // The name typed as "mia" is expected back as "Mia" in the stored child detail.
        assertEquals(listOf("Mia", "3-5 years", "avatar_cat"), listOf(child.child_name, child.child_age, child.child_avatar))
        assertEquals("3-5 years", prefs.selectedAgeBook.title)
        // The category and book ids are compared as the strings kept in the preferences.
        assertEquals("1", prefs.selectedCategoriesId)
        assertEquals("1001", prefs.selectedCategoriesBookId)
    }

    @Test
    fun aSignedInUserWithoutAChildReadsTheFirstBookAndFinishesOnTheMainTab() {
        // the device plays the coins screen's sounds
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(100, 0) }
        // Sets up a user record with a name but no children, signed in as u1. The launcher then
        // routes to avatar selection, as the next assert checks.
        FirebaseDatabase.getInstance().getReference("users/u1/name").setValue("Sam")
        prefs.isLoggedIn(true)
        prefs.userUid = "u1"
        // nextScreen runs the launcher until it moves on. open() then builds that screen under
        // this class's controller.
        val avatars = open(StartDriver.nextScreen(StartDriver.launch())!!)
        assertEquals("com.meltalio.core.signup.AvatarSelectionActivity", avatars.componentName.className)
        pickTheCat(avatars)
        rule.onNode(hasSetTextAction()).performTextInput("mia")
        idle()
        rule.onNodeWithText("3-5 years").performClick()
        open(tap("NEXT")!!)
        rule.onNodeWithText("Animals").performClick()
        val chooser = open(tap("NEXT")!!)
        val play = tap("READ NOW")!!
        // READ NOW starts the book screen with the book_id extra.
        assertEquals("1002", play.getStringExtra("book_id"))
        // the book is not on the device yet: it is downloaded from the Storage stand-in, then read to its end
        val book = StartDriver.start(play)
        val web = book.findViewById<WebView>(R.id.web_preview)
        val end = System.currentTimeMillis() + 30_000
        // Idles for up to 30 seconds of wall time until the WebView has loaded a page.
        while (shadowOf(web).lastLoadedUrl == null && System.currentTimeMillis() < end) idle()
        web.webViewClient.shouldOverrideUrlLoading(web, "book://end")
        shadowOf(chooser).receiveResult(play, shadowOf(book).resultCode, shadowOf(book).resultIntent)
        idle()

        // The chooser answers that result by starting the coins screen.
        val coins = open(shadowOf(chooser).nextStartedActivity)
        assertEquals(CollectCoinsActivity::class.java, coins.javaClass)
        // nextScreen waits on the coins screen until it starts the main tab.
        assertEquals(MainTabActivity::class.java.name, StartDriver.nextScreen(coins)!!.component!!.className)
        val key = prefs.childUniqueKey
        // single() throws unless the child's rewards hold exactly one entry. The child key is the
        // one the flow stored in the preferences.
        val rewards = FirebaseDatabase.getInstance().getReference("users/u1/children/$key/rewards").get().result.children.single()
        assertEquals(listOf("1002", "500", "reading"), listOf("book_id", "points", "type").map { rewards.child(it).value })
    }

    @Test
    fun signingUpAtTheLogInWritesTheOnboardingChildUnderTheNewUser() {
        // The picks are put straight into the preferences, with no onboarding screens run.
        prefs.childDetail = ChildDetail().apply { child_name = "Mia"; child_age = "3-5 years"; child_avatar = "avatar_cat" }
        val logIn = open(Assembler.appAssembler.fireBaseLoginActivity)
        logIn.findViewById<android.view.View>(R.id.btn_continue_email).performClick()
        // The e-mail button starts FirebaseUI's sign-in for a result. Only its action is checked,
        // and the flow itself is not run.
        val flow = shadowOf(logIn).nextStartedActivityForResult.intent
        assertEquals("com.firebase.ui.auth.SIGN_IN", flow.action)
        // FirebaseUI's e-mail screens make the account and answer
        val auth = FirebaseAuth.getInstance()
        // Makes the account before the reply arrives, so auth.uid is already set when the screen
        // handles it.
        auth.createUserWithEmailAndPassword("parent@example.com", "secret1")
        // The reply marks a new account made with a password, through the providerType and
        // isNewUser extras.
        shadowOf(logIn).receiveResult(flow, Activity.RESULT_OK, Intent().putExtra("providerType", "password").putExtra("isNewUser", true))
        idle()

        val children = FirebaseDatabase.getInstance().getReference("users/${auth.uid}/children").get().result
        // single() fails unless exactly one child was written under the new uid.
        val child = children.children.single()
        assertEquals(listOf("Mia", "3-5 years", "avatar_cat"), listOf("child_name", "child_age", "child_avatar").map { child.child(it).value })
        // The database key of the written child must match the key now kept in the preferences.
        assertEquals(child.key, prefs.childUniqueKey)
        // Once the child is written, the log-in screen moves on to BenefitActivity.
        assertEquals("com.meltalio.core.BenefitActivity", shadowOf(logIn).nextStartedActivity.component!!.className)
    }
}
