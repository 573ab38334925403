/*
 * Supplies the composable body of a constraint layout holding an icon button and the puzzle title,
 * each bound to its own reference through a remembered constrain block. Each composition first
 * writes contentTracker, which the measure policy reads. It then resets the scope and creates
 * fresh refs before it emits the children. At the end it compares the scope's helpers hash with
 * the value taken before the reset and schedules onHelpersChanged only when the two differ.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle

import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onPuzzleLevelComplete: OnPuzzleLevelComplete,
    private val isLargeScreen: Boolean,
    private val puzzle: Puzzle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the state invalidates its readers, such as ConstraintLayoutMeasurePolicy, so
        // newly composed content gets measured again.
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether this composition changed
        // the helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (left, right) = scope.createRefs()
        // Keyed on onPuzzleLevelComplete, so the button keeps the same click lambda across
        // recompositions until a different callback instance is passed in.
        val onClick = remember(onPuzzleLevelComplete) { onPuzzleLevelComplete::invoke }
        val constrainSingleRefAs1 =
            remember<(ConstrainScope.() -> Unit)> { PuzzleLevelScreenNoopMapper }
        with(scope) {
            IconButton(
                onClick = onClick,
                modifier = Modifier.constrainAs(left, constrainSingleRefAs1),
                content = {
                    PuzzleLevelScreenIcon(isLargeScreen = isLargeScreen)
                }
            )
        }
        val constrainSingleRefAs2 =
            remember<(ConstrainScope.() -> Unit)> { PuzzleLevelScreenNoopMapper2 }
        with(scope) {
            Box(
                modifier = Modifier.constrainAs(right, constrainSingleRefAs2),
                contentAlignment = Alignment.Center
            ) {
                // The title is white and bold, at 30.sp on large screens and 20.sp otherwise.
                Text(
                    text = puzzle.title,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = if(isLargeScreen) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Helpers changed during this composition; notify once it is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(effect = onHelpersChanged)
        }
    }
}
