/*
 * Builds the content of an outer ConstraintLayout: it marks the content tracker, resets the shared
 * scope, creates two references and two guidelines at the midpoints, then lays out two nested
 * ConstraintLayouts in that order. Each nested layout is a MultiMeasureLayout with its own
 * remembered measurer, inner scope, constraint set, content tracker, remeasure flag, measure
 * policy and semantics block. Each child's constraint block is rebuilt only when orientation or
 * either guideline changes. The first child gets padding that depends on screen size, and the
 * second child's content also receives the selected-item and dialog state. After both children,
 * onHelpersChanged is scheduled as a side effect if the scope's helper hash differs from its value
 * before the reset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION")
@file:OptIn(InternalComposeApi::class)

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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

/**
 * Runs as a composable lambda taking (composer, changed). The caller owns the two trackers, the
 * scope and the delegates, and this class reads or writes them during each pass that is not
 * skipped.
 */
class DailyReadingGoalSetScreenFirstConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val selectedItemDelegate: MutableState<Int>,
    private val showCustomDialogDelegate: MutableState<Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Every remember step below follows the same pattern: read the slot, build a value only when
     * the slot is Composer.Empty or a tracked input changed, then store it back, so work done on
     * the first pass is reused on later ones.
     */
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // reports it may skip; in every other case the whole layout is rebuilt.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // This write runs on every pass that is not skipped. With a never-equal policy, like
            // the one used for the inner trackers below, assigning the same Unit still counts as a
            // change, so readers of the tracker see each pass.
            contentTracker.value = Unit
            // The hash is captured before reset() so that the check at the end can tell whether
            // the guidelines and references declared during this pass differ from the previous
            // ones.
            val helpersHashCode: Int = scope.helpersHashCode
            // Clears what the previous pass declared so that createRefs and the guidelines start
            // over, rather than adding to the old set.
            scope.reset()
            composer.startReplaceGroup(529948663)
            // The returned set is destructured into two references: componentRef0 anchors the
            // first child and componentRef1 anchors the second.
            val refs = scope.createRefs()
            val componentRef0: ConstrainedLayoutReference = refs.component1()
            val componentRef1: ConstrainedLayoutReference = refs.component2()
            // Both guidelines sit at a fraction of 0.5. On a 400dp-wide, 600dp-tall container,
            // helper0 falls at x = 200dp and helper1 at y = 300dp, which gives the two children a
            // centre cross to attach to.
            val helper0: ConstraintLayoutBaseScope.VerticalAnchor = scope.createGuidelineFromStart(0.5f)
            val helper1: ConstraintLayoutBaseScope.HorizontalAnchor = scope.createGuidelineFromTop(0.5f)

            // First child: nested ConstraintLayout, padded by screen size
            val modifier: Modifier = Modifier
            composer.startReplaceGroup(-1746271574)
            // A non-short-circuit or makes all three changed() calls run on every pass, so each
            // input's value is recorded. With ||, a true first result would stop the other
            // comparisons from being stored.
            val constrainFirstChanged: Boolean = composer.changed(isLandscape) or composer.changed(helper0) or composer.changed(helper1)
            var constrainFirst: Any? = composer.rememberedValue()
            // On first composition the slot holds Composer.Empty, so the block is always built
            // once. After that it is rebuilt only when isLandscape, helper0 or helper1 differs
            // from the stored value.
            if (constrainFirstChanged || constrainFirst === Composer.Empty) {
                constrainFirst = DailyReadingGoalSetScreenConstrainFirst(isLandscape, helper0, helper1)
                composer.updateRememberedValue(constrainFirst)
            }
            val constrainFirstBlock: ConstrainScope.() -> Unit = constrainFirst as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // constrainAs binds componentRef0 to the remembered block inside the outer scope. The
            // padding is chained after it: 40dp when isLargeScreen is true, otherwise 20dp.
            val firstModifier: Modifier = with(scope) {
                modifier.constrainAs(componentRef0, constrainFirstBlock)
            }.padding((if (isLargeScreen) 40 else 20).dp)
            // These groups and source-information markers only keep the slot structure consistent
            // between passes. They carry no layout logic and must stay balanced with the matching
            // endReplaceGroup calls.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441",
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read on every pass but used only to build the Measurer. The remember
            // below checks only for Composer.Empty, so a later density change does not replace an
            // existing measurer.
            val density: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var measurerValue: Any? = composer.rememberedValue()
            if (measurerValue === Composer.Empty) {
                measurerValue = Measurer(density)
                composer.updateRememberedValue(measurerValue)
            }
            val measurer: Measurer = measurerValue as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var innerScopeValue: Any? = composer.rememberedValue()
            if (innerScopeValue === Composer.Empty) {
                // The inner scope collects the first child's own constraints and is kept for the
                // lifetime of this slot. The constraint set at the next step wraps this same
                // instance.
                innerScopeValue = ConstraintLayoutScope()
                composer.updateRememberedValue(innerScopeValue)
            }
            val innerScope: ConstraintLayoutScope = innerScopeValue as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var remeasureRequestedValue: Any? = composer.rememberedValue()
            if (remeasureRequestedValue === Composer.Empty) {
                // The flag starts false. The same state object is handed to both the measure
                // policy and the helpers-changed action, which is how the two are linked.
                remeasureRequestedValue = mutableStateOf(false)
                composer.updateRememberedValue(remeasureRequestedValue)
            }
            val remeasureRequested: MutableState<Boolean> = remeasureRequestedValue as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var constraintSetValue: Any? = composer.rememberedValue()
            if (constraintSetValue === Composer.Empty) {
                // Built from innerScope, so it reads whatever the content lambda declares in that
                // scope.
                constraintSetValue = ConstraintSetForInlineDsl(innerScope)
                composer.updateRememberedValue(constraintSetValue)
            }
            val constraintSet: ConstraintSetForInlineDsl = constraintSetValue as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var innerContentTrackerValue: Any? = composer.rememberedValue()
            if (innerContentTrackerValue === Composer.Empty) {
                // With neverEqualPolicy, each write of Unit counts as a change even though the
                // value never differs. The content lambda and the measure policy both receive this
                // same state.
                innerContentTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(innerContentTrackerValue)
            }
            val innerContentTracker: MutableState<Unit> = innerContentTrackerValue as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when a different measurer instance is stored or when the
            // constant argument differs from the remembered one. Otherwise the existing policy is
            // reused.
            val measurePolicyChanged: Boolean = composer.changedInstance(measurer) or composer.changed(257)
            var measurePolicyValue: Any? = composer.rememberedValue()
            if (measurePolicyChanged || measurePolicyValue === Composer.Empty) {
                measurePolicyValue = `DailyReadingGoalSetScreenInnerMeasurePolicy$2`(
                    innerContentTracker,
                    measurer,
                    constraintSet,
                    257,
                    remeasureRequested,
                )
                composer.updateRememberedValue(measurePolicyValue)
            }
            val measurePolicy: MeasurePolicy = measurePolicyValue as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var onInnerHelpersChangedValue: Any? = composer.rememberedValue()
            if (onInnerHelpersChangedValue === Composer.Empty) {
                // This action is remembered once with the flag and the constraint set. It has no
                // change checks, so it keeps the objects it was first built with.
                onInnerHelpersChangedValue = `DailyReadingGoalSetScreenInnerAction$2`(
                    remeasureRequested,
                    constraintSet,
                )
                composer.updateRememberedValue(onInnerHelpersChangedValue)
            }
            val onInnerHelpersChanged: () -> Unit = onInnerHelpersChangedValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val semanticsChanged: Boolean = composer.changedInstance(measurer)
            var semanticsValue: Any? = composer.rememberedValue()
            if (semanticsChanged || semanticsValue === Composer.Empty) {
                // The semantics block depends only on the measurer, so it is rebuilt only when a
                // different measurer instance appears.
                semanticsValue = `DailyReadingGoalSetScreenInnerMeasureBlock$2`(measurer)
                composer.updateRememberedValue(semanticsValue)
            }
            val semanticsBlock: SemanticsPropertyReceiver.() -> Unit = semanticsValue as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // The padded, constrained modifier gets the semantics block added. The content lambda
            // is built from innerContentTracker, innerScope and onInnerHelpersChanged, and is
            // measured by the remembered policy.
            MultiMeasureLayout(
                firstModifier.semantics(properties = semanticsBlock),
                rememberComposableLambda(
                    1200550679,
                    true,
                    `DailyReadingGoalSetScreenInnerContent$2`(
                        innerContentTracker,
                        innerScope,
                        onInnerHelpersChanged,
                    ),
                    composer,
                    54,
                ) as Function2<Composer, Int, Unit>,
                measurePolicy,
                composer,
                48,
                0,
            )
            // Closes the group opened before this child's source information, so the second child
            // starts from the same group depth.
            composer.endReplaceGroup()

            // Second child: nested ConstraintLayout that also reads the selection and dialog state
            val modifier3: Modifier = Modifier
            // The second child repeats the first child's steps. Its remembered values occupy later
            // slots, so it keeps its own measurer, scope, constraint set and flags rather than
            // sharing the first child's.
            composer.startReplaceGroup(-1746271574)
            // As with the first child, the non-short-circuit or records all three inputs. The
            // block is rebuilt when orientation or either guideline changes.
            val constrainSecondChanged: Boolean = composer.changed(isLandscape) or composer.changed(helper0) or composer.changed(helper1)
            var constrainSecond: Any? = composer.rememberedValue()
            if (constrainSecondChanged || constrainSecond === Composer.Empty) {
                constrainSecond = DailyReadingGoalSetScreenConstrainSecond(isLandscape, helper0, helper1)
                composer.updateRememberedValue(constrainSecond)
            }
            val constrainSecondBlock: ConstrainScope.() -> Unit = constrainSecond as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Unlike the first child, no padding is added after constrainAs, so this child fills
            // exactly the area its constraint block gives it.
            val secondModifier: Modifier = with(scope) {
                modifier3.constrainAs(componentRef1, constrainSecondBlock)
            }
            composer.startReplaceGroup(-1003410150)
            sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441",
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // As with the first child, density only matters when the slot is empty and the
            // measurer is built for the first time.
            val density2: Density = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var measurer2Value: Any? = composer.rememberedValue()
            if (measurer2Value === Composer.Empty) {
                measurer2Value = Measurer(density2)
                composer.updateRememberedValue(measurer2Value)
            }
            val measurer2: Measurer = measurer2Value as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var innerScope2Value: Any? = composer.rememberedValue()
            if (innerScope2Value === Composer.Empty) {
                innerScope2Value = ConstraintLayoutScope()
                composer.updateRememberedValue(innerScope2Value)
            }
            val innerScope2: ConstraintLayoutScope = innerScope2Value as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var remeasureRequested2Value: Any? = composer.rememberedValue()
            if (remeasureRequested2Value === Composer.Empty) {
                // This is a separate flag from the first child's. The measure policy and the
                // helpers-changed action of this child share it.
                remeasureRequested2Value = mutableStateOf(false)
                composer.updateRememberedValue(remeasureRequested2Value)
            }
            val remeasureRequested2: MutableState<Boolean> = remeasureRequested2Value as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var constraintSet2Value: Any? = composer.rememberedValue()
            if (constraintSet2Value === Composer.Empty) {
                constraintSet2Value = ConstraintSetForInlineDsl(innerScope2)
                composer.updateRememberedValue(constraintSet2Value)
            }
            val constraintSet2: ConstraintSetForInlineDsl = constraintSet2Value as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var innerContentTracker2Value: Any? = composer.rememberedValue()
            if (innerContentTracker2Value === Composer.Empty) {
                // This is a never-equal tracker of its own, so writes inside this child's content
                // do not count as changes to the first child's tracker.
                innerContentTracker2Value = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(innerContentTracker2Value)
            }
            val innerContentTracker2: MutableState<Unit> = innerContentTracker2Value as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Same rebuild rule as the first child: a new measurer instance or a different
            // constant argument replaces the policy.
            val measurePolicy2Changed: Boolean = composer.changedInstance(measurer2) or composer.changed(257)
            var measurePolicy2Value: Any? = composer.rememberedValue()
            if (measurePolicy2Changed || measurePolicy2Value === Composer.Empty) {
                measurePolicy2Value = `DailyReadingGoalSetScreenInnerMeasurePolicy$5`(
                    innerContentTracker2,
                    measurer2,
                    constraintSet2,
                    257,
                    remeasureRequested2,
                )
                composer.updateRememberedValue(measurePolicy2Value)
            }
            val measurePolicy2: MeasurePolicy = measurePolicy2Value as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var onInnerHelpersChanged2Value: Any? = composer.rememberedValue()
            if (onInnerHelpersChanged2Value === Composer.Empty) {
                // Remembered once with this child's flag and constraint set, and never rebuilt
                // afterwards.
                onInnerHelpersChanged2Value = `DailyReadingGoalSetScreenInnerAction$5`(
                    remeasureRequested2,
                    constraintSet2,
                )
                composer.updateRememberedValue(onInnerHelpersChanged2Value)
            }
            val onInnerHelpersChanged2: () -> Unit = onInnerHelpersChanged2Value as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val semantics2Changed: Boolean = composer.changedInstance(measurer2)
            var semantics2Value: Any? = composer.rememberedValue()
            if (semantics2Changed || semantics2Value === Composer.Empty) {
                semantics2Value = `DailyReadingGoalSetScreenInnerMeasureBlock$5`(measurer2)
                composer.updateRememberedValue(semantics2Value)
            }
            val semanticsBlock2: SemanticsPropertyReceiver.() -> Unit = semantics2Value as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // Besides its own tracker, scope and action, this child's content receives
            // selectedItemDelegate and showCustomDialogDelegate, so that content can read and
            // write the selection and the dialog state shared with the caller.
            MultiMeasureLayout(
                secondModifier.semantics(properties = semanticsBlock2),
                rememberComposableLambda(
                    1200550679,
                    true,
                    `DailyReadingGoalSetScreenInnerContent$5`(
                        innerContentTracker2,
                        innerScope2,
                        onInnerHelpersChanged2,
                        selectedItemDelegate,
                        showCustomDialogDelegate,
                    ),
                    composer,
                    54,
                ) as Function2<Composer, Int, Unit>,
                measurePolicy2,
                composer,
                48,
                0,
            )
            // The first call closes the group opened for the second child. The second call closes
            // the group opened right after scope.reset().
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            // Both children have now declared their constraints in the outer scope. A hash that
            // differs from the one captured before reset() means the helpers changed, so the
            // callback is needed.
            if (scope.helpersHashCode != helpersHashCode) {
                // SideEffect runs the callback only after this composition is applied, so
                // onHelpersChanged never fires for a pass that is discarded.
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipping, the composer jumps past this group and keeps everything it stored on
            // the last pass.
            composer.skipToGroupEnd()
        }
    }

}
