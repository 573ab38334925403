/*
 * Composable content of a constraint layout that draws one top-start box holding an audio toggle
 * icon and the plain-text instructions, with sizes, padding and font chosen by isLargeScreen. Each
 * composition writes contentTracker, which the measure policy reads, then rebuilds the scope's
 * references and constraints. After composition, sideEffectLambda publishes a clone of the
 * resulting constraint set: into channel once start and end are both set, otherwise into those two
 * states. Taps on the icon go to an AudioToggleClickHandler that shares isPlayingState and
 * mediaPlayerState with this class.
 */
package com.meltalio.findthedifferencecore

import BelleVio.FindTheDifferencesFindTheDifference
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import android.media.MediaPlayer
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPlayingState: MutableState<Boolean>,
    private val findTheDifference: FindTheDifferencesFindTheDifference,
    private val audioFilePath: String,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The measure policy reads this state, so this write is how a content pass tells
        // measurement that content was recomposed.
        contentTracker.value = Unit
        // The source is only moved from Unknown to Content; any other value set elsewhere is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears references and constraints from the previous pass so createRefs and constrainAs
        // below start over instead of adding to old ones.
        scope.reset()
        val (txtText) = scope.createRefs()
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = with(scope) {
                // Pins the box to the parent's top and start edges; it is the only constrained
                // child.
                Modifier.constrainAs(txtText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            },
        ) {
            Row(
                modifier = Modifier.padding(if (isLargeScreen) 4.dp else 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                val interactionSource = remember { MutableInteractionSource() }
                // Keyed only on isPlayingState, so the handler keeps the audioFilePath and
                // mediaPlayerState it captured when first created.
                val onClick = remember(isPlayingState) {
                    AudioToggleClickHandler(audioFilePath, isPlayingState, mediaPlayerState)
                }

                // Reading the state here subscribes this composition, so each toggle recomposes
                // and swaps the drawable.
                val isPlaying = isPlayingState.value
                Icon(
                    painter = painterResource(
                        id = if (isPlaying) R.drawable.play_audio else R.drawable.stop_audio
                    ),
                    contentDescription = "Audio Control Icon",
                    modifier = Modifier
                        .size(if (isLargeScreen) 42.dp else 25.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick
                        ),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(0.dp))
                // The HTML is parsed and then turned into a String, so markup and styling are
                // dropped and only the text is shown, cut to three lines with an ellipsis.
                Text(
                    HtmlCompat.fromHtml(
                        findTheDifference.globalInstructions,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                        .toString(),
                    modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 28.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )

            }
        }
        // SideEffect runs after each composition that is applied; remember keeps one lambda
        // instance while scope and channel stay the same.
        SideEffect(
            effect = remember(scope, channel) { { sideEffectLambda() } }
        )
    }

    // Sends the new constraint set once both states exist; otherwise seeds both with it.
    fun sideEffectLambda() {
        // The clone is taken after the composition has filled the container, so it holds this
        // pass's constraints.
        val transition = RawConstraintSet(scope.containerObject.clone())
        // trySend does not suspend; if the channel cannot take the set, it is dropped and the
        // result is ignored.
        if (start.value != null && end.value != null) channel.trySend(transition)
        else {
            start.value = transition
            // Both states now hold the same set object.
            end.value = start.value
        }
    }

}
