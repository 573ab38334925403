/*
 * Lays out, through the Compose Composer, a constraint layout with three sections: a title row (an
 * image plus a bold headline), a column of buttons each placed in its own inline constraint
 * layout, and a dialog that slides vertically in and out. Each run resets the shared
 * ConstraintLayoutScope, creates three references and two guidelines, and binds each section to
 * one reference through remembered constraint lambdas. Orientation picks one of two button-column
 * branches, and the quiz and read-again flags decide which buttons appear. Every start call on the
 * composer needs its matching end call in reverse order, and remembered slots must be read in the
 * same order on every run.
 */
package com.meltalio.matchthefollowingscore

import Screen.MatchTheFollowingsScreenClassifier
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
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Composable content function object that the runtime calls with a Composer and change flags. Its
 * constructor holds everything the body reads. The shared layout scope, content tracker and
 * composition source feed the layout machinery. The channel and the start and end states go only
 * to the final side effect. isLargeScreen, isPortrait, isSmallDevice and isFoldableDelegate pick
 * sizes, while mHasQuiz and mReadAgain pick which buttons exist. The four label strings are looked
 * up in visibleButtons. onUserSelect, lottieCompositions, smartCoins and
 * currentVisibleLottieIndexDelegate are forwarded unchanged to each button. showDialogDelegate,
 * navController, defaultColor and screenClassifier drive the dialog.
 */
class ConstraintLayout58_1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val layoutScope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val PLAY_ACTIVITYS: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val READ_AGAINS: String,
    private val ALL_DONES: String,
    private val QUIZ_AGAINS: String,
    private val visibleButtons: List<Any>,
    private val isFoldableDelegate: State<Boolean>,
    private val onUserSelect: Function2<Any, Any, Unit>,
    private val lottieCompositions: List<*>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val showDialogDelegate: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: MatchTheFollowingsScreenClassifier
) : Function2<Composer, Int, Unit> {
    /**
     * Emits the layout in a fixed order: title row, button column, dialog, then the side effect.
     * Nothing is returned; the result is the node tree and the remembered slots left in the
     * composer. Remembered values come back as Any? and are cast to lambda or generic types, which
     * is why unchecked casts are suppressed. The casts rely on each slot being written here with
     * the type it is later read back as.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        // Records call-site data for Compose tooling only; layout and behaviour do not depend on
        // it.
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // Skip check on the low two bits of changed, together with composer.skipping. For changed
        // = 2 or 6, changed and 3 gives 2, so when skipping is allowed the body is skipped and the
        // previous nodes and remembered values stay as they are. For changed = 0 or 1 the test
        // fails and the body runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing opens only while a trace is in progress and is closed by the matching
            // traceEventEnd at the end of this branch; the skip path emits neither call.
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Writes the shared tracker on every run of the content, so observers can be told that
            // the content composed again, depending on that state's equality policy. The inner
            // trackers created below use neverEqualPolicy, under which even a repeated Unit write
            // counts as a change.
            contentTracker.value = Unit
            // The source moves from Unknown to Content only once; if any other value is already
            // set, it is left untouched.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears what the scope built on the previous run, so that createRefs and the
            // guideline calls below start from a fresh scope instead of adding to the old set.
            layoutScope.reset()
            val scope: ConstraintLayoutScope = layoutScope
            // Replace group around all three sections, closed by the endReplaceGroup just before
            // the side effect. Everything remembered in between lives in this group's slots.
            composer.startReplaceGroup(1204415505)
            // Destructures exactly three references, for the title row, the button column and the
            // dialog. They are bound in that order by the constrainAs calls further down.
            val refs = scope.createRefs()
            val titleRef: ConstrainedLayoutReference = refs.component1()
            val buttonsRef: ConstrainedLayoutReference = refs.component2()
            val dialogRef: ConstrainedLayoutReference = refs.component3()
            // Vertical guideline placed at a fraction of the layout width from the start edge. On
            // a 1000 px wide layout it sits at 700 px when isLargeScreen is true and at 600 px
            // otherwise. Both constraint lambdas below receive it.
            val titleEndLine: ConstraintLayoutBaseScope.VerticalAnchor = scope.createGuidelineFromStart(
                if (isLargeScreen) 0.7f else 0.6f
            )
            // Horizontal guideline at 60 % of the height from the top, on every screen size. On a
            // 2000 px tall layout it lies at 1200 px.
            val buttonStartLine: ConstraintLayoutBaseScope.HorizontalAnchor = scope.createGuidelineFromTop(0.6f)
            // Font family built from the bundled font resource; only the headline Text below uses
            // it.
            val fontFamily: FontFamily = FontFamily(Font(R.font.va_grounded_bt))
            val titleBaseModifier: Modifier = Modifier.fillMaxSize()
            // Remembers the title constraints, keyed on isPortrait and both guidelines. The three
            // changed calls are joined with or, not ||, so every call runs each time. Each call
            // reads and updates its own slot, and short-circuiting would skip slots and shift
            // every later read.
            composer.startReplaceGroup(-1746271574)
            val titleConstraintsChanged: Boolean = composer.changed(isPortrait) or composer.changed(buttonStartLine) or
                composer.changed(titleEndLine)
            var titleConstraintsValue: Any? = composer.rememberedValue()
            // Rebuilds the constraint lambda when any key changed, or on first composition while
            // the slot still holds Composer.Empty. Otherwise the stored instance is reused, so
            // constrainAs gets the same object as long as orientation and guidelines stay equal.
            if (titleConstraintsChanged || titleConstraintsValue == Composer.Empty) {
                titleConstraintsValue = MatchTheFollowingsEndScreen5_1_1_1(isPortrait, buttonStartLine, titleEndLine)
                composer.updateRememberedValue(titleConstraintsValue)
            }
            // Casts back to the receiver-lambda type. The slot holds either the instance stored
            // just above or the one kept from an earlier run with equal keys.
            val titleConstraints = titleConstraintsValue as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Binds the row to titleRef inside the shared scope, then pads it by the system bar
            // insets so the image and text stay clear of the status and navigation bars.
            // fillMaxSize comes first in the chain, so the row fills whatever space its
            // constraints give it.
            val rowModifier: Modifier = with(scope) { titleBaseModifier.constrainAs(titleRef, titleConstraints) }
                .windowInsetsPadding(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composer, 6))

            // Title row: end page image with the "well done" text on top
            sourceInformationMarkerStart(composer, 693286680,
                "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
            // Row policy with start arrangement and top alignment; it is handed to the node below
            // as its measure policy.
            val rowPolicy: MeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            sourceInformationMarkerStart(composer, -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            // The key hash and current composition locals are read before the node is opened, so
            // they describe this position in the tree; both are then stored on the node through
            // the updater.
            val rowKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            // Expands composed modifiers in the chain for this composer before the chain is set on
            // the node.
            val rowMaterialized: Modifier = composer.materializeModifier(rowModifier)
            // Constructor reference for the row node; it is called only while the composer is
            // inserting.
            val rowFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            // Checks for an applier before any node is emitted; invalidApplier reports the missing
            // applier as an error.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // Opens a reusable node. On first composition, while inserting, a new ComposeUiNode is
            // created from the factory. Otherwise the node already in the tree is reused, and only
            // its properties are updated below. The node must be closed by endNode after all of
            // its children.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            // The updater writes the measure policy and composition locals onto the node; set only
            // applies a value when the node is new or the value differs from the one stored last
            // time.
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            rowUpdater.set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val rowSetKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
            // The key hash is kept in a slot and applied to the node only when the node is new or
            // the hash differs from the stored one. For an unchanged reused node nothing is
            // written.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, rowSetKeyHash)
            }
            // The modifier is set last, after the policy, locals and key hash.
            rowUpdater.set(rowMaterialized, ComposeUiNode.SetModifier)
            // Marker for the row's content; the Box below is the row's only child.
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            val rowScope: RowScope = RowScopeInstance
            // The box fills the row width and is clipped to a rounded shape with a 0 dp radius,
            // which gives square corners. It is padded 30 dp on large screens and 5 dp otherwise.
            val boxModifier: Modifier = Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(Dp(0.0f)))
                .padding(Dp(if (isLargeScreen) 30.0f else 5.0f))
            val boxAlignment: Alignment = Alignment.Center
            sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
            // Center-aligned box policy with propagateMinConstraints false, so children are
            // measured without the box's minimum size forced on them.
            val boxPolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false)
            sourceInformationMarkerStart(composer, -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            // The box repeats the row's node pattern, one level deeper, so its key hash and
            // materialized modifier are taken at this nested position.
            val boxKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val boxLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val boxMaterialized: Modifier = composer.materializeModifier(boxModifier)
            val boxFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            val boxUpdater = Updater<ComposeUiNode>(composer)
            boxUpdater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            boxUpdater.set(boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val boxSetKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, boxSetKeyHash)
            }
            boxUpdater.set(boxMaterialized, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
            val boxScope: BoxScope = BoxScopeInstance
            // The image and the text are both children of the box and are drawn in order, so the
            // headline sits centered on top of the image. The image fits inside the box keeping
            // its aspect ratio, padded 14 dp or 6 dp and clipped to its bounds. Its null content
            // description marks it as decorative for accessibility.
            val painter: Painter = PainterResources_androidKt.painterResource(R.drawable.endpage, composer, 0)
            val fit: ContentScale = ContentScale.Fit
            ImageKt.Image(painter, null,
                Modifier.fillMaxSize().padding(Dp(if (isLargeScreen) 14.0f else 6.0f)).clipToBounds(),
                null, fit, 0.0f, null, composer, 24624, 104)
            // Builds the headline as an AnnotatedString inside its own replace groups, so the
            // string resource read below keeps a stable slot position.
            composer.startReplaceGroup(-789992460)
            val builder: AnnotatedString.Builder = AnnotatedString.Builder()
            composer.startReplaceGroup(-789990905)
            // Bold span covering the whole headline, at 60 sp on large screens and 32 sp
            // otherwise.
            val style = SpanStyle(fontSize = (if (isLargeScreen) 60 else 32).sp, fontWeight = FontWeight.Bold)
            val styleIndex: Int = builder.pushStyle(style)
            // pop runs in finally, so the pushed style is closed even if reading the resource
            // throws, and the builder is not left with an open span.
            try {
                builder.append(StringResources_androidKt.stringResource(R.string.well_done, composer, 0))
            } finally {
                builder.pop(styleIndex)
            }
            composer.endReplaceGroup()
            val title: AnnotatedString = builder.toAnnotatedString()
            composer.endReplaceGroup()
            // Text color is read from a color resource as a packed Long and passed straight to the
            // Text call below.
            val titleColor: Long = ColorResources_androidKt.colorResource(R.color.start_And_End_Text_Color, composer, 0)
            // Centers the text in the box through BoxScope.align and pads it 16 dp on large
            // screens or 8 dp otherwise. The text uses centered alignment and the bundled font
            // family.
            TextKt.Text_IbK3jfQ(title,
                with(boxScope) { Modifier.align(Alignment.Center) }.padding(Dp(if (isLargeScreen) 16.0f else 8.0f)),
                titleColor, 0L, null, null, fontFamily, 0L, null, TextAlign.Center, 0L, 0, false,
                0, 0, null, null, null, composer, 0, 0, 261560)
            // Closes, innermost first, the box content marker, the box node and its three markers,
            // then the row content marker, the row node and its three markers. Each end pairs with
            // a start above; a missing or extra one would leave the composer's group structure
            // unbalanced.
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

            // Buttons column
            val buttonsBaseModifier: Modifier = Modifier
            // Remembers the button-column constraints from the same three keys as the title
            // constraints. The group key repeats, but this is a separate slot because it sits at a
            // later position.
            composer.startReplaceGroup(-1746271574)
            val buttonsConstraintsChanged: Boolean = composer.changed(isPortrait) or composer.changed(buttonStartLine) or
                composer.changed(titleEndLine)
            var buttonsConstraintsValue: Any? = composer.rememberedValue()
            if (buttonsConstraintsChanged || buttonsConstraintsValue == Composer.Empty) {
                buttonsConstraintsValue = MatchTheFollowingsEndScreen5_1_3_1(isPortrait, buttonStartLine, titleEndLine)
                composer.updateRememberedValue(buttonsConstraintsValue)
            }
            val buttonsConstraints = buttonsConstraintsValue as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Binds the column to buttonsRef and pads it 32 dp horizontally on large screens or 16
            // dp otherwise. It then fills the space its constraints allow and keeps inside the
            // system bar insets.
            val columnModifier: Modifier = with(scope) { buttonsBaseModifier.constrainAs(buttonsRef, buttonsConstraints) }
                .padding(horizontal = Dp(if (isLargeScreen) 32.0f else 16.0f))
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composer, 6))
            // The outer column centers its single child, the orientation-specific button column,
            // both vertically and horizontally.
            val columnArrangement: Arrangement.Vertical = Arrangement.Center
            val columnAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
            sourceInformationMarkerStart(composer, -483455358,
                "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo")
            val columnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 54)
            sourceInformationMarkerStart(composer, -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val columnKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val columnMaterialized: Modifier = composer.materializeModifier(columnModifier)
            val columnFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer)
            columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            columnUpdater.set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val columnSetKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, columnSetKeyHash)
            }
            columnUpdater.set(columnMaterialized, ComposeUiNode.SetModifier)
            // Content of the outer column; the only child it emits is one of the two orientation
            // branches.
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            val columnScope: ColumnScope = ColumnScopeInstance
            // Orientation picks one of two button columns, each wrapped in a replace group with
            // its own key. Switching orientation discards the old branch's nodes and its
            // remembered measurers, scopes and policies instead of reusing them in the other
            // branch.
            if (isPortrait) {
                composer.startReplaceGroup(-128072357)
                // The portrait column fills the width, spaces its children evenly and centers them
                // horizontally; each button inside gets weight 1.
                val buttonColumnModifier: Modifier = Modifier.fillMaxWidth()
                val spaceEvenly: Arrangement.Vertical = Arrangement.SpaceEvenly
                val buttonColumnAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
                sourceInformationMarkerStart(composer, -483455358,
                    "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo")
                val buttonColumnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(spaceEvenly, buttonColumnAlignment,
                    composer, 54)
                sourceInformationMarkerStart(composer, -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                val buttonColumnKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val buttonColumnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val buttonColumnMaterialized: Modifier = composer.materializeModifier(buttonColumnModifier)
                val buttonColumnFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                sourceInformationMarkerStart(composer, -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(buttonColumnFactory)
                } else {
                    composer.useNode()
                }
                val buttonColumnUpdater = Updater<ComposeUiNode>(composer)
                buttonColumnUpdater.set(buttonColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                buttonColumnUpdater.set(buttonColumnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                val buttonColumnSetKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != buttonColumnKeyHash) {
                    composer.updateRememberedValue(buttonColumnKeyHash)
                    composer.apply(buttonColumnKeyHash, buttonColumnSetKeyHash)
                }
                buttonColumnUpdater.set(buttonColumnMaterialized, ComposeUiNode.SetModifier)
                sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
                val buttonColumnScope: ColumnScope = ColumnScopeInstance
                // Position of the play label among the visible buttons. It may be null and is
                // forwarded unchanged to the play button's content.
                val playPosition: Int? = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                composer.startReplaceGroup(949564116)
                // Top spacer, added only when neither quiz nor read-again is shown, which leaves
                // just play and all-done. Its height is checked in order: 40 dp on a foldable,
                // else 120 dp on a large screen, else 30 dp on a small device, else 70 dp. A large
                // foldable gets 40 dp because the foldable check comes first.
                if (!mHasQuiz && !mReadAgain) {
                    SpacerKt.Spacer(Modifier.height(Dp(if (isFoldableDelegate.value) 40.0f
                        else if (isLargeScreen) 120.0f else if (isSmallDevice) 30.0f else 70.0f)), composer, 0)
                }
                composer.endReplaceGroup()
                // weight(1f) makes the play button share the column's leftover height equally with
                // the other weighted buttons. With three buttons and 900 px left after the
                // spacers, each gets 300 px.
                val playModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                // Inline constraint layout for the play button. Every button repeats this block
                // with its own measurer, scope, flag, constraint set, tracker, policy, helpers and
                // semantics, so no layout state is shared between buttons.
                composer.startReplaceGroup(-1003410150)
                sourceInformation(composer,
                    "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                composer.startReplaceGroup(212064437)
                sourceInformation(composer,
                    "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                composer.endReplaceGroup()
                // Reads LocalDensity during composition, so this group depends on the density
                // provided at this point in the tree.
                val playLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val playDensity: Density = composer.consume(playLocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The measurer is remembered without keys. It is built with the density seen on
                // first composition and kept after that.
                var playMeasurerValue: Any? = composer.rememberedValue()
                if (playMeasurerValue == Composer.Empty) {
                    playMeasurerValue = Measurer(playDensity)
                    composer.updateRememberedValue(playMeasurerValue)
                }
                val playMeasurer = playMeasurerValue as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                // A ConstraintLayoutScope of this button's own, separate from the outer scope that
                // holds the title, button and dialog references.
                var playScopeValue: Any? = composer.rememberedValue()
                if (playScopeValue == Composer.Empty) {
                    playScopeValue = ConstraintLayoutScope()
                    composer.updateRememberedValue(playScopeValue)
                }
                val playScope = playScopeValue as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Boolean state starting at false, shared by the measure policy and the helpers
                // lambda below.
                var playFlagValue: Any? = composer.rememberedValue()
                if (playFlagValue == Composer.Empty) {
                    playFlagValue = mutableStateOf(false)
                    composer.updateRememberedValue(playFlagValue)
                }
                val playFlag = playFlagValue as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Constraint set wrapping this button's scope; the policy and the helpers both
                // receive this same instance.
                var playConstraintSetValue: Any? = composer.rememberedValue()
                if (playConstraintSetValue == Composer.Empty) {
                    playConstraintSetValue = ConstraintSetForInlineDsl(playScope)
                    composer.updateRememberedValue(playConstraintSetValue)
                }
                val playConstraintSet = playConstraintSetValue as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Tracker with neverEqualPolicy, so each write of Unit counts as a change even
                // though the value never differs. It is passed to both the policy and the content
                // lambda.
                var playTrackerValue: Any? = composer.rememberedValue()
                if (playTrackerValue == Composer.Empty) {
                    playTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(playTrackerValue)
                }
                val playTracker = playTrackerValue as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The policy is rebuilt when the measurer instance or the passed 257 argument
                // changes. Both operands of or are evaluated, so each keeps its own slot. While
                // the measurer slot keeps its instance, only a change in that argument rebuilds
                // the policy.
                val playPolicyChanged: Boolean = composer.changedInstance(playMeasurer) or composer.changed(257)
                var playPolicyValue: Any? = composer.rememberedValue()
                if (playPolicyChanged || playPolicyValue == Composer.Empty) {
                    playPolicyValue = ConstraintLayout58_1_2(playTracker, playMeasurer, playConstraintSet, 257, playFlag)
                    composer.updateRememberedValue(playPolicyValue)
                }
                val playPolicy = playPolicyValue as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Helpers lambda, remembered once with the flag and constraint set; with no keys,
                // the first instance stays.
                var playHelpersValue: Any? = composer.rememberedValue()
                if (playHelpersValue == Composer.Empty) {
                    playHelpersValue = ConstraintLayout58_1_3(playFlag, playConstraintSet)
                    composer.updateRememberedValue(playHelpersValue)
                }
                val playHelpers = playHelpersValue as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The semantics lambda is rebuilt only when the measurer instance changes; it is
                // attached to the button's modifier below.
                val playSemanticsChanged: Boolean = composer.changedInstance(playMeasurer)
                var playSemanticsValue: Any? = composer.rememberedValue()
                if (playSemanticsChanged || playSemanticsValue == Composer.Empty) {
                    playSemanticsValue = ConstraintLayout58_1_4(playMeasurer)
                    composer.updateRememberedValue(playSemanticsValue)
                }
                val playSemantics = playSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                // Emits the play button through MultiMeasureLayout, which lets its children be
                // measured more than once in a pass. The content lambda is remembered under a
                // fixed key and carries the tracker, scope and helpers, the forwarded class values
                // and the play position. The remembered policy measures it.
                LayoutKt.MultiMeasureLayout(playModifier.semantics(properties = playSemantics),
                    ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                        ConstraintLayout58_1_5(playTracker, playScope, playHelpers, onUserSelect, isLargeScreen,
                            playPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate),
                        composer, 54),
                    playPolicy, composer, 48, 0)
                composer.endReplaceGroup()
                // The read-again button exists only while mReadAgain is true. Its wrapping group
                // keeps the button's remembered slots apart, so toggling the flag does not shift
                // the slots of the all-done and quiz buttons that follow.
                composer.startReplaceGroup(949654878)
                if (mReadAgain) {
                    // Same weighted layout as play, but its content gets the read-again position
                    // and its own set of remembered objects.
                    val readAgainPosition: Int? = getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                    val readAgainModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                    composer.startReplaceGroup(-1003410150)
                    sourceInformation(composer,
                        "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                    composer.startReplaceGroup(212064437)
                    sourceInformation(composer,
                        "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                    composer.endReplaceGroup()
                    val readAgainLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val readAgainDensity: Density = composer.consume(readAgainLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainMeasurerValue: Any? = composer.rememberedValue()
                    if (readAgainMeasurerValue == Composer.Empty) {
                        readAgainMeasurerValue = Measurer(readAgainDensity)
                        composer.updateRememberedValue(readAgainMeasurerValue)
                    }
                    val readAgainMeasurer = readAgainMeasurerValue as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainScopeValue: Any? = composer.rememberedValue()
                    if (readAgainScopeValue == Composer.Empty) {
                        readAgainScopeValue = ConstraintLayoutScope()
                        composer.updateRememberedValue(readAgainScopeValue)
                    }
                    val readAgainScope = readAgainScopeValue as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainFlagValue: Any? = composer.rememberedValue()
                    if (readAgainFlagValue == Composer.Empty) {
                        readAgainFlagValue = mutableStateOf(false)
                        composer.updateRememberedValue(readAgainFlagValue)
                    }
                    val readAgainFlag = readAgainFlagValue as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainConstraintSetValue: Any? = composer.rememberedValue()
                    if (readAgainConstraintSetValue == Composer.Empty) {
                        readAgainConstraintSetValue = ConstraintSetForInlineDsl(readAgainScope)
                        composer.updateRememberedValue(readAgainConstraintSetValue)
                    }
                    val readAgainConstraintSet = readAgainConstraintSetValue as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainTrackerValue: Any? = composer.rememberedValue()
                    if (readAgainTrackerValue == Composer.Empty) {
                        readAgainTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(readAgainTrackerValue)
                    }
                    val readAgainTracker = readAgainTrackerValue as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    // As with play, the key check calls changedInstance and changed in a fixed
                    // order, so the read-again slots line up on every run in which the button
                    // exists.
                    val readAgainPolicyChanged: Boolean = composer.changedInstance(readAgainMeasurer) or composer.changed(257)
                    var readAgainPolicyValue: Any? = composer.rememberedValue()
                    if (readAgainPolicyChanged || readAgainPolicyValue == Composer.Empty) {
                        readAgainPolicyValue = ConstraintLayout58_1_7(readAgainTracker, readAgainMeasurer,
                            readAgainConstraintSet, 257, readAgainFlag)
                        composer.updateRememberedValue(readAgainPolicyValue)
                    }
                    val readAgainPolicy = readAgainPolicyValue as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainHelpersValue: Any? = composer.rememberedValue()
                    if (readAgainHelpersValue == Composer.Empty) {
                        readAgainHelpersValue = ConstraintLayout58_1_8(readAgainFlag, readAgainConstraintSet)
                        composer.updateRememberedValue(readAgainHelpersValue)
                    }
                    val readAgainHelpers = readAgainHelpersValue as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val readAgainSemanticsChanged: Boolean = composer.changedInstance(readAgainMeasurer)
                    var readAgainSemanticsValue: Any? = composer.rememberedValue()
                    if (readAgainSemanticsChanged || readAgainSemanticsValue == Composer.Empty) {
                        readAgainSemanticsValue = ConstraintLayout58_1_9(readAgainMeasurer)
                        composer.updateRememberedValue(readAgainSemanticsValue)
                    }
                    val readAgainSemantics = readAgainSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // The read-again content receives readAgainPosition, which may be null,
                    // together with the same forwarded values as the play content.
                    LayoutKt.MultiMeasureLayout(readAgainModifier.semantics(properties = readAgainSemantics),
                        ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                            ConstraintLayout58_1_10(readAgainTracker, readAgainScope, readAgainHelpers, onUserSelect,
                                isLargeScreen, readAgainPosition, lottieCompositions, smartCoins,
                                currentVisibleLottieIndexDelegate),
                            composer, 54),
                        readAgainPolicy, composer, 48, 0)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // All-done is emitted in every portrait case, outside any condition, between the
                // optional read-again and quiz buttons.
                val allDonePosition: Int? = getVisibleButtonPosition(visibleButtons, ALL_DONES)
                val allDoneModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                composer.startReplaceGroup(-1003410150)
                sourceInformation(composer,
                    "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                composer.startReplaceGroup(212064437)
                sourceInformation(composer,
                    "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                composer.endReplaceGroup()
                val allDoneLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val allDoneDensity: Density = composer.consume(allDoneLocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneMeasurerValue: Any? = composer.rememberedValue()
                if (allDoneMeasurerValue == Composer.Empty) {
                    allDoneMeasurerValue = Measurer(allDoneDensity)
                    composer.updateRememberedValue(allDoneMeasurerValue)
                }
                val allDoneMeasurer = allDoneMeasurerValue as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneScopeValue: Any? = composer.rememberedValue()
                if (allDoneScopeValue == Composer.Empty) {
                    allDoneScopeValue = ConstraintLayoutScope()
                    composer.updateRememberedValue(allDoneScopeValue)
                }
                val allDoneScope = allDoneScopeValue as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneFlagValue: Any? = composer.rememberedValue()
                if (allDoneFlagValue == Composer.Empty) {
                    allDoneFlagValue = mutableStateOf(false)
                    composer.updateRememberedValue(allDoneFlagValue)
                }
                val allDoneFlag = allDoneFlagValue as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneConstraintSetValue: Any? = composer.rememberedValue()
                if (allDoneConstraintSetValue == Composer.Empty) {
                    allDoneConstraintSetValue = ConstraintSetForInlineDsl(allDoneScope)
                    composer.updateRememberedValue(allDoneConstraintSetValue)
                }
                val allDoneConstraintSet = allDoneConstraintSetValue as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneTrackerValue: Any? = composer.rememberedValue()
                if (allDoneTrackerValue == Composer.Empty) {
                    allDoneTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(allDoneTrackerValue)
                }
                val allDoneTracker = allDoneTrackerValue as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                val allDonePolicyChanged: Boolean = composer.changedInstance(allDoneMeasurer) or composer.changed(257)
                var allDonePolicyValue: Any? = composer.rememberedValue()
                if (allDonePolicyChanged || allDonePolicyValue == Composer.Empty) {
                    // The all-done policy is built from this block's tracker, measurer, constraint
                    // set and flag only; none of the play or read-again objects leak into it.
                    allDonePolicyValue = ConstraintLayout58_1_12(allDoneTracker, allDoneMeasurer, allDoneConstraintSet,
                        257, allDoneFlag)
                    composer.updateRememberedValue(allDonePolicyValue)
                }
                val allDonePolicy = allDonePolicyValue as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneHelpersValue: Any? = composer.rememberedValue()
                if (allDoneHelpersValue == Composer.Empty) {
                    allDoneHelpersValue = ConstraintLayout58_1_13(allDoneFlag, allDoneConstraintSet)
                    composer.updateRememberedValue(allDoneHelpersValue)
                }
                val allDoneHelpers = allDoneHelpersValue as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                val allDoneSemanticsChanged: Boolean = composer.changedInstance(allDoneMeasurer)
                var allDoneSemanticsValue: Any? = composer.rememberedValue()
                if (allDoneSemanticsChanged || allDoneSemanticsValue == Composer.Empty) {
                    allDoneSemanticsValue = ConstraintLayout58_1_14(allDoneMeasurer)
                    composer.updateRememberedValue(allDoneSemanticsValue)
                }
                val allDoneSemantics = allDoneSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                // All-done content gets allDonePosition; like the others, its content lambda uses
                // the same fixed key, but sits at its own position in the group structure.
                LayoutKt.MultiMeasureLayout(allDoneModifier.semantics(properties = allDoneSemantics),
                    ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                        ConstraintLayout58_1_15(allDoneTracker, allDoneScope, allDoneHelpers, onUserSelect,
                            isLargeScreen, allDonePosition, lottieCompositions, smartCoins,
                            currentVisibleLottieIndexDelegate),
                        composer, 54),
                    allDonePolicy, composer, 48, 0)
                composer.endReplaceGroup()
                composer.startReplaceGroup(949837400)
                // Bottom spacer, mirroring the top one for the play-and-all-done case but without
                // the small-device step: 40 dp on a foldable, else 120 dp on a large screen, else
                // 70 dp. On a small non-foldable phone this gives 30 dp above the buttons and 70
                // dp below.
                if (!mHasQuiz && !mReadAgain) {
                    SpacerKt.Spacer(Modifier.height(Dp(if (isFoldableDelegate.value) 40.0f
                        else if (isLargeScreen) 120.0f else 70.0f)), composer, 0)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(949845854)
                // The quiz button is added only when mHasQuiz is true. It is the last child, so
                // with both flags set the order is play, read again, all done, quiz.
                if (mHasQuiz) {
                    val quizPosition: Int? = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                    val quizModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                    composer.startReplaceGroup(-1003410150)
                    sourceInformation(composer,
                        "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                    composer.startReplaceGroup(212064437)
                    sourceInformation(composer,
                        "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                    composer.endReplaceGroup()
                    val quizLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val quizDensity: Density = composer.consume(quizLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizMeasurerValue: Any? = composer.rememberedValue()
                    if (quizMeasurerValue == Composer.Empty) {
                        quizMeasurerValue = Measurer(quizDensity)
                        composer.updateRememberedValue(quizMeasurerValue)
                    }
                    val quizMeasurer = quizMeasurerValue as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizScopeValue: Any? = composer.rememberedValue()
                    if (quizScopeValue == Composer.Empty) {
                        quizScopeValue = ConstraintLayoutScope()
                        composer.updateRememberedValue(quizScopeValue)
                    }
                    val quizScope = quizScopeValue as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizFlagValue: Any? = composer.rememberedValue()
                    if (quizFlagValue == Composer.Empty) {
                        quizFlagValue = mutableStateOf(false)
                        composer.updateRememberedValue(quizFlagValue)
                    }
                    val quizFlag = quizFlagValue as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizConstraintSetValue: Any? = composer.rememberedValue()
                    if (quizConstraintSetValue == Composer.Empty) {
                        quizConstraintSetValue = ConstraintSetForInlineDsl(quizScope)
                        composer.updateRememberedValue(quizConstraintSetValue)
                    }
                    val quizConstraintSet = quizConstraintSetValue as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizTrackerValue: Any? = composer.rememberedValue()
                    if (quizTrackerValue == Composer.Empty) {
                        quizTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(quizTrackerValue)
                    }
                    val quizTracker = quizTrackerValue as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val quizPolicyChanged: Boolean = composer.changedInstance(quizMeasurer) or composer.changed(257)
                    var quizPolicyValue: Any? = composer.rememberedValue()
                    if (quizPolicyChanged || quizPolicyValue == Composer.Empty) {
                        // The quiz policy follows the same rebuild rule as the other buttons: a
                        // new measurer instance or a changed 257 argument.
                        quizPolicyValue = ConstraintLayout58_1_17(quizTracker, quizMeasurer, quizConstraintSet, 257,
                            quizFlag)
                        composer.updateRememberedValue(quizPolicyValue)
                    }
                    val quizPolicy = quizPolicyValue as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizHelpersValue: Any? = composer.rememberedValue()
                    if (quizHelpersValue == Composer.Empty) {
                        quizHelpersValue = ConstraintLayout58_1_18(quizFlag, quizConstraintSet)
                        composer.updateRememberedValue(quizHelpersValue)
                    }
                    val quizHelpers = quizHelpersValue as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val quizSemanticsChanged: Boolean = composer.changedInstance(quizMeasurer)
                    var quizSemanticsValue: Any? = composer.rememberedValue()
                    if (quizSemanticsChanged || quizSemanticsValue == Composer.Empty) {
                        quizSemanticsValue = ConstraintLayout58_1_19(quizMeasurer)
                        composer.updateRememberedValue(quizSemanticsValue)
                    }
                    val quizSemantics = quizSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Quiz content gets quizPosition plus the shared forwarded values, such as
                    // onUserSelect and smartCoins.
                    LayoutKt.MultiMeasureLayout(quizModifier.semantics(properties = quizSemantics),
                        ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                            ConstraintLayout58_1_20(quizTracker, quizScope, quizHelpers, onUserSelect, isLargeScreen,
                                quizPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate),
                            composer, 54),
                        quizPolicy, composer, 48, 0)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                sourceInformationMarkerEnd(composer)
                // Closes the portrait button column node; the following ends close its three
                // markers and the branch's replace group.
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                composer.endReplaceGroup()
            } else {
                // Landscape branch: the same button sequence with different spacing, using
                // ConstraintLayout52_1 objects in place of the ConstraintLayout58_1 ones.
                composer.startReplaceGroup(-115846670)
                // The column starts 80 dp below the top on large screens and 40 dp otherwise, then
                // spaces its children evenly.
                val buttonColumnModifier: Modifier = Modifier.fillMaxWidth()
                    .padding(top = Dp(if (isLargeScreen) 80.0f else 40.0f))
                val spaceEvenly: Arrangement.Vertical = Arrangement.SpaceEvenly
                val buttonColumnAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
                sourceInformationMarkerStart(composer, -483455358,
                    "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo")
                val buttonColumnPolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(spaceEvenly, buttonColumnAlignment,
                    composer, 54)
                sourceInformationMarkerStart(composer, -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                val buttonColumnKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val buttonColumnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val buttonColumnMaterialized: Modifier = composer.materializeModifier(buttonColumnModifier)
                val buttonColumnFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                sourceInformationMarkerStart(composer, -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(buttonColumnFactory)
                } else {
                    composer.useNode()
                }
                val buttonColumnUpdater = Updater<ComposeUiNode>(composer)
                buttonColumnUpdater.set(buttonColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                buttonColumnUpdater.set(buttonColumnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                val buttonColumnSetKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != buttonColumnKeyHash) {
                    composer.updateRememberedValue(buttonColumnKeyHash)
                    composer.apply(buttonColumnKeyHash, buttonColumnSetKeyHash)
                }
                buttonColumnUpdater.set(buttonColumnMaterialized, ComposeUiNode.SetModifier)
                sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
                val buttonColumnScope: ColumnScope = ColumnScopeInstance
                // Play position is looked up the same way as in portrait and may likewise be null.
                val playPosition: Int? = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                composer.startReplaceGroup(301993716)
                // The spacers before play depend on the flags. With neither quiz nor read-again,
                // both apply: 100 + 70 = 170 dp on a large screen, or 50 + 20 = 70 dp otherwise.
                // With read-again but no quiz, only the second applies (70 or 20 dp). With quiz,
                // neither applies. No foldable or small-device case exists here.
                if (!mHasQuiz && !mReadAgain) {
                    SpacerKt.Spacer(Modifier.height(Dp(if (isLargeScreen) 100.0f else 50.0f)), composer, 0)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(301998204)
                if (!mHasQuiz) {
                    SpacerKt.Spacer(Modifier.height(Dp(if (isLargeScreen) 70.0f else 20.0f)), composer, 0)
                }
                composer.endReplaceGroup()
                // As in portrait, the play button takes weight 1 and the full width of the column.
                val playModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                composer.startReplaceGroup(-1003410150)
                sourceInformation(composer,
                    "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                composer.startReplaceGroup(212064437)
                sourceInformation(composer,
                    "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                composer.endReplaceGroup()
                val playLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val playDensity: Density = composer.consume(playLocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playMeasurerValue: Any? = composer.rememberedValue()
                if (playMeasurerValue == Composer.Empty) {
                    // The landscape play measurer also captures the density from the first
                    // composition of this branch. Because the branch group differs, it is a
                    // different instance from the portrait one.
                    playMeasurerValue = Measurer(playDensity)
                    composer.updateRememberedValue(playMeasurerValue)
                }
                val playMeasurer = playMeasurerValue as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playScopeValue: Any? = composer.rememberedValue()
                if (playScopeValue == Composer.Empty) {
                    playScopeValue = ConstraintLayoutScope()
                    composer.updateRememberedValue(playScopeValue)
                }
                val playScope = playScopeValue as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playFlagValue: Any? = composer.rememberedValue()
                if (playFlagValue == Composer.Empty) {
                    playFlagValue = mutableStateOf(false)
                    composer.updateRememberedValue(playFlagValue)
                }
                val playFlag = playFlagValue as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playConstraintSetValue: Any? = composer.rememberedValue()
                if (playConstraintSetValue == Composer.Empty) {
                    playConstraintSetValue = ConstraintSetForInlineDsl(playScope)
                    composer.updateRememberedValue(playConstraintSetValue)
                }
                val playConstraintSet = playConstraintSetValue as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playTrackerValue: Any? = composer.rememberedValue()
                if (playTrackerValue == Composer.Empty) {
                    playTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(playTrackerValue)
                }
                val playTracker = playTrackerValue as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                val playPolicyChanged: Boolean = composer.changedInstance(playMeasurer) or composer.changed(257)
                var playPolicyValue: Any? = composer.rememberedValue()
                if (playPolicyChanged || playPolicyValue == Composer.Empty) {
                    // The landscape play policy comes from ConstraintLayout52_1_2, built from the
                    // same kinds of arguments as the portrait policy.
                    playPolicyValue = ConstraintLayout52_1_2(playTracker, playMeasurer, playConstraintSet, 257, playFlag)
                    composer.updateRememberedValue(playPolicyValue)
                }
                val playPolicy = playPolicyValue as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                var playHelpersValue: Any? = composer.rememberedValue()
                if (playHelpersValue == Composer.Empty) {
                    // The landscape helpers are built once from the landscape flag and constraint
                    // set.
                    playHelpersValue = ConstraintLayout52_1_3(playFlag, playConstraintSet)
                    composer.updateRememberedValue(playHelpersValue)
                }
                val playHelpers = playHelpersValue as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                val playSemanticsChanged: Boolean = composer.changedInstance(playMeasurer)
                var playSemanticsValue: Any? = composer.rememberedValue()
                if (playSemanticsChanged || playSemanticsValue == Composer.Empty) {
                    playSemanticsValue = ConstraintLayout52_1_4(playMeasurer)
                    composer.updateRememberedValue(playSemanticsValue)
                }
                val playSemantics = playSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                LayoutKt.MultiMeasureLayout(playModifier.semantics(properties = playSemantics),
                    ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                        ConstraintLayout52_1_5(playTracker, playScope, playHelpers, onUserSelect, isLargeScreen,
                            playPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate),
                        composer, 54),
                    playPolicy, composer, 48, 0)
                composer.endReplaceGroup()
                composer.startReplaceGroup(302086277)
                // Read-again in landscape, again only while mReadAgain is true and inside its own
                // keyed group.
                if (mReadAgain) {
                    val readAgainPosition: Int? = getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                    val readAgainModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                    composer.startReplaceGroup(-1003410150)
                    sourceInformation(composer,
                        "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                    composer.startReplaceGroup(212064437)
                    sourceInformation(composer,
                        "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                    composer.endReplaceGroup()
                    val readAgainLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val readAgainDensity: Density = composer.consume(readAgainLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainMeasurerValue: Any? = composer.rememberedValue()
                    if (readAgainMeasurerValue == Composer.Empty) {
                        readAgainMeasurerValue = Measurer(readAgainDensity)
                        composer.updateRememberedValue(readAgainMeasurerValue)
                    }
                    val readAgainMeasurer = readAgainMeasurerValue as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainScopeValue: Any? = composer.rememberedValue()
                    if (readAgainScopeValue == Composer.Empty) {
                        readAgainScopeValue = ConstraintLayoutScope()
                        composer.updateRememberedValue(readAgainScopeValue)
                    }
                    val readAgainScope = readAgainScopeValue as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainFlagValue: Any? = composer.rememberedValue()
                    if (readAgainFlagValue == Composer.Empty) {
                        readAgainFlagValue = mutableStateOf(false)
                        composer.updateRememberedValue(readAgainFlagValue)
                    }
                    val readAgainFlag = readAgainFlagValue as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainConstraintSetValue: Any? = composer.rememberedValue()
                    if (readAgainConstraintSetValue == Composer.Empty) {
                        readAgainConstraintSetValue = ConstraintSetForInlineDsl(readAgainScope)
                        composer.updateRememberedValue(readAgainConstraintSetValue)
                    }
                    val readAgainConstraintSet = readAgainConstraintSetValue as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainTrackerValue: Any? = composer.rememberedValue()
                    if (readAgainTrackerValue == Composer.Empty) {
                        readAgainTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(readAgainTrackerValue)
                    }
                    val readAgainTracker = readAgainTrackerValue as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val readAgainPolicyChanged: Boolean = composer.changedInstance(readAgainMeasurer) or composer.changed(257)
                    var readAgainPolicyValue: Any? = composer.rememberedValue()
                    if (readAgainPolicyChanged || readAgainPolicyValue == Composer.Empty) {
                        // The landscape read-again policy uses ConstraintLayout52_1_7, fed with
                        // the read-again tracker, measurer, constraint set and flag.
                        readAgainPolicyValue = ConstraintLayout52_1_7(readAgainTracker, readAgainMeasurer,
                            readAgainConstraintSet, 257, readAgainFlag)
                        composer.updateRememberedValue(readAgainPolicyValue)
                    }
                    val readAgainPolicy = readAgainPolicyValue as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var readAgainHelpersValue: Any? = composer.rememberedValue()
                    if (readAgainHelpersValue == Composer.Empty) {
                        readAgainHelpersValue = ConstraintLayout52_1_8(readAgainFlag, readAgainConstraintSet)
                        composer.updateRememberedValue(readAgainHelpersValue)
                    }
                    val readAgainHelpers = readAgainHelpersValue as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val readAgainSemanticsChanged: Boolean = composer.changedInstance(readAgainMeasurer)
                    var readAgainSemanticsValue: Any? = composer.rememberedValue()
                    if (readAgainSemanticsChanged || readAgainSemanticsValue == Composer.Empty) {
                        readAgainSemanticsValue = ConstraintLayout52_1_9(readAgainMeasurer)
                        composer.updateRememberedValue(readAgainSemanticsValue)
                    }
                    val readAgainSemantics = readAgainSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // The read-again content is placed with the landscape content class, carrying
                    // readAgainPosition and the forwarded values.
                    LayoutKt.MultiMeasureLayout(readAgainModifier.semantics(properties = readAgainSemantics),
                        ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                            ConstraintLayout52_1_10(readAgainTracker, readAgainScope, readAgainHelpers, onUserSelect,
                                isLargeScreen, readAgainPosition, lottieCompositions, smartCoins,
                                currentVisibleLottieIndexDelegate),
                            composer, 54),
                        readAgainPolicy, composer, 48, 0)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // All-done is emitted unconditionally in landscape as well.
                val allDonePosition: Int? = getVisibleButtonPosition(visibleButtons, ALL_DONES)
                val allDoneModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                composer.startReplaceGroup(-1003410150)
                sourceInformation(composer,
                    "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                composer.startReplaceGroup(212064437)
                sourceInformation(composer,
                    "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                composer.endReplaceGroup()
                val allDoneLocalDensity: CompositionLocal<Density> = LocalDensity
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                val allDoneDensity: Density = composer.consume(allDoneLocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneMeasurerValue: Any? = composer.rememberedValue()
                if (allDoneMeasurerValue == Composer.Empty) {
                    allDoneMeasurerValue = Measurer(allDoneDensity)
                    composer.updateRememberedValue(allDoneMeasurerValue)
                }
                val allDoneMeasurer = allDoneMeasurerValue as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneScopeValue: Any? = composer.rememberedValue()
                if (allDoneScopeValue == Composer.Empty) {
                    allDoneScopeValue = ConstraintLayoutScope()
                    composer.updateRememberedValue(allDoneScopeValue)
                }
                val allDoneScope = allDoneScopeValue as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneFlagValue: Any? = composer.rememberedValue()
                if (allDoneFlagValue == Composer.Empty) {
                    allDoneFlagValue = mutableStateOf(false)
                    composer.updateRememberedValue(allDoneFlagValue)
                }
                val allDoneFlag = allDoneFlagValue as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneConstraintSetValue: Any? = composer.rememberedValue()
                if (allDoneConstraintSetValue == Composer.Empty) {
                    allDoneConstraintSetValue = ConstraintSetForInlineDsl(allDoneScope)
                    composer.updateRememberedValue(allDoneConstraintSetValue)
                }
                val allDoneConstraintSet = allDoneConstraintSetValue as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneTrackerValue: Any? = composer.rememberedValue()
                if (allDoneTrackerValue == Composer.Empty) {
                    allDoneTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(allDoneTrackerValue)
                }
                val allDoneTracker = allDoneTrackerValue as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                val allDonePolicyChanged: Boolean = composer.changedInstance(allDoneMeasurer) or composer.changed(257)
                var allDonePolicyValue: Any? = composer.rememberedValue()
                if (allDonePolicyChanged || allDonePolicyValue == Composer.Empty) {
                    // The all-done policy for landscape is ConstraintLayout52_1_12, rebuilt under
                    // the same key rule as the others.
                    allDonePolicyValue = ConstraintLayout52_1_12(allDoneTracker, allDoneMeasurer, allDoneConstraintSet,
                        257, allDoneFlag)
                    composer.updateRememberedValue(allDonePolicyValue)
                }
                val allDonePolicy = allDonePolicyValue as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                var allDoneHelpersValue: Any? = composer.rememberedValue()
                if (allDoneHelpersValue == Composer.Empty) {
                    allDoneHelpersValue = ConstraintLayout52_1_13(allDoneFlag, allDoneConstraintSet)
                    composer.updateRememberedValue(allDoneHelpersValue)
                }
                val allDoneHelpers = allDoneHelpersValue as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                val allDoneSemanticsChanged: Boolean = composer.changedInstance(allDoneMeasurer)
                var allDoneSemanticsValue: Any? = composer.rememberedValue()
                if (allDoneSemanticsChanged || allDoneSemanticsValue == Composer.Empty) {
                    allDoneSemanticsValue = ConstraintLayout52_1_14(allDoneMeasurer)
                    composer.updateRememberedValue(allDoneSemanticsValue)
                }
                val allDoneSemantics = allDoneSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                // All-done content in landscape gets allDonePosition and the shared forwarded
                // values.
                LayoutKt.MultiMeasureLayout(allDoneModifier.semantics(properties = allDoneSemantics),
                    ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                        ConstraintLayout52_1_15(allDoneTracker, allDoneScope, allDoneHelpers, onUserSelect,
                            isLargeScreen, allDonePosition, lottieCompositions, smartCoins,
                            currentVisibleLottieIndexDelegate),
                        composer, 54),
                    allDonePolicy, composer, 48, 0)
                composer.endReplaceGroup()
                composer.startReplaceGroup(302261300)
                // Trailing spacer of 100 dp or 50 dp, only in the play-and-all-done case. The 70
                // dp or 20 dp spacer before play has no counterpart here.
                if (!mHasQuiz && !mReadAgain) {
                    SpacerKt.Spacer(Modifier.height(Dp(if (isLargeScreen) 100.0f else 50.0f)), composer, 0)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(302268608)
                // The quiz button is last in landscape too, and is present only when mHasQuiz is
                // true.
                if (mHasQuiz) {
                    val quizPosition: Int? = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                    val quizModifier: Modifier = with(buttonColumnScope) { Modifier.weight(1.0f) }.fillMaxWidth()
                    composer.startReplaceGroup(-1003410150)
                    sourceInformation(composer,
                        "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                    composer.startReplaceGroup(212064437)
                    sourceInformation(composer,
                        "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                    composer.endReplaceGroup()
                    val quizLocalDensity: CompositionLocal<Density> = LocalDensity
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val quizDensity: Density = composer.consume(quizLocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizMeasurerValue: Any? = composer.rememberedValue()
                    if (quizMeasurerValue == Composer.Empty) {
                        quizMeasurerValue = Measurer(quizDensity)
                        composer.updateRememberedValue(quizMeasurerValue)
                    }
                    val quizMeasurer = quizMeasurerValue as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizScopeValue: Any? = composer.rememberedValue()
                    if (quizScopeValue == Composer.Empty) {
                        quizScopeValue = ConstraintLayoutScope()
                        composer.updateRememberedValue(quizScopeValue)
                    }
                    val quizScope = quizScopeValue as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizFlagValue: Any? = composer.rememberedValue()
                    if (quizFlagValue == Composer.Empty) {
                        quizFlagValue = mutableStateOf(false)
                        composer.updateRememberedValue(quizFlagValue)
                    }
                    val quizFlag = quizFlagValue as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizConstraintSetValue: Any? = composer.rememberedValue()
                    if (quizConstraintSetValue == Composer.Empty) {
                        quizConstraintSetValue = ConstraintSetForInlineDsl(quizScope)
                        composer.updateRememberedValue(quizConstraintSetValue)
                    }
                    val quizConstraintSet = quizConstraintSetValue as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizTrackerValue: Any? = composer.rememberedValue()
                    if (quizTrackerValue == Composer.Empty) {
                        quizTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(quizTrackerValue)
                    }
                    val quizTracker = quizTrackerValue as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val quizPolicyChanged: Boolean = composer.changedInstance(quizMeasurer) or composer.changed(257)
                    var quizPolicyValue: Any? = composer.rememberedValue()
                    // The landscape quiz policy comes from ConstraintLayout52_1_17, built from
                    // this block's own objects.
                    if (quizPolicyChanged || quizPolicyValue == Composer.Empty) {
                        quizPolicyValue = ConstraintLayout52_1_17(quizTracker, quizMeasurer, quizConstraintSet, 257,
                            quizFlag)
                        composer.updateRememberedValue(quizPolicyValue)
                    }
                    val quizPolicy = quizPolicyValue as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var quizHelpersValue: Any? = composer.rememberedValue()
                    if (quizHelpersValue == Composer.Empty) {
                        quizHelpersValue = ConstraintLayout52_1_18(quizFlag, quizConstraintSet)
                        composer.updateRememberedValue(quizHelpersValue)
                    }
                    val quizHelpers = quizHelpersValue as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val quizSemanticsChanged: Boolean = composer.changedInstance(quizMeasurer)
                    var quizSemanticsValue: Any? = composer.rememberedValue()
                    if (quizSemanticsChanged || quizSemanticsValue == Composer.Empty) {
                        quizSemanticsValue = ConstraintLayout52_1_19(quizMeasurer)
                        composer.updateRememberedValue(quizSemanticsValue)
                    }
                    val quizSemantics = quizSemanticsValue as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    // Quiz content for landscape carries quizPosition, which may be null, and the
                    // forwarded values.
                    LayoutKt.MultiMeasureLayout(quizModifier.semantics(properties = quizSemantics),
                        ComposableLambdaKt.rememberComposableLambda(1200550679, true,
                            ConstraintLayout52_1_20(quizTracker, quizScope, quizHelpers, onUserSelect, isLargeScreen,
                                quizPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate),
                            composer, 54),
                        quizPolicy, composer, 48, 0)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                sourceInformationMarkerEnd(composer)
                // Closes the landscape button column node; the ends after it close its markers and
                // the branch group.
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                composer.endReplaceGroup()
            }
            sourceInformationMarkerEnd(composer)
            // Closes the outer centered column node opened for buttonsRef, then its three markers.
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)

            // Dialog sliding in and out vertically
            val showDialog: Boolean = showDialogDelegate.value
            // A 500 ms tween drives the slide-in; the exit uses its own separate 500 ms tween.
            val enterSpec: FiniteAnimationSpec<IntOffset> = tween(500)
            composer.startReplaceGroup(1849434622)
            // Offset function for the slide-in, remembered once with no keys; slideInVertically
            // takes the dialog's starting offset from it.
            var enterOffsetValue: Any? = composer.rememberedValue()
            if (enterOffsetValue == Composer.Empty) {
                enterOffsetValue = MatchTheFollowingsEndScreen5_1_5_1
                composer.updateRememberedValue(enterOffsetValue)
            }
            val enterOffset = enterOffsetValue as (Int) -> Int
            composer.endReplaceGroup()
            // Enter transition built fresh on each run from the tween and the remembered offset
            // function.
            val slideIn: EnterTransition = slideInVertically(enterSpec, enterOffset)
            val exitSpec: FiniteAnimationSpec<IntOffset> = tween(500)
            composer.startReplaceGroup(1849434622)
            var exitOffsetValue: Any? = composer.rememberedValue()
            if (exitOffsetValue == Composer.Empty) {
                exitOffsetValue = MatchTheFollowingsEndScreen5_1_6_1
                composer.updateRememberedValue(exitOffsetValue)
            }
            val exitOffset = exitOffsetValue as (Int) -> Int
            composer.endReplaceGroup()
            // Slide-out transition whose final offset comes from the second remembered function.
            val slideOut: ExitTransition = slideOutVertically(exitSpec, exitOffset)
            val dialogBaseModifier: Modifier = Modifier
            composer.startReplaceGroup(1849434622)
            // The dialog constraints depend on no input, so they are remembered once and reused.
            var dialogConstraintsValue: Any? = composer.rememberedValue()
            if (dialogConstraintsValue == Composer.Empty) {
                dialogConstraintsValue = MatchTheFollowingsEndScreen5_1_7_1
                composer.updateRememberedValue(dialogConstraintsValue)
            }
            val dialogConstraints = dialogConstraintsValue as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Shows the dialog while showDialog is true, playing the slides above on entering and
            // leaving. Its content lambda is remembered under a fixed key and is built from
            // navController, defaultColor and screenClassifier. The dialog is bound to dialogRef
            // in the shared scope.
            AnimatedVisibilityKt.AnimatedVisibility(showDialog,
                with(scope) { dialogBaseModifier.constrainAs(dialogRef, dialogConstraints) },
                slideIn, slideOut, null,
                ComposableLambdaKt.rememberComposableLambda(1002928664, true,
                    MatchTheFollowingsEndScreen5_1_8(navController, defaultColor, screenClassifier), composer, 54),
                composer, 196608, 16)
            // Closes the replace group opened before createRefs.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The side-effect lambda is rebuilt only when the layout scope or channel instance
            // changes. The start and end states are passed in but are not keys.
            val sideEffectChanged: Boolean = composer.changedInstance(layoutScope) or composer.changedInstance(channel)
            var sideEffectValue: Any? = composer.rememberedValue()
            if (sideEffectChanged || sideEffectValue == Composer.Empty) {
                sideEffectValue = ConstraintLayout58_1_1(layoutScope, start, end, channel)
                composer.updateRememberedValue(sideEffectValue)
            }
            val sideEffect = sideEffectValue as () -> Unit
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the lambda after each composition that is successfully applied, not
            // during composition itself, so the lambda sees the state this run produced.
            EffectsKt.SideEffect(sideEffect, composer, 0)
            // Closes the trace section opened at the start while tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
