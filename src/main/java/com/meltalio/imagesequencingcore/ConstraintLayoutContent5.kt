/*
 * Lays out one screen region as a constraint layout with four children, reached through
 * contentRef, helpersRef, optionsRef and progressRef, and each child is itself a nested constraint
 * layout with its own measurer, scope, constraint set and measure policy. The constructor's
 * states, question, resources and callbacks are grouped per child and handed to the
 * ConstraintLayoutNestedContent lambdas, while this class's own body writes only contentTracker.
 * Every remembered object here is created only when its slot is empty or its key reports a change,
 * so the order of remember and changed calls must stay fixed between recompositions. A change in
 * the outer scope's helpers is reported through onHelpersChanged once the composition has been
 * applied.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
import ValteTra.SequencingsQuizMaster

import Util.ImageSequencingViewModel

import android.content.Context
import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.onGloballyPositioned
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
 * Composable content lambda of arity two, taking a Composer and an Int of change bits, as its
 * supertypes show. Most fields are forwarded unchanged to the nested content lambdas.
 * contentTracker, scope and onHelpersChanged serve the outer layout's bookkeeping instead. The
 * Color, Boolean and reference fields also feed the modifiers and constraint lambdas built here.
 */
class ConstraintLayoutContent5(
    private val contentTracker: MutableState<Any?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val dimensionsAvailable: MutableState<Any?>,
    private val onImageSequencingComplete: OnImageSequencingComplete,
    private val mediaPlayerDelegate: MutableState<Any?>,
    private val currentQuestion: Question,
    private val gridWidthDelegate: MutableState<Any?>,
    private val gridHeightDelegate: MutableState<Any?>,
    private val isLandscape: Boolean,
    private val shuffledChoices: MutableState<Any?>,
    private val draggedItemIndex: MutableState<Any?>,
    private val soundResources: List<Any?>,
    private val localContext: Context,
    private val wrongResources: List<Any?>,
    private val localConfiguration: Configuration,
    private val dragOffset: MutableState<Any?>,
    private val allCardsMatched: MutableState<Any?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val imageSequencing: SequencingsQuizMaster,
    private val imageSequencingViewModel: ImageSequencingViewModel,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Any?>,
    private val shuffledQuestions: List<Any?>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Runs the whole body or skips it, based on the change bits and the composer's skipping flag.
     * When it runs, it writes the tracker and takes a snapshot of the helpers hash. It then resets
     * the scope, recreates the refs and composes the children in a fixed order: contentRef,
     * helpersRef, optionsRef, progressRef. Each child sits in its own replace group. Last, it
     * compares the helpers hash against the snapshot.
     */
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // Skips only when the low two bits of i equal 2 and the composer is skipping. For example,
        // i = 2 with skipping true goes to skipToGroupEnd. i = 3, or i = 2 with skipping false,
        // runs the body.
        if ((i and 3) != 2 || !composer.skipping) {
            // Trace events are emitted only while a trace is being recorded. The start here is
            // paired with traceEventEnd at the bottom of the same branch.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    i,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Assigning Unit on every run gives each reader of contentTracker a state write to
            // observe. It happens before the scope is reset and the children are rebuilt.
            contentTracker.value = Unit
            // Snapshot of the helpers hash taken before reset. The final check compares it with
            // the value after all children have been declared, to decide whether onHelpersChanged
            // must run.
            val currentHelperCount = scope.helpersHashCode
            // Clears the scope before createRefs, so each composition pass declares its refs and
            // constraints from a cleared scope rather than adding to the previous pass.
            scope.reset()
            // A local that shadows the property but holds the same object. All with(scope) blocks
            // below resolve to it.
            val scope = this.scope
            // Outer replace group that wraps all four children. It is closed only after the
            // progress child, just before the helpers check.
            composer.startReplaceGroup(-1572214493)
            // Exactly four refs are destructured, one per child composed below, and the constraint
            // lambdas refer to each other through them.
            val (contentRef,helpersRef,optionsRef,progressRef) = scope.createRefs()
            // 70.dp when isLargeScreen is true, 50.dp otherwise. The progress child computes the
            // same height again on its own.
            val progressHeight = if (isLargeScreen) 70.dp else 50.dp
            composer.startReplaceGroup(1849434622)
            // The constraint block for contentRef has no key. It is stored once on the first
            // composition and read back unchanged afterwards.
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue == Composer.Empty) {
                rememberedValue = ConstraintLayoutContent5Block
                composer.updateRememberedValue(rememberedValue)
            }
            val value = rememberedValue as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The content child gets its height first, then its constraints against contentRef,
            // then the background colour. Modifier order matters, so the background is drawn
            // within the constrained, height-limited bounds.
            val modifierBackground =
                with(scope) { Modifier.height(progressHeight).constrainAs(contentRef, value) }
                    .background(mDefaultColor)
            // Replace group for the first nested layout. Everything up to the matching
            // endReplaceGroup belongs to the content child.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            // This group only carries source metadata for tooling and holds no slots. It is opened
            // and closed at once.
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read from the composition local each pass. The measurer below still
            // receives it only when its slot is first filled.
            val consume = composer.consume(LocalDensity) as Density
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue2 = composer.rememberedValue()
            if (rememberedValue2 == Composer.Empty) {
                // The Measurer is created without a key, so it keeps the density seen on the first
                // composition for as long as this slot lives.
                rememberedValue2 = Measurer(consume)
                composer.updateRememberedValue(rememberedValue2)
            }
            sourceInformationMarkerEnd(composer)
            val measurer = rememberedValue2 as Measurer
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue3 = composer.rememberedValue()
            if (rememberedValue3 == Composer.Empty) {
                // A fresh ConstraintLayoutScope for the nested layout, separate from the outer
                // scope that owns the four refs.
                rememberedValue3 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue3)
            }
            sourceInformationMarkerEnd(composer)
            val scope2 = rememberedValue3 as ConstraintLayoutScope
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue4 = composer.rememberedValue()
            if (rememberedValue4 == Composer.Empty) {
                // Boolean state shared by the measure policy and the Function0 below, so both work
                // on the same remembered instance.
                rememberedValue4 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue4)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState = rememberedValue4 as MutableState<Boolean>
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue5 = composer.rememberedValue()
            if (rememberedValue5 == Composer.Empty) {
                // The constraint set is bound to scope2, the nested scope. The nested content
                // declares its constraints in scope2, and the policy reads them through this set.
                rememberedValue5 = ConstraintSetForInlineDsl(scope2)
                composer.updateRememberedValue(rememberedValue5)
            }
            sourceInformationMarkerEnd(composer)
            val constraintSetForInlineDsl = rememberedValue5 as ConstraintSetForInlineDsl
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue6 = composer.rememberedValue()
            if (rememberedValue6 == Composer.Empty) {
                // With neverEqualPolicy, every assignment counts as a change, even writing Unit
                // again. Each write therefore invalidates whatever reads this state.
                rememberedValue6 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedValue6)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState2 = rememberedValue6 as MutableState<Unit>
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // 257 is ConstraintLayout's default optimization level
            val changedMeasurer = composer.changedInstance(measurer) or composer.changed(257)
            rememberedValue2 = composer.rememberedValue()
            // The policy is rebuilt when the measurer instance differs or the slot is empty.
            // Because the measurer itself is never re-created, in practice the policy is built
            // once.
            if (changedMeasurer || rememberedValue2 == Composer.Empty) {
                // The policy receives the never-equal state, the measurer, the constraint set, the
                // constant and the Boolean state. The content lambda and the Function0 share these
                // same instances.
                rememberedValue2 = ConstraintLayoutPolicy2(
                    mutableState2,
                    measurer,
                    constraintSetForInlineDsl,
                    257,
                    mutableState
                )
                composer.updateRememberedValue(rememberedValue2)
            }
            sourceInformationMarkerEnd(composer)
            val measurePolicy = rememberedValue2 as MeasurePolicy
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Same remember-once pattern as the other slots, written with an else branch. A
            // non-empty slot's value is reused as it is.
            val value2 = composer.rememberedValue()
            if (value2 == Composer.Empty) {
                rememberedValue2 = ConstraintLayoutSet3(mutableState, constraintSetForInlineDsl)
                composer.updateRememberedValue(rememberedValue2)
            } else {
                rememberedValue2 = value2
            }
            sourceInformationMarkerEnd(composer)
            val function02 = rememberedValue2 as Function0<Unit>
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics lambda depends only on the measurer. It is rebuilt under the same
            // condition as the measure policy's measurer check.
            val changedMeasurerInstance = composer.changedInstance(measurer)
            rememberedValue2 = composer.rememberedValue()
            if (changedMeasurerInstance || rememberedValue2 == Composer.Empty) {
                rememberedValue2 = ConstraintLayoutMeasure4(measurer)
                composer.updateRememberedValue(rememberedValue2)
            }
            sourceInformationMarkerEnd(composer)
            val function1 = rememberedValue2 as SemanticsPropertyReceiver.() -> Unit
            // Composes the content child. The semantics lambda is added to the background
            // modifier, the content lambda is remembered under a fixed key, and the remembered
            // measure policy measures the children. The nested content gets the never-equal state,
            // scope2, the Function0 and its own inputs.
            MultiMeasureLayout(
                modifierBackground.semantics(
                    mergeDescendants = false,
                    properties = function1
                ),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutNestedContent5(
                        mutableState2,
                        scope2,
                        function02,
                        onImageSequencingComplete,
                        mediaPlayerDelegate,
                        isLargeScreen
                    ),
                    composer,
                    54
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            // Closes the content child's group. Later children must not be placed inside it, or
            // slot positions would shift between passes.
            composer.endReplaceGroup()
            val modifier2 = Modifier
            composer.startReplaceGroup(5004770)
            // The helpers child's constraint lambda captures contentRef. It is rebuilt whenever
            // composer.changed reports a different contentRef.
            val changedContentRef = composer.changed(contentRef)
            var rememberedValue8 = composer.rememberedValue()
            if (changedContentRef || rememberedValue8 == Composer.Empty) {
                rememberedValue8 = ImageSequencingQuestionScreen5131(contentRef)
                composer.updateRememberedValue(rememberedValue8)
            }
            composer.endReplaceGroup()
            // helpersRef is positioned by the lambda built from contentRef, so its placement
            // depends on the content child. Unlike the content child, it has no height set here.
            val modifier3 = with(scope) {
                modifier2.constrainAs(helpersRef, rememberedValue8 as ConstrainScope.() -> Unit)
            }.background(mDefaultColor)

            // Second nested layout, for the helpers child. Its slot structure matches the first
            // one, so every remember inside finds its own value on recomposition.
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
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val consume2 = composer.consume(LocalDensity) as Density
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue9 = composer.rememberedValue()
            if (rememberedValue9 == Composer.Empty) {
                // A separate measurer for the helpers child, again fixed to the density from the
                // first composition.
                rememberedValue9 = Measurer(consume2)
                composer.updateRememberedValue(rememberedValue9)
            }
            sourceInformationMarkerEnd(composer)
            val measurer2: Measurer = rememberedValue9 as Measurer
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue10 = composer.rememberedValue()
            if (rememberedValue10 == Composer.Empty) {
                rememberedValue10 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue10)
            }
            sourceInformationMarkerEnd(composer)
            val scope3 = rememberedValue10 as ConstraintLayoutScope
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue11 = composer.rememberedValue()
            if (rememberedValue11 == Composer.Empty) {
                rememberedValue11 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue11)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState3 = rememberedValue11 as MutableState<Boolean>
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue12 = composer.rememberedValue()
            if (rememberedValue12 == Composer.Empty) {
                rememberedValue12 = ConstraintSetForInlineDsl(scope3)
                composer.updateRememberedValue(rememberedValue12)
            }
            sourceInformationMarkerEnd(composer)
            val constraintSetForInlineDsl2 = rememberedValue12 as ConstraintSetForInlineDsl
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var value3 = composer.rememberedValue()
            if (value3 == Composer.Empty) {
                value3 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(value3)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState4 = value3 as MutableState<Unit>
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The non-short-circuit `or` makes both changed calls run every pass. Each call reads
            // its own slot, so skipping one would misalign every slot that follows.
            var changed10 = composer.changedInstance(measurer2) or composer.changed(257)
            var rememberedValue13 = composer.rememberedValue()
            if (changed10 || rememberedValue13 == Composer.Empty) {
                rememberedValue13 = ConstraintLayoutPolicy7(
                    mutableState4,
                    measurer2,
                    constraintSetForInlineDsl2,
                    257,
                    mutableState3
                )
                composer.updateRememberedValue(rememberedValue13)
            }
            sourceInformationMarkerEnd(composer)
            val measurePolicy2 = rememberedValue13 as MeasurePolicy
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue14 = composer.rememberedValue()
            if (rememberedValue14 == Composer.Empty) {
                // The Function0 shares mutableState3 and constraintSetForInlineDsl2 with
                // ConstraintLayoutPolicy7, not with the first child's objects.
                rememberedValue14 = ConstraintLayoutSet8(mutableState3, constraintSetForInlineDsl2)
                composer.updateRememberedValue(rememberedValue14)
            }
            sourceInformationMarkerEnd(composer)
            val function03 = rememberedValue14 as Function0<Unit>
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            var changed11 = composer.changedInstance(measurer2)
            var rememberedValue15 = composer.rememberedValue()
            if (changed11 || rememberedValue15 == Composer.Empty) {
                rememberedValue15 = ConstraintLayoutMeasure9(measurer2)
                composer.updateRememberedValue(rememberedValue15)
            }
            sourceInformationMarkerEnd(composer)
            val function12 = rememberedValue15 as SemanticsPropertyReceiver.() -> Unit
            // The helpers child's nested content receives currentQuestion and isLargeScreen
            // besides the shared layout objects. It gets no drag or sound state.
            MultiMeasureLayout(
                modifier3.semantics(
                    mergeDescendants = false,
                    properties = function12
                ),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutNestedContent10(
                        mutableState4,
                        scope3,
                        function03,
                        currentQuestion,
                        isLargeScreen
                    ),
                    composer, 54
                ),
                measurePolicy2,
                composer,
                48,
                0
            )
            // Ends the helpers child's group. The options child's density read and keyed remembers
            // start after it.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(
                composer,
                2023513938,
                "CC:CompositionLocal.kt#9igjgp"
            )
            val consume3 = composer.consume(LocalDensity) as Density
            sourceInformationMarkerEnd(composer)
            // The plain float density from LocalDensity. It is used only as a key and as an input
            // to the positioning callback, so a change, for example from 2.0 to 3.0, rebuilds that
            // callback.
            val density3 = consume3.density
            val modifier4 = Modifier
            composer.startReplaceGroup(-1633490746)
            // The options constraints are rebuilt if either neighbour ref changes. For example,
            // changed(helpersRef) false and changed(progressRef) true gives true, and the lambda
            // is re-created with both refs.
            val changedhelpersRef = composer.changed(helpersRef) or composer.changed(progressRef)
            var rememberedValue16 = composer.rememberedValue()
            if (changedhelpersRef || rememberedValue16 == Composer.Empty) {
                rememberedValue16 = ImageSequencingQuestionScreen5151(helpersRef,progressRef)
                composer.updateRememberedValue(rememberedValue16)
            }
            composer.endReplaceGroup()
            val constraintSet2 = with(scope) {
                modifier4.constrainAs(optionsRef, rememberedValue16 as ConstrainScope.() -> Unit)
            }
            composer.startReplaceGroup(-1224400529)
            // Keys are density3 and dimensionsAvailable only. gridWidthDelegate and
            // gridHeightDelegate are captured when the callback is built and are not checked as
            // keys.
            val changedDensity3 = composer.changed(density3) or composer.changed(dimensionsAvailable)
            var rememberedValue17 = composer.rememberedValue()
            if (changedDensity3 || rememberedValue17 == Composer.Empty) {
                // The callback built here receives the density and the three states. It is
                // attached through onGloballyPositioned, so it runs with the options child's
                // LayoutCoordinates after placement.
                rememberedValue17 = ImageSequencingQuestionScreen5161(density3,dimensionsAvailable,gridWidthDelegate, gridHeightDelegate)
                composer.updateRememberedValue(rememberedValue17)
            }
            composer.endReplaceGroup()
            // The positioning callback is added after constrainAs, so it applies to the
            // constrained options child. The semantics lambda is added after it further down.
            val positionedModifier =
                constraintSet2.onGloballyPositioned(rememberedValue17 as (LayoutCoordinates) -> Unit)
            // Third nested layout, for the options child, with its own measurer, scope, Boolean
            // state, constraint set and never-equal state.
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
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val consume4 = composer.consume(LocalDensity) as Density
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue18 = composer.rememberedValue()
            if (rememberedValue18 == Composer.Empty) {
                rememberedValue18 = Measurer(consume4)
                composer.updateRememberedValue(rememberedValue18)
            }
            sourceInformationMarkerEnd(composer)
            val measurer3 = rememberedValue18 as Measurer
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue19 = composer.rememberedValue()
            if (rememberedValue19 == Composer.Empty) {
                rememberedValue19 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue19)
            }
            sourceInformationMarkerEnd(composer)
            val scope4 = rememberedValue19 as ConstraintLayoutScope
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue20 = composer.rememberedValue()
            if (rememberedValue20 == Composer.Empty) {
                rememberedValue20 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue20)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState5 = rememberedValue20 as MutableState<Boolean>
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue21 = composer.rememberedValue()
            if (rememberedValue21 == Composer.Empty) {
                rememberedValue21 = ConstraintSetForInlineDsl(scope4)
                composer.updateRememberedValue(rememberedValue21)
            }
            sourceInformationMarkerEnd(composer)
            val constraintSetForInlineDsl3 = rememberedValue21 as ConstraintSetForInlineDsl
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue22 = composer.rememberedValue()
            if (rememberedValue22 == Composer.Empty) {
                rememberedValue22 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedValue22)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState6 = rememberedValue22 as MutableState<Unit>
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // As with the other children, the rebuild check covers the measurer instance and the
            // constant only. Changes in question or choices do not rebuild this policy.
            val changedMeasurer2 = composer.changedInstance(measurer3) or composer.changed(257)
            var rememberedValue23 = composer.rememberedValue()
            if (changedMeasurer2 || rememberedValue23 == Composer.Empty) {
                rememberedValue23 = ConstraintLayoutPolicy12(
                    mutableState6,
                    measurer3,
                    constraintSetForInlineDsl3,
                    257,mutableState5
                )
                composer.updateRememberedValue(rememberedValue23)
            }
            sourceInformationMarkerEnd(composer)
            val measurePolicy3 = rememberedValue23 as MeasurePolicy
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue24 = composer.rememberedValue()
            if (rememberedValue24 == Composer.Empty) {
                rememberedValue24 = ConstraintLayoutSet13(mutableState5, constraintSetForInlineDsl3)
                composer.updateRememberedValue(rememberedValue24)
            }
            sourceInformationMarkerEnd(composer)
            val function04 = rememberedValue24 as Function0<Unit>
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            var changedMeasurer3 = composer.changedInstance(measurer3)
            var rememberedValue25 = composer.rememberedValue()
            if (changedMeasurer3 || rememberedValue25 == Composer.Empty) {
                rememberedValue25 = ConstraintLayoutMeasure14(measurer3)
                composer.updateRememberedValue(rememberedValue25)
            }
            sourceInformationMarkerEnd(composer)
            val function13 = rememberedValue25 as SemanticsPropertyReceiver.() -> Unit
            // The options child receives the most state. That includes choices, drag index and
            // offset, sound and wrong-answer resources, context, configuration, grid size states,
            // match flag and media player delegate.
            MultiMeasureLayout(
                positionedModifier.semantics(
                    false,
                    function13
                ),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutNestedContent15(
                        mutableState6,
                        scope4,
                        function04,
                        currentQuestion,
                        isLandscape,
                        isLargeScreen,
                        shuffledChoices,
                        draggedItemIndex,
                        soundResources,
                        localContext,
                        wrongResources,
                        mDefaultColor,
                        gridWidthDelegate,
                        gridHeightDelegate,
                        localConfiguration,
                        dragOffset,
                        allCardsMatched,
                        mediaPlayerDelegate
                    ),
                    composer,
                    54
                ),
                measurePolicy3,
                composer,
                48,
                0
            )
            // Ends the options child's group. The progress child is declared last, after the
            // options child it is constrained to.
            composer.endReplaceGroup()
            val modifier42: Modifier = Modifier
            // Same height rule as the content child. For example, isLargeScreen true gives 70.dp,
            // and false gives 50.dp.
            val modifier5: Modifier = modifier42.height(if (isLargeScreen) 70.dp else 50.dp)
            composer.startReplaceGroup(5004770)
            val changed23 = composer.changed(optionsRef)
            var rememberedValue26 = composer.rememberedValue()
            if (changed23 || rememberedValue26 == Composer.Empty) {
                // The progress constraints capture optionsRef and are rebuilt when that ref
                // changes. The options constraints in turn capture progressRef, so the two
                // children are positioned against each other.
                rememberedValue26 = ImageSequencingQuestionScreen5181(optionsRef)
                composer.updateRememberedValue(rememberedValue26)
            }
            composer.endReplaceGroup()
            // Height, then constraints against progressRef, then background. This is the same
            // modifier order as the content child.
            val modifier6: Modifier = with(scope) {
                modifier5.constrainAs(progressRef, rememberedValue26 as ConstrainScope.() -> Unit)
            }.background(mDefaultColor)
            // Fourth nested layout, for the progress child. Its group structure matches the
            // others, so its remembered slots stay stable.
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
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val consume5 = composer.consume(LocalDensity) as Density
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue27 = composer.rememberedValue()
            if (rememberedValue27 == Composer.Empty) {
                rememberedValue27 = Measurer(consume5)
                composer.updateRememberedValue(rememberedValue27)
            }
            sourceInformationMarkerEnd(composer)
            val measurer4 = rememberedValue27 as Measurer
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue28 = composer.rememberedValue()
            if (rememberedValue28 == Composer.Empty) {
                rememberedValue28 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedValue28)
            }
            sourceInformationMarkerEnd(composer)
            val scope5 = rememberedValue28 as ConstraintLayoutScope
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue29 = composer.rememberedValue()
            if (rememberedValue29 == Composer.Empty) {
                rememberedValue29 = mutableStateOf(false)
                composer.updateRememberedValue(rememberedValue29)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState7 = rememberedValue29 as MutableState<Boolean>
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue30 = composer.rememberedValue()
            if (rememberedValue30 == Composer.Empty) {
                rememberedValue30 = ConstraintSetForInlineDsl(scope5)
                composer.updateRememberedValue(rememberedValue30)
            }
            sourceInformationMarkerEnd(composer)
            val constraintSetForInlineDsl4 = rememberedValue30 as ConstraintSetForInlineDsl
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue31 = composer.rememberedValue()
            if (rememberedValue31 == Composer.Empty) {
                rememberedValue31 = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(rememberedValue31)
            }
            sourceInformationMarkerEnd(composer)
            val mutableState8 = rememberedValue31 as MutableState<Unit>
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // This policy is rebuilt under the same condition as the others. It is kept while
            // measurer4 stays the same instance.
            val changedMeasurer4 = composer.changedInstance(measurer4) or composer.changed(257)
            var rememberedValue32 = composer.rememberedValue()
            if (changedMeasurer4 || rememberedValue32 == Composer.Empty) {
                rememberedValue32 = ConstraintLayoutPolicy17(
                    mutableState8,
                    measurer4,
                    constraintSetForInlineDsl4,
                    257,
                    mutableState7
                )
                composer.updateRememberedValue(rememberedValue32)
            }
            sourceInformationMarkerEnd(composer)
            val measurePolicy4 = rememberedValue32 as MeasurePolicy
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue33 = composer.rememberedValue()
            if (rememberedValue33 == Composer.Empty) {
                rememberedValue33 = ConstraintLayoutSet18(mutableState7, constraintSetForInlineDsl4)
                composer.updateRememberedValue(rememberedValue33)
            }
            sourceInformationMarkerEnd(composer)
            val function05 = rememberedValue33 as Function0<Unit>
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            var changedMeasurer5 = composer.changedInstance(measurer4)
            var rememberedValue34 = composer.rememberedValue()
            if (changedMeasurer5 || rememberedValue34 == Composer.Empty) {
                rememberedValue34 = ConstraintLayoutMeasure19(measurer4)
                composer.updateRememberedValue(rememberedValue34)
            }
            sourceInformationMarkerEnd(composer)
            val function14 = rememberedValue34 as SemanticsPropertyReceiver.() -> Unit
            // The progress child's content gets the navigation controller, view model, quiz
            // master, selected card number, audio flag and shuffled questions. It also gets state
            // shared with the options child, such as shuffledChoices, draggedItemIndex and
            // dragOffset.
            MultiMeasureLayout(
                modifier6.semantics(
                    false,
                    function14
                ),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutNestedContent20(
                        mutableState8,
                        scope5,
                        function05,
                        mSize,
                        selectedCardNumber,
                        imageSequencing,
                        imageSequencingViewModel,
                        shuffledChoices,
                        navController,
                        draggedItemIndex,
                        currentQuestion,
                        hasPlayedAudio,
                        localContext,
                        mDefaultColor,
                        shuffledQuestions,
                        isLargeScreen,
                        dragOffset,
                        mediaPlayerDelegate
                    ),
                    composer,
                    54
                ),
                measurePolicy4,
                composer,
                48,
                0
            )
            // Closes the progress child's group.
            composer.endReplaceGroup()
            // Closes the outer group that wraps all four children. It must come after the last
            // child and before the helpers check.
            composer.endReplaceGroup()
            // Compares the helpers hash after all four constraintAs calls with the snapshot taken
            // before reset. When the two are equal, no side effect is scheduled.
            if (scope.helpersHashCode != currentHelperCount) {
                // SideEffect runs onHelpersChanged only after this composition has been applied
                // successfully, not during composition itself.
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipping is allowed, the previously composed group is kept as it is. None of
            // the state writes or remembers above run.
            composer.skipToGroupEnd()
        }
    }
}
