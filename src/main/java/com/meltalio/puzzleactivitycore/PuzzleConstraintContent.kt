/*
 * Renders the content of a ConstraintLayout scope for a puzzle screen: a padded box holding a row
 * with an audio toggle icon and a single-line instruction text, both white. Each call records the
 * scope's helpers hash and resets the scope first, then declares the children, and compares the
 * hash afterwards to decide whether onHelpersChanged must run. The shared isPlayingState picks the
 * icon and is handed, with mediaPlayerState and the file path, to puzzleAudioControl, which
 * supplies the click handler. isLargeScreen and isFoldableState only scale padding, icon size and
 * font size.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat

import com.meltalio.puzzlescore.R

private class PuzzleConstraintContent(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit,private val isLargeScreen : Boolean,private val isPlayingState : MutableState<Boolean>,private val audioFilePath : String,private val puzzle: Puzzle, private val isFoldableState : State<Boolean> ,private val mediaPlayerState: MutableState<Any?>) {

    /**
     * Being an operator invoke, an instance can be called like a composable lambda.
     */
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so it holds the previous composition's value for the comparison at the
        // end.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        with(scope) {

            val puzzleModifier = Modifier
            val (txtViewPracticeLable) = createRefs()
            Box(modifier = puzzleModifier.constrainAs(txtViewPracticeLable){}.padding(start = 8.dp)
            ) {
                Row( modifier = Modifier.padding(if (isLargeScreen) 4.dp else 2.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // Play icon while isPlayingState is true, stop icon otherwise.
                    Icon(
                        painter = painterResource(
                            if (isPlayingState.value)
                                R.drawable.play_audio else R.drawable.stop_audio
                        ),
                        contentDescription =  "Audio Control Icon",
                        modifier = Modifier
                            .size(if ( isFoldableState.value || isLargeScreen ) 42.dp else  25.dp )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = remember(isPlayingState, audioFilePath) {
                                    // puzzleAudioControl is called inside remember's calculation,
                                    // so what it returns becomes the click handler; it is
                                    // recomputed only when the state object or path changes, not
                                    // when mediaPlayerState changes.
                                    puzzleAudioControl(isPlayingState, audioFilePath, mediaPlayerState)
                                }),
                        tint = Color.White // Optional: customize icon color
                    )

                    Spacer(modifier = Modifier.width(4.dp))
                    // Compact-mode HTML parsing flattened by toString drops the markup, so only
                    // the text shows.
                    Text(HtmlCompat.fromHtml(puzzle.instruction2,HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                        color = Color.White,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        fontSize = if (isLargeScreen) 28.sp else 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
            }


        }

        // Notify the layout when helper declarations changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
