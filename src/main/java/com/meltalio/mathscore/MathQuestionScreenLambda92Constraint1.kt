/*
 * Composes the body of a ConstraintLayout with three regions: two fixed-height bars filled with
 * mDefaultColor, and between them a Box holding a full-size LazyColumn. The Box can also hold a
 * translucent white cover and a touch-driven Canvas. Five references come from the outer scope;
 * the first three anchor the regions and the last two go to the first bar's content. Each bar is a
 * nested inline ConstraintLayout: a remembered Measurer, scope, constraint set and two state flags
 * feed its measure policy and content lambda. Many constructor states, such as isVisible,
 * selectedCardIndex and isReviewMode, are shared with several child lambdas, so one write can
 * affect more than one region. The remembered slots are read by position, so they must run in the
 * same order on every pass, and the side effect is registered last.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import VelleLor.Question

import MathUtil.MathViewModel

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController

import kotlinx.coroutines.channels.Channel

import kotlin.jvm.internal.Lambda

/**
 * A two-argument composable body that takes a Composer and a change mask and returns nothing. The
 * first six constructor values (contentTracker, compositionSource, scope, channel, start, end)
 * belong to the enclosing ConstraintLayout. All other values are only forwarded into remember keys
 * and child lambdas, so a value added here also has to be passed on below where it is used.
 */
class MathQuestionScreenLambda92Constraint1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val onMathComplete: OnMathComplete,
    private val quizMaster: MathQuizMaster,
    private val isReviewMode: Boolean,
    private val isVisible: MutableState<Boolean>,
    private val currentQuestion: Question,
    private val navController: NavController,
    private val triviaFunViewModel: MathViewModel,
    private val fontSize: Int,
    private val imageBitmap: Bitmap?,
    private val isLandscape: Boolean,
    private val screenHeight: Float,
    private val screenWidths: Float,
    private val shuffledChoices: List<Choice>,
    private val selectedCardIndex: MutableState<Int?>,
    private val isCardSelected: MutableState<Boolean?>,
    private val isCorrectAnswerSelected: MutableState<Boolean?>,
    private val isSwitchChecked: MutableState<Boolean?>,
    private val soundResources: List<Int?>,
    private val context: Context,
    private val wrongResources: List<Int?>,
    private val mPath: String,
    private val maxCardHeight: MutableState<Float?>,
    private val lines: State<List<Line?>>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val isFirstQuestion: Boolean,
    private val currentQuestionIndex: MutableState<Int>,
    private val totalScore: Int,
    private val shuffledQuestions: List<TriviaQuestion>,
    private val selectedCard: String?,
    private val showDialog: MutableState<Boolean>,
    private val score: MutableState<Int>,
    ) :
    Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    // p2 is the change mask supplied by the caller. The body either emits the whole layout or
    // skips it as one group.
    override fun invoke(p1: Composer?, p2: Int) {
        // The parameter is declared nullable, but the body cannot run without a composer, so the
        // cast fails at once on null.
        val p1 = p1 as Composer
        // Records tooling metadata for this group; it has no effect on what is measured or drawn.
        sourceInformation(
            p1,
            "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
        )
        // The low two bits of p2 equal 2 when no input changed. In that case, if the composer is
        // also skipping, the else branch reuses the previous output instead of composing again.
        if (p2 and 3 != 2 || !p1.skipping) {
            // Tracing is only recorded while a trace is active, and every traceEventStart here is
            // matched by traceEventEnd at the end of the body.
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    p2,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Assigning contentTracker on every pass tells whatever reads this state that the
            // content was composed again, even though the value is always Unit.
            contentTracker.value = Unit
            // The source is set to Content only the first time; once it is no longer Unknown it is
            // left alone.
            if (compositionSource.value === CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears what the scope kept from the previous pass, so createRefs below starts again
            // from the beginning instead of adding to older references.
            scope.reset()
            val scope = scope
            p1.startReplaceGroup(1870457424)
            // createRefs is destructured by position: component1 to component3 anchor the top bar,
            // the middle Box and the bottom bar, and component4 and component5 go to the top bar's
            // content.
            val constrainScope = scope.createRefs()
            val constrainedLayoutReference = constrainScope.component1()
            val constrainedLayoutReference2 = constrainScope.component2()
            val constrainedLayoutReference3 = constrainScope.component3()
            val constrainedLayoutReference4 = constrainScope.component4()
            val constrainedLayoutReference5 = constrainScope.component5()
            // The bar is 70.dp tall on a large screen and 50.dp otherwise; the bottom bar repeats
            // the same rule.
            val modifier = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
            p1.startReplaceGroup(5004770)
            // The constraint lambda for the first reference depends on the second reference, so it
            // is rebuilt only when that reference differs from the one stored in this slot.
            val changed = p1.changed(constrainedLayoutReference2)
            var rememberedValue = p1.rememberedValue()
            // Composer.Empty marks a slot that has never been filled, so the first pass always
            // builds the value and later passes reuse it unless a key changed.
            if (changed || rememberedValue === Composer.Empty) {
                rememberedValue =
                    MathQuestionScreen9111(constrainedLayoutReference2)
                p1.updateRememberedValue(rememberedValue)
            }
            val function = rememberedValue as Function1<ConstrainScope, Unit>
            p1.endReplaceGroup()
            // mDefaultColor holds the packed value of a Color
            val constrainAs = with(scope) { modifier.constrainAs(constrainedLayoutReference, function) }
                .background(Color(mDefaultColor.toULong()))
            p1.startReplaceGroup(-1003410150)
            sourceInformation(
                p1,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            p1.startReplaceGroup(212064437)
            sourceInformation(
                p1,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            p1.endReplaceGroup()
            sourceInformationMarkerStart(p1, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // The density is read on every pass, but the Measurer below is built from it only when
            // its slot is empty, so a later change in density does not replace it.
            val density = p1.consume(LocalDensity) as Density
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue3 = p1.rememberedValue()
            if (rememberedValue3 === Composer.Empty) {
                rememberedValue3 = Measurer(density)
                p1.updateRememberedValue(rememberedValue3)
            }
            val measurer = rememberedValue3 as Measurer
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue4 = p1.rememberedValue()
            // The inner scope is remembered once and shared by the constraint set and the content
            // lambda, so both see the same references.
            if (rememberedValue4 === Composer.Empty) {
                rememberedValue4 = ConstraintLayoutScope()
                p1.updateRememberedValue(rememberedValue4)
            }
            val scope2 = rememberedValue4 as ConstraintLayoutScope
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue5 = p1.rememberedValue()
            if (rememberedValue5 === Composer.Empty) {
                rememberedValue5 = mutableStateOf(false)
                p1.updateRememberedValue(rememberedValue5)
            }
            // This Boolean flag is handed both to the measure policy's companion lambda and to the
            // content lambda, which makes it their shared channel within this bar.
            val state = rememberedValue5 as MutableState<Boolean>
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue6 = p1.rememberedValue()
            if (rememberedValue6 === Composer.Empty) {
                rememberedValue6 = ConstraintSetForInlineDsl(scope2)
                p1.updateRememberedValue(rememberedValue6)
            }
            val constraintSetForInlineDsl = rememberedValue6 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue7 = p1.rememberedValue()
            if (rememberedValue7 === Composer.Empty) {
                // neverEqualPolicy makes every assignment of Unit count as a change, so a write
                // alone is enough to make readers of this state update.
                rememberedValue7 = mutableStateOf(Unit, neverEqualPolicy())
                p1.updateRememberedValue(rememberedValue7)
            }
            val state2 = rememberedValue7 as MutableState<Unit>
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // p1.changed(257) compares a constant against its stored slot, so after the first pass
            // the policy is rebuilt only if the measurer instance differs.
            val changedInstance = p1.changedInstance(measurer) or p1.changed(257)
            var rememberedValue8 = p1.rememberedValue()
            if (changedInstance || rememberedValue8 === Composer.Empty) {
                rememberedValue8 =
                    MathQuestionScreenLambda92Lambda91Constraint2(
                        state2,
                        measurer,
                        constraintSetForInlineDsl,
                        257,
                        state
                    )
                p1.updateRememberedValue(rememberedValue8)
            }
            // The measure policy uses state2, the measurer, the constraint set and the flag
            // together, so these four must come from the same pass.
            val measurePolicy = rememberedValue8 as MeasurePolicy
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue10 = p1.rememberedValue()
            if (rememberedValue10 === Composer.Empty) {
                rememberedValue10 =
                    MathQuestionScreenLambda92Lambda91Constraint3(state, constraintSetForInlineDsl)
                p1.updateRememberedValue(rememberedValue10)
            }
            val function0 = rememberedValue10 as Function0<Unit>
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics lambda is keyed only on the measurer instance, so it stays the same
            // for as long as the measurer is reused.
            val changedInstance2 = p1.changedInstance(measurer)
            var rememberedValue11 = p1.rememberedValue()
            if (changedInstance2 || rememberedValue11 === Composer.Empty) {
                rememberedValue11 = MathQuestionScreenLambda92Lambda91Constraint4(measurer)
                p1.updateRememberedValue(rememberedValue11)
            }
            val function12 = rememberedValue11 as Function1<SemanticsPropertyReceiver, Unit>
            val unit = Unit
            sourceInformationMarkerEnd(p1)
            // MultiMeasureLayout lets the policy measure children more than once. The bar's
            // modifier gets the semantics block with mergeDescendants set to false, so the
            // children keep their own semantics nodes.
            MultiMeasureLayout(
                constrainAs.semantics(false, function12),
                rememberComposableLambda(
                    1200550679,
                    true,
                    MathQuestionScreenLambda92Lambda91Constraint5(
                        state2,
                        scope2,
                        function0,
                        onMathComplete,
                        quizMaster,
                        isReviewMode,
                        isVisible,
                        currentQuestion,
                        navController,
                        triviaFunViewModel,
                        constrainedLayoutReference4,
                        constrainedLayoutReference5,
                        isLargeScreen
                    ),
                    p1,
                    54
                ),
                measurePolicy,
                p1,
                48,
                0
            )
            // Closes the group opened for the top bar; the bottom bar below opens and closes a
            // group with the same key.
            p1.endReplaceGroup()
            val modifier2 = Modifier
            p1.startReplaceGroup(-1633490746)
            // The middle region's constraints refer to both the first and the third reference, so
            // a change in either rebuilds the lambda.
            val changed3 = p1.changed(constrainedLayoutReference) or p1.changed(
                constrainedLayoutReference3
            )
            var rememberedValue12 = p1.rememberedValue()
            if (changed3 || rememberedValue12 === Composer.Empty) {
                rememberedValue12 =
                    MathQuestionScreen9131(
                        constrainedLayoutReference,
                        constrainedLayoutReference3
                    )
                p1.updateRememberedValue(rememberedValue12)
            }
            p1.endReplaceGroup()
            val constrainAs2 = with(scope) {
                modifier2.constrainAs(
                    constrainedLayoutReference2,
                    rememberedValue12 as Function1<ConstrainScope, Unit>
                )
            }
            // From here a Box is emitted by hand. Its measure policy places children at TopStart
            // and does not force the Box's minimum size onto them.
            sourceInformationMarkerStart(p1, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
            val maybeCachedBoxMeasurePolicy =
                maybeCachedBoxMeasurePolicy(
                    Alignment.TopStart,
                    false
                )
            sourceInformationMarkerStart(
                p1,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            // The key hash, the composition locals and the resolved modifier are collected before
            // the node exists, because the node is created only inside the reusable-node group.
            val currentCompositeKeyHash = p1.compoundKeyHash
            val currentCompositionLocalMap = p1.currentCompositionLocalMap
            val materialize = p1.materializeModifier(constrainAs2)
            val constructor = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                p1,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            val applier = p1.applier
            // A node can only be emitted through an Applier; any other applier stops composition
            // here.
            if (applier !is Applier<*>) {
                invalidApplier()
            }
            p1.startReusableNode()
            // A new node is created only while inserting; otherwise the existing node is reused
            // and updated in place.
            if (p1.inserting) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            val composer = Updater<ComposeUiNode>(p1)
            composer.set(maybeCachedBoxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            composer.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when inserting or when it differs from the stored one.
            // This avoids a node update on every pass and keeps the slot matching what the node
            // holds.
            if (p1.inserting || p1.rememberedValue() != currentCompositeKeyHash) {
                p1.updateRememberedValue(currentCompositeKeyHash)
                p1.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is set last, after the measure policy and the locals are in place on
            // the node.
            composer.set(materialize, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(
                p1,
                -2146769399,
                "C73@3429L9:Box.kt#2w3rfo"
            )
            val boxScope: BoxScope = BoxScopeInstance
            val modifier3 = Modifier.fillMaxSize()
            p1.startReplaceGroup(-1224400529)
            // The LazyColumn content is keyed on 20 inputs in the same order as the constructor
            // call below. changed compares by equality and changedInstance by identity. For
            // MutableState inputs only the holder is compared, so a new value in the same holder
            // does not rebuild the lambda.
            val changed2 = p1.changed(isReviewMode) or p1.changed(isLargeScreen) or
                    p1.changed(fontSize) or p1.changedInstance(currentQuestion) or
                    p1.changedInstance(imageBitmap) or p1.changed(isLandscape) or
                    p1.changed(screenHeight) or p1.changed(screenWidths) or
                    p1.changedInstance(shuffledChoices) or p1.changed(selectedCardIndex) or
                    p1.changed(isVisible) or p1.changed(isCardSelected) or
                    p1.changed(isCorrectAnswerSelected) or
                    p1.changedInstance(triviaFunViewModel) or p1.changed(isSwitchChecked) or
                    p1.changed(soundResources) or p1.changedInstance(context) or
                    p1.changed(wrongResources) or p1.changed(mPath) or
                    p1.changed(maxCardHeight)
            var rememberedValue13 = p1.rememberedValue()
            if (changed2 || rememberedValue13 === Composer.Empty) {
                rememberedValue13 =
                    MathQuestionScreen91411(
                        isReviewMode,
                        isLargeScreen,
                        fontSize,
                        currentQuestion,
                        imageBitmap,
                        isLandscape,
                        screenHeight,
                        screenWidths,
                        shuffledChoices,
                        selectedCardIndex,
                        isVisible,
                        isCardSelected,
                        isCorrectAnswerSelected,
                        triviaFunViewModel,
                        isSwitchChecked,
                        soundResources,
                        context,
                        wrongResources,
                        mPath,
                        maxCardHeight
                    )
                p1.updateRememberedValue(rememberedValue13)
            }
            p1.endReplaceGroup()
            // The list fills the whole Box and is the Box's first child, so anything emitted after
            // it is drawn on top.
            LazyColumn(modifier3, null, null, false, null, null, null, false, rememberedValue13 as Function1<LazyListScope, Unit>, p1, 6, 254)
            p1.startReplaceGroup(239456864)
            // Drawing overlay shown over the content while it is hidden
            if (!MathQuestionScreen5(isVisible)) {
                // The nearly opaque white layer (alpha 0.9) hides most of the list behind it while
                // still letting a little of it show through.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.9f)),
                    p1,
                    6
                )
                val modifier4 = Modifier.fillMaxSize()
                p1.startReplaceGroup(5004770)
                // The pointer handler is rebuilt whenever the view model instance changes, so
                // touch input always goes to the current instance.
                val changedInstance6 = p1.changedInstance(triviaFunViewModel)
                var rememberedValue16 = p1.rememberedValue()
                if (changedInstance6 || rememberedValue16 === Composer.Empty) {
                    rememberedValue16 = MathQuestionScreen9142(triviaFunViewModel, null)
                    p1.updateRememberedValue(rememberedValue16)
                }
                p1.endReplaceGroup()
                // pointerInput is keyed on Unit, which never changes, so the key alone never
                // restarts the gesture handler.
                val modifier = modifier4
                        .pointerInput(
                            key1 = unit,
                            block = rememberedValue16 as suspend PointerInputScope.() -> Unit
                        )
                p1.startReplaceGroup(5004770)
                // The draw lambda is keyed on the lines state holder rather than its contents.
                // Redrawing after new lines depends on the lambda reading the state while it
                // draws.
                val changed4 = p1.changed(lines)
                var rememberedValue5 = p1.rememberedValue()
                if (changed4 || rememberedValue5 === Composer.Empty) {
                    rememberedValue5 = MathQuestionScreen9143(lines)
                    p1.updateRememberedValue(rememberedValue5)
                }
                p1.endReplaceGroup()
                // The Canvas comes after the white layer, so what it draws appears above both the
                // cover and the list.
                Canvas(modifier, rememberedValue5 as Function1<DrawScope, Unit>, p1, 0)
            }
            // Closes the overlay group; this group opens and closes on every pass, so the slot
            // layout stays the same whether or not the overlay is shown.
            p1.endReplaceGroup()
            sourceInformationMarkerEnd(p1)
            // endNode closes the Box node started above. The marker ends that follow must mirror
            // the earlier starts in reverse order.
            p1.endNode()
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerEnd(p1)
            val modifier5 = Modifier.height(if (isLargeScreen) 70.dp else 50.dp)
            p1.startReplaceGroup(5004770)
            // Like the first bar, the bottom bar's constraint lambda depends on the second
            // reference and is rebuilt only when it changes.
            val changed5 = p1.changed(constrainedLayoutReference2)
            var rememberedValue15 = p1.rememberedValue()
            if (changed5 || rememberedValue15 === Composer.Empty) {
                rememberedValue15 =
                    MathQuestionScreen9151(constrainedLayoutReference2)
                val questionScreen = rememberedValue15
                p1.updateRememberedValue(questionScreen)
            }
            p1.endReplaceGroup()
            val constrainAs3 = with(scope) {
                modifier5.constrainAs(constrainedLayoutReference3, rememberedValue15 as Function1<ConstrainScope, Unit>)
            }
                .background(Color(mDefaultColor.toULong()))
            p1.startReplaceGroup(-1003410150)
            sourceInformation(
                p1,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            p1.startReplaceGroup(212064437)
            sourceInformation(
                p1,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            p1.endReplaceGroup()
            sourceInformationMarkerStart(p1, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // The bottom bar builds its own Measurer, scope, flag, constraint set and Unit state.
            // None of them are shared with the top bar, so each bar is measured separately.
            val density5 = p1.consume(LocalDensity) as Density
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue17 = p1.rememberedValue()
            if (rememberedValue17 === Composer.Empty) {
                rememberedValue17 = Measurer(density5)
                p1.updateRememberedValue(rememberedValue17)
            }
            val measurer9 = rememberedValue17 as Measurer
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue18 = p1.rememberedValue()
            if (rememberedValue18 === Composer.Empty) {
                rememberedValue18 = ConstraintLayoutScope()
                p1.updateRememberedValue(rememberedValue18)
            }
            val scope11 = rememberedValue18 as ConstraintLayoutScope
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue19 = p1.rememberedValue()
            if (rememberedValue19 === Composer.Empty) {
                rememberedValue19 = mutableStateOf(false)
                p1.updateRememberedValue(rememberedValue19)
            }
            val state14 = rememberedValue19 as MutableState<Boolean>
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue20 = p1.rememberedValue()
            if (rememberedValue20 === Composer.Empty) {
                rememberedValue20 = ConstraintSetForInlineDsl(scope11)
                p1.updateRememberedValue(rememberedValue20)
            }
            val constraintSetForInlineDsl15 = rememberedValue20 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue21 = p1.rememberedValue()
            if (rememberedValue21 === Composer.Empty) {
                rememberedValue21 = mutableStateOf(Unit, neverEqualPolicy())
                p1.updateRememberedValue(rememberedValue21)
            }
            val state15 = rememberedValue21 as MutableState<Unit>
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Same rule as the top bar: the constant 257 never changes, so only a new measurer
            // instance rebuilds this policy.
            val changedInstance3 = p1.changedInstance(measurer9) or p1.changed(257)
            var rememberedValue14 = p1.rememberedValue()
            if (changedInstance3 || rememberedValue14 === Composer.Empty) {
                rememberedValue14 =
                    MathQuestionScreenLambda92Lambda91Constraint7(
                        state15,
                        measurer9,
                        constraintSetForInlineDsl15,
                        257,
                        state14
                    )
                p1.updateRememberedValue(rememberedValue14)
            }
            val measurePolicy9 = rememberedValue14 as MeasurePolicy
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedValue22 = p1.rememberedValue()
            if (rememberedValue22 === Composer.Empty) {
                rememberedValue22 =
                    MathQuestionScreenLambda92Lambda91Constraint8(
                        state14,
                        constraintSetForInlineDsl15
                    )
                p1.updateRememberedValue(rememberedValue22)
            }
            val function11 = rememberedValue22 as Function0<Unit>
            sourceInformationMarkerEnd(p1)
            sourceInformationMarkerStart(p1, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val changedInstance4 = p1.changedInstance(measurer9)
            var rememberedValue24 = p1.rememberedValue()
            if (changedInstance4 || rememberedValue24 === Composer.Empty) {
                rememberedValue24 = MathQuestionScreenLambda92Lambda91Constraint9(measurer9)
                p1.updateRememberedValue(rememberedValue24)
            }
            val function13 = rememberedValue24 as Function1<SemanticsPropertyReceiver, Unit>
            sourceInformationMarkerEnd(p1)
            // The bottom bar's content receives the shared quiz and selection states, including
            // isVisible and score. A write from these children can therefore recompose the middle
            // region and the top bar as well.
            MultiMeasureLayout(
                constrainAs3.semantics(false, function13),
                rememberComposableLambda(
                    1200550679,
                    true,
                    MathQuestionScreenLambda92Lambda91Constraint10(
                        state15,
                        scope11,
                        function11,
                        mSize,
                        selectedCardNumber,
                        quizMaster,
                        triviaFunViewModel,
                        isFirstQuestion,
                        isReviewMode,
                        currentQuestionIndex,
                        isLargeScreen,
                        mDefaultColor,
                        selectedCardIndex,
                        isCardSelected,
                        isCorrectAnswerSelected,
                        navController,
                        totalScore,
                        shuffledQuestions,
                        selectedCard,
                        isSwitchChecked,
                        showDialog,
                        score,
                        isVisible
                    ),
                    p1,
                    54
                ),
                measurePolicy9,
                p1,
                48,
                0
            )
            // The first call closes the bottom bar group and the second closes the group opened
            // right after scope.reset().
            p1.endReplaceGroup()
            p1.endReplaceGroup()
            sourceInformationMarkerStart(p1, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The side-effect lambda is rebuilt when the scope or channel instance changes. start
            // and end are captured as holders and are not part of the key.
            val changedInstance5 = p1.changedInstance(scope) or p1.changedInstance(channel)
            var rememberedValue23 = p1.rememberedValue()
            if (changedInstance5 || rememberedValue23 === Composer.Empty) {
                rememberedValue23 = MathQuestionScreenLambda92Constraint11(
                    scope,
                    start,
                    end,
                    channel
                )
                p1.updateRememberedValue(rememberedValue23)
            }
            val mathQuestionScreenLambda92Constraint17 = rememberedValue23 as Function0<Unit>
            sourceInformationMarkerEnd(p1)
            // SideEffect runs the lambda after each composition of this body has been applied, so
            // it sees the references and constraints set up above.
            SideEffect(mathQuestionScreenLambda92Constraint17, p1, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing changed and the composer is skipping, so the output of the previous pass is
            // kept as it is.
            p1.skipToGroupEnd()
        }
    }
}
