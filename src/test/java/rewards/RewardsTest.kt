package rewards

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import android.os.Looper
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
 * Wall of Fame shows what was redeemed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RewardsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val child get() = FirebaseDatabase.getInstance().getReference("users/u1/children/c1")

    @Before
    fun signedInWithAChild() {
        StartDriver.boot()
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        Assembler.appAssembler = AppAssembler()
        UserPreference.getInstance(app).apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "c1"
            childDetail = ChildDetail().apply { child_name = "Sam"; child_age = "5"; child_avatar = "avatar_cat"; child_unique_key = "c1" }
        }
        child.child("rewards").setValue(mapOf("r1" to mapOf("points" to "30", "type" to "reading"),
            "r2" to mapOf("points" to "15", "type" to "math")))
        child.child("redeems").setValue(mapOf("x1" to mapOf("image" to "reward_old", "points" to "5")))
    }

    @After
    fun forgetTheUser() {
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)
        FirebaseDatabase.getInstance().getReference("users").setValue(null)
    }

    private fun idle() {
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
        StartDriver.texts(smartBank()).forEach { println("SB " + it) }
        compose.onAllNodesWithText("45").onFirst().assertExists()
        compose.onAllNodesWithText("40").onFirst().assertExists()
    }

    @Test
    fun aRewardTheBalanceCoversIsRedeemed() {
        val shop = StartDriver.start(Assembler.appAssembler.redeemListActivity)
        idle()
        StartDriver.texts(shop).forEach { println("SHOP " + it) }
        compose.onAllNodesWithContentDescription("Reward Placeholder")[0].performClick()
        idle()
        StartDriver.texts(shop).forEach { println("DLG " + it) }
        println("NODE " + compose.onNodeWithText("Redeem").fetchSemanticsNode().let { it.boundsInRoot.toString() + " " + it.config })
        println("ROOTS " + compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().map { it.boundsInRoot })
        compose.onNodeWithText("Redeem").performClick()
        println("DIALOG " + ShadowDialog.getLatestDialog())
        idle()
        println("FIN " + shop.isFinishing + " " + child.get().result.value)
        val redeems = child.child("redeems").get().result.value as Map<*, *>
        assertEquals(2, redeems.size)
        assertTrue(redeems.values.contains(mapOf("image" to "reward_star", "points" to "20")))
        assertTrue(shop.isFinishing)
    }
}
