/*
 * Builds a constraint layout screen for one puzzle level: a back button and the puzzle title
 * centered in a box, each placed by its own constraint block. Every composition touches the shared
 * tracker state, records the composition source, resets the scope, creates fresh references and
 * lays out both children. After each successful composition a remembered side effect runs with the
 * scope, the start and end states and the channel.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

class PuzzleLevelConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val onPuzzleLevelComplete: OnPuzzleLevelComplete,
    private val isLargeScreen: Boolean,
    private val puzzle: Puzzle,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writes the shared tracker state on every composition of this content, so the state is
        // read and set each pass.
        contentTracker.value = Unit
        // Only an Unknown source is replaced by Content; any other recorded source is kept as is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Reset runs before createRefs so each pass builds its references afresh instead of
            // adding to those of the previous pass.
            reset()
            val (
                backButtonRef, titleRef
            ) = createRefs()
            //region Back Button
            IconButton(
                onClick = remember(onPuzzleLevelComplete) {
                    // Keyed on the completion callback, so the same action instance is reused
                    // across recompositions until that callback changes.
                    ExitLevelAction(
                        onPuzzleLevelComplete
                    )
                },
                modifier = Modifier.constrainAs(
                    backButtonRef,
                    remember { BackButtonConstraintBlock },
                ),
                content = BackIconContent(isLargeScreen)
            )
            //endregion

            //region Title
            Box(
                modifier = Modifier.constrainAs(
                    titleRef,
                    remember { TitleConstraintBlock },
                ),
                contentAlignment = Alignment.Center,
            ) {
                // Shows the puzzle's title, centered both by the box and by its own alignment.
                Text(
                    text = puzzle.title,
                    modifier = Modifier.align(
                        Alignment.Center
                    ),
                    color = Color.White,
                    fontSize = if (isLargeScreen) {
                        // Large screens use 30 sp and others 20 sp, matching the flag passed to
                        // the back icon.
                        30.sp
                    } else 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
            //endregion
            SideEffect(
                remember(scope, channel) {
                    // Keyed only on scope and channel, so a new start or end state object does not
                    // rebuild the action until one of those keys changes.
                    SideEffectAction(
                        scope = scope,
                        start = start,
                        end = end,
                        channel = channel
                    )
                }
            )
        }
    }
}
