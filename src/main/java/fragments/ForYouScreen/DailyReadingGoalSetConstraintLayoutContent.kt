/*
 * Emits the content of an outer ConstraintLayout as a composable function object. Each call
 * records that the content ran, resets the shared scope, creates two references and two guidelines
 * at half the width and height, and lays out one nested ConstraintLayout per reference. Each
 * nested layout gets its own remembered Measurer, inner scope, inline constraint set, content
 * tracker and remeasure flag. These feed a DailyReadingGoalSetMeasurePolicy for measuring and a
 * DailyReadingGoalSetRemeasureRequest that flips the flag and marks the constraint set dirty.
 * After both children, an action built from the scope, the start and end states and the channel is
 * remembered and registered as a SideEffect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.ForYouScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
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
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import kotlinx.coroutines.channels.Channel

/**
 * Content of the outer ConstraintLayout on the daily reading goal screen: places two nested
 * ConstraintLayouts against the centre guidelines, the first one padded by screen size.
 */
class DailyReadingGoalSetConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val selectedItem: MutableState<Int>,
    private val showCustomDialog: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    /**
     * Runs once per composition of the outer layout's content. The changed argument carries the
     * caller's change bits for this call, and the composer supplies the remembered slots that keep
     * measurers and policies alive between calls.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // This compares (changed and 3) with 2, since infix and binds tighter than !=. With
        // changed = 6 the masked value is 2, so if the composer is also skipping, the body is
        // bypassed and the previous output kept. With changed = 0 the masked value is 0, so the
        // body runs.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Tracing starts only when a trace is in progress, and the end call below uses the
                // same check, so start and end stay paired.
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Writing the shared tracker on every run signals to its readers that the content was
            // recomposed. Whether writing the same Unit again counts as a change depends on the
            // policy the state was created with.
            contentTracker.value = Unit
            // Only the first run moves the source from Unknown to Content; a value already set
            // elsewhere is left as it is.
            if (compositionSource.value === CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // The scope is reset before any reference or guideline is created, so each
            // recomposition builds its helpers from a cleared scope rather than adding to those of
            // the previous run.
            scope.reset()
            val constraintLayoutScope = scope
            composer.startReplaceGroup(529948663)
            // Destructuring takes the first two references: firstRef is for the padded child and
            // secondRef for the unpadded one.
            val createRefs = constraintLayoutScope.createRefs()
            val firstRef = createRefs.component1()
            val secondRef = createRefs.component2()
            // Both guidelines sit at fraction 0.5. On a 400 by 800 px layout, the vertical one is
            // 200 px from the start edge and the horizontal one is 400 px from the top.
            val createGuidelineFromStart = constraintLayoutScope.createGuidelineFromStart(0.5f)
            val createGuidelineFromTop = constraintLayoutScope.createGuidelineFromTop(0.5f)
            val modifier: Modifier = Modifier
            composer.startReplaceGroup(-1746271574)
            // The constrain block is rebuilt only when the orientation or either guideline differs
            // from what the composer stored last time. Otherwise the remembered
            // ConstrainFirstLambda is reused, so constrainAs receives the same instance.
            val constrainChanged = composer.changed(isLandscape) or composer.changed(createGuidelineFromStart) or composer.changed(
                createGuidelineFromTop)
            var value = composer.rememberedValue()
            if (constrainChanged || value === Composer.Empty) {
                value = ConstrainFirstLambda(isLandscape, createGuidelineFromStart, createGuidelineFromTop)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceGroup()
            // Padding is applied after constrainAs, so it insets the child's content inside the
            // area the constraints give it: 40 dp on each side when isLargeScreen is true, 20 dp
            // otherwise.
            val paddedModifier = with(constraintLayoutScope) {
                modifier.constrainAs(firstRef, value as Function1<ConstrainScope, Unit>)
            }.padding((if (isLargeScreen) 40 else 20).dp)
            // From here to the matching endReplaceGroup after MultiMeasureLayout, groups must open
            // and close in the same order on every run. The source-information calls only annotate
            // groups and do not change layout.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read here on every run, but the Measurer below is remembered without a
            // key, so only the density present at first composition reaches it.
            val density = composer.consume<Density>(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Remembered slots are handed out by position, so these remember blocks must run in
            // the same order every time. Inserting or reordering one would give later blocks the
            // wrong stored objects and make their casts fail.
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue === Composer.Empty) {
                rememberedValue = Measurer(density)
                composer.updateRememberedValue(rememberedValue)
            }
            val measurer = rememberedValue as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue2 = composer.rememberedValue()
            if (rememberedValue2 === Composer.Empty) {
                rememberedValue2 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue2)
            }
            val constraintLayoutScope2 = rememberedValue2 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue3 = composer.rememberedValue()
            if (rememberedValue3 === Composer.Empty) {
                // The flag starts false. DailyReadingGoalSetRemeasureRequest inverts it on each
                // request, and the measure policy reads it, so each flip leads to a new
                // measurement.
                rememberedValue3 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue3)
            }
            val remeasureRequesterState = rememberedValue3 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue4 = composer.rememberedValue()
            if (rememberedValue4 === Composer.Empty) {
                // The inline constraint set wraps the inner scope remembered just above. The
                // remeasure request later sets its knownDirty flag.
                rememberedValue4 = ConstraintSetForInlineDsl(constraintLayoutScope2)
                composer.updateRememberedValue(rememberedValue4)
            }
            val constraintSetForInlineDsl = rememberedValue4 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue5 = composer.rememberedValue()
            if (rememberedValue5 === Composer.Empty) {
                // neverEqualPolicy makes every assignment count as a change even though the value
                // is always Unit, so the measure policy's read of this tracker is invalidated on
                // each write.
                rememberedValue5 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedValue5)
            }
            val layoutContentTracker = rememberedValue5 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when a different Measurer instance appears or the optimization
            // level changes. Since 257 is constant and the Measurer is remembered without keys,
            // the stored policy is reused after the first run.
            val policyChanged = composer.changedInstance(measurer) or composer.changed(257)
            var rememberedValue6 = composer.rememberedValue()
            if (policyChanged || rememberedValue6 === Composer.Empty) {
                rememberedValue6 = DailyReadingGoalSetMeasurePolicy(layoutContentTracker, measurer, constraintSetForInlineDsl, 257,
                    remeasureRequesterState)
                composer.updateRememberedValue(rememberedValue6)
            }
            val measurePolicy = rememberedValue6 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue7 = composer.rememberedValue()
            if (rememberedValue7 === Composer.Empty) {
                // Remembered without keys, the request keeps the flag and constraint set from the
                // slots above, which are themselves created only on the first run.
                rememberedValue7 = DailyReadingGoalSetRemeasureRequest(remeasureRequesterState, constraintSetForInlineDsl)
                composer.updateRememberedValue(rememberedValue7)
            }
            val remeasureRequest = rememberedValue7 as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance = composer.changedInstance(measurer)
            var rememberedValue8 = composer.rememberedValue()
            if (changedInstance || rememberedValue8 === Composer.Empty) {
                // The semantics block is tied to the Measurer and is rebuilt only if the Measurer
                // instance changes.
                rememberedValue8 = FirstMeasureBlock(measurer)
                composer.updateRememberedValue(rememberedValue8)
            }
            val semanticsBlock = rememberedValue8 as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(composer)
            // The layout receives the padded, constrained modifier with non-merging semantics, and
            // the policy built above. Its content lambda is remembered under a fixed key and holds
            // this child's tracker, inner scope and remeasure request. The first child's content
            // gets no selection or dialog state.
            MultiMeasureLayout(paddedModifier.semantics(false, semanticsBlock),
                rememberComposableLambda(1200550679, true,
                    FirstContentLambda(layoutContentTracker, constraintLayoutScope2, remeasureRequest), composer, 54), measurePolicy, composer,
                48, 0)
            // Closes the group opened before this child's source information and must pair with
            // that start.
            composer.endReplaceGroup()
            val modifier2: Modifier = Modifier
            // This uses the same group key as the first constrain block, but as a separate group
            // at a later position, so the two remembered lambdas occupy different slots.
            composer.startReplaceGroup(-1746271574)
            val constrainChanged2 = composer.changed(isLandscape) or composer.changed(createGuidelineFromStart) or composer.changed(
                createGuidelineFromTop)
            var value2 = composer.rememberedValue()
            if (constrainChanged2 || value2 === Composer.Empty) {
                value2 = ConstrainSecondLambda(isLandscape, createGuidelineFromStart, createGuidelineFromTop)
                composer.updateRememberedValue(value2)
            }
            val constrainBlock2 = value2 as Function1<ConstrainScope, Unit>
            composer.endReplaceGroup()
            // Unlike the first child, this modifier gets no padding, so the second layout fills
            // the area its constraints give it.
            val constrainedModifier = with(constraintLayoutScope) {
                modifier2.constrainAs(secondRef, constrainBlock2)
            }
            // This block mirrors the first child's setup with its own Measurer, scope, flag,
            // constraint set and tracker. A remeasure request from one child flips only that
            // child's flag and dirties only its constraint set.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density2 = composer.consume<Density>(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue9 = composer.rememberedValue()
            if (rememberedValue9 === Composer.Empty) {
                rememberedValue9 = Measurer(density2)
                composer.updateRememberedValue(rememberedValue9)
            }
            val measurer2 = rememberedValue9 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue10 = composer.rememberedValue()
            if (rememberedValue10 === Composer.Empty) {
                rememberedValue10 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue10)
            }
            val constraintLayoutScope3 = rememberedValue10 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue11 = composer.rememberedValue()
            if (rememberedValue11 === Composer.Empty) {
                rememberedValue11 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue11)
            }
            val remeasureRequesterState2 = rememberedValue11 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue12 = composer.rememberedValue()
            if (rememberedValue12 === Composer.Empty) {
                rememberedValue12 = ConstraintSetForInlineDsl(constraintLayoutScope3)
                composer.updateRememberedValue(rememberedValue12)
            }
            val constraintSetForInlineDsl2 = rememberedValue12 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue13 = composer.rememberedValue()
            if (rememberedValue13 === Composer.Empty) {
                rememberedValue13 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedValue13)
            }
            val layoutContentTracker2 = rememberedValue13 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            val policyChanged2 = composer.changedInstance(measurer2) or composer.changed(257)
            var rememberedValue14 = composer.rememberedValue()
            if (policyChanged2 || rememberedValue14 === Composer.Empty) {
                rememberedValue14 = DailyReadingGoalSetMeasurePolicy(layoutContentTracker2, measurer2, constraintSetForInlineDsl2,
                    257, remeasureRequesterState2)
                composer.updateRememberedValue(rememberedValue14)
            }
            val measurePolicy2 = rememberedValue14 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue15 = composer.rememberedValue()
            if (rememberedValue15 === Composer.Empty) {
                rememberedValue15 = DailyReadingGoalSetRemeasureRequest(remeasureRequesterState2, constraintSetForInlineDsl2)
                composer.updateRememberedValue(rememberedValue15)
            }
            val remeasureRequest2 = rememberedValue15 as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance2 = composer.changedInstance(measurer2)
            var rememberedValue16 = composer.rememberedValue()
            if (changedInstance2 || rememberedValue16 === Composer.Empty) {
                rememberedValue16 = SecondMeasureBlock(measurer2)
                composer.updateRememberedValue(rememberedValue16)
            }
            val semanticsBlock2 = rememberedValue16 as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(composer)
            // The second content lambda also receives selectedItem and showCustomDialog; this is
            // the only place this class passes them on.
            MultiMeasureLayout(
                constrainedModifier.semantics(false, semanticsBlock2),
                rememberComposableLambda(1200550679,
                    true,
                    SecondContentLambda(
                        layoutContentTracker2,
                        constraintLayoutScope3,
                        remeasureRequest2,
                        selectedItem,
                        showCustomDialog
                    ),
                    composer,
                    54),
                measurePolicy2,
                composer,
                48,
                0)
            composer.endReplaceGroup()
            // Closes the outermost replace group, opened right after the scope reset, so every
            // start is matched before the side effect is set up.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The action is rebuilt only when the scope or channel instance changes; start and end
            // are not keys. Reassigning value here does not touch the first child's modifier,
            // which captured its constrain block earlier.
            val effectChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            value = composer.rememberedValue()
            if (effectChanged || value === Composer.Empty) {
                value = SideEffectAction(scope, start, end, channel)
                composer.updateRememberedValue(value)
            }
            val sideEffect = value as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the action after each successful composition of this content, not
            // during it.
            SideEffect(sideEffect, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping jumps past this group and keeps every child and remembered slot from the
            // previous run.
            composer.skipToGroupEnd()
        }
    }
}
