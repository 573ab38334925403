/*
 * Draws the quiz header inside a constraint layout: a row of numbered circles, one per question,
 * and a score label beneath or beside it as the two remembered constraint blocks place them. On
 * each pass it marks the content as recomposed, hands out two references, and builds each
 * constraint block once per value of isLargeScreen. It then registers a side effect, rebuilt when
 * the scope or channel changes, that receives the scope, the start and end states and the channel.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import Util.QuizViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

/**
 * Content of the quiz header: a row of numbered question circles and the score label.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val isReviewMode: Boolean,
    private val totalScore: Int,
    private val mDefaultColor: Color,
    private val shuffledQuestions: List<Question>,
    private val quizViewModel: QuizViewModel,
    private val correctColor: Color,
    private val incorrectColor: Color,
    private val circleColors: SnapshotStateList<Color>,
    private val currentQuestionIndex: MutableState<Int>,
    private val scoreDelegate: MutableState<Int>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Runs as the layout's content with the composer and the changed flags, and emits both
     * children on every pass that is not skipped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the two lowest bits of changed are 2 and the composer may skip. For
        // example, changed 2 while skipping reuses the previous output through skipToGroupEnd, and
        // changed 0 always redraws.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }

            // Signal that the content has been recomposed
            contentTracker.value = Unit

            // Set composition source to Content if it's currently Unknown
            if (compositionSource.value == CompositionSource.Unknown) {
                // Only Unknown is replaced, so a source that is already set is kept.
                compositionSource.value = CompositionSource.Content
            }

            // The scope is reset before createRefs, so each pass builds the same two references
            // again instead of adding more.
            scope.reset()
            val scopeContext = scope
            composer.startReplaceGroup(1924528885)

            // The first reference constrains the circle row and the second constrains the score
            // text.
            val refs = scopeContext.createRefs()
            val box = refs.component1()
            val row = refs.component2()

            // Constraint block of the circle row, remembered per screen size
            composer.startReplaceGroup(5004770)
            val circlesChanged = composer.changed(isLargeScreen)
            var circlesConstraint = composer.rememberedValue()
            // The first composition finds Composer.Empty and builds the block. Later passes
            // rebuild it only when isLargeScreen differs from the value it was built with.
            if (circlesChanged || circlesConstraint == Composer.Empty) {
                circlesConstraint = LargeScreenConstraint(isLargeScreen)
                composer.updateRememberedValue(circlesConstraint)
            }
            composer.endReplaceGroup()

            // Row of question circles
            val boxModifier = with(scopeContext) {
                Modifier
                    .constrainAs(box, circlesConstraint as ConstrainScope.() -> Unit)
                    .padding(if (isLargeScreen) 16.dp else 8.dp)
            }

            Row(
                modifier = boxModifier,
                horizontalArrangement = Arrangement.spacedBy(
                    if (isLargeScreen) 16.dp else 8.dp,
                    Alignment.Start
                )
            ) {
                // Circles are numbered by their position in shuffledQuestions, and the view model
                // is asked for the state at the same index.
                for (index in shuffledQuestions.indices) {
                    val question = shuffledQuestions[index]
                    val questionState = quizViewModel.getQuestionState(index)
                    // Answer colors apply only in review mode. Otherwise circleColors supplies the
                    // color, and an index past its end falls back to light gray: with 3 colors and
                    // 5 questions, circles 4 and 5 are gray.
                    val circleColor = if (isReviewMode && questionState.isAnswered && questionState.isCorrect) {
                        correctColor
                    } else if (isReviewMode && questionState.isAnswered && !questionState.isCorrect) {
                        incorrectColor
                    } else {
                        circleColors.getOrNull(index) ?: Color.LightGray
                    }

                    // The current question gets a black outline
                    val borderColor = if (index == currentQuestionIndex.value) {
                        Color.Black
                    } else if (circleColor == correctColor) {
                        correctColor
                    } else if (circleColor == incorrectColor) {
                        incorrectColor
                    } else {
                        Color.LightGray
                    }

                    Box(
                        modifier = Modifier
                            .size(if (isLargeScreen) 48.dp else 28.dp)
                            .background(circleColor, CircleShape)
                            .border(if (isLargeScreen) 4.dp else 2.dp, borderColor, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // Labels start at one, so index 0 shows "1".
                        Text(
                            text = (index + 1).toString(),
                            color = Color.White,
                            fontSize = (if (isLargeScreen) 23 else 13).sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // Total score in review mode, live score otherwise
            val score = if (isReviewMode) totalScore else scoreDelegate.value
            // Reading scoreDelegate.value here, outside review mode, makes a score change
            // recompose this content. With totalScore 7 in review mode, the label reads "Score:
            // 7".
            val scoreText = "Score: $score"

            // Constraint block of the score label, remembered per screen size
            composer.startReplaceGroup(5004770)
            val scoreChanged = composer.changed(isLargeScreen)
            var scoreConstraint = composer.rememberedValue()
            if (scoreChanged || scoreConstraint == Composer.Empty) {
                // Built in the same way as the circle block and rebuilt only when isLargeScreen
                // changes.
                scoreConstraint = ScoreConstraint(isLargeScreen)
                composer.updateRememberedValue(scoreConstraint)
            }
            composer.endReplaceGroup()

            val scoreModifier = with(scopeContext) {
                Modifier
                    .background(mDefaultColor)
                    .constrainAs(row, scoreConstraint as ConstrainScope.() -> Unit)
                    .padding(
                        horizontal = if (isLargeScreen) 32.dp else 16.dp,
                        vertical = if (isLargeScreen) 10.dp else 5.dp
                    )
            }

            Text(
                text = scoreText,
                modifier = scoreModifier,
                color = Color.White,
                fontSize = (if (isLargeScreen) 24 else 14).sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // Closes the group opened before createRefs, and must stay paired with it.
            composer.endReplaceGroup()

            // Side effect remembered per scope and channel
            val invalid = composer
                .changedInstance(scope) or composer
                .changedInstance(channel)
            var sideEffect = composer.rememberedValue()
            // changedInstance compares by identity, so the effect is rebuilt only when a different
            // scope or channel object arrives.
            if (invalid || sideEffect == Composer.Empty) {
                sideEffect = ConstraintSideEffect(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel
                )
                composer.updateRememberedValue(sideEffect)
            }

            // effect runs every successful recomposition
            SideEffect(sideEffect as () -> Unit)

            // Ends the trace section only when tracing was active, matching the start above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // On a skip, the children emitted before stay in place unchanged.
            composer.skipToGroupEnd()
        }
    }
}
