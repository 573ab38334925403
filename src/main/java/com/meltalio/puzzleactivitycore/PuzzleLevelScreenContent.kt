/*
 * Composes the puzzle level screen as a full-size white constraint layout, giving an inner
 * Measurer, scope and ConstraintSetForInlineDsl to a measure policy, a helpers-changed callback
 * and a semantics block. The children come from PuzzleLevelScreenLayout, which shares the inner
 * content tracker and scope with that policy. After each successful composition, a clone of the
 * outer scope's container is published, either as the start/end pair or onto the channel.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Holds the outer constraint scope with its start and end sets and channel, plus the screen flags,
 * puzzle and callbacks that pass straight to PuzzleLevelScreenLayout.
 */
internal class PuzzleLevelScreenContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val isLargeScreen: Boolean, private val mDefaultColor: Long, private val isLandscape: Boolean, private val onPuzzleLevelComplete: OnPuzzleLevelComplete, private val puzzle: Puzzle?, private val isPortrait: Boolean, private val navController: NavController) {
  @Composable
  operator fun invoke() {
    val contentTracker = contentTracker
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content, so a source that is already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Clears the outer scope before its constraints are read again, so each pass starts from an
    // empty scope.
    scope.reset()
    val modifier = Modifier.fillMaxSize().background(Color.White)
    val measureScope = LocalDensity.current
    val measurer1 = remember { Measurer(measureScope) }
    val layoutScope = remember { ConstraintLayoutScope() }
    val remeasureRequesterState = remember { mutableStateOf(false) }
    val constraintSet = remember { ConstraintSetForInlineDsl(layoutScope) }
    // neverEqualPolicy makes every write of Unit count as a change, so rewriting the same value
    // still notifies readers.
    val layoutContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // 257: optimization level
    val measurePolicy = remember(measurer1, 257) {
      // The policy is rebuilt only when measurer1 changes, and it shares the tracker and remeasure
      // flag that the layout and helpers-changed callback also receive.
      PuzzleLevelScreenMeasurePolicy(layoutContentTracker, measurer1, constraintSet, 257, remeasureRequesterState)
    }
    val onHelpersChanged = remember { PuzzleLevelScreenHelpersChanged(remeasureRequesterState, constraintSet) }
    // Keyed on measurer1, so the semantics always use the same Measurer as the measure policy.
    val semanticsProperties = remember(measurer1) { PuzzleLevelScreenSemantics(measurer1) }
    // MultiMeasureLayout lets children be measured more than once per pass, which constraint
    // solving can require.
    MultiMeasureLayout(
      modifier = modifier.semantics(properties = semanticsProperties),
      content = {
        PuzzleLevelScreenLayout(layoutContentTracker, layoutScope, onHelpersChanged, isLargeScreen, mDefaultColor, isLandscape, onPuzzleLevelComplete, puzzle, isPortrait, navController)()
      },
      measurePolicy = measurePolicy
    )
    // The first set seeds both start and end; later sets are queued on the channel
    SideEffect {
      // Cloning keeps the published set fixed when the scope is reset on the next composition.
      val newSet = RawConstraintSet(scope.containerObject.clone())
      // If only one of start and end is set, the else branch reseeds both with the new set.
      if (start.value != null && end.value != null) {
        channel.trySend(newSet)
      } else {
        start.value = newSet
        end.value = start.value
      }
    }
  }
}
