/*
 * Composable body that lays out the question screen inside a constraint-driven multi-measure
 * layout and then syncs its constraints. Each pass marks contentTracker, records the composition
 * source and resets the outer scope. It then builds remembered layout objects that survive
 * recomposition: the measurer, the inner scope, the inline constraint set, the remeasure trigger
 * and the measure policy. FindTheObjectsQuestionScreenContent1 emits the children using the inner
 * scope and every screen parameter, while the measure policy and the semantics share one measurer.
 * After composition, a SideEffect snapshots the outer scope into start, end or the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion
import Model.FindTheObjectsQuizMaster
import Util.FindTheObjectsViewModel
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

class FindTheObjectsQuestionScreenContent(
  private val contentTracker: MutableState<Unit>,
  private val compositionSource: Ref<CompositionSource>,
  private val scope: ConstraintLayoutScope,
  private val channel: Channel<ConstraintSet>,
  private val start: MutableState<ConstraintSet?>,
  private val end: MutableState<ConstraintSet?>,
  private val isLargeScreen: Boolean,
  private val defaultColor: Long,
  private val onComplete: OnFindTheObjectsComplete,
  private val mediaPlayerDelegate: MutableState<MediaPlayer>,
  private val identifyTheCorrectWord: Boolean,
  private val knowYourWords: Boolean,
  private val currentQuestion: FindTheObjectsQuestion,
  private val layoutWidthDelegate: MutableState<Int>,
  private val layoutHeightDelegate: MutableState<Int>,
  private val isLandscape: Boolean,
  private val configuration: Configuration,
  private val isSmallDevices: Boolean,
  private val columnCount: Int,
  private val shuffledPaths: List<String>,
  private val choiceImagePaths: List<String>,
  private val viewModel: FindTheObjectsViewModel,
  private val isSelectionLocked: MutableState<Boolean>,
  private val soundResources: List<Int>,
  private val context: Context,
  private val isCorrectCardSelected: MutableState<Boolean>,
  private val wrongResources: List<Int>,
  private val isSize: Boolean,
  private val selectedCardNumber: Int,
  private val quizMaster: FindTheObjectsQuizMaster,
  private val navController: NavController,
  private val hasPlayedAudio: MutableState<Boolean>,
) {
  @Composable
  public operator fun invoke() {
    // The value is always Unit, so only the write itself matters as a mark that this content has
    // composed.
    contentTracker.value = Unit
    // Only an Unknown source is changed to Content, so a source that is already set is kept.
    if (compositionSource.value === CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // The outer scope is reset before this pass, so the set captured by the SideEffect below is
    // rebuilt from this composition only.
    scope.reset()
    val modifier = Modifier.fillMaxSize().background(color = Color.White)
    val density = LocalDensity.current
    // The measurer is remembered without keys, so it keeps the density from the first composition
    // even if LocalDensity later changes.
    val measurer = remember{
        Measurer(density) }
    val innerScope = remember{
        ConstraintLayoutScope() }
    val forceLayout = remember{
        mutableStateOf(value = false) }
    val needsUpdate = remember{
        ConstraintSetForInlineDsl(innerScope) }
    // With neverEqualPolicy, every write of Unit notifies readers even though the value never
    // differs; the content and the measure policy both receive this state.
    val remeasureRequester = remember{
        mutableStateOf(value = Unit, policy = neverEqualPolicy()) }
    // The policy is keyed on measurer and the constant 257, so it is rebuilt only when the
    // measurer instance changes; the same 257 is also passed into the policy.
    val measurePolicy = remember(measurer, 257){
        ConstraintLayoutMeasurePolicy(remeasureRequester, measurer, needsUpdate, 257, forceLayout)
    }
    // Created once from forceLayout and needsUpdate, then handed to the content as its reusable
    // argument.
    val async = remember{
        ConstraintLayoutSetAction(forceLayout = forceLayout, needsUpdate = needsUpdate) }
    // The semantics follow the measurer and are applied with mergeDescendants set to false, so
    // each child keeps its own semantics node.
    val reusable = remember(measurer){
        ConstraintLayoutSemantics(measurer = measurer) }
    // The measure policy and the content share remeasureRequester and the inner scope, which links
    // what the children declare to how they are measured.
    MultiMeasureLayout(modifier = modifier.semantics(mergeDescendants = false, properties = reusable),
        content = {
        FindTheObjectsQuestionScreenContent1(remeasureRequester = remeasureRequester, scope =
            innerScope, reusable = async, isLargeScreen = isLargeScreen, defaultColor = defaultColor,
            onComplete = onComplete, mediaPlayerDelegate = mediaPlayerDelegate,
            identifyTheCorrectWord = identifyTheCorrectWord, knowYourWords = knowYourWords,
            currentQuestion = currentQuestion, layoutWidthDelegate = layoutWidthDelegate,
            layoutHeightDelegate = layoutHeightDelegate, isLandscape = isLandscape, configuration
            = configuration, isSmallDevices = isSmallDevices, columnCount = columnCount,
            shuffledPaths = shuffledPaths, choiceImagePaths = choiceImagePaths, viewModel =
            viewModel, isSelectionLocked = isSelectionLocked, soundResources = soundResources,
            context = context, isCorrectCardSelected = isCorrectCardSelected, wrongResources =
            wrongResources, isSize = isSize, selectedCardNumber = selectedCardNumber, quizMaster =
            quizMaster, navController = navController, hasPlayedAudio = hasPlayedAudio)
    }, measurePolicy = measurePolicy)
    // A new sync object is made only when scope or channel changes; start and end are passed as
    // state holders, so their current values are read when it runs.
    val block = remember(scope,
        channel){
        FindTheObjectsQuestionScreenConstraintSync(scope, start, end, channel) }
    // A SideEffect runs only after a composition is applied, so the snapshot always reflects the
    // constraints from this finished pass.
    SideEffect(effect = block)
  }
}
