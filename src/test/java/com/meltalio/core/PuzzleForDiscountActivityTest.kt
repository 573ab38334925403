/*
 * Tests cover the discount puzzle both as the bare PuzzleGameView composable and as
 * PuzzleForDiscountActivity. The board tests give the composable a two-by-two box, collect the
 * state it reports through onStateChanged and drag tiles between slot centres computed with
 * getPositionForIndex. The activity tests set the activity's shared saved fields, such as the
 * solved flag, the solved-image timing and the price string, before starting it, then read its
 * texts through StartDriver. The teardown resets the solved flag, closes the started screens and
 * signs the user out.
 */
package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.graphics.Bitmap
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import model.rememberUiScale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import pref.UserPreference
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartDriver

/** The discount offer: its screen from the program's join, its board solved by dragging each tile to its slot, and its claim. */
@RunWith(RobolectricTestRunner::class)
class PuzzleForDiscountActivityTest {
    @get:Rule
    val rule = createComposeRule()

    /** A solved puzzle, its screens and the signed-in user are forgotten, as in a new process. */
    @After
    fun forgetThePuzzle() {
        // The flag is kept on the activity class, not on one screen, so a solved puzzle would
        // otherwise carry into the next test.
        PuzzleForDiscountActivity.savedPuzzleSolved = false
        StartDriver.closeAll()
        StartDriver.forgetTheUser()
    }

    @Test
    fun theBoardIsSolvedByDraggingEachTileToItsSlot() {
        var state: PuzzleState? = null
        var solved: Bitmap? = null
        var tile = 0.dp
        lateinit var density: Density
        rule.setContent {
            tile = rememberUiScale().puzzleCardSize
            density = LocalDensity.current
            // Two tiles plus one 8 dp gap per side make a two-by-two board, slots 0 to 3.
            PuzzleGameView(Modifier.size(tile * 2 + 8.dp), onSolved = { solved = it }, onStateChanged = { state = it })
        }
        rule.waitForIdle()
        // Centre of a slot: its top-left from getPositionForIndex plus half a tile in pixels on
        // each axis. For a tile of 80 px, that adds (40, 40).
        fun centre(slot: Int) = getPositionForIndex(slot, tile, 8.dp, density) + with(density) { Offset(tile.toPx() / 2, tile.toPx() / 2) }
        var moves = 0
        // Each drag puts one misplaced tile onto its own slot, where id equals currentPosition, so
        // four tiles need at most four moves. The loop stops early once onSolved has fired.
        while (solved == null && moves < 4) {
            val t = state!!.tiles.first { it.id != it.currentPosition }
            rule.onRoot().performTouchInput {
                down(centre(t.currentPosition))
                // A halfway point makes the drag pass through the board instead of jumping
                // straight to the target.
                moveTo(centre(t.currentPosition) + (centre(t.id) - centre(t.currentPosition)) / 2f)
                moveTo(centre(t.id))
                up()
            }
            rule.waitForIdle()
            moves++
        }
        assertNotNull(solved)
        // The bitmap given to onSolved is the state's solved image.
        assertEquals(state!!.solvedImage, solved)
    }

    /** A tile once dropped off its slot, moved again after another tile's move, leaves that tile fixed on its own slot. */
    @Test
    fun aSecondTileDroppedOnItsSlotKeepsTheFirstInPlace() {
        val image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Tile i starts on slot (i + 1) mod 4: tile 0 on 1, 1 on 2, 2 on 3 and 3 on 0.
        val start = PuzzleState(listOf(PuzzleTile(0, image, 1), PuzzleTile(1, image, 2), PuzzleTile(2, image, 3), PuzzleTile(3, image, 0)), image, "puzzle")
        var state = start
        var tile = 0.dp
        lateinit var density: Density
        rule.setContent {
            tile = rememberUiScale().puzzleCardSize
            density = LocalDensity.current
            PuzzleGameView(Modifier.size(tile * 2 + 8.dp), onSolved = {}, state = start, onStateChanged = { state = it })
        }
        rule.waitForIdle()
        fun centre(slot: Int) = getPositionForIndex(slot, tile, 8.dp, density) + with(density) { Offset(tile.toPx() / 2, tile.toPx() / 2) }
        // Each pair drags whatever tile sits on the first slot onto the second.
        for ((from, to) in listOf(2 to 3, 1 to 0, 2 to 1)) {
            rule.onRoot().performTouchInput {
                down(centre(from))
                moveTo(centre(from) + (centre(to) - centre(from)) / 2f)
                moveTo(centre(to))
                up()
            }
            rule.waitForIdle()
        }
        // Tiles 0 and 1 stay on their own slots, while tiles 2 and 3 end on each other's.
        assertEquals(mapOf(0 to 0, 1 to 1, 2 to 3, 3 to 2), state.tiles.associate { it.id to it.currentPosition })
    }

    @Test
    fun theOfferOpensFromItsJoinWithThePuzzle() {
        StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
        var texts = emptyList<String>()
        // use closes the scenario once the texts are read, so this screen needs no teardown.
        ActivityScenario.launch<PuzzleForDiscountActivity>(Assembler.appAssembler.puzzleForDiscountActivity).use { offer ->
            shadowOf(android.os.Looper.getMainLooper()).idle()
            offer.onActivity { texts = StartDriver.texts(it) }
        }
        // Filtering keeps screen order, so the heading must come before NO THANKS.
        assertEquals(listOf("Don't miss out!", "NO THANKS"), texts.filter { it == "Don't miss out!" || it == "NO THANKS" })
    }

    /** Its wait after the solved picture over, the puzzle shows the offer's price to pay and the regular price struck through. */
    @Test
    fun theSolvedPuzzleShowsTheOfferPriceAsYourPrice() {
        StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
        // With no saved price string and the solved picture shown 2 000 ms earlier, the screen
        // starts after the picture's wait.
        PuzzleForDiscountActivity.savedYourPriceString = null
        PuzzleForDiscountActivity.savedShowingSolvedImage = true
        PuzzleForDiscountActivity.savedSolvedImageTimestamp = System.currentTimeMillis() - 2000
        val offer = StartDriver.start(Assembler.appAssembler.puzzleForDiscountActivity)
        rule.waitForIdle()
        val texts = StartDriver.texts(offer)
        // The three texts from "Your Price" on are compared; the full list is the failure message.
        assertEquals(texts.toString(), listOf("Your Price: $23.99", "Regular Price: ", "$39.99"),
            texts.dropWhile { !it.startsWith("Your Price") }.take(3))
    }

    /** A puzzle solved earlier: its claim opens the plans screen of the join, which shows the offer plan, bought unpaid. */
    @Test
    fun theClaimedOfferOpensThePlansWithTheOfferPlan() {
        // The user and child are signed in before the boot.
        StartDriver.signInWithAChild()
        StartDriver.boot()
        Assembler.appAssembler = AppAssembler()
        PuzzleForDiscountActivity.savedPuzzleSolved = true
        val offer = StartDriver.start(Assembler.appAssembler.puzzleForDiscountActivity)
        rule.onNodeWithText("CLAIM IT").performClick()
        val claimed = shadowOf(offer).nextStartedActivity
        assertEquals(NewSubscription2Activity::class.java.name, claimed.component!!.className)
        val plans = StartDriver.start(claimed)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val texts = StartDriver.texts(plans)
        // The plans show the offer's price and not the regular one.
        assertTrue(texts.toString(), texts.any { "$23.99" in it } && texts.none { "$39.99" in it })
        plans.findViewById<android.view.View>(R.id.subscribe_tv).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Nothing in this test makes the store pay, so the subscribe click leaves the user
        // unsubscribed.
        assertFalse(UserPreference.getInstance(plans).isSubscribed)
    }
}
