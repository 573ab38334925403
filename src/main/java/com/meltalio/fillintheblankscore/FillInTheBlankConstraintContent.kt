/*
 * Builds the content of a constraint layout with a feedback icon button and a centered quiz title,
 * then captures the resulting constraints. Each run writes contentTracker, which
 * FillInTheBlankMeasurePolicy reads while measuring. It then resets the scope, creates two
 * references and lays both children out against remembered constraint objects. After the
 * composition is applied, a SideEffect clones the scope's container into a RawConstraintSet. The
 * first set fills both start and end, and each later one is offered to the channel.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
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
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class FillInTheBlankConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isAudioPlaying: MutableState<Boolean>,
    private val onFillInTheBlanksComplete: OnFillInTheBlanksComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isLargeScreen: Boolean,
    private val fillInTheBlanks: FillInTheBlanksQuizMaster,
    ) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        with(scope) {
            reset()
            val (feedback, title) = createRefs()

            // The action is rebuilt only when isAudioPlaying or the completion callback changes; a
            // new mediaPlayer alone keeps the old action.
            val feedbackAction = remember(isAudioPlaying, onFillInTheBlanksComplete) {
                FillInTheBlankCompleteAction(onFillInTheBlanksComplete, mediaPlayer, isAudioPlaying)
            }
            val feedbackConstraints = remember { FillInTheBlankButtonConstraints }
            IconButton(
                onClick = feedbackAction,
                modifier = Modifier.constrainAs(feedback, feedbackConstraints),
            ) {
                FillInTheBlankIconContent(isLargeScreen)
            }

            val titleConstraints = remember { FillInTheBlankSecondConstraints }
            Box(modifier = Modifier.constrainAs(title, titleConstraints), contentAlignment = Alignment.Center) {
                // Each "<br>" in the title becomes a space, e.g. "Fill<br>the gap" shows as "Fill
                // the gap"; large screens get 30 sp text, others 20 sp.
                Text(
                    text = fillInTheBlanks.questions.title.replace("<br>", " "),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }

            // The first snapshot seeds both start and end; later ones are sent through the channel.
            val snapshot = remember(scope, channel) {
                {
                    val set = scope.run {
                        RawConstraintSet(containerObject.clone())
                    }
                    // If either state is missing, both get the same set, so start and end stay
                    // equal until a later snapshot is sent through the channel.
                    if (start.value == null || end.value == null) {
                        start.value = set
                        end.value = start.value
                    } else {
                        // trySend never suspends; if the channel cannot take the set at once, the
                        // call returns a failure and this set is not delivered.
                        channel.trySend(set)
                    }
                }
            }

            // SideEffect runs the snapshot after every successful composition, so the clone holds
            // the constraints just declared above.
            SideEffect(snapshot)
        }
    }
}
