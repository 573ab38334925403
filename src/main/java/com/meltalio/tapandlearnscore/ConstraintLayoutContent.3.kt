/*
 * Draws an audio control row for a question inside a ConstraintLayout: a tappable icon next to the
 * question's instructions, with the instructions converted from HTML to plain text. The class is
 * itself a composable lambda. Each invoke resets the scope, rebuilds one constrained Box, and, if
 * the scope's helper hash changed, schedules onHelpersChanged to run after composition. Playback
 * state is shared with the caller through isPlaying and mediaPlayer.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question
import android.media.MediaPlayer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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

 /**
  * The State arguments are read inside invoke, so their values at each composition decide the
  * icon, the sizes and what a tap does.
  */
 class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPlaying: MutableState<Boolean>,
    private val audioFilePath: String,
    private val currentQuestion: Question,
    private val isFoldable: State<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // This is read before reset because the comparison at the end needs the hash from before
        // this run rebuilt the helpers.
        val originalHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // Only one reference is used here, and destructuring takes the first one.
        val (parent) = scope.createRefs()
        Box(
            modifier = with(scope) {
                // The block adds no constraints, so the Box is linked to no other refs and only
                // its start padding positions it.
                Modifier.constrainAs(parent) {

                }
            }.padding(start = if (isLargeScreen) 16.dp else 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.padding(if (isLargeScreen) 4.dp else 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When isPlaying is true the icon is play_audio, and when it is false it is
                // stop_audio, so the icon follows the shared flag.
                val pic = if (isPlaying.value) {
                    R.drawable.play_audio
                } else {
                    R.drawable.stop_audio
                }
                // The source is remembered so the same one survives recompositions; with
                // indication set to null below, taps show no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // The icon is 42dp when the device is foldable or the screen is large, and 25dp
                // otherwise. For example, a foldable with isLargeScreen false still gets 42dp.
                Icon(
                    painter = painterResource(id = pic),
                    contentDescription = "Audio Control Icon",
                    modifier = Modifier
                        .size(if (isFoldable.value || isLargeScreen) 42.dp else 25.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                if (isPlaying.value) {
                                    // The click drives the player and flips isPlaying to match;
                                    // a null player makes the tap a no-op.
                                    mediaPlayer.value?.let { it.pause(); isPlaying.value = false }
                                } else {
                                    mediaPlayer.value?.let { it.start(); isPlaying.value = true }
                                }
                            }
                        ),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The instructions are parsed as HTML in compact mode and turned back into a
                // String, so the tags are dropped and only their text shows. Long text stops at
                // three lines with an ellipsis.
                Text(
                    text = HtmlCompat.fromHtml(
                        currentQuestion.instructions,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toString(),
                    modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 28.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }
        // Equal hashes skip the callback. SideEffect defers onHelpersChanged until this
        // composition is applied, so it never runs mid-composition.
        if (scope.helpersHashCode != originalHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
