/*
 * Builds a question screen inside a ConstraintLayout scope: a fixed-height top bar, a scrollable
 * list of question items and a fixed-height bottom bar. When invoked, it first marks the content
 * as composed and records where the composition came from, then resets the scope, creates three
 * references and lays the pieces out, with the list stretched between the two bars. After the
 * composition is applied, a SideEffect passes the scope, the two shared states and the channel to
 * notifyConstraintLayoutContentChanged. All values arrive through the constructor. Several
 * MutableState holders go both to the item list and to the bottom bar, so both work on the same
 * state.
 */
package com.meltalio.triviafuncore

import CyveRo.Question
import CyveRo.TriviaFunQuizMaster
import GarleRo.TriviaFunViewModel
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Implementing Function2<Composer, Int, Unit> gives this object the shape of a composable content
 * lambda, so it can be handed over where such content is expected.
 */
class TriviaFunQuestionConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val onTriviaFunComplete: OnTriviaFunComplete,
    private val quizMaster: TriviaFunQuizMaster,
    private val isReviewModeState: State<Boolean>,
    private val currentQuestion: Question,
    private val isPlaying: MutableState<Boolean>,
    private val shouldPlay: MutableState<Boolean>,
    private val audioQueue: List<Any>,
    private val audioFilePath: String,
    private val audioFilePathOptions: Map<Any, Any>,
    private val currentIndex: kotlin.jvm.internal.Ref.IntRef,
    private val context: Context,
    private val mediaPlayer: MutableState<Any?>,
    private val audioHandler: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val imageBitmap: Bitmap?,
    private val isLandscape: Boolean,
    private val screenHeight: Float,
    private val screenWidths: Float,
    private val shuffledChoices: List<Any?>,
    private val selectedCardIndex: MutableState<Int>,
    private val maxCardHeight: MutableState<Float?>,
    private val isCardSelected: MutableState<Boolean>,
    private val isCorrectAnswerSelected: MutableState<Boolean>,
    private val triviaFunViewModel: TriviaFunViewModel,
    private val mPath: String,
    private val shuffledQuestions: List<Any?>,
    private val isFirstQuestion: Boolean,
    private val currentQuestionIndex: MutableState<Int?>,
    private val navController: NavController,
    private val totalScore: Int,
    private val selectedCard: String?,
    private val showDialog: MutableState<Boolean>,
    private val score: MutableState<Int>
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, id: Int) {
        // Tell the enclosing layout that its content has been composed
        contentTracker.value = Unit
        // The source is only moved from Unknown to Content, so a value that is already set is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing the scope before createRefs means each composition pass makes new references
        // instead of adding to the ones left from the previous pass.
        scope.reset()
        // These three references are the constrainAs targets below, and the content box is linked
        // to the other two.
        val (topAppBar, content, bottomAppBar) = scope.createRefs()

        with(scope) {
            // The top bar is 70dp tall on large screens and 50dp otherwise, and it is constrained
            // only at its top.
            ConstraintLayout(
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(
                        topAppBar
                    ) {
                        top.linkTo(parent.top)
                    }
                    .background(mDefaultColor)
            ) {
                TriviaFunQuestionTopBar(onTriviaFunComplete, quizMaster, isLargeScreen)
            }

            Box(
                modifier = Modifier.constrainAs(
                    content
                ) {
                    // Linking the top to the top bar and the bottom to the bottom bar fixes the
                    // box to the gap between them.
                    top.linkTo(topAppBar.bottom)
                    bottom.linkTo(bottomAppBar.top)
                    // fillToConstraints sets the height to that gap. For example, a parent 800dp
                    // tall on a small screen, with two 50dp bars, gives a 700dp box.
                    height = Dimension.fillToConstraints
                }
            ) {
                // fillMaxSize makes the list take the whole box, so it scrolls inside the gap and
                // not under the bars.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Each argument is passed through unchanged, and the call is made inside the
                    // LazyColumn's list scope.
                    triviaFunQuestionItems(
                        isLargeScreen, isReviewModeState, mDefaultColor, currentQuestion,
                        isPlaying, shouldPlay, audioQueue, audioFilePath, audioFilePathOptions,
                        currentIndex, context, mediaPlayer, audioHandler, imageBitmap, isLandscape,
                        screenHeight, screenWidths, shuffledChoices, selectedCardIndex, maxCardHeight,
                        isCardSelected, isCorrectAnswerSelected, triviaFunViewModel, mPath
                    )
                }
            }

            // The bottom bar uses the same large-screen height rule and background color as the
            // top bar.
            ConstraintLayout(
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(
                        bottomAppBar
                    ) {
                        // The bottom bar is pinned to the parent's bottom, and the content fills
                        // the space above it.
                        bottom.linkTo(parent.bottom)
                    }
                    .background(mDefaultColor)
            ) {
                // Besides the navigation and score values, the bottom bar gets the audio state
                // (queue, index, handler, player). It also gets the same selection states that the
                // item list receives.
                TriviaFunQuestionBottomBar(
                    shuffledQuestions, triviaFunViewModel, isFirstQuestion, isLargeScreen,
                    currentQuestionIndex, selectedCardIndex, isCardSelected, isCorrectAnswerSelected,
                    mDefaultColor, navController, totalScore, selectedCard, isPlaying, audioQueue,
                    currentIndex, audioHandler, mediaPlayer, showDialog, score
                )
            }
        }

        // Report the composed content back to the enclosing layout
        SideEffect {
            // SideEffect runs only after this composition has been applied, so the scope is
            // reported once per successful pass and never for a composition that was discarded.
            notifyConstraintLayoutContentChanged(scope, start, end, channel)
        }

    }
}
