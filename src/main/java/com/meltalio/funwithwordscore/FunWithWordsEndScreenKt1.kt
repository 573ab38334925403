/*
 * Builds the end screen's content for a ConstraintLayout that can move between constraint sets.
 * Each composition first marks the content state and resets the outer scope. It then draws a
 * full-screen layout split by two guidelines into two boxes. The second box holds a clickable
 * play-again label that reports the choice with the coin count. After composition, a side effect
 * snapshots the scope's constraints: the first snapshot seeds both start and end, and each later
 * one is sent through the channel.
 */
package com.meltalio.funwithwordscore

import Screen.FunWithWordsScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

internal class FunWithWordsEndScreenKt1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<VisibleButtonModal>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (action: String, smartCoin: Int) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int> ,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    private val screenClassifier: FunWithWordsScreenClassifier

) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; a source that is already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's recorded constraints on every composition, before the side effect
        // below clones its container.
        scope.reset()

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {
            val (firstBoxRef, secondBoxRef) = createRefs()
            // Guideline at half the height, where the two boxes split in portrait.
            val horizontalGuideline = createGuidelineFromTop(0.5f)
            // Guideline at 80% of the width: in landscape the first box sits before it and the
            // second box fills the last 20%.
            val verticalGuideline = createGuidelineFromStart(0.8f)

            Box(
                modifier = Modifier.constrainAs(
                    firstBoxRef,
                    FunWithWordsEndScreenFirstBoxConstraints(isPortrait, horizontalGuideline, verticalGuideline)
                )
            )

            Box(
                modifier = Modifier.constrainAs(
                    secondBoxRef,
                    FunWithWordsEndScreenSecondBoxConstraints(isPortrait, horizontalGuideline, verticalGuideline)
                )
            ) {
                // A nested layout makes the second box the label's parent, so the label is centred
                // within that box and not across the screen.
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    val playAgainRef = createRef()
                    Text(
                        text = PLAY_ACTIVITYS,
                        modifier = Modifier
                            .constrainAs(playAgainRef, FunWithWordsEndScreenPlayAgainConstraints)
                            .clickable(onClick = FunWithWordsEndScreenPlayAgainClick(onUserSelect, smartCoins))
                    )
                }
            }
        }

        // Runs after each successful composition, so the snapshot holds the scope's state as left
        // by this pass.
        SideEffect {
            // Both states being non-null means an initial set exists, so new snapshots go to the
            // channel instead of replacing start and end.
            if (start.value != null && end.value != null) { // We already have two different ones
                // trySend does not suspend; if the channel cannot take the set, this snapshot is
                // dropped.
                channel.trySend(RawConstraintSet(scope.containerObject.clone()))
            } else {
                // On the first pass the container is cloned, so later resets of the scope do not
                // alter the stored set. End gets the same instance, so start and end match until a
                // new snapshot arrives.
                start.value = RawConstraintSet(scope.containerObject.clone())
                end.value = start.value
            }
        }
    }
}
