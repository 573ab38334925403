package utils

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.meltalio.core.TorveLix.NonBuyerBadgesAndRewardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** IntentUtil's choice of screen and extras, through AppAssembler's screens. */
@RunWith(RobolectricTestRunner::class)
class IntentUtilTest {
    @get:Rule
    val rule = createAndroidComposeRule<NonBuyerBadgesAndRewardActivity>()

    @Before
    fun assembler() {
        Assembler.appAssembler = AppAssembler()
    }

    @Test
    fun badgesOpenedFromTheNonBuyerScreenCarryItsFlag_andFromElsewhereNot() {
        rule.onNodeWithText("Win Badges").performClick()
        val fromNonBuyer = shadowOf(rule.activity).nextStartedActivity
        assertEquals("com.meltalio.core.BadgesActivity", fromNonBuyer.component!!.className)
        assertTrue(fromNonBuyer.getBooleanExtra("FROM_NON_BUYER_BADGES", false))

        val app = ApplicationProvider.getApplicationContext<Application>()
        IntentUtil.openBadgeActivity(app)
        val elsewhere = shadowOf(app).nextStartedActivity
        assertEquals("com.meltalio.core.BadgesActivity", elsewhere.component!!.className)
        assertFalse(elsewhere.hasExtra("FROM_NON_BUYER_BADGES"))
    }

    @Test
    fun myListOpensTheMainTabsOnTheListDestination() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        IntentUtil.openMyListFragment(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.meltalio.core.MainTabActivity", intent.component!!.className)
        assertEquals("MYLIST", intent.getStringExtra("target_dest"))
    }
}
