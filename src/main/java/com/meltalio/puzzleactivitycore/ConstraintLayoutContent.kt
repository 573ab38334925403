/*
 * Composes one ConstraintLayout pass for the puzzle end screen. Each pass marks runLayout, records
 * the composition source and resets the scope. It then hosts a MultiMeasureLayout whose measure
 * policy, content and semantics objects are remembered across recompositions. The screen
 * parameters are forwarded unchanged to the content. After every composition a SideEffect
 * snapshots the scope's constraint container. The first snapshot seeds both currentConstraintSet
 * and nextConstraintSet, and later snapshots are pushed to externalSetState.
 */
package com.meltalio.puzzleactivitycore

import Screen.PuzzleScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.meltalio.puzzlescore.R
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val runLayout: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val extensions: ConstraintLayoutScope,
    private val externalSetState: Channel<RawConstraintSet>,
    private val currentConstraintSet: MutableState<RawConstraintSet?>,
    private val nextConstraintSet: MutableState<RawConstraintSet?>,
    private var isLargeScreen: Boolean,
    private var isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private var isSmall: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<String>,
    private val foldableState: State<Boolean>,
    private val onUserSelect: (String, Int) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private var currentVisibleLottieIndexState: MutableState<Int>,
    private val showDialogState: State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    private val screenClassifier: PuzzleScreenClassifier
) : @Composable() (() -> Unit) {

    @Composable
    override fun invoke() {
        runLayout.value = Unit
        // The identity check means only an Unknown source is upgraded to Content; a source already
        // set to anything else is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous composition gathered in extensions, so the snapshot taken in
        // contentUpdated reflects only this pass.
        extensions.reset()

        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))

        val density = LocalDensity.current
        // This remember has no keys, so the Measurer keeps the density from the first composition
        // even if LocalDensity later changes.
        val measurer = remember { Measurer(density) }
        val scope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val state = remember { ConstraintSetForInlineDsl(scope) }
        // neverEqualPolicy makes every assignment, even of the same Unit value, notify readers, so
        // this state can act as a remeasure trigger.
        val remeasureRequester = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // 257 is the optimization level handed to the measure policy
        val measurePolicy = remember(measurer, 257) { PuzzleEndScreenConstraintLayout2(remeasureRequester,measurer, state, 257, remeasureRequesterState) }
        val content2= remember { PuzzleEndScreenConstraintLayout3(remeasureRequesterState, state) }
        // Builds the semantics properties from the same measurer that the measure policy uses, so
        // both see one layout state.
        val semanticsModifier = remember(measurer) { PuzzleEndScreenConstraintLayout4(measurer) }

    // mergeDescendants = false keeps each child as its own semantics node instead of merging them
    // into the container.
    MultiMeasureLayout(
      modifier = modifier.semantics(mergeDescendants = false, properties = semanticsModifier),
      measurePolicy =measurePolicy,
      content = PuzzleEndScreenConstraintLayout5(remeasureRequester, scope, content2,
        isLargeScreen = isLargeScreen,
        isPortrait= isPortrait,
        PLAY_ACTIVITYS = PLAY_ACTIVITYS,
        mHasQuiz = mHasQuiz,
        mReadAgain = mReadAgain,
        isSmall = isSmall,
        READ_AGAINS = READ_AGAINS,
        ALL_DONES = ALL_DONES,
        QUIZ_AGAINS = QUIZ_AGAINS,
        visibleButtons = visibleButtons,
        foldableState = foldableState,
        onUserSelect = onUserSelect,
        lottieCompositions = lottieCompositions,
        smartCoins = smartCoins,
        currentVisibleLottieIndexState = currentVisibleLottieIndexState,
        showDialogState = showDialogState,
        navController = navController,
        mDefaultColor = mDefaultColor,
        screenClassifier = screenClassifier
      )
    )

    // Once start and end sets are known, further sets go to the channel
    val contentUpdated: () -> Unit = remember(extensions, externalSetState) {
      {
        // Clones containerObject so that resetting or editing extensions in later passes cannot
        // alter a snapshot already handed out.
        val raw = RawConstraintSet(extensions.containerObject.clone())
        // Example: on the first run both sets are null, so the else branch stores raw in both. On
        // every later run both are non-null, and raw goes to the channel. trySend never suspends,
        // which suits a non-suspending side effect.
        if (currentConstraintSet.value != null && nextConstraintSet.value != null) {
          externalSetState.trySend(raw)
        } else {
          currentConstraintSet.value = raw
          // Both states now point to the same RawConstraintSet, so start and end match until a
          // later set arrives through the channel.
          nextConstraintSet.value = currentConstraintSet.value
        }
      }
    }

    // SideEffect runs after each successful composition, so the snapshot sees the constraints this
    // pass registered.
    SideEffect(effect = contentUpdated)
  }
}
