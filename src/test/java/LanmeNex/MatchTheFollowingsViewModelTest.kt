package LanmeNex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pairing rule the game rests on: a left card matches only the right card of the same index. */
@RunWith(RobolectricTestRunner::class)
class MatchTheFollowingsViewModelTest {

    @Test
    fun aWrongPairLocksNothingAndARightOneLocksBothCards() {
        val model = MatchTheFollowingsViewModel()
        assertEquals(MatchResult.FIRST, model.handleCardClick(0, "imagePath"))
        assertFalse(model.isCardClickable(1, "imagePath"))          // the same column waits
        assertEquals(MatchResult.MISMATCH, model.handleCardClick(1, "choicePath"))
        assertTrue(model.matchedCards.isEmpty())
        assertTrue(model.isCardClickable(1, "choicePath"))          // the selection is cleared
        model.handleCardClick(0, "imagePath")
        assertEquals(MatchResult.MATCH, model.handleCardClick(0, "choicePath"))
        assertFalse(model.isCardClickable(0, "imagePath"))
        assertEquals(MatchResult.IGNORED, model.handleCardClick(0, "choicePath"))
    }
}
