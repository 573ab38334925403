package com.meltalio.spellitoutscore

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
import com.meltalio.spellitoutscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Represents the main content composable for the SpellItOut start screen.
 *
 * Marks the content as recomposed, resets [scope], lays out [ConstraintContent] on the start/end
 * background colour inside a constraint layout, and after composition either records the current
 * [RawConstraintSet] as start/end set or queues it on [layoutChannel].
 *
 * @param contentState Written on every composition to mark the content as changed.
 * @param myComposeContent Source of the composition; set to [CompositionSource.Content] while still unknown.
 * @param scope The scope for defining layout constraints.
 * @param layoutChannel Channel used for queuing raw layout sets.
 * @param startRaw Holds the initial raw layout constraint.
 * @param endRaw Holds the final raw layout constraint.
 * @param isLargeScreen Whether the device is a large screen.
 * @param onSpellItOutStartBack Back navigation handler.
 * @param isPortrait Whether the UI is in portrait orientation.
 * @param mSize Screen size flag passed on to the content.
 * @param isFoldable Whether the screen is foldable.
 * @param selectedCard The name of the currently selected card set.
 * @param isLandscape Whether the UI is in landscape orientation.
 * @param screenWidthDp The screen width in density-independent pixels.
 * @param onStartTap Tap handler for initiating the Spell It Out flow.
 * @param navController Navigation controller used for screen routing.
 */
class SpellItOutStartScreenContent (val contentState: MutableState<Unit>,
                             val myComposeContent: Ref<CompositionSource>,
                             val scope :  ConstraintLayoutScope,
                             val layoutChannel: Channel<RawConstraintSet>,
                             val startRaw : MutableState<RawConstraintSet?>,
                             val endRaw : MutableState<RawConstraintSet?>,
                             val isLargeScreen : Boolean,
                             val onSpellItOutStartBack : OnSpellItOutStartBack,
                             val isPortrait : Boolean,
                             val mSize : Boolean,
                             val isFoldable : State<Boolean>,
                             val selectedCard: MutableState<String>,
                             val isLandscape: Boolean,
                             val screenWidthDp: Int,
                             val onStartTap: () -> Unit,
                             val navController: NavController,
) : @Composable () -> Unit  {
    @androidx.compose.runtime.Composable
    override fun invoke() {
                // Written on every composition and never read here; whether readers are notified
                // depends on the equality policy this state was created with.
                with(contentState) { value = Unit }

                // Only an unknown source is replaced; a source already recorded is left as it is.
                if (myComposeContent.value == CompositionSource.Unknown) {
                    myComposeContent.value = CompositionSource.Content
                }

                // Clears the constructor's scope; the local scope declared below shadows it, and
                // the layout content is filled through the local one.
                with(scope) { reset() }

                val modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.start_And_End_Background))

                val density = LocalDensity.current
                // Created once and kept across recompositions; the measure policy and semantics
                // below are keyed on this instance.
                val measurer = remember { Measurer(density) }
                val scope = remember { ConstraintLayoutScope() }
                val measurePolicyState = remember { mutableStateOf(false) }
                val dsl = remember { ConstraintSetForInlineDsl(scope) }
                // With the never-equal policy every Unit written here counts as a change, so this
                // state works as a trigger for the measure policy.
                val updater = remember { mutableStateOf(Unit, neverEqualPolicy()) }
                val measurePolicy = remember(measurer) {
                    ConstraintMeasurePolicy(
                        state = updater,
                        measurer = measurer,
                        dslConstraintSet = dsl,
                        debugFlags = 257,
                        constraintSetDeferredChanged = measurePolicyState,
                    )
                }
                val constraintSetUpdate = remember {
                    // Gets the same measurePolicyState and dsl instances as the measure policy
                    // above.
                    ConstraintSetUpdate(measurePolicyState, dsl)
                }
                val semanticsModifier = remember(measurer) {
                    ConstraintSemantics(measurer)
                }

                // MultiMeasureLayout lets the policy measure a child more than once in a pass.
                MultiMeasureLayout(
                    modifier =
                    modifier.semantics(properties = semanticsModifier),
                    content = {
                        ConstraintContent (updater, scope, constraintSetUpdate, isLargeScreen_ = isLargeScreen, onSpellItOutStartBack_ = onSpellItOutStartBack,

                            isPortrait_ = isPortrait, mSize_ = mSize, isFoldable_ = isFoldable, selectedCard_ = selectedCard, isLandscape_ = isLandscape,
                            screenWidthDp_ = screenWidthDp, onStartTap_ = onStartTap, navController_ = navController).invoke()

                    },
                    measurePolicy = measurePolicy
                )

                // Snapshot of the outer scope's constraints: recorded as start/end first, queued afterwards
                SideEffect {
                    // The qualified name reads the constructor's scope; a plain scope here would
                    // mean the local one.
                    val currentSet = RawConstraintSet(this@SpellItOutStartScreenContent.scope.containerObject.clone())
                    val startValue = startRaw.value
                    val endValue = endRaw.value
                    // Once both ends exist, every later composition queues its set; trySend never
                    // suspends and its result is not checked, so a full or closed channel drops
                    // the set.
                    if (startValue != null && endValue != null) {
                        layoutChannel.trySend(currentSet)
                    } else {
                        // First composition: start and end get the same set, so the next
                        // composition takes the queue branch.
                        startRaw.value = currentSet
                        endRaw.value = startRaw.value
                    }
                }


    }
}
