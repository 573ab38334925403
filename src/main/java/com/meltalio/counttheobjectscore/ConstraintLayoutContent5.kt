/*
 * Composes the body of a constraint layout for a question screen as four stacked regions: a top
 * bar, a question, an object grid and a bottom bar, each hosted in its own nested constraint
 * layout. Each time invoke runs, it signals the outer content tracker, resets the outer scope,
 * creates four references and constrains each region against its neighbours. For each region it
 * remembers a measurer, a scope, a remeasure flag, a constraint set, a content tracker, a measure
 * policy, a reset callback and a semantics block. It then hands these, with the region's own data,
 * to a content class rendered through MultiMeasureLayout. State objects such as isSelectionLocked,
 * isCorrectCardSelected and mediaPlayerDelegate are passed by reference to several regions, so a
 * write made in one region is seen by the others. After all four regions, a change in the outer
 * scope's helper hash schedules onHelpersChanged as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package com.meltalio.counttheobjectscore

import AlvaFen.CountTheObjectsQuizMaster
import AlvaFen.Question
import Util.CountTheObjectsViewModel
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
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
import kotlin.jvm.internal.Lambda

/**
 * Function object that the composer invokes with itself and a change mask, which is why it extends
 * Lambda with arity 2 and implements Function2. Every constructor value is held only to be
 * forwarded. The outer scope, tracker and helpers callback belong to the enclosing layout, and the
 * rest are split among the four region contents. Several are MutableState objects passed by
 * reference: isSelectionLocked, isCorrectCardSelected and mediaPlayerDelegate reach more than one
 * region, and gridHeightDelegate reaches both the grid's positioning callback and the grid
 * content.
 */
class QuestionScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: kotlin.Boolean,
    private val mDefaultColor: ULong,
    private val onCountTheObjectsComplete: OnCountTheObjectsComplete,
    private val mediaPlayerDelegate: MutableState<Any?>,
    private val currentQuestion: Question,
    private val gridHeightDelegate: MutableState<Float>,
    private val isLandscape: kotlin.Boolean,
    private val isFoldableDelegate: State<kotlin.Boolean>,
    private val isSelectionLocked: MutableState<kotlin.Boolean>,
    private val countTheObjectsViewModel: CountTheObjectsViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<kotlin.Boolean>,
    private val wrongResources: List<Int>,
    private val imageBitmap: Bitmap,
    private val mSize: kotlin.Boolean,
    private val selectedCardNumber: Int,
    private val countTheObjects: CountTheObjectsQuizMaster,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<kotlin.Boolean>,
    private val shuffledQuestions: List<Question>
) : Lambda<Unit>(
    arity = 2
), Function2<Composer, Int, Unit> {
    /**
     * Composes the four regions in a fixed order inside one replace group, or skips the whole body
     * when the composer allows it. The order of remember calls and group starts must be identical
     * on every pass, because the composer matches remembered values to calls by position.
     * Inserting, removing or conditionally skipping one of them would hand a cached object to the
     * wrong call and make the casts that follow fail.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Attaches a fixed source-location string to the current group for tooling and inspection;
        // it changes nothing that is composed or measured, so the literal is left untouched.
        sourceInformation(
            composer,
            "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8"
        )
        // Skipping needs both the change mask and the composer to agree. With changed = 6, 6 and 3
        // is 2, so the body is skipped when composer.skipping is true; with changed = 7, 7 and 3
        // is 3, so the body always runs.
        val canSkip = (changed and 3) == 2 && composer.skipping
        if (!canSkip) {
            // Trace events are emitted only while a trace is being recorded, and the matching end
            // event is guarded by the same check at the bottom of the body.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Writing to the tracker handed in by the enclosing layout, before anything else,
            // marks that this content ran, so whoever observes that state is told on each
            // composition of the body.
            contentTracker.value = Unit
            // The helper hash is read before reset so it can be compared with the value after all
            // regions are constrained; a difference triggers onHelpersChanged at the end.
            val helpersHashCode = scope.helpersHashCode
            // Resetting clears the outer scope's state from the previous pass before the
            // references are created again.
            scope.reset()
            // Outer replace group around all four regions; it is closed by the second of the two
            // endReplaceGroup calls after the bottom bar, before the helper check.
            composer.startReplaceGroup(2112289287)
            // All four references come from one call, so each region can be constrained against
            // any other, including the grid naming the bottom bar before the bottom bar's own
            // constraints are set.
            val (topBarRef, questionRef, gridRef, bottomBarRef) = scope.createRefs()

            // Top bar
            val topBarModifier = Modifier.height((if (isLargeScreen) 70 else 50).dp)
            // The top bar is 70 dp tall on large screens and 50 dp otherwise. Its constraint block
            // depends on no reference, so it is remembered with no key and stored only on the
            // first pass.
            composer.startReplaceGroup(1849434622)
            val topBarConstraintsCache = composer.rememberedValue()
            // rememberedValue returns Composer.Empty when nothing has been stored at this position
            // yet; only then is the block stored, and later passes reuse the cached object.
            val topBarConstraints = if (topBarConstraintsCache === Composer.Companion.Empty) {
                val block = QuestionScreenTopBarConstraints
                composer.updateRememberedValue(block)
                block
            } else {
                topBarConstraintsCache
            }
            composer.endReplaceGroup()
            // constrainAs is called in the outer scope so the outer layout places the top bar. The
            // background is chained after it and painted with mDefaultColor, wrapped directly as a
            // packed Color value.
            val topBarLayoutModifier = with(scope) {
                topBarModifier.constrainAs(topBarRef, topBarConstraints as ConstrainScope.() -> Unit)
            }.background(color = Color(mDefaultColor))
            // Group for the top bar's own nested constraint layout. The other three regions repeat
            // the same sequence of remembered objects under the same group keys, each in its own
            // sibling group, so their slots do not mix.
            composer.startReplaceGroup(-1003410150)
            sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            // Empty group kept only to carry its source-location string; it is opened and closed
            // with nothing inside.
            composer.startReplaceGroup(212064437)
            sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read from LocalDensity on every pass, but it is used only when the
            // measurer is first created.
            val topBarDensity = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            val topBarMeasurerCache = composer.rememberedValue()
            // The measurer is remembered without a key, so the same instance stays in this slot;
            // its identity is what the measure policy and semantics below are keyed on.
            val topBarMeasurer = if (topBarMeasurerCache === Composer.Companion.Empty) {
                val measurer = Measurer(topBarDensity)
                composer.updateRememberedValue(measurer)
                measurer
            } else {
                topBarMeasurerCache as Measurer
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            val topBarScopeCache = composer.rememberedValue()
            // A separate inner scope for the top bar's children, distinct from the outer scope
            // that placed the top bar itself. It is passed to the top bar content and wrapped by
            // the constraint set below.
            val topBarScope = if (topBarScopeCache === Composer.Companion.Empty) {
                val layoutScope = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope)
                layoutScope
            } else {
                topBarScopeCache as ConstraintLayoutScope
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            val topBarRemeasureCache = composer.rememberedValue()
            // Remeasure flag shared by the measure policy and the reset callback; it starts false.
            val topBarRemeasureTracker = if (topBarRemeasureCache === Composer.Companion.Empty) {
                val state = mutableStateOf(false)
                composer.updateRememberedValue(state)
                state
            } else {
                topBarRemeasureCache as MutableState<Boolean>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            val topBarConstraintSetCache = composer.rememberedValue()
            // The constraint set wraps the inner scope once and is shared by the measure policy
            // and the reset callback, so both work on the same object.
            val topBarConstraintSet = if (topBarConstraintSetCache === Composer.Companion.Empty) {
                val constraintSet = ConstraintSetForInlineDsl(topBarScope)
                composer.updateRememberedValue(constraintSet)
                constraintSet
            } else {
                topBarConstraintSetCache as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            val topBarContentTrackerCache = composer.rememberedValue()
            // Content tracker with neverEqualPolicy, so every write of Unit counts as a change
            // even though the value never differs. It is handed both to the content and to the
            // measure policy.
            val topBarContentTracker = if (topBarContentTrackerCache === Composer.Companion.Empty) {
                val state = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(state)
                state
            } else {
                topBarContentTrackerCache as MutableState<Unit>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The non-short-circuit or makes both changed calls run on every pass, since each one
            // reads and writes its own slot. With ||, a true first result would skip the second
            // call and shift every later slot. The constant 257 compares equal after the first
            // pass, so in practice only a new measurer instance or an empty slot rebuilds the
            // policy.
            val topBarPolicyInvalid = composer.changedInstance(topBarMeasurer) or composer.changed(257)
            val topBarPolicyCache = composer.rememberedValue()
            val topBarMeasurePolicy = if (topBarPolicyInvalid || topBarPolicyCache === Composer.Companion.Empty) {
                val policy = ConstraintLayoutMeasurePolicy2(
                    contentTracker = topBarContentTracker,
                    measurer = topBarMeasurer,
                    constraintSet = topBarConstraintSet,
                    optimizationLevel = 257,
                    remeasureTracker = topBarRemeasureTracker
                )
                composer.updateRememberedValue(policy)
                policy
            } else {
                topBarPolicyCache
            } as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            val topBarResetCache = composer.rememberedValue()
            val topBarOnHelpersChanged = if (topBarResetCache === Composer.Companion.Empty) {
                // The reset callback is remembered once and holds the remeasure flag and the
                // constraint set. It is given to the content as its onHelpersChanged, the same
                // role this class's own onHelpersChanged plays for the outer scope.
                val reset = ConstraintLayoutReset3(topBarRemeasureTracker, topBarConstraintSet)
                composer.updateRememberedValue(reset)
                reset
            } else {
                topBarResetCache
            } as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Semantics are rebuilt only when the measurer instance changes, so with the unkeyed
            // measurer above they are normally built once.
            val topBarSemanticsInvalid = composer.changedInstance(topBarMeasurer)
            val topBarSemanticsCache = composer.rememberedValue()
            val topBarSemantics = if (topBarSemanticsInvalid || topBarSemanticsCache === Composer.Companion.Empty) {
                val semantics = ConstraintLayoutSemantics4(topBarMeasurer)
                composer.updateRememberedValue(semantics)
                semantics
            } else {
                topBarSemanticsCache
            } as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // MultiMeasureLayout receives the region's modifier with semantics, the content lambda
            // and the measure policy. The content class is rebuilt on every pass with current
            // values, and rememberComposableLambda under a fixed key keeps one composable lambda
            // at this position and updates it with the new instance.
            MultiMeasureLayout(
                topBarLayoutModifier.semantics(properties = topBarSemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutContent5(
                        contentTracker = topBarContentTracker,
                        scope = topBarScope,
                        onHelpersChanged = topBarOnHelpersChanged,
                        onCountTheObjectsComplete = onCountTheObjectsComplete,
                        mediaPlayerDelegate = mediaPlayerDelegate,
                        isLargeScreen = isLargeScreen
                    ),
                    composer,
                    54
                ),
                topBarMeasurePolicy,
                composer,
                48,
                0
            )
            // Closes the top bar group; each region group must be closed before the next region
            // starts.
            composer.endReplaceGroup()

            // Question below the top bar
            val questionModifier = Modifier
            composer.startReplaceGroup(5004770)
            // The question's constraints depend on topBarRef, so the block is rebuilt whenever the
            // composer sees a different reference; otherwise the cached block is reused. No height
            // is set here, so the question's size comes from its constraints and its content.
            val questionConstraintsInvalid = composer.changed(topBarRef)
            val questionConstraintsCache = composer.rememberedValue()
            val questionConstraints = if (questionConstraintsInvalid || questionConstraintsCache === Composer.Companion.Empty) {
                val block = QuestionScreenQuestionConstraints(topBarRef)
                composer.updateRememberedValue(block)
                block
            } else {
                questionConstraintsCache
            }
            composer.endReplaceGroup()
            val questionLayoutModifier = with(scope) {
                questionModifier.constrainAs(questionRef, questionConstraints as ConstrainScope.() -> Unit)
            }.background(color = Color(mDefaultColor))
            // The question region repeats the top bar's sequence; only the policy, reset and
            // semantics classes and the content differ.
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
            val questionDensity = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionMeasurerCache = composer.rememberedValue()
            val questionMeasurer = if (questionMeasurerCache === Composer.Companion.Empty) {
                val measurer = Measurer(questionDensity)
                composer.updateRememberedValue(measurer)
                measurer
            } else {
                questionMeasurerCache as Measurer
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionScopeCache = composer.rememberedValue()
            val questionScope = if (questionScopeCache === Composer.Companion.Empty) {
                val layoutScope = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope)
                layoutScope
            } else {
                questionScopeCache as ConstraintLayoutScope
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionRemeasureCache = composer.rememberedValue()
            val questionRemeasureTracker = if (questionRemeasureCache === Composer.Companion.Empty) {
                val state = mutableStateOf(false)
                composer.updateRememberedValue(state)
                state
            } else {
                questionRemeasureCache as MutableState<Boolean>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionConstraintSetCache = composer.rememberedValue()
            val questionConstraintSet = if (questionConstraintSetCache === Composer.Companion.Empty) {
                val constraintSet = ConstraintSetForInlineDsl(questionScope)
                composer.updateRememberedValue(constraintSet)
                constraintSet
            } else {
                questionConstraintSetCache as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionContentTrackerCache = composer.rememberedValue()
            val questionContentTracker = if (questionContentTrackerCache === Composer.Companion.Empty) {
                val state = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(state)
                state
            } else {
                questionContentTrackerCache as MutableState<Unit>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionPolicyInvalid = composer.changedInstance(questionMeasurer) or composer.changed(257)
            val questionPolicyCache = composer.rememberedValue()
            val questionMeasurePolicy = if (questionPolicyInvalid || questionPolicyCache === Composer.Companion.Empty) {
                val policy = ConstraintLayoutMeasurePolicy7(
                    contentTracker = questionContentTracker,
                    measurer = questionMeasurer,
                    constraintSet = questionConstraintSet,
                    optimizationLevel = 257,
                    remeasureTracker = questionRemeasureTracker
                )
                composer.updateRememberedValue(policy)
                policy
            } else {
                questionPolicyCache
            } as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionResetCache = composer.rememberedValue()
            val questionOnHelpersChanged = if (questionResetCache === Composer.Companion.Empty) {
                val reset = ConstraintLayoutReset8(questionRemeasureTracker, questionConstraintSet)
                composer.updateRememberedValue(reset)
                reset
            } else {
                questionResetCache
            } as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val questionSemanticsInvalid = composer.changedInstance(questionMeasurer)
            val questionSemanticsCache = composer.rememberedValue()
            val questionSemantics = if (questionSemanticsInvalid || questionSemanticsCache === Composer.Companion.Empty) {
                val semantics = ConstraintLayoutSemantics9(questionMeasurer)
                composer.updateRememberedValue(semantics)
                semantics
            } else {
                questionSemanticsCache
            } as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // Beyond its layout plumbing, the question content receives only currentQuestion and
            // isLargeScreen.
            MultiMeasureLayout(
                questionLayoutModifier.semantics(properties = questionSemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutContent10(
                        contentTracker = questionContentTracker,
                        scope = questionScope,
                        onHelpersChanged = questionOnHelpersChanged,
                        currentQuestion = currentQuestion,
                        isLargeScreen = isLargeScreen
                    ),
                    composer,
                    54
                ),
                questionMeasurePolicy,
                composer,
                48,
                0
            )
            composer.endReplaceGroup()

            // Object grid between the question and the bottom bar; reports its height
            val gridModifier = Modifier
            composer.startReplaceGroup(-1633490746)
            // The grid sits against both questionRef and bottomBarRef, so a change in either
            // rebuilds the block; or is used rather than || so both changed calls keep their
            // slots. The bottom bar in turn names gridRef, and the outer layout resolves the two
            // sets of constraints together.
            val gridConstraintsInvalid = composer.changed(questionRef) or composer.changed(bottomBarRef)
            val gridConstraintsCache = composer.rememberedValue()
            val gridConstraints = if (gridConstraintsInvalid || gridConstraintsCache === Composer.Companion.Empty) {
                val block = QuestionScreenGridConstraints(questionRef, bottomBarRef)
                composer.updateRememberedValue(block)
                block
            } else {
                gridConstraintsCache
            }
            composer.endReplaceGroup()
            val gridConstrainedModifier = with(scope) {
                gridModifier.constrainAs(gridRef, gridConstraints as ConstrainScope.() -> Unit)
            }
            composer.startReplaceGroup(5004770)
            val gridPositionedCache = composer.rememberedValue()
            // The positioning callback is remembered without a key around gridHeightDelegate, so
            // it keeps the state object captured on the first pass.
            val gridPositioned = if (gridPositionedCache === Composer.Companion.Empty) {
                val block = QuestionScreenGridPositioned(gridHeightDelegate)
                composer.updateRememberedValue(block)
                block
            } else {
                gridPositionedCache
            }
            composer.endReplaceGroup()
            // onGloballyPositioned is chained after constrainAs, so it attaches to the grid as the
            // outer layout places it. It and the grid content both hold gridHeightDelegate, which
            // is the path by which a layout result can reach the grid's composition.
            val gridLayoutModifier = gridConstrainedModifier.onGloballyPositioned(
                gridPositioned as (LayoutCoordinates) -> Unit
            )
            // Grid region group; unlike the bars and the question, the grid gets no background.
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
            val gridDensity = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridMeasurerCache = composer.rememberedValue()
            val gridMeasurer = if (gridMeasurerCache === Composer.Companion.Empty) {
                val measurer = Measurer(gridDensity)
                composer.updateRememberedValue(measurer)
                measurer
            } else {
                gridMeasurerCache as Measurer
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridScopeCache = composer.rememberedValue()
            val gridScope = if (gridScopeCache === Composer.Companion.Empty) {
                val layoutScope = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope)
                layoutScope
            } else {
                gridScopeCache as ConstraintLayoutScope
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridRemeasureCache = composer.rememberedValue()
            val gridRemeasureTracker = if (gridRemeasureCache === Composer.Companion.Empty) {
                val state = mutableStateOf(false)
                composer.updateRememberedValue(state)
                state
            } else {
                gridRemeasureCache as MutableState<Boolean>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridConstraintSetCache = composer.rememberedValue()
            val gridConstraintSet = if (gridConstraintSetCache === Composer.Companion.Empty) {
                val constraintSet = ConstraintSetForInlineDsl(gridScope)
                composer.updateRememberedValue(constraintSet)
                constraintSet
            } else {
                gridConstraintSetCache as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridContentTrackerCache = composer.rememberedValue()
            val gridContentTracker = if (gridContentTrackerCache === Composer.Companion.Empty) {
                val state = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(state)
                state
            } else {
                gridContentTrackerCache as MutableState<Unit>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridPolicyInvalid = composer.changedInstance(gridMeasurer) or composer.changed(257)
            val gridPolicyCache = composer.rememberedValue()
            val gridMeasurePolicy = if (gridPolicyInvalid || gridPolicyCache === Composer.Companion.Empty) {
                val policy = ConstraintLayoutMeasurePolicy12(
                    contentTracker = gridContentTracker,
                    measurer = gridMeasurer,
                    constraintSet = gridConstraintSet,
                    optimizationLevel = 257,
                    remeasureTracker = gridRemeasureTracker
                )
                composer.updateRememberedValue(policy)
                policy
            } else {
                gridPolicyCache
            } as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridResetCache = composer.rememberedValue()
            val gridOnHelpersChanged = if (gridResetCache === Composer.Companion.Empty) {
                val reset = ConstraintLayoutReset13(gridRemeasureTracker, gridConstraintSet)
                composer.updateRememberedValue(reset)
                reset
            } else {
                gridResetCache
            } as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val gridSemanticsInvalid = composer.changedInstance(gridMeasurer)
            val gridSemanticsCache = composer.rememberedValue()
            val gridSemantics = if (gridSemanticsInvalid || gridSemanticsCache === Composer.Companion.Empty) {
                val semantics = ConstraintLayoutSemantics14(gridMeasurer)
                composer.updateRememberedValue(semantics)
                semantics
            } else {
                gridSemanticsCache
            } as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // The grid content receives most of the shared state: selection lock, correct-card
            // flag, view model, sound lists, context, bitmap, colour, grid height and media player
            // state. isFoldableDelegate is passed as a State rather than its value, so reading it
            // is left to the content.
            MultiMeasureLayout(
                gridLayoutModifier.semantics(properties = gridSemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutContent15(
                        contentTracker = gridContentTracker,
                        scope = gridScope,
                        onHelpersChanged = gridOnHelpersChanged,
                        isLandscape = isLandscape,
                        isLargeScreen = isLargeScreen,
                        isFoldable = isFoldableDelegate,
                        currentQuestion = currentQuestion,
                        isSelectionLocked = isSelectionLocked,
                        viewModel = countTheObjectsViewModel,
                        soundResources = soundResources,
                        context = context,
                        isCorrectCardSelected = isCorrectCardSelected,
                        wrongResources = wrongResources,
                        defaultColor = mDefaultColor,
                        imageBitmap = imageBitmap,
                        gridHeight = gridHeightDelegate,
                        mediaPlayerDelegate = mediaPlayerDelegate
                    ),
                    composer,
                    54
                ),
                gridMeasurePolicy,
                composer,
                48,
                0
            )
            composer.endReplaceGroup()

            // Bottom bar below the grid
            val bottomBarModifier = Modifier.height((if (isLargeScreen) 70 else 50).dp)
            composer.startReplaceGroup(5004770)
            // The bottom bar is keyed on gridRef and shares the top bar's height rule; with
            // isLargeScreen false, the two bars together take 100 dp, and with it true, 140 dp.
            val bottomBarConstraintsInvalid = composer.changed(gridRef)
            val bottomBarConstraintsCache = composer.rememberedValue()
            val bottomBarConstraints = if (bottomBarConstraintsInvalid || bottomBarConstraintsCache === Composer.Companion.Empty) {
                val block = QuestionScreenBottomBarConstraints(gridRef)
                composer.updateRememberedValue(block)
                block
            } else {
                bottomBarConstraintsCache
            }
            composer.endReplaceGroup()
            val bottomBarLayoutModifier = with(scope) {
                bottomBarModifier.constrainAs(bottomBarRef, bottomBarConstraints as ConstrainScope.() -> Unit)
            }.background(color = Color(mDefaultColor))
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
            val bottomBarDensity = composer.consume(LocalDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarMeasurerCache = composer.rememberedValue()
            val bottomBarMeasurer = if (bottomBarMeasurerCache === Composer.Companion.Empty) {
                val measurer = Measurer(bottomBarDensity)
                composer.updateRememberedValue(measurer)
                measurer
            } else {
                bottomBarMeasurerCache as Measurer
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarScopeCache = composer.rememberedValue()
            val bottomBarScope = if (bottomBarScopeCache === Composer.Companion.Empty) {
                val layoutScope = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScope)
                layoutScope
            } else {
                bottomBarScopeCache as ConstraintLayoutScope
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarRemeasureCache = composer.rememberedValue()
            val bottomBarRemeasureTracker = if (bottomBarRemeasureCache === Composer.Companion.Empty) {
                val state = mutableStateOf(false)
                composer.updateRememberedValue(state)
                state
            } else {
                bottomBarRemeasureCache as MutableState<Boolean>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarConstraintSetCache = composer.rememberedValue()
            val bottomBarConstraintSet = if (bottomBarConstraintSetCache === Composer.Companion.Empty) {
                val constraintSet = ConstraintSetForInlineDsl(bottomBarScope)
                composer.updateRememberedValue(constraintSet)
                constraintSet
            } else {
                bottomBarConstraintSetCache as ConstraintSetForInlineDsl
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarContentTrackerCache = composer.rememberedValue()
            val bottomBarContentTracker = if (bottomBarContentTrackerCache === Composer.Companion.Empty) {
                val state = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(state)
                state
            } else {
                bottomBarContentTrackerCache as MutableState<Unit>
            }
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarPolicyInvalid = composer.changedInstance(bottomBarMeasurer) or composer.changed(257)
            val bottomBarPolicyCache = composer.rememberedValue()
            val bottomBarMeasurePolicy = if (bottomBarPolicyInvalid || bottomBarPolicyCache === Composer.Companion.Empty) {
                val policy = ConstraintLayoutMeasurePolicy17(
                    contentTracker = bottomBarContentTracker,
                    measurer = bottomBarMeasurer,
                    constraintSet = bottomBarConstraintSet,
                    optimizationLevel = 257,
                    remeasureTracker = bottomBarRemeasureTracker
                )
                composer.updateRememberedValue(policy)
                policy
            } else {
                bottomBarPolicyCache
            } as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarResetCache = composer.rememberedValue()
            val bottomBarOnHelpersChanged = if (bottomBarResetCache === Composer.Companion.Empty) {
                val reset = ConstraintLayoutReset18(bottomBarRemeasureTracker, bottomBarConstraintSet)
                composer.updateRememberedValue(reset)
                reset
            } else {
                bottomBarResetCache
            } as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val bottomBarSemanticsInvalid = composer.changedInstance(bottomBarMeasurer)
            val bottomBarSemanticsCache = composer.rememberedValue()
            val bottomBarSemantics = if (bottomBarSemanticsInvalid || bottomBarSemanticsCache === Composer.Companion.Empty) {
                val semantics = ConstraintLayoutSemantics19(bottomBarMeasurer)
                composer.updateRememberedValue(semantics)
                semantics
            } else {
                bottomBarSemanticsCache
            } as SemanticsPropertyReceiver.() -> Unit
            sourceInformationMarkerEnd(composer)
            // The bottom bar content gets the navigation controller, quiz master, shuffled
            // questions, selected card number, audio flag and colour, plus the shared selection,
            // correctness and media player state.
            MultiMeasureLayout(
                bottomBarLayoutModifier.semantics(properties = bottomBarSemantics),
                rememberComposableLambda(
                    1200550679,
                    true,
                    ConstraintLayoutContent20(
                        contentTracker = bottomBarContentTracker,
                        scope = bottomBarScope,
                        onHelpersChanged = bottomBarOnHelpersChanged,
                        mSize = mSize,
                        selectedCardNumber = selectedCardNumber,
                        countTheObjects = countTheObjects,
                        countTheObjectsViewModel = countTheObjectsViewModel,
                        isCorrectCardSelected = isCorrectCardSelected,
                        navController = navController,
                        isSelectionLocked = isSelectionLocked,
                        hasPlayedAudio = hasPlayedAudio,
                        context = context,
                        mDefaultColor = mDefaultColor,
                        shuffledQuestions = shuffledQuestions,
                        isLargeScreen = isLargeScreen,
                        mediaPlayerDelegate = mediaPlayerDelegate
                    ),
                    composer,
                    54
                ),
                bottomBarMeasurePolicy,
                composer,
                48,
                0
            )
            // Closes the bottom bar group.
            composer.endReplaceGroup()
            // Closes the outer group opened before createRefs, so the helper check below runs
            // outside any region group.
            composer.endReplaceGroup()
            // SideEffect runs onHelpersChanged after this composition is applied, and only when
            // the helper hash moved. For example, a hash of 0 captured before reset and 31 read
            // here schedules the callback, while equal values schedule nothing.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(
                    onHelpersChanged,
                    composer,
                    6
                )
            }
            // The end event is emitted under the same condition as the start event.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipping, the composer jumps over the whole group: no region recomposes,
            // remembered values stay as they are and contentTracker is not written.
            composer.skipToGroupEnd()
        }
    }
}
