/*
 * Fills a ConstraintLayout scope with one constrained Box whose padded Row hosts an AndroidView
 * showing currentQuestion at fontSize. Each composition first writes contentTracker, which
 * MathQuestionMeasurePolicy reads before measuring, which ties this content to measurement. The
 * scope is reset before refs are created, and after composition a remembered MathQuestionEffect
 * gets the scope, start, end and channel through SideEffect. Helper objects are wrapped in
 * remember so they are rebuilt only when their keys change.
 */
package com.meltalio.mathscore

import VelleLor.Question
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

/**
 * Content of the question's ConstraintLayout, hosting the question in an Android view.
 */
internal class MathQuestionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Int>,
    private val end: MutableState<Int>,
    private val isReviewMode: Boolean,
    private val isLargeScreen: Boolean,
    private val fontSize: Int,
    private val currentQuestion: Question
) {
    @Composable
    operator fun invoke() {
        // Written on every composition, so the measure policy's read of this state links
        // measurement to this content.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Cleared before createRefs so refs and constraints from the previous composition are not
        // carried into this one.
        scope.reset()

        with(scope) {
            val (scoreCardRef) = createRefs()

            Box(
                modifier = Modifier.constrainAs(
                    scoreCardRef,
                    remember(isReviewMode, isLargeScreen) {
                        MathQuestionConstrainBlock(isReviewMode, isLargeScreen)
                    }
                ),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            if (isLargeScreen) {
                                4.dp
                            } else {
                                2.dp
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    AndroidView(
                        modifier = Modifier.fillMaxWidth(),
                        factory = remember(fontSize) { MathQuestionFactory(fontSize) },
                        update = remember(fontSize, currentQuestion) {
                            MathQuestionUpdate(fontSize, currentQuestion)
                        }
                    )

                }
            }
        }

        // SideEffect runs after each successful composition, and its effect object is kept until
        // scope or channel changes.
        SideEffect(remember(scope, channel) { MathQuestionEffect(scope, start, end, channel) })
    }
}
