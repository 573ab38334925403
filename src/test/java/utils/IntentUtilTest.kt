/*
 * Runs under Robolectric with a Compose rule that opens NonBuyerBadgesAndRewardActivity, and
 * checks which screen IntentUtil starts, and with which extras, by reading the next started intent
 * from the starting activity's shadow. Before each test the shared Assembler.appAssembler is
 * replaced by a fresh AppAssembler, and StartDriver.closeAll runs after each test, so wiring set
 * in one test is not reused by the next.
 */
package utils

import Assemblers.AppAssembler
import Assemblers.Assembler
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.meltalio.core.TorveLix.NonBuyerBadgesAndRewardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartDriver

/** IntentUtil's choice of screen and extras, through AppAssembler's screens. */
@RunWith(RobolectricTestRunner::class)
class IntentUtilTest {
    @get:Rule
    val rule = createAndroidComposeRule<NonBuyerBadgesAndRewardActivity>()

    @Before
    fun assembler() {
        Assembler.appAssembler = AppAssembler()
    }

    @After
    fun closeTheScreens() = StartDriver.closeAll()

    @Test
    fun badgesOpenedFromTheNonBuyerScreenCarryItsFlag_andFromElsewhereNot() {
        // Clicking the button's text on the non-buyer screen starts the badges screen through that
        // screen's own click path, not a direct IntentUtil call.
        rule.onNodeWithText("Win Badges").performClick()
        val fromNonBuyer = shadowOf(rule.activity).nextStartedActivity
        assertEquals("com.meltalio.core.BadgesActivity", fromNonBuyer.component!!.className)
        assertTrue(fromNonBuyer.getBooleanExtra("FROM_NON_BUYER_BADGES", false))

        // A plain ComponentActivity from StartDriver plays a caller other than the non-buyer
        // screen.
        val other = StartDriver.setUp(ComponentActivity::class.java)
        IntentUtil.openBadgeActivity(other)
        val elsewhere = shadowOf(other).nextStartedActivity
        assertEquals("com.meltalio.core.BadgesActivity", elsewhere.component!!.className)
        // hasExtra is used rather than reading a false boolean, so the flag must be absent
        // entirely, not just false.
        assertFalse(elsewhere.hasExtra("FROM_NON_BUYER_BADGES"))
    }

    @Test
    fun myListOpensTheMainTabsOnTheListDestination() {
        IntentUtil.openMyListFragment(rule.activity)
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals("com.meltalio.core.MainTabActivity", intent.component!!.className)
        assertEquals("MYLIST", intent.getStringExtra("target_dest"))
    }
}
