/*
 * Composes an end screen as the body of a ConstraintLayout: a header row with the endpage artwork
 * and the well_done title, a column of button areas, and a dialog that slides in and out. Each
 * pass that is not skipped writes contentTracker, resets the shared scope, creates three
 * references and two guidelines, then emits header, buttons and dialog. Portrait and landscape
 * take separate branches; in each, the play and all-done areas always appear, read-again follows
 * mReadAgain and quiz follows mHasQuiz. Every button area is a nested constraint layout with its
 * own remembered measurer, scope, constraint set and states.
 */
package com.meltalio.findthedifferencecore

import Screen.FindTheDifferencesScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.meltalio.findthedifferencescore.R

/**
 * Acts as the content lambda of a ConstraintLayout by implementing Function2 over the Composer and
 * the changed bitmask. contentTracker, scope and onHelpersChanged belong to the enclosing layout
 * and are shared with it: invoke writes the first, resets the second and may schedule the third.
 * The four upper-case strings are each passed, with visibleButtons, to getVisibleButtonPosition.
 * mHasQuiz and mReadAgain decide which optional areas exist. navController, defaultColor and
 * screenClassifier are passed only to the dialog content. onUserSelect, lottieCompositions,
 * smartCoins and currentVisibleLottieIndexState are handed to every button area.
 */
class EndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<String>,
    private val isFoldableState: State<Boolean?>,
    private val onUserSelect:  (Int, Int) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
    private val showDialogState: State<Boolean?>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: FindTheDifferencesScreenClassifier,

) : Function2<Composer, Int, Unit> {
    /**
     * Runs one pass of the screen. The order matters. The tracker write and the scope reset come
     * first, and references and guidelines are then created on the fresh scope. The header, button
     * column and dialog are emitted against them, and the helper-hash check closes the pass. Every
     * group, marker and node opened here is closed later in reverse order. A new branch needs its
     * own start and end pair, so that the slot positions of the code after it do not shift.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // When the low two bits of changed equal 0b10 and the composer reports it may skip, the
        // whole body is skipped and the UI from the last pass stays in place. In that case the
        // tracker is not written, the scope is not reset and no helper check runs.
        if ((changed and 0b11) == 0b10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace start here and the traceEventEnd at the bottom run under the same
        // isTraceInProgress check. The skip path returns before this point, so on the normal path
        // the two stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                1200550679,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
            )
        }
        // Assigning Unit to contentTracker is a state write that any reader of the tracker can
        // observe, signalling that this content has run again. Each nested button area below gets
        // its own tracker of the same kind, created with neverEqualPolicy so that a Unit write
        // counts as a change.
        contentTracker.value = Unit
        // The helper hash is read before reset, so the check at the end can compare the previous
        // pass's helpers with this pass's. For example, toggling isLargeScreen moves the vertical
        // guideline from 0.6 to 0.7 of the width, which can change the hash and fire
        // onHelpersChanged.
        val helpers = scope.helpersHashCode
        // reset discards what the scope handed out on the last pass. createRefs and the two
        // guideline calls below then start from an empty scope instead of piling onto old helpers.
        scope.reset()
        val constraintLayoutScope = scope
        // Opens the group that holds all layout content of this pass. The endReplaceGroup just
        // before the helper-hash comparison closes it.
        composer.startReplaceGroup(-1650300303)
        // Three references: the first is given to the header row, the second to the button column,
        // and eContent to the dialog container. No other child is constrained through this scope.
        val (h1, h2, eContent) = constraintLayoutScope.createRefs()
        // Vertical guideline at a fraction of the parent width, measured from the start edge: 0.7
        // on large screens, otherwise 0.6. On a 1000 px wide parent that puts it at 700 px or 600
        // px. It is used only as an argument to the bounds objects below.
        val guideline: ConstraintLayoutBaseScope.VerticalAnchor =
            constraintLayoutScope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
        // Horizontal guideline at 0.6 of the parent height from the top on every device, so 480 px
        // on an 800 px tall parent. Like the vertical one, it reaches the layout only through the
        // bounds objects.
        val guideline2: ConstraintLayoutBaseScope.HorizontalAnchor =
            constraintLayoutScope.createGuidelineFromTop(0.6f)
        // Built anew on each pass that is not skipped, from the va_grounded_bt font resource, and
        // used only for the title text in the header.
        val fontFamily: FontFamily = FontFamily(
            Font(
                R.font.va_grounded_bt
            )
        )
        // fillMaxSize is only the starting size for the header. constrainAs then attaches the
        // constraints that PortraitTopBounds supplies for the first reference.
        val modifier: Modifier = Modifier.fillMaxSize()
        // The header constraints are cached against isPortrait and both guidelines. The three
        // changed calls are joined with a non-short-circuit or, so each one reads and stores its
        // value in its own slot on every pass. With ||, a true first result would skip the later
        // calls and shift the slots.
        composer.startReplaceGroup(-1746271574)
        val invalid: Boolean =
            composer.changed(isPortrait) or composer.changed(
                guideline2
            ) or composer.changed(guideline)
        var rememberedValue: Any? = composer.rememberedValue()
        // A new PortraitTopBounds is built on the first pass, when the slot is Empty, or when the
        // orientation or either guideline changed. Otherwise last pass's instance is reused, so
        // constrainAs sees the same lambda object.
        if (invalid || rememberedValue === Composer.Companion.Empty) {
            val topBounds =
                PortraitTopBounds(
                    isPortrait,
                    guideline2,
                    guideline
                )
            composer.updateRememberedValue(topBounds)
            rememberedValue = topBounds
        }
        composer.endReplaceGroup()
        // The cached value is cast to a ConstrainScope lambda, so PortraitTopBounds has to be that
        // function type or the cast throws. System-bar insets are applied after constraining,
        // which keeps the row's content clear of the status and navigation bars.
        val modifier2: Modifier = constraintLayoutScope.constrainAs(
            modifier, h1,
            rememberedValue as (ConstrainScope) -> Unit
        )
            .windowInsetsPadding(WindowInsets.Companion.systemBars)
        // Header row: end-page artwork with the title drawn over it
        sourceInformationMarkerStart(
            composer,
            693286680,
            "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo"
        )
        val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
        val topStart: Alignment.Vertical =
            Alignment.Companion.Top
        // The row arranges its children from the start and aligns them to the top. The policy
        // built here becomes the row node's measure policy below.
        val rowPolicy: MeasurePolicy =
            rowMeasurePolicy(
                horizontalArrangement,
                topStart,
                composer,
                0
            )
        sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        // The composite key hash and the current composition locals are captured before the node
        // is emitted. This lets the node record its position in the composition and the locals it
        // resolves against.
        val currentCompositeKeyHash: Int = composer.compositeKeyHash
        val currentCompositionLocalMap: CompositionLocalMap =
            composer.currentCompositionLocalMap
        // materialize expands any composed modifiers in the chain using this composer, so the node
        // receives a plain modifier chain.
        val modifier3: Modifier = composer.materialize(modifier2)
        val constructor: () -> ComposeUiNode =
            ComposeUiNode.Companion.Constructor
        sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        // Emitting a UI node needs an Applier on the composer; otherwise invalidApplier throws.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        // On the first pass, while inserting, a new node is built from the constructor. On later
        // passes useNode takes the existing node, and only the updater calls below change it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        // Updater.set pushes a value to the node when inserting or when it differs from the value
        // stored last time. The measure policy, locals and modifier are therefore reapplied only
        // when they change.
        val updater2 = Updater<ComposeUiNode>(composer)
        updater2.set(
            rowPolicy,
            ComposeUiNode.Companion.SetMeasurePolicy
        )
        updater2.set(
            currentCompositionLocalMap,
            ComposeUiNode.Companion.SetResolvedCompositionLocals
        )
        val setCompositeKeyHash: ComposeUiNode.(Int) -> Unit =
            ComposeUiNode.Companion.SetCompositeKeyHash
        // The key hash follows the same rule as Updater.set, written out here. It is stored and
        // applied when inserting or when it differs from the remembered hash.
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
            composer.updateRememberedValue(currentCompositeKeyHash)
            composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
        }
        updater2.set(
            modifier3,
            ComposeUiNode.Companion.SetModifier
        )
        sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
        val rowScope: RowScope = RowScopeInstance
        // The row's only child fills the width and is clipped to a rounded shape with 0 dp
        // corners, which is a plain rectangle. It is padded by 30 dp on large screens or 5 dp
        // otherwise.
        val modifier4: Modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(0.dp))
            .padding((if (isLargeScreen) 30 else 5).dp)
        val alignment: Alignment =
            Alignment.Companion.Center
        sourceInformationMarkerStart(
            composer,
            733328855,
            "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo"
        )
        // Box policy that centres its children. The false argument means the box does not pass its
        // minimum constraints on, so the image and text may measure smaller than the box.
        val boxMeasurePolicy2: MeasurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
        sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        // The box node is emitted with the same steps as the row node: capture hash and locals,
        // materialize, create or reuse, then set policy, locals, hash and modifier. It nests
        // inside the row because the row node is still open.
        val currentCompositeKeyHash2: Int = composer.compositeKeyHash
        val currentCompositionLocalMap2: CompositionLocalMap =
            composer.currentCompositionLocalMap
        val modifier5: Modifier = composer.materialize(modifier4)
        val constructor2: () -> ComposeUiNode =
            ComposeUiNode.Companion.Constructor
        sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor2)
        } else {
            composer.useNode()
        }
        val updater3 = Updater<ComposeUiNode>(composer)
        updater3.set(
            boxMeasurePolicy2,
            ComposeUiNode.Companion.SetMeasurePolicy
        )
        updater3.set(
            currentCompositionLocalMap2,
            ComposeUiNode.Companion.SetResolvedCompositionLocals
        )
        val setCompositeKeyHash2: ComposeUiNode.(Int) -> Unit =
            ComposeUiNode.Companion.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
            composer.updateRememberedValue(currentCompositeKeyHash2)
            composer.apply(currentCompositeKeyHash2, setCompositeKeyHash2)
        }
        updater3.set(
            modifier5,
            ComposeUiNode.Companion.SetModifier
        )
        sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
        val boxScope: BoxScope = BoxScopeInstance
        val endPagePainter: Painter = painterResource(
            R.drawable.endpage,
            composer,
            0
        )
        val fit: ContentScale = ContentScale.Companion.Fit
        // The endpage drawable fills the box, less 14 dp of padding on large screens or 6 dp
        // otherwise. It is scaled with Fit, so the whole image stays visible at its aspect ratio.
        // clipToBounds keeps drawing inside the padded area. The image has no content description.
        Image(
            endPagePainter,
            null,
            Modifier.fillMaxSize().padding((if (isLargeScreen) 14 else 6).dp)
                .clipToBounds(),
            null,
            fit,
            0.0f,
            null,
            composer,
            24624,
            104
        )
        composer.startReplaceGroup(-845906786)
        val builder: AnnotatedString.Builder = AnnotatedString.Builder()
        composer.startReplaceGroup(-845905231)
        // Title span: 60 sp bold on large screens, 32 sp otherwise, applied through the builder's
        // style stack.
        val spanStyle: SpanStyle = SpanStyle(
            fontSize = (if (isLargeScreen) 60 else 32).sp,
            fontWeight = FontWeight.Companion.Bold
        )
        // pushStyle returns the index of the pushed style. Handing that index back to pop closes
        // this style and any style pushed after it.
        val pushStyle: Int = builder.pushStyle(spanStyle)
        // pop sits in finally, so the style is closed even if stringResource throws and the
        // builder's style stack stays consistent. Text appended between the push and the pop
        // carries the span.
        try {
            builder.append(
                stringResource(
                    R.string.well_done,
                    composer,
                    0
                )
            )
        } finally {
            builder.pop(pushStyle)
        }
        composer.endReplaceGroup()
        // toAnnotatedString runs after the pop, so the bold sized span covers exactly the appended
        // well_done text.
        val annotatedString2: AnnotatedString = builder.toAnnotatedString()
        composer.endReplaceGroup()
        // The text colour is looked up from a colour resource on each pass. It follows whichever
        // resource variant the current configuration selects.
        val textColor: Color = colorResource(
            R.color.start_And_End_Text_Color,
            composer,
            0
        )
        // BoxScope.align centres the title over the middle of the artwork. Padding of 16 dp on
        // large screens or 8 dp otherwise keeps it off the image edges, and TextAlign.Center
        // centres wrapped lines.
        Text(
            text = annotatedString2,
            modifier = with(boxScope) { Modifier.align(Alignment.Companion.Center) }
                .padding((if (isLargeScreen) 16 else 8).dp),
            color = textColor,
            fontFamily = fontFamily,
            textAlign = TextAlign.Companion.Center
        )
        // Closing runs in reverse of opening. First the box content marker, the box node, its node
        // and layout markers, and the box marker. Then the row content marker, the row node, and
        // the row's node, layout and row markers. Dropping or reordering any of these misnests
        // every group after it.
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
        // The button column starts from an empty modifier. Constraints for the second reference
        // are applied first, then horizontal padding, full size and system-bar insets.
        val modifier6: Modifier = Modifier
        composer.startReplaceGroup(-1746271574)
        // Same caching as the header: keyed on isPortrait and both guidelines, using
        // non-short-circuit or for the same slot reason. Rotating flips isPortrait, so on the next
        // pass both this lambda and the header's are rebuilt.
        val invalid2: Boolean =
            composer.changed(isPortrait) or composer.changed(
                guideline2
            ) or composer.changed(guideline)
        var rememberedValue2: Any? = composer.rememberedValue()
        if (invalid2 || rememberedValue2 === Composer.Companion.Empty) {
            val secondaryBounds =
                PortraitSecondaryBounds(
                    isPortrait,
                    guideline2,
                    guideline
                )
            composer.updateRememberedValue(secondaryBounds)
            rememberedValue2 = secondaryBounds
        }
        composer.endReplaceGroup()
        // The cast requires PortraitSecondaryBounds to be a ConstrainScope lambda. Padding comes
        // before fillMaxSize, so the column fills what is left inside the padding. A 400 dp wide
        // slot leaves 336 dp with 32 dp per side on large screens, or 368 dp with 16 dp otherwise.
        val modifier7: Modifier = constraintLayoutScope.constrainAs(
            modifier6, h2,
            rememberedValue2 as (ConstrainScope) -> Unit
        )
            .padding(
                horizontal = (if (isLargeScreen) 32 else 16).dp
            )
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.Companion.systemBars)
        // Button column; its layout differs between portrait and landscape
        val center: Arrangement.Vertical =
            Arrangement.Center
        val centerHorizontally: Alignment.Horizontal =
            Alignment.Companion.CenterHorizontally
        sourceInformationMarkerStart(
            composer,
            -483455358,
            "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
        )
        // The outer column centres its only child, the orientation-specific inner column, on both
        // axes.
        val columnPolicy: MeasurePolicy =
            columnMeasurePolicy(center, centerHorizontally, composer, 54)
        sourceInformationMarkerStart(
            composer,
            -1323940314,
            "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
        )
        val currentCompositeKeyHash3: Int = composer.compositeKeyHash
        val currentCompositionLocalMap3: CompositionLocalMap =
            composer.currentCompositionLocalMap
        val modifier8: Modifier = composer.materialize(modifier7)
        val constructor3: () -> ComposeUiNode =
            ComposeUiNode.Companion.Constructor
        sourceInformationMarkerStart(
            composer,
            -692256719,
            "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
        )
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor3)
        } else {
            composer.useNode()
        }
        val updater4 = Updater<ComposeUiNode>(composer)
        updater4.set(
            columnPolicy,
            ComposeUiNode.Companion.SetMeasurePolicy
        )
        updater4.set(
            currentCompositionLocalMap3,
            ComposeUiNode.Companion.SetResolvedCompositionLocals
        )
        val setCompositeKeyHash3: ComposeUiNode.(Int) -> Unit =
            ComposeUiNode.Companion.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash3) {
            composer.updateRememberedValue(currentCompositeKeyHash3)
            composer.apply(currentCompositeKeyHash3, setCompositeKeyHash3)
        }
        updater4.set(
            modifier8,
            ComposeUiNode.Companion.SetModifier
        )
        sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        val outerColumnScope: ColumnScope = ColumnScopeInstance
        // Portrait and landscape sit in replace groups with different keys. Rotating therefore
        // replaces the whole button subtree and drops the other orientation's remembered
        // measurers, scopes and states instead of reusing their slots.
        if (isPortrait) {
            composer.startReplaceGroup(-444813575)
            // Portrait inner column: full width, children centred. Its children are, in order: the
            // optional top spacer, the play area, the optional read-again area, the all-done area,
            // the optional bottom spacer and the optional quiz area.
            val modifier9: Modifier = Modifier.fillMaxWidth()
            val vertical2: Arrangement.Vertical =
                Arrangement.Center
            val start2: Alignment.Horizontal =
                Alignment.Companion.CenterHorizontally
            sourceInformationMarkerStart(
                composer,
                -483455358,
                "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
            )
            val columnMeasurePolicy2: MeasurePolicy =
                columnMeasurePolicy(vertical2, start2, composer, 54)
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val currentCompositeKeyHash4: Int = composer.compositeKeyHash
            val currentCompositionLocalMap4: CompositionLocalMap =
                composer.currentCompositionLocalMap
            val modifier10: Modifier = composer.materialize(modifier9)
            val constructor4: () -> ComposeUiNode =
                ComposeUiNode.Companion.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor4)
            } else {
                composer.useNode()
            }
            val updater5 = Updater<ComposeUiNode>(composer)
            updater5.set(
                columnMeasurePolicy2,
                ComposeUiNode.Companion.SetMeasurePolicy
            )
            updater5.set(
                currentCompositionLocalMap4,
                ComposeUiNode.Companion.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash4: ComposeUiNode.(Int) -> Unit =
                ComposeUiNode.Companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash4) {
                composer.updateRememberedValue(currentCompositeKeyHash4)
                composer.apply(currentCompositeKeyHash4, setCompositeKeyHash4)
            }
            updater5.set(
                modifier10,
                ComposeUiNode.Companion.SetModifier
            )
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            val columnScope: ColumnScope = ColumnScopeInstance
            // getVisibleButtonPosition is called with visibleButtons and the PLAY_ACTIVITYS key;
            // its result goes only to PortraitPlayContent.
            val playButtonPosition = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
            composer.startReplaceGroup(875355390)
            // The top spacer appears only when there is neither quiz nor read-again, so only play
            // and all-done are shown. The height is picked in order: 40 dp if isFoldable returns
            // true, else 120 dp on large screens, else 30 dp on small devices, else 70 dp. A
            // foldable large screen therefore gets 40 dp.
            if (!mHasQuiz && !mReadAgain) {
                val modifier11: Modifier = Modifier.height(
                    (if (isFoldable(isFoldableState)) 40 else if (isLargeScreen) 120 else if (isSmallDevice) 30 else 70).dp
                )
                Spacer(modifier11, composer, 0)
            }
            composer.endReplaceGroup()
            // weight(1f) on each area splits the height left after the spacers evenly. With
            // neither flag set on a normal phone, a 600 dp column minus two 70 dp spacers leaves
            // 460 dp, so play and all-done get 230 dp each.
            val modifier12: Modifier = with(columnScope) {
                Modifier.weight(1.0f)
            }.fillMaxWidth()
            // This group holds the inline constraint layout for the play area; the group opened
            // and closed straight after it contains nothing. Everything remembered below lives in
            // this group's slots and survives recomposition as long as the group stays.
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
            val localDensity: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            // Density is read from the composition for the measurer. The remember below has no
            // key, so the measurer is built with the first pass's density, and a later density
            // does not create a new one.
            val density: Density = composer.consume(localDensity)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The measurer is created only when the slot is Empty. Every later pass of this group
            // gets the same instance back, which is what keeps the policy and semantics checks
            // below from rebuilding.
            var rememberedValue7: Any? = composer.rememberedValue()
            if (rememberedValue7 === Composer.Companion.Empty) {
                val measurer2 = Measurer(density)
                composer.updateRememberedValue(measurer2)
                rememberedValue7 = measurer2
            }
            val measurer: Measurer =
                rememberedValue7 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The nested scope is remembered once. The constraint set below wraps this instance,
            // and the content object receives it as well, so both work on one scope.
            var rememberedValue3: Any? = composer.rememberedValue()
            if (rememberedValue3 === Composer.Companion.Empty) {
                val constraintLayoutScope2 = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope2)
                rememberedValue3 = constraintLayoutScope2
            }
            val constraintLayoutScope3: ConstraintLayoutScope =
                rememberedValue3 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Boolean state, false at first. It is given as the same instance to both
            // PortraitPlayPolicy and PortraitPlayRelayout, so a value written by one is read by
            // the other.
            var rememberedValue4: Any? = composer.rememberedValue()
            if (rememberedValue4 === Composer.Companion.Empty) {
                val newState: MutableState<Boolean> =
                    mutableStateOf(false)
                composer.updateRememberedValue(newState)
                rememberedValue4 = newState
            }
            val mutableState: MutableState<Boolean> =
                rememberedValue4 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Constraint set over the nested scope, created once. The policy and the relayout
            // callback both receive it.
            var rememberedValue5: Any? = composer.rememberedValue()
            if (rememberedValue5 === Composer.Companion.Empty) {
                val constraintSetForInlineDsl: ConstraintSetForInlineDsl =
                    ConstraintSetForInlineDsl(constraintLayoutScope3)
                composer.updateRememberedValue(constraintSetForInlineDsl)
                rememberedValue5 = constraintSetForInlineDsl
            }
            val constraintSet: ConstraintSetForInlineDsl =
                rememberedValue5 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The area's own tracker: a Unit state under neverEqualPolicy, so every Unit
            // assignment counts as a change even though the value never differs. It goes to both
            // the policy and the content object, in the way contentTracker does for this class.
            var rememberedValue6: Any? = composer.rememberedValue()
            if (rememberedValue6 === Composer.Companion.Empty) {
                val newState2: MutableState<Unit> =
                    mutableStateOf<Unit>(
                        Unit,
                        neverEqualPolicy()
                    )
                composer.updateRememberedValue(newState2)
                rememberedValue6 = newState2
            }
            val mutableState2: MutableState<Unit> =
                rememberedValue6 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // The policy is rebuilt on the first pass or when the measurer instance changes. The
            // constant 257 equals itself on every later pass of this group, so after the first
            // pass it never forces a rebuild. The same constant is also passed into the policy.
            val invalid3: Boolean =
                composer.changedInstance(measurer) or composer.changed(257)
            var rememberedValue8: Any? = composer.rememberedValue()
            if (invalid3 || rememberedValue8 === Composer.Companion.Empty) {
                val measurePolicy =
                    PortraitPlayPolicy(
                        mutableState2,
                        measurer,
                        constraintSet,
                        257,
                        mutableState
                    )
                composer.updateRememberedValue(measurePolicy)
                rememberedValue8 = measurePolicy
            }
            val measurePolicy2: MeasurePolicy = rememberedValue8 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Relayout callback, remembered once with no keys, capturing the boolean state and the
            // constraint set. It is passed to the content object right after the scope, the
            // position in which this class itself takes onHelpersChanged.
            var rememberedValue9: Any? = composer.rememberedValue()
            if (rememberedValue9 === Composer.Companion.Empty) {
                val playRelayout = PortraitPlayRelayout(
                    mutableState,
                    constraintSet
                )
                composer.updateRememberedValue(playRelayout)
                rememberedValue9 = playRelayout
            }
            val onPlayHelpersChanged: () -> Unit =
                rememberedValue9 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Semantics block built from the measurer and attached to the area's modifier. It is
            // rebuilt only when the measurer instance changes.
            val invalid4: Boolean = composer.changedInstance(measurer)
            var rememberedValue10: Any? = composer.rememberedValue()
            if (invalid4 || rememberedValue10 === Composer.Companion.Empty) {
                val playSemantics =
                    PortraitPlaySemantics(measurer)
                composer.updateRememberedValue(playSemantics)
                rememberedValue10 = playSemantics
            }
            sourceInformationMarkerEnd(composer)
            // MultiMeasureLayout lets the policy measure children more than once per pass.
            // rememberComposableLambda keeps one composable lambda in this group and swaps in the
            // new PortraitPlayContent each pass, so changed inputs such as smartCoins reach it.
            // The content gets the tracker, scope, relayout callback and playButtonPosition, plus
            // the shared onUserSelect, Lottie list, coin count and visible-index state.
            MultiMeasureLayout(
                modifier12.semantics(
                    properties = rememberedValue10 as SemanticsPropertyReceiver.() -> Unit
                ), rememberComposableLambda(
                    1200550679,
                    true,
                    PortraitPlayContent(
                        mutableState2,
                        constraintLayoutScope3,
                        onPlayHelpersChanged,
                        onUserSelect,
                        isLargeScreen,
                        playButtonPosition,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexState
                    ), composer, 54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy2, composer, 48, 0
            )
            // Closes the play group. The next group wraps the read-again area, so adding or
            // removing that area when mReadAgain changes does not shift the slots of the all-done
            // area that follows.
            composer.endReplaceGroup()
            composer.startReplaceGroup(875446120)
            // Read-again area, only when mReadAgain is true. It is built like the play area, with
            // READ_AGAINS as the lookup key and the PortraitReadAgain policy, relayout, semantics
            // and content classes.
            if (mReadAgain) {
                val readAgainButtonPosition =
                    getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                val modifier13: Modifier = with(columnScope) {
                    Modifier.weight(1.0f)
                }.fillMaxWidth()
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
                val localDensity3: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val density3: Density = composer.consume(localDensity3)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // A conditional group's slots are dropped when its condition turns false. If
                // mReadAgain goes false and back to true, this measurer, the scope, both states
                // and the constraint set are all created afresh.
                var rememberedValue11: Any? = composer.rememberedValue()
                if (rememberedValue11 === Composer.Companion.Empty) {
                    val measurer3 = Measurer(density3)
                    composer.updateRememberedValue(measurer3)
                    rememberedValue11 = measurer3
                }
                val measurer4: Measurer =
                    rememberedValue11 as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue12: Any? = composer.rememberedValue()
                if (rememberedValue12 === Composer.Companion.Empty) {
                    val constraintLayoutScope4 = ConstraintLayoutScope()
                    composer.updateRememberedValue(constraintLayoutScope4)
                    rememberedValue12 = constraintLayoutScope4
                }
                val constraintLayoutScope5: ConstraintLayoutScope =
                    rememberedValue12 as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue13: Any? = composer.rememberedValue()
                if (rememberedValue13 === Composer.Companion.Empty) {
                    val newState3: MutableState<Boolean> =
                        mutableStateOf(false)
                    composer.updateRememberedValue(newState3)
                    rememberedValue13 = newState3
                }
                val mutableState3: MutableState<Boolean> =
                    rememberedValue13 as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue14: Any? = composer.rememberedValue()
                if (rememberedValue14 === Composer.Companion.Empty) {
                    val constraintSetForInlineDsl2: ConstraintSetForInlineDsl =
                        ConstraintSetForInlineDsl(constraintLayoutScope5)
                    composer.updateRememberedValue(constraintSetForInlineDsl2)
                    rememberedValue14 = constraintSetForInlineDsl2
                }
                val constraintSet2: ConstraintSetForInlineDsl =
                    rememberedValue14 as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue15: Any? = composer.rememberedValue()
                if (rememberedValue15 === Composer.Companion.Empty) {
                    val newState4: MutableState<Unit> =
                        mutableStateOf<Unit>(
                            Unit,
                            neverEqualPolicy()
                        )
                    composer.updateRememberedValue(newState4)
                    rememberedValue15 = newState4
                }
                val mutableState4: MutableState<Unit> =
                    rememberedValue15 as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // As for play, only the first pass or a new measurer4 rebuilds the read-again
                // policy. measurer4 itself is replaced only when this group is recreated, since
                // its remember has no key.
                val invalid5: Boolean =
                    composer.changedInstance(measurer4) or composer.changed(257)
                var rememberedValue16: Any? = composer.rememberedValue()
                if (invalid5 || rememberedValue16 === Composer.Companion.Empty) {
                    val measurePolicy3 =
                        PortraitReadAgainPolicy(
                            mutableState4,
                            measurer4,
                            constraintSet2,
                            257,
                            mutableState3
                        )
                    composer.updateRememberedValue(measurePolicy3)
                    rememberedValue16 = measurePolicy3
                }
                val measurePolicy4: MeasurePolicy =
                    rememberedValue16 as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue17: Any? = composer.rememberedValue()
                if (rememberedValue17 === Composer.Companion.Empty) {
                    // PortraitReadAgainRelayout receives only the boolean state and the constraint
                    // set. The tracker, mutableState4, goes to the policy and the content instead.
                    val readAgainRelayout = PortraitReadAgainRelayout(
                        mutableState3,
                        constraintSet2
                    )
                    composer.updateRememberedValue(readAgainRelayout)
                    rememberedValue17 = readAgainRelayout
                }
                val onReadAgainHelpersChanged: () -> Unit =
                    rememberedValue17 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val invalid6: Boolean = composer.changedInstance(measurer4)
                var rememberedValue18: Any? = composer.rememberedValue()
                if (invalid6 || rememberedValue18 === Composer.Companion.Empty) {
                    val readAgainSemantics =
                        PortraitReadAgainSemantics(measurer4)
                    composer.updateRememberedValue(readAgainSemantics)
                    rememberedValue18 = readAgainSemantics
                }
                sourceInformationMarkerEnd(composer)
                // The read-again content gets readAgainButtonPosition and the same shared inputs
                // as play. Every area receives the one currentVisibleLottieIndexState instance, so
                // a value written through it by any area's content is what every other area reads.
                MultiMeasureLayout(
                    modifier13.semantics(
                        properties = rememberedValue18 as SemanticsPropertyReceiver.() -> Unit
                    ), rememberComposableLambda(
                        1200550679,
                        true,
                        PortraitReadAgainContent(
                            mutableState4,
                            constraintLayoutScope5,
                            onReadAgainHelpersChanged,
                            onUserSelect,
                            isLargeScreen,
                            readAgainButtonPosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexState
                        ), composer, 54
                    ) as Function2<Composer, Int, Unit>,
                    measurePolicy4, composer, 48, 0
                )
                composer.endReplaceGroup()
            }
            // Closes the read-again conditional group on both paths, so the group count stays
            // balanced whether the area exists or not.
            composer.endReplaceGroup()
            // The all-done area has no condition and uses the ALL_DONES key. In portrait it
            // appears alongside play for every combination of flags.
            val allDoneButtonPosition = getVisibleButtonPosition(visibleButtons, ALL_DONES)
            val modifier14: Modifier = with(columnScope) {
                Modifier.weight(1.0f)
            }.fillMaxWidth()
            // All-done inline layout: the same remembered measurer, scope, boolean state,
            // constraint set and tracker as play, each in new slots of this group. None of this
            // state is shared with the play area's layout.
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
            val localDensity5: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density5: Density = composer.consume(localDensity5)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue19: Any? = composer.rememberedValue()
            if (rememberedValue19 === Composer.Companion.Empty) {
                val measurer5 = Measurer(density5)
                composer.updateRememberedValue(measurer5)
                rememberedValue19 = measurer5
            }
            val measurer6: Measurer =
                rememberedValue19 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue20: Any? = composer.rememberedValue()
            if (rememberedValue20 === Composer.Companion.Empty) {
                val constraintLayoutScope6 = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope6)
                rememberedValue20 = constraintLayoutScope6
            }
            val constraintLayoutScope7: ConstraintLayoutScope =
                rememberedValue20 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue21: Any? = composer.rememberedValue()
            if (rememberedValue21 === Composer.Companion.Empty) {
                val newState5: MutableState<Boolean> =
                    mutableStateOf(false)
                composer.updateRememberedValue(newState5)
                rememberedValue21 = newState5
            }
            val mutableState5: MutableState<Boolean> =
                rememberedValue21 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue22: Any? = composer.rememberedValue()
            if (rememberedValue22 === Composer.Companion.Empty) {
                val constraintSetForInlineDsl3: ConstraintSetForInlineDsl =
                    ConstraintSetForInlineDsl(constraintLayoutScope7)
                composer.updateRememberedValue(constraintSetForInlineDsl3)
                rememberedValue22 = constraintSetForInlineDsl3
            }
            val constraintSet3: ConstraintSetForInlineDsl =
                rememberedValue22 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue23: Any? = composer.rememberedValue()
            if (rememberedValue23 === Composer.Companion.Empty) {
                val newState6: MutableState<Unit> =
                    mutableStateOf<Unit>(
                        Unit,
                        neverEqualPolicy()
                    )
                composer.updateRememberedValue(newState6)
                rememberedValue23 = newState6
            }
            val mutableState6: MutableState<Unit> =
                rememberedValue23 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // PortraitAllDonePolicy takes the tracker, measurer, constraint set, constant and
            // boolean state in the same positional order as the other area policies. The arguments
            // carry no names, so this order must match the policy class.
            val invalid7: Boolean =
                composer.changedInstance(measurer6) or composer.changed(257)
            var rememberedValue24: Any? = composer.rememberedValue()
            if (invalid7 || rememberedValue24 === Composer.Companion.Empty) {
                val measurePolicy5 =
                    PortraitAllDonePolicy(
                        mutableState6,
                        measurer6,
                        constraintSet3,
                        257,
                        mutableState5
                    )
                composer.updateRememberedValue(measurePolicy5)
                rememberedValue24 = measurePolicy5
            }
            val measurePolicy6: MeasurePolicy = rememberedValue24 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue25: Any? = composer.rememberedValue()
            if (rememberedValue25 === Composer.Companion.Empty) {
                val allDoneRelayout = PortraitAllDoneRelayout(
                    mutableState5,
                    constraintSet3
                )
                composer.updateRememberedValue(allDoneRelayout)
                rememberedValue25 = allDoneRelayout
            }
            val onAllDoneHelpersChanged: () -> Unit =
                rememberedValue25 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val invalid8: Boolean = composer.changedInstance(measurer6)
            var rememberedValue26: Any? = composer.rememberedValue()
            if (invalid8 || rememberedValue26 === Composer.Companion.Empty) {
                val allDoneSemantics =
                    PortraitAllDoneSemantics(measurer6)
                composer.updateRememberedValue(allDoneSemantics)
                rememberedValue26 = allDoneSemantics
            }
            sourceInformationMarkerEnd(composer)
            // The all-done content receives isLargeScreen but not isPortrait. Orientation is
            // already fixed by which content class is built: PortraitAllDoneContent here,
            // LandscapeAllDoneContent in the other branch.
            MultiMeasureLayout(
                modifier14.semantics(
                    properties = rememberedValue26 as SemanticsPropertyReceiver.() -> Unit
                ), rememberComposableLambda(
                    1200550679,
                    true,
                    PortraitAllDoneContent(
                        mutableState6,
                        constraintLayoutScope7,
                        onAllDoneHelpersChanged,
                        onUserSelect,
                        isLargeScreen,
                        allDoneButtonPosition,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexState
                    ), composer, 54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy6, composer, 48, 0
            )
            composer.endReplaceGroup()
            composer.startReplaceGroup(875628609)
            // Bottom spacer, again only with neither quiz nor read-again. Unlike the top spacer it
            // does not look at isSmallDevice. A small device that is neither foldable nor large
            // gets 30 dp above play and 70 dp below all-done.
            if (!mHasQuiz && !mReadAgain) {
                val modifier15: Modifier = Modifier.height(
                    (if (isFoldable(isFoldableState)) 40 else if (isLargeScreen) 120 else 70).dp
                )
                Spacer(modifier15, composer, 0)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(875637032)
            // Quiz area, last in the portrait column, only when mHasQuiz is true. With mHasQuiz
            // true and mReadAgain false there are no spacers, so play, all-done and quiz each take
            // a third of the column height. With both flags true, four areas take a quarter each.
            if (mHasQuiz) {
                val quizButtonPosition = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                val modifier16: Modifier = with(columnScope) {
                    Modifier.weight(1.0f)
                }.fillMaxWidth()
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
                val localDensity7: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                // The quiz layout reads density on every pass, but uses it only on the group's
                // first pass, when the measurer is created.
                val density7: Density = composer.consume(localDensity7)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue27: Any? = composer.rememberedValue()
                if (rememberedValue27 === Composer.Companion.Empty) {
                    val measurer7 = Measurer(density7)
                    composer.updateRememberedValue(measurer7)
                    rememberedValue27 = measurer7
                }
                val measurer8: Measurer =
                    rememberedValue27 as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue28: Any? = composer.rememberedValue()
                if (rememberedValue28 === Composer.Companion.Empty) {
                    val constraintLayoutScope8 = ConstraintLayoutScope()
                    composer.updateRememberedValue(constraintLayoutScope8)
                    rememberedValue28 = constraintLayoutScope8
                }
                val constraintLayoutScope9: ConstraintLayoutScope =
                    rememberedValue28 as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue29: Any? = composer.rememberedValue()
                if (rememberedValue29 === Composer.Companion.Empty) {
                    val newState7: MutableState<Boolean> =
                        mutableStateOf(false)
                    composer.updateRememberedValue(newState7)
                    rememberedValue29 = newState7
                }
                val mutableState7: MutableState<Boolean> =
                    rememberedValue29 as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue30: Any? = composer.rememberedValue()
                if (rememberedValue30 === Composer.Companion.Empty) {
                    val constraintSetForInlineDsl4: ConstraintSetForInlineDsl =
                        ConstraintSetForInlineDsl(constraintLayoutScope9)
                    composer.updateRememberedValue(constraintSetForInlineDsl4)
                    rememberedValue30 = constraintSetForInlineDsl4
                }
                val constraintSet4: ConstraintSetForInlineDsl =
                    rememberedValue30 as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue31: Any? = composer.rememberedValue()
                if (rememberedValue31 === Composer.Companion.Empty) {
                    val newState8: MutableState<Unit> =
                        mutableStateOf<Unit>(
                            Unit,
                            neverEqualPolicy()
                        )
                    composer.updateRememberedValue(newState8)
                    rememberedValue31 = newState8
                }
                val mutableState8: MutableState<Unit> =
                    rememberedValue31 as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // The quiz policy follows the same rebuild rule. Since measurer8 is kept for the
                // life of the group, the cached PortraitQuizPolicy is reused after the first pass.
                val invalid9: Boolean =
                    composer.changedInstance(measurer8) or composer.changed(257)
                var rememberedValue32: Any? = composer.rememberedValue()
                if (invalid9 || rememberedValue32 === Composer.Companion.Empty) {
                    val measurePolicy7 =
                        PortraitQuizPolicy(
                            mutableState8,
                            measurer8,
                            constraintSet4,
                            257,
                            mutableState7
                        )
                    composer.updateRememberedValue(measurePolicy7)
                    rememberedValue32 = measurePolicy7
                }
                val measurePolicy8: MeasurePolicy = rememberedValue32 as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue33: Any? = composer.rememberedValue()
                if (rememberedValue33 === Composer.Companion.Empty) {
                    // Relayout for quiz, remembered once. It captures mutableState7 and
                    // constraintSet4, the same instances the quiz policy holds.
                    val quizRelayout = PortraitQuizRelayout(
                        mutableState7,
                        constraintSet4
                    )
                    composer.updateRememberedValue(quizRelayout)
                    rememberedValue33 = quizRelayout
                }
                val onQuizHelpersChanged: () -> Unit =
                    rememberedValue33 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val invalid10: Boolean = composer.changedInstance(measurer8)
                var rememberedValue34: Any? = composer.rememberedValue()
                if (invalid10 || rememberedValue34 === Composer.Companion.Empty) {
                    val quizSemantics =
                        PortraitQuizSemantics(measurer8)
                    composer.updateRememberedValue(quizSemantics)
                    rememberedValue34 = quizSemantics
                }
                sourceInformationMarkerEnd(composer)
                // The quiz content gets quizButtonPosition from the QUIZ_AGAINS key, along with
                // the shared inputs. Its semantics come from the quiz measurer.
                MultiMeasureLayout(
                    modifier16.semantics(
                        properties = rememberedValue34 as SemanticsPropertyReceiver.() -> Unit
                    ), rememberComposableLambda(
                        1200550679,
                        true,
                        PortraitQuizContent(
                            mutableState8,
                            constraintLayoutScope9,
                            onQuizHelpersChanged,
                            onUserSelect,
                            isLargeScreen,
                            quizButtonPosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexState
                        ), composer, 54
                    ) as Function2<Composer, Int, Unit>,
                    measurePolicy8, composer, 48, 0
                )
                composer.endReplaceGroup()
            }
            // Closes, in order: the quiz conditional group, the inner column's content marker, its
            // node, its node and layout markers, the column marker, and finally the portrait
            // replace group.
            composer.endReplaceGroup()
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endReplaceGroup()
        } else {
            // Landscape inner column: full width, pushed down by 80 dp on large screens or 40 dp
            // otherwise, with children arranged SpaceEvenly and centred horizontally.
            composer.startReplaceGroup(-432595576)
            val modifier17: Modifier = Modifier.fillMaxWidth()
                .padding(
                    top = (if (isLargeScreen) 80 else 40).dp
                )
            val spaceEvenly2: Arrangement.Vertical =
                Arrangement.SpaceEvenly
            val centerHorizontally2: Alignment.Horizontal =
                Alignment.Companion.CenterHorizontally
            sourceInformationMarkerStart(
                composer,
                -483455358,
                "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
            )
            val vertical4: Arrangement.Vertical =
                spaceEvenly2
            val start4: Alignment.Horizontal =
                centerHorizontally2
            val columnMeasurePolicy4: MeasurePolicy = columnMeasurePolicy(
                vertical4,
                start4,
                composer,
                54
            )
            sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val currentCompositeKeyHash4: Int = composer.compositeKeyHash
            val currentCompositionLocalMap4: CompositionLocalMap =
                composer.currentCompositionLocalMap
            // The landscape column node is created when this group is first entered, for example
            // after rotating from portrait. It is reused while the orientation stays landscape.
            val modifier18: Modifier = composer.materialize(modifier17)
            val constructor4: () -> ComposeUiNode =
                ComposeUiNode.Companion.Constructor
            sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor4)
            } else {
                composer.useNode()
            }
            val updater6 = Updater<ComposeUiNode>(composer)
            updater6.set(
                columnMeasurePolicy4,
                ComposeUiNode.Companion.SetMeasurePolicy
            )
            updater6.set(
                currentCompositionLocalMap4,
                ComposeUiNode.Companion.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash4: ComposeUiNode.(Int) -> Unit =
                ComposeUiNode.Companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash4) {
                composer.updateRememberedValue(currentCompositeKeyHash4)
                composer.apply(currentCompositeKeyHash4, setCompositeKeyHash4)
            }
            updater6.set(
                modifier18,
                ComposeUiNode.Companion.SetModifier
            )
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            val columnScope: ColumnScope = ColumnScopeInstance
            // Landscape keeps portrait's order of areas: play, optional read-again, all-done,
            // optional quiz. Only the spacers, padding and arrangement differ.
            val playButtonPosition2 = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
            composer.startReplaceGroup(2099608734)
            // The first landscape spacer appears only with neither flag set: 100 dp on large
            // screens or 50 dp otherwise. A second spacer follows whenever there is no quiz, so
            // with neither flag on a large screen, 170 dp sit above play.
            if (!mHasQuiz && !mReadAgain) {
                Spacer(
                    Modifier.height((if (isLargeScreen) 100 else 50).dp),
                    composer, 0
                )
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(2099613222)
            // This spacer depends on mHasQuiz alone, so it also appears when only mReadAgain is
            // true: 70 dp on large screens or 20 dp otherwise.
            if (!mHasQuiz) {
                val modifier19: Modifier =
                    Modifier.height((if (isLargeScreen) 70 else 20).dp)
                Spacer(modifier19, composer, 0)
            }
            composer.endReplaceGroup()
            // Same even split as in portrait. With only mReadAgain set on a normal screen, 500 dp
            // of content height minus the 20 dp spacer leaves 480 dp, so play, read-again and
            // all-done get 160 dp each.
            val modifier20: Modifier = with(columnScope) {
                Modifier.weight(1.0f)
            }.fillMaxWidth()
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
            val localDensity9: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density9: Density = composer.consume(localDensity9)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue35: Any? = composer.rememberedValue()
            if (rememberedValue35 === Composer.Companion.Empty) {
                // Landscape play measurer, remembered once in this group. Portrait's play measurer
                // is not reused, because it lives in the other orientation's group.
                val measurer9 = Measurer(density9)
                composer.updateRememberedValue(measurer9)
                rememberedValue35 = measurer9
            }
            val measurer10: Measurer =
                rememberedValue35 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue36: Any? = composer.rememberedValue()
            if (rememberedValue36 === Composer.Companion.Empty) {
                val constraintLayoutScope10 = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope10)
                rememberedValue36 = constraintLayoutScope10
            }
            val constraintLayoutScope11: ConstraintLayoutScope =
                rememberedValue36 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue37: Any? = composer.rememberedValue()
            if (rememberedValue37 === Composer.Companion.Empty) {
                val newState9: MutableState<Boolean> =
                    mutableStateOf(false)
                composer.updateRememberedValue(newState9)
                rememberedValue37 = newState9
            }
            val mutableState9: MutableState<Boolean> =
                rememberedValue37 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue38: Any? = composer.rememberedValue()
            if (rememberedValue38 === Composer.Companion.Empty) {
                val constraintSetForInlineDsl5: ConstraintSetForInlineDsl =
                    ConstraintSetForInlineDsl(constraintLayoutScope11)
                composer.updateRememberedValue(constraintSetForInlineDsl5)
                rememberedValue38 = constraintSetForInlineDsl5
            }
            val constraintSet5: ConstraintSetForInlineDsl =
                rememberedValue38 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue39: Any? = composer.rememberedValue()
            if (rememberedValue39 === Composer.Companion.Empty) {
                val newState10: MutableState<Unit> =
                    mutableStateOf<Unit>(
                        Unit,
                        neverEqualPolicy()
                    )
                composer.updateRememberedValue(newState10)
                rememberedValue39 = newState10
            }
            val mutableState10: MutableState<Unit> =
                rememberedValue39 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // Landscape play policy: rebuilt only on the group's first pass or for a new
            // measurer10, with the same constant argument as the portrait policies.
            val invalid11: Boolean =
                composer.changedInstance(measurer10) or composer.changed(257)
            var rememberedValue40: Any? = composer.rememberedValue()
            if (invalid11 || rememberedValue40 === Composer.Companion.Empty) {
                val measurePolicy9 =
                    LandscapePlayPolicy(
                        mutableState10,
                        measurer10,
                        constraintSet5,
                        257,
                        mutableState9
                    )
                composer.updateRememberedValue(measurePolicy9)
                rememberedValue40 = measurePolicy9
            }
            val measurePolicy10: MeasurePolicy = rememberedValue40 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue41: Any? = composer.rememberedValue()
            if (rememberedValue41 === Composer.Companion.Empty) {
                // LandscapePlayRelayout shares mutableState9 and constraintSet5 with the landscape
                // play policy, as in portrait.
                val playRelayout2 = LandscapePlayRelayout(
                    mutableState9,
                    constraintSet5
                )
                composer.updateRememberedValue(playRelayout2)
                rememberedValue41 = playRelayout2
            }
            val onPlayHelpersChanged2: () -> Unit =
                rememberedValue41 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val invalid12: Boolean = composer.changedInstance(measurer10)
            var rememberedValue42: Any? = composer.rememberedValue()
            if (invalid12 || rememberedValue42 === Composer.Companion.Empty) {
                val playSemantics2 =
                    LandscapePlaySemantics(measurer10)
                composer.updateRememberedValue(playSemantics2)
                rememberedValue42 = playSemantics2
            }
            sourceInformationMarkerEnd(composer)
            // Landscape play content uses playButtonPosition2 from the PLAY_ACTIVITYS key and
            // takes the same argument list as PortraitPlayContent.
            MultiMeasureLayout(
                modifier20.semantics(
                    properties = rememberedValue42 as SemanticsPropertyReceiver.() -> Unit
                ), rememberComposableLambda(
                    1200550679,
                    true,
                    LandscapePlayContent(
                        mutableState10,
                        constraintLayoutScope11,
                        onPlayHelpersChanged2,
                        onUserSelect,
                        isLargeScreen,
                        playButtonPosition2,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexState
                    ), composer, 54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy10, composer, 48, 0
            )
            composer.endReplaceGroup()
            composer.startReplaceGroup(2099701295)
            // Landscape read-again area, only when mReadAgain is true. It has its own replace
            // group, so the all-done area after it keeps its slots.
            if (mReadAgain) {
                val readAgainButtonPosition2 =
                    getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                val modifier21: Modifier = with(columnScope) {
                    Modifier.weight(1.0f)
                }.fillMaxWidth()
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
                val localDensity11: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val density11: Density = composer.consume(localDensity11)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // Measurer for landscape read-again. Like every measurer here, it is created once
                // per group with the density read just above.
                var rememberedValue43: Any? = composer.rememberedValue()
                if (rememberedValue43 === Composer.Companion.Empty) {
                    val measurer11 = Measurer(density11)
                    composer.updateRememberedValue(measurer11)
                    rememberedValue43 = measurer11
                }
                val measurer12: Measurer =
                    rememberedValue43 as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue44: Any? = composer.rememberedValue()
                if (rememberedValue44 === Composer.Companion.Empty) {
                    val constraintLayoutScope12 = ConstraintLayoutScope()
                    composer.updateRememberedValue(constraintLayoutScope12)
                    rememberedValue44 = constraintLayoutScope12
                }
                val constraintLayoutScope13: ConstraintLayoutScope =
                    rememberedValue44 as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue45: Any? = composer.rememberedValue()
                if (rememberedValue45 === Composer.Companion.Empty) {
                    val newState11: MutableState<Boolean> =
                        mutableStateOf(false)
                    composer.updateRememberedValue(newState11)
                    rememberedValue45 = newState11
                }
                val mutableState11: MutableState<Boolean> =
                    rememberedValue45 as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue46: Any? = composer.rememberedValue()
                if (rememberedValue46 === Composer.Companion.Empty) {
                    val constraintSetForInlineDsl6: ConstraintSetForInlineDsl =
                        ConstraintSetForInlineDsl(constraintLayoutScope13)
                    composer.updateRememberedValue(constraintSetForInlineDsl6)
                    rememberedValue46 = constraintSetForInlineDsl6
                }
                val constraintSet6: ConstraintSetForInlineDsl =
                    rememberedValue46 as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue47: Any? = composer.rememberedValue()
                if (rememberedValue47 === Composer.Companion.Empty) {
                    val newState12: MutableState<Unit> =
                        mutableStateOf<Unit>(
                            Unit,
                            neverEqualPolicy()
                        )
                    composer.updateRememberedValue(newState12)
                    rememberedValue47 = newState12
                }
                val mutableState12: MutableState<Unit> =
                    rememberedValue47 as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // Rebuild check for LandscapeReadAgainPolicy. Its arguments, tracker first and
                // boolean state last, follow the same order as every other area's policy.
                val invalid13: Boolean =
                    composer.changedInstance(measurer12) or composer.changed(257)
                var rememberedValue48: Any? = composer.rememberedValue()
                if (invalid13 || rememberedValue48 === Composer.Companion.Empty) {
                    val measurePolicy11 =
                        LandscapeReadAgainPolicy(
                            mutableState12,
                            measurer12,
                            constraintSet6,
                            257,
                            mutableState11
                        )
                    composer.updateRememberedValue(measurePolicy11)
                    rememberedValue48 = measurePolicy11
                }
                val measurePolicy12: MeasurePolicy = rememberedValue48 as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue49: Any? = composer.rememberedValue()
                if (rememberedValue49 === Composer.Companion.Empty) {
                    val readAgainRelayout2 = LandscapeReadAgainRelayout(
                        mutableState11,
                        constraintSet6
                    )
                    composer.updateRememberedValue(readAgainRelayout2)
                    rememberedValue49 = readAgainRelayout2
                }
                val onReadAgainHelpersChanged2: () -> Unit =
                    rememberedValue49 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val invalid14: Boolean = composer.changedInstance(measurer12)
                var rememberedValue50: Any? = composer.rememberedValue()
                if (invalid14 || rememberedValue50 === Composer.Companion.Empty) {
                    val readAgainSemantics2 =
                        LandscapeReadAgainSemantics(measurer12)
                    composer.updateRememberedValue(readAgainSemantics2)
                    rememberedValue50 = readAgainSemantics2
                }
                sourceInformationMarkerEnd(composer)
                // Landscape read-again content: readAgainButtonPosition2 plus the shared callback,
                // Lottie list, coin count and visible-index state.
                MultiMeasureLayout(
                    modifier21.semantics(
                        properties = rememberedValue50 as SemanticsPropertyReceiver.() -> Unit
                    ), rememberComposableLambda(
                        1200550679,
                        true,
                        LandscapeReadAgainContent(
                            mutableState12,
                            constraintLayoutScope13,
                            onReadAgainHelpersChanged2,
                            onUserSelect,
                            isLargeScreen,
                            readAgainButtonPosition2,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexState
                        ), composer, 54
                    ) as Function2<Composer, Int, Unit>,
                    measurePolicy12, composer, 48, 0
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            // Unconditional landscape all-done area, keyed by ALL_DONES. It appears alongside play
            // for every combination of flags.
            val allDoneButtonPosition2 = getVisibleButtonPosition(visibleButtons, ALL_DONES)
            val modifier22: Modifier = with(columnScope) {
                Modifier.weight(1.0f)
            }.fillMaxWidth()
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
            val localDensity13: CompositionLocal<Density> = LocalDensity
            sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
            val density13: Density = composer.consume(localDensity13)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212145251,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue51: Any? = composer.rememberedValue()
            if (rememberedValue51 === Composer.Companion.Empty) {
                val measurer13 = Measurer(density13)
                composer.updateRememberedValue(measurer13)
                rememberedValue51 = measurer13
            }
            val measurer14: Measurer =
                rememberedValue51 as Measurer
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212146761,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue52: Any? = composer.rememberedValue()
            if (rememberedValue52 === Composer.Companion.Empty) {
                val constraintLayoutScope14 = ConstraintLayoutScope()
                composer.updateRememberedValue(constraintLayoutScope14)
                rememberedValue52 = constraintLayoutScope14
            }
            val constraintLayoutScope15: ConstraintLayoutScope =
                rememberedValue52 as ConstraintLayoutScope
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212149031,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue53: Any? = composer.rememberedValue()
            if (rememberedValue53 === Composer.Companion.Empty) {
                val newState13: MutableState<Boolean> =
                    mutableStateOf(false)
                composer.updateRememberedValue(newState13)
                rememberedValue53 = newState13
            }
            val mutableState13: MutableState<Boolean> =
                rememberedValue53 as MutableState<Boolean>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212150930,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue54: Any? = composer.rememberedValue()
            if (rememberedValue54 === Composer.Companion.Empty) {
                val constraintSetForInlineDsl7: ConstraintSetForInlineDsl =
                    ConstraintSetForInlineDsl(constraintLayoutScope15)
                composer.updateRememberedValue(constraintSetForInlineDsl7)
                rememberedValue54 = constraintSetForInlineDsl7
            }
            val constraintSet7: ConstraintSetForInlineDsl =
                rememberedValue54 as ConstraintSetForInlineDsl
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212153210,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue55: Any? = composer.rememberedValue()
            if (rememberedValue55 === Composer.Companion.Empty) {
                val newState14: MutableState<Unit> =
                    mutableStateOf<Unit>(
                        Unit,
                        neverEqualPolicy()
                    )
                composer.updateRememberedValue(newState14)
                rememberedValue55 = newState14
            }
            val mutableState14: MutableState<Unit> =
                rememberedValue55 as MutableState<Unit>
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212156337,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            // LandscapeAllDonePolicy is cached the same way. Its boolean state, mutableState13, is
            // also held by LandscapeAllDoneRelayout.
            val invalid15: Boolean =
                composer.changedInstance(measurer14) or composer.changed(257)
            var rememberedValue56: Any? = composer.rememberedValue()
            if (invalid15 || rememberedValue56 === Composer.Companion.Empty) {
                val measurePolicy13 =
                    LandscapeAllDonePolicy(
                        mutableState14,
                        measurer14,
                        constraintSet7,
                        257,
                        mutableState13
                    )
                composer.updateRememberedValue(measurePolicy13)
                rememberedValue56 = measurePolicy13
            }
            val measurePolicy14: MeasurePolicy = rememberedValue56 as MeasurePolicy
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212177765,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            var rememberedValue57: Any? = composer.rememberedValue()
            if (rememberedValue57 === Composer.Companion.Empty) {
                val allDoneRelayout2 = LandscapeAllDoneRelayout(
                    mutableState13,
                    constraintSet7
                )
                composer.updateRememberedValue(allDoneRelayout2)
                rememberedValue57 = allDoneRelayout2
            }
            val onAllDoneHelpersChanged2: () -> Unit =
                rememberedValue57 as () -> Unit
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerStart(
                composer,
                212189702,
                "CC(remember):ConstraintLayout.kt#9igjgp"
            )
            val invalid16: Boolean = composer.changedInstance(measurer14)
            var rememberedValue58: Any? = composer.rememberedValue()
            if (invalid16 || rememberedValue58 === Composer.Companion.Empty) {
                val allDoneSemantics2 =
                    LandscapeAllDoneSemantics(measurer14)
                composer.updateRememberedValue(allDoneSemantics2)
                rememberedValue58 = allDoneSemantics2
            }
            sourceInformationMarkerEnd(composer)
            // Landscape all-done content, given allDoneButtonPosition2 and the shared inputs, with
            // its own tracker and scope.
            MultiMeasureLayout(
                modifier22.semantics(
                    properties = rememberedValue58 as SemanticsPropertyReceiver.() -> Unit
                ), rememberComposableLambda(
                    1200550679,
                    true,
                    LandscapeAllDoneContent(
                        mutableState14,
                        constraintLayoutScope15,
                        onAllDoneHelpersChanged2,
                        onUserSelect,
                        isLargeScreen,
                        allDoneButtonPosition2,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexState
                    ), composer, 54
                ) as Function2<Composer, Int, Unit>,
                measurePolicy14, composer, 48, 0
            )
            composer.endReplaceGroup()
            composer.startReplaceGroup(2099876318)
            // Landscape bottom spacer, only with neither flag set: 100 dp or 50 dp, with no
            // foldable or small-device cases. On a normal screen with neither flag, 70 dp sit
            // above play and 50 dp below all-done.
            if (!mHasQuiz && !mReadAgain) {
                Spacer(
                    Modifier.height((if (isLargeScreen) 100 else 50).dp),
                    composer, 0
                )
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(2099883626)
            // Landscape quiz area, only when mHasQuiz is true. In that case the spacer before play
            // that checks !mHasQuiz is absent.
            if (mHasQuiz) {
                val quizButtonPosition2 = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                val modifier23: Modifier = with(columnScope) {
                    Modifier.weight(1.0f)
                }.fillMaxWidth()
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
                val localDensity15: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val density15: Density = composer.consume(localDensity15)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue59: Any? = composer.rememberedValue()
                if (rememberedValue59 === Composer.Companion.Empty) {
                    val measurer15 = Measurer(density15)
                    composer.updateRememberedValue(measurer15)
                    rememberedValue59 = measurer15
                }
                val measurer16: Measurer =
                    rememberedValue59 as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue60: Any? = composer.rememberedValue()
                if (rememberedValue60 === Composer.Companion.Empty) {
                    val constraintLayoutScope16 = ConstraintLayoutScope()
                    composer.updateRememberedValue(constraintLayoutScope16)
                    rememberedValue60 = constraintLayoutScope16
                }
                val constraintLayoutScope17: ConstraintLayoutScope =
                    rememberedValue60 as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue61: Any? = composer.rememberedValue()
                if (rememberedValue61 === Composer.Companion.Empty) {
                    val newState15: MutableState<Boolean> =
                        mutableStateOf(false)
                    composer.updateRememberedValue(newState15)
                    rememberedValue61 = newState15
                }
                val mutableState15: MutableState<Boolean> =
                    rememberedValue61 as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue62: Any? = composer.rememberedValue()
                if (rememberedValue62 === Composer.Companion.Empty) {
                    val constraintSetForInlineDsl8: ConstraintSetForInlineDsl =
                        ConstraintSetForInlineDsl(constraintLayoutScope17)
                    composer.updateRememberedValue(constraintSetForInlineDsl8)
                    rememberedValue62 = constraintSetForInlineDsl8
                }
                val constraintSet8: ConstraintSetForInlineDsl =
                    rememberedValue62 as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue63: Any? = composer.rememberedValue()
                if (rememberedValue63 === Composer.Companion.Empty) {
                    val newState16: MutableState<Unit> =
                        mutableStateOf<Unit>(
                            Unit,
                            neverEqualPolicy()
                        )
                    composer.updateRememberedValue(newState16)
                    rememberedValue63 = newState16
                }
                val mutableState16: MutableState<Unit> =
                    rememberedValue63 as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // Rebuild check for LandscapeQuizPolicy: only on the group's first pass or for a
                // new measurer16.
                val invalid17: Boolean =
                    composer.changedInstance(measurer16) or composer.changed(257)
                var rememberedValue64: Any? = composer.rememberedValue()
                if (invalid17 || rememberedValue64 === Composer.Companion.Empty) {
                    val measurePolicy15 =
                        LandscapeQuizPolicy(
                            mutableState16,
                            measurer16,
                            constraintSet8,
                            257,
                            mutableState15
                        )
                    composer.updateRememberedValue(measurePolicy15)
                    rememberedValue64 = measurePolicy15
                }
                val measurePolicy16: MeasurePolicy = rememberedValue64 as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                var rememberedValue65: Any? = composer.rememberedValue()
                if (rememberedValue65 === Composer.Companion.Empty) {
                    val quizRelayout2 = LandscapeQuizRelayout(
                        mutableState15,
                        constraintSet8
                    )
                    composer.updateRememberedValue(quizRelayout2)
                    rememberedValue65 = quizRelayout2
                }
                val onQuizHelpersChanged2: () -> Unit =
                    rememberedValue65 as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val invalid18: Boolean = composer.changedInstance(measurer16)
                var rememberedValue66: Any? = composer.rememberedValue()
                if (invalid18 || rememberedValue66 === Composer.Companion.Empty) {
                    val quizSemantics2 =
                        LandscapeQuizSemantics(measurer16)
                    composer.updateRememberedValue(quizSemantics2)
                    rememberedValue66 = quizSemantics2
                }
                sourceInformationMarkerEnd(composer)
                // Landscape quiz content: quizButtonPosition2 from the QUIZ_AGAINS key plus the
                // shared inputs. It is the last child of the landscape column.
                MultiMeasureLayout(
                    modifier23.semantics(
                        properties = rememberedValue66 as SemanticsPropertyReceiver.() -> Unit
                    ), rememberComposableLambda(
                        1200550679,
                        true,
                        LandscapeQuizContent(
                            mutableState16,
                            constraintLayoutScope17,
                            onQuizHelpersChanged2,
                            onUserSelect,
                            isLargeScreen,
                            quizButtonPosition2,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexState
                        ), composer, 54
                    ) as Function2<Composer, Int, Unit>,
                    measurePolicy16, composer, 48, 0
                )
                composer.endReplaceGroup()
            }
            // Closes the landscape quiz group, then the inner column's content marker, node, node
            // and layout markers, column marker, and the landscape replace group, mirroring the
            // portrait branch.
            composer.endReplaceGroup()
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endReplaceGroup()
        }
        // Closes the outer button column: its content marker, its node, then its node, layout and
        // column markers. Both orientation groups end before this point, so the outer column node
        // stays the same across a rotation.
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        // Dialog that slides in vertically while showDialogState is set
        val showAlert = isDialogShown(showDialogState)
        // The dialog is shown whenever isDialogShown returns true for showDialogState, and a
        // change between passes starts the enter or exit slide. Enter and exit both use a 500 ms
        // tween on IntOffset, so sliding in and sliding out take the same time.
        val tween2: FiniteAnimationSpec<IntOffset> = tween<IntOffset>(
            durationMillis = 500
        )
        composer.startReplaceGroup(1849434622)
        // SlideInOffset is stored once in this group and reused, so slideInVertically receives the
        // same function object on each pass. It maps the dialog's full height to the offset the
        // slide starts from.
        var rememberedValue67: Any? = composer.rememberedValue()
        if (rememberedValue67 === Composer.Companion.Empty) {
            rememberedValue67 = SlideInOffset
            composer.updateRememberedValue(rememberedValue67)
        }
        val slideInOffset: (Int) -> Int = rememberedValue67 as (Int) -> Int
        composer.endReplaceGroup()
        val enterTransition: EnterTransition = slideInVertically(
            tween2,
            slideInOffset
        )
        val tween3: FiniteAnimationSpec<IntOffset> = tween<IntOffset>(
            durationMillis = 500
        )
        composer.startReplaceGroup(1849434622)
        // SlideOutOffset is remembered the same way. It maps the full height to the offset the
        // dialog slides to while hiding.
        var rememberedValue68: Any? = composer.rememberedValue()
        if (rememberedValue68 === Composer.Companion.Empty) {
            rememberedValue68 = SlideOutOffset
            composer.updateRememberedValue(rememberedValue68)
        }
        val slideOutOffset: (Int) -> Int = rememberedValue68 as (Int) -> Int
        composer.endReplaceGroup()
        val transition: ExitTransition = slideOutVertically(
            tween3,
            slideOutOffset
        )
        val modifier24: Modifier = Modifier
        composer.startReplaceGroup(1849434622)
        // The value named ExitTargetOffset is used as the ConstrainScope lambda for the dialog's
        // eContent reference, not as a slide offset. It too is remembered once.
        var rememberedValue69: Any? = composer.rememberedValue()
        if (rememberedValue69 === Composer.Companion.Empty) {
            rememberedValue69 = ExitTargetOffset
            composer.updateRememberedValue(rememberedValue69)
        }
        val dialogConstraints: (ConstrainScope) -> Unit = rememberedValue69 as (ConstrainScope) -> Unit
        composer.endReplaceGroup()
        // AnimatedVisibility places the dialog at eContent and runs the slides when showAlert
        // changes; once the exit slide ends, its content leaves the composition. The content
        // object carries navController, defaultColor and screenClassifier and is cast to the
        // three-argument lambda that AnimatedVisibility expects.
        AnimatedVisibility(
            showAlert,
            constraintLayoutScope.constrainAs(
                modifier24, eContent,
                dialogConstraints
            ), enterTransition, transition, null,
            rememberComposableLambda(
                670918210,
                true,
                AnimatedContent(
                    navController,
                    defaultColor,
                    screenClassifier
                ), composer, 54
            ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>,
            composer, 196608, 16
        )
        // Closes the group opened after the scope reset. The helper-hash comparison comes after
        // it, once every guideline of this pass exists.
        composer.endReplaceGroup()
        // If this pass's helpers hash differently from the last pass's, onHelpersChanged is
        // scheduled through SideEffect. SideEffect runs after the composition is applied, so the
        // enclosing layout reacts only once the new tree is in place.
        if (scope.helpersHashCode != helpers) {
            SideEffect(onHelpersChanged, composer, 6)
        }
        // Closes the trace event opened near the top, under the same isTraceInProgress check.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
