/*
 * Composable content for a constraint layout that shows the current question's text in one
 * constrained Box and then schedules a placement effect. Each composition first writes the content
 * tracker and, if the composition source is still unknown, records that it came from content. It
 * then resets the scope, creates a single ref and constrains the Box with
 * WhatIsThisQuestionScreen4Lambda. After composition, a remembered
 * WhatIsThisQuestionConstraintContentPlacement built from the scope, start, end and channel runs
 * as a side effect.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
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
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.channels.Channel

private class WhatIsThisQuestionConstraintContent6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isLargeScreen: Boolean,
    private val currentQuestion: WhatIsThisQuestion
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Writing the tracker on every composition invalidates any measure pass that reads this
        // same state, so layout reruns after the content recomposes.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before createRefs, so refs are made fresh on each composition
        // instead of piling up.
        scope.reset()
        val componentComponent1 = scope.createRefs().component1()
        // Padding comes after constrainAs, so it applies inside the constrained bounds: a 16 dp
        // start inset on large screens, otherwise 8 dp.
        Box(
            with(scope) {
                Modifier.constrainAs(
                    ref = componentComponent1,
                    constrainBlock = WhatIsThisQuestionScreen4Lambda
                )
            }.padding(
                start = if (isLargeScreen) 16.dp else 8.dp
            ),
            contentAlignment =
            Alignment.TopStart
        ) {
            // HTML in the question text is parsed and flattened to a plain string, which drops the
            // tags. Large screens get 28 sp text with 12 dp padding, others 17 sp with 6 dp, and
            // anything past three lines ends in an ellipsis.
            Text(
                modifier = Modifier.padding(
                    all = if (isLargeScreen)
                        12.dp else 6.dp
                ),
                text = HtmlCompat.fromHtml(
                    currentQuestion.qst.text,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString(),
                color = Color.White,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal,
                fontSize = (if (isLargeScreen) 28 else 17).sp,
                maxLines = 3, overflow = TextOverflow.Ellipsis
            )
        }
        // remember keyed on scope and channel reuses one placement object until either key
        // changes, and SideEffect runs it after each composition that succeeds.
        SideEffect(
            effect = remember(
                key1 = scope, key2 = channel
            ) {
                WhatIsThisQuestionConstraintContentPlacement(
                    scope, start, end, channel
                )
            }
        )
    }
}
