/*
 * Composes the content of a ConstraintLayout: a one-line header, a close icon button, a Lottie
 * animation, a centred message, a column of check-marked items and a two-button bar, each sized
 * for large, small or ordinary screens through isLargeScreen and isSmallDevice. Each pass marks
 * the content as recomposed, clears the scope, creates six refs, and attaches a remembered
 * constraint block to every child. Later blocks are built from an earlier part's ref: header to
 * animation, animation to message, message and buttons to items. Texts, animation URL and item
 * list are read from MutableState holders on every pass. The pass ends with a SideEffect that
 * hands scope, start, end and channel to a remembered lambda.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimationKt
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.RememberLottieCompositionKt
import com.meltalio.core.R
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda

/**
 * The content lambda takes a Composer and the changed flags and holds every input as a constructor
 * field. The String and List states are read only through SubscriptionReEnforceComposeKt accessor
 * functions, never through .value here. start, end and channel are only passed on to the closing
 * side effect.
 */
class `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$invoke$$inlined$ConstraintLayout$1`(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean,
    private val onClose: () -> Unit,
    private val headerTextDelegate: MutableState<String>,
    private val lottieUrlDelegate: MutableState<String>,
    private val messageTextDelegate: MutableState<String>,
    private val itemsDelegate: MutableState<List<String>>,
    private val onMyList: () -> Unit,
    private val button1Delegate: MutableState<String>,
    private val button2Delegate: MutableState<String>
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * Emits the children in a fixed order. Compose matches groups and remembered slots by
     * position, so reordering children or remember blocks, or making a changed() call conditional,
     * makes later calls read another call's stored value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the caller reports unchanged inputs and the composer allows skipping, the whole
        // body is skipped. The children and side effect then keep what the previous pass produced.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Paired with traceEventEnd at the bottom. The early return above happens before this
        // starts, so it needs no end call.
        if (isTraceInProgress()) {
            traceEventStart(
                -74958949, changed, -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )
        }
        // Writes to contentTracker each time this content runs. Anything observing that state can
        // use it to learn the content was recomposed.
        contentTracker.value = Unit
        // Set only from Unknown. A source already recorded as something else is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass left in the scope before new refs and constraints are
        // declared, so only the constraints built below describe this pass.
        scope.reset()
        composer.startReplaceGroup(319672684)
        // Six refs in a fixed order. Every later constraint block and the items block depend on
        // getting these same refs back on each pass.
        val (headerRef, closeRef, lottieRef, messageRef, itemsRef, buttonsRef) = scope.createRefs()

        // Header text
        val textString = SubscriptionReEnforceComposeKt.`SubscriptionReEnforceCompose$lambda$7`(headerTextDelegate)
        // Large screen is tested first, so if both flags were true the header would still be 30
        // sp. Small gives 16 sp and ordinary gives 20 sp.
        val textSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp
        // The bold titleLarge style is the base. The explicit colour and size passed to Text are
        // applied over it.
        val textStyle = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).titleLarge.copy(
            fontWeight = FontWeight.Bold
        )
        val textColor = ColorResources_androidKt.colorResource(R.color.text_default, composer, 0)
        val overflow = TextOverflow.Ellipsis
        val textAlign = TextAlign.Center
        val modifier: Modifier = Modifier
        composer.startReplaceGroup(-1633490746)
        // Uses `or` rather than `||` so both changed() calls always run. Short-circuiting would
        // skip a slot and shift every remembered value after it.
        val headerInvalid = composer.changed(isLargeScreen) or composer.changed(isSmallDevice)
        var headerConstraints = composer.rememberedValue()
        // Composer.Empty marks the first composition. After that the block is rebuilt only when a
        // flag changes, otherwise the stored one is reused.
        if (headerInvalid || headerConstraints === Composer.Empty) {
            headerConstraints = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$1$1`(
                isLargeScreen,
                isSmallDevice
            )
            composer.updateRememberedValue(headerConstraints)
        }
        val constrainHeader = headerConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        // The header is centred and limited to a single non-wrapping line; longer text is cut with
        // an ellipsis.
        TextKt.Text__4IGK_g(
            textString, with(scope) { modifier.constrainAs(headerRef, constrainHeader) }, textColor, textSize,
            null, null, null, 0L, null, textAlign, 0L, overflow, false, 1, 0, null, textStyle,
            composer, 0, 3120, 54768
        )

        // Close button
        composer.startReplaceGroup(5004770)
        // A new click wrapper is created only when onClose compares unequal to the last one.
        // Otherwise the IconButton receives the same lambda instance and has nothing new to
        // update.
        val onCloseInvalid = composer.changed(onClose)
        var p1Expr7 = composer.rememberedValue()
        if (onCloseInvalid || p1Expr7 === Composer.Empty) {
            p1Expr7 = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$2$1`(onClose)
            composer.updateRememberedValue(p1Expr7)
        }
        val onClick = p1Expr7 as () -> Unit
        composer.endReplaceGroup()
        val modifier2: Modifier = Modifier
        composer.startReplaceGroup(5004770)
        // The close button's constraints depend only on isLargeScreen, so a change in
        // isSmallDevice alone keeps the stored block.
        val closeInvalid = composer.changed(isLargeScreen)
        var closeConstraints = composer.rememberedValue()
        if (closeInvalid || closeConstraints === Composer.Empty) {
            closeConstraints = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$3$1`(isLargeScreen)
            composer.updateRememberedValue(closeConstraints)
        }
        val constrainClose = closeConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        // The icon content is a remembered composable lambda built from both flags, so the glyph
        // inside the button follows the same screen-size rules.
        IconButtonKt.IconButton(
            onClick, with(scope) { modifier2.constrainAs(closeRef, constrainClose) }, false, null, null,
            ComposableLambdaKt.rememberComposableLambda(
                -2010277121, true,
                `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$4`(isLargeScreen, isSmallDevice),
                composer, 54
            ),
            composer, 196608, 28
        )

        // Animation: remote url when present, bundled clap otherwise
        val composition = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2`.`invoke$lambda$18$lambda$3`(
            RememberLottieCompositionKt.rememberLottieComposition(
                if (!SubscriptionReEnforceComposeKt.`SubscriptionReEnforceCompose$lambda$23`(lottieUrlDelegate).isBlank()) {
                    // A non-blank URL loads the animation from that URL. An empty or
                    // whitespace-only value, for example "   ", counts as blank and falls back to
                    // the bundled raw resource. The state is read once for the test and again for
                    // the spec.
                    LottieCompositionSpec.Url(
                        SubscriptionReEnforceComposeKt.`SubscriptionReEnforceCompose$lambda$23`(lottieUrlDelegate)
                    )
                } else {
                    LottieCompositionSpec.RawRes(R.raw.clap)
                },
                null, null, null, null, null, composer, 0, 62
            )
        )
        // The animation box is square: 400 dp on large screens, 200 dp on small devices, 250 dp
        // otherwise.
        val modifier3: Modifier = Modifier.size(if (isLargeScreen) 400.dp else if (isSmallDevice) 200.dp else 250.dp)
        composer.startReplaceGroup(-1746271574)
        // The animation's block is built from headerRef, so it is keyed on that ref as well as
        // both flags.
        val lottieInvalid = composer.changed(headerRef) or composer.changed(isLargeScreen) or
            composer.changed(isSmallDevice)
        var lottieConstraints = composer.rememberedValue()
        if (lottieInvalid || lottieConstraints === Composer.Empty) {
            lottieConstraints = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$5$1`(
                headerRef,
                isLargeScreen,
                isSmallDevice
            )
            composer.updateRememberedValue(lottieConstraints)
        }
        val constrainLottie = lottieConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        LottieAnimationKt.LottieAnimation(
            composition, with(scope) { modifier3.constrainAs(lottieRef, constrainLottie) }, false, false, null,
            0.0f, Int.MAX_VALUE, false, false, false, false, null, false, false, null, null, null, false, false,
            null, false, null, composer, 1572864, 0, 0, 4194236
        )

        // Message text
        val textString2 = SubscriptionReEnforceComposeKt.`SubscriptionReEnforceCompose$lambda$11`(messageTextDelegate)
        val textColor2 = ColorResources_androidKt.colorResource(R.color.text_default, composer, 0)
        val textAlign_2 = TextAlign.Center
        // Message text is 28, 15 or 18 sp. Its horizontal padding is 16 dp on large screens and 8
        // dp otherwise, with none vertically.
        val textSize2 = if (isLargeScreen) 28.sp else if (isSmallDevice) 15.sp else 18.sp
        val modifier4: Modifier = Modifier.padding(
            if (isLargeScreen) 16.dp else 8.dp, 0.dp
        )
        composer.startReplaceGroup(-1746271574)
        // Keyed on lottieRef because the message's block is built from the animation's ref.
        val messageInvalid = composer.changed(lottieRef) or composer.changed(isLargeScreen) or
            composer.changed(isSmallDevice)
        var messageConstraints = composer.rememberedValue()
        if (messageInvalid || messageConstraints === Composer.Empty) {
            messageConstraints = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$6$1`(
                lottieRef,
                isLargeScreen,
                isSmallDevice
            )
            composer.updateRememberedValue(messageConstraints)
        }
        val constrainMessage = messageConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        TextKt.Text__4IGK_g(
            textString2, with(scope) { modifier4.constrainAs(messageRef, constrainMessage) }, textColor2, textSize2,
            null, null, null, 0L, null, textAlign_2, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 130544
        )

        // Column of included items
        val modifier5: Modifier = Modifier
        composer.startReplaceGroup(-1224400529)
        // The items block takes buttonsRef even though the button bar is emitted later. That works
        // because all refs already exist from createRefs.
        val itemsInvalid = composer.changed(messageRef) or composer.changed(isLargeScreen) or
            composer.changed(isSmallDevice) or composer.changed(buttonsRef)
        var itemsConstraints = composer.rememberedValue()
        if (itemsInvalid || itemsConstraints === Composer.Empty) {
            itemsConstraints = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$7$1`(
                messageRef,
                isLargeScreen,
                isSmallDevice,
                buttonsRef
            )
            composer.updateRememberedValue(itemsConstraints)
        }
        val constrainItems = itemsConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        // The constraint modifier comes first, then full width and side padding. On a large screen
        // 220 dp is removed from each side, so a 1000 dp wide area leaves 560 dp for the rows.
        val constraintAs7: Modifier = with(scope) { modifier5.constrainAs(itemsRef, constrainItems) }
            .fillMaxWidth().padding(
                if (isLargeScreen) 220.dp else if (isSmallDevice) 80.dp else 110.dp,
                0.dp
            )
        val arrangement: Arrangement.Vertical = Arrangement.Center
        val horizontal: Alignment.Horizontal = Alignment.CenterHorizontally
        sourceInformationMarkerStart(composer, -483455358, "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo")
        // Rows are stacked centred vertically and each is centred horizontally inside the padded
        // width.
        val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, horizontal, composer, 54)
        sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
        val p0 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionLocalState = composer.currentCompositionLocalMap
        val modifierMaterialized = composer.materializeModifier(constraintAs7)
        val layoutNodeConstructor = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
        // The node can only be applied through the layout applier. Any other applier is reported
        // through invalidApplier before a node is started.
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        // A new layout node is created only while inserting. On recomposition the existing node is
        // reused and just updated below.
        if (composer.inserting) {
            composer.createNode(layoutNodeConstructor)
        } else {
            composer.useNode()
        }
        val columnUpdater = Updater.constructor_impl(composer)
        Updater.set_impl_2(columnUpdater, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(columnUpdater, compositionLocalState, ComposeUiNode.SetResolvedCompositionLocals)
        val function2 = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash is written on insert or when it differs from the remembered
        // value, so unchanged passes do not touch the node for it.
        if (columnUpdater.inserting || columnUpdater.rememberedValue() != p0) {
            columnUpdater.updateRememberedValue(p0)
            columnUpdater.apply(p0, function2)
        }
        // The modifier is set last, after the measure policy, locals and key hash.
        Updater.set_impl_2(columnUpdater, modifierMaterialized, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
        // The replace group wraps the loop so the number of rows can change between passes. An
        // empty list leaves the column node in place with no rows.
        composer.startReplaceGroup(935718291)
        // Each string becomes one row, matched to the previous pass by position. Duplicate strings
        // simply produce duplicate rows.
        for (obj in SubscriptionReEnforceComposeKt.`SubscriptionReEnforceCompose$lambda$31`(itemsDelegate)) {
            // Each row is only as wide as its content and gets 8 dp vertical padding on large
            // screens, 4 dp otherwise.
            val modifier6: Modifier =
                Modifier.wrapContentWidth()
                    .padding(vertical = if (isLargeScreen) 8.dp else 4.dp)
            val vertical: Alignment.Vertical = Alignment.CenterVertically
            val arrangement2: Arrangement.Horizontal = Arrangement.Center
            sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
            val measurePolicy3 = RowKt.rowMeasurePolicy(arrangement2, vertical, composer, 54)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val p03 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compositionLocalState3 = composer.currentCompositionLocalMap
            val modifierMaterialized3 = composer.materializeModifier(modifier6)
            val layoutNodeConstructor3 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(layoutNodeConstructor3)
            } else {
                composer.useNode()
            }
            val itemUpdater = Updater.constructor_impl(composer)
            Updater.set_impl_2(itemUpdater, measurePolicy3, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl_2(itemUpdater, compositionLocalState3, ComposeUiNode.SetResolvedCompositionLocals)
            val function22 = ComposeUiNode.SetCompositeKeyHash
            if (itemUpdater.inserting || itemUpdater.rememberedValue() != p03) {
                itemUpdater.updateRememberedValue(p03)
                itemUpdater.apply(p03, function22)
            }
            Updater.set_impl_2(itemUpdater, modifierMaterialized3, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            // The check icon has no content description, so only the text next to it describes the
            // item.
            val painter = PainterResources_androidKt.painterResource(R.drawable.check_circle_outline, composer, 0)
            val tint = ColorResources_androidKt.colorResource(R.color.txt_green, composer, 0)
            IconKt.Icon_ww6aTOc_3(
                painter,
                null,
                Modifier.size(if (isLargeScreen) 50.dp else if (isSmallDevice) 20.dp else 25.dp)
                    .padding(top = if (isLargeScreen) 4.dp else 2.dp),
                tint,
                composer,
                48,
                0
            )
            // The gap between icon and text is 16, 4 or 8 dp, in the same large, small, ordinary
            // order used throughout.
            SpacerKt.Spacer(
                Modifier.width(if (isLargeScreen) 16.dp else if (isSmallDevice) 4.dp else 8.dp),
                composer,
                0
            )
            // The test is written with !isSmallDevice but gives the same mapping as the other
            // sizes: 32 sp large, 16 sp ordinary, 12 sp small.
            val textSize3 = if (isLargeScreen) 32.sp else if (!isSmallDevice) 16.sp else 12.sp
            val textColor3 = ColorResources_androidKt.colorResource(R.color.text_default, composer, 0)
            // The item text fills the width left in its row after the icon and spacer.
            TextKt.Text__4IGK_g(
                obj, Modifier.fillMaxWidth(), textColor3, textSize3, null, null, null, 0L, null, null, 0L, 0,
                false, Int.MAX_VALUE, 0, null, null, composer, 48, 3072, 122864
            )
            // Closes the row's content marker, ends the row node, then closes the Layout,
            // ReusableComposeNode and Row markers. Starts and ends must stay paired in reverse
            // order.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
        }
        // Ends the loop group, then closes the column's content marker, its node and its three
        // outer markers.
        composer.endReplaceGroup()
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // Button row
        val modifier7: Modifier = Modifier
        composer.startReplaceGroup(1849434622)
        // The button bar's block has no keys and is a shared instance, so it is stored on the
        // first pass and never rebuilt.
        var buttonsConstraints = composer.rememberedValue()
        if (buttonsConstraints === Composer.Empty) {
            buttonsConstraints = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$9$1`.INSTANCE
            composer.updateRememberedValue(buttonsConstraints)
        }
        val constrainButtons = buttonsConstraints as ConstrainScope.() -> Unit
        composer.endReplaceGroup()
        // The bar is 65 dp high on large screens and 55 dp otherwise. Both boxes fill that height.
        val modifier8: Modifier = with(scope) { modifier7.constrainAs(buttonsRef, constrainButtons) }
            .height(if (isLargeScreen) 65.dp else 55.dp)
        val vertical2: Alignment.Vertical = Alignment.CenterVertically
        sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
        // Arrangement.Start has no effect on the split here, because both children take weight 1f
        // and share the full width.
        val measurePolicyRow = RowKt.rowMeasurePolicy(Arrangement.Start, vertical2, composer, 48)
        sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
        val p0Row = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionLocalStateRow = composer.currentCompositionLocalMap
        val modifier9 = composer.materializeModifier(modifier8)
        val layoutNodeConstructorRow = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(layoutNodeConstructorRow)
        } else {
            composer.useNode()
        }
        val rowUpdater = Updater.constructor_impl(composer)
        Updater.set_impl_2(rowUpdater, measurePolicyRow, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(rowUpdater, compositionLocalStateRow, ComposeUiNode.SetResolvedCompositionLocals)
        val function2_2 = ComposeUiNode.SetCompositeKeyHash
        if (rowUpdater.inserting || rowUpdater.rememberedValue() != p0Row) {
            rowUpdater.updateRememberedValue(p0Row)
            rowUpdater.apply(p0Row, function2_2)
        }
        Updater.set_impl_2(rowUpdater, modifier9, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
        // Supplies weight for the two boxes. On a 360 dp bar each box gets 180 dp. Padding is
        // applied before background, so the first box's end padding and the second's start padding
        // stay unpainted, leaving a 4 dp seam on large screens and 2 dp otherwise.
        val rowScope: RowScope = RowScopeInstance

        // "My list" button
        val modifier10: Modifier = with(rowScope) { Modifier.weight(1f) }
            .fillMaxHeight()
            .padding(end = if (isLargeScreen) 2.dp else 1.dp)
            .background(ColorResources_androidKt.colorResource(R.color.colorPrimary, composer, 0))
        composer.startReplaceGroup(5004770)
        // The wrapper around onMyList is rebuilt only when that callback changes, like the close
        // wrapper above.
        val onMyListInvalid = composer.changed(onMyList)
        var componentNumber14 = composer.rememberedValue()
        if (onMyListInvalid || componentNumber14 === Composer.Empty) {
            componentNumber14 = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$10$1$1`(onMyList)
            composer.updateRememberedValue(componentNumber14)
        }
        val onClick2 = componentNumber14 as () -> Unit
        composer.endReplaceGroup()
        // clickable follows the padding, so the unpainted seam strip does not react to taps.
        val modifier11: Modifier = modifier10.clickable(onClick = onClick2)
        val center2: Alignment = Alignment.Center
        sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
        // The box centres its text and does not pass its own minimum size down to it.
        val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center2, false)
        sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
        val p0Box = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionLocalStateBox = composer.currentCompositionLocalMap
        val modifier12 = composer.materializeModifier(modifier11)
        val layoutNodeConstructorBox = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(layoutNodeConstructorBox)
        } else {
            composer.useNode()
        }
        val boxUpdater = Updater.constructor_impl(composer)
        Updater.set_impl_2(boxUpdater, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(boxUpdater, compositionLocalStateBox, ComposeUiNode.SetResolvedCompositionLocals)
        val function3 = ComposeUiNode.SetCompositeKeyHash
        if (boxUpdater.inserting || boxUpdater.rememberedValue() != p0Box) {
            boxUpdater.updateRememberedValue(p0Box)
            boxUpdater.apply(p0Box, function3)
        }
        Updater.set_impl_2(boxUpdater, modifier12, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
        val str = SubscriptionReEnforceComposeKt.`SubscriptionReEnforceCompose$lambda$15`(button1Delegate)
        // A blank button label, including one of only spaces, is replaced by the fixed text.
        val str2: String = if (str.isBlank()) "GO TO MY LIST" else str
        TextKt.Text__4IGK_g(
            str2, null,
            ColorResources_androidKt.colorResource(R.color.white_color, composer, 0),
            if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058
        )
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)

        // "Explore more" button, closes the screen
        val center4: Modifier = with(rowScope) { Modifier.weight(1f) }
            .fillMaxHeight()
            .padding(start = if (isLargeScreen) 2.dp else 1.dp)
            .background(ColorResources_androidKt.colorResource(R.color.colorPrimary, composer, 0))
        // The second button also calls onClose, so it behaves like the close icon. It keeps its
        // own remembered wrapper in a separate slot.
        composer.startReplaceGroup(5004770)
        val onCloseInvalid2 = composer.changed(onClose)
        var componentNumber5 = composer.rememberedValue()
        if (onCloseInvalid2 || componentNumber5 === Composer.Empty) {
            componentNumber5 = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$1$10$3$1`(onClose)
            composer.updateRememberedValue(componentNumber5)
        }
        val onClick3 = componentNumber5 as () -> Unit
        composer.endReplaceGroup()
        val modifier14: Modifier = center4.clickable(onClick = onClick3)
        val center5: Alignment = Alignment.Center
        sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
        val boxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(center5, false)
        sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
        val p0Box2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionLocalStateBox2 = composer.currentCompositionLocalMap
        val ref = composer.materializeModifier(modifier14)
        val layoutNodeConstructorBox2 = ComposeUiNode.Constructor
        sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(layoutNodeConstructorBox2)
        } else {
            composer.useNode()
        }
        val boxUpdater2 = Updater.constructor_impl(composer)
        Updater.set_impl_2(boxUpdater2, boxMeasurePolicy2, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(boxUpdater2, compositionLocalStateBox2, ComposeUiNode.SetResolvedCompositionLocals)
        val function33 = ComposeUiNode.SetCompositeKeyHash
        if (boxUpdater2.inserting || boxUpdater2.rememberedValue() != p0Box2) {
            boxUpdater2.updateRememberedValue(p0Box2)
            boxUpdater2.apply(p0Box2, function33)
        }
        Updater.set_impl_2(boxUpdater2, ref, ComposeUiNode.SetModifier)
        sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
        val str3 = SubscriptionReEnforceComposeKt.`SubscriptionReEnforceCompose$lambda$19`(button2Delegate)
        // The same blank-to-default rule as the first button applies to the second label.
        val str4: String = if (str3.isBlank()) "EXPLORE MORE" else str3
        TextKt.Text__4IGK_g(
            str4, null,
            ColorResources_androidKt.colorResource(R.color.white_color, composer, 0),
            if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058
        )
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        // Closes the row content marker and row node, then the three outer row markers.
        sourceInformationMarkerEnd(composer)
        composer.endNode()
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerEnd(composer)
        // Ends the replace group opened right after the refs were created, so all children above
        // form one group.
        composer.endReplaceGroup()

        // Hands the measured constraints back to the ConstraintLayout
        sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
        // changedInstance compares by identity, so the lambda is rebuilt only for a different
        // scope or channel object. start and end are not keys, so the stored lambda keeps the
        // holders it was first given.
        val sideEffectInvalid = composer.changedInstance(scope) or composer.changedInstance(channel)
        var p1State = composer.rememberedValue()
        if (sideEffectInvalid || p1State === Composer.Empty) {
            p1State = `SubscriptionReEnforceComposeKt$SubscriptionReEnforceCompose$2$invoke$$inlined$ConstraintLayout$1$1`(
                scope,
                start,
                end,
                channel
            )
            composer.updateRememberedValue(p1State)
        }
        val state = p1State as () -> Unit
        sourceInformationMarkerEnd(composer)
        // SideEffect runs the stored lambda after this composition is applied. It therefore sees
        // every constraint declared above and runs again on each successful recomposition of this
        // content.
        EffectsKt.SideEffect(state, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
