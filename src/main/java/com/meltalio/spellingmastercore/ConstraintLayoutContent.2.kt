/*
 * Supplies the content of a constraint layout whose constraint sets are sent out for animation. On
 * each composition it marks itself as the composition source, clears the outer scope and builds an
 * inner layout that fills the screen on white. That inner layout gets every question, state and
 * callback value through one content lambda. The measurer, inline constraint set, policy, reset
 * helper and semantics are remembered, so the measure policy and the content share them across
 * recompositions. After composition, a side effect takes a snapshot of the outer scope's
 * constraints and puts it in the start/end states or the channel.
 */
package com.meltalio.spellingmastercore

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterViewModel

private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val onSpellingMasterComplete: OnSpellingMasterComplete,
    private val currentQuestion: SpellingMasterQuestion?,
    private val isLandscape: Boolean,
    private val context: Context,
    private val imageBitmap: ImageBitmap?,
    private val underscores: MutableState<Set<Int>>,
    private val screenWidthDp: Int,
    private val isPortrait: Boolean,
    private val alphabetChoices: List<Char>,
    private val currentIndex: MutableState<Int>,
    private val filledCounts: SnapshotStateMap<Char, Int>,
    private val totalCounts: Map<Char, Int>,
    private val backgroundColors: MutableState<List<Color>>,
    private val correctColor: Long,
    private val clickedPositions: MutableSet<Int>,
    private val soundResources: List<Int>,
    private val wrongColor: Long,
    private val wrongResources: List<Int>,
    private val questionViewModel: SpellingMasterViewModel,
    private val clickedStates: State<Set<Int>>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val spellingMaster: List<SpellingMasterQuestion>,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<SpellingMasterQuestion>,
    private val questionPlayer: MutableState<SpellingMasterQuestion?>,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    contentTracker.value = Unit
    // Only an unclaimed Ref is set to Content; any source already recorded is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Clears constraints left in the outer scope from the previous composition before its
    // container is cloned in the side effect.
    constraintScope.reset()
    val platformDensity = LocalDensity.current
    // Remembered so measurement state survives recomposition; it is built from the density read at
    // first composition.
    val measurer = remember {
      Measurer(platformDensity)
    }
    val scope = remember { ConstraintLayoutScope() }
    val reset = remember { mutableStateOf(false) }
    val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
    // neverEqualPolicy makes every write, even of Unit, notify readers; this tracker is shared by
    // the policy and the content lambda.
    val informationTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // The policy is rebuilt only when the measurer or the constant key changes, and the measurer
    // itself is remembered without keys.
    val measurePolicy = remember(measurer, 257) {
      ConstraintLayoutPolicy(informationTracker, measurer, constraintSet, 257, reset)
    }
    val resetHelpers = remember { ConstraintLayoutReset(reset, constraintSet) }
    // Keyed on the measurer, so the semantics are recreated only when the policy's measurer
    // changes.
    val semanticsProperties = remember(measurer) {
      ConstraintLayoutSemantics(measurer)
    }
    // MultiMeasureLayout allows the policy to measure children more than once within a single
    // layout pass.
    MultiMeasureLayout(
      modifier = Modifier.fillMaxSize().background(Color.White)
        .semantics(mergeDescendants = false, properties = semanticsProperties),
      measurePolicy = measurePolicy,
      content = ConstraintLayoutContentLambda(
        informationTracker,
        scope,
        resetHelpers,
        isLargeScreen,
        mDefaultColor,
        onSpellingMasterComplete,
        currentQuestion,
        isLandscape,
        context,
        imageBitmap,
        underscores,
        screenWidthDp,
        isPortrait,
        alphabetChoices,
        currentIndex,
        filledCounts,
        totalCounts,
        backgroundColors,
        correctColor,
        clickedPositions,
        soundResources,
        wrongColor,
        wrongResources,
        questionViewModel,
        clickedStates,
        mSize,
        selectedCardNumber,
        spellingMaster,
        navController,
        hasPlayedAudio,
        shuffledQuestions,
        questionPlayer,
      ),
    )
    // The first composition seeds start/end; later ones send the new set for animation.
    SideEffect {
      // Clones the container so the set handed out is a snapshot, independent of later resets or
      // edits to the scope.
      val set = constraintScope.containerObject.clone()
      val constraintSet2 = RawConstraintSet(set)
      // If either state is missing, end is assigned start's value, so both hold the same set
      // object.
      if (start.value == null || end.value == null) {
        start.value = constraintSet2
        end.value = start.value
        return@SideEffect
      }
      // trySend does not suspend inside the side effect; if the channel cannot take the set, it is
      // dropped and the result is ignored.
      channel.trySend(constraintSet2)
    }
  }
}
