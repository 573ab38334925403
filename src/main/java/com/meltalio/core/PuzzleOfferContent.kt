/*
 * Shows one of two screens depending on showCongratulations: the congratulations offer with its
 * two prices, or the puzzle. The puzzle's callbacks write to local Compose state and to static
 * fields on PuzzleForDiscountActivity, so solve status, tile state and the solved-image display
 * can be restored later. Completing the puzzle also logs an analytics event.
 */
package com.meltalio.core

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import maneger.FirebaseAnalyticsManager

@Composable
fun AnimatedContentScope.PuzzleOfferContent(
    showCongratulations: Boolean,
    yourPriceValue: MutableState<String>,
    annualPriceValue: MutableState<String>,
    onClaimIt: () -> Unit,
    onNoThanks: () -> Unit,
    solvedImage: MutableState<Bitmap?>,
    context: Context,
    scope: CoroutineScope,
    puzzleSolved: MutableState<Boolean>,
    initialPuzzleState: PuzzleState?,
    showingSolvedImage: MutableState<Boolean>
) {
    // The price values are read here, so this content recomposes when either price state changes.
    if (showCongratulations) {
        CongratulationsView(
            yourPrice = yourPriceValue.value,
            annualPrice = annualPriceValue.value,
            onClaimIt = onClaimIt,
            onNoThanks = onNoThanks
        )
    } else {
        CrackThePuzzleView(
            onPuzzleSolved = { img ->
                solvedImage.value = img
                FirebaseAnalyticsManager.updateAnnualSubscriptionOfferPuzzleCompleted(context)
                scope.launch {
                    // The solved flags are set in a launched coroutine after a one-millisecond
                    // delay. This means they change only after onPuzzleSolved has returned, with
                    // solvedImage already assigned.
                    delay(1)
                    puzzleSolved.value = true
                    PuzzleForDiscountActivity.savedPuzzleSolved = true
                    // Reset the saved solved-image state
                    PuzzleForDiscountActivity.savedShowingSolvedImage = false
                    // The timestamp is cleared together with savedShowingSolvedImage, so no
                    // earlier timestamp stays paired with a false flag once the puzzle is solved.
                    PuzzleForDiscountActivity.savedSolvedImageTimestamp = null
                }
            },
            onNoThanks = onNoThanks,
            initialPuzzleState = initialPuzzleState,
            onStateChanged = { state ->
                // Persist puzzle state to companion object
                PuzzleForDiscountActivity.savedPuzzleState = state
            },
            showingSolvedImage = showingSolvedImage.value,
            onShowingSolvedImageChange = { showing, timestamp ->
                showingSolvedImage.value = showing
                // Persist to companion object
                PuzzleForDiscountActivity.savedShowingSolvedImage = showing
                PuzzleForDiscountActivity.savedSolvedImageTimestamp = timestamp
            }
        )
    }
}
