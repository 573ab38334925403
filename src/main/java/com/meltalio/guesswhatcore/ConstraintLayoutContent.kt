/*
 * Composable callable that draws a full-size ConstraintLayout with a resource background and then
 * captures the scope's constraints once composition has run. Each call first writes
 * contentTracker. It then moves compositionSource from Unknown to Content and resets the scope,
 * and only then lays out the container, so the capture sees this composition's constraints.
 * Afterwards a SideEffect runs a StartEndSideEffect that clones the scope's constraints. The first
 * clone fills both start and end, and later clones go through the channel to whatever is receiving
 * on it.
 */
package com.meltalio.guesswhatcore

import Screen.GuessWhatsScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val quizPlayAgainActionText: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgain: String,
    private val gamePlayerFinishedStatusText: String,
    private val quizAgain: String,
    private val actions: List<String>,
    private val isFoldable: State<Boolean>,
    private val onPlayAgainClickCallBack: (String, Int) -> Unit,
    private val lottieComposition: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentDisplayedEffect: MutableState<Int>,
    private val showEnvelope: State<Boolean>,
    private val navHostController: NavController,
    private val mDefaultColor: Long,
    private val guessWhatsScreenClassifier: GuessWhatsScreenClassifier,
    ) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; a source that has already been set is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraints from the previous composition, so the clone taken afterwards
        // holds only what this pass defines.
        scope.reset()
        ConstraintLayout(
            modifier = Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background)),
        ) {
        }
        // remember is keyed on scope and channel, so one StartEndSideEffect instance is reused
        // until either changes. SideEffect runs it after every successful composition, which is
        // why a snapshot is taken on each pass.
        SideEffect(remember(scope, channel) { StartEndSideEffect(scope, start, end, channel) })
    }
}
