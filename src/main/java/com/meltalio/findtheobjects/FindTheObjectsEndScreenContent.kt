/*
 * Composable body of the end screen that lays out its children in a full-size ConstraintLayout
 * with the start and end background colour. After each composition, it captures the resulting
 * constraints. Before any children are declared, it updates contentTracker and compositionSource
 * and resets the shared ConstraintLayoutScope. All screen inputs go to
 * FindTheObjectsEndScreenChildren. A SideEffect then turns the scope's container into a
 * RawConstraintSet and either seeds start and end or sends the set through the channel.
 */
package com.meltalio.findtheobjects

import Screen.FindTheObjectsScreenClassifier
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
import kotlinx.coroutines.channels.Channel

@Composable
fun FindTheObjectsEndScreenContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    PLAY_ACTIVITYS: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    READ_AGAINS: String,
    ALL_DONES: String,
    QUIZ_AGAINS: String,
    visibleButtons: List<State<Boolean>>,
    isFoldable: State<Boolean>,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<Pair<String, LottieComposition?>>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
    showDialog: State<Boolean>,
    navController: NavController,
    mDefaultColor: Long,
    screenClassifier: FindTheObjectsScreenClassifier,
) {
  contentTracker.value = Unit
  // Only an Unknown source is changed to Content, and any value already set is kept.
  if (compositionSource.value == CompositionSource.Unknown) {
    compositionSource.value = CompositionSource.Content
  }
  // The scope is cleared before the children declare their references again, so constraints from
  // an earlier pass are not carried over.
  scope.reset()
  val scope2: ConstraintLayoutScope = scope
  val scope3: ConstraintLayoutScope = scope
  val channel2: Channel<RawConstraintSet> = channel
  val start2: MutableState<RawConstraintSet?> = start
  val end2: MutableState<RawConstraintSet?> = end
  ConstraintLayout(Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background))) {
    FindTheObjectsEndScreenChildren(this, isLargeScreen, isPortrait, PLAY_ACTIVITYS, mHasQuiz, mReadAgain, READ_AGAINS, ALL_DONES, QUIZ_AGAINS, visibleButtons, isFoldable, onUserSelect, lottieCompositions, smartCoins, currentVisibleLottieIndex, showDialog, navController, mDefaultColor, screenClassifier)
  }
  // Sends the new constraints once start and end are known; otherwise seeds both with them.
  val sideEffect: Function0<Unit> = remember(scope2, channel2) {
    val updateConstraints: Function0<Unit> /* () -> Unit */ = composition@ {
      val constraintSet = scope3.containerObject.clone()
      val newSet: RawConstraintSet = RawConstraintSet(constraintSet)
      // On the first run both states are null, so the set becomes both start and end; after that,
      // each run only offers the set to the channel, and trySend returns without suspending.
      if (start2.value != null && end2.value != null) {
        channel2.trySend(newSet)
      } else {
        start2.value = newSet
        end2.value = start2.value
      }
      return@composition Unit
    }
    updateConstraints
  }
  SideEffect(sideEffect)
}
