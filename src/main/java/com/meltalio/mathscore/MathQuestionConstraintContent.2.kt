/*
 * Builds one quiz screen inside a ConstraintLayout scope: a colored top bar, a scrolling middle
 * area of answer cards and a colored bottom bar, stacked top to bottom. The file-level suppression
 * lets the code use scope members such as helpersHashCode and reset. The constructor collects
 * every value the three sections need and forwards them unchanged, so the MutableState objects are
 * shared: a child that writes selectedCardIndex, score or isVisible changes what its siblings read
 * on the next recomposition. When isVisible is false, a translucent overlay with a drawing canvas
 * covers the card list, and its strokes come from the lines state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import VelleLor.Question

import MathUtil.MathViewModel

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Holds only constructor values and no state of its own, so each recomposition uses whatever the
 * caller passed; screenWidths reaches the card list under the name screenWidth.
 */
class MathQuestionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val defaultColor: Color,
    private val onMathComplete: OnMathComplete,
    private val quizMaster: MathQuizMaster,
    private val isReviewMode: Boolean,
    private val isVisible: MutableState<Boolean>,
    private val currentQuestion: Question,
    private val navController: NavController,
    private val triviaFunViewModel: MathViewModel,
    private val fontSize: Int,
    private val imageBitmap: Bitmap,
    private val isLandscape: Boolean,
    private val screenHeight: Float,
    private val screenWidths: Float,
    private val shuffledChoices: List<String>,
    private val selectedCardIndex: MutableState<Int?>,
    private val isCardSelected: MutableState<Boolean>,
    private val isCorrectAnswerSelected: MutableState<Boolean?>,
    private val isSwitchChecked: MutableState<Boolean>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val mPath: String,
    private val maxCardHeight: MutableState<Dp>,
    private val lines: State<List<Offset>>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val isFirstQuestion: Boolean,
    private val currentQuestionIndex: MutableState<Int>,
    private val totalScore: Int,
    private val shuffledQuestions: List<Question>,
    private val selectedCard: String,
    private val showDialog: MutableState<Boolean>,
    private val score: MutableState<Int>,
) {
    // Content of the enclosing ConstraintLayout: marks the content as recomposed and
    // requests a new measure pass when the helpers of the scope change.
    @Composable
    operator fun invoke() {
        // This write happens on every invocation, even though the value written never changes.
        contentTracker.value = Unit
        // The hash is read before reset and before any constraints are declared, so the check at
        // the end compares the helper state from before this pass with the state after it.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's helper state left by the previous pass, so the refs below are created
        // fresh on each invocation instead of piling up.
        scope.reset()
        // mCard and answerCard get no constraints here; they are only handed to the top bar.
        val (topBar, lineZ, mQuestion, mCard, answerCard) = scope.createRefs()
        with(scope) {
            ConstraintLayout(
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(topBar) {
                        // The bar's end follows lineZ's end, while lineZ's start and end follow
                        // the bar, so the bar and the middle area keep the same horizontal extent.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(lineZ.end)
                        width = androidx.constraintlayout.compose.Dimension.fillToConstraints
                        height = androidx.constraintlayout.compose.Dimension.wrapContent
                    }
                    .background(defaultColor)
            ) {
                // The top bar gets the isVisible state, which decides further down whether the
                // drawing overlay is shown.
                MathQuizTopBar(
                    onMathComplete = onMathComplete,
                    quizMaster = quizMaster,
                    isReviewMode = isReviewMode,
                    isVisible = isVisible,
                    currentQuestion = currentQuestion,
                    navController = navController,
                    triviaFunViewModel = triviaFunViewModel,
                    mCard = mCard,
                    answerCard = answerCard,
                    isLargeScreen = isLargeScreen
                )
            }
            // The middle area runs from the bottom of the top bar to the top of the bottom bar.
            // With fillToConstraints it takes the height the two bars leave: on an 800dp-tall
            // parent with isLargeScreen true, that is 800 - 70 - 70 = 660dp.
            Box(
                modifier = Modifier.constrainAs(lineZ) {
                    top.linkTo(topBar.bottom)
                    bottom.linkTo(mQuestion.top)
                    start.linkTo(topBar.start)
                    end.linkTo(topBar.end)
                    width = androidx.constraintlayout.compose.Dimension.matchParent
                    height = androidx.constraintlayout.compose.Dimension.fillToConstraints
                },
                contentAlignment = Alignment.TopStart
            ) {
                // MathCardListContent is called inside the LazyColumn content, so it builds its
                // cards in the list's scope and scrolls with it.
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    MathCardListContent(
                        fontSize = fontSize,
                        imageBitmap = imageBitmap,
                        isLandscape = isLandscape,
                        screenHeight = screenHeight,
                        screenWidth = screenWidths,
                        shuffledChoices = shuffledChoices,
                        selectedCardIndex = selectedCardIndex,
                        isCardSelected = isCardSelected,
                        isCorrectAnswerSelected = isCorrectAnswerSelected,
                        triviaFunViewModel = triviaFunViewModel,
                        isReviewMode = isReviewMode,
                        isSwitchChecked = isSwitchChecked,
                        soundResources = soundResources,
                        context = context,
                        wrongResources = wrongResources,
                        mPath = mPath,
                        maxCardHeight = maxCardHeight,
                        currentQuestion = currentQuestion,
                        isLargeScreen = isLargeScreen,
                        isVisible = isVisible
                    )
                }
                // Box and Canvas are drawn in declaration order, so the canvas strokes sit above
                // the 90% opaque white layer, and both cover the card list.
                if (!isVisible.value) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.White.copy(0.9f))
                    )
                    Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .pointerInput(Unit) {
                                // Keying pointerInput on Unit keeps one gesture handler for the
                                // life of this canvas; a recomposition does not restart
                                // trackDrawing.
                                trackDrawing(triviaFunViewModel)
                            }
                    ) {
                        // lines.value is read inside the draw block, so a change to the list of
                        // points redraws the canvas.
                        drawLines(lines.value)
                    }
                }
            }
            // The bottom bar is linked to lineZ's bottom and the parent's bottom, which closes the
            // vertical chain that gives the middle area its height.
            ConstraintLayout(
                modifier = Modifier
                    .height(if(isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(mQuestion) {
                        top.linkTo(lineZ.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(lineZ.start)
                        end.linkTo(lineZ.end)
                        width = androidx.constraintlayout.compose.Dimension.matchParent
                        height = androidx.constraintlayout.compose.Dimension.wrapContent
                    }
                    .background(defaultColor)
            ) {
                // The bottom section gets the score, showDialog and currentQuestionIndex states,
                // so the values it changes are the ones the rest of the screen reads.
                MathSecondContent(
                    mSize = mSize,
                    selectedCardNumber = selectedCardNumber,
                    quizMaster = quizMaster,
                    triviaFunViewModel = triviaFunViewModel,
                    isFirstQuestion = isFirstQuestion,
                    isReviewMode = isReviewMode,
                    currentQuestionIndex = currentQuestionIndex,
                    isLargeScreen = isLargeScreen,
                    defaultColor = defaultColor,
                    selectedCardIndex = selectedCardIndex,
                    isCardSelected = isCardSelected,
                    isCorrectAnswerSelected = isCorrectAnswerSelected,
                    navController = navController,
                    totalScore = totalScore,
                    shuffledQuestions = shuffledQuestions,
                    selectedCard = selectedCard,
                    isSwitchChecked = isSwitchChecked,
                    showDialog = showDialog,
                    score = score,
                    isVisible = isVisible
                )
            }
        }
        // When declaring constraints changed the helper hash, SideEffect runs onHelpersChanged
        // after this composition is applied; otherwise the callback is not scheduled.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
