package com.meltalio.drawyourdoodlecore

import Screen.DrawPadsScreenClassifier
import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsets_androidKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.meltalio.drawpadscore.R
import kotlin.jvm.internal.Lambda

/**
 * Content of the end screen's ConstraintLayout: the end page image with the "well done" text,
 * the column of action buttons and the sliding dialog.
 */
@Suppress("UNCHECKED_CAST")
class DrawYourDoodleEndScreenConstraintContent5(
    private val contentTracker: MutableState<Unit>,
    private val layoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val hasQuiz: Boolean,
    private val readAgain: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<String>,
    private val isFoldableDelegate: State<Boolean>,
    private val onUserSelect: (Int, Boolean) -> Unit,
    private val lottieCompositions: List<LottieComposition>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val showDialogDelegate: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: DrawPadsScreenClassifier,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Runs one composition pass of the layout's content. The composer and the changed bit mask
     * come from the enclosing layout. Apart from the two state delegates handed to helper
     * functions and the values Compose remembers across passes, all inputs are constructor fields,
     * so a new instance is needed for new flags, labels or callbacks. The method returns nothing;
     * its output is the tree of nodes and remembered slots it records through the composer.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Attaches a source-location string to the current group for Compose tooling such as the
        // layout inspector. It does not affect measurement, drawing or recomposition. The same
        // kind of call appears before every nested layout and remember block below.
        sourceInformation(
            composer,
            "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8"
        )
        // The low two bits of changed equal to 2 mean the caller reported nothing this body
        // depends on as changed. If the composer is also skipping, the whole group is reused as it
        // stands. For example, changed = 2 with skipping true jumps to the group end, while
        // changed = 0 or 1 recomposes everything below.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing costs something only while a trace is being recorded. Every traceEventStart
            // here must be matched by the traceEventEnd at the bottom of this branch, or the trace
            // sections become unbalanced.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // The tracker is a state shared with the enclosing layout's measuring code, and this
            // write records that the content has been composed again. The nested layouts below
            // create their own trackers with neverEqualPolicy, so under that policy a write of the
            // same Unit value still counts as a change for anything that reads it.
            contentTracker.value = Unit
            // Compared after the content is laid out to detect changed helpers
            val helpersHashCode = layoutScope.helpersHashCode
            // Clearing the scope makes the references and guidelines below get the same
            // identities, in the same order, on every pass, and it restarts the helper hash.
            // Because the old hash was captured first, the comparison at the end shows whether
            // this pass built different helpers from the previous one.
            layoutScope.reset()
            val scope = layoutScope
            composer.startReplaceGroup(-1535189745)
            // The three references are taken by position: the first goes to the image row, the
            // second to the button column and the third to the dialog. If they are reordered or
            // removed, the matching constrainAs calls attach the constraints to the wrong child.
            val references = scope.createRefs()
            val createRefFor: ConstrainedLayoutReference = references.component1()
            val createRefFor1: ConstrainedLayoutReference = references.component2()
            val createRefFor2: ConstrainedLayoutReference = references.component3()
            // A vertical guideline at a fraction of the layout width, measured from the start
            // edge. On a layout 1000 px wide, a large screen puts it at 700 px and any other
            // screen at 600 px. The ConstraintLayout scope feeds guideline creation into
            // helpersHashCode, so a change of isLargeScreen between passes is one case the check
            // at the end picks up.
            val createGuidelineFromStart: ConstraintLayoutBaseScope.VerticalAnchor =
                scope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
            // A horizontal guideline at 60 percent of the layout height. On an 800 px tall layout
            // it sits at 480 px. Both guidelines and isPortrait go to the image and button
            // constraint blocks.
            val createGuidelineFromTop: ConstraintLayoutBaseScope.HorizontalAnchor = scope.createGuidelineFromTop(0.6f)
            // The font family is built from the bundled font resource on every pass that is not
            // skipped, and it is used only for the headline text inside the image box.
            val fontFamily: FontFamily = FontFamily(Font(R.font.va_grounded_bt))
            val fillMaxSizeModifier: Modifier = Modifier.fillMaxSize()
            // The replace group gives the remembered image constraints a slot of their own. The
            // same key reappears for the button constraints further down, and Compose tells the
            // two apart by their position in the composition, so their order must not be swapped.
            composer.startReplaceGroup(-1746271574)
            // A plain or is used instead of || so that all three changed calls run on every pass.
            // Each call reads and updates its own slot, so a short-circuit would skip slots and
            // misalign every remembered value after it.
            val imageConstraintsChanged = composer.changed(isPortrait) or composer.changed(createGuidelineFromTop) or
                composer.changed(createGuidelineFromStart)
            var rememberedImageConstraints = composer.rememberedValue()
            // Composer.Empty marks a slot that has never been written, which is the case on the
            // first pass. The constraint block is rebuilt then, and again whenever orientation or
            // either guideline differs from the values stored last time.
            if (imageConstraintsChanged || rememberedImageConstraints === Composer.Empty) {
                rememberedImageConstraints = DrawYourDoodleEndScreenLambda5_1_1(
                    isPortrait, createGuidelineFromTop, createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedImageConstraints)
            }
            // The slot holds an untyped value. The cast brings back the receiver-lambda type that
            // constrainAs expects, which holds because only that block is ever stored in this
            // slot.
            val imageConstraints = rememberedImageConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // The constraint is applied before the system-bar inset padding. The row therefore
            // takes the box that the constraints give it and keeps its content out of status and
            // navigation bar areas inside that box.
            val windowInsetsPadding: Modifier =
                with(scope) { fillMaxSizeModifier.constrainAs(createRefFor, imageConstraints) }
                    .windowInsetsPadding(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composer, 6))
            // Markers open tooling groups that must be closed in reverse order. The Row, Layout
            // and node markers opened here are closed by the run of marker ends after the headline
            // text.
            sourceInformationMarkerStart(
                composer,
                693286680,
                "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo"
            )
            // A start-arranged, top-aligned row policy. The row's only child is the full-width box
            // below, so the arrangement affects little beyond where that box sits.
            val rowMeasurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            // The composite key hash identifies this position in the composition. It is stored on
            // the node so that saved state for the node can be found again after recreation.
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            // Resolves any composed modifiers in the chain against the current composer and its
            // composition locals, so the node gets a finished modifier.
            val root = composer.materializeModifier(windowInsetsPadding)
            val constructor = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            // A reusable node is created when the composer is inserting new content. Otherwise the
            // existing node at this position is reused and only changed properties are applied.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The updater writes each property to the node only when the node is new or the value
            // differs from the one last stored. Unchanged policies and locals therefore cost no
            // work on the node.
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            rowUpdater.set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash follows the same rule by hand: it is compared with the remembered value
            // and applied only on insertion or change.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                composer.updateRememberedValue(currentCompositeKeyHash)
                composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is set after the measure policy and the locals, matching the order used
            // for every node in this method.
            rowUpdater.set(root, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            val rowScopeInstance: RowScope = RowScopeInstance
            // A full-width box clipped to a rounded shape with a zero radius, so the clip has
            // square corners. Padding is 30 dp on large screens and 5 dp on others, and it sets
            // the gap between the row edge and the image.
            val boxModifier: Modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dp(0f)))
                .padding(if (isLargeScreen) Dp(30f) else Dp(5f))
            val alignment: Alignment = Alignment.Center
            sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
            // A center-aligned box policy that does not pass minimum constraints to its children.
            // Both the image and the headline are stacked at the box centre unless their own
            // modifiers say otherwise.
            val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            // The box repeats the node set-up used for the row: position key hash, composition
            // locals and resolved modifier, followed by node creation or reuse.
            val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
            val modifier2 = composer.materializeModifier(boxModifier)
            val constructor2 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            // Same property update as for the row. The box gets its own measure policy, locals,
            // key hash and modifier.
            val boxUpdater = Updater<ComposeUiNode>(composer)
            boxUpdater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            boxUpdater.set(currentCompositionLocalMap2, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash2 = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
                composer.updateRememberedValue(currentCompositeKeyHash2)
                composer.apply(currentCompositeKeyHash2, setCompositeKeyHash2)
            }
            boxUpdater.set(modifier2, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
            val boxScopeInstance: BoxScope = BoxScopeInstance
            // Draws the end page drawable filling the box, inset by 14 dp on large screens and 6
            // dp otherwise, and clipped to its bounds. ContentScale.Fit keeps the image's aspect
            // ratio while fitting it whole inside those bounds, so letterboxing can appear on
            // either axis. The image has no content description.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(R.drawable.endpage, composer, 0),
                null,
                Modifier
                    .fillMaxSize()
                    .padding(if (isLargeScreen) Dp(14f) else Dp(6f))
                    .clipToBounds(),
                null,
                ContentScale.Fit,
                0f,
                null,
                composer,
                24624,
                104
            )
            // The builder lambda calls stringResource, which is composable, so the whole string
            // build is wrapped in a replace group. This keeps its slots grouped as a unit across
            // passes.
            composer.startReplaceGroup(298574578)
            val annotatedString2: AnnotatedString = buildAnnotatedString {
                composer.startReplaceGroup(298576133)
                // The headline is bold at 60 sp on large screens and 32 sp otherwise. The colour
                // and font family come from the Text call below rather than from this span.
                val spanStyle = SpanStyle(
                    fontSize = (if (isLargeScreen) 60 else 32).sp,
                    fontWeight = FontWeight.Bold
                )
                // pushStyle returns an index that pop must receive. The finally block closes the
                // span even if the append throws, so the span never stays open over text appended
                // later.
                val pushStyle: Int = this.pushStyle(spanStyle)
                try {
                    this.append(StringResources_androidKt.stringResource(R.string.well_done, composer, 0))
                } finally {
                    this.pop(pushStyle)
                }
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            // The text colour is read from a colour resource on every pass, so it follows the
            // resource set chosen for the current configuration.
            val colorResource = ColorResources_androidKt.colorResource(R.color.start_And_End_Text_Color, composer, 0)
            // Draws the headline on top of the image, aligned to the box centre, with 16 dp
            // padding on large screens and 8 dp otherwise, centred text and the bundled font
            // family. Because it comes after the image in the box, it is drawn above it.
            TextKt.Text(
                annotatedString2,
                with(boxScopeInstance) { Modifier.align(Alignment.Center) }
                    .padding(if (isLargeScreen) Dp(16f) else Dp(8f)),
                colorResource,
                0L,
                null,
                null,
                fontFamily,
                0L,
                null,
                TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                null,
                composer,
                0,
                0,
                261560
            )
            // Unwinds the opened scopes in reverse order: the Box content marker, the Box node,
            // the Box node and Layout markers and the Box marker, then the Row content marker, the
            // Row node and the Row node, Layout and Row markers. Adding or removing a start above
            // without a matching end here corrupts the composer's group tracking.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // The button column starts from a bare modifier, so the constraint is the first
            // element of its chain.
            val columnBaseModifier: Modifier = Modifier
            composer.startReplaceGroup(-1746271574)
            // The same three inputs as the image constraints are read again, with a plain or so
            // that all three slots are visited on every pass.
            val buttonsConstraintsChanged = composer.changed(isPortrait) or composer.changed(createGuidelineFromTop) or
                composer.changed(createGuidelineFromStart)
            var rememberedButtonsConstraints = composer.rememberedValue()
            if (buttonsConstraintsChanged || rememberedButtonsConstraints === Composer.Empty) {
                // Rebuilt on the first pass or when orientation or a guideline changes. It decides
                // where the button column sits relative to the two guidelines and receives the
                // same values as the image block.
                rememberedButtonsConstraints = DrawYourDoodleEndScreenLambda5_1_3(
                    isPortrait, createGuidelineFromTop, createGuidelineFromStart
                )
                composer.updateRememberedValue(rememberedButtonsConstraints)
            }
            val buttonsConstraints = rememberedButtonsConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Order matters: the column first takes its constrained box, then insets its content
            // horizontally by 32 dp on large screens or 16 dp otherwise, fills what is left and
            // finally avoids the system bars. On a small screen each side loses 16 dp before the
            // inset padding is applied.
            val windowInsetsPadding2: Modifier =
                with(scope) { columnBaseModifier.constrainAs(createRefFor1, buttonsConstraints) }
                    .padding(horizontal = if (isLargeScreen) Dp(32f) else Dp(16f))
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composer, 6))
            sourceInformationMarkerStart(
                composer,
                -483455358,
                "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
            )
            // The outer column centres its single child on both axes. The orientation branches
            // below each build one inner column, which is that child.
            val columnMeasurePolicy: MeasurePolicy =
                ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val currentCompositeKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
            val modifier3 = composer.materializeModifier(windowInsetsPadding2)
            val constructor3 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor3)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer)
            columnUpdater.set(columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            columnUpdater.set(currentCompositionLocalMap3, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash3 = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash3) {
                composer.updateRememberedValue(currentCompositeKeyHash3)
                composer.apply(currentCompositeKeyHash3, setCompositeKeyHash3)
            }
            columnUpdater.set(modifier3, ComposeUiNode.SetModifier)
            // The orientation branches open replace groups with different keys. When isPortrait
            // flips, the old subtree and all of its remembered measurers and scopes are dropped
            // and the other branch is built fresh, rather than slots being reused across layouts.
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            val columnScopeInstance: ColumnScope = ColumnScopeInstance
            if (isPortrait) {
                composer.startReplaceGroup(-1345470519)
                // In portrait the inner column only fills the width. Its height comes from the
                // outer column's constraints, and SpaceEvenly together with the weights below
                // shares that height among the spacers and buttons.
                val buttonsModifier: Modifier = Modifier.fillMaxWidth()
                val spaceEvenly: Arrangement.Vertical = Arrangement.SpaceEvenly
                val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
                sourceInformationMarkerStart(
                    composer,
                    -483455358,
                    "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
                )
                val buttonsMeasurePolicy: MeasurePolicy =
                    ColumnKt.columnMeasurePolicy(spaceEvenly, centerHorizontally, composer, 54)
                sourceInformationMarkerStart(
                    composer,
                    -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
                )
                val currentCompositeKeyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                val modifier4 = composer.materializeModifier(buttonsModifier)
                val constructor4 = ComposeUiNode.Constructor
                sourceInformationMarkerStart(
                    composer,
                    -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
                )
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor4)
                } else {
                    composer.useNode()
                }
                val buttonsUpdater = Updater<ComposeUiNode>(composer)
                buttonsUpdater.set(buttonsMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                buttonsUpdater.set(currentCompositionLocalMap4, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash4 = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash4) {
                    composer.updateRememberedValue(currentCompositeKeyHash4)
                    composer.apply(currentCompositeKeyHash4, setCompositeKeyHash4)
                }
                buttonsUpdater.set(modifier4, ComposeUiNode.SetModifier)
                sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
                val columnScopeInstance2: ColumnScope = ColumnScopeInstance
                // Play activity button
                val playPosition: Int? = getVisibleButtonPosition(visibleButtons, playActivitys)
                composer.startReplaceGroup(1390630773)
                // The spacer above the buttons appears only when there is neither a quiz nor a
                // read again button, which leaves just play and all done. Its height is 40 dp on a
                // foldable, otherwise 120 dp on large screens and 70 dp on others. With a 600 dp
                // tall column on a small screen, the two 70 dp spacers leave 460 dp, split 230 dp
                // to each weighted button.
                if (!hasQuiz && !readAgain) {
                    SpacerKt.Spacer(
                        Modifier.height(
                            if (isFoldableState(isFoldableDelegate)) Dp(40f) else if (isLargeScreen) Dp(120f) else Dp(70f)
                        ),
                        composer,
                        0
                    )
                }
                // The replace group around the spacer lets the spacer be inserted or removed when
                // the flags change, without shifting the slots of the play button that follows.
                composer.endReplaceGroup()
                // Weight 1 gives every button the same share of the column height left over after
                // the unweighted spacers are measured. Each extra optional button therefore
                // shrinks the others.
                val playModifier: Modifier = with(columnScopeInstance2) { Modifier.weight(1.0f) }.fillMaxWidth()
                // Opens the group for the play button's nested constraint layout, which is closed
                // after the MultiMeasureLayout call. Every nested button layout uses this key, and
                // they are told apart by position.
                composer.startReplaceGroup(-1003410150)
                sourceInformation(
                    composer,
                    "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8"
                )
                // An empty group that carries only source information. It holds no slots, but it
                // must stay paired with its end so that the groups after it keep their positions.
                composer.startReplaceGroup(212064437)
                sourceInformation(
                    composer,
                    "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441"
                )
                composer.endReplaceGroup()
                // The density is read from the composition local here. It is used only when the
                // measurer is first created in the slot below.
                val playLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val playDensity: Density = composer.consume(playLocalDensity)
                sourceInformationMarkerEnd(composer)
                // The measurer is created once, on the first pass of this slot, from the density
                // read above. Later passes reuse it, and it keeps its identity for as long as the
                // play button stays in the composition.
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedMeasurer = composer.rememberedValue()
                if (playRememberedMeasurer === Composer.Empty) {
                    playRememberedMeasurer = Measurer(playDensity)
                    composer.updateRememberedValue(playRememberedMeasurer)
                }
                val playMeasurer = playRememberedMeasurer as Measurer
                sourceInformationMarkerEnd(composer)
                // The play button gets its own constraint scope, separate from the outer
                // layoutScope, so references it creates cannot collide with the image, column or
                // dialog references.
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedScope = composer.rememberedValue()
                if (playRememberedScope === Composer.Empty) {
                    playRememberedScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(playRememberedScope)
                }
                val playLayoutScope = playRememberedScope as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                // A boolean state starting at false. It is shared between this button's measure
                // policy and its helper callback, so that the callback can ask for a new measure.
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedRemeasure = composer.rememberedValue()
                if (playRememberedRemeasure === Composer.Empty) {
                    playRememberedRemeasure = mutableStateOf(false)
                    composer.updateRememberedValue(playRememberedRemeasure)
                }
                val playRemeasureRequester = playRememberedRemeasure as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                // The constraint set wraps this button's scope, so constraints declared in the
                // content through that scope are what the measure policy resolves.
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedConstraintSet = composer.rememberedValue()
                if (playRememberedConstraintSet === Composer.Empty) {
                    playRememberedConstraintSet = ConstraintSetForInlineDsl(playLayoutScope)
                    composer.updateRememberedValue(playRememberedConstraintSet)
                }
                val playConstraintSet = playRememberedConstraintSet as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                // neverEqualPolicy makes every write of Unit count as a change even though the
                // value is the same. The content writes it on each pass, which gives the measure
                // policy a signal that the content ran again.
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedContentTracker = composer.rememberedValue()
                if (playRememberedContentTracker === Composer.Empty) {
                    playRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(playRememberedContentTracker)
                }
                val playContentTracker = playRememberedContentTracker as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The policy is rebuilt on the first pass or when the measurer instance differs.
                // The constant 257 is both checked with changed and passed to the policy, so the
                // two have to stay equal.
                val playPolicyChanged = composer.changedInstance(playMeasurer) or composer.changed(257)
                var playRememberedPolicy = composer.rememberedValue()
                if (playPolicyChanged || playRememberedPolicy === Composer.Empty) {
                    playRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_35(
                        playContentTracker,
                        playMeasurer,
                        playConstraintSet,
                        257,
                        playRemeasureRequester
                    )
                    composer.updateRememberedValue(playRememberedPolicy)
                }
                val playMeasurePolicy = playRememberedPolicy as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The helper callback is remembered once and closes over the remeasure state and
                // the constraint set. It goes to the content lambda, the same role the outer
                // onHelpersChanged plays for this class.
                var playRememberedOnHelpersChanged = composer.rememberedValue()
                if (playRememberedOnHelpersChanged === Composer.Empty) {
                    playRememberedOnHelpersChanged = DrawYourDoodleEndScreenLambda5_35_3(playRemeasureRequester, playConstraintSet)
                    composer.updateRememberedValue(playRememberedOnHelpersChanged)
                }
                val playOnHelpersChanged = playRememberedOnHelpersChanged as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The semantics block is built from the measurer and rebuilt only when the
                // measurer instance changes. It is added to the button's modifier below.
                val playMeasurerChanged = composer.changedInstance(playMeasurer)
                var playRememberedSemantics = composer.rememberedValue()
                if (playMeasurerChanged || playRememberedSemantics === Composer.Empty) {
                    playRememberedSemantics = DrawYourDoodleEndScreenLambda5_35_4(playMeasurer)
                    composer.updateRememberedValue(playRememberedSemantics)
                }
                val playSemantics = playRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                // Hosts the play button as a multi-measure layout: the weighted, full-width
                // modifier with semantics, a remembered content lambda holding the tracker, scope,
                // callback, selection handler, size flag, position, animations, coin count and
                // visible animation index, and the remembered policy. The content lambda is
                // remembered under a fixed key, and it is updated when these arguments change
                // without being replaced.
                LayoutKt.MultiMeasureLayout(
                    playModifier.semantics(properties = playSemantics),
                    ComposableLambdaKt.rememberComposableLambda(
                        1200550679,
                        true,
                        DrawYourDoodleEndScreenContent5_35(
                            playContentTracker,
                            playLayoutScope,
                            playOnHelpersChanged,
                            onUserSelect,
                            isLargeScreen,
                            playPosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexDelegate
                        ),
                        composer,
                        54
                    ),
                    playMeasurePolicy,
                    composer,
                    48,
                    0
                )
                // Closes the play button's group. Every nested button layout opens and closes
                // exactly one group with this key.
                composer.endReplaceGroup()
                // Read again button
                composer.startReplaceGroup(1390720505)
                // The read again button is composed only when readAgain is true. Its replace group
                // means that turning the flag off drops this button's measurer, scope, state and
                // policy, and turning it on later creates fresh ones.
                if (readAgain) {
                    // The position is looked up by the read again label, with the same nullable
                    // result as for the play button.
                    val readAgainPosition: Int? = getVisibleButtonPosition(visibleButtons, readAgains)
                    // Same weight and width as the play button, so in portrait with read again
                    // present and no quiz the column height is split evenly among three buttons,
                    // with no spacers.
                    val readAgainModifier: Modifier = with(columnScopeInstance2) { Modifier.weight(1.0f) }.fillMaxWidth()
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
                    val readAgainLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    // Each button reads density and builds its own measurer. No measurer, scope or
                    // state is shared between buttons; only the constructor callbacks and data are
                    // common to all of them.
                    val readAgainDensity: Density = composer.consume(readAgainLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedMeasurer = composer.rememberedValue()
                    if (readAgainRememberedMeasurer === Composer.Empty) {
                        readAgainRememberedMeasurer = Measurer(readAgainDensity)
                        composer.updateRememberedValue(readAgainRememberedMeasurer)
                    }
                    val readAgainMeasurer = readAgainRememberedMeasurer as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedScope = composer.rememberedValue()
                    if (readAgainRememberedScope === Composer.Empty) {
                        readAgainRememberedScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(readAgainRememberedScope)
                    }
                    val readAgainLayoutScope = readAgainRememberedScope as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // This button's own remeasure state, kept separate from the play button's, so
                    // a helper change here remeasures only this nested layout.
                    var readAgainRememberedRemeasure = composer.rememberedValue()
                    if (readAgainRememberedRemeasure === Composer.Empty) {
                        readAgainRememberedRemeasure = mutableStateOf(false)
                        composer.updateRememberedValue(readAgainRememberedRemeasure)
                    }
                    val readAgainRemeasureRequester = readAgainRememberedRemeasure as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedConstraintSet = composer.rememberedValue()
                    if (readAgainRememberedConstraintSet === Composer.Empty) {
                        readAgainRememberedConstraintSet = ConstraintSetForInlineDsl(readAgainLayoutScope)
                        composer.updateRememberedValue(readAgainRememberedConstraintSet)
                    }
                    val readAgainConstraintSet = readAgainRememberedConstraintSet as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedContentTracker = composer.rememberedValue()
                    if (readAgainRememberedContentTracker === Composer.Empty) {
                        readAgainRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(readAgainRememberedContentTracker)
                    }
                    val readAgainContentTracker = readAgainRememberedContentTracker as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // Same rebuild rule as the play policy: a new policy only on the first pass or
                    // when the measurer instance changes, with the same constant passed in.
                    val readAgainPolicyChanged = composer.changedInstance(readAgainMeasurer) or composer.changed(257)
                    var readAgainRememberedPolicy = composer.rememberedValue()
                    if (readAgainPolicyChanged || readAgainRememberedPolicy === Composer.Empty) {
                        readAgainRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_35_7(
                            readAgainContentTracker,
                            readAgainMeasurer,
                            readAgainConstraintSet,
                            257,
                            readAgainRemeasureRequester
                        )
                        composer.updateRememberedValue(readAgainRememberedPolicy)
                    }
                    val readAgainMeasurePolicy = readAgainRememberedPolicy as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedOnHelpersChanged = composer.rememberedValue()
                    if (readAgainRememberedOnHelpersChanged === Composer.Empty) {
                        // The read again helper callback is bound to this button's remeasure state
                        // and constraint set only.
                        readAgainRememberedOnHelpersChanged =
                            DrawYourDoodleEndScreenLambda5_35_8(readAgainRemeasureRequester, readAgainConstraintSet)
                        composer.updateRememberedValue(readAgainRememberedOnHelpersChanged)
                    }
                    val readAgainOnHelpersChanged = readAgainRememberedOnHelpersChanged as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val readAgainMeasurerChanged = composer.changedInstance(readAgainMeasurer)
                    var readAgainRememberedSemantics = composer.rememberedValue()
                    if (readAgainMeasurerChanged || readAgainRememberedSemantics === Composer.Empty) {
                        readAgainRememberedSemantics = DrawYourDoodleEndScreenLambda5_35_9(readAgainMeasurer)
                        composer.updateRememberedValue(readAgainRememberedSemantics)
                    }
                    val readAgainSemantics = readAgainRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Hosts the read again button with its own remembered state bundle. It
                    // receives the shared selection handler, so the handler must tell buttons
                    // apart by the position it gets, not by which layout calls it.
                    LayoutKt.MultiMeasureLayout(
                        readAgainModifier.semantics(properties = readAgainSemantics),
                        ComposableLambdaKt.rememberComposableLambda(
                            1200550679,
                            true,
                            DrawYourDoodleEndScreenContent5_35_10(
                                readAgainContentTracker,
                                readAgainLayoutScope,
                                readAgainOnHelpersChanged,
                                onUserSelect,
                                isLargeScreen,
                                readAgainPosition,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndexDelegate
                            ),
                            composer,
                            54
                        ),
                        readAgainMeasurePolicy,
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // All done button
                val allDonePosition: Int? = getVisibleButtonPosition(visibleButtons, allDones)
                val allDoneModifier: Modifier = with(columnScopeInstance2) { Modifier.weight(1.0f) }.fillMaxWidth()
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
                val allDoneLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val allDoneDensity: Density = composer.consume(allDoneLocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedMeasurer = composer.rememberedValue()
                if (allDoneRememberedMeasurer === Composer.Empty) {
                    // The all done measurer follows the same first-pass-only creation rule as the
                    // others, keyed to this position in the composition.
                    allDoneRememberedMeasurer = Measurer(allDoneDensity)
                    composer.updateRememberedValue(allDoneRememberedMeasurer)
                }
                val allDoneMeasurer = allDoneRememberedMeasurer as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedScope = composer.rememberedValue()
                if (allDoneRememberedScope === Composer.Empty) {
                    allDoneRememberedScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(allDoneRememberedScope)
                }
                val allDoneLayoutScope = allDoneRememberedScope as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedRemeasure = composer.rememberedValue()
                if (allDoneRememberedRemeasure === Composer.Empty) {
                    allDoneRememberedRemeasure = mutableStateOf(false)
                    composer.updateRememberedValue(allDoneRememberedRemeasure)
                }
                val allDoneRemeasureRequester = allDoneRememberedRemeasure as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedConstraintSet = composer.rememberedValue()
                if (allDoneRememberedConstraintSet === Composer.Empty) {
                    allDoneRememberedConstraintSet = ConstraintSetForInlineDsl(allDoneLayoutScope)
                    composer.updateRememberedValue(allDoneRememberedConstraintSet)
                }
                val allDoneConstraintSet = allDoneRememberedConstraintSet as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedContentTracker = composer.rememberedValue()
                if (allDoneRememberedContentTracker === Composer.Empty) {
                    allDoneRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(allDoneRememberedContentTracker)
                }
                val allDoneContentTracker = allDoneRememberedContentTracker as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Policy rebuild follows the measurer identity and the shared constant, as for the
                // other buttons.
                val allDonePolicyChanged = composer.changedInstance(allDoneMeasurer) or composer.changed(257)
                var allDoneRememberedPolicy = composer.rememberedValue()
                if (allDonePolicyChanged || allDoneRememberedPolicy === Composer.Empty) {
                    allDoneRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_35_12(
                        allDoneContentTracker,
                        allDoneMeasurer,
                        allDoneConstraintSet,
                        257,
                        allDoneRemeasureRequester
                    )
                    composer.updateRememberedValue(allDoneRememberedPolicy)
                }
                val allDoneMeasurePolicy = allDoneRememberedPolicy as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedOnHelpersChanged = composer.rememberedValue()
                if (allDoneRememberedOnHelpersChanged === Composer.Empty) {
                    allDoneRememberedOnHelpersChanged =
                        DrawYourDoodleEndScreenLambda5_35_13(allDoneRemeasureRequester, allDoneConstraintSet)
                    composer.updateRememberedValue(allDoneRememberedOnHelpersChanged)
                }
                val allDoneOnHelpersChanged = allDoneRememberedOnHelpersChanged as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                val allDoneMeasurerChanged = composer.changedInstance(allDoneMeasurer)
                var allDoneRememberedSemantics = composer.rememberedValue()
                if (allDoneMeasurerChanged || allDoneRememberedSemantics === Composer.Empty) {
                    allDoneRememberedSemantics = DrawYourDoodleEndScreenLambda5_35_14(allDoneMeasurer)
                    composer.updateRememberedValue(allDoneRememberedSemantics)
                }
                val allDoneSemantics = allDoneRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                // Hosts the all done button. When neither optional button is shown, this and the
                // play button are the only weighted children in the column.
                LayoutKt.MultiMeasureLayout(
                    allDoneModifier.semantics(properties = allDoneSemantics),
                    ComposableLambdaKt.rememberComposableLambda(
                        1200550679,
                        true,
                        DrawYourDoodleEndScreenContent5_35_15(
                            allDoneContentTracker,
                            allDoneLayoutScope,
                            allDoneOnHelpersChanged,
                            onUserSelect,
                            isLargeScreen,
                            allDonePosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexDelegate
                        ),
                        composer,
                        54
                    ),
                    allDoneMeasurePolicy,
                    composer,
                    48,
                    0
                )
                composer.endReplaceGroup()
                composer.startReplaceGroup(1390902805)
                // The spacer below the buttons mirrors the one above and follows the same rule, so
                // play and all done stay centred between equal gaps. With a quiz or read again
                // button present, both spacers disappear.
                if (!hasQuiz && !readAgain) {
                    SpacerKt.Spacer(
                        Modifier.height(
                            if (isFoldableState(isFoldableDelegate)) Dp(40f) else if (isLargeScreen) Dp(120f) else Dp(70f)
                        ),
                        composer,
                        0
                    )
                }
                composer.endReplaceGroup()
                // Quiz again button
                composer.startReplaceGroup(1390911225)
                // The quiz button is composed only when hasQuiz is true and sits after all done.
                // With both optional flags set, the order is play, read again, all done, quiz, and
                // each takes a quarter of the free height.
                if (hasQuiz) {
                    // The quiz position is looked up by its own label from the same list of
                    // visible buttons.
                    val quizPosition: Int? = getVisibleButtonPosition(visibleButtons, quizAgains)
                    val quizModifier: Modifier = with(columnScopeInstance2) { Modifier.weight(1.0f) }.fillMaxWidth()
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
                    val quizLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val quizDensity: Density = composer.consume(quizLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedMeasurer = composer.rememberedValue()
                    if (quizRememberedMeasurer === Composer.Empty) {
                        quizRememberedMeasurer = Measurer(quizDensity)
                        composer.updateRememberedValue(quizRememberedMeasurer)
                    }
                    val quizMeasurer = quizRememberedMeasurer as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedScope = composer.rememberedValue()
                    if (quizRememberedScope === Composer.Empty) {
                        quizRememberedScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(quizRememberedScope)
                    }
                    val quizLayoutScope = quizRememberedScope as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedRemeasure = composer.rememberedValue()
                    if (quizRememberedRemeasure === Composer.Empty) {
                        quizRememberedRemeasure = mutableStateOf(false)
                        composer.updateRememberedValue(quizRememberedRemeasure)
                    }
                    val quizRemeasureRequester = quizRememberedRemeasure as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedConstraintSet = composer.rememberedValue()
                    if (quizRememberedConstraintSet === Composer.Empty) {
                        quizRememberedConstraintSet = ConstraintSetForInlineDsl(quizLayoutScope)
                        composer.updateRememberedValue(quizRememberedConstraintSet)
                    }
                    val quizConstraintSet = quizRememberedConstraintSet as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedContentTracker = composer.rememberedValue()
                    if (quizRememberedContentTracker === Composer.Empty) {
                        quizRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(quizRememberedContentTracker)
                    }
                    val quizContentTracker = quizRememberedContentTracker as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // Same rebuild rule as every other button policy: the measurer's identity plus
                    // the shared constant.
                    val quizPolicyChanged = composer.changedInstance(quizMeasurer) or composer.changed(257)
                    var quizRememberedPolicy = composer.rememberedValue()
                    if (quizPolicyChanged || quizRememberedPolicy === Composer.Empty) {
                        quizRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_35_17(
                            quizContentTracker,
                            quizMeasurer,
                            quizConstraintSet,
                            257,
                            quizRemeasureRequester
                        )
                        composer.updateRememberedValue(quizRememberedPolicy)
                    }
                    val quizMeasurePolicy = quizRememberedPolicy as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedOnHelpersChanged = composer.rememberedValue()
                    if (quizRememberedOnHelpersChanged === Composer.Empty) {
                        quizRememberedOnHelpersChanged = DrawYourDoodleEndScreenLambda5_35_18(quizRemeasureRequester, quizConstraintSet)
                        composer.updateRememberedValue(quizRememberedOnHelpersChanged)
                    }
                    val quizOnHelpersChanged = quizRememberedOnHelpersChanged as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val quizMeasurerChanged = composer.changedInstance(quizMeasurer)
                    var quizRememberedSemantics = composer.rememberedValue()
                    if (quizMeasurerChanged || quizRememberedSemantics === Composer.Empty) {
                        quizRememberedSemantics = DrawYourDoodleEndScreenLambda5_35_19(quizMeasurer)
                        composer.updateRememberedValue(quizRememberedSemantics)
                    }
                    val quizSemantics = quizRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Hosts the quiz button. Its content lambda gets the same shared data as the
                    // other buttons and differs only in its state bundle and position.
                    LayoutKt.MultiMeasureLayout(
                        quizModifier.semantics(properties = quizSemantics),
                        ComposableLambdaKt.rememberComposableLambda(
                            1200550679,
                            true,
                            DrawYourDoodleEndScreenContent5_35_20(
                                quizContentTracker,
                                quizLayoutScope,
                                quizOnHelpersChanged,
                                onUserSelect,
                                isLargeScreen,
                                quizPosition,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndexDelegate
                            ),
                            composer,
                            54
                        ),
                        quizMeasurePolicy,
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceGroup()
                }
                // Closes the quiz group, then the inner column's content marker, node and layout
                // markers, and finally the portrait replace group. The ends must match the starts
                // opened at the top of the branch one for one.
                composer.endReplaceGroup()
                sourceInformationMarkerEnd(composer)
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1333287488)
                // In landscape the inner column also fills the width, and it is pushed down by 80
                // dp of top padding on large screens or 40 dp on others, leaving room above the
                // buttons.
                val buttonsModifier: Modifier =
                    Modifier.fillMaxWidth().padding(top = if (isLargeScreen) Dp(80f) else Dp(40f))
                val spaceEvenly: Arrangement.Vertical = Arrangement.SpaceEvenly
                val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
                sourceInformationMarkerStart(
                    composer,
                    -483455358,
                    "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
                )
                // The same space-evenly, horizontally centred column policy as in portrait, so
                // only the padding and spacers differ between the orientations.
                val buttonsMeasurePolicy: MeasurePolicy =
                    ColumnKt.columnMeasurePolicy(spaceEvenly, centerHorizontally, composer, 54)
                sourceInformationMarkerStart(
                    composer,
                    -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
                )
                val currentCompositeKeyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                val modifier4 = composer.materializeModifier(buttonsModifier)
                val constructor4 = ComposeUiNode.Constructor
                sourceInformationMarkerStart(
                    composer,
                    -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
                )
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor4)
                } else {
                    composer.useNode()
                }
                val buttonsUpdater = Updater<ComposeUiNode>(composer)
                buttonsUpdater.set(buttonsMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                buttonsUpdater.set(currentCompositionLocalMap4, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash4 = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash4) {
                    composer.updateRememberedValue(currentCompositeKeyHash4)
                    composer.apply(currentCompositeKeyHash4, setCompositeKeyHash4)
                }
                buttonsUpdater.set(modifier4, ComposeUiNode.SetModifier)
                sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
                val columnScopeInstance3: ColumnScope = ColumnScopeInstance
                // Play activity button
                val playPosition: Int? = getVisibleButtonPosition(visibleButtons, playActivitys)
                composer.startReplaceGroup(-1245875598)
                // The first landscape spacer appears only when neither a quiz nor a read again
                // button is shown, at 100 dp on large screens and 50 dp on others.
                if (!hasQuiz && !readAgain) {
                    SpacerKt.Spacer(
                        Modifier.height(if (isLargeScreen) Dp(100f) else Dp(50f)),
                        composer,
                        0
                    )
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1245871110)
                // The second spacer depends only on the missing quiz. On a small screen with
                // neither optional button, the two spacers give 50 + 20 = 70 dp above play; with
                // read again but no quiz, only the 20 dp spacer remains.
                if (!hasQuiz) {
                    SpacerKt.Spacer(
                        Modifier.height(if (isLargeScreen) Dp(70f) else Dp(20f)),
                        composer,
                        0
                    )
                }
                composer.endReplaceGroup()
                // Weighted and full width like in portrait, so the landscape buttons also share
                // the column height left after padding and spacers.
                val playModifier: Modifier = with(columnScopeInstance3) { Modifier.weight(1.0f) }.fillMaxWidth()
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
                val playLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val playDensity: Density = composer.consume(playLocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The landscape play button gets its own measurer slot. After an orientation
                // change it is created again with the density current at that time.
                var playRememberedMeasurer = composer.rememberedValue()
                if (playRememberedMeasurer === Composer.Empty) {
                    playRememberedMeasurer = Measurer(playDensity)
                    composer.updateRememberedValue(playRememberedMeasurer)
                }
                val playMeasurer = playRememberedMeasurer as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedScope = composer.rememberedValue()
                if (playRememberedScope === Composer.Empty) {
                    playRememberedScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(playRememberedScope)
                }
                val playLayoutScope = playRememberedScope as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedRemeasure = composer.rememberedValue()
                if (playRememberedRemeasure === Composer.Empty) {
                    playRememberedRemeasure = mutableStateOf(false)
                    composer.updateRememberedValue(playRememberedRemeasure)
                }
                val playRemeasureRequester = playRememberedRemeasure as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedConstraintSet = composer.rememberedValue()
                if (playRememberedConstraintSet === Composer.Empty) {
                    playRememberedConstraintSet = ConstraintSetForInlineDsl(playLayoutScope)
                    composer.updateRememberedValue(playRememberedConstraintSet)
                }
                val playConstraintSet = playRememberedConstraintSet as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedContentTracker = composer.rememberedValue()
                if (playRememberedContentTracker === Composer.Empty) {
                    playRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(playRememberedContentTracker)
                }
                val playContentTracker = playRememberedContentTracker as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The landscape play policy follows the same rebuild rule as in portrait, over the
                // landscape measurer and the shared constant.
                val playPolicyChanged = composer.changedInstance(playMeasurer) or composer.changed(257)
                var playRememberedPolicy = composer.rememberedValue()
                if (playPolicyChanged || playRememberedPolicy === Composer.Empty) {
                    playRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_52(
                        playContentTracker,
                        playMeasurer,
                        playConstraintSet,
                        257,
                        playRemeasureRequester
                    )
                    composer.updateRememberedValue(playRememberedPolicy)
                }
                val playMeasurePolicy = playRememberedPolicy as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playRememberedOnHelpersChanged = composer.rememberedValue()
                if (playRememberedOnHelpersChanged === Composer.Empty) {
                    // Bound to the landscape play button's remeasure state and constraint set,
                    // both created in this branch.
                    playRememberedOnHelpersChanged = DrawYourDoodleEndScreenLambda5_52_3(playRemeasureRequester, playConstraintSet)
                    composer.updateRememberedValue(playRememberedOnHelpersChanged)
                }
                val playOnHelpersChanged = playRememberedOnHelpersChanged as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                val playMeasurerChanged = composer.changedInstance(playMeasurer)
                var playRememberedSemantics = composer.rememberedValue()
                if (playMeasurerChanged || playRememberedSemantics === Composer.Empty) {
                    playRememberedSemantics = DrawYourDoodleEndScreenLambda5_52_4(playMeasurer)
                    composer.updateRememberedValue(playRememberedSemantics)
                }
                val playSemantics = playRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                // Hosts the landscape play button with the same kinds of arguments as the portrait
                // one, built from this branch's remembered scope, tracker and callback.
                LayoutKt.MultiMeasureLayout(
                    playModifier.semantics(properties = playSemantics),
                    ComposableLambdaKt.rememberComposableLambda(
                        1200550679, true,
                        DrawYourDoodleEndScreenContent5_52(
                            playContentTracker, playLayoutScope, playOnHelpersChanged, onUserSelect, isLargeScreen,
                            playPosition, lottieCompositions, smartCoins,
                            currentVisibleLottieIndexDelegate
                        ), composer, 54
                    ), playMeasurePolicy, composer, 48, 0
                )
                composer.endReplaceGroup()
                // Read again button
                composer.startReplaceGroup(-1245783136)
                // As in portrait, the read again button and all of its remembered state exist only
                // while readAgain is true.
                if (readAgain) {
                    val readAgainPosition: Int? = getVisibleButtonPosition(visibleButtons, readAgains)
                    val readAgainModifier: Modifier = with(columnScopeInstance3) { Modifier.weight(1.0f) }.fillMaxWidth()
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
                    val readAgainLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val readAgainDensity: Density = composer.consume(readAgainLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedMeasurer = composer.rememberedValue()
                    if (readAgainRememberedMeasurer === Composer.Empty) {
                        readAgainRememberedMeasurer = Measurer(readAgainDensity)
                        composer.updateRememberedValue(readAgainRememberedMeasurer)
                    }
                    val readAgainMeasurer = readAgainRememberedMeasurer as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedScope = composer.rememberedValue()
                    if (readAgainRememberedScope === Composer.Empty) {
                        readAgainRememberedScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(readAgainRememberedScope)
                    }
                    val readAgainLayoutScope = readAgainRememberedScope as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedRemeasure = composer.rememberedValue()
                    if (readAgainRememberedRemeasure === Composer.Empty) {
                        readAgainRememberedRemeasure = mutableStateOf(false)
                        composer.updateRememberedValue(readAgainRememberedRemeasure)
                    }
                    val readAgainRemeasureRequester = readAgainRememberedRemeasure as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedConstraintSet = composer.rememberedValue()
                    if (readAgainRememberedConstraintSet === Composer.Empty) {
                        readAgainRememberedConstraintSet = ConstraintSetForInlineDsl(readAgainLayoutScope)
                        composer.updateRememberedValue(readAgainRememberedConstraintSet)
                    }
                    val readAgainConstraintSet = readAgainRememberedConstraintSet as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedContentTracker = composer.rememberedValue()
                    if (readAgainRememberedContentTracker === Composer.Empty) {
                        readAgainRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(readAgainRememberedContentTracker)
                    }
                    val readAgainContentTracker = readAgainRememberedContentTracker as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // Rebuild rule for the landscape read again policy: a new measurer instance or
                    // the first pass.
                    val readAgainPolicyChanged = composer.changedInstance(readAgainMeasurer) or composer.changed(257)
                    var readAgainRememberedPolicy = composer.rememberedValue()
                    if (readAgainPolicyChanged || readAgainRememberedPolicy === Composer.Empty) {
                        readAgainRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_52_7(
                            readAgainContentTracker,
                            readAgainMeasurer,
                            readAgainConstraintSet,
                            257,
                            readAgainRemeasureRequester
                        )
                        composer.updateRememberedValue(readAgainRememberedPolicy)
                    }
                    val readAgainMeasurePolicy = readAgainRememberedPolicy as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainRememberedOnHelpersChanged = composer.rememberedValue()
                    if (readAgainRememberedOnHelpersChanged === Composer.Empty) {
                        readAgainRememberedOnHelpersChanged =
                            DrawYourDoodleEndScreenLambda5_52_8(readAgainRemeasureRequester, readAgainConstraintSet)
                        composer.updateRememberedValue(readAgainRememberedOnHelpersChanged)
                    }
                    val readAgainOnHelpersChanged = readAgainRememberedOnHelpersChanged as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val readAgainMeasurerChanged = composer.changedInstance(readAgainMeasurer)
                    var readAgainRememberedSemantics = composer.rememberedValue()
                    if (readAgainMeasurerChanged || readAgainRememberedSemantics === Composer.Empty) {
                        readAgainRememberedSemantics = DrawYourDoodleEndScreenLambda5_52_9(readAgainMeasurer)
                        composer.updateRememberedValue(readAgainRememberedSemantics)
                    }
                    val readAgainSemantics = readAgainRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Hosts the landscape read again button; its position value comes from the
                    // read again label lookup above.
                    LayoutKt.MultiMeasureLayout(
                        readAgainModifier.semantics(properties = readAgainSemantics),
                        ComposableLambdaKt.rememberComposableLambda(
                            1200550679, true,
                            DrawYourDoodleEndScreenContent5_52_10(
                                readAgainContentTracker, readAgainLayoutScope, readAgainOnHelpersChanged, onUserSelect,
                                isLargeScreen, readAgainPosition, lottieCompositions, smartCoins,
                                currentVisibleLottieIndexDelegate
                            ), composer, 54
                        ), readAgainMeasurePolicy, composer, 48, 0
                    )
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // All done button
                val allDonePosition: Int? = getVisibleButtonPosition(visibleButtons, allDones)
                val allDoneModifier: Modifier = with(columnScopeInstance3) { Modifier.weight(1.0f) }.fillMaxWidth()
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
                val allDoneLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val allDoneDensity: Density = composer.consume(allDoneLocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedMeasurer = composer.rememberedValue()
                if (allDoneRememberedMeasurer === Composer.Empty) {
                    allDoneRememberedMeasurer = Measurer(allDoneDensity)
                    composer.updateRememberedValue(allDoneRememberedMeasurer)
                }
                val allDoneMeasurer = allDoneRememberedMeasurer as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedScope = composer.rememberedValue()
                if (allDoneRememberedScope === Composer.Empty) {
                    allDoneRememberedScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(allDoneRememberedScope)
                }
                val allDoneLayoutScope = allDoneRememberedScope as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedRemeasure = composer.rememberedValue()
                if (allDoneRememberedRemeasure === Composer.Empty) {
                    allDoneRememberedRemeasure = mutableStateOf(false)
                    composer.updateRememberedValue(allDoneRememberedRemeasure)
                }
                val allDoneRemeasureRequester = allDoneRememberedRemeasure as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedConstraintSet = composer.rememberedValue()
                if (allDoneRememberedConstraintSet === Composer.Empty) {
                    allDoneRememberedConstraintSet = ConstraintSetForInlineDsl(allDoneLayoutScope)
                    composer.updateRememberedValue(allDoneRememberedConstraintSet)
                }
                val allDoneConstraintSet = allDoneRememberedConstraintSet as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedContentTracker = composer.rememberedValue()
                if (allDoneRememberedContentTracker === Composer.Empty) {
                    allDoneRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(allDoneRememberedContentTracker)
                }
                val allDoneContentTracker = allDoneRememberedContentTracker as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The landscape all done policy is rebuilt only when its measurer instance changes
                // or on the first pass.
                val allDonePolicyChanged = composer.changedInstance(allDoneMeasurer) or composer.changed(257)
                var allDoneRememberedPolicy = composer.rememberedValue()
                if (allDonePolicyChanged || allDoneRememberedPolicy === Composer.Empty) {
                    allDoneRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_52_12(
                        allDoneContentTracker,
                        allDoneMeasurer,
                        allDoneConstraintSet,
                        257,
                        allDoneRemeasureRequester
                    )
                    composer.updateRememberedValue(allDoneRememberedPolicy)
                }
                val allDoneMeasurePolicy = allDoneRememberedPolicy as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneRememberedOnHelpersChanged = composer.rememberedValue()
                if (allDoneRememberedOnHelpersChanged === Composer.Empty) {
                    allDoneRememberedOnHelpersChanged =
                        DrawYourDoodleEndScreenLambda5_52_13(allDoneRemeasureRequester, allDoneConstraintSet)
                    composer.updateRememberedValue(allDoneRememberedOnHelpersChanged)
                }
                val allDoneOnHelpersChanged = allDoneRememberedOnHelpersChanged as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                val allDoneMeasurerChanged = composer.changedInstance(allDoneMeasurer)
                var allDoneRememberedSemantics = composer.rememberedValue()
                if (allDoneMeasurerChanged || allDoneRememberedSemantics === Composer.Empty) {
                    allDoneRememberedSemantics = DrawYourDoodleEndScreenLambda5_52_14(allDoneMeasurer)
                    composer.updateRememberedValue(allDoneRememberedSemantics)
                }
                val allDoneSemantics = allDoneRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                // Hosts the landscape all done button, which sits before the optional quiz button
                // as in portrait.
                LayoutKt.MultiMeasureLayout(
                    allDoneModifier.semantics(properties = allDoneSemantics),
                    ComposableLambdaKt.rememberComposableLambda(
                        1200550679, true,
                        DrawYourDoodleEndScreenContent5_52_15(
                            allDoneContentTracker, allDoneLayoutScope, allDoneOnHelpersChanged, onUserSelect,
                            isLargeScreen, allDonePosition, lottieCompositions, smartCoins,
                            currentVisibleLottieIndexDelegate
                        ), composer, 54
                    ), allDoneMeasurePolicy, composer, 48, 0
                )
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1245608302)
                // The bottom landscape spacer appears only with neither optional button, at 100 dp
                // or 50 dp. On a small screen the gaps are therefore 70 dp above and 50 dp below,
                // unlike the equal gaps in portrait.
                if (!hasQuiz && !readAgain) {
                    SpacerKt.Spacer(
                        Modifier.height(if (isLargeScreen) Dp(100f) else Dp(50f)),
                        composer,
                        0
                    )
                }
                composer.endReplaceGroup()
                // Quiz again button
                composer.startReplaceGroup(-1245600997)
                // The landscape quiz button follows the portrait rule: present only with hasQuiz,
                // and last in the column.
                if (hasQuiz) {
                    val quizPosition: Int? = getVisibleButtonPosition(visibleButtons, quizAgains)
                    val quizModifier: Modifier = with(columnScopeInstance3) { Modifier.weight(1.0f) }.fillMaxWidth()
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
                    val quizLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val quizDensity: Density = composer.consume(quizLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedMeasurer = composer.rememberedValue()
                    if (quizRememberedMeasurer === Composer.Empty) {
                        quizRememberedMeasurer = Measurer(quizDensity)
                        composer.updateRememberedValue(quizRememberedMeasurer)
                    }
                    val quizMeasurer = quizRememberedMeasurer as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedScope = composer.rememberedValue()
                    if (quizRememberedScope === Composer.Empty) {
                        quizRememberedScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(quizRememberedScope)
                    }
                    val quizLayoutScope = quizRememberedScope as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedRemeasure = composer.rememberedValue()
                    if (quizRememberedRemeasure === Composer.Empty) {
                        quizRememberedRemeasure = mutableStateOf(false)
                        composer.updateRememberedValue(quizRememberedRemeasure)
                    }
                    val quizRemeasureRequester = quizRememberedRemeasure as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedConstraintSet = composer.rememberedValue()
                    if (quizRememberedConstraintSet === Composer.Empty) {
                        quizRememberedConstraintSet = ConstraintSetForInlineDsl(quizLayoutScope)
                        composer.updateRememberedValue(quizRememberedConstraintSet)
                    }
                    val quizConstraintSet = quizRememberedConstraintSet as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedContentTracker = composer.rememberedValue()
                    if (quizRememberedContentTracker === Composer.Empty) {
                        quizRememberedContentTracker = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(quizRememberedContentTracker)
                    }
                    val quizContentTracker = quizRememberedContentTracker as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // The landscape quiz policy uses the same identity check and constant as the
                    // other buttons.
                    val quizPolicyChanged = composer.changedInstance(quizMeasurer) or composer.changed(257)
                    var quizRememberedPolicy = composer.rememberedValue()
                    if (quizPolicyChanged || quizRememberedPolicy === Composer.Empty) {
                        quizRememberedPolicy = DrawYourDoodleEndScreenMeasurePolicy5_52_17(
                            quizContentTracker,
                            quizMeasurer,
                            quizConstraintSet,
                            257,
                            quizRemeasureRequester
                        )
                        composer.updateRememberedValue(quizRememberedPolicy)
                    }
                    val quizMeasurePolicy = quizRememberedPolicy as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizRememberedOnHelpersChanged = composer.rememberedValue()
                    if (quizRememberedOnHelpersChanged === Composer.Empty) {
                        quizRememberedOnHelpersChanged = DrawYourDoodleEndScreenLambda5_52_18(quizRemeasureRequester, quizConstraintSet)
                        composer.updateRememberedValue(quizRememberedOnHelpersChanged)
                    }
                    val quizOnHelpersChanged = quizRememberedOnHelpersChanged as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val quizMeasurerChanged = composer.changedInstance(quizMeasurer)
                    var quizRememberedSemantics = composer.rememberedValue()
                    if (quizMeasurerChanged || quizRememberedSemantics === Composer.Empty) {
                        quizRememberedSemantics = DrawYourDoodleEndScreenLambda5_52_19(quizMeasurer)
                        composer.updateRememberedValue(quizRememberedSemantics)
                    }
                    val quizSemantics = quizRememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Hosts the landscape quiz button with its own remembered bundle and the quiz
                    // position.
                    LayoutKt.MultiMeasureLayout(
                        quizModifier.semantics(properties = quizSemantics),
                        ComposableLambdaKt.rememberComposableLambda(
                            1200550679, true,
                            DrawYourDoodleEndScreenContent5_52_20(
                                quizContentTracker,
                                quizLayoutScope,
                                quizOnHelpersChanged,
                                onUserSelect,
                                isLargeScreen,
                                quizPosition,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndexDelegate
                            ),
                            composer,
                            54
                        ),
                        quizMeasurePolicy,
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceGroup()
                }
                // Closes the quiz group and the landscape inner column's markers and node, then
                // the landscape replace group. The count has to match the starts at the top of
                // this branch.
                composer.endReplaceGroup()
                sourceInformationMarkerEnd(composer)
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                composer.endReplaceGroup()
            }
            // Closes the outer button column: its content marker, its node and its node, Layout
            // and Column markers, in reverse order of opening.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)

            // Dialog sliding in and out vertically
            val dialogVisible: Boolean = isDialogShown(showDialogDelegate)
            // The enter animation runs for 500 milliseconds, with the tween's default easing.
            val enterSpec: FiniteAnimationSpec<IntOffset> = tween(500)
            composer.startReplaceGroup(1849434622)
            // The offset lambda has no inputs, so it is stored once and reused, and the transition
            // sees the same function instance on every pass. Its return value sets where the slide
            // starts relative to the content height it receives.
            var rememberedInitialOffsetY = composer.rememberedValue()
            if (rememberedInitialOffsetY === Composer.Empty) {
                rememberedInitialOffsetY = DrawYourDoodleEndScreenLambda5_Slide1
                composer.updateRememberedValue(rememberedInitialOffsetY)
            }
            val initialOffsetY = rememberedInitialOffsetY as (Int) -> Int
            composer.endReplaceGroup()
            // Builds the slide-in from the tween and the remembered start offset. A new transition
            // object is built each pass, but its parts stay the same.
            val enterTransition: EnterTransition = slideInVertically(enterSpec, initialOffsetY)
            // The exit animation also lasts 500 milliseconds, so hiding takes as long as showing.
            val exitSpec: FiniteAnimationSpec<IntOffset> = tween(500)
            composer.startReplaceGroup(1849434622)
            // Remembered once, like the start offset. This lambda sets where the dialog ends up
            // when it slides out.
            var rememberedTargetOffsetY = composer.rememberedValue()
            if (rememberedTargetOffsetY === Composer.Empty) {
                rememberedTargetOffsetY = DrawYourDoodleEndScreenLambda5_Slide2
                composer.updateRememberedValue(rememberedTargetOffsetY)
            }
            val targetOffsetY = rememberedTargetOffsetY as (Int) -> Int
            composer.endReplaceGroup()
            val exitTransition: ExitTransition = slideOutVertically(exitSpec, targetOffsetY)
            val dialogBaseModifier: Modifier = Modifier
            composer.startReplaceGroup(1849434622)
            // The dialog's constraint block takes no guidelines or flags, so it is remembered once
            // and never rebuilt, unlike the image and button blocks.
            var rememberedDialogConstraints = composer.rememberedValue()
            if (rememberedDialogConstraints === Composer.Empty) {
                rememberedDialogConstraints = DrawYourDoodleEndScreenLambda5_1_7
                composer.updateRememberedValue(rememberedDialogConstraints)
            }
            val dialogConstraints = rememberedDialogConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Shows the dialog content inside the third reference while dialogVisible is true,
            // sliding it in and out vertically. The content lambda gets only the navigation
            // controller, the default colour and the screen classifier, so the dialog does not
            // depend on the button state above.
            AnimatedVisibilityKt.AnimatedVisibility(
                dialogVisible,
                with(scope) { dialogBaseModifier.constrainAs(createRefFor2, dialogConstraints) },
                enterTransition,
                exitTransition,
                null,
                ComposableLambdaKt.rememberComposableLambda(
                    1521425174,
                    true,
                    DrawYourDoodleEndScreenContent5_Dialog(navController, defaultColor, screenClassifier),
                    composer,
                    54
                ),
                composer,
                196608,
                16
            )

            // Closes the replace group opened right after the scope reset. It wraps everything
            // this pass composed inside the constraint layout.
            composer.endReplaceGroup()
            // If the guidelines or other helpers built this pass give a different hash from the
            // one captured before the reset, the helper callback is scheduled as a side effect. It
            // then runs after this composition is applied, not during it, so it sees the finished
            // tree.
            if (layoutScope.helpersHashCode != helpersHashCode) {
                EffectsKt.SideEffect(onHelpersChanged, composer, 6)
            }
            // Closes the trace section opened at the start of this branch, and only when a trace
            // is being recorded.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
