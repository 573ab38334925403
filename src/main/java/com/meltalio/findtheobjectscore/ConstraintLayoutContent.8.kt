/*
 * Draws the content of a constraint layout as a composable: a header box pinned to the parent's
 * top-start corner, holding an audio toggle icon and up to three lines of instruction text. Each
 * composition writes contentTracker, which the measure policy reads, so recomposing the content
 * also leads to a new measurement. After each composition a side effect copies the scope's
 * container into a RawConstraintSet. The first copy fills both the start and end states, and later
 * copies go out through the channel. Sizes, paddings and font sizes each pick one of two values
 * depending on isLargeScreen.
 */
package com.meltalio.findtheobjectscore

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
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import LorveLia.FindTheObjectFindTheObjects
import kotlinx.coroutines.channels.Channel
import com.meltalio.findtheobject.R

/** Content of the [ConstraintLayout]. */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPlaying: MutableState<Boolean>,
    private val objects: FindTheObjectFindTheObjects,
    private val audioFilePath : String,
    private val mediaPlayer: MutableState<MediaPlayer>


) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state invalidates every reader of it, including
        // ConstraintLayoutMeasurePolicy.measure.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Clearing what the previous composition left in the scope lets the refs and
            // constraints below be built again from an empty state on each pass.
            reset()
            val (constraintLayoutHeader) = createRefs()

            Box(
                modifier = Modifier
                    .constrainAs(constraintLayoutHeader) {
                        top.linkTo(anchor = parent.top)
                        start.linkTo(anchor = parent.start)
                        // Width follows the constraints instead of the content, although only top
                        // and start are linked here.
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = if (isLargeScreen) 16.dp else 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(if (isLargeScreen) 4.dp else 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The painter reads isPlaying.value during composition, so any change to that
                    // state recomposes the icon: play_audio when true, stop_audio when false.
                    Icon(
                        painter = painterResource(id = if(isPlaying.value)R.drawable.play_audio else R.drawable.stop_audio),
                        contentDescription = "Audio Control Icon",
                        modifier = Modifier
                            .size(if (isLargeScreen) 42.dp else 25.dp)
                            .clickable(
                                indication = null, // No ripple effect
                                interactionSource = remember { MutableInteractionSource() }
                            ) {
                                    // The current path, playing flag and player state are passed
                                    // on each click, so the handler works on shared state and not
                                    // on copies of it.
                                    AudioControlClick(audioFilePath = audioFilePath, isPlaying = isPlaying,mediaPlayer = mediaPlayer)

                            },
                        tint = Color.White

                    )
                    // A zero-width spacer adds no gap, so the text's own padding is the only space
                    // between icon and text.
                    Spacer(Modifier.width(0.dp))
                    // The HTML in globalinstructions is parsed and then flattened to plain text
                    // with toString, so tags are not shown but their styling is also lost.
                    // Anything longer than three lines ends in an ellipsis.
                    Text(
                        text = HtmlCompat.fromHtml(
                            objects.globalinstructions,
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        ).toString(), // Apply formatting and line breaks
                        modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                        color = Color.White, // Set your desired text color here
                        fontSize = if (isLargeScreen) 28.sp else 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,

                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }



            }

            // Because the lambda is keyed on scope and channel, it is built once for each pair and
            // reused, and SideEffect runs it after every composition that succeeds.
            remember(scope, channel) {
                {
                    // Update end constraint set after each composition
                    val set =
                        RawConstraintSet(scope.containerObject.clone())
                    // Until both states hold a set, the new copy becomes both start and end. For
                    // example, on the first composition start = end = set, so there is nothing to
                    // animate between.
                    if (start.value == null || end.value == null) {
                        start.value = set
                        end.value = start.value
                    } else {
                        // trySend returns without suspending, so the side effect never blocks. Its
                        // result is not checked.
                        channel.trySend(set)
                    }
                }
            }.let { SideEffect(effect = it) }
        }
    }
}
