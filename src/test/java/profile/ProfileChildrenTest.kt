/*
 * Drives the PROFILE tab of MainTabActivity through Compose semantics to switch the current child,
 * hit the limit on children, add a child and change an avatar. It then reads the results back from
 * the Firebase database and UserPreference. Each test seeds user u1 with two children, both in the
 * database and in the preferences, opens the tab, and finds avatar tiles by structure rather than
 * text. A screen the profile starts is captured as an intent, the tab is closed, and open()
 * relaunches that intent as its own scenario after closing any earlier one. Because the avatar and
 * topic screens never go idle, idle() freezes the Compose clock and moves it and the looper by
 * fixed steps.
 */
package profile

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.MainTabActivity
import com.meltalio.core.R
import java.time.Duration
import model.ChildDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pref.UserPreference
import start.StartDriver

/** The PROFILE tab's children: switching between them, adding one and changing an avatar, kept where the app keeps them. */
// A phone of today's size, where the avatar screen shows the age cards under the name field
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class ProfileChildrenTest {
    /**
     * An empty rule: the tests launch activities themselves through ActivityScenario, and the rule
     * finds their compositions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds MainTabActivity until tapOnProfile closes it and sets it to null.
     */
    private var tab: ActivityScenario<MainTabActivity>? = null
    /**
     * The latest screen opened from a captured intent. It is replaced by each open() and closed in
     * close().
     */
    private var screen: ActivityScenario<Activity>? = null
    /**
     * A getter, so each use builds a fresh reference to the node that holds the children of user
     * u1.
     */
    private val children get() = FirebaseDatabase.getInstance().reference.child("users").child("u1").child("children")
    /**
     * Asked again on each use, so reads after resetPreferences go to whatever instance getInstance
     * then returns.
     */
    private val prefs get() = UserPreference.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun signedInWithTwoChildren() {
        val app = StartDriver.boot()
        // animations off, as on a test device: the avatar picker's endless Lottie loop then stands still
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        Assembler.appAssembler = AppAssembler()
        resetPreferences()
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        // Two children, so the header shows exactly one other-child tile. The keys child_1 and
        // child_2 are the ones the assertions expect.
        children.setValue(mapOf(
            "child_1" to mapOf("child_name" to "Mia", "child_age" to "3-5 years", "child_avatar" to "avatar_rocket"),
            "child_2" to mapOf("child_name" to "Leo", "child_age" to "5-7 years", "child_avatar" to "avatar_dog")))
        // Matches the database: Mia (child_1) is current, so Leo's tile is the other one.
        prefs.apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Mia"; child_age = "3-5 years"; child_avatar = "avatar_rocket"; child_unique_key = "child_1" }
        }
    }

    @After
    fun close() {
        tab?.close()
        screen?.close()
        resetPreferences()
    }

    private fun resetPreferences() =
        StartDriver.forgetTheUser()

    // the database answers on the main looper: its clock moves on while waiting
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        // Each poll moves the looper's clock 50 ms so database answers queued there can run, for
        // up to 20 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openProfile() {
        tab = ActivityScenario.launch(MainTabActivity::class.java)
        compose.waitForIdle()
        // the bottom bar's tab (the toolbar may still hold an earlier screen's title)
        compose.onNode(hasClickAction() and hasText("Profile")).performClick()
        // An other-child tile appears only once the children have loaded, so this marks the
        // profile as ready.
        waitFor(otherChild)
    }

    /** Taps [matcher] on the profile and closes the tab, giving the screen it started. */
    private fun tapOnProfile(matcher: SemanticsMatcher): Intent {
        // onFirst because the matcher may fit several nodes, such as more than one other-child
        // tile.
        compose.onAllNodes(matcher).onFirst().performClick()
        compose.waitForIdle()
        var next: Intent? = null
        // The started intent is read from the tab's shadow before the tab is closed. The !! below
        // fails the test if the tap started nothing.
        tab!!.onActivity { next = shadowOf(it).nextStartedActivity }
        tab!!.close()
        tab = null
        return next!!
    }

    private fun open(intent: Intent): Activity {
        screen?.close()
        screen = ActivityScenario.launch<Activity>(intent)
        idle()
        return current()
    }

    private fun current(): Activity {
        var activity: Activity? = null
        // onActivity runs on the main thread; the activity is copied out through the captured
        // variable.
        screen!!.onActivity { activity = it }
        return activity!!
    }

    // the avatar and topic screens never idle of themselves: their clock moves on by hand
    private fun idle() {
        // With autoAdvance off, the test alone moves the Compose clock, so an endless animation
        // cannot keep the rule waiting.
        compose.mainClock.autoAdvance = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        compose.mainClock.advanceTimeBy(300)
    }

    private fun tap(text: String): Intent? {
        compose.onNodeWithText(text).performClick()
        idle()
        // Null when the tap starts no screen. tap("SAVE") ignores this result.
        return shadowOf(current()).nextStartedActivity
    }

    /** The avatar screen's picker opens AvatarListActivity, which answers the picked [avatar]. */
    private fun pickAvatar(from: Activity, picker: String, avatar: String) {
        compose.onNodeWithContentDescription(picker).performClick()
        val pick = shadowOf(from).nextStartedActivity
        // Launched for result, so the list's answer appears in list.result once it finishes. use
        // closes the scenario afterwards.
        ActivityScenario.launchActivityForResult<Activity>(pick).use { list ->
            idle()
            compose.onNodeWithContentDescription(avatar).performClick()
            idle()
            // Hands that answer to the waiting screen through its shadow, under the same intent
            // that started the list.
            shadowOf(from).receiveResult(pick, list.result.resultCode, list.result.resultData)
        }
        idle()
    }

    /**
     * Inside a node with a horizontal scroll range, which is the header's row of children.
     */
    private val inChildRow = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
    /**
     * Neither text nor content description: the avatar images are the unlabelled clickable nodes.
     */
    private val noLabel = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
    // the header's tile of another child: its avatar alone
    private val otherChild = hasClickAction() and inChildRow and noLabel
    // the current child's big avatar, which opens the profile editor
    private val currentAvatar = hasClickAction() and !inChildRow and noLabel

    @Test
    fun switchingBetweenTwoChildrenKeepsThePickedOne() {
        openProfile()
        compose.onAllNodes(otherChild).onFirst().performClick()
        waitFor(hasText("Leo"))
        assertEquals("child_2", prefs.childUniqueKey)
        // kept in the preferences, as a restarted app reads them
        resetPreferences()
        assertEquals(listOf("child_2", "Leo"), listOf(prefs.childUniqueKey, prefs.childDetail.child_name))

        // and back: the header's tile is now Mia's
        compose.onAllNodes(otherChild).onFirst().performClick()
        waitFor(hasText("Mia"))
        assertEquals("child_1", prefs.childUniqueKey)
    }

    @Test
    fun atTheDatabasesLimitOfChildrenNoneCanBeAdded() {
        // number_of_children_supported is 3 in the database
        children.child("child_3").setValue(mapOf("child_name" to "Ada", "child_age" to "1-3 years", "child_avatar" to "avatar_cat"))
        openProfile()
        // With three children stored, the row shows the two who are not current.
        assertEquals(2, compose.onAllNodes(otherChild).fetchSemanticsNodes().size)
        // The add button, the clickable node described as "Icon", is absent at the limit.
        compose.onNode(hasClickAction() and hasContentDescription("Icon")).assertDoesNotExist()
    }

    @Test
    fun aThirdChildNeedsANameAndLandsUnderTheUsersChildren() {
        // Subscribed, so the add button opens avatar selection. Without a subscription it opens
        // the subscription offer instead.
        prefs.isSubscribed(true)
        openProfile()
        val avatars = open(tapOnProfile(hasClickAction() and hasContentDescription("Icon")))
        assertEquals("com.meltalio.core.signup.AvatarSelectionActivity", avatars.componentName.className)
        assertTrue(avatars.intent.getBooleanExtra(avatars.getString(R.string.isnewprofile), false))
        pickAvatar(avatars, "Add Avatar", "avatar_cat")
        // no name, no way on
        compose.onNodeWithText("NEXT").assertDoesNotExist()
        // A name of only spaces counts as no name, so NEXT stays hidden.
        compose.onNode(hasSetTextAction()).performTextInput("  ")
        idle()
        compose.onNodeWithText("NEXT").assertDoesNotExist()

        // Replacement rather than input, so the spaces are gone. The lowercase "ada" is expected
        // back as "Ada", and the assertion trims the stored values.
        compose.onNode(hasSetTextAction()).performTextReplacement("ada")
        idle()
        compose.onNodeWithText("3-5 years").performClick()
        open(tap("NEXT")!!)
        compose.onNodeWithText("Animals").performClick()
        tap("SAVE")

        // Reads the Task's result at once, so the write must already be complete when SAVE has
        // been tapped.
        val all = children.get().result
        assertEquals(3, all.children.count())
        // single() fails unless exactly one key lies outside the two seeded ones.
        val added = all.children.single { it.key !in setOf("child_1", "child_2") }
        assertEquals(listOf("Ada", "3-5 years", "avatar_cat"),
            listOf("child_name", "child_age", "child_avatar").map { added.child(it).value?.toString()?.trim() })
        // the new child is the current one
        assertEquals(added.key, prefs.childUniqueKey)
    }

    @Test
    fun aNewAvatarIsKeptInTheDatabase() {
        openProfile()
        // Waits for the big avatar before tapping it.
        waitFor(currentAvatar)
        val editor = open(tapOnProfile(currentAvatar))
        assertTrue(editor.intent.getBooleanExtra(editor.getString(R.string.isfromeditprofile), false))
        pickAvatar(editor, "Avatar", "avatar_dog")
        open(tap("NEXT")!!)
        compose.onNodeWithText("Animals").performClick()
        tap("SAVE")

        val mia = children.child("child_1").get().result
        // Only the avatar changes: the name in the database stays Mia, and the preferences hold
        // the new avatar too.
        assertEquals(listOf("Mia", "avatar_dog"), listOf(mia.child("child_name").value, mia.child("child_avatar").value))
        assertEquals("avatar_dog", prefs.childDetail.child_avatar)
    }
}
