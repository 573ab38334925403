/*
 * Adapts plain caller state into the holder types that TapAndLearnStartConstraintContent expects.
 * The selected card string and its change callback become a MutableState, isFoldable is wrapped
 * with rememberUpdatedState, and a remembered Unit state is passed as contentTracker.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Body of the start screen inside its ConstraintLayout: lays out title, question-count picker and
 * Start button with TapAndLearnStartConstraintContent; the picked count stays with the caller.
 */
@Composable
fun ConstraintLayoutScope.DialogContent(
    onTapAndLearnStartBack: OnTapAndLearnStartBack,
    isPortrait: Boolean,
    isFoldable: Boolean,
    selectedCard: String,
    onSelectedCardChange: (String) -> Unit,
    isLandscape: Boolean,
    screenWidthDp: Int,
    navController: NavController,
    isLargeScreen: Boolean,
    mSize: Boolean,
    onStartTap: () -> Unit
) {
    // This adapter stores nothing. Reads return the selectedCard parameter of this composition and
    // writes call onSelectedCardChange, so the caller owns the value and a write shows only after
    // the caller recomposes with the new string. component2 returns the callback, so destructuring
    // into a value and a setter also works. A new adapter is built on every recomposition.
    val selectedCardState = object : MutableState<String> {
        override var value: String
            get() = selectedCard
            set(value) = onSelectedCardChange(value)
        override fun component1() = value
        override fun component2(): (String) -> Unit = onSelectedCardChange
    }
    TapAndLearnStartConstraintContent(
        contentTracker = remember { mutableStateOf(Unit) },
        scope = this,
        onHelpersChanged = {},
        isLargeScreen = isLargeScreen,
        onTapAndLearnStartBack = onTapAndLearnStartBack,
        isPortrait = isPortrait,
        mSize = mSize,
        isFoldable = rememberUpdatedState(isFoldable),
        selectedCard = selectedCardState,
        isLandscape = isLandscape,
        screenWidthDp = screenWidthDp,
        onStartTap = onStartTap,
        navController = navController
    )
}
