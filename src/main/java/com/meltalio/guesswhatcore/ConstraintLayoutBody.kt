/*
 * Composes the quiz screen's content: a full-size white ConstraintLayout holding a top bar with a
 * back button. Each call updates shared state in a fixed order. It writes the content tracker,
 * sets the composition source to Content if it is still Unknown, resets the layout scope and then
 * builds the layout. After every successful composition, a SideEffect runs ConstraintSetCapture,
 * which reads the same scope and then fills the start and end states or sends the set to the
 * channel. The back button's click stops audio through the shared media-player and playing states
 * before reporting the back action.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.meltalio.guesswhatcore

import BelsaVik.GuessWhatsQuizMaster
import BelsaVik.Question
import Util.GuessWhatViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Holds the states and values the content reads, so each invocation composes from what was passed
 * in at construction.
 */
class ConstraintLayoutBody(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val onGuessWhatComplete: OnGuessWhatComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer>,
    private val currentQuestion: Question,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val alphabetChoices: List<Char>,
    private val underscoresDelegate: MutableState<String>,
    private val remainingTriesDelegate: MutableState<Int>,
    private val backgroundColors: MutableState<List<Color>>,
    private val correctColor: Color,
    private val clickedPositions: Set<Int>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val incorrectClicks: Set<Int>,
    private val wrongResources: List<Int>,
    private val wrongColor: Color,
    private val clickedStates: MutableState<List<Boolean>>,
    private val isRevealedDelegate: MutableState<Boolean>,
    private val borderColors: MutableState<List<Color>>,
    private val textColors: MutableState<List<Color>>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val guessWhat: GuessWhatsQuizMaster,
    private val guessWhatViewModel: GuessWhatViewModel,
    private val isLastHintClick: Boolean,
    private val hintClickCountDelegate: MutableState<Int>,
    private val hideCardsDelegate: MutableState<Boolean>,
    private val currentIndexDelegate: MutableState<Int>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val navController: NavController
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // This assignment happens on every invocation, before the scope is reset and the layout is
        // built.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content. Any other value already stored is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before the content runs again, so the references and constraints it
        // gathers come from this composition.
        scope.reset()
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            val topBar = createRef()
            // The top bar is linked to the parent's top, start and end, and is stretched to the
            // full width.
            ConstraintLayout(modifier = Modifier.constrainAs(topBar, FillParentWidthConstraints)) {
                val backButton = createRef()
                // A new click handler and icon are created on each composition. The button sits at
                // the bar's start and is centred between its top and bottom.
                IconButton(
                    onClick = StopAudioAndGoBack(onGuessWhatComplete, mediaPlayerDelegate, isPlayingDelegate),
                    modifier = Modifier.constrainAs(backButton, ConstraintTopBottomStart),
                    content = BackArrowIcon(isLargeScreen)
                )
            }
        }
        // Captures the constraint set after every composition of the content
        val captureConstraintSet = remember(scope, channel) {
            // Because the capture is remembered with scope and channel as keys, it is rebuilt only
            // when one of them changes.
            ConstraintSetCapture(scope, start, end, channel)
        }
        // SideEffect runs after each composition is applied, so the capture reads the constraints
        // that this pass has just built.
        SideEffect(captureConstraintSet)
    }
}
