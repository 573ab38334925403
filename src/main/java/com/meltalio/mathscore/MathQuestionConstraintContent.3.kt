/*
 * Builds the contents of a ConstraintLayout scope as a header row for the quiz, using invoke().
 * While isVisibleState is true, it shows a back button, a one-line title and a third button whose
 * action depends on isReviewMode. Otherwise it shows three other buttons, two of them placed with
 * the reset and exit references passed in. Each call first writes contentTracker, marks
 * compositionSource and resets the scope, and only then creates references. It ends by registering
 * a SideEffect built from scope, start, end and channel.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import VelleLor.Question
import MathUtil.MathViewModel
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
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

class MathQuestionConstraintContent  (  private val contentTracker: MutableState<Unit>,
    private val compositionSource:Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel : Channel<Unit>,
    private val start:MutableState<Boolean>,
    private val end:MutableState<Boolean>,
    private val onMathComplete: OnMathComplete,
    private val quizMaster: MathQuizMaster,
    private val isReviewMode: Boolean,
    private val isVisibleState: MutableState<Boolean>,
    private val currentQuestion: Question?,
    private val navController: NavController,
    private val triviaFunViewModel: MathViewModel,
    private val reset: ConstrainedLayoutReference,
    private val exit: ConstrainedLayoutReference,   private val isLargeScreen: Boolean){
    @Composable
    operator fun invoke() {
        // This state is written on every call, so a measure policy that reads it during measure,
        // as MathQuestionMeasurePolicy does with its own contentTracker, is tied to this
        // composition.
        contentTracker.value = Unit
        // Only a source still at Unknown is changed, so a value set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references from the previous pass, so createRefs below starts again instead
        // of adding to the old ones.
        scope.reset()

        with(scope) {
        // backRef is used in both branches, while closeRef and previousRef are used only while
        // visible; the hidden branch uses the reset and exit references passed in instead.
        val (backRef, closeRef, previousRef) = createRefs()

        if (isVisibleState.value) {
            IconButton(
                onClick = remember(onMathComplete) { completeClick(onMathComplete = onMathComplete) },
                modifier = Modifier.constrainAs(backRef, constrainBlock22),
                content = { MathQuestionIcon3(isLargeScreen) }
            )

            // A 31-character title gives true and a 30-character one gives false. The flag only
            // reaches constrainBlock4, because the Text below always cuts off at one line anyway.
            val showEllipsis = (quizMaster.questions.title.text.content.length > 30)
            val modifier = Modifier.constrainAs(
                closeRef,
                remember(showEllipsis, backRef, previousRef) {
                    // Keyed on the flag and both references, so the block is rebuilt only when the
                    // title crosses 30 characters or a reference changes.
                    constrainBlock4(showEllipsis, backRef, previousRef)
                }
            )

            Box(modifier, contentAlignment = Alignment.Center)
            {
                // fontSize is 20.sp when isLargeScreen is false. Otherwise takeIf yields null and
                // the elvis picks 30.sp.
                Text(
                    text = quizMaster.questions.title.text.content,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 20.sp.takeIf { !isLargeScreen }
                        ?: 30.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Both branches put their button at previousRef, so only its action and icon change
            // with isReviewMode.
            if(!isReviewMode) {
                IconButton(
                    onClick = remember(isVisibleState) {
                        hideClick(isVisibleState = isVisibleState)
                    },
                    modifier = Modifier.constrainAs(previousRef, constrainBlock27),
                    content = { MathQuestionIcon8(isLargeScreen) }
                )
            } else {

                IconButton(
                    onClick = remember(currentQuestion, navController) {
                        nextClick(currentQuestion = currentQuestion, navController = navController)
                    },
                    modifier = Modifier.constrainAs(previousRef, constrainBlock210),
                    content = { MathQuestionIcon11(isLargeScreen) }
                )

            }

        }
        // A separate check, not an else, run after the visible branch within the same scope.
        if (!isVisibleState.value) {
            IconButton(
                onClick = clickNoOp212,
                modifier = Modifier.constrainAs(backRef, constrainBlock213),
                content = { MathQuestionIcon14(isLargeScreen) }
            )

            // remember keeps one click lambda until isVisibleState or the view model changes.
            IconButton(
                onClick = remember(isVisibleState, triviaFunViewModel) {
                    triviaClick(
                        triviaFunViewModel = triviaFunViewModel,
                        isVisibleState = isVisibleState
                    )
                },
                modifier = Modifier.constrainAs(reset, constrainBlock216),
                content = { MathQuestionIcon17(isLargeScreen) }
            )

            IconButton(
                onClick = remember(triviaFunViewModel) { triviaNext(triviaFunViewModel) },
                modifier = Modifier.constrainAs(exit,
                    remember(reset) {
                        // The exit constraints depend on reset, so they are remembered per reset
                        // reference.
                        constrainBlock219(reset)
                    }),
                content = { MathQuestionIcon20(isLargeScreen) }
            )

        }
        }

        // Runs after each successful composition. start and end are not keys, so the remembered
        // lambda keeps the holders it was first given.
        SideEffect(
            remember(scope, channel) { constraintSideEffect(scope, start,end, channel) }
        )
    }

}
