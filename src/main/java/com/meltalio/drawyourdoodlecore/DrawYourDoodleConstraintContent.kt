/*
 * Composes the body of an outer ConstraintLayout. It resets the outer scope, creates three
 * references, and lays out two nested ConstraintLayouts and a Card against them. Each nested
 * layout is built the same way: it remembers a Measurer, an inner scope, an invalid flag, an
 * inline constraint set and a tracker, then wires them into a measure policy, a helpers-changed
 * callback, a semantics block and a content lambda that MultiMeasureLayout runs. Heights and
 * paddings come from screenHeightDp, screenWidthDp and isLandscape, and the constructor's
 * MutableState values are passed down to the child content lambdas. The outer helpers hash is
 * compared before and after the children are laid out, and onHelpersChanged runs as a side effect
 * when it differs.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel
import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController

// Content of the enclosing ConstraintLayout: three referenced children, the first two being nested ConstraintLayouts and the last a Card.
class DrawYourDoodleConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val screenHeightDp: Int,
    private val screenWidthDp: Int,
    private val view: View,
    private val isLandscape: Boolean,
    private val navController: NavController,
    private val drawController: DrawController,
    private val context: Context,
    private val drawViewRef: MutableState<*>,
    private val currentBgColor: MutableState<Int>,
    private val viewModel: DrawYourDoodleViewModel,
    private val sizeBarVisibility: MutableState<Boolean>,
    private val sizeColorVisibility: MutableState<Boolean>,
    private val colorBarVisibility: MutableState<Boolean>,
    private val undoVisibility: MutableState<Boolean>,
    private val redoVisibility: MutableState<Boolean>,
    private val currentColor: MutableState<Int>,
    private val colorIsBg: MutableState<Boolean>,
    private val currentSize: MutableState<Float>
) : Function2<Composer, Int, Unit> {
    /**
     * Values read back from rememberedValue are typed as Any?, so the casts to generic types such
     * as MutableState<Boolean> or function types cannot be checked at runtime; the annotation
     * silences those warnings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composable: Composer, integer: Int) {
        sourceInformation(composable, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // The body runs unless the two low bits of the flags equal 2 and the composer reports it
        // may skip. In that case control falls through to skipToGroupEnd below.
        if ((integer and 3) != 2 || !composable.skipping) {
            if (isTraceInProgress()) {
                // Trace events are emitted only while a system trace is active, and this start is
                // paired with traceEventEnd at the end of the body.
                traceEventStart(1200550679, integer, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // This write to the shared tracker happens on every run of the body that is not
            // skipped. Whether readers see a change depends on that state's equality policy, which
            // is set on the inner trackers below but not shown for this one.
            contentTracker.value = Unit
            // The helpers hash is read before reset so it can be compared after all children have
            // re-registered their constraints; reading it after reset would compare against an
            // empty scope.
            val referenceHashCode = scope.helpersHashCode
            scope.reset()
            // This local shadows the property. Every createRefs and constrainAs call below uses
            // this outer scope, never the inner scopes created for the nested layouts.
            val scope = this.scope
            composable.startReplaceGroup(-62219239)
            // References are created after reset, so each pass starts from a fresh set instead of
            // adding to the ones from the previous pass.
            val component1 = scope.createRefs()
            // Destructuring order fixes the roles: component2 goes to the first nested layout,
            // component3 to the second, and component4 to the Card.
            val component2 = component1.component1()
            val component3 = component1.component2()
            val component4 = component1.component3()
            val companion = Modifier
            // Both dimensions must exceed 600 for the larger height. For example, a 900 by 700
            // screen gets 60.dp, while a 900 by 400 screen gets 30.dp because one side fails the
            // check.
            val modifierHeight =
                if (screenHeightDp > 600 && screenWidthDp > 600) companion.height(60.dp) else companion.height(
                    30.dp
                )
            composable.startReplaceGroup(1849434622)
            // The constraint block is a singleton INSTANCE, so it is remembered with no key.
            // rememberedValue returns Composer.Empty only on the first composition of this slot.
            var ref1FirstRef = composable.rememberedValue()
            if (ref1FirstRef === Composer.Empty) {
                ref1FirstRef = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen$8$1$1$1`.INSTANCE
                composable.updateRememberedValue(ref1FirstRef)
            }
            composable.endReplaceGroup()
            // constrainAs attaches component2 and its constraint block to the height modifier, so
            // the first nested layout is placed by the outer scope's solver.
            val modifierConstraintRef1 = with(scope) {
                modifierHeight.constrainAs(component2, ref1FirstRef as ConstrainScope.() -> Unit)
            }

            // First nested ConstraintLayout
            composable.startReplaceGroup(-1003410150)
            sourceInformation(
                composable,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composable.startReplaceGroup(212064437)
            sourceInformation(
                composable,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composable.endReplaceGroup()
            sourceInformationMarkerStart(composable, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read from the composition local, but the Measurer below is remembered
            // without a key. It keeps the density seen on first composition even if LocalDensity
            // later changes.
            val density = composable.consume(LocalDensity)
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Remembered slots are matched by position, so these reads must happen in the same
            // order on every pass. Reordering or conditionally skipping one would hand each slot
            // another's value.
            var rememberedMeasurer = composable.rememberedValue()
            if (rememberedMeasurer === Composer.Empty) {
                rememberedMeasurer = Measurer(density)
                composable.updateRememberedValue(rememberedMeasurer)
            }
            val measurer = rememberedMeasurer as Measurer
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedScope = composable.rememberedValue()
            if (rememberedScope === Composer.Empty) {
                // The nested layout gets its own ConstraintLayoutScope, separate from the outer
                // scope, so its references and helpers hash are tracked independently.
                rememberedScope = ConstraintLayoutScope()
                composable.updateRememberedValue(rememberedScope)
            }
            val innerScope = rememberedScope as ConstraintLayoutScope
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedInvalid = composable.rememberedValue()
            if (rememberedInvalid === Composer.Empty) {
                // The invalid flag starts false, and the same instance goes to both the measure
                // policy and the helpers-changed callback, letting them share that state.
                rememberedInvalid = mutableStateOf(false)
                composable.updateRememberedValue(rememberedInvalid)
            }
            val constraintsInvalid = rememberedInvalid as MutableState<Boolean>
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedConstraintSet = composable.rememberedValue()
            if (rememberedConstraintSet === Composer.Empty) {
                // The constraint set wraps innerScope and is created once. Later passes reuse it,
                // and the content lambda fills innerScope with constraints.
                rememberedConstraintSet = ConstraintSetForInlineDsl(innerScope)
                composable.updateRememberedValue(rememberedConstraintSet)
            }
            val constraintSet = rememberedConstraintSet as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedTracker = composable.rememberedValue()
            if (rememberedTracker === Composer.Empty) {
                // neverEqualPolicy makes every write of Unit count as a change, so anything
                // reading innerContentTracker is invalidated each time the nested content writes
                // it.
                rememberedTracker = mutableStateOf(Unit, neverEqualPolicy())
                composable.updateRememberedValue(rememberedTracker)
            }
            val innerContentTracker = rememberedTracker as MutableState<Unit>
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Kotlin's or on Booleans does not short-circuit, so changedInstance and changed both
            // run on every pass. The policy is rebuilt if either reports a change or the slot is
            // still empty.
            val policyChanged = composable.changedInstance(measurer) or composable.changed(257)
            var rememberedPolicy = composable.rememberedValue()
            if (policyChanged || rememberedPolicy === Composer.Empty) {
                // The policy receives the tracker, measurer, constraint set, the same Int checked
                // above and the invalid flag, tying measurement to the state the content writes.
                rememberedPolicy = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$2`(
                    innerContentTracker,
                    measurer,
                    constraintSet,
                    257,
                    constraintsInvalid
                )
                composable.updateRememberedValue(rememberedPolicy)
            }
            val measurePolicy = rememberedPolicy as MeasurePolicy
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedHelpersChanged = composable.rememberedValue()
            // This callback slot has no key, so the instance built on first composition, holding
            // constraintsInvalid and constraintSet, is reused on every later pass.
            if (rememberedHelpersChanged === Composer.Empty) {
                rememberedHelpersChanged = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$3`(
                    constraintsInvalid,
                    constraintSet
                )
                composable.updateRememberedValue(rememberedHelpersChanged)
            }
            val onInnerHelpersChanged = rememberedHelpersChanged as () -> Unit
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged = composable.changedInstance(measurer)
            var rememberedSemantics = composable.rememberedValue()
            // The semantics block is rebuilt only when the measurer instance changes or the slot
            // is empty; otherwise the same block is reused.
            if (measurerChanged || rememberedSemantics === Composer.Empty) {
                rememberedSemantics = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$4`(
                    measurer
                )
                composable.updateRememberedValue(rememberedSemantics)
            }
            val semanticsProperties = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composable)
            // The nested layout's modifier chain is the height, then constrainAs, then semantics.
            // Its content, measure policy and semantics all share the measurer remembered above.
            MultiMeasureLayout(
                modifierConstraintRef1.semantics(properties = semanticsProperties),
                rememberComposableLambda(
                    1200550679,
                    true,
                    `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$5`(
                        innerContentTracker,
                        innerScope,
                        onInnerHelpersChanged,
                        screenHeightDp,
                        screenWidthDp,
                        navController,
                        drawController,
                        context,
                        drawViewRef
                    ),
                    composable,
                    54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy,
                composable,
                48,
                0
            )
            composable.endReplaceGroup()

            // The second nested layout starts from a bare Modifier with no height, unlike the
            // first, which starts from modifierHeight.
            val modifierConstraintRef13 = Modifier
            composable.startReplaceGroup(5004770)
            // This constraint block captures component2, so it is keyed on it: a different
            // component2 makes changed return true and the block is rebuilt.
            val ref2Changed = composable.changed(component2)
            var ref2FirstRef = composable.rememberedValue()
            if (ref2Changed || ref2FirstRef === Composer.Empty) {
                ref2FirstRef = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen$8$1$3$1`(component2)
                composable.updateRememberedValue(ref2FirstRef)
            }
            composable.endReplaceGroup()
            val modifierConstraintRef12 = with(scope) {
                modifierConstraintRef13.constrainAs(component3, ref2FirstRef as ConstrainScope.() -> Unit)
            }
            // Background is applied after constrainAs, so the LightGray fill covers the bounds the
            // outer solver assigns to component3.
            val modifierDrawBackground = modifierConstraintRef12.background(Color.LightGray)
            // clipToBounds follows the background, so content drawn by the nested layout's
            // children is clipped to those same bounds.
            val offsetModifierOffset = modifierDrawBackground.clipToBounds()
            composable.startReplaceGroup(-1633490746)
            // The positioning callback captures view and drawViewRef and is rebuilt only when the
            // view instance changes or the slot is empty.
            val viewChanged = composable.changedInstance(view)
            var rememberedOnPositioned = composable.rememberedValue()
            if (viewChanged || rememberedOnPositioned === Composer.Empty) {
                rememberedOnPositioned = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen$8$1$4$1`(
                    drawViewRef,
                    view
                )
                composable.updateRememberedValue(rememberedOnPositioned)
            }
            composable.endReplaceGroup()
            // onGloballyPositioned is placed after clipping and before semantics in the chain, and
            // the callback receives the LayoutCoordinates of this nested layout.
            val modifierPositioned =
                offsetModifierOffset.onGloballyPositioned(rememberedOnPositioned as (LayoutCoordinates) -> Unit)

            // Second nested ConstraintLayout
            composable.startReplaceGroup(-1003410150)
            // The same remember sequence as the first nested layout follows, but in its own slots.
            // None of these values is shared with the first layout.
            sourceInformation(
                composable,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composable.startReplaceGroup(212064437)
            sourceInformation(
                composable,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composable.endReplaceGroup()
            sourceInformationMarkerStart(composable, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density2 = composable.consume(LocalDensity)
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedMeasurer2 = composable.rememberedValue()
            if (rememberedMeasurer2 === Composer.Empty) {
                rememberedMeasurer2 = Measurer(density2)
                composable.updateRememberedValue(rememberedMeasurer2)
            }
            val measurer2 = rememberedMeasurer2 as Measurer
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedScope2 = composable.rememberedValue()
            if (rememberedScope2 === Composer.Empty) {
                rememberedScope2 = ConstraintLayoutScope()
                composable.updateRememberedValue(rememberedScope2)
            }
            val innerScope2 = rememberedScope2 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedInvalid2 = composable.rememberedValue()
            if (rememberedInvalid2 === Composer.Empty) {
                rememberedInvalid2 = mutableStateOf(false)
                composable.updateRememberedValue(rememberedInvalid2)
            }
            val constraintsInvalid2 = rememberedInvalid2 as MutableState<Boolean>
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedConstraintSet2 = composable.rememberedValue()
            if (rememberedConstraintSet2 === Composer.Empty) {
                rememberedConstraintSet2 = ConstraintSetForInlineDsl(innerScope2)
                composable.updateRememberedValue(rememberedConstraintSet2)
            }
            val constraintSet2 = rememberedConstraintSet2 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedTracker2 = composable.rememberedValue()
            if (rememberedTracker2 === Composer.Empty) {
                rememberedTracker2 = mutableStateOf(Unit, neverEqualPolicy())
                composable.updateRememberedValue(rememberedTracker2)
            }
            val innerContentTracker2 = rememberedTracker2 as MutableState<Unit>
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // As in the first layout, or evaluates both checks every pass, so the policy is
            // rebuilt on a new measurer2 or a reported change.
            val policyChanged2 = composable.changedInstance(measurer2) or composable.changed(257)
            var rememberedPolicy2 = composable.rememberedValue()
            if (policyChanged2 || rememberedPolicy2 === Composer.Empty) {
                rememberedPolicy2 = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$7`(
                    innerContentTracker2,
                    measurer2,
                    constraintSet2,
                    257,
                    constraintsInvalid2
                )
                composable.updateRememberedValue(rememberedPolicy2)
            }
            val measurePolicy2 = rememberedPolicy2 as MeasurePolicy
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedHelpersChanged2 = composable.rememberedValue()
            if (rememberedHelpersChanged2 === Composer.Empty) {
                rememberedHelpersChanged2 = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$8`(
                    constraintsInvalid2,
                    constraintSet2
                )
                composable.updateRememberedValue(rememberedHelpersChanged2)
            }
            val onInnerHelpersChanged2 = rememberedHelpersChanged2 as () -> Unit
            sourceInformationMarkerEnd(composable)
            sourceInformationMarkerStart(composable, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged2 = composable.changedInstance(measurer2)
            var rememberedSemantics2 = composable.rememberedValue()
            if (measurerChanged2 || rememberedSemantics2 === Composer.Empty) {
                rememberedSemantics2 = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$9`(
                    measurer2
                )
                composable.updateRememberedValue(rememberedSemantics2)
            }
            val semanticsProperties2 = rememberedSemantics2 as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composable)
            // The second nested layout carries the background, clip and positioning modifiers. Its
            // content receives the colour, view model and visibility states instead of navigation
            // and context.
            MultiMeasureLayout(
                modifierPositioned.semantics(properties = semanticsProperties2),
                rememberComposableLambda(
                    1200550679,
                    true,
                    `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen_VRxQTpk$lambda$43$lambda$42$$inlined$ConstraintLayout$10`(
                        innerContentTracker2,
                        innerScope2,
                        onInnerHelpersChanged2,
                        currentBgColor,
                        drawController,
                        viewModel,
                        sizeBarVisibility,
                        sizeColorVisibility,
                        colorBarVisibility,
                        undoVisibility,
                        redoVisibility
                    ),
                    composable,
                    54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy2,
                composable,
                48,
                0
            )
            composable.endReplaceGroup()

            // Padding is horizontal and depends on size class and orientation. A 1000 by 700
            // landscape screen gets 1000 × 0.3 = 300.dp, a 900 by 400 landscape screen gets 900 ×
            // 0.2 = 180.dp, and portrait uses fixed values of 60.dp or 20.dp.
            val padding = if (screenWidthDp > 600 && screenHeightDp > 600) {
                if (isLandscape) {
                    (screenWidthDp * 0.3).toFloat().dp
                } else {
                    60.dp
                }
            } else {
                if (isLandscape) {
                    (screenWidthDp * 0.2).toFloat().dp
                } else {
                    20.dp
                }
            }
            // The padding applies only on left and right, with 0.dp vertically, and comes before
            // constrainAs in this chain.
            val modifierPadding = companion.padding(padding, 0.dp)
            composable.startReplaceGroup(1849434622)
            var ref3FirstRef = composable.rememberedValue()
            if (ref3FirstRef === Composer.Empty) {
                // Like the first constraint block, this one is a singleton and is remembered
                // without a key.
                ref3FirstRef = `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen$8$1$6$1`.INSTANCE
                composable.updateRememberedValue(ref3FirstRef)
            }
            composable.endReplaceGroup()
            val modifierConstraintRef14 = with(scope) {
                modifierPadding.constrainAs(component4, ref3FirstRef as ConstrainScope.() -> Unit)
            }
            val dpCard = 8.dp
            // The Card is constrained to component4, takes the theme's medium shape and an
            // elevation of 8.dp, and its remembered content receives drawController, the
            // visibility states, currentColor, colorIsBg and currentSize.
            Card(
                modifierConstraintRef14,
                MaterialTheme.getShapes(composable, MaterialTheme.`$stable`).medium,
                0L,
                0L,
                null,
                dpCard,
                rememberComposableLambda(
                    1110043597,
                    true,
                    `DrawYourDoodleQuestionScreenKt$DrawYourDoodleQuestionScreen$8$1$7`(
                        drawController,
                        colorBarVisibility,
                        viewModel,
                        sizeBarVisibility,
                        sizeColorVisibility,
                        undoVisibility,
                        redoVisibility,
                        currentColor,
                        colorIsBg,
                        currentSize
                    ),
                    composable,
                    54
                ) as Function2<Composer, Int, Unit>,
                composable,
                1769472,
                28
            )
            // This closes the replace group opened before the first constraint block; every
            // startReplaceGroup in the body must be matched before this point.
            composable.endReplaceGroup()
            // If laying out the children changed the outer scope's helpers hash, SideEffect
            // schedules onHelpersChanged to run after this composition is applied, not during it.
            if (scope.helpersHashCode != referenceHashCode) {
                SideEffect(onHelpersChanged, composable, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // On the skip path nothing above runs. skipToGroupEnd keeps the children from the previous
        // composition, and contentTracker is not written.
        composable.skipToGroupEnd()
    }
}
