package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion

import Util.SpellingMasterViewModel

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController

import kotlin.jvm.internal.Lambda

/**
 * Composable content lambda of arity two, taking the composer and the changed bitmask. The
 * constructor values are captured once. The MutableState and SnapshotStateMap values are shared
 * objects, so a write made through them by one child is visible to every other holder of the same
 * object.
 */
class SpellingMasterQuestionLayoutContent(private val contentTracker :  MutableState<Unit>,private val scope: ConstraintLayoutScope,private val onHelpersChanged: () -> Unit,private val isLargeScreen: Boolean,private val defaultColor: Color,private val onSpellingMasterComplete: OnSpellingMasterComplete, private val currentQuestion: SpellingMasterQuestion, private val isLandscape: Boolean, private val context: Context, private val imageBitmap: ImageBitmap?, private val underscores: MutableState<Any?>, private val screenWidthDp: Int, private val isPortrait: Boolean, private val alphabetChoices: List<Any?>, private val currentIndex: MutableState<Any?>, private val filledCounts: SnapshotStateMap<Any?, Any?>, private val totalCounts: Map<Any?, Any?>, private val backgroundColors: MutableState<Any?>, private val correctColor: Color, private val clickedPositions: Set<Any?>, private val soundResources: List<Any?>, private val wrongColor: Color, private val wrongResources: List<Any?>, private val questionViewModel: SpellingMasterViewModel, private val clickedStates: State<Any?>, private val mSize: Boolean, private val selectedCardNumber: Int, private val spellingMaster: List<Any?>?, private val navController: NavController, private val hasPlayedAudio: MutableState<Any?>, private val shuffledQuestions: List<Any?>, private val questionPlayer: MutableState<Any?>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Emits the four children in a fixed order, top bar, second region, middle region, bottom bar.
     * The reference and remember sequence below depends on that order.
     */
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // Runs the body unless the low two bits of changed equal 2 while the composer is skipping.
        // For example, changed = 6 gives 6 and 3 = 2, so the body is skipped when skipping is
        // true, while changed = 0 gives 0 and always runs the body. A skipped pass falls through
        // to skipToGroupEnd at the end.
        if ((changed and 3) != 2 || !composer.skipping) {
            // Trace events are started only while tracing is active, and the matching
            // traceEventEnd is issued under the same check just before the method returns.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }

            // Writes Unit on every run of the body so that readers of contentTracker learn the
            // content recomposed. Whether an equal write counts as a change depends on that
            // state's policy. The nested trackers created below use neverEqualPolicy so that every
            // such write counts.
            contentTracker.value = Unit
            // Captured before reset so that the value left by the previous pass survives for the
            // comparison after the fourth child.
            val previousHelpersHashCode = scope.helpersHashCode
            // Must run before createRefs so that the references and helpers in the outer scope are
            // rebuilt only from this pass's calls.
            scope.reset()
            val scope = scope
            // Outer replace group. It is closed by the last endReplaceGroup after the fourth
            // child, so every group started inside must be ended before that call.
            composer.startReplaceGroup(1757682366)
            // createRefs yields one reference object whose component1 to component4 give the four
            // references used to place the children. All four are taken here so that later
            // constrain blocks can refer to references created further down the screen.
            val ref = scope.createRefs()
            val component1 = ref.component1()
            val component2 = ref.component2()
            val component3 = ref.component3()
            val component4 = ref.component4()
            // First child: fixed-height bar constrained to component1
            val modifier: Modifier = Modifier
            // Example: on a large screen the top bar is 70.dp high, otherwise 50.dp. The same rule
            // is repeated for the bottom bar.
            val barHeight = if (isLargeScreen) 70.dp else 50.dp
            val topModifier = modifier.height(barHeight)
            composer.startReplaceGroup(1849434622)
            // On first composition the slot holds Composer.Empty, so the setup object is stored;
            // later passes reuse the stored object. No changed check guards this block, so it is
            // never rebuilt, because it takes no references.
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue === Composer.Empty) {
                val value = SpellingMasterQuestionReferenceSetup1
                composer.updateRememberedValue(value)
                rememberedValue = value
            }
            // The cast assumes the stored object is a ConstrainScope receiver function, which
            // holds as long as only that setup object is ever written to this slot.
            val constrainBlock1 = rememberedValue as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // height comes before constrainAs and background comes after it, so the bar keeps its
            // fixed height inside the constraints given for component1 and is filled with
            // defaultColor.
            val composed = with(scope) { topModifier.constrainAs(component1, constrainBlock1) }.background(defaultColor)
            // Group wrapping the whole first nested layout; it is closed right after its
            // MultiMeasureLayout.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            // Inner group that holds only source information for tooling and is closed at once; it
            // does not affect layout.
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            // Reads the current LocalDensity between source-information markers. The density is
            // used only when the Measurer is first created.
            val magnifierView: CompositionLocal<Density> =
                LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val consume = composer.consume(magnifierView)
            sourceInformationMarkerEnd(composer)
            val density1 = consume as Density
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The Measurer is created from density only when the slot is empty and is reused
            // afterwards. This keeps changedInstance checks on it stable from one pass to the
            // next.
            val rememberedValue2: Any? = composer.rememberedValue()
            val empty: Any = Composer.Empty
            var measurer1: Any?
            if (rememberedValue2 === empty) {
                measurer1 = Measurer(density1)
                composer.updateRememberedValue(measurer1)
            } else {
                measurer1 = rememberedValue2
            }
            // The cast only narrows the type for the calls below; the stored instance is
            // unchanged.
            measurer1 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Private scope for this child's own constraints, separate from the outer scope that
            // placed the child. It is kept across passes so the constraint set below keeps
            // wrapping the same scope.
            val rememberedValue3: Any? = composer.rememberedValue()
            val layoutScope1: Any?
            if (rememberedValue3 === empty) {
                layoutScope1 = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope1)
            } else {
                layoutScope1 = rememberedValue3
            }
            layoutScope1 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // A flag remembered as mutableStateOf(false) and shared by the measure policy and the
            // helper callback, which both receive this same object.
            val rememberedValue4: Any? = composer.rememberedValue()
            val externalState: Any?
            if (rememberedValue4 === empty) {
                externalState = mutableStateOf(false)
                composer.updateRememberedValue(externalState)
            } else {
                externalState = rememberedValue4
            }
            externalState as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Built once around layoutScope1, so constraints declared through that scope feed this
            // set for the life of the child.
            val rememberedValue5: Any? = composer.rememberedValue()
            val constraintSet1: Any?
            if (rememberedValue5 === empty) {
                constraintSet1 = ConstraintSetForInlineDsl(layoutScope1)
                composer.updateRememberedValue(constraintSet1)
            } else {
                constraintSet1 = rememberedValue5
            }
            constraintSet1 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Uses neverEqualPolicy so that each write of Unit counts as a change even though the
            // value is equal. It is passed to both the measure policy and the child content, which
            // lets a write from the content reach the policy.
            val rememberedValue6: Any? = composer.rememberedValue()
            val remeasureTracker1: Any?
            if (rememberedValue6 === empty) {
                remeasureTracker1 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(remeasureTracker1)
            } else {
                remeasureTracker1 = rememberedValue6
            }
            remeasureTracker1 as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Uses or rather than the short-circuiting operator so that both changed calls run
            // every time. Each changed call uses a slot, and skipping one would shift every later
            // slot. The policy is rebuilt when either call reports a change.
            val policyInvalid1 = composer.changedInstance(measurer1) or composer.changed(257)
            val rememberedValue8: Any? = composer.rememberedValue()
            val measurePolicy1: Any?
            if (policyInvalid1 || rememberedValue8 === empty) {
                // The policy receives the tracker, measurer, constraint set and shared flag, so it
                // works with the same objects the content and the helper callback use.
                measurePolicy1 = SpellingMasterQuestionLayoutPolicy2(remeasureTracker1, measurer1, constraintSet1, 257, externalState)
                composer.updateRememberedValue(measurePolicy1)
            } else {
                measurePolicy1 = rememberedValue8
            }
            measurePolicy1 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Built once with no changed check, so the callback keeps pointing at the first flag
            // and constraint set. This is correct only because those are themselves remembered
            // once.
            val rememberedValue9: Any? = composer.rememberedValue()
            val helpersChanged1: Any?
            if (rememberedValue9 === empty) {
                helpersChanged1 = SpellingMasterQuestionLayoutCallback3(externalState, constraintSet1)
                composer.updateRememberedValue(helpersChanged1)
            } else {
                helpersChanged1 = rememberedValue9
            }
            // The stored callback is cast to a no-argument function and passed on to the child
            // content.
            helpersChanged1 as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The semantics block depends only on the measurer, so it is rebuilt only when
            // changedInstance reports a different Measurer object.
            val changedInstance = composer.changedInstance(measurer1)
            val rememberedValue10: Any? = composer.rememberedValue()
            val semanticsBlock1: Any?
            if (changedInstance || rememberedValue10 === empty) {
                semanticsBlock1 = SpellingMasterQuestionLayoutMeasurer4(measurer1)
                composer.updateRememberedValue(semanticsBlock1)
            } else {
                semanticsBlock1 = rememberedValue10
            }
            semanticsBlock1 as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(composer)
            // semantics with false as its first argument leaves the child's descendants unmerged.
            // MultiMeasureLayout lets the policy measure children more than once, and
            // rememberComposableLambda keeps one content lambda across passes while updating it
            // with the objects given here.
            MultiMeasureLayout(
                modifier = composed.semantics(false, semanticsBlock1),
                content = androidx.compose.runtime.internal.rememberComposableLambda(
                    1200550679,
                    true,
                    SpellingMasterQuestionLayoutContent5(
                        remeasureTracker1,
                        layoutScope1,
                        helpersChanged1,
                        onSpellingMasterComplete,
                        isLargeScreen
                    ),
                    composer,
                    54
                ),
                measurePolicy = measurePolicy1,
                composer,
                48,
                0
            )
            // Closes the first child's group.
            composer.endReplaceGroup()
            // Second child: constrained to component2, depends on component1
            val modifier2 = Modifier
            // Group around the second constrain block so that its remember slot stays apart from
            // the others.
            composer.startReplaceGroup(5004770)
            // If the component1 reference differs from the one stored on the last pass, a new
            // setup object is built around it. If it is the same reference, the stored block is
            // reused.
            val reference1Changed = composer.changed(component1)
            val rememberedConstrain2: Any? = composer.rememberedValue()
            val constrainBlock2: Any?
            if (reference1Changed || rememberedConstrain2 === empty) {
                constrainBlock2 = SpellingMasterQuestionReferenceSetup3(component1)
                composer.updateRememberedValue(constrainBlock2)
            } else {
                constrainBlock2 = rememberedConstrain2
            }
            constrainBlock2 as (ConstrainScope.() -> Unit)
            composer.endReplaceGroup()
            // No fixed height is set on this child, so its height comes from constrainBlock2 and
            // its own content; like the top bar it is filled with defaultColor.
            val composed2 = with(scope) { modifier2.constrainAs(component2, constrainBlock2) }.background(defaultColor)

            // Second child's group, following the same slot order as the first child. Adding or
            // removing a remember call here would break the pairing of stored values on the next
            // pass.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            // Density is read again for this child's own Measurer, which is created once just as
            // in the first child.
            val localDensity1: CompositionLocal<Density> =
                LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val consume2 = composer.consume(localDensity1)
            sourceInformationMarkerEnd(composer)
            val density2 = consume2 as Density
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue12 = composer.rememberedValue()

            // Each child keeps its own Measurer instance; none of the four shares a Measurer.
            val measurer2: Any?
            if (rememberedValue12 === empty) {
                measurer2 = Measurer(density2)
                composer.updateRememberedValue(measurer2)
            } else {
                measurer2 = rememberedValue12
            }
            measurer2 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue13 = composer.rememberedValue()

            // Scope for the second child's constraints, created once and wrapped by constraintSet2
            // below.
            val layoutScope2: Any?
            if (rememberedValue13 === empty) {
                layoutScope2 = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope2)
            } else {
                layoutScope2 = rememberedValue13
            }
            layoutScope2 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue14 = composer.rememberedValue()

            // Flag shared by measurePolicy2 and helpersChanged2, which both receive this same
            // object.
            val ignoreChanges2: Any?
            if (rememberedValue14 === empty) {
                ignoreChanges2 = mutableStateOf(false)
                composer.updateRememberedValue(ignoreChanges2)
            } else {
                ignoreChanges2 = rememberedValue14
            }
            ignoreChanges2 as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue15 = composer.rememberedValue()
            // Wraps layoutScope2 once, so constraints added through that scope reach this set on
            // every pass.
            val constraintSet2: Any?
            if (rememberedValue15 === empty) {
                constraintSet2 = ConstraintSetForInlineDsl(layoutScope2)
                composer.updateRememberedValue(constraintSet2)
            } else {
                constraintSet2 = rememberedValue15
            }
            constraintSet2 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue16: Any? = composer.rememberedValue()

            // The never-equal tracker lets each Unit written by the second child's content count
            // as a change for measurePolicy2.
            val remeasureTracker2: Any?
            if (rememberedValue16 === empty) {
                remeasureTracker2 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(remeasureTracker2)
            } else {
                remeasureTracker2 = rememberedValue16
            }
            remeasureTracker2 as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Both changed calls always run because of or, which keeps the slot sequence stable. A
            // different measurer instance or a reported change forces a new policy.
            val policyInvalid2 = composer.changedInstance(measurer2) or composer.changed(257)
            val rememberedValue18: Any? = composer.rememberedValue()

            val measurePolicy2: Any?
            if (policyInvalid2 || rememberedValue18 === empty) {
                measurePolicy2 = SpellingMasterQuestionLayoutPolicy7(
                    remeasureTracker2,
                    measurer2,
                    constraintSet2,
                    257,
                    ignoreChanges2
                )
                composer.updateRememberedValue(measurePolicy2)
            } else {
                measurePolicy2 = rememberedValue18
            }
            measurePolicy2 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue19: Any? = composer.rememberedValue()

            // Created once only, tied to the flag and constraint set remembered just above.
            val helpersChanged2: Any?
            if (rememberedValue19 === empty) {
                helpersChanged2 = SpellingMasterQuestionLayoutCallback8(ignoreChanges2, constraintSet2)
                composer.updateRememberedValue(helpersChanged2)
            } else {
                helpersChanged2 = rememberedValue19
            }
            helpersChanged2 as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val changedInstance2 = composer.changedInstance(measurer2)
            val rememberedValue20: Any? = composer.rememberedValue()

            // Rebuilt only when measurer2 is a different instance from the last pass.
            val semanticsBlock2: Any?
            if (changedInstance2 || rememberedValue20 === empty) {
                semanticsBlock2 = SpellingMasterQuestionLayoutMeasurer9(measurer2)
                composer.updateRememberedValue(semanticsBlock2)
            } else {
                semanticsBlock2 = rememberedValue20
            }
            semanticsBlock2 as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(composer)
            // The second child's content receives only its tracker, scope, callback, isLargeScreen
            // and currentQuestion, so it is the only region besides the third and fourth that
            // reads the question.
            MultiMeasureLayout(
                modifier = composed2.semantics(false, semanticsBlock2),
                content = androidx.compose.runtime.internal.rememberComposableLambda(
                    1200550679,
                    true,
                    SpellingMasterQuestionLayoutContent10(
                        remeasureTracker2,
                        layoutScope2,
                        helpersChanged2,
                        isLargeScreen,
                        currentQuestion
                    ),
                    composer,
                    54
                ),
                measurePolicy = measurePolicy2,
                composer,
                48,
                0
            )
            // Closes the second child's group.
            composer.endReplaceGroup()
            // Third child: constrained to component3, between component2 and component4
            val modifier4 = Modifier
            // Group around the third constrain block and its two reference checks.
            composer.startReplaceGroup(-1633490746)
            // Uses or so that both reference checks record their slots on every pass. A change in
            // either component2 or component4 rebuilds the block with both current references.
            val referencesChanged = composer.changed(component2) or composer.changed(component4)
            val rememberedConstrain3: Any? = composer.rememberedValue()

            val constrainBlock3: Any?
            if (referencesChanged || rememberedConstrain3 === empty) {
                constrainBlock3 = SpellingMasterQuestionReferenceSetup5(component2, component4)
                composer.updateRememberedValue(constrainBlock3)
            } else {
                constrainBlock3 = rememberedConstrain3
            }
            constrainBlock3 as Function1<ConstrainScope, Unit>
            composer.endReplaceGroup()
            // Padding comes after constrainAs, so it insets the content inside the area given to
            // component3. Example: 8.dp of padding on a large screen and 3.dp otherwise. This
            // child sets no background.
            val composed3 = with(scope) { modifier4.constrainAs(component3, constrainBlock3) }.padding(if(isLargeScreen) 8.dp else 3.dp)
            // Third child's group, with the same remember order as the two children before it.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            // Density for the third child's Measurer, read on every pass but used only on first
            // creation.
            val localDensity : CompositionLocal<Density> =
                LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val consume3 = composer.consume(localDensity)
            sourceInformationMarkerEnd(composer)
            val density3 = consume3 as Density
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue22 = composer.rememberedValue()
            // Created once and then reused, so measurePolicy3 and semanticsBlock3 are rebuilt only
            // if this slot ever holds a different instance.
            val measurer3: Any?
            if (rememberedValue22 === empty) {
                measurer3 = Measurer(density3)
                composer.updateRememberedValue(measurer3)
            } else {
                measurer3 = rememberedValue22
            }
            measurer3 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue23 = composer.rememberedValue()
            // Own scope for the middle region's constraints, kept across passes.
            val layoutScope3: Any?
            if (rememberedValue23 === empty) {
                layoutScope3 = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope3)
            } else {
                layoutScope3 = rememberedValue23
            }
            layoutScope3 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue24 = composer.rememberedValue()

            // Flag shared by measurePolicy3 and helpersChanged3.
            val ignoreChanges3: Any?
            if (rememberedValue24 === empty) {
                ignoreChanges3 = mutableStateOf(false)
                composer.updateRememberedValue(ignoreChanges3)
            } else {
                ignoreChanges3 = rememberedValue24
            }
            ignoreChanges3 as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue25 = composer.rememberedValue()

            // Constraint set bound once to layoutScope3.
            val constraintSet3: Any?
            if (rememberedValue25 === empty) {
                constraintSet3 = ConstraintSetForInlineDsl(layoutScope3)
                composer.updateRememberedValue(constraintSet3)
            } else {
                constraintSet3 = rememberedValue25
            }
            constraintSet3 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue26 = composer.rememberedValue()

            // Never-equal tracker shared by measurePolicy3 and the third child's content.
            val remeasureTracker3: Any?
            if (rememberedValue26 === empty) {
                remeasureTracker3 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(remeasureTracker3)
            } else {
                remeasureTracker3 = rememberedValue26
            }
            remeasureTracker3 as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Same rebuild rule as the other policies, with both changed calls always evaluated.
            val policyInvalid3 = composer.changedInstance(measurer3) or composer.changed(257)
            val rememberedValue28 = composer.rememberedValue()
            val measurePolicy3: Any?
            if (policyInvalid3 || rememberedValue28 === empty) {
                measurePolicy3 = SpellingMasterQuestionLayoutPolicy12(
                    remeasureTracker3,
                    measurer3,
                    constraintSet3,
                    257,
                    ignoreChanges3
                )
                composer.updateRememberedValue(measurePolicy3)
            } else {
                measurePolicy3 = rememberedValue28
            }
            measurePolicy3 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue29 = composer.rememberedValue()
            // Never rebuilt after the first pass, since no changed check guards it.
            val helpersChanged3: Any?
            if (rememberedValue29 === empty) {
                helpersChanged3 = SpellingMasterQuestionLayoutCallback13(ignoreChanges3, constraintSet3)
                composer.updateRememberedValue(helpersChanged3)
            } else {
                helpersChanged3 = rememberedValue29
            }
            helpersChanged3 as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val changedInstance3 = composer.changedInstance(measurer3)
            val rememberedValue30 = composer.rememberedValue()
            // Keyed on the measurer instance alone.
            val semanticsBlock3: Any?
            if (changedInstance3 || rememberedValue30 === empty) {
                semanticsBlock3 = SpellingMasterQuestionLayoutMeasurer14(measurer3)
                composer.updateRememberedValue(semanticsBlock3)
            } else {
                semanticsBlock3 = rememberedValue30
            }
            semanticsBlock3 as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(composer)
            // The middle region receives most of the question state, including the image, the
            // underscores, the letter choices, the current index, the filled and total counts, the
            // colours, both sound lists, the view model and the clicked states. underscores,
            // currentIndex, backgroundColors, filledCounts and clickedPositions are the same
            // objects later given to the fourth child, so changes made by one region show up in
            // the other.
            MultiMeasureLayout(
                modifier = composed3.semantics(false, semanticsBlock3),
                content = androidx.compose.runtime.internal.rememberComposableLambda(
                    1200550679,
                    true,
                    SpellingMasterQuestionLayoutContent15(
                        remeasureTracker3,
                        layoutScope3,
                        helpersChanged3,
                        isLandscape,
                        isLargeScreen,
                        currentQuestion,
                        context,
                        imageBitmap,
                        defaultColor,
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
                        clickedStates
                    ),
                    composer,
                    54
                ),
                measurePolicy = measurePolicy3,
                composer,
                48,
                0
            )
            // Closes the third child's group.
            composer.endReplaceGroup()

            // Fourth child: fixed-height bar constrained to component4, depends on component3
            val modifier6 = Modifier
            // The bottom bar uses the same height rule as the top bar: 70.dp on a large screen,
            // 50.dp otherwise.
            val barHeight2 = if (isLargeScreen) 70.dp else 50.dp
            val modifier5 = modifier6.height(barHeight2)
            composer.startReplaceGroup(5004770)
            // The fourth block depends only on component3, so only a change in that reference
            // rebuilds it.
            val reference3Changed = composer.changed(component3)
            val rememberedConstrain4: Any? = composer.rememberedValue()
            val constrainBlock4: Any?
            if (reference3Changed || rememberedConstrain4 === empty) {
                constrainBlock4 = SpellingMasterQuestionReferenceSetup7(component3)
                composer.updateRememberedValue(constrainBlock4)
            } else {
                constrainBlock4 = rememberedConstrain4
            }
            constrainBlock4 as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The fixed height is applied before constrainAs and the defaultColor background after
            // it, in the same order as the top bar.
            val composed4 = with(scope) { modifier5.constrainAs(component4, constrainBlock4) }.background(defaultColor)
            // Fourth child's group; its remember sequence mirrors the other three so that stored
            // values stay paired with their slots.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()

            // Density for the fourth child's Measurer.
            val localDensity2: CompositionLocal<Density> =
                LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val consume4 = composer.consume(localDensity2)
            sourceInformationMarkerEnd(composer)
            val density4 = consume4 as Density
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue32 = composer.rememberedValue()
            // Created on first composition and reused afterwards.
            val measurer4: Any?
            if (rememberedValue32 === empty) {
                measurer4 = Measurer(density4)
                composer.updateRememberedValue(measurer4)
            } else {
                measurer4 = rememberedValue32
            }
            measurer4 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue34 = composer.rememberedValue()
            // Own scope for the bottom bar's constraints.
            val layoutScope4: Any?
            if (rememberedValue34 === empty) {
                layoutScope4 = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope4)
            } else {
                layoutScope4 = rememberedValue34
            }
            layoutScope4 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue36 = composer.rememberedValue()
            // Flag shared by measurePolicy4 and helpersChanged4.
            val ignoreChanges4: Any?
            if (rememberedValue36 === empty) {
                ignoreChanges4 = mutableStateOf(false)
                composer.updateRememberedValue(ignoreChanges4)
            } else {
                ignoreChanges4 = rememberedValue36
            }
            ignoreChanges4 as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue38 = composer.rememberedValue()
            // Set bound once to layoutScope4.
            val constraintSet4: Any?
            if (rememberedValue38 === empty) {
                constraintSet4 = ConstraintSetForInlineDsl(layoutScope4)
                composer.updateRememberedValue(constraintSet4)
            } else {
                constraintSet4 = rememberedValue38
            }
            constraintSet4 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue40 = composer.rememberedValue()
            // Never-equal tracker shared by measurePolicy4 and the fourth child's content.
            val remeasureTracker4: Any?
            if (rememberedValue40 === empty) {
                remeasureTracker4 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(remeasureTracker4)
            } else {
                remeasureTracker4 = rememberedValue40
            }
            remeasureTracker4 as MutableState<Any?>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Both changed calls are always evaluated because of or; either one reporting a change
            // rebuilds the policy.
            val changedInstance4 = composer.changedInstance(measurer4) or composer.changed(257)
            val rememberedValue41: Any? = composer.rememberedValue()
            val measurePolicy4: Any?
            if (changedInstance4 || rememberedValue41 === empty) {
                measurePolicy4 = SpellingMasterQuestionLayoutPolicy17(
                    remeasureTracker4,
                    measurer4,
                    constraintSet4,
                    257,
                    ignoreChanges4
                )
                composer.updateRememberedValue(measurePolicy4)
            } else {
                measurePolicy4 = rememberedValue41
            }
            measurePolicy4 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val rememberedValue42: Any? = composer.rememberedValue()
            // Callback created once and tied to ignoreChanges4 and constraintSet4.
            val helpersChanged4: Any?
            if (rememberedValue42 === empty) {
                helpersChanged4 = SpellingMasterQuestionLayoutCallback18(ignoreChanges4, constraintSet4)
                composer.updateRememberedValue(helpersChanged4)
            } else {
                helpersChanged4 = rememberedValue42
            }
            helpersChanged4 as Function0<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val changedInstance5 = composer.changedInstance(measurer4)
            val rememberedValue43: Any? = composer.rememberedValue()
            // Rebuilt only when measurer4 changes instance.
            val semanticsBlock4: Any?
            if (changedInstance5 || rememberedValue43 === empty) {
                semanticsBlock4 = SpellingMasterQuestionLayoutMeasurer19(measurer4)
                composer.updateRememberedValue(semanticsBlock4)
            } else {
                semanticsBlock4 = rememberedValue43
            }
            semanticsBlock4 as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(composer)
            // The bottom bar receives the navigation controller, selection and audio state, the
            // shuffled question list, the player state and the view model, along with the answer
            // state it shares with the middle region.
            MultiMeasureLayout(
                modifier = composed4.semantics(false, semanticsBlock4),
                content = androidx.compose.runtime.internal.rememberComposableLambda(
                    1200550679,
                    true,
                    SpellingMasterQuestionLayoutContent20(
                        remeasureTracker4,
                        layoutScope4,
                        helpersChanged4,
                        mSize,
                        selectedCardNumber,
                        spellingMaster,
                        questionViewModel,
                        underscores,
                        context,
                        navController,
                        hasPlayedAudio,
                        currentIndex,
                        clickedPositions,
                        backgroundColors,
                        alphabetChoices,
                        currentQuestion,
                        filledCounts,
                        defaultColor,
                        shuffledQuestions,
                        isLargeScreen,
                        questionPlayer
                    ),
                    composer,
                    54
                ),
                measurePolicy = measurePolicy4,
                composer,
                48,
                0
            )
            // Closes the fourth child's group.
            composer.endReplaceGroup()
            // Closes the outer group. It must come after all four children and before the helper
            // check, so that group starts and ends stay balanced.
            composer.endReplaceGroup()


            // Notify the outer layout when helper constraints changed during this pass
            if (scope.helpersHashCode != previousHelpersHashCode) {
                // SideEffect runs the callback after the composition is applied, and only on
                // passes where the helper hash differs. Example: if the last pass left one value
                // and this pass's helpers produce a different one, the callback is scheduled once;
                // an equal value schedules nothing.
                SideEffect(onHelpersChanged, composer, 6)
            }
            // Ends the trace started at the top of the body, under the same tracing check, before
            // returning.
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            // The non-traced path returns here, so skipToGroupEnd is reached only when the body
            // was skipped.
            return
        }
        // On a skipped pass the composer jumps over this group and keeps the children it emitted
        // last time.
        composer.skipToGroupEnd()
    }
}
