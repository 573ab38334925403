/*
 * Composable content for a ConstraintLayout that shows the current question's title in a single
 * top-start box. The title's HTML is converted to plain text, and the text is cut to three lines
 * with an ellipsis. After each composition, a side effect snapshots the scope's constraint state
 * into a RawConstraintSet. The first snapshot seeds both start and end, and any later snapshot is
 * sent through the channel. The composition source is set to Content only when it is still
 * Unknown.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val currentQuestion: SpellingMasterQuestion
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit // mark recompositionScope as read
        // An already known source is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val (question) = scope.createRefs()

        val cs0 = remember {
            boxLayoutConstraints()
        }

        // Padding stacks with the text's own: on large screens, 16.dp start padding here plus
        // 12.dp around the text; otherwise 8.dp plus 6.dp.
        Box(
            modifier = with(scope) { Modifier.constrainAs(question, cs0) }
                .padding(start = if (isLargeScreen) 16.dp else 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = HtmlCompat
                    .fromHtml(currentQuestion.question_title, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    .toString(),
                modifier = Modifier
                    .padding(if (isLargeScreen) { 12.dp } else { 6.dp }),
                color = Color.White,
                fontSize = if (isLargeScreen) { 28.sp } else { 16.sp },
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }

        // Keyed only on scope and channel; start and end are read when the lambda runs, so their
        // latest values are seen without rebuilding it.
        val cs1: () -> Unit = remember(scope, channel) {
            {
                // Cloned so later edits to the scope's container object do not change this
                // snapshot.
                val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())

                // Once both sets exist, later changes go through the channel
                if (start.value != null && end.value != null) {
                    // trySend does not suspend, so it can be called from this plain callback.
                    channel.trySend(rawConstraintSet)
                } else {
                    // On the first run, end points to the same set as start, so both sets are
                    // non-null from then on.
                    start.value = rawConstraintSet
                    end.value = start.value
                }
            }
        }

        // Runs after the composition is applied, so the snapshot holds the constraints built in
        // this pass.
        SideEffect(cs1)
    }
}
