/*
 * Acts as the content lambda of a ConstraintLayout whose constraints are gathered during
 * composition. Each run resets the shared constraintScope and lets MainContentInPortraitMode
 * declare its children and constraints there. After composition it snapshots the scope into a
 * RawConstraintSet. The first snapshot seeds both the start and end states, and later snapshots
 * are only queued on the channel.
 */
package com.meltalio.drawyourdoodlecore

import Screen.DrawPadsScreenClassifier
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
import kotlinx.coroutines.channels.Channel

class ConstraintContent internal constructor(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<Boolean>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<String>,
    private val smartCoins:Int,
    private val currentVisibleLottieIndex:MutableState<Int>,
    private val showDialog:State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor:Long,
    private val screenClassifier: DrawPadsScreenClassifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Only an Unknown source is switched to Content. A source that is already set, for example
        // by an earlier run, is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing the scope before emitting means the snapshot taken below holds only the
        // constraints declared in this run, not stale ones from the last run.
        constraintScope.reset()

        MainContentInPortraitMode(smartCoins, currentVisibleLottieIndex, lottieCompositions, showDialog, onUserSelect, navController, mDefaultColor, screenClassifier, isLargeScreen, isPortrait, playActivitys, mHasQuiz, mReadAgain, readAgains, allDones, quizAgains, visibleButtons, isFoldable, constraintScope)

        // SideEffect runs only after this composition is applied, so the snapshot sees every
        // constraint that MainContentInPortraitMode registered.
        SideEffect {
            // Queue the new constraints once both states are set, otherwise seed both with them
            val set = RawConstraintSet(constraintScope.containerObject.clone())
            if (start.value != null && end.value != null) {
                // trySend never suspends. If the channel cannot take the set right now, the set is
                // dropped.
                channel.trySend(set)
            } else {
                // This branch is also taken when just one of the two states is non-null. In that
                // case end ends up sharing the same set object as start.
                start.value = set
                end.value = start.value
            }
        }
    }
}
