/*
 * Builds a full-screen white constraint layout for a quiz question screen and hands its children
 * to ConstraintLayoutBody along with all the question, audio, selection and navigation state it
 * was given. Each composition marks the content tracker, records the composition source and resets
 * the outer scope. It then wires a remembered measurer, an inline constraint set, a measure
 * policy, a remeasure action and semantics into a MultiMeasureLayout. After composition a side
 * effect snapshots the outer scope's container, and the first snapshot fills both the start and
 * end states.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
import Model.WhatIsThisQuizMaster
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import util.WhatIsThisViewModel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val onWhatIsThisComplete: OnWhatIsThisComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val currentQuestion: WhatIsThisQuestion,
    private val isLandscape: Boolean,
    private val isSmallDevice: Boolean,
    private val shuffledChoices: List<*>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: WhatIsThisViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val imageBitmap: Bitmap?,
    private val gridHeightDelegate: MutableState<Dp>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val whatIsThis: WhatIsThisQuizMaster?,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<WhatIsThisQuestion>?
) : @Composable @UiComposable () -> Unit {
  /**
   * The suppression covers MultiMeasureLayout, which is a deprecated Compose API that allows a
   * child to be measured more than once per pass.
   */
  @Suppress("DEPRECATION")
  @Composable
  override fun invoke() {
    // The value carries no data, so the write itself is what code observing contentTracker relies
    // on.
    contentTracker.value = Unit
    // The source is set only while it is still Unknown, so a value recorded earlier is never
    // overwritten here.
    if(compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Clears the constraints that the outer scope holds from the previous pass before the side
    // effect takes its snapshot.
    scope.reset()
    val modifier = Modifier
        .fillMaxSize()
        .background(color = Color.White)
    val density = LocalDensity.current
    // Remembered without keys, so the measurer keeps the density from the first composition even
    // if the density changes later.
    val measurer = remember {
      Measurer(density)
    }
    // This scope is separate from the constructor's scope. The constraint set and the body use it,
    // while the side effect snapshots the other one.
    val content = remember { ConstraintLayoutScope() }
    val latestConstraintSet = remember { mutableStateOf(false) }
    val constraintSet = remember {
      ConstraintSetForInlineDsl(content)
    }
    // neverEqualPolicy makes every write count as a change, so assigning Unit again still
    // invalidates anything that reads this state.
    val measureContent = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // The keys are the measurer and a constant, so the policy is rebuilt only when the measurer
    // instance changes.
    val measurePolicy =
        remember(measurer, 257) {
          ConstraintLayoutMeasurePolicy(
            measureContent = measureContent,
            measurer = measurer,
            constraintSetForInlineDsl = constraintSet,
            optimizationLevel = 257,
            latestConstraintSet = latestConstraintSet,
          )
        }
    val remeasurement = remember { ConstraintLayoutAction(latestConstraintSet, constraintSet) }
    // The semantics object is recreated together with the measurer and is merged into the layout's
    // semantics below.
    val measurer1 = remember(measurer) {
      ConstraintLayoutSemantics(measurer)
    }
    // The lambda captures the constructor's state holders, so the body reads and writes the same
    // MutableState instances that the caller owns.
    val content1 =
    @Composable {
      ConstraintLayoutBody(measureContent = measureContent,
        content = content,
        remeasurement = remeasurement,
        isLargeScreen = isLargeScreen,
        mDefaultColor = mDefaultColor,
        onWhatIsThisComplete = onWhatIsThisComplete,
        mediaPlayerDelegate = mediaPlayerDelegate,
        currentQuestion = currentQuestion,
        isLandscape = isLandscape,
        isSmallDevice = isSmallDevice,
        shuffledChoices = shuffledChoices,
        isSelectionLocked = isSelectionLocked,
        questionViewModel = questionViewModel,
        soundResources = soundResources,
        context = context,
        isCorrectCardSelected = isCorrectCardSelected,
        wrongResources = wrongResources,
        imageBitmap = imageBitmap,
        gridHeightDelegate = gridHeightDelegate,
        mSize = mSize,
        selectedCardNumber = selectedCardNumber,
        whatIsThis = whatIsThis,
        navController = navController,
        hasPlayedAudio = hasPlayedAudio,
        shuffledQuestions = shuffledQuestions)
    }
    MultiMeasureLayout(
      modifier = modifier.semantics(
        mergeDescendants = false,
        properties = measurer1
      ),
      content = content1,
      measurePolicy = measurePolicy
    )
    // The first constraint set becomes both start and end; later ones are sent for animation.
    SideEffect({
      // Cloning the container keeps the stored set separate from the scope's live container, which
      // is reset on the next composition.
      val setForCurrentState = RawConstraintSet(scope.containerObject.clone())
      // If either state is null, both are set to the same snapshot. For example, the first pass
      // gives start = end = S1 and the second pass sends S2 to the channel.
      if(start.value == null || end.value == null) {
        start.value = setForCurrentState
        end.value = start.value
      } else {
        // trySend does not suspend, and if the channel is full or closed the snapshot is dropped
        // because the result is ignored.
        channel.trySend(element = setForCurrentState)
      }
    })
  }
}
