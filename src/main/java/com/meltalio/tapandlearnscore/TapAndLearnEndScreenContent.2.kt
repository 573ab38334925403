/*
 * Emits the children of an outer constraint layout on each call from the composer: a row with an
 * image and a bold centred greeting, a column of action-button slots, and a dialog that slides
 * with showDialogDelegate. Orientation picks one of two column bodies, while hasQuiz and readAgain
 * decide which slots and fixed spacers appear. Each slot is a nested constraint layout built from
 * remembered pieces and handed to MultiMeasureLayout with its own content class. The outer scope
 * is reset first and its helpersHashCode compared last, so onHelpersChanged runs only after passes
 * whose guidelines changed.
 */
package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController

/**
 * Content of the end screen's ConstraintLayout: the "well done" banner, the column of
 * action buttons and the dialog that slides in when it is shown.
 */
internal class TapAndLearnEndScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val hasQuiz: Boolean,
    private val readAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<Any>,
    private val isFoldableDelegate: androidx.compose.runtime.State<Boolean>,
    private val onUserSelect: Function2<*, *, *>,
    private val lottieCompositions: List<Any>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val showDialogDelegate: androidx.compose.runtime.State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Color,
    private val screenClassifier: TapAndLearnScreenClassifier
) : Function2<Composer, Int, Unit> {

    /**
     * Called by the composer with the active Composer and the caller's changed bit mask. It
     * returns nothing; its result is the groups, remembered values and UI nodes it records into
     * that composer. These become the children of the outer constraint layout and are measured
     * against the refs and guidelines created at the top of the body.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Attaches tooling source information to the current group. The string is read only by
        // inspection tools and plays no part in measuring, drawing or deciding whether to skip, so
        // it need not change when the content below changes.
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // reports that it may skip; the else branch then calls skipToGroupEnd. For example,
        // changed = 6 gives 6 and 3 = 2, so a skip is possible, while changed = 0 gives 0 and the
        // body always runs, visiting every remembered slot below again.
        if (!((changed and 3) == 2 && composer.skipping)) {
            // Trace events are recorded only while a trace is running. This start is paired with
            // the traceEventEnd near the end of the body, which uses the same check, so when no
            // trace is running both are left out together.
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // contentTracker is assigned before anything reads the scope, so each pass that runs
            // the body writes to that state once, at its very start; a skipped pass leaves it
            // unwritten.
            this.contentTracker.value = Unit
            // The hash must be read before reset, because reset and the two guideline calls below
            // replace it. Comparing this saved value with the hash at the end of the body decides
            // whether onHelpersChanged is scheduled; reading it after reset would lose the
            // previous pass's value, and the comparison would no longer tell whether the
            // guidelines changed.
            val prevHelpersHashCode = this.scope.helpersHashCode
            // Clears what the previous pass recorded in the shared scope, so the refs and
            // guidelines below are created afresh each pass instead of being added to last pass's
            // set. The scope is passed in, so the instance reset here is the same one the caller
            // holds.
            this.scope.reset()
            val scope = this.scope
            // Opens the replace group around the whole body, from the refs down to the dialog. It
            // is closed just before the helpers check, so the hash comparison and SideEffect sit
            // outside it; any new child of the outer layout has to be emitted before that close.
            composer.startReplaceGroup(1993479458)
            // Creates three refs in the freshly reset scope: playClose constrains the greeting
            // row, replayClose the column of button slots and continueQuiz the animated dialog.
            // Each ref is used by exactly one constrainAs call below, so a new child with its own
            // constraints needs another ref here.
            val (playClose, replayClose, continueQuiz) = scope.createRefs()
            // Placed from the start edge at a fraction of the layout width: 0.7 on large screens,
            // otherwise 0.6. On a 1000 px wide layout that is 700 px or 600 px in. Both
            // button-position blocks receive it, so moving it shifts the greeting row and the
            // button column together.
            val horizontalGuide = scope.createGuidelineFromStart(if (this.isLargeScreen) 0.7f else 0.6f)
            // Placed from the top edge at 0.6 of the layout height, so on an 800 px tall layout it
            // lies 480 px down. Unlike the other guideline, it does not depend on isLargeScreen.
            val verticalGuide = scope.createGuidelineFromTop(0.6f)
            // The font family is built from a resource on every pass rather than remembered. Only
            // the greeting Text uses it, so the buttons and the dialog keep whatever fonts their
            // own content sets.
            val fredokaOneFont = FontFamily(Font(R.font.va_grounded_bt))
            // The row's modifier chain starts with fillMaxSize, then takes its constraints from
            // constrainAs, and ends with the system bars inset padding, in that order.
            val baseModifier = Modifier.fillMaxSize()
            composer.startReplaceGroup(-1746271574)
            // All three changed calls run every pass because or does not short-circuit. Each call
            // compares and stores one value in the slot table, so skipping any of them with ||
            // would leave the following slots out of step. A change in orientation or in either
            // guideline makes positionChanged true.
            val positionChanged = composer.changed(this.isPortrait) or composer.changed(verticalGuide) or
                composer.changed(horizontalGuide)
            // rememberedValue returns what an earlier pass stored at this slot, or Composer.Empty
            // if nothing has been stored yet. Its type is Any?, which is why the block is cast
            // where constrainAs uses it.
            var positionedLambda = composer.rememberedValue()
            // Either a changed key or an empty slot, as on the first pass, rebuilds the constraint
            // block; otherwise the block stored by the earlier pass is reused unchanged.
            if (positionChanged || positionedLambda === Composer.Empty) {
                // ButtonPositionStart captures the orientation and both guidelines and is later
                // used as a ConstrainScope block for the row. It is rebuilt whenever any of those
                // three inputs differ from the values stored with it.
                val newLambda = ButtonPositionStart(
                    isPortrait = this.isPortrait,
                    verticalGuide = verticalGuide,
                    horizontalGuide = horizontalGuide
                )
                // The new block is stored before it is used, so the slot and the value applied
                // below are the same object; a later pass with unchanged keys reads this object
                // back.
                composer.updateRememberedValue(newLambda)
                positionedLambda = newLambda
            }
            // Closing the group here keeps the three compared keys and the stored block together
            // as one unit in the slot table, ahead of the row's nodes.
            composer.endReplaceGroup()
            // constrainAs is a member of ConstraintLayoutScope, so it is called inside
            // with(scope). If the stored object is not a ConstrainScope block, the cast throws at
            // this point.
            val positionedModifier = with(scope) {
                baseModifier.constrainAs(playClose, positionedLambda as (ConstrainScope.() -> Unit))
            }.windowInsetsPadding(insets = WindowInsets.systemBars)
            // Opens the Row source marker. Eight markers are opened for the row and its box, and
            // they close in reverse order after the Text: Box content, box ReusableComposeNode,
            // box Layout, Box and Row content; then, after the row node ends, row
            // ReusableComposeNode, row Layout and Row.
            sourceInformationMarkerStart(
                composer, 693286680,
                "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo"
            )
            // The row arranges its single child from the start and aligns it to the top. Both
            // arguments are constants, so the same kind of policy is requested on every pass.
            val rowMeasurePolicy = rowMeasurePolicy(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Companion.Top,
                composer = composer,
                changed = 0
            )
            sourceInformationMarkerStart(
                composer, -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            // The compound key hash, the composition locals and the materialized modifier are
            // gathered before the node is started. They are then written into the row node through
            // the Updater.
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            // materializeModifier resolves composed modifier elements in the current composition,
            // so the row node receives a modifier chain that is ready to apply, including the
            // constraints and the insets padding.
            val rowModifier = composer.materializeModifier(positionedModifier)
            val rowConstructor = ComposeUiNode.Companion.Constructor
            sourceInformationMarkerStart(
                composer, -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            // A composer whose applier fails this type check cannot build UI nodes, so
            // invalidApplier stops composition with an error before any node is created. The same
            // check guards every node in this body.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // When the composer is inserting, a new node is created from the constructor.
            // Otherwise useNode takes the node emitted at this position by an earlier pass, and
            // only properties that differ are refreshed through the Updater.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowConstructor)
            } else {
                composer.useNode()
            }
            // The Updater applies each set only when the composer is inserting or the value
            // differs from the one recorded for this node. An unchanged measure policy, locals map
            // or modifier therefore costs a comparison and no node update.
            val rowComposer = Updater<ComposeUiNode>(composer)
            rowComposer.set(rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            rowComposer.set(rowLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            // The key hash is remembered in its own slot and applied only on insertion or when it
            // differs from the stored one. On the first pass it is stored and applied; a later
            // pass at the same position finds the same hash and skips both calls.
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash)
                composer.apply(rowHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            }
            // The modifier is set after the measure policy, locals and key hash; every node in
            // this body follows the same order.
            rowComposer.set(rowModifier, ComposeUiNode.Companion.SetModifier)
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            val rowScope = RowScopeInstance
            // The box spans the row's width, is clipped to a rounded shape with 0 dp corners, and
            // is padded 30 dp on large screens or 5 dp otherwise. This padding adds to the image's
            // own padding inside the box.
            val cardModifier = Modifier.fillMaxWidth()
                .clip(shape = RoundedCornerShape(0.dp))
                .padding(if (this.isLargeScreen) 30.dp else 5.dp)
            // The box centres its children, and the Text below also asks for centre alignment
            // through the box scope, so both settings agree.
            val boxAlignment = Alignment.Companion.Center
            sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
            // With propagateMinConstraints false, the box's minimum size is not passed to its
            // children. The image and the text each measure from a minimum of zero within the
            // box's maximum.
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(alignment = boxAlignment, propagateMinConstraints = false)
            sourceInformationMarkerStart(
                composer, -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val boxHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            // The card modifier is materialized for the box node just as the positioned modifier
            // was for the row node; the box is created with the same sequence of checks and
            // Updater calls.
            val boxModifier = composer.materializeModifier(cardModifier)
            val boxConstructor = ComposeUiNode.Companion.Constructor
            sourceInformationMarkerStart(
                composer, -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // The box node starts while the row node is still open, so it becomes the row's only
            // child. Its own endNode follows the Text and comes before the row's endNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxConstructor)
            } else {
                composer.useNode()
            }
            val boxComposer = Updater<ComposeUiNode>(composer)
            boxComposer.set(boxMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            boxComposer.set(boxLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash)
                composer.apply(boxHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            }
            boxComposer.set(boxModifier, ComposeUiNode.Companion.SetModifier)
            sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
            // BoxScopeInstance supplies the align modifier used on the Text; it is the only
            // box-scoped call in this body.
            val boxScope = BoxScopeInstance
            // The drawable is loaded with painterResource on each pass. The image below passes a
            // null contentDescription, so accessibility services get no label for it.
            val endpageImage = painterResource(R.drawable.endpage, composer, 0)
            val contentScale = ContentScale.Companion.Fit
            // The image fills the box, is padded 14 dp on large screens or 6 dp otherwise, and is
            // clipped to its bounds, while ContentScale.Fit keeps its aspect ratio inside what
            // remains. Together with the box padding, its edge sits 44 dp in from the row's side
            // on large screens and 11 dp in otherwise.
            Image(
                painter = endpageImage, contentDescription = null,
                modifier = Modifier.fillMaxSize().padding(if (this.isLargeScreen) 14.dp else 6.dp).clipToBounds(),
                alignment = Alignment.Companion.Center, contentScale = contentScale, alpha = 1.0f,
                colorFilter = null, composer = composer, changed = 24624, changed1 = 104
            )
            // Two nested replace groups wrap the building of the greeting string, and both are
            // closed before the finished AnnotatedString is handed to the Text. Any extra spans
            // would be added between them.
            composer.startReplaceGroup(-789704067)
            val wellDoneTextBuilder = AnnotatedString.Builder()
            composer.startReplaceGroup(-789702512)
            // The whole greeting is bold, at 60 sp on large screens and 32 sp otherwise. Because
            // the size is in sp, it also follows the user's font scale.
            val boldStyle = SpanStyle(
                fontSize = if (this.isLargeScreen) 60.sp else 32.sp,
                fontWeight = FontWeight.Companion.Bold
            )
            // pushStyle returns the index of the opened style, and pop with that index closes it
            // in the finally block. The style is therefore closed even if reading the string
            // resource throws.
            val pushedStyle = wellDoneTextBuilder.pushStyle(style = boldStyle)
            try {
                // The text is read with stringResource during composition, so it follows the
                // current configuration's locale whenever this body runs.
                wellDoneTextBuilder.append(text = stringResource(R.string.well_done, composer, 0))
            } finally {
                wellDoneTextBuilder.pop(pushedStyle)
            }
            composer.endReplaceGroup()
            // The string is taken from the builder only after the style has been popped, so no
            // style range is left open in the result.
            val wellDoneText = wellDoneTextBuilder.toAnnotatedString()
            composer.endReplaceGroup()
            // The colour is read from a resource on each pass, so it can vary with the resource
            // qualifiers in effect, such as night mode.
            val textColor = colorResource(R.color.start_And_End_Text_Color, composer, 0)
            // Emitted after the image inside the same box, so it is drawn on top of it. It is
            // centred through the box scope and padded 16 dp on large screens or 8 dp otherwise,
            // and TextAlign.Center centres each line if the greeting wraps.
            Text(
                text = wellDoneText,
                modifier = boxScope.run { Modifier.align(alignment = Alignment.Companion.Center) }
                    .padding(if (this.isLargeScreen) 16.dp else 8.dp),
                color = textColor, fontFamily = fredokaOneFont, textAlign = TextAlign.Companion.Center,
                composer = composer, changed = 0, changed1 = 0, changed2 = 261560
            )
            // Closes the Box content marker. The box node ends right after, and the next markers
            // close the box's ReusableComposeNode, Layout and Box markers and then the Row content
            // marker.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // Ends the row node. The three markers after it close the row's ReusableComposeNode,
            // Layout and Row markers, returning the composer to the level of the outer layout's
            // children, where the buttons column is added.
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)

            // The buttons column starts from an empty Modifier and takes its constraints from a
            // second block, keyed exactly like the row's block by orientation and both guidelines.
            val buttonsOuterModifier = Modifier
            composer.startReplaceGroup(-1746271574)
            // As for the row, the three changed calls run every pass without short-circuit, each
            // keeping its own slot. The stored block is replaced only when one of them reports a
            // change or nothing is stored yet.
            val endPositionChanged = composer.changed(this.isPortrait) or composer.changed(verticalGuide) or
                composer.changed(horizontalGuide)
            var endButtonPositionedLambda = composer.rememberedValue()
            if (endPositionChanged || endButtonPositionedLambda === Composer.Empty) {
                // ButtonPositionEnd gets the same three inputs as the row's block, so within one
                // pass the row and the column are placed against the same guideline objects.
                val newLambda = ButtonPositionEnd(
                    isPortrait = this.isPortrait,
                    verticalGuide = verticalGuide,
                    horizontalGuide = horizontalGuide
                )
                composer.updateRememberedValue(newLambda)
                endButtonPositionedLambda = newLambda
            }
            composer.endReplaceGroup()
            // The column is constrained to replayClose, padded horizontally by 32 dp on large
            // screens or 16 dp otherwise, filled to the space left, and then inset by the system
            // bars. Because the padding comes before fillMaxSize, it counts toward the constrained
            // area, and the content fills what lies inside it.
            val buttonsColumnModifier = with(scope) {
                buttonsOuterModifier.constrainAs(replayClose, endButtonPositionedLambda as (ConstrainScope.() -> Unit))
            }.padding(
                horizontal = if (this.isLargeScreen) 32.dp else 16.dp
            ).fillMaxSize().windowInsetsPadding(insets = WindowInsets.systemBars)
            // The outer column centres its child both ways; that child is the portrait or
            // landscape column below, which spans the full width.
            val columnArrangement = Arrangement.Center
            val columnAlignment = Alignment.Companion.CenterHorizontally
            sourceInformationMarkerStart(
                composer, -483455358,
                "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
            )
            // The policy is built from the centred arrangement and alignment just above, so the
            // single inner column sits in the middle of the space the column's modifier leaves.
            val columnMeasurePolicyResult = columnMeasurePolicy(
                verticalArrangement = columnArrangement, horizontalAlignment = columnAlignment,
                composer = composer, changed = 54
            )
            sourceInformationMarkerStart(
                composer, -1323940314,
                "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
            )
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            // The buttons column's modifier, with its constraints and insets, is resolved here and
            // set on the column node after its measure policy, locals and key hash.
            val columnModifier = composer.materializeModifier(buttonsColumnModifier)
            val columnConstructor = ComposeUiNode.Companion.Constructor
            sourceInformationMarkerStart(
                composer, -692256719,
                "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnConstructor)
            } else {
                composer.useNode()
            }
            val columnComposer = Updater<ComposeUiNode>(composer)
            columnComposer.set(columnMeasurePolicyResult, ComposeUiNode.Companion.SetMeasurePolicy)
            columnComposer.set(columnLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash)
                composer.apply(columnHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            }
            columnComposer.set(columnModifier, ComposeUiNode.Companion.SetModifier)
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            // ColumnScopeInstance is the receiver for this column's content. Each branch below
            // creates its own inner column, with its own scope for weight.
            val columnScope = ColumnScopeInstance
            // The two branches open replace groups with different keys. Switching orientation
            // therefore drops the slots and nodes of one body and builds the other from scratch,
            // instead of reusing measurers, scopes or visibility flags across orientations.
            if (this.isPortrait) {
                composer.startReplaceGroup(-203763795)
                // The portrait body fills the width with children spaced evenly. Because every
                // button slot has weight 1, the weighted slots take all the height left after the
                // fixed spacers, so no free space remains for even spacing.
                val portraitColumnModifier = Modifier.fillMaxWidth()
                val portraitArrangement = Arrangement.SpaceEvenly
                val portraitAlignment = Alignment.Companion.CenterHorizontally
                sourceInformationMarkerStart(
                    composer, -483455358,
                    "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
                )
                // This inner column's policy is requested with SpaceEvenly and horizontal
                // centring. Each button slot is a child of this column node, not of the outer
                // buttons column.
                val portraitColumnMeasurePolicy = columnMeasurePolicy(
                    verticalArrangement = portraitArrangement,
                    horizontalAlignment = portraitAlignment,
                    composer = composer, changed = 54
                )
                sourceInformationMarkerStart(
                    composer, -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
                )
                val portraitColumnHash = composer.compoundKeyHash
                val portraitColumnLocals = composer.currentCompositionLocalMap
                val capturedPortraitColumnModifier = composer.materializeModifier(portraitColumnModifier)
                val portraitColumnConstructor = ComposeUiNode.Companion.Constructor
                sourceInformationMarkerStart(
                    composer, -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
                )
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(portraitColumnConstructor)
                } else {
                    composer.useNode()
                }
                val portraitColumnComposer = Updater<ComposeUiNode>(composer)
                portraitColumnComposer.set(
                    portraitColumnMeasurePolicy,
                    ComposeUiNode.Companion.SetMeasurePolicy
                )
                portraitColumnComposer.set(
                    portraitColumnLocals,
                    ComposeUiNode.Companion.SetResolvedCompositionLocals
                )
                if (composer.inserting
                    || composer.rememberedValue() != portraitColumnHash
                ) {
                    composer.updateRememberedValue(portraitColumnHash)
                    composer.apply(
                        portraitColumnHash,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                }
                portraitColumnComposer.set(
                    capturedPortraitColumnModifier,
                    ComposeUiNode.Companion.SetModifier
                )
                sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
                // portraitColumnScope is the ColumnScope used for Modifier.weight on every
                // portrait slot; weight takes effect only for direct children of this column node.
                val portraitColumnScope = ColumnScopeInstance
                // The play slot's position is looked up in visibleButtons by the playActivitys
                // label on every pass and handed to the play slot's content class. It is computed
                // before the optional top spacer is emitted.
                val topButtonPosition = getVisibleButtonPosition(this.visibleButtons, this.playActivitys)
                composer.startReplaceGroup(1542044189)
                // The top spacer appears only when there is neither a quiz nor a read-again
                // button, leaving play and all-done alone in the column. The foldable check comes
                // first, so a foldable large screen gets 40 dp rather than 120 dp, a small
                // non-foldable phone gets 30 dp, and any other phone gets 70 dp.
                if (!this.hasQuiz && !this.readAgain) {
                    val spacerHeight =
                        if (this.isFoldableDelegate.value) {
                            40.dp
                        } else if (this.isLargeScreen) {
                            120.dp
                        } else {
                            if (this.isSmallDevice) 30.dp else 70.dp
                        }
                    // Spacer takes only the fixed height and has no weight, so it is measured
                    // before the weighted slots and reduces the height they share.
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(spacerHeight),
                        composer = composer, changed = 0
                    )
                }
                // The optional spacer lives in its own group, so its appearing or disappearing
                // does not move the remembered slots of the play slot that follows.
                composer.endReplaceGroup()
                // Each button slot gets weight 1, so the slots share equally the height left after
                // the fixed spacers. In portrait on an ordinary phone with no quiz and no
                // read-again, a 600 dp column loses 70 + 70 dp to spacers, and the play and
                // all-done slots get 230 dp each.
                val topButtonColumnModifier = portraitColumnScope.run {
                    Modifier.weight(weight = 1.0f)
                }.fillMaxWidth()
                // Opens the group for the play slot's nested constraint layout; it is closed right
                // after MultiMeasureLayout. The inner group that follows holds tooling information
                // only and closes at once.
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
                sourceInformationMarkerStart(
                    composer,
                    2023513938,
                    "CC:CompositionLocal.kt#9igjgp"
                )
                // Density is read from the composition local on every pass, but only a Measurer
                // created while this slot is empty receives it. Once a Measurer is stored, later
                // passes keep it, and the density read here goes no further.
                val topDensity = composer.consume(LocalDensity) as Density
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // The Measurer is created on the first pass at this position and reused after
                // that. Its identity is the key for rebuilding the measure policy and the
                // semantics callback, so storing a different Measurer would rebuild both.
                val topMeasurerState = composer.rememberedValue()
                val topMeasurer: Measurer
                if (topMeasurerState === Composer.Empty) {
                    topMeasurer = Measurer(topDensity)
                    composer.updateRememberedValue(value = topMeasurer)
                } else {
                    topMeasurer = topMeasurerState as Measurer
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // Each slot owns a ConstraintLayoutScope separate from the outer one, so refs
                // created by the slot's content never mix with playClose, replayClose or
                // continueQuiz. The scope lives as long as this position stays in the composition.
                val topConstraintScopeState = composer.rememberedValue()
                val topConstraintLayoutScope: ConstraintLayoutScope
                if (topConstraintScopeState === Composer.Empty) {
                    topConstraintLayoutScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(value = topConstraintLayoutScope)
                } else {
                    topConstraintLayoutScope = topConstraintScopeState as ConstraintLayoutScope
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // A Boolean state starting at false, stored once and given to both the measure
                // policy and the helpers-changed callback of this slot. Both hold the same
                // instance, so a write through one is seen by the other.
                val topVisibilityState = composer.rememberedValue()
                val topIsVisibleState: MutableState<Boolean>
                if (topVisibilityState === Composer.Empty) {
                    topIsVisibleState = mutableStateOf(false)
                    composer.updateRememberedValue(value = topIsVisibleState)
                } else {
                    topIsVisibleState = topVisibilityState as MutableState<Boolean>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // The inline constraint set is built over the slot's own scope and stored once;
                // the measure policy and the helpers-changed callback both receive this same set.
                val topDslState = composer.rememberedValue()
                val topDsl: ConstraintSetForInlineDsl
                if (topDslState === Composer.Empty) {
                    topDsl = ConstraintSetForInlineDsl(topConstraintLayoutScope)
                    composer.updateRememberedValue(value = topDsl)
                } else {
                    topDsl = topDslState as ConstraintSetForInlineDsl
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // With neverEqualPolicy, assigning Unit counts as a change every time, even though
                // the value never differs. The measure policy and the content class both receive
                // this one trigger, so they share a single state.
                val topRemeasureTriggerState = composer.rememberedValue()
                val topRemeasureTrigger: MutableState<Unit>
                if (topRemeasureTriggerState === Composer.Empty) {
                    topRemeasureTrigger = mutableStateOf(
                        value = Unit,
                        policy = neverEqualPolicy()
                    )
                    composer.updateRememberedValue(value = topRemeasureTrigger)
                } else {
                    topRemeasureTrigger = topRemeasureTriggerState as MutableState<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // The policy is rebuilt only when the stored Measurer instance differs or the slot
                // is empty. The literal compared by changed is the same on each pass, so after the
                // first pass it reports no change; since the Measurer is itself remembered, the
                // policy is normally built once per position.
                val topMeasurePolicyChanged = composer.changedInstance(topMeasurer) or composer.changed(257)
                val topMeasurePolicyState = composer.rememberedValue()
                val topMeasurePolicy: MeasurePolicy
                if (topMeasurePolicyChanged || topMeasurePolicyState === Composer.Empty) {
                    // PortraitPlayMeasurePolicy receives the trigger, the Measurer, the constraint
                    // set, the literal compared just above and the visibility flag. Changing that
                    // literal means changing it in both places, so that the stored key keeps
                    // matching the policy's argument.
                    topMeasurePolicy = PortraitPlayMeasurePolicy(
                        topRemeasureTrigger,
                        topMeasurer,
                        topDsl,
                        257,
                        topIsVisibleState
                    )
                    composer.updateRememberedValue(value = topMeasurePolicy)
                } else {
                    topMeasurePolicy = topMeasurePolicyState as MeasurePolicy
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // The helpers-changed callback is remembered with no keys, so it is created once
                // per position. It keeps the first visibility flag and constraint set, which are
                // themselves stored once and never replaced.
                val topReferenceState = composer.rememberedValue()
                val topConstraintReferenceProvider: Function0<Unit>
                if (topReferenceState === Composer.Empty) {
                    topConstraintReferenceProvider = PortraitPlayHelpersChanged(
                        topIsVisibleState,
                        topDsl
                    )
                    composer.updateRememberedValue(value = topConstraintReferenceProvider)
                } else {
                    topConstraintReferenceProvider = topReferenceState as Function0<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                // The semantics callback depends only on the Measurer and is rebuilt when that
                // instance differs or on the first pass. It is attached through Modifier.semantics
                // on the slot below.
                val topSemanticsChanged = composer.changedInstance(topMeasurer)
                val topSemanticsCallbackState = composer.rememberedValue()
                val topSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                if (topSemanticsChanged || topSemanticsCallbackState === Composer.Empty) {
                    topSemanticsCallback = PortraitPlaySemantics(topMeasurer)
                    composer.updateRememberedValue(value = topSemanticsCallback)
                } else {
                    topSemanticsCallback = topSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                }
                sourceInformationMarkerEnd(composer)
                // MultiMeasureLayout measures the content with the remembered policy.
                // rememberComposableLambda with tracking on keeps one lambda for this position and
                // updates it with the PortraitPlayContent built on each pass. New values of
                // onUserSelect, isLargeScreen, the position, the lottie list, smartCoins or the
                // lottie index state therefore reach the content without a new lambda.
                MultiMeasureLayout(
                    modifier = topButtonColumnModifier.semantics(properties = topSemanticsCallback),
                    content = rememberComposableLambda(
                        1200550679,
                        true,
                        PortraitPlayContent(
                            topRemeasureTrigger,
                            topConstraintLayoutScope,
                            topConstraintReferenceProvider,
                            this.onUserSelect,
                            this.isLargeScreen,
                            topButtonPosition,
                            this.lottieCompositions,
                            this.smartCoins,
                            this.currentVisibleLottieIndexDelegate
                        ),
                        composer,
                        54
                    ),
                    measurePolicy = topMeasurePolicy,
                    composer = composer,
                    changed = 48,
                    changed1 = 0
                )
                // Closes the play slot's group; the read-again slot follows in a conditional group
                // of its own.
                composer.endReplaceGroup()
                composer.startReplaceGroup(1542134721)
                // The read-again slot exists only when readAgain is true and sits between play and
                // all-done. With it present and no quiz, the spacers are left out, and three
                // weighted slots share the column at 200 dp each of 600 dp.
                if (this.readAgain) {
                    // The position comes from the readAgains label. The slot follows the same
                    // recipe as the play slot, using the PortraitReadAgain measure policy,
                    // callbacks and content class.
                    val playPositionForFirstButton = getVisibleButtonPosition(this.visibleButtons, this.readAgains)
                    val middleButtonColumnModifier = portraitColumnScope.run {
                        Modifier.weight(weight = 1.0f)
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
                    sourceInformationMarkerStart(
                        composer,
                        2023513938,
                        "CC:CompositionLocal.kt#9igjgp"
                    )
                    // Every slot reads density at its own position. The value read here matters
                    // only the first time readAgain turns true, when the Measurer for this slot is
                    // created.
                    val middleDensity = composer.consume(LocalDensity) as Density
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212145251,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val middleMeasurerState = composer.rememberedValue()
                    val middleMeasurer: Measurer
                    if (middleMeasurerState === Composer.Empty) {
                        // Because this slot sits inside the readAgain group, its Measurer and
                        // other remembered pieces are discarded when readAgain turns false and
                        // created anew if it turns true again, so no measurement state carries
                        // over.
                        middleMeasurer = Measurer(middleDensity)
                        composer.updateRememberedValue(value = middleMeasurer)
                    } else {
                        middleMeasurer = middleMeasurerState as Measurer
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212146761,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val middleConstraintScopeState = composer.rememberedValue()
                    val middleConstraintLayoutScope: ConstraintLayoutScope
                    if (middleConstraintScopeState === Composer.Empty) {
                        middleConstraintLayoutScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(value = middleConstraintLayoutScope)
                    } else {
                        middleConstraintLayoutScope = middleConstraintScopeState as ConstraintLayoutScope
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212149031,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val middleVisibilityState = composer.rememberedValue()
                    val middleIsVisibleState: MutableState<Boolean>
                    if (middleVisibilityState === Composer.Empty) {
                        middleIsVisibleState = mutableStateOf(false)
                        composer.updateRememberedValue(value = middleIsVisibleState)
                    } else {
                        middleIsVisibleState = middleVisibilityState as MutableState<Boolean>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212150930,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val middleDslState = composer.rememberedValue()
                    val middleDsl: ConstraintSetForInlineDsl
                    if (middleDslState === Composer.Empty) {
                        middleDsl = ConstraintSetForInlineDsl(middleConstraintLayoutScope)
                        composer.updateRememberedValue(value = middleDsl)
                    } else {
                        middleDsl = middleDslState as ConstraintSetForInlineDsl
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212153210,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val middleRemeasureTriggerState = composer.rememberedValue()
                    val middleRemeasureTrigger: MutableState<Unit>
                    if (middleRemeasureTriggerState === Composer.Empty) {
                        middleRemeasureTrigger = mutableStateOf(
                            value = Unit,
                            policy = neverEqualPolicy()
                        )
                        composer.updateRememberedValue(value = middleRemeasureTrigger)
                    } else {
                        middleRemeasureTrigger = middleRemeasureTriggerState as MutableState<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212156337,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    // The rebuild rule is the same as for the play slot: a different Measurer
                    // instance or an empty slot. Since this Measurer is recreated whenever the
                    // group is re-entered, the policy is rebuilt at the same moment.
                    val middleMeasurePolicyChanged =
                        composer.changedInstance(middleMeasurer) or composer.changed(257)
                    val middleMeasurePolicyState = composer.rememberedValue()
                    val middleMeasurePolicy: MeasurePolicy
                    if (middleMeasurePolicyChanged || middleMeasurePolicyState === Composer.Empty) {
                        middleMeasurePolicy = PortraitReadAgainMeasurePolicy(
                            middleRemeasureTrigger,
                            middleMeasurer,
                            middleDsl,
                            257,
                            middleIsVisibleState
                        )
                        composer.updateRememberedValue(value = middleMeasurePolicy)
                    } else {
                        middleMeasurePolicy = middleMeasurePolicyState as MeasurePolicy
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212177765,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val middleReferenceState = composer.rememberedValue()
                    val middleConstraintReferenceProvider: Function0<Unit>
                    if (middleReferenceState === Composer.Empty) {
                        middleConstraintReferenceProvider = PortraitReadAgainHelpersChanged(
                            middleIsVisibleState,
                            middleDsl
                        )
                        composer.updateRememberedValue(value = middleConstraintReferenceProvider)
                    } else {
                        middleConstraintReferenceProvider = middleReferenceState as Function0<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212189702,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val middleSemanticsChanged = composer.changedInstance(middleMeasurer)
                    val middleSemanticsCallbackState = composer.rememberedValue()
                    val middleSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                    if (middleSemanticsChanged || middleSemanticsCallbackState === Composer.Empty) {
                        middleSemanticsCallback = PortraitReadAgainSemantics(middleMeasurer)
                        composer.updateRememberedValue(value = middleSemanticsCallback)
                    } else {
                        middleSemanticsCallback = middleSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    // The read-again content gets the same lottie list, smartCoins and lottie
                    // index state as every other slot, so all slots observe one shared current
                    // index.
                    MultiMeasureLayout(
                        modifier = middleButtonColumnModifier.semantics(properties = middleSemanticsCallback),
                        content = rememberComposableLambda(
                            1200550679,
                            true,
                            PortraitReadAgainContent(
                                middleRemeasureTrigger,
                                middleConstraintLayoutScope,
                                middleConstraintReferenceProvider,
                                this.onUserSelect,
                                this.isLargeScreen,
                                playPositionForFirstButton,
                                this.lottieCompositions,
                                this.smartCoins,
                                this.currentVisibleLottieIndexDelegate
                            ),
                            composer,
                            54
                        ),
                        measurePolicy = middleMeasurePolicy,
                        composer = composer,
                        changed = 48,
                        changed1 = 0
                    )
                    composer.endReplaceGroup()
                }
                // The conditional group is opened and closed on every pass, whether or not
                // readAgain is true, which keeps the all-done slot after it at a stable position
                // in the slot table.
                composer.endReplaceGroup()
                // The all-done slot is always present in portrait. Its position comes from the
                // allDones label, and it uses the PortraitAllDone measure policy, callbacks and
                // content class.
                val secondButtonPosition = getVisibleButtonPosition(this.visibleButtons, this.allDones)
                val secondButtonColumnModifier = portraitColumnScope.run {
                    Modifier.weight(weight = 1.0f)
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
                sourceInformationMarkerStart(
                    composer,
                    2023513938,
                    "CC:CompositionLocal.kt#9igjgp"
                )
                val bottomDensity = composer.consume(LocalDensity) as Density
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomMeasurerState = composer.rememberedValue()
                val bottomMeasurer: Measurer
                if (bottomMeasurerState === Composer.Empty) {
                    bottomMeasurer = Measurer(bottomDensity)
                    composer.updateRememberedValue(value = bottomMeasurer)
                } else {
                    bottomMeasurer = bottomMeasurerState as Measurer
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomConstraintScopeState = composer.rememberedValue()
                val bottomConstraintLayoutScope: ConstraintLayoutScope
                if (bottomConstraintScopeState === Composer.Empty) {
                    bottomConstraintLayoutScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(value = bottomConstraintLayoutScope)
                } else {
                    bottomConstraintLayoutScope = bottomConstraintScopeState as ConstraintLayoutScope
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomVisibilityState = composer.rememberedValue()
                val bottomIsVisibleState: MutableState<Boolean>
                if (bottomVisibilityState === Composer.Empty) {
                    bottomIsVisibleState = mutableStateOf(false)
                    composer.updateRememberedValue(value = bottomIsVisibleState)
                } else {
                    bottomIsVisibleState = bottomVisibilityState as MutableState<Boolean>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomDslState = composer.rememberedValue()
                val bottomDsl: ConstraintSetForInlineDsl
                if (bottomDslState === Composer.Empty) {
                    bottomDsl = ConstraintSetForInlineDsl(bottomConstraintLayoutScope)
                    composer.updateRememberedValue(value = bottomDsl)
                } else {
                    bottomDsl = bottomDslState as ConstraintSetForInlineDsl
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomRemeasureTriggerState = composer.rememberedValue()
                val bottomRemeasureTrigger: MutableState<Unit>
                if (bottomRemeasureTriggerState === Composer.Empty) {
                    bottomRemeasureTrigger = mutableStateOf(
                        value = Unit,
                        policy = neverEqualPolicy()
                    )
                    composer.updateRememberedValue(value = bottomRemeasureTrigger)
                } else {
                    bottomRemeasureTrigger = bottomRemeasureTriggerState as MutableState<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomMeasurePolicyChanged = composer.changedInstance(bottomMeasurer) or composer.changed(257)
                val bottomMeasurePolicyState = composer.rememberedValue()
                val bottomMeasurePolicy: MeasurePolicy
                if (bottomMeasurePolicyChanged || bottomMeasurePolicyState === Composer.Empty) {
                    // Like the play slot, the all-done slot sits outside any conditional group, so
                    // its stored policy, Measurer and flags survive changes to hasQuiz and
                    // readAgain.
                    bottomMeasurePolicy = PortraitAllDoneMeasurePolicy(
                        bottomRemeasureTrigger,
                        bottomMeasurer,
                        bottomDsl,
                        257,
                        bottomIsVisibleState
                    )
                    composer.updateRememberedValue(value = bottomMeasurePolicy)
                } else {
                    bottomMeasurePolicy = bottomMeasurePolicyState as MeasurePolicy
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomReferenceState = composer.rememberedValue()
                val bottomConstraintReferenceProvider: Function0<Unit>
                if (bottomReferenceState === Composer.Empty) {
                    // The helpers-changed callback for all-done shares its own slot's visibility
                    // flag and constraint set, not those of any other slot; each slot's pieces are
                    // wired only to each other.
                    bottomConstraintReferenceProvider = PortraitAllDoneHelpersChanged(
                        bottomIsVisibleState,
                        bottomDsl
                    )
                    composer.updateRememberedValue(value = bottomConstraintReferenceProvider)
                } else {
                    bottomConstraintReferenceProvider = bottomReferenceState as Function0<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val bottomSemanticsChanged = composer.changedInstance(bottomMeasurer)
                val bottomSemanticsCallbackState = composer.rememberedValue()
                val bottomSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                if (bottomSemanticsChanged || bottomSemanticsCallbackState === Composer.Empty) {
                    bottomSemanticsCallback = PortraitAllDoneSemantics(bottomMeasurer)
                    composer.updateRememberedValue(value = bottomSemanticsCallback)
                } else {
                    bottomSemanticsCallback = bottomSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                }
                sourceInformationMarkerEnd(composer)
                // The all-done content receives secondButtonPosition; the remaining arguments are
                // the ones shared by every slot's content.
                MultiMeasureLayout(
                    modifier = secondButtonColumnModifier.semantics(properties = bottomSemanticsCallback),
                    content = rememberComposableLambda(
                        1200550679,
                        true,
                        PortraitAllDoneContent(
                            bottomRemeasureTrigger,
                            bottomConstraintLayoutScope,
                            bottomConstraintReferenceProvider,
                            this.onUserSelect,
                            this.isLargeScreen,
                            secondButtonPosition,
                            this.lottieCompositions,
                            this.smartCoins,
                            this.currentVisibleLottieIndexDelegate
                        ),
                        composer,
                        54
                    ),
                    measurePolicy = bottomMeasurePolicy,
                    composer = composer,
                    changed = 48,
                    changed1 = 0
                )
                // Closes the all-done slot's group; the bottom spacer and the optional quiz slot
                // follow, each in its own group.
                composer.endReplaceGroup()
                composer.startReplaceGroup(1542316832)
                // The bottom spacer uses the same condition as the top one but has no small-device
                // case. On a small non-foldable phone the top spacer is 30 dp and this one 70 dp;
                // on foldables both are 40 dp, and on large screens both are 120 dp.
                if (!this.hasQuiz && !this.readAgain) {
                    val bottomSpacerHeight =
                        if (this.isFoldableDelegate.value) {
                            40.dp
                        } else if (this.isLargeScreen) {
                            120.dp
                        } else {
                            70.dp
                        }
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(bottomSpacerHeight),
                        composer = composer,
                        changed = 0
                    )
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1542325249)
                // The quiz slot appears only when hasQuiz is true and is always last. With both
                // quiz and read-again, four weighted slots share the column at 150 dp each of 600
                // dp; with a quiz only, play, all-done and quiz get 200 dp each.
                if (this.hasQuiz) {
                    // Its position comes from the quizAgains label. The slot uses the PortraitQuiz
                    // classes and, being inside the hasQuiz group, loses its remembered pieces
                    // whenever hasQuiz turns false.
                    val quizButtonPosition = getVisibleButtonPosition(this.visibleButtons, this.quizAgains)
                    val quizButtonColumnModifier = portraitColumnScope.run {
                        Modifier.weight(weight = 1.0f)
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
                    sourceInformationMarkerStart(
                        composer,
                        2023513938,
                        "CC:CompositionLocal.kt#9igjgp"
                    )
                    val quizDensity = composer.consume(LocalDensity) as Density
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212145251,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMeasurerState = composer.rememberedValue()
                    val quizMeasurer: Measurer
                    if (quizMeasurerState === Composer.Empty) {
                        quizMeasurer = Measurer(quizDensity)
                        composer.updateRememberedValue(value = quizMeasurer)
                    } else {
                        quizMeasurer = quizMeasurerState as Measurer
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212146761,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizConstraintScopeState = composer.rememberedValue()
                    val quizConstraintLayoutScope: ConstraintLayoutScope
                    if (quizConstraintScopeState === Composer.Empty) {
                        quizConstraintLayoutScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(value = quizConstraintLayoutScope)
                    } else {
                        quizConstraintLayoutScope = quizConstraintScopeState as ConstraintLayoutScope
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212149031,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizVisibilityState = composer.rememberedValue()
                    val quizIsVisibleState: MutableState<Boolean>
                    if (quizVisibilityState === Composer.Empty) {
                        quizIsVisibleState = mutableStateOf(false)
                        composer.updateRememberedValue(value = quizIsVisibleState)
                    } else {
                        quizIsVisibleState = quizVisibilityState as MutableState<Boolean>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212150930,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizDslState = composer.rememberedValue()
                    val quizDsl: ConstraintSetForInlineDsl
                    if (quizDslState === Composer.Empty) {
                        quizDsl = ConstraintSetForInlineDsl(quizConstraintLayoutScope)
                        composer.updateRememberedValue(value = quizDsl)
                    } else {
                        quizDsl = quizDslState as ConstraintSetForInlineDsl
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212153210,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizRemeasureTriggerState = composer.rememberedValue()
                    val quizRemeasureTrigger: MutableState<Unit>
                    if (quizRemeasureTriggerState === Composer.Empty) {
                        quizRemeasureTrigger = mutableStateOf(
                            value = Unit,
                            policy = neverEqualPolicy()
                        )
                        composer.updateRememberedValue(value = quizRemeasureTrigger)
                    } else {
                        quizRemeasureTrigger = quizRemeasureTriggerState as MutableState<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212156337,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMeasurePolicyChanged = composer.changedInstance(quizMeasurer) or composer.changed(257)
                    val quizMeasurePolicyState = composer.rememberedValue()
                    val quizMeasurePolicy: MeasurePolicy
                    if (quizMeasurePolicyChanged || quizMeasurePolicyState === Composer.Empty) {
                        // PortraitQuizMeasurePolicy is wired to the quiz slot's own trigger,
                        // Measurer, constraint set and flag, in the same way as the other three
                        // portrait slots.
                        quizMeasurePolicy = PortraitQuizMeasurePolicy(
                            quizRemeasureTrigger,
                            quizMeasurer,
                            quizDsl,
                            257,
                            quizIsVisibleState
                        )
                        composer.updateRememberedValue(value = quizMeasurePolicy)
                    } else {
                        quizMeasurePolicy = quizMeasurePolicyState as MeasurePolicy
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212177765,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizReferenceState = composer.rememberedValue()
                    val quizConstraintReferenceProvider: Function0<Unit>
                    if (quizReferenceState === Composer.Empty) {
                        quizConstraintReferenceProvider = PortraitQuizHelpersChanged(
                            quizIsVisibleState,
                            quizDsl
                        )
                        composer.updateRememberedValue(value = quizConstraintReferenceProvider)
                    } else {
                        quizConstraintReferenceProvider = quizReferenceState as Function0<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212189702,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizSemanticsChanged = composer.changedInstance(quizMeasurer)
                    val quizSemanticsCallbackState = composer.rememberedValue()
                    val quizSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                    if (quizSemanticsChanged || quizSemanticsCallbackState === Composer.Empty) {
                        quizSemanticsCallback = PortraitQuizSemantics(quizMeasurer)
                        composer.updateRememberedValue(value = quizSemanticsCallback)
                    } else {
                        quizSemanticsCallback = quizSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    MultiMeasureLayout(
                        modifier = quizButtonColumnModifier.semantics(properties = quizSemanticsCallback),
                        content = rememberComposableLambda(
                            1200550679,
                            true,
                            PortraitQuizContent(
                                quizRemeasureTrigger,
                                quizConstraintLayoutScope,
                                quizConstraintReferenceProvider,
                                this.onUserSelect,
                                this.isLargeScreen,
                                quizButtonPosition,
                                this.lottieCompositions,
                                this.smartCoins,
                                this.currentVisibleLottieIndexDelegate
                            ),
                            composer,
                            54
                        ),
                        measurePolicy = quizMeasurePolicy,
                        composer = composer,
                        changed = 48,
                        changed1 = 0
                    )
                    composer.endReplaceGroup()
                }
                // Closes the hasQuiz group, which is opened on every pass even when no quiz is
                // shown.
                composer.endReplaceGroup()
                // Closes the portrait body: first the Column content marker, then the inner column
                // node, then its ReusableComposeNode, Layout and Column markers, and last the
                // portrait replace group.
                sourceInformationMarkerEnd(composer)
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-191564799)
                // Top padding is 80 dp on large screens and 40 dp otherwise. It is part of the
                // column's modifier, so the spacers and weighted slots share only the height below
                // it.
                val paddingModifier = Modifier.fillMaxWidth().padding(
                    top = if (this.isLargeScreen) 80.dp else 40.dp
                )
                val paddingArrangement = Arrangement.SpaceEvenly
                val paddingAlignment = Alignment.Companion.CenterHorizontally
                sourceInformationMarkerStart(
                    composer, -483455358,
                    "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo"
                )
                val paddingMeasurePolicy = columnMeasurePolicy(
                    verticalArrangement = paddingArrangement,
                    horizontalAlignment = paddingAlignment,
                    composer = composer, changed = 54
                )
                sourceInformationMarkerStart(
                    composer, -1323940314,
                    "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh"
                )
                val paddingHash = composer.compoundKeyHash
                val paddingLocals = composer.currentCompositionLocalMap
                val paddingColumnModifier = composer.materializeModifier(paddingModifier)
                val paddingConstructor = ComposeUiNode.Companion.Constructor
                sourceInformationMarkerStart(
                    composer, -692256719,
                    "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp"
                )
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(paddingConstructor)
                } else {
                    composer.useNode()
                }
                val paddingColumnComposer = Updater<ComposeUiNode>(composer)
                paddingColumnComposer.set(
                    paddingMeasurePolicy,
                    ComposeUiNode.Companion.SetMeasurePolicy
                )
                paddingColumnComposer.set(
                    paddingLocals,
                    ComposeUiNode.Companion.SetResolvedCompositionLocals
                )
                if (composer.inserting || composer.rememberedValue() != paddingHash) {
                    composer.updateRememberedValue(paddingHash)
                    composer.apply(paddingHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                }
                paddingColumnComposer.set(paddingColumnModifier, ComposeUiNode.Companion.SetModifier)
                sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
                // paddingColumnScope is the receiver for weight on every landscape slot; those
                // slots are children of this inner column node.
                val paddingColumnScope = ColumnScopeInstance
                // Looked up by the same playActivitys label as in portrait; the value reaches only
                // the landscape play content.
                val playPositionForLargeScreen = getVisibleButtonPosition(this.visibleButtons, this.playActivitys)
                composer.startReplaceGroup(-1411392515)
                // The first landscape spacer shows only when there is neither a quiz nor a
                // read-again button. It is 100 dp on large screens and 50 dp otherwise, with no
                // foldable or small-device case.
                if (!this.hasQuiz && !this.readAgain) {
                    val paddingSpacerHeight = if (this.isLargeScreen) 100.dp else 50.dp
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(paddingSpacerHeight),
                        composer = composer, changed = 0
                    )
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1411388027)
                // A second spacer shows whenever there is no quiz, even with read-again. With
                // neither, both spacers stack to 170 dp on large screens and 70 dp otherwise; with
                // read-again only, just this one shows, at 70 dp or 20 dp.
                if (!this.hasQuiz) {
                    val largeScreenSpacerHeight = if (this.isLargeScreen) 70.dp else 20.dp
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(largeScreenSpacerHeight),
                        composer = composer, changed = 0
                    )
                }
                composer.endReplaceGroup()
                // The landscape play slot takes weight 1, like every slot. If the column is 500 dp
                // tall on a phone with neither quiz nor read-again, 40 dp of top padding and 50 +
                // 20 + 50 dp of spacers leave 340 dp, so play and all-done get 170 dp each.
                val largeScreenPlayButtonModifier = paddingColumnScope.run {
                    Modifier.weight(weight = 1.0f)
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
                sourceInformationMarkerStart(
                    composer,
                    2023513938,
                    "CC:CompositionLocal.kt#9igjgp"
                )
                // Density reaches only the Measurer created the first time this landscape slot is
                // composed, as with the portrait slots.
                val largeScreenMainDensity = composer.consume(LocalDensity) as Density
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainMeasurerState = composer.rememberedValue()
                val largeScreenMainMeasurer: Measurer
                if (largeScreenMainMeasurerState === Composer.Empty) {
                    largeScreenMainMeasurer = Measurer(largeScreenMainDensity)
                    composer.updateRememberedValue(value = largeScreenMainMeasurer)
                } else {
                    largeScreenMainMeasurer = largeScreenMainMeasurerState as Measurer
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainConstraintScopeState = composer.rememberedValue()
                val largeScreenMainConstraintLayoutScope: ConstraintLayoutScope
                if (largeScreenMainConstraintScopeState === Composer.Empty) {
                    largeScreenMainConstraintLayoutScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(value = largeScreenMainConstraintLayoutScope)
                } else {
                    largeScreenMainConstraintLayoutScope =
                        largeScreenMainConstraintScopeState as ConstraintLayoutScope
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainVisibilityState = composer.rememberedValue()
                val largeScreenMainIsVisibleState: MutableState<Boolean>
                if (largeScreenMainVisibilityState === Composer.Empty) {
                    largeScreenMainIsVisibleState = mutableStateOf(false)
                    composer.updateRememberedValue(value = largeScreenMainIsVisibleState)
                } else {
                    largeScreenMainIsVisibleState = largeScreenMainVisibilityState as MutableState<Boolean>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainDslState = composer.rememberedValue()
                val largeScreenMainDsl: ConstraintSetForInlineDsl
                if (largeScreenMainDslState === Composer.Empty) {
                    largeScreenMainDsl = ConstraintSetForInlineDsl(largeScreenMainConstraintLayoutScope)
                    composer.updateRememberedValue(value = largeScreenMainDsl)
                } else {
                    largeScreenMainDsl = largeScreenMainDslState as ConstraintSetForInlineDsl
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainRemeasureTriggerState = composer.rememberedValue()
                val largeScreenMainRemeasureTrigger: MutableState<Unit>
                if (largeScreenMainRemeasureTriggerState === Composer.Empty) {
                    largeScreenMainRemeasureTrigger = mutableStateOf(
                        value = Unit,
                        policy = neverEqualPolicy()
                    )
                    composer.updateRememberedValue(value = largeScreenMainRemeasureTrigger)
                } else {
                    largeScreenMainRemeasureTrigger =
                        largeScreenMainRemeasureTriggerState as MutableState<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainMeasurePolicyChanged =
                    composer.changedInstance(largeScreenMainMeasurer) or composer.changed(257)
                val largeScreenMainMeasurePolicyState = composer.rememberedValue()
                val largeScreenMainMeasurePolicy: MeasurePolicy
                if (largeScreenMainMeasurePolicyChanged || largeScreenMainMeasurePolicyState === Composer.Empty) {
                    // The landscape play slot keeps its own policy, Measurer and flag, separate
                    // from the portrait ones because they live under the other orientation group;
                    // they are created when landscape is entered.
                    largeScreenMainMeasurePolicy = LandscapePlayMeasurePolicy(
                        largeScreenMainRemeasureTrigger,
                        largeScreenMainMeasurer,
                        largeScreenMainDsl,
                        257,
                        largeScreenMainIsVisibleState
                    )
                    composer.updateRememberedValue(value = largeScreenMainMeasurePolicy)
                } else {
                    largeScreenMainMeasurePolicy = largeScreenMainMeasurePolicyState as MeasurePolicy
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainReferenceState = composer.rememberedValue()
                val largeScreenMainConstraintReferenceProvider: Function0<Unit>
                if (largeScreenMainReferenceState === Composer.Empty) {
                    largeScreenMainConstraintReferenceProvider = LandscapePlayHelpersChanged(
                        largeScreenMainIsVisibleState,
                        largeScreenMainDsl
                    )
                    composer.updateRememberedValue(value = largeScreenMainConstraintReferenceProvider)
                } else {
                    largeScreenMainConstraintReferenceProvider =
                        largeScreenMainReferenceState as Function0<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val largeScreenMainSemanticsChanged = composer.changedInstance(largeScreenMainMeasurer)
                val largeScreenMainSemanticsCallbackState = composer.rememberedValue()
                val largeScreenMainSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                if (largeScreenMainSemanticsChanged || largeScreenMainSemanticsCallbackState === Composer.Empty) {
                    largeScreenMainSemanticsCallback = LandscapePlaySemantics(largeScreenMainMeasurer)
                    composer.updateRememberedValue(value = largeScreenMainSemanticsCallback)
                } else {
                    largeScreenMainSemanticsCallback =
                        largeScreenMainSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                }
                sourceInformationMarkerEnd(composer)
                // The landscape play content receives the position for the playActivitys label and
                // the shared arguments. Every slot passes the same lambda key, but each call is
                // made at its own position, so each slot keeps its own lambda.
                MultiMeasureLayout(
                    modifier = largeScreenPlayButtonModifier.semantics(
                        properties = largeScreenMainSemanticsCallback
                    ),
                    content = rememberComposableLambda(
                        1200550679,
                        true,
                        LandscapePlayContent(
                            largeScreenMainRemeasureTrigger,
                            largeScreenMainConstraintLayoutScope,
                            largeScreenMainConstraintReferenceProvider,
                            this.onUserSelect,
                            this.isLargeScreen,
                            playPositionForLargeScreen,
                            this.lottieCompositions,
                            this.smartCoins,
                            this.currentVisibleLottieIndexDelegate
                        ),
                        composer,
                        54
                    ),
                    measurePolicy = largeScreenMainMeasurePolicy,
                    composer = composer,
                    changed = 48,
                    changed1 = 0
                )
                // Closes the landscape play slot's group before the conditional read-again group.
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1411300152)
                // The landscape read-again slot appears only when readAgain is true. It takes the
                // readAgains position and the LandscapeReadAgain classes, and it is discarded with
                // its remembered pieces when readAgain turns false.
                if (this.readAgain) {
                    val hasReadAgainButtonPosition = getVisibleButtonPosition(this.visibleButtons, this.readAgains)
                    val hasReadAgainButtonModifier = paddingColumnScope.run {
                        Modifier.weight(weight = 1.0f)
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
                    sourceInformationMarkerStart(
                        composer,
                        2023513938,
                        "CC:CompositionLocal.kt#9igjgp"
                    )
                    val hasReadAgainDensity = composer.consume(LocalDensity) as Density
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212145251,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainMeasurerState = composer.rememberedValue()
                    val hasReadAgainMeasurer: Measurer
                    if (hasReadAgainMeasurerState === Composer.Empty) {
                        hasReadAgainMeasurer = Measurer(hasReadAgainDensity)
                        composer.updateRememberedValue(value = hasReadAgainMeasurer)
                    } else {
                        hasReadAgainMeasurer = hasReadAgainMeasurerState as Measurer
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212146761,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainConstraintScopeState = composer.rememberedValue()
                    val hasReadAgainConstraintLayoutScope: ConstraintLayoutScope
                    if (hasReadAgainConstraintScopeState === Composer.Empty) {
                        hasReadAgainConstraintLayoutScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(value = hasReadAgainConstraintLayoutScope)
                    } else {
                        hasReadAgainConstraintLayoutScope =
                            hasReadAgainConstraintScopeState as ConstraintLayoutScope
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212149031,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainVisibilityState = composer.rememberedValue()
                    val hasReadAgainIsVisibleState: MutableState<Boolean>
                    if (hasReadAgainVisibilityState === Composer.Empty) {
                        hasReadAgainIsVisibleState = mutableStateOf(false)
                        composer.updateRememberedValue(value = hasReadAgainIsVisibleState)
                    } else {
                        hasReadAgainIsVisibleState = hasReadAgainVisibilityState as MutableState<Boolean>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212150930,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainDslState = composer.rememberedValue()
                    val hasReadAgainDsl: ConstraintSetForInlineDsl
                    if (hasReadAgainDslState === Composer.Empty) {
                        hasReadAgainDsl = ConstraintSetForInlineDsl(hasReadAgainConstraintLayoutScope)
                        composer.updateRememberedValue(value = hasReadAgainDsl)
                    } else {
                        hasReadAgainDsl = hasReadAgainDslState as ConstraintSetForInlineDsl
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212153210,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainRemeasureTriggerState = composer.rememberedValue()
                    val hasReadAgainRemeasureTrigger: MutableState<Unit>
                    if (hasReadAgainRemeasureTriggerState === Composer.Empty) {
                        hasReadAgainRemeasureTrigger = mutableStateOf(
                            value = Unit,
                            policy = neverEqualPolicy()
                        )
                        composer.updateRememberedValue(value = hasReadAgainRemeasureTrigger)
                    } else {
                        hasReadAgainRemeasureTrigger =
                            hasReadAgainRemeasureTriggerState as MutableState<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212156337,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainMeasurePolicyChanged =
                        composer.changedInstance(hasReadAgainMeasurer) or composer.changed(257)
                    val hasReadAgainMeasurePolicyState = composer.rememberedValue()
                    val hasReadAgainMeasurePolicy: MeasurePolicy
                    if (hasReadAgainMeasurePolicyChanged || hasReadAgainMeasurePolicyState === Composer.Empty) {
                        // LandscapeReadAgainMeasurePolicy gets this slot's trigger, Measurer and
                        // constraint set, the same literal compared just above, and its flag.
                        hasReadAgainMeasurePolicy = LandscapeReadAgainMeasurePolicy(
                            hasReadAgainRemeasureTrigger,
                            hasReadAgainMeasurer,
                            hasReadAgainDsl,
                            257,
                            hasReadAgainIsVisibleState
                        )
                        composer.updateRememberedValue(value = hasReadAgainMeasurePolicy)
                    } else {
                        hasReadAgainMeasurePolicy = hasReadAgainMeasurePolicyState as MeasurePolicy
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212177765,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainReferenceState = composer.rememberedValue()
                    val hasReadAgainConstraintReferenceProvider: Function0<Unit>
                    if (hasReadAgainReferenceState === Composer.Empty) {
                        hasReadAgainConstraintReferenceProvider = LandscapeReadAgainHelpersChanged(
                            hasReadAgainIsVisibleState,
                            hasReadAgainDsl
                        )
                        composer.updateRememberedValue(value = hasReadAgainConstraintReferenceProvider)
                    } else {
                        hasReadAgainConstraintReferenceProvider =
                            hasReadAgainReferenceState as Function0<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212189702,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val hasReadAgainSemanticsChanged = composer.changedInstance(hasReadAgainMeasurer)
                    val hasReadAgainSemanticsCallbackState = composer.rememberedValue()
                    val hasReadAgainSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                    if (hasReadAgainSemanticsChanged || hasReadAgainSemanticsCallbackState === Composer.Empty) {
                        hasReadAgainSemanticsCallback = LandscapeReadAgainSemantics(hasReadAgainMeasurer)
                        composer.updateRememberedValue(value = hasReadAgainSemanticsCallback)
                    } else {
                        hasReadAgainSemanticsCallback =
                            hasReadAgainSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    MultiMeasureLayout(
                        modifier = hasReadAgainButtonModifier.semantics(
                            properties = hasReadAgainSemanticsCallback
                        ),
                        content = rememberComposableLambda(
                            1200550679,
                            true,
                            LandscapeReadAgainContent(
                                hasReadAgainRemeasureTrigger,
                                hasReadAgainConstraintLayoutScope,
                                hasReadAgainConstraintReferenceProvider,
                                this.onUserSelect,
                                this.isLargeScreen,
                                hasReadAgainButtonPosition,
                                this.lottieCompositions,
                                this.smartCoins,
                                this.currentVisibleLottieIndexDelegate
                            ),
                            composer,
                            54
                        ),
                        measurePolicy = hasReadAgainMeasurePolicy,
                        composer = composer,
                        changed = 48,
                        changed1 = 0,
                    )
                    composer.endReplaceGroup()
                }
                // Closes the read-again group on every pass, so the all-done slot after it keeps a
                // stable position whether or not read-again is shown.
                composer.endReplaceGroup()
                // The all-done position comes from the allDones label, as in portrait. This slot
                // is always composed in landscape and uses the LandscapeAllDone classes.
                val doneButtonPositionForLargeScreen = getVisibleButtonPosition(this.visibleButtons, this.allDones)
                val doneButtonModifier = paddingColumnScope.run {
                    Modifier.weight(weight = 1.0f)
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
                sourceInformationMarkerStart(
                    composer,
                    2023513938,
                    "CC:CompositionLocal.kt#9igjgp"
                )
                val doneMainDensity = composer.consume(LocalDensity) as Density
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212145251,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainMeasurerState = composer.rememberedValue()
                val doneMainMeasurer: Measurer
                if (doneMainMeasurerState === Composer.Empty) {
                    doneMainMeasurer = Measurer(doneMainDensity)
                    composer.updateRememberedValue(value = doneMainMeasurer)
                } else {
                    doneMainMeasurer = doneMainMeasurerState as Measurer
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212146761,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainConstraintScopeState = composer.rememberedValue()
                val doneMainConstraintLayoutScope: ConstraintLayoutScope
                if (doneMainConstraintScopeState === Composer.Empty) {
                    doneMainConstraintLayoutScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(value = doneMainConstraintLayoutScope)
                } else {
                    doneMainConstraintLayoutScope =
                        doneMainConstraintScopeState as ConstraintLayoutScope
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212149031,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainVisibilityState = composer.rememberedValue()
                val doneMainIsVisibleState: MutableState<Boolean>
                if (doneMainVisibilityState === Composer.Empty) {
                    doneMainIsVisibleState = mutableStateOf(false)
                    composer.updateRememberedValue(value = doneMainIsVisibleState)
                } else {
                    doneMainIsVisibleState = doneMainVisibilityState as MutableState<Boolean>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212150930,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainDslState = composer.rememberedValue()
                val doneMainDsl: ConstraintSetForInlineDsl
                if (doneMainDslState === Composer.Empty) {
                    doneMainDsl = ConstraintSetForInlineDsl(doneMainConstraintLayoutScope)
                    composer.updateRememberedValue(value = doneMainDsl)
                } else {
                    doneMainDsl = doneMainDslState as ConstraintSetForInlineDsl
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212153210,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainRemeasureTriggerState = composer.rememberedValue()
                val doneMainRemeasureTrigger: MutableState<Unit>
                if (doneMainRemeasureTriggerState === Composer.Empty) {
                    doneMainRemeasureTrigger = mutableStateOf(
                        value = Unit,
                        policy = neverEqualPolicy()
                    )
                    composer.updateRememberedValue(value = doneMainRemeasureTrigger)
                } else {
                    doneMainRemeasureTrigger =
                        doneMainRemeasureTriggerState as MutableState<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212156337,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainMeasurePolicyChanged =
                    composer.changedInstance(doneMainMeasurer) or composer.changed(257)
                val doneMainMeasurePolicyState = composer.rememberedValue()
                val doneMainMeasurePolicy: MeasurePolicy
                if (doneMainMeasurePolicyChanged || doneMainMeasurePolicyState === Composer.Empty) {
                    // This slot is outside any conditional group, so this policy and its Measurer
                    // persist across changes to hasQuiz and readAgain while the orientation stays
                    // landscape.
                    doneMainMeasurePolicy = LandscapeAllDoneMeasurePolicy(
                        doneMainRemeasureTrigger,
                        doneMainMeasurer,
                        doneMainDsl,
                        257,
                        doneMainIsVisibleState
                    )
                    composer.updateRememberedValue(value = doneMainMeasurePolicy)
                } else {
                    doneMainMeasurePolicy = doneMainMeasurePolicyState as MeasurePolicy
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212177765,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainReferenceState = composer.rememberedValue()
                val doneMainConstraintReferenceProvider: Function0<Unit>
                if (doneMainReferenceState === Composer.Empty) {
                    doneMainConstraintReferenceProvider = LandscapeAllDoneHelpersChanged(
                        doneMainIsVisibleState,
                        doneMainDsl
                    )
                    composer.updateRememberedValue(value = doneMainConstraintReferenceProvider)
                } else {
                    doneMainConstraintReferenceProvider =
                        doneMainReferenceState as Function0<Unit>
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(
                    composer,
                    212189702,
                    "CC(remember):ConstraintLayout.kt#9igjgp"
                )
                val doneMainSemanticsChanged = composer.changedInstance(doneMainMeasurer)
                val doneMainSemanticsCallbackState = composer.rememberedValue()
                val doneMainSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                if (doneMainSemanticsChanged || doneMainSemanticsCallbackState === Composer.Empty) {
                    doneMainSemanticsCallback = LandscapeAllDoneSemantics(doneMainMeasurer)
                    composer.updateRememberedValue(value = doneMainSemanticsCallback)
                } else {
                    doneMainSemanticsCallback =
                        doneMainSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                }
                sourceInformationMarkerEnd(composer)
                // The all-done content gets its own trigger, scope and helpers-changed callback;
                // its trigger is held only by this slot's policy and content.
                MultiMeasureLayout(
                    modifier = doneButtonModifier.semantics(
                        properties = doneMainSemanticsCallback
                    ),
                    content = rememberComposableLambda(
                        1200550679,
                        true,
                        LandscapeAllDoneContent(
                            doneMainRemeasureTrigger,
                            doneMainConstraintLayoutScope,
                            doneMainConstraintReferenceProvider,
                            this.onUserSelect,
                            this.isLargeScreen,
                            doneButtonPositionForLargeScreen,
                            this.lottieCompositions,
                            this.smartCoins,
                            this.currentVisibleLottieIndexDelegate
                        ),
                        composer,
                        54
                    ),
                    measurePolicy = doneMainMeasurePolicy,
                    composer = composer,
                    changed = 48,
                    changed1 = 0
                )
                // Closes the all-done slot's group; a trailing spacer and the optional quiz slot
                // follow.
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1411125507)
                // A trailing spacer after all-done appears only when there is neither a quiz nor a
                // read-again button, at 100 dp on large screens or 50 dp otherwise. In that case
                // the landscape column has three fixed spacers.
                if (!this.hasQuiz && !this.readAgain) {
                    val doneSpacerHeight = if (this.isLargeScreen) 100.dp else 50.dp
                    androidx.compose.foundation.layout.Spacer(
                        modifier = Modifier.height(doneSpacerHeight),
                        composer = composer, changed = 0
                    )
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1411118205)
                // The landscape quiz slot ends the column when hasQuiz is true. The second and
                // trailing spacers then vanish, so only the top padding is fixed: with a 460 dp
                // area below the padding and no read-again, play, all-done and quiz get about 153
                // dp each.
                if (this.hasQuiz) {
                    // Its position comes from the quizAgains label. The LandscapeQuiz classes are
                    // used, and the slot's remembered pieces are dropped whenever hasQuiz turns
                    // false.
                    val quizButtonPositionForLargeScreen = getVisibleButtonPosition(this.visibleButtons, this.quizAgains)
                    val quizButtonModifier = paddingColumnScope.run {
                        Modifier.weight(weight = 1.0f)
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
                    sourceInformationMarkerStart(
                        composer,
                        2023513938,
                        "CC:CompositionLocal.kt#9igjgp"
                    )
                    val quizMainDensity = composer.consume(LocalDensity) as Density
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212145251,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainMeasurerState = composer.rememberedValue()
                    val quizMainMeasurer: Measurer
                    if (quizMainMeasurerState === Composer.Empty) {
                        quizMainMeasurer = Measurer(quizMainDensity)
                        composer.updateRememberedValue(value = quizMainMeasurer)
                    } else {
                        quizMainMeasurer = quizMainMeasurerState as Measurer
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212146761,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainConstraintScopeState = composer.rememberedValue()
                    val quizMainConstraintLayoutScope: ConstraintLayoutScope
                    if (quizMainConstraintScopeState === Composer.Empty) {
                        quizMainConstraintLayoutScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(value = quizMainConstraintLayoutScope)
                    } else {
                        quizMainConstraintLayoutScope =
                            quizMainConstraintScopeState as ConstraintLayoutScope
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212149031,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainVisibilityState = composer.rememberedValue()
                    val quizMainIsVisibleState: MutableState<Boolean>
                    if (quizMainVisibilityState === Composer.Empty) {
                        quizMainIsVisibleState = mutableStateOf(false)
                        composer.updateRememberedValue(value = quizMainIsVisibleState)
                    } else {
                        quizMainIsVisibleState = quizMainVisibilityState as MutableState<Boolean>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212150930,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainDslState = composer.rememberedValue()
                    val quizMainDsl: ConstraintSetForInlineDsl
                    if (quizMainDslState === Composer.Empty) {
                        quizMainDsl = ConstraintSetForInlineDsl(quizMainConstraintLayoutScope)
                        composer.updateRememberedValue(value = quizMainDsl)
                    } else {
                        quizMainDsl = quizMainDslState as ConstraintSetForInlineDsl
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212153210,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainRemeasureTriggerState = composer.rememberedValue()
                    val quizMainRemeasureTrigger: MutableState<Unit>
                    if (quizMainRemeasureTriggerState === Composer.Empty) {
                        quizMainRemeasureTrigger = mutableStateOf(
                            value = Unit,
                            policy = neverEqualPolicy()
                        )
                        composer.updateRememberedValue(value = quizMainRemeasureTrigger)
                    } else {
                        quizMainRemeasureTrigger =
                            quizMainRemeasureTriggerState as MutableState<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212156337,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainMeasurePolicyChanged =
                        composer.changedInstance(quizMainMeasurer) or composer.changed(257)
                    val quizMainMeasurePolicyState = composer.rememberedValue()
                    val quizMainMeasurePolicy: MeasurePolicy
                    if (quizMainMeasurePolicyChanged || quizMainMeasurePolicyState === Composer.Empty) {
                        quizMainMeasurePolicy = LandscapeQuizMeasurePolicy(
                            quizMainRemeasureTrigger,
                            quizMainMeasurer,
                            quizMainDsl,
                            257,
                            quizMainIsVisibleState
                        )
                        composer.updateRememberedValue(value = quizMainMeasurePolicy)
                    } else {
                        quizMainMeasurePolicy = quizMainMeasurePolicyState as MeasurePolicy
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212177765,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainReferenceState = composer.rememberedValue()
                    val quizMainConstraintReferenceProvider: Function0<Unit>
                    if (quizMainReferenceState === Composer.Empty) {
                        quizMainConstraintReferenceProvider = LandscapeQuizHelpersChanged(
                            quizMainIsVisibleState,
                            quizMainDsl
                        )
                        composer.updateRememberedValue(value = quizMainConstraintReferenceProvider)
                    } else {
                        quizMainConstraintReferenceProvider =
                            quizMainReferenceState as Function0<Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(
                        composer,
                        212189702,
                        "CC(remember):ConstraintLayout.kt#9igjgp"
                    )
                    val quizMainSemanticsChanged = composer.changedInstance(quizMainMeasurer)
                    val quizMainSemanticsCallbackState = composer.rememberedValue()
                    val quizMainSemanticsCallback: Function1<SemanticsPropertyReceiver, Unit>
                    if (quizMainSemanticsChanged || quizMainSemanticsCallbackState === Composer.Empty) {
                        quizMainSemanticsCallback = LandscapeQuizSemantics(quizMainMeasurer)
                        composer.updateRememberedValue(value = quizMainSemanticsCallback)
                    } else {
                        quizMainSemanticsCallback =
                            quizMainSemanticsCallbackState as Function1<SemanticsPropertyReceiver, Unit>
                    }
                    sourceInformationMarkerEnd(composer)
                    MultiMeasureLayout(
                        modifier = quizButtonModifier.semantics(
                            properties = quizMainSemanticsCallback
                        ),
                        content = rememberComposableLambda(
                            1200550679,
                            true,
                            LandscapeQuizContent(
                                quizMainRemeasureTrigger,
                                quizMainConstraintLayoutScope,
                                quizMainConstraintReferenceProvider,
                                this.onUserSelect,
                                this.isLargeScreen,
                                quizButtonPositionForLargeScreen,
                                this.lottieCompositions,
                                this.smartCoins,
                                this.currentVisibleLottieIndexDelegate
                            ),
                            composer,
                            54
                        ),
                        measurePolicy = quizMainMeasurePolicy,
                        composer = composer,
                        changed = 48,
                        changed1 = 0
                    )
                    composer.endReplaceGroup()
                }
                // Closes the landscape hasQuiz group, which is opened on every pass.
                composer.endReplaceGroup()
                // Closes the landscape body in the same order as the portrait one: Column content
                // marker, inner column node, its ReusableComposeNode, Layout and Column markers,
                // then the landscape replace group.
                sourceInformationMarkerEnd(composer)
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                composer.endReplaceGroup()
            }
            // Closes the outer buttons column: its Column content marker, the node, and then its
            // ReusableComposeNode, Layout and Column markers. After this the composer is back
            // among the outer layout's children, where the dialog is added.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // The dialog flag is read once per pass. Because it is read in composition, a change
            // recomposes this content, and AnimatedVisibility receives the new value.
            val showDialogState = this.showDialogDelegate.value
            // The slide-in lasts 500 ms with tween's default easing. The spec is created on every
            // pass, while the offset function is remembered.
            val dialogSlideInSpec: FiniteAnimationSpec<IntOffset> = tween(durationMillis = 500)
            // DialogSlideInOffset is stored once, with no keys, and reused on every pass. It is
            // cast to (Int) -> Int and called with the dialog content's full height to give the
            // starting vertical offset.
            composer.startReplaceGroup(1849434622)
            var dialogSlideInOffset = composer.rememberedValue()
            if (dialogSlideInOffset === Composer.Empty) {
                dialogSlideInOffset = DialogSlideInOffset
                composer.updateRememberedValue(dialogSlideInOffset)
            }
            composer.endReplaceGroup()
            // slideInVertically moves the dialog from the offset returned by that function to its
            // resting place over the 500 ms tween.
            val dialogSlideInAnimation: EnterTransition = slideInVertically(
                animationSpec = dialogSlideInSpec,
                initialOffsetY = dialogSlideInOffset as (Int) -> Int
            )
            // The slide-out also lasts 500 ms, so showing and hiding take the same time.
            val dialogSlideOutSpec: FiniteAnimationSpec<IntOffset> = tween(durationMillis = 500)
            composer.startReplaceGroup(1849434622)
            // The exit offset function is remembered the same way. slideOutVertically calls it
            // with the content's full height and moves the dialog toward the returned offset.
            var dialogSlideOutOffset = composer.rememberedValue()
            if (dialogSlideOutOffset === Composer.Empty) {
                dialogSlideOutOffset = DialogSlideOutOffset
                composer.updateRememberedValue(dialogSlideOutOffset)
            }
            composer.endReplaceGroup()
            val dialogSlideOutAnimation: ExitTransition = slideOutVertically(
                animationSpec = dialogSlideOutSpec,
                targetOffsetY = dialogSlideOutOffset as (Int) -> Int
            )
            // The dialog starts from an empty Modifier; all of its placement comes from the
            // constraint block applied to continueQuiz.
            val dialogModifier = Modifier
            composer.startReplaceGroup(1849434622)
            // The dialog's constraint block is remembered with no keys, so, unlike the two button
            // blocks, it is not rebuilt when the orientation or the guidelines change.
            var dialogConstrainLambda = composer.rememberedValue()
            if (dialogConstrainLambda === Composer.Empty) {
                dialogConstrainLambda = DialogConstraints
                composer.updateRememberedValue(dialogConstrainLambda)
            }
            composer.endReplaceGroup()
            // AnimatedVisibility keeps the dialog composed while the exit animation runs and
            // removes its content when the animation ends. When visible is false on the first
            // pass, nothing is shown and no enter animation runs. The content class receives
            // navController, defaultColor and screenClassifier, and nothing else from this class.
            AnimatedVisibility(
                visible = showDialogState,
                modifier = with(scope) {
                    // constrainAs is called inside with(scope), so the outer scope places the
                    // dialog against continueQuiz. The cast throws if the stored object is not a
                    // ConstrainScope block.
                    dialogModifier.constrainAs(continueQuiz, dialogConstrainLambda as (ConstrainScope.() -> Unit))
                },
                enter = dialogSlideInAnimation,
                exit = dialogSlideOutAnimation,
                content = rememberComposableLambda(
                    1575134049,
                    true,
                    EndScreenDialogContent(
                        navController = this.navController,
                        defaultColor = this.defaultColor,
                        screenClassifier = this.screenClassifier,
                    ),
                    composer,
                    54
                ),
                composer = composer, changed = 196608, changed1 = 16
            )
            // Closes the group that wraps the body. The helpers check runs outside it, after every
            // child of the outer layout has been emitted.
            composer.endReplaceGroup()
            // Helpers (guidelines) changed since the last pass: the layout has to be rebuilt.
            if (this.scope.helpersHashCode != prevHelpersHashCode) {
                // SideEffect runs its callback only after this composition is applied, so
                // onHelpersChanged is not called for a pass that is abandoned. It is scheduled
                // once for each pass in which the hash differs from the value saved before reset.
                SideEffect(
                    effect = this.onHelpersChanged, composer = composer, changed = 6
                )
            }
            // Matches the traceEventStart at the top of the body; both are left out when no trace
            // is being recorded.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves every group, remembered value and node from the previous pass
            // untouched, so contentTracker is not written, the scope is not reset and
            // onHelpersChanged is not scheduled.
            composer.skipToGroupEnd()
        }
    }
}
