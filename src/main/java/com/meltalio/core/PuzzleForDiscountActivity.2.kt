package com.meltalio.core

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.delay

        /**
         * Puzzle offer screen: sets up the puzzle and price state, its launched effects and the
         * animated switch between the puzzle and the solved state.
         */
        @Composable
        fun PuzzleOfferScreen(
            onNoThanks: () -> Unit,
            onClaimIt: () -> Unit,
            getYourPrice: () -> String,
            getAnnualPrice: () -> String,
            puzzleState: PuzzleState? = null,
            initialPuzzleSolved: Boolean = false,
            initialShowingSolvedImage: Boolean = false,
            initialSolvedImageTimestamp: Long? = null
        ) {
            // The initial arguments are only read the first time; after that, saved state wins.
            val puzzleSolved = rememberSaveable { mutableStateOf(initialPuzzleSolved) }
            val showingSolvedImage = rememberSaveable { mutableStateOf(initialShowingSolvedImage) }
            // Keyed on puzzleState, so a new puzzleState resets the image. Unlike the two flags
            // above, this is not saveable.
            val solvedImage = remember(puzzleState) { mutableStateOf(puzzleState?.solvedImage) }
            val scope = rememberCoroutineScope()
            val context = LocalContext.current
            
            // Seeded once. Later values arrive through the effect below, keyed on the strings the
            // lambdas return at each recomposition.
            val yourPriceState = remember { mutableStateOf(getYourPrice()) }
            val annualPriceState = remember { mutableStateOf(getAnnualPrice()) }
            
            // Update prices when they become available (or change)
            LaunchedEffect(getYourPrice(), getAnnualPrice()) {
                val currentYourPrice = getYourPrice()
                val currentAnnualPrice = getAnnualPrice()
                // An empty string never replaces a price already held, so a price that has not
                // loaded yet cannot blank one on screen.
                if (currentYourPrice.isNotEmpty()) {
                    yourPriceState.value = currentYourPrice
                }
                if (currentAnnualPrice.isNotEmpty()) {
                    annualPriceState.value = currentAnnualPrice
                }
            }

            // Handle automatic continuation of showing solved image with timestamp
            LaunchedEffect(showingSolvedImage.value, initialSolvedImageTimestamp) {
                // Runs only with a saved timestamp. Setting showingSolvedImage to false below
                // restarts this effect, but the check then fails, so it ends at once.
                if (showingSolvedImage.value && initialSolvedImageTimestamp != null) {
                    val currentTime = System.currentTimeMillis()
                    val savedTimestamp = initialSolvedImageTimestamp
                    val timeSinceTrigger = currentTime - savedTimestamp
                    
                    // Wait for the remaining time before continuing
                    val remainingTime = 2000 - timeSinceTrigger
                    // The wait is measured from the saved trigger time, so a rebuilt screen only
                    // waits out the rest of 2000 ms. For example, a trigger 1500 ms ago waits 500
                    // ms, and one 2500 ms ago skips the delay.
                    if (remainingTime > 0) {
                        delay(remainingTime)
                    }
                    
                    // Leave the solved image and mark the puzzle solved
                    showingSolvedImage.value = false
                    puzzleSolved.value = true
                    // Update the saved state in the activity's companion object
                    PuzzleForDiscountActivity.savedPuzzleSolved = true
                    // The flag and timestamp are written together, so the companion never holds a
                    // pending timestamp alongside a solved puzzle.
                    PuzzleForDiscountActivity.savedShowingSolvedImage = false
                    PuzzleForDiscountActivity.savedSolvedImageTimestamp = null
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.linearGradient(
                            colors = listOf(
                                colorResource(R.color.gradientTop),
                                colorResource(R.color.gradientMiddle),
                                colorResource(R.color.gradientBottom)
                            ),
                            start = Offset(100f, 500f),
                            end = Offset(1000f, 2500f)
                        )
                    )
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .systemBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // The transition runs when puzzleSolved flips, which the effect above sets after
                // the wait.
                AnimatedContent(targetState = puzzleSolved.value, label = "PuzzleTransition") { target ->
                    PuzzleOfferScreenContent(
                        yourPriceState = yourPriceState,
                        annualPriceState = annualPriceState,
                        onClaimIt = onClaimIt,
                        onNoThanks = onNoThanks,
                        solvedImage = solvedImage,
                        context = context,
                        scope = scope,
                        puzzleSolved = puzzleSolved,
                        puzzleState = puzzleState,
                        showingSolvedImage = showingSolvedImage
                    )
                }
            }
        }
