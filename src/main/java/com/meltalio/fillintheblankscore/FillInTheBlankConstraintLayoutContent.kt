/*
 * Builds the body of the outer ConstraintLayout for a fill-in-the-blank question screen. It resets
 * the shared layout scope, creates four references, and chains a top bar, a title bar, a
 * scrollable question area and a bottom bar to one another through remembered constraint lambdas.
 * Each of the four children is itself a nested constraint layout with its own remembered measurer,
 * scope, inline constraint set, remeasure trigger, measure policy, content callback and semantics
 * lambda, passed to MultiMeasureLayout with a content lambda that receives only the screen state
 * that child uses. The question area is wrapped in a Box node emitted inline with a vertical
 * scroll modifier. After all four children are emitted, a SideEffect hands the outer scope, the
 * start and end states and the channel to a lambda that runs once the composition is applied.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import MivaVan.Question
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel
import util.FillInTheBlanksViewModel

/**
 * Content of the outer ConstraintLayout of the fill-in-the-blank question screen:
 * a top bar, a title bar, a scrollable question area and a bottom bar.
 */
class FillInTheBlankConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val isAudioPlayingDelegate: MutableState<Boolean>,
    private val onFillInTheBlanksComplete: OnFillInTheBlanksComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer>,
    private val fillInTheBlanks: FillInTheBlanksQuizMaster,
    private val screenHeight: Float,
    private val modifiedTextParts: MutableState<List<Pair<String, String>>>,
    private val shuffledChoices: List<String>,
    private val currentQuestion: Question,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: FillInTheBlanksViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: List<Question?>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Runs as the composable content of the outer layout, receiving the composer and the caller's
     * change flags. It either skips entirely or re-emits all four children in a fixed order: top
     * bar, title bar, question area, bottom bar. Each child's remembered objects sit in their own
     * replace group, so their slots depend on call order only within that group.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Records source-location strings for Compose tooling. It has no effect on what is
        // composed or measured.
        ComposerKt.sourceInformation(
            composer,
            "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
        )
        // When the change flags show that no input changed and the composer allows skipping, the
        // whole body is skipped. The nodes emitted on the previous pass stay as they are.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is only started while a trace is in progress. The matching traceEventEnd at
            // the end of the body is guarded by the same check, so starts and ends stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Writes contentTracker on every run of the body, before any child is composed.
            contentTracker.value = Unit
            // Only a run that still finds Unknown switches the source to Content. Any other value
            // already set is left in place.
            if (compositionSource.value === CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears what the shared scope held from the previous pass, so the references created
            // next start from a fresh state. It must run before createRefs and before any
            // constrainAs below.
            scope.reset()
            val layoutScope: ConstraintLayoutScope = scope
            composer.startReplaceGroup(123905919)
            // The returned holder is destructured in order. The first reference is the top bar,
            // the second the title bar, the third the question area and the fourth the bottom bar,
            // and the constraint lambdas below depend on that mapping.
            val references = layoutScope.createRefs()
            val topBarRef: ConstrainedLayoutReference = references.component1()
            val titleBarRef: ConstrainedLayoutReference = references.component2()
            val contentRef: ConstrainedLayoutReference = references.component3()
            val bottomBarRef: ConstrainedLayoutReference = references.component4()

            // Top bar
            val topBarHeight = SizeKt.height_3ABfNKs(
                Modifier,
                Dp.constructor_impl(if (isLargeScreen) 70f else 50f)
            )
            // Brackets the remember of the top bar constraints and is closed by the
            // endReplaceGroup a few lines down.
            composer.startReplaceGroup(1849434622)
            // The top bar constraint lambda takes no arguments and is used as a single object. It
            // is stored once, on the first composition, and never replaced because nothing keys
            // it.
            var rememberedTopBarConstraints = composer.rememberedValue()
            if (rememberedTopBarConstraints === Composer.Empty) {
                rememberedTopBarConstraints = FillInTheBlankTopBarConstraints as Function1<*, *>
                composer.updateRememberedValue(rememberedTopBarConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val topBarConstraints = rememberedTopBarConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The background is added after constrainAs, so the default colour fills the
            // constrained bar. The bar's height is set above: 70 dp when isLargeScreen is true and
            // 50 dp otherwise.
            val topBarModifier = BackgroundKt.`background_bw27NRU$default`(
                with(layoutScope) { topBarHeight.constrainAs(topBarRef, topBarConstraints) },
                mDefaultColor,
                null,
                2,
                null
            )
            // Opens the group that holds the whole nested layout for the top bar. It is closed
            // after MultiMeasureLayout, and the title bar, question area and bottom bar repeat the
            // same pattern in their own groups.
            composer.startReplaceGroup(-1003410150)
            ComposerKt.sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            // This group only records source information and is closed straight away. It emits no
            // nodes and keeps no state.
            composer.startReplaceGroup(212064437)
            ComposerKt.sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            // Reads the current density from LocalDensity. The measurer below is remembered
            // without a key, so it keeps the density seen on the first composition even if that
            // density later changes.
            val localDensity: CompositionLocal<Density> = CompositionLocalsKt.getLocalDensity()
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density = composer.consume(localDensity) as Density
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // One Measurer per nested layout, created on first composition and reused afterwards.
            // The policy and semantics lambdas are keyed on this instance.
            var rememberedMeasurer = composer.rememberedValue()
            if (rememberedMeasurer === Composer.Empty) {
                rememberedMeasurer = Measurer(density)
                composer.updateRememberedValue(rememberedMeasurer)
            }
            val measurer = rememberedMeasurer as Measurer
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            // A separate scope for the top bar's own children. It is distinct from the outer scope
            // that places the four bars, so constraints registered inside the top bar never mix
            // with the outer ones.
            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === Composer.Empty) {
                rememberedScope = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope)
            }
            val topBarScope = rememberedScope as ConstraintLayoutScope
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            // A boolean state that starts as false. The same instance goes to the measure policy
            // and the content callback, so both act on one flag.
            var rememberedContentChanged = composer.rememberedValue()
            if (rememberedContentChanged === Composer.Empty) {
                rememberedContentChanged = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
                composer.updateRememberedValue(rememberedContentChanged)
            }
            val contentChanged = rememberedContentChanged as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The inline constraint set is built over topBarScope, so constraints that the top
            // bar's children register in that scope are what this set applies when measuring.
            var rememberedDsl = composer.rememberedValue()
            if (rememberedDsl === Composer.Empty) {
                rememberedDsl = ConstraintSetForInlineDsl(topBarScope)
                composer.updateRememberedValue(rememberedDsl)
            }
            val constraintSet = rememberedDsl as ConstraintSetForInlineDsl
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The remeasure trigger uses neverEqualPolicy, so every write counts as a change, even
            // writing Unit again. The same state is handed to both the policy and the content
            // lambda.
            var rememberedRemeasure = composer.rememberedValue()
            if (rememberedRemeasure === Composer.Empty) {
                rememberedRemeasure = SnapshotStateKt.mutableStateOf(Unit, SnapshotStateKt.neverEqualPolicy())
                composer.updateRememberedValue(rememberedRemeasure)
            }
            val remeasureState = rememberedRemeasure as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The policy is rebuilt when the measurer instance differs from the last pass or when
            // changed reports a difference for the constant argument. The two checks are joined
            // with a non-short-circuit or, so both always run and the slot usage stays the same on
            // every pass.
            val policyInvalid = composer.changedInstance(measurer) or composer.changed(257)
            var rememberedPolicy = composer.rememberedValue()
            if (policyInvalid || rememberedPolicy === Composer.Empty) {
                // The policy is built from the remeasure trigger, the measurer, the constraint
                // set, a constant and the content-changed flag. These are the same objects the
                // content lambda and callback receive, which links measuring to content updates.
                rememberedPolicy = FillInTheBlankConstraintLayoutPolicy2(
                    remeasureState,
                    measurer,
                    constraintSet,
                    257,
                    contentChanged
                ) as MeasurePolicy
                composer.updateRememberedValue(rememberedPolicy)
            }
            val measurePolicy = rememberedPolicy as MeasurePolicy
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The content callback has no keys and is stored once. It closes over the
            // content-changed flag and the constraint set of this nested layout only.
            var rememberedCallback = composer.rememberedValue()
            if (rememberedCallback === Composer.Empty) {
                rememberedCallback = FillInTheBlankConstraintLayoutCallback3(contentChanged, constraintSet) as Function0<*>
                composer.updateRememberedValue(rememberedCallback)
            }
            val contentCallback = rememberedCallback as Function0<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The semantics lambda is rebuilt whenever the measurer instance changes, so it always
            // refers to the measurer that the policy is using.
            val measurerChanged = composer.changedInstance(measurer)
            var rememberedSemantics = composer.rememberedValue()
            if (measurerChanged || rememberedSemantics === Composer.Empty) {
                rememberedSemantics = FillInTheBlankConstraintLayoutMeasure4(measurer) as Function1<*, *>
                composer.updateRememberedValue(rememberedSemantics)
            }
            @Suppress("UNCHECKED_CAST")
            val measureSemantics = rememberedSemantics as Function1<SemanticsPropertyReceiver, Unit>
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The modifier chain is height, constraints, background and then semantics. The
            // content lambda is remembered with tracking on, so the same lambda object survives
            // recompositions while its captured audio state, completion callback, media player,
            // screen-size flag and quiz master are refreshed.
            LayoutKt.MultiMeasureLayout(
                SemanticsModifierKt.`semantics$default`(topBarModifier, false, measureSemantics, 1, null),
                ComposableLambdaKt.rememberComposableLambda(
                    1200550679,
                    true,
                    FillInTheBlankConstraintLayoutContent5(
                        remeasureState,
                        topBarScope,
                        contentCallback,
                        isAudioPlayingDelegate,
                        onFillInTheBlanksComplete,
                        mediaPlayerDelegate,
                        isLargeScreen,
                        fillInTheBlanks
                    ),
                    composer,
                    54
                ) as Function2<*, *, *>,
                measurePolicy,
                composer,
                48,
                0
            )
            // Closes the top bar's layout group opened before its density read.
            composer.endReplaceGroup()

            // Title bar, below the top bar
            val titleBarBase: Modifier = Modifier
            // The title bar constraints depend on topBarRef, so they are rebuilt when changed
            // reports that reference as different from the last pass. That can happen after reset
            // and createRefs issue new references.
            composer.startReplaceGroup(5004770)
            val topBarRefChanged = composer.changed(topBarRef)
            var rememberedTitleBarConstraints = composer.rememberedValue()
            if (topBarRefChanged || rememberedTitleBarConstraints === Composer.Empty) {
                rememberedTitleBarConstraints = FillInTheBlankTitleBarConstraints(topBarRef) as Function1<*, *>
                composer.updateRememberedValue(rememberedTitleBarConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val titleBarConstraints = rememberedTitleBarConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The title bar uses the same background colour as the top bar. No height modifier is
            // applied, so its height comes from its content and its constraints.
            val titleBarModifier = BackgroundKt.`background_bw27NRU$default`(
                with(layoutScope) { titleBarBase.constrainAs(titleBarRef, titleBarConstraints) },
                mDefaultColor,
                null,
                2,
                null
            )
            // Opens the title bar's nested layout group. It mirrors the top bar's sequence of
            // density read and remembers, each stored in this group's own slots.
            composer.startReplaceGroup(-1003410150)
            ComposerKt.sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            ComposerKt.sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            // Density is read again for this child's own measurer. Like the top bar's, the
            // measurer keeps the density from its first composition.
            val localDensity1: CompositionLocal<Density> = CompositionLocalsKt.getLocalDensity()
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density1 = composer.consume(localDensity1) as Density
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedMeasurer1 = composer.rememberedValue()
            if (rememberedMeasurer1 === Composer.Empty) {
                rememberedMeasurer1 = Measurer(density1)
                composer.updateRememberedValue(rememberedMeasurer1)
            }
            val measurer1 = rememberedMeasurer1 as Measurer
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The title bar's children get their own scope, separate from both the outer scope and
            // the top bar's scope.
            var rememberedScope1 = composer.rememberedValue()
            if (rememberedScope1 === Composer.Empty) {
                rememberedScope1 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope1)
            }
            val titleBarScope = rememberedScope1 as ConstraintLayoutScope
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedContentChanged1 = composer.rememberedValue()
            if (rememberedContentChanged1 === Composer.Empty) {
                rememberedContentChanged1 = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
                composer.updateRememberedValue(rememberedContentChanged1)
            }
            val contentChanged1 = rememberedContentChanged1 as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedDsl1 = composer.rememberedValue()
            if (rememberedDsl1 === Composer.Empty) {
                rememberedDsl1 = ConstraintSetForInlineDsl(titleBarScope)
                composer.updateRememberedValue(rememberedDsl1)
            }
            val constraintSet1 = rememberedDsl1 as ConstraintSetForInlineDsl
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedRemeasure1 = composer.rememberedValue()
            // A separate never-equal remeasure trigger for the title bar. Writes to it affect only
            // this nested layout's policy and content.
            if (rememberedRemeasure1 === Composer.Empty) {
                rememberedRemeasure1 = SnapshotStateKt.mutableStateOf(Unit, SnapshotStateKt.neverEqualPolicy())
                composer.updateRememberedValue(rememberedRemeasure1)
            }
            val remeasureState1 = rememberedRemeasure1 as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The rebuild rule is the same as for the top bar, but it is evaluated against this
            // group's measurer. A change in another bar's measurer does not rebuild this policy.
            val policyInvalid1 = composer.changedInstance(measurer1) or composer.changed(257)
            var rememberedPolicy1 = composer.rememberedValue()
            if (policyInvalid1 || rememberedPolicy1 === Composer.Empty) {
                rememberedPolicy1 = FillInTheBlankConstraintLayoutPolicy7(
                    remeasureState1,
                    measurer1,
                    constraintSet1,
                    257,
                    contentChanged1
                ) as MeasurePolicy
                composer.updateRememberedValue(rememberedPolicy1)
            }
            val measurePolicy1 = rememberedPolicy1 as MeasurePolicy
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedCallback1 = composer.rememberedValue()
            if (rememberedCallback1 === Composer.Empty) {
                // Stored once with no keys, and bound to the title bar's own flag and constraint
                // set.
                rememberedCallback1 = FillInTheBlankConstraintLayoutCallback8(contentChanged1, constraintSet1) as Function0<*>
                composer.updateRememberedValue(rememberedCallback1)
            }
            val contentCallback1 = rememberedCallback1 as Function0<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged1 = composer.changedInstance(measurer1)
            var rememberedSemantics1 = composer.rememberedValue()
            if (measurerChanged1 || rememberedSemantics1 === Composer.Empty) {
                rememberedSemantics1 = FillInTheBlankConstraintLayoutMeasure9(measurer1) as Function1<*, *>
                composer.updateRememberedValue(rememberedSemantics1)
            }
            @Suppress("UNCHECKED_CAST")
            val measureSemantics1 = rememberedSemantics1 as Function1<SemanticsPropertyReceiver, Unit>
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The title bar's content lambda receives only the remeasure trigger, its scope, its
            // callback, the screen-size flag and the quiz master. No audio, media or navigation
            // state reaches it.
            LayoutKt.MultiMeasureLayout(
                SemanticsModifierKt.`semantics$default`(titleBarModifier, false, measureSemantics1, 1, null),
                ComposableLambdaKt.rememberComposableLambda(
                    1200550679,
                    true,
                    FillInTheBlankConstraintLayoutContent10(
                        remeasureState1,
                        titleBarScope,
                        contentCallback1,
                        isLargeScreen,
                        fillInTheBlanks
                    ),
                    composer,
                    54
                ) as Function2<*, *, *>,
                measurePolicy1,
                composer,
                48,
                0
            )
            // Closes the title bar's layout group.
            composer.endReplaceGroup()

            // Scrollable question area between the title bar and the bottom bar
            val contentBase: Modifier = Modifier
            // The question area is placed between two neighbours, so its constraints are keyed on
            // both the title bar and bottom bar references. Both changed calls always run because
            // they are joined with a non-short-circuit or.
            composer.startReplaceGroup(-1633490746)
            val contentRefsChanged = composer.changed(titleBarRef) or composer.changed(bottomBarRef)
            var rememberedContentConstraints = composer.rememberedValue()
            // The bottom bar reference is used here before the bottom bar is composed further
            // down. This works because all four references already exist after createRefs.
            if (contentRefsChanged || rememberedContentConstraints === Composer.Empty) {
                rememberedContentConstraints = FillInTheBlankContentConstraints(titleBarRef, bottomBarRef) as Function1<*, *>
                composer.updateRememberedValue(rememberedContentConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val contentConstraints = rememberedContentConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The scroll is applied after constrainAs, so the constrained area keeps its placed
            // size and its content scrolls vertically inside it. The scroll state is remembered
            // and starts at offset 0.
            val contentModifier = ScrollKt.`verticalScroll$default`(
                with(layoutScope) { contentBase.constrainAs(contentRef, contentConstraints) },
                ScrollKt.rememberScrollState(0, composer, 0, 1),
                false,
                null,
                false,
                14,
                null
            )
            // Starts the Box that hosts the question layout. Its measure policy aligns children to
            // the top start and does not propagate minimum constraints to them.
            ComposerKt.sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
            val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            // The composite key hash and the current composition locals are captured before the
            // node is created, so they describe this node's position and environment.
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            // Materializes the scroll-and-constraint modifier against this composer before it is
            // set on the node.
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, contentModifier)
            val constructor: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            // Emitting a UI node needs an Applier. If none is present, invalidApplier is called
            // before any node work is done.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // A new node is created only while inserting. On later passes the existing node is
            // reused, and the setters below update it in place.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val nodeComposer: Composer = Updater.constructor_impl(composer)
            // The measure policy and composition locals are set on every pass. The Updater applies
            // a value only when it differs from the stored one.
            Updater.set_impl_2(nodeComposer, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is pushed to the node only when the node is new or the stored hash
            // differs from the current one, which avoids a redundant apply.
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
                nodeComposer.updateRememberedValue(currentCompositeKeyHash)
                nodeComposer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is set last among the node properties, after the policy, locals and key
            // hash.
            Updater.set_impl_2(nodeComposer, materializedModifier, ComposeUiNode.SetModifier)
            ComposerKt.sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
            val boxScope: BoxScope = BoxScopeInstance
            // The nested question layout fills the whole Box, so the scroll modifier on the Box
            // governs how its full height scrolls.
            val questionModifier = SizeKt.`fillMaxSize$default`(Modifier, 0.0f, 1, null)
            // Opens the question area's nested layout group inside the Box. It is closed before
            // the Box node is ended.
            composer.startReplaceGroup(-1003410150)
            ComposerKt.sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            ComposerKt.sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            // The question area reads density and remembers its measurer in the same way as the
            // bars, with no key.
            val localDensity2: CompositionLocal<Density> = CompositionLocalsKt.getLocalDensity()
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density2 = composer.consume(localDensity2) as Density
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedMeasurer2 = composer.rememberedValue()
            if (rememberedMeasurer2 === Composer.Empty) {
                rememberedMeasurer2 = Measurer(density2)
                composer.updateRememberedValue(rememberedMeasurer2)
            }
            val measurer2 = rememberedMeasurer2 as Measurer
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The question content's own scope, separate from the outer scope and from every bar's
            // scope.
            var rememberedScope2 = composer.rememberedValue()
            if (rememberedScope2 === Composer.Empty) {
                rememberedScope2 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope2)
            }
            val questionScope = rememberedScope2 as ConstraintLayoutScope
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedContentChanged2 = composer.rememberedValue()
            if (rememberedContentChanged2 === Composer.Empty) {
                rememberedContentChanged2 = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
                composer.updateRememberedValue(rememberedContentChanged2)
            }
            val contentChanged2 = rememberedContentChanged2 as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedDsl2 = composer.rememberedValue()
            if (rememberedDsl2 === Composer.Empty) {
                rememberedDsl2 = ConstraintSetForInlineDsl(questionScope)
                composer.updateRememberedValue(rememberedDsl2)
            }
            val constraintSet2 = rememberedDsl2 as ConstraintSetForInlineDsl
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The never-equal remeasure trigger for the question area, shared by its policy and
            // its content lambda.
            var rememberedRemeasure2 = composer.rememberedValue()
            if (rememberedRemeasure2 === Composer.Empty) {
                rememberedRemeasure2 = SnapshotStateKt.mutableStateOf(Unit, SnapshotStateKt.neverEqualPolicy())
                composer.updateRememberedValue(rememberedRemeasure2)
            }
            val remeasureState2 = rememberedRemeasure2 as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // Rebuilt on a measurer change or a reported change of the constant, as for the other
            // children. This one uses the Box-specific policy type.
            val policyInvalid2 = composer.changedInstance(measurer2) or composer.changed(257)
            var rememberedPolicy2 = composer.rememberedValue()
            if (policyInvalid2 || rememberedPolicy2 === Composer.Empty) {
                rememberedPolicy2 = FillInTheBlankBoxConstraintLayoutPolicy2(
                    remeasureState2,
                    measurer2,
                    constraintSet2,
                    257,
                    contentChanged2
                ) as MeasurePolicy
                composer.updateRememberedValue(rememberedPolicy2)
            }
            val measurePolicy2 = rememberedPolicy2 as MeasurePolicy
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedCallback2 = composer.rememberedValue()
            // Stored once with no keys, and bound to the question area's flag and constraint set.
            if (rememberedCallback2 === Composer.Empty) {
                rememberedCallback2 = FillInTheBlankBoxConstraintLayoutCallback3(contentChanged2, constraintSet2) as Function0<*>
                composer.updateRememberedValue(rememberedCallback2)
            }
            val contentCallback2 = rememberedCallback2 as Function0<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged2 = composer.changedInstance(measurer2)
            var rememberedSemantics2 = composer.rememberedValue()
            if (measurerChanged2 || rememberedSemantics2 === Composer.Empty) {
                rememberedSemantics2 = FillInTheBlankBoxConstraintLayoutMeasure4(measurer2) as Function1<*, *>
                composer.updateRememberedValue(rememberedSemantics2)
            }
            @Suppress("UNCHECKED_CAST")
            val measureSemantics2 = rememberedSemantics2 as Function1<SemanticsPropertyReceiver, Unit>
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The question content lambda carries the most state: screen height, the text parts,
            // the shuffled choices, the current question, the selection lock, the view model, the
            // sound and wrong-answer resource lists, the context, the correct-card flag, the
            // colour and the media player. The mutable states it receives are the same instances
            // the bottom bar gets, so both act on shared answer and audio state.
            LayoutKt.MultiMeasureLayout(
                SemanticsModifierKt.`semantics$default`(questionModifier, false, measureSemantics2, 1, null),
                ComposableLambdaKt.rememberComposableLambda(
                    1200550679,
                    true,
                    FillInTheBlankBoxConstraintLayoutContent5(
                        remeasureState2,
                        questionScope,
                        contentCallback2,
                        isLargeScreen,
                        screenHeight,
                        modifiedTextParts,
                        shuffledChoices,
                        currentQuestion,
                        isSelectionLocked,
                        questionViewModel,
                        isAudioPlayingDelegate,
                        soundResources,
                        context,
                        isCorrectCardSelected,
                        wrongResources,
                        mDefaultColor,
                        mediaPlayerDelegate
                    ),
                    composer,
                    54
                ) as Function2<*, *, *>,
                measurePolicy2,
                composer,
                48,
                0
            )
            // The closes must mirror the opens. First the nested layout group, then the Box
            // content marker, then endNode for the Box, then the markers for ReusableComposeNode,
            // Layout and Box, in that order.
            composer.endReplaceGroup()
            ComposerKt.sourceInformationMarkerEnd(composer)
            composer.endNode()
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)

            // Bottom bar
            val bottomBarHeight = SizeKt.height_3ABfNKs(
                Modifier,
                Dp.constructor_impl(if (isLargeScreen) 70f else 50f)
            )
            // The bottom bar constraints are keyed only on the question area reference, so they
            // are rebuilt when that reference changes.
            composer.startReplaceGroup(5004770)
            val contentRefChanged = composer.changed(contentRef)
            var rememberedBottomBarConstraints = composer.rememberedValue()
            if (contentRefChanged || rememberedBottomBarConstraints === Composer.Empty) {
                rememberedBottomBarConstraints = FillInTheBlankBottomBarConstraints(contentRef) as Function1<*, *>
                composer.updateRememberedValue(rememberedBottomBarConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val bottomBarConstraints = rememberedBottomBarConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The bottom bar matches the top bar: 70 dp high when isLargeScreen is true, 50 dp
            // otherwise, with the same background colour.
            val bottomBarModifier = BackgroundKt.`background_bw27NRU$default`(
                with(layoutScope) { bottomBarHeight.constrainAs(bottomBarRef, bottomBarConstraints) },
                mDefaultColor,
                null,
                2,
                null
            )
            // Opens the bottom bar's nested layout group, which repeats the same remember sequence
            // in its own slots.
            composer.startReplaceGroup(-1003410150)
            ComposerKt.sourceInformation(
                composer,
                "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
            )
            composer.startReplaceGroup(212064437)
            ComposerKt.sourceInformation(
                composer,
                "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
            )
            composer.endReplaceGroup()
            val localDensity3: CompositionLocal<Density> = CompositionLocalsKt.getLocalDensity()
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density3 = composer.consume(localDensity3) as Density
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The measurer for the bottom bar, remembered without a key, so it keeps its first
            // density.
            var rememberedMeasurer3 = composer.rememberedValue()
            if (rememberedMeasurer3 === Composer.Empty) {
                rememberedMeasurer3 = Measurer(density3)
                composer.updateRememberedValue(rememberedMeasurer3)
            }
            val measurer3 = rememberedMeasurer3 as Measurer
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedScope3 = composer.rememberedValue()
            if (rememberedScope3 === Composer.Empty) {
                rememberedScope3 = ConstraintLayoutScope()
                composer.updateRememberedValue(rememberedScope3)
            }
            val bottomBarScope = rememberedScope3 as ConstraintLayoutScope
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedContentChanged3 = composer.rememberedValue()
            if (rememberedContentChanged3 === Composer.Empty) {
                rememberedContentChanged3 = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
                composer.updateRememberedValue(rememberedContentChanged3)
            }
            val contentChanged3 = rememberedContentChanged3 as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedDsl3 = composer.rememberedValue()
            if (rememberedDsl3 === Composer.Empty) {
                rememberedDsl3 = ConstraintSetForInlineDsl(bottomBarScope)
                composer.updateRememberedValue(rememberedDsl3)
            }
            val constraintSet3 = rememberedDsl3 as ConstraintSetForInlineDsl
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The bottom bar's own never-equal remeasure trigger.
            var rememberedRemeasure3 = composer.rememberedValue()
            if (rememberedRemeasure3 === Composer.Empty) {
                rememberedRemeasure3 = SnapshotStateKt.mutableStateOf(Unit, SnapshotStateKt.neverEqualPolicy())
                composer.updateRememberedValue(rememberedRemeasure3)
            }
            val remeasureState3 = rememberedRemeasure3 as MutableState<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The same rebuild rule as the other children, evaluated against the bottom bar's
            // measurer.
            val policyInvalid3 = composer.changedInstance(measurer3) or composer.changed(257)
            var rememberedPolicy3 = composer.rememberedValue()
            if (policyInvalid3 || rememberedPolicy3 === Composer.Empty) {
                rememberedPolicy3 = FillInTheBlankConstraintLayoutPolicy12(
                    remeasureState3,
                    measurer3,
                    constraintSet3,
                    257,
                    contentChanged3
                ) as MeasurePolicy
                composer.updateRememberedValue(rememberedPolicy3)
            }
            val measurePolicy3 = rememberedPolicy3 as MeasurePolicy
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
            var rememberedCallback3 = composer.rememberedValue()
            // Stored once with no keys, and bound to the bottom bar's flag and constraint set.
            if (rememberedCallback3 === Composer.Empty) {
                rememberedCallback3 = FillInTheBlankConstraintLayoutCallback13(contentChanged3, constraintSet3) as Function0<*>
                composer.updateRememberedValue(rememberedCallback3)
            }
            val contentCallback3 = rememberedCallback3 as Function0<*>
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
            val measurerChanged3 = composer.changedInstance(measurer3)
            var rememberedSemantics3 = composer.rememberedValue()
            if (measurerChanged3 || rememberedSemantics3 === Composer.Empty) {
                rememberedSemantics3 = FillInTheBlankConstraintLayoutMeasure14(measurer3) as Function1<*, *>
                composer.updateRememberedValue(rememberedSemantics3)
            }
            @Suppress("UNCHECKED_CAST")
            val measureSemantics3 = rememberedSemantics3 as Function1<SemanticsPropertyReceiver, Unit>
            ComposerKt.sourceInformationMarkerEnd(composer)
            // The bottom bar's content lambda gets the navigation controller, the view model, the
            // selected card number, the shuffled question list, the played-audio flag and the
            // mSize flag. It also gets the shared selection, correctness, text-part and media
            // states that the question content uses.
            LayoutKt.MultiMeasureLayout(
                SemanticsModifierKt.`semantics$default`(bottomBarModifier, false, measureSemantics3, 1, null),
                ComposableLambdaKt.rememberComposableLambda(
                    1200550679,
                    true,
                    FillInTheBlankConstraintLayoutContent15(
                        remeasureState3,
                        bottomBarScope,
                        contentCallback3,
                        mSize,
                        selectedCardNumber,
                        fillInTheBlanks,
                        questionViewModel,
                        isAudioPlayingDelegate,
                        isCorrectCardSelected,
                        navController,
                        modifiedTextParts,
                        isSelectionLocked,
                        hasPlayedAudio,
                        context,
                        mDefaultColor,
                        shuffledQuestions,
                        isLargeScreen,
                        mediaPlayerDelegate
                    ),
                    composer,
                    54
                ) as Function2<*, *, *>,
                measurePolicy3,
                composer,
                48,
                0
            )
            // Closes the bottom bar's layout group.
            composer.endReplaceGroup()
            // Closes the outer replace group opened right after reset, which wraps all four
            // children.
            composer.endReplaceGroup()

            // Applies the collected constraints once composition has been committed
            ComposerKt.sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The side effect lambda is rebuilt only when the outer scope or the channel instance
            // changes. The start and end states are captured but are not part of the key, so the
            // stored lambda keeps whichever state instances it was built with.
            val effectInputsChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            val effectScope: ConstraintLayoutScope = scope
            val startState: MutableState<*> = start
            val endState: MutableState<*> = end
            val effectChannel: Channel<*> = channel
            var rememberedSideEffect = composer.rememberedValue()
            if (effectInputsChanged || rememberedSideEffect === Composer.Empty) {
                // The lambda receives the outer scope after every child has registered its
                // constraints through constrainAs in this pass, together with the start and end
                // states and the channel.
                rememberedSideEffect = FillInTheBlankConstraintLayoutSideEffect1(
                    effectScope,
                    startState,
                    endState,
                    effectChannel
                ) as Function0<*>
                composer.updateRememberedValue(rememberedSideEffect)
            }
            @Suppress("UNCHECKED_CAST")
            val sideEffect = rememberedSideEffect as Function0<Unit>
            ComposerKt.sourceInformationMarkerEnd(composer)
            // SideEffect runs the lambda after each composition of this body is applied, and never
            // during composition. It must stay after the four children so the scope it reads holds
            // this pass's constraints.
            EffectsKt.SideEffect(sideEffect, composer, 0)
            // Ends the trace started at the top of the body, under the same in-progress check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
