/*
 * Lays out one quiz question's controls: an optional back button, an "n of m" counter and a submit
 * button, plus a score badge and a correct/incorrect badge when their flags are set. On each
 * recomposition the scope is reset and five refs are recreated in a fixed order. Each widget then
 * attaches its constraints through constrainAs, using remembered constraint blocks. Click handlers
 * come from backClickAction and submitAction and are cached with remember on their inputs, while
 * the caller's MutableState objects carry the state they share with this view. A SideEffect then
 * passes the scope, the start/end states and the channel to layoutSideEffect after each
 * composition.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import MathUtil.MathViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

@Composable
private fun MathQuestionConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Unit>,
    start: MutableState<Any?>,
    end: MutableState<Any?>,
    mSize: Boolean,
    selectedCardNumber: Int,
    quizMaster: MathQuizMaster,
    triviaFunViewModel: MathViewModel,
    isFirstQuestion: Boolean,
    isReviewMode: Boolean,
    currentQuestionIndex: MutableState<Int>,
    isLargeScreen: Boolean,
    defaultColor: Color,
    selectedCardIndex: MutableState<Int?>,
    isCardSelected: MutableState<Boolean>,
    isCorrectAnswerSelected: MutableState<Boolean>,
    navController: NavController,
    totalScore: Int,
    shuffledQuestions: MutableList<Question>,
    selectedCard: String?,
    isSwitchChecked: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    score: MutableState<Int>,
    isVisible: MutableState<Boolean>
) {
    // Writes the shared tracker on every composition of this content, before any child is emitted.
    contentTracker.value = Unit
    // Only the first pass moves the source from Unknown to Content, and any other value already
    // set is left as is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Resetting before createRefs makes the refs come out the same on every recomposition instead
    // of piling up new ones.
    scope.reset()

    // The quiz length is capped by the number of available questions. For example, mSize true with
    // selectedCardNumber 10 and 7 questions gives 7, and mSize false with 12 questions gives 5.
    // With no questions it is 0.
    val totalQuestions = if (mSize) minOf(selectedCardNumber, quizMaster.questions.questions.size) else minOf(
        5,
        quizMaster.questions.questions.size
    )
    // With 7 questions the last one is questionIndex 6, while with 0 questions this would need an
    // index of -1.
    val isLastQuestion = triviaFunViewModel.questionIndex == totalQuestions - 1
    // The five refs are assigned by position, so reordering the names here swaps which widget gets
    // which constraints.
    val (back, index, answer, scoreRef, correct) = scope.createRefs()

    // The back button is left out entirely on the first question, and the back ref then has no
    // widget constrained to it.
    if (!isFirstQuestion) {
        IconButton(
            onClick = remember(isReviewMode, currentQuestionIndex, triviaFunViewModel) {
                backClickAction(
                    isReviewMode = isReviewMode,
                    currentQuestionIndex = currentQuestionIndex,
                    triviaFunViewModel = triviaFunViewModel
                )
            },
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = back,
                    constrainBlock = remember(index, isLargeScreen) {
                        constrainBackButton(
                            Left = index,
                            isLargeScreen = isLargeScreen
                        )
                    }
                )
            },
            content = backIconContent(isLargeScreen = isLargeScreen)
        )
    }

    // Index Display
    Box(
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = index,
                constrainBlock = remember {
                    indexConstraints
                }
            )
        }
            .padding(if (!isLargeScreen) 4.dp else 8.dp)
            .width(if (!isLargeScreen) 80.dp else 140.dp)
            .background(defaultColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The counter is one-based over shuffledQuestions.size, so index 0 of 5 questions reads "1
        // of 5".
        Text(
            text = "${currentQuestionIndex.value + 1} of ${shuffledQuestions.size}",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.h6.copy(
                fontSize = if (!isLargeScreen) 20.sp else 30.sp
            )
        )
    }

    // Reading isVisible here ties the submit button's enabled flag to it and recomposes this
    // content when it changes.
    val visible = isVisible.value
    // Submit button
    IconButton(
        onClick = remember(isReviewMode, isLastQuestion, currentQuestionIndex, triviaFunViewModel, selectedCardIndex, isCardSelected, isCorrectAnswerSelected, navController, totalScore, shuffledQuestions, selectedCard, isSwitchChecked, showDialog, score) {
            submitAction(
                isReviewMode = isReviewMode,
                isLastQuestion = isLastQuestion,
                currentQuestionIndex = currentQuestionIndex,
                triviaFunViewModel =triviaFunViewModel,
                selectedCardIndex = selectedCardIndex,
                isCardSelected = isCardSelected,
                isCorrectAnswerSelected = isCorrectAnswerSelected,
                navController = navController,
                totalScore = totalScore,
                shuffledQuestions = shuffledQuestions,
                selectedCard = selectedCard,
                isSwitchChecked = isSwitchChecked,
                showDialog = showDialog,
                score = score
            )
        },
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = answer,
                constrainBlock = remember(index, isLargeScreen) {
                    constrainAnswerButton(Left = index, isLargeScreen = isLargeScreen)
                }
            )
        },
        enabled = visible,
        content = checkIconContent(isLargeScreen = isLargeScreen)
    )

    // Score Display
    if (isSwitchChecked.value) {
        // The score badge is shown only while the switch is on, and otherwise scoreRef stays
        // unused.
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = scoreRef,
                    constrainBlock = remember {
                        scoreConstraints
                    }
                )
            }
                .width(if (!isLargeScreen) 70.dp else 90.dp)
                .background(Color.DarkGray.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Score: ${if (isReviewMode) totalScore else score.value}",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (!isLargeScreen) 14.sp else 20.sp
                )
            )
        }
    }

    // Status Display
    if (isReviewMode) {
        // This is evaluated only in review mode, where both the badge color and its text follow
        // this one flag.
        val isCorrect = isCorrectAnswerSelected.value
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = correct,
                    constrainBlock = remember {
                        statusConstraints
                    }
                )
            }
                .width(if (!isLargeScreen) 70.dp else 90.dp)
                .background(if (isCorrect)  colorResource(R.color.Math_option_correct_color ) else colorResource(R.color.Math_option_incorrect_color) ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = if (isCorrect) stringResource(id = R.string.correct) else stringResource(id = R.string.incorrect),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (!isLargeScreen) 14.sp else 20.sp
                )
            )
        }
    }

    // SideEffect runs after every successful composition. The effect lambda is cached per scope
    // and channel, so the start and end states it holds are the ones seen when that pair first
    // appeared.
    SideEffect (
        remember(scope, channel) {
            layoutSideEffect(scope, start, end, channel)
        }
    )

}
