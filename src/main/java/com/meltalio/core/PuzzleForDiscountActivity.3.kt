package com.meltalio.core

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import model.rememberUiScale

@Composable
fun CrackThePuzzleView(
    onPuzzleSolved: (Bitmap) -> Unit,
    onNoThanks: () -> Unit,
    initialPuzzleState: PuzzleState? = null,
    onStateChanged: (PuzzleState) -> Unit = {},
    showingSolvedImage: Boolean = false,
    onShowingSolvedImageChange: (Boolean, timeSolved: Long) -> Unit = { _, _ -> }
) {
    val scale = rememberUiScale()

    // Keyed on initialPuzzleState, so a new initial state discards any bitmap solved earlier and
    // reseeds from its solvedImage.
    var solvedBitmapState by remember(initialPuzzleState) { mutableStateOf(initialPuzzleState?.solvedImage) }
    // Scope is tied to this composition, so pending delayed callbacks die with it.
    val coroutineScope = rememberCoroutineScope()
    val unlockedPrice = "50%"
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val isPortrait = maxWidth < maxHeight
        // Only landscape phones get the landscape layout; tablets and foldables use the portrait
        // one.
        val isLandscapePhoneOrDteriorated = scale.isLandscape() && !scale.isTabletOrFoldable()
        if (isLandscapePhoneOrDteriorated) {
            CrackThePuzzleViewLandscape(
                showingSolvedImage = showingSolvedImage,
                solvedBitmap = solvedBitmapState,
                discountText = unlockedPrice,
                onSolved = { img ->
                    solvedBitmapState = img
                    val time = System.currentTimeMillis()
                    onShowingSolvedImageChange(true, time)
                    coroutineScope.launch {
                        // Keep the solved image on screen for 2 s before clearing the flag and
                        // handing the bitmap on. If this composable leaves composition first, the
                        // coroutine is cancelled and neither callback runs.
                        kotlinx.coroutines.delay(2000L)
                        onShowingSolvedImageChange(false, System.currentTimeMillis())
                        onPuzzleSolved(img)
                    }
                },
                onNoThanks = onNoThanks,
                scale = scale,
                initialPuzzleState = initialPuzzleState,
                onStateChanged = onStateChanged
            )
        } else {
            // Portrait or tablet
            CrackThePuzzleViewPortrait(
                showingSolvedImage = showingSolvedImage,
                solvedBitmap = solvedBitmapState,
                discountText = unlockedPrice,
                onSolved = { img ->
                    solvedBitmapState = img
                    val time = System.currentTimeMillis()
                    onShowingSolvedImageChange(true, time)
                    coroutineScope.launch {
                        // Same timing and order as the landscape branch.
                        kotlinx.coroutines.delay(2000L)
                        onShowingSolvedImageChange(false, System.currentTimeMillis())
                        onPuzzleSolved(img)
                    }
                },
                onNoThanks = onNoThanks,
                scale = scale,
                initialPuzzleState = initialPuzzleState,
                onStateChanged = onStateChanged
            )
        }
    }
}
