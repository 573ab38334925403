/*
 * Seeds one child, c1 under u1, with rewards of 30 and 15 points and one earlier redeem of 5, then
 * opens the coin screens through StartDriver and checks both the texts shown and what lands in the
 * database. idle advances the main looper 500 ms and then waits for Compose, and the tests call it
 * after each step that can post work. Tests that need another balance overwrite the seeded rewards
 * before opening a screen. The teardown removes the users node, so seeded data does not carry into
 * the next test.
 */
package rewards

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.database.FirebaseDatabase
import com.meltalio.core.R
import java.time.Duration
import model.ChildDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pref.UserPreference
import start.StartDriver
import utils.IntentUtil

/**
 * The child's smart coins: the balance is the rewards' points less the redeems'; the shop
 * (RedeemListActivity) redeems what the balance covers and offers to earn more otherwise; the
 * Wall of Fame shows what was redeemed, and one of its rewards becomes the child's avatar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RewardsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Getters, so each use reads the current application and database instance rather than one
     * captured when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val child get() = FirebaseDatabase.getInstance().getReference("users/u1/children/c1")

    @Before
    fun signedInWithAChild() {
        StartDriver.boot()
        StartDriver.forgetTheUser()
        Assembler.appAssembler = AppAssembler()
        UserPreference.getInstance(app).apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "c1"
            childDetail = ChildDetail().apply { child_name = "Sam"; child_age = "5"; child_avatar = "avatar_cat"; child_unique_key = "c1" }
        }
        // setValue replaces the whole rewards node; the points are strings and add up to 45
        // earned.
        child.child("rewards").setValue(mapOf("r1" to mapOf("points" to "30", "type" to "reading"),
            "r2" to mapOf("points" to "15", "type" to "math")))
        // One earlier redeem of 5 leaves 45 - 5 = 40 to spend; the redeem tests count entries on
        // top of this one.
        child.child("redeems").setValue(mapOf("x1" to mapOf("image" to "reward_old", "points" to "5")))
    }

    @After
    fun forgetTheUser() {
        StartDriver.closeAll()
        StartDriver.forgetTheUser()
        // Writing null removes the whole users node, including the seeded rewards and redeems.
        FirebaseDatabase.getInstance().getReference("users").setValue(null)
    }

    private fun idle() {
        // Moves the main looper's clock 500 ms ahead and runs the delayed posts that fall due,
        // then lets Compose settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.waitForIdle()
    }

    private fun smartBank(): Activity {
        val screen = StartDriver.start(Intent(app, com.meltalio.readtome.SmartBankActivity::class.java))
        idle()
        return screen
    }

    @Test
    fun smartBankShowsTheBalanceOfTheRewards() {
        smartBank()
        // earned 30 + 15, spent 5
        compose.onNodeWithText("45").assertExists()
        // The balance left after the spend.
        compose.onNodeWithText("40").assertExists()
    }

    @Test
    fun aRewardTheBalanceCoversIsRedeemed() {
        val shop = StartDriver.start(Assembler.appAssembler.redeemListActivity)
        idle()
        // The first placeholder is the 20-point reward the assertions below expect, which the 40
        // balance covers.
        compose.onAllNodesWithContentDescription("Reward Placeholder")[0].performClick()
        idle()
        compose.onNodeWithText("Redeem").performClick()
        idle()
        // result throws if the read task has not completed, so this read relies on the idle above.
        val redeems = child.child("redeems").get().result.value as Map<*, *>
        // The seeded x1 plus the new redeem.
        assertEquals(2, redeems.size)
        assertTrue(redeems.values.contains(mapOf("image" to "reward_star", "points" to "20")))
        assertTrue(shop.isFinishing)
        // the balance drops by the reward's 20
        smartBank()
        // Spent is now 5 + 20 = 25.
        compose.onNodeWithText("25").assertExists()
        // Balance: 45 - 25 = 20.
        compose.onNodeWithText("20").assertExists()
    }

    @Test
    fun aRewardOverTheBalanceOffersToEarnMore() {
        // Only the 30-point reading reward remains, so the balance becomes 30 - 5 = 25.
        child.child("rewards").setValue(mapOf("r1" to mapOf("points" to "30", "type" to "reading")))
        val shop = StartDriver.start(Assembler.appAssembler.redeemListActivity)
        idle()
        // the 50 coins' sticker, with 25 to spend
        compose.onAllNodesWithContentDescription("Reward Placeholder")[1].performClick()
        idle()
        compose.onNodeWithText("Redeem").performClick()
        idle()
        // The earn-more prompt is a view-based dialog, so it is found through ShadowDialog and not
        // through the compose rule.
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById(R.id.earnMoreButton))
        // Still only the seeded x1, so nothing was redeemed.
        assertEquals(1, (child.child("redeems").get().result.value as Map<*, *>).size)
        // Unlike a covered redeem, the shop stays open behind the dialog.
        assertTrue(!shop.isFinishing)
    }

    @Test
    fun aTappedWayToEarnWithoutItsOwnStepKeepsTheScreen() {
        val earn = StartDriver.start(Intent(app, com.meltalio.core.EarnBucksActivity::class.java))
        idle()
        // the seed's "math" way to earn has no step of its own
        val list = earn.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.earnBucksRecyclerView)
        // Only rows currently laid out as children are searched; single fails if no row, or more
        // than one, is titled math.
        val math = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<android.widget.TextView>(R.id.titleBugsText).text == "math" }
        math.performClick()
        idle()
        // Passing means the tap neither finished the screen nor threw.
        assertTrue(!earn.isFinishing)
    }

    @Test
    fun theWallOfFameShowsTheRedeemedRewards() {
        // A second redeem, so the wall holds both the old reward and reward_star.
        child.child("redeems").child("x2").setValue(mapOf("image" to "reward_star", "points" to "20"))
        // Any started activity can act as the caller: IntentUtil starts the wall from it, and
        // Robolectric records that intent so the test can launch it itself.
        val from = StartDriver.setUp(Activity::class.java)
        IntentUtil.openWallOfFameActivity(from, 40, true, "u1")
        val wall = StartDriver.start(shadowOf(from).nextStartedActivity)
        idle()
        compose.onNodeWithText("My rewards").assertExists()
        // the rewards' pictures: clickable, no text, no role
        val cards = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
            and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))
        // The second matching card; the assertion below expects it to be the reward_star picture.
        cards[1].performClick()
        idle()
        compose.onNodeWithText("Set as profile image").performClick()
        idle()
        // Setting it as the profile image writes the reward's image name into child_avatar.
        assertEquals("reward_star", child.child("child_avatar").get().result.value)
    }
}
