// ConstraintLayout keeps this state behind its published internal API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.meltalio.findtheobjectscore

import Screen.FindTheObjectScreenClassifier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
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
import com.meltalio.findtheobject.R

import kotlinx.coroutines.channels.Channel

/**
 * Holds the inner ConstraintLayout's bookkeeping state together with every argument the end screen
 * content needs, so invoke can act as the composable content lambda. After each composition it
 * records a constraint set through start, end and channel.
 */
internal class FindTheObjectEndScreenKt1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<Button>,
    private val isFoldable: State<Boolean?>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int?>,
    private val showDialog: State<Boolean?>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    private val screenClassifier: FindTheObjectScreenClassifier
) {
    @Composable
    operator fun invoke() {
        // Assigned on every composition, before the content is rebuilt; whether readers are
        // notified depends on the policy contentTracker was created with.
        contentTracker.value = Unit;
        // Only an Unknown source is switched to Content; any other value already set is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content;
        }
        // Resets the scope before the content declares its constraints again, so this pass starts
        // from a cleared state instead of adding to the previous one.
        scope.reset();
        val modifier = Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background));
        ConstraintLayout(modifier) {
            // Places the end screen content inside the inner constraint layout.
            FindTheObjectsEndContent(
                isLargeScreen, isPortrait, playActivitys, mHasQuiz, mReadAgain, isSmallDevice,
                readAgains, allDones, quizAgains, visibleButtons, isFoldable, onUserSelect,
                lottieCompositions, smartCoins, currentVisibleLottieIndex, showDialog,
                navController, mDefaultColor, screenClassifier
            );
        }
        // SideEffect runs only after this composition is applied, so the recorded set reflects the
        // constraints the content actually declared.
        SideEffect {
            // Cloning the container means later passes that change scope.containerObject do not
            // alter a set that was already recorded or sent.
            val set = RawConstraintSet(scope.containerObject.clone());
            // Once both start and end hold a set, each new set goes to channel through trySend,
            // which does not suspend and just fails if the channel cannot accept it.
            if (start.value != null && end.value != null) {
                channel.trySend(set);
            } else {
                // On the first pass both start and end receive the same set, so the two ends
                // describe identical constraints until later sets arrive through channel.
                start.value = set;
                end.value = start.value;
            }
        }
    }
}
