/*
 * Shows a question's first text item inside a ConstraintLayout scope and records the constraints
 * that result. On each composition, invoke marks the content tracker, resets the scope and creates
 * one ref. It then lays out a padded Box holding the text and registers a SideEffect. That
 * SideEffect hands a clone of the scope's constraints to ConstraintSetCaptureAction, which fills
 * start and end or sends the set to the channel.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val currentQuestion: FindTheObjectsQuestion,
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker that ConstraintLayoutMeasurePolicy reads during measure, linking
        // content composition to measurement.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is kept.
        if (compositionSource.value === CompositionSource.Unknown) compositionSource.value =
            CompositionSource.Content
        // Clears the scope before refs are created, so refs and constraints from a previous
        // composition don't carry into this one.
        scope.reset()
        val ref = scope.createRefs()
        val contentRef = ref.component1()
        // An empty text list falls back to the placeholder string.
        val firstTextItem =
            currentQuestion.questionDetails.textList.firstOrNull() // Get the first text item
        val htmlText =
            firstTextItem?.value ?: "No text available" // Access the `value` property

        Box(
            modifier = with(scope) {
                // The empty block adds no constraints; it only ties the Box to contentRef in the
                // scope.
                Modifier.constrainAs(contentRef) {
                }
            }
                .padding(
                    start = if (isLargeScreen) 16.dp else 8.dp, // Start padding depends on screen size
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The HTML is parsed in compact mode and then flattened to a plain string, so markup
            // styling is dropped and only the text shows, cut to three lines with an ellipsis.
            Text(
                text = HtmlCompat.fromHtml(
                    htmlText,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString(),
                color = Color.White,
                fontSize = if (isLargeScreen) 28.sp else 16.sp, // Font size adjustment
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                maxLines = 3,
                modifier = Modifier.padding(
                    if (isLargeScreen) 12.dp else 6.dp, // Additional padding inside Box
                )
            )
        }
        // Captures the constraint set after each composition
        val captureAction = remember(scope, channel) {
            ConstraintSetCaptureAction(scope, start, end, channel)
        }
        // Runs the capture after every successful composition, so the cloned set reflects this
        // pass's constrainAs calls.
        SideEffect(captureAction)
    }
}
