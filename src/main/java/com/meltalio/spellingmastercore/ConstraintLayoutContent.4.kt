/*
 * Composable body of a constraint layout for the start screen. It builds a remembered measurer, an
 * inline constraint set and a measure policy, then emits a MultiMeasureLayout whose children come
 * from ConstraintLayoutBody. The body and the measure policy share one never-equal state and one
 * forced-scale flag, and the constraint set function wraps the same set and flag. After each
 * successful composition, a side effect passes the outer scope, the start and end constraint-set
 * states and the channel to ConstraintSnapshotAction.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent constructor(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onSpellingMasterStartBack: OnSpellingMasterStartBack,
    private val isPortrait: Boolean,
    private  val  mSize: Boolean,
    private  val selectedCard: MutableState<String>,
    private  val isLandscape : Boolean,
    private  val screenWidthDp: Int,
    private  val  onStartTap: () -> Unit,
    private  val  navController: NavController,
) {
  @Composable
  operator fun invoke() {
    // Touches the caller's tracker on every composition of this content.
    this.contentTracker.value =Unit
    // Marks the content as the composition source only if no source is set yet, so a source chosen
    // earlier is kept.
    if (this.compositionSource.value == CompositionSource.Unknown) {
      this.compositionSource.value =CompositionSource.Content
    }
    val scope: ConstraintLayoutScope = this.scope
    // Clears the references the outer scope holds from its previous pass.
    scope.reset()
    val modifier: Modifier = Modifier.fillMaxSize().background(colorResource(id =  R.color.start_And_End_Background))
    val density: Density = LocalDensity.current
    // Remembered without keys, so the measurer keeps the density that was read on first
    // composition.
    var measurer: Measurer = (remember {

      Measurer(
        density,
      )
    } )
    val scope1: ConstraintLayoutScope = remember() { ConstraintLayoutScope() }
    var forcedScaleFactor: MutableState<Boolean> = remember() { mutableStateOf(false) }
    val set: ConstraintSetForInlineDsl = remember { ConstraintSetForInlineDsl(scope1) }
    // neverEqualPolicy makes every write, even of Unit, count as a change. This one state object
    // is given both to the measure policy and to the body as its tracker.
    var state: MutableState<Unit> = remember() { mutableStateOf(Unit, neverEqualPolicy()) }
    // The policy is rebuilt only when the measurer changes, and the constant in the key is also
    // passed into the policy.
    var measurePolicy: ConstraintMeasurePolicy =
      (remember(measurer, 257) {
        ConstraintMeasurePolicy(
          state,
          measurer,
          set,
          257,
          forcedScaleFactor,
        )
      } )
    // Shares the forced-scale flag and the inline set with the measure policy.
    var constraintSetFunction: ConstraintSetFunction = remember {
      ConstraintSetFunction( forcedScaleFactor, set)
    }

    MultiMeasureLayout(
      modifier = modifier.semantics(
        mergeDescendants = false,
        properties = remember(measurer) {
          ConstraintSemanticsFunction( measurer)
        }
      ),
      content = {
        ConstraintLayoutBody(contentTracker= state,
          scope = scope1,
          rememberedSet = constraintSetFunction,
          isLargeScreen = isLargeScreen,
          onSpellingMasterStartBack = onSpellingMasterStartBack,
          isPortrait = isPortrait,
          mSize = mSize,
          selectedCard = selectedCard,
          isLandscape = isLandscape,
          screenWidthDp = screenWidthDp,
          onStartTap = onStartTap,
          navController = navController)
      },
      measurePolicy = measurePolicy,
    )
    var constraintSnapshotAction: ConstraintSnapshotAction =
      remember(scope, channel) {
        ConstraintSnapshotAction(scope, start, end, channel)
      }
    // SideEffect runs the remembered action after every successful composition.
    SideEffect(
      effect = constraintSnapshotAction
    )
  }
}
