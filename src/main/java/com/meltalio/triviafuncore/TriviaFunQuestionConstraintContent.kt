/*
 * Builds the content of a constraint layout that shows an icon button and a one-line title taken
 * from the quiz master's question. Each composition writes contentTracker, which the measure
 * policy reads, so a recomposition leads to a new measure. It sets the composition source, resets
 * the scope and creates two refs before placing the children. It then registers a side effect that
 * is given the scope, the start and end states and the direction channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import CyveRo.TriviaFunQuizMaster

class TriviaFunQuestionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<LayoutDirection>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val onTriviaFunComplete: OnTriviaFunComplete,
    private val quizMaster: TriviaFunQuizMaster,
    private val isLargeScreen: Boolean,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Written on every composition so that the measure policy, which reads this state,
        // measures again.
        contentTracker.value = Unit
        // The source only moves from Unknown to Content. Any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so the two refs are issued afresh on each pass
        // rather than after those of the previous one.
        scope.reset()
        val (iconButton, title) = scope.createRefs()
        // Keyed on the callback, so a new click action is built only when onTriviaFunComplete
        // changes.
        val iconLogicButton =
            remember(onTriviaFunComplete) { triviaFunCompleteAction(onTriviaFunComplete) }
        val iconButtonConstraint = remember { iconButtonConstraints }
        IconButton(onClick = iconLogicButton, modifier = with(scope) { Modifier.constrainAs(iconButton, iconButtonConstraint) }) {
            triviaFunQuestionIconContent(isLargeScreen)
        }
        // The title words are joined with single spaces. A result of 31 characters gives true and
        // one of 30 gives false, and this flag picks the title constraints.
        val textConstraint: Boolean =
            quizMaster.questions.title.text.joinToString(separator = " ", transform = remember { titleTextTransform }).length > 30
        // The constraints are rebuilt only when the length flag or the title ref changes.
        val titleConstraint = remember(textConstraint, title) {
            titleConstraints(textConstraint, title)
        }
        val modifier = with(scope) { Modifier.constrainAs(title, titleConstraint) }
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // The displayed text uses titleTransform, not the transform used for the length check,
            // so the two strings can differ.
            val text =
                quizMaster.questions.title.text.joinToString(
                    separator = " ",
                    transform = remember { titleTransform }
                )
            // The title is limited to one line and ends in an ellipsis when too long. It is 30sp
            // on large screens and 20sp otherwise.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The effect is recreated only when the scope or the channel changes.
        val constraintSideEffect = remember(scope, channel) {
            constraintSideEffect(scope, start, end, channel)
        }
        // SideEffect runs the effect after every successful composition.
        SideEffect(constraintSideEffect)
    }
}
