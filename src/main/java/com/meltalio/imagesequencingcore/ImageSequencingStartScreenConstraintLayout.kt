/*
 * Builds the content of a ConstraintLayout for an image sequencing start screen, run by the layout
 * with a Composer and change flags. Each pass resets the shared ConstraintLayoutScope, creates
 * four references and two guidelines, then emits in order a back arrow, a title box, a
 * question-count picker when mSize is set, and a nested ConstraintLayout that receives the start
 * callbacks in portrait, or in landscape when mSize is false. The chosen count lives in
 * selectedCardDelegate, which is read to colour and enable the three count cards and is handed to
 * every card and start click handler. Remembered values are matched by position, so the start and
 * end calls of groups, nodes and source markers must stay paired and in the same order on every
 * pass. Once all children are emitted, a SideEffect built from scope, start, end and channel is
 * registered.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonKt
import androidx.compose.material.CardKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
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
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimationKt
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.RememberLottieCompositionKt
import com.meltalio.sequencingscore.R

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel

/**
 * Content of the start screen's ConstraintLayout: back arrow, title, question-count picker
 * and the nested layout holding the start controls.
 */
class ImageSequencingStartScreenConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onImageSequencingStartBack: OnImageSequencingStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val mSequencing: Boolean,
    private val isFoldableDelegate: State<Boolean>,
    private val selectedCardDelegate: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Runs the layout content for one composition pass. Depending on the flags in changed, it
     * either skips the whole group or emits every child again. When it emits, it also opens its
     * own trace event if tracing is active. Apart from composition locals and resources, every
     * value it reads or writes comes in through the constructor.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Records tooling source information for this group; the emitted layout does not depend on
        // it.
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the two low bits of changed equal 2 and the composer reports that it is skipping,
        // none of the body runs. In that case skipToGroupEnd keeps the nodes from the previous
        // pass as they are. Any other flag value forces every child below to be emitted again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A trace event is started only while a trace is being recorded; the matching
            // traceEventEnd at the bottom is guarded by the same check.
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // Writes Unit into contentTracker at the start of every pass that is not skipped,
            // before any child is emitted.
            contentTracker.value = Unit
            // Only an Unknown source is replaced by Content; any other value already stored in
            // compositionSource is left untouched.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears what the outer scope built on the previous pass, so the references and
            // guidelines created below start fresh on every pass.
            scope.reset()
            // Opens the replace group that wraps every child; the endReplaceGroup just before the
            // side effect is set up closes it.
            composer.startReplaceGroup(-1012614364)

            // Four references come out through component1 to component4. The first anchors the
            // back arrow, the second the title box, the third the question-count picker and the
            // fourth the nested start layout.
            val createRefs = scope.createRefs()
            val component1 = createRefs.component1()
            val component2 = createRefs.component2()
            val component3 = createRefs.component3()
            val component4 = createRefs.component4()
            // Vertical guideline at 70% of the width. The title and picker constraint blocks use
            // it, and so does the landscape nested layout when mSize is false. On a 400dp wide
            // layout it sits 280dp from the start edge.
            val createGuidelineFromStart = scope.createGuidelineFromStart(0.7f)
            // Horizontal guideline at 70% of the height, used by the title block and by the
            // portrait nested layout. On an 800dp tall layout it sits 560dp from the top.
            val createGuidelineFromTop = scope.createGuidelineFromTop(0.7f)
            scope.createGuidelineFromStart(0.6f)
            // One font family loaded from R.font.va_grounded_bt and applied to the whole title
            // text below; the span styles change only size and weight.
            val bodyTypeface2 = FontFamily(Font(R.font.va_grounded_bt))

            // Back arrow
            val backArrow = PainterResources_androidKt.painterResource(R.drawable.backarrow, composer, 0)
            // The size is set before constrainAs and padding is applied after it, so the padding
            // eats into the box. On a small screen, 40dp minus 10dp at start and top leaves a
            // 30×30dp drawing and touch area. On a large screen, 70dp minus 20dp leaves 50×50dp.
            val size = Modifier.size(if (isLargeScreen) 70.dp else 40.dp)
            // Remembered once with no keys. The back arrow's constraint block is created on the
            // first pass and reused afterwards, because it is built from no arguments.
            composer.startReplaceGroup(1849434622)
            var constrainBackArrow = composer.rememberedValue()
            if (constrainBackArrow === Composer.Empty) {
                constrainBackArrow = ImageSequencingStartScreen3Lambda111
                composer.updateRememberedValue(constrainBackArrow)
            }
            composer.endReplaceGroup()
            val position = with(scope) {
                size.constrainAs(component1, constrainBackArrow as ConstrainScope.() -> Unit)
            }.padding(
                start = if (isLargeScreen) 20.dp else 10.dp,
                top = if (isLargeScreen) 20.dp else 10.dp
            )
            // The interaction source is kept for the life of this slot; with indication = null in
            // the clickable below, taps show no visual feedback.
            composer.startReplaceGroup(1849434622)
            var backInteractionSource = composer.rememberedValue()
            if (backInteractionSource === Composer.Empty) {
                backInteractionSource = MutableInteractionSource()
                composer.updateRememberedValue(backInteractionSource)
            }
            composer.endReplaceGroup()
            // The click handler is rebuilt only when onImageSequencingStartBack is a different
            // instance from the stored one. changedInstance compares identity, so an equal but
            // distinct object still causes a rebuild.
            composer.startReplaceGroup(5004770)
            val backChanged = composer.changedInstance(onImageSequencingStartBack)
            var onBackClicked = composer.rememberedValue()
            if (backChanged || onBackClicked === Composer.Empty) {
                onBackClicked = ImageSequencingStartScreen3Lambda131(onImageSequencingStartBack)
                composer.updateRememberedValue(onBackClicked)
            }
            composer.endReplaceGroup()
            // ContentScale.Crop fills the padded area with the arrow image and trims it where the
            // aspect ratios differ; the clickable sits after the padding, so taps on the padding
            // strip are not caught.
            ImageKt.Image(
                backArrow,
                null,
                position.clickable(
                    interactionSource = backInteractionSource as MutableInteractionSource,
                    indication = null,
                    onClick = onBackClicked as () -> Unit
                ),
                null,
                ContentScale.Crop,
                0.0f,
                null,
                composer,
                24624,
                104
            )

            // Title box
            composer.startReplaceGroup(-1746271574)
            // The title constraint block captures isPortrait and both guidelines. It is rebuilt
            // whenever any of them compares unequal to the value stored on the previous pass, and
            // the guidelines themselves are produced anew after every reset.
            val titleConstraintsChanged = composer.changed(isPortrait) or
                composer.changed(createGuidelineFromTop) or
                composer.changed(createGuidelineFromStart)
            var constrainTitle = composer.rememberedValue()
            if (titleConstraintsChanged || constrainTitle === Composer.Empty) {
                constrainTitle = ImageSequencingStartScreen3Lambda141(
                    isPortrait,
                    createGuidelineFromTop,
                    createGuidelineFromStart
                )
                composer.updateRememberedValue(constrainTitle)
            }
            composer.endReplaceGroup()
            val modifiedBox = with(scope) {
                Modifier.constrainAs(component2, constrainTitle as ConstrainScope.() -> Unit)
            }
            // From here to the endNode below, a Box is emitted directly: a centred box policy, the
            // current key hash, the composition locals and the constrained modifier are set on a
            // reusable node. Of the four source markers opened here, one is closed before that
            // endNode and three after it.
            sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
            val titleBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val titleBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val titleBoxLocalMap = composer.currentCompositionLocalMap
            val titleBoxModifier = composer.materializeModifier(modifiedBox)
            val titleBoxConstructor = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            // Only an Applier can host these nodes; with any other applier the code stops here
            // through invalidApplier.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while the composer is inserting. On later passes the
            // existing node is reused, and only the values set below are updated on it.
            if (composer.inserting) {
                composer.createNode(titleBoxConstructor)
            } else {
                composer.useNode()
            }
            val titleBoxUpdater = Updater<ComposeUiNode>(composer)
            titleBoxUpdater.set(titleBoxPolicy, ComposeUiNode.SetMeasurePolicy)
            titleBoxUpdater.set(titleBoxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The composite key hash is written to the node only when the node is new or when the
            // hash differs from the one remembered last time, so an unchanged node skips this
            // write.
            if (composer.inserting || composer.rememberedValue() != titleBoxKeyHash) {
                composer.updateRememberedValue(titleBoxKeyHash)
                composer.apply(titleBoxKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            titleBoxUpdater.set(titleBoxModifier, ComposeUiNode.SetModifier)
            sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
            val titleBoxScope: BoxScope = BoxScopeInstance
            // Background picture filling the whole title box. ContentScale.Fit keeps its aspect
            // ratio, so the box size set by the title constraints decides how large it appears.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(R.drawable.startpage, composer, 0),
                null,
                Modifier.fillMaxSize(),
                null,
                ContentScale.Fit,
                0.0f,
                null,
                composer,
                25008,
                104
            )
            // The title is built as styled text. With mSequencing set it has two lines, the
            // R.string.Image text and the R.string.Sequencing text, each in its own bold span.
            // Otherwise only the Sequencing line is built.
            val title: AnnotatedString
            if (mSequencing) {
                composer.startReplaceGroup(-54938201)
                val builder = AnnotatedString.Builder()
                composer.startReplaceGroup(-971601670)
                // The order of checks matters: a true result from
                // imageSequencingStartScreenLambda2 for isFoldableDelegate wins over
                // isLargeScreen. A large screen with a true result gets 50.sp, a large screen with
                // a false result 90.sp, and any other screen 42.sp.
                val imageFontSize = if (imageSequencingStartScreenLambda2(isFoldableDelegate)) {
                    50.sp
                } else if (isLargeScreen) {
                    90.sp
                } else {
                    42.sp
                }
                // pushStyle returns an index that pop must receive. The finally block pops it even
                // if reading the string resource throws, so the builder's style stack is never
                // left open.
                val imageStyle = builder.pushStyle(SpanStyle(fontSize = imageFontSize, fontWeight = FontWeight.Bold))
                try {
                    builder.append(StringResources_androidKt.stringResource(R.string.Image, composer, 0))
                } finally {
                    builder.pop(imageStyle)
                }
                composer.endReplaceGroup()
                // The line break is appended outside both spans, so it carries no size or weight
                // of its own.
                builder.append("\n")
                composer.startReplaceGroup(-971586337)
                // Same size rule as the first line, so for the same inputs both lines match. For
                // example, a large screen with a false foldable result gives 90.sp to each.
                val sequencingFontSize = if (imageSequencingStartScreenLambda2(isFoldableDelegate)) {
                    50.sp
                } else if (isLargeScreen) {
                    90.sp
                } else {
                    42.sp
                }
                val sequencingStyle =
                    builder.pushStyle(SpanStyle(fontSize = sequencingFontSize, fontWeight = FontWeight.Bold))
                try {
                    builder.append(StringResources_androidKt.stringResource(R.string.Sequencing, composer, 0))
                } finally {
                    builder.pop(sequencingStyle)
                }
                composer.endReplaceGroup()
                title = builder.toAnnotatedString()
                composer.endReplaceGroup()
            } else {
                // Without mSequencing, isFoldableDelegate is not consulted at all: a large screen
                // gives 90.sp whatever that state holds, and any other screen 42.sp.
                composer.startReplaceGroup(-53938079)
                val builder = AnnotatedString.Builder()
                composer.startReplaceGroup(-971568924)
                val sequencingFontSize = if (isLargeScreen) 90.sp else 42.sp
                val sequencingStyle =
                    builder.pushStyle(SpanStyle(fontSize = sequencingFontSize, fontWeight = FontWeight.Bold))
                try {
                    builder.append(StringResources_androidKt.stringResource(R.string.Sequencing, composer, 0))
                } finally {
                    builder.pop(sequencingStyle)
                }
                composer.endReplaceGroup()
                title = builder.toAnnotatedString()
                composer.endReplaceGroup()
            }
            // The text colour comes from R.color.start_And_End_Text_Color and the font family is
            // bodyTypeface2. The text is centred twice: the modifier aligns it in the box, and
            // TextAlign.Center centres each line, with 16dp of padding all round.
            val titleColor = ColorResources_androidKt.colorResource(R.color.start_And_End_Text_Color, composer, 0)
            TextKt.Text_IbK3jfQ(
                title,
                with(titleBoxScope) { Modifier.align(Alignment.Center) }.padding(16.dp),
                titleColor,
                0L,
                null,
                null,
                bodyTypeface2,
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
            // Closes the Box content marker, then the node, then the ReusableComposeNode, Layout
            // and Box markers, in the reverse of the order they were opened.
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)

            // Question count picker
            composer.startReplaceGroup(-1556547303)
            // The whole picker is emitted only when mSize is true, but the replace group around it
            // is opened and closed on every pass, whatever mSize holds.
            if (mSize) {
                // Sizing comes before the constraints. The picker fills the width, with 15dp side
                // padding in portrait and 5dp in landscape, so in portrait 30dp of the granted
                // width goes to padding. In portrait the height is fixed at 70dp on large screens
                // and 90dp otherwise; in landscape it fills the height.
                val fillWidth = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                    .then(
                        if (isPortrait) Modifier.height(if (isLargeScreen) 70.dp else 90.dp)
                        else Modifier.fillMaxHeight()
                    )
                // The picker's constraint block captures isPortrait, component4, isLargeScreen and
                // the vertical guideline, and is rebuilt when any of the four compares unequal to
                // the stored one.
                composer.startReplaceGroup(-1224400529)
                val optionsConstraintsChanged = composer.changed(isPortrait) or
                    composer.changed(component4) or
                    composer.changed(isLargeScreen) or
                    composer.changed(createGuidelineFromStart)
                var constrainOptions = composer.rememberedValue()
                if (optionsConstraintsChanged || constrainOptions === Composer.Empty) {
                    constrainOptions = ImageSequencingStartScreen3Lambda161(
                        isPortrait,
                        component4,
                        isLargeScreen,
                        createGuidelineFromStart
                    )
                    composer.updateRememberedValue(constrainOptions)
                }
                composer.endReplaceGroup()
                val constrainAs = with(scope) {
                    fillWidth.constrainAs(component3, constrainOptions as ConstrainScope.() -> Unit)
                }
                sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
                // The picker box places its single child at the top start; that child is a Row in
                // portrait and a Column in landscape.
                val optionsBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                val optionsBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val optionsBoxLocalMap = composer.currentCompositionLocalMap
                val optionsBoxModifier = composer.materializeModifier(constrainAs)
                val optionsBoxConstructor = ComposeUiNode.Constructor
                sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(optionsBoxConstructor)
                } else {
                    composer.useNode()
                }
                val optionsBoxUpdater = Updater<ComposeUiNode>(composer)
                optionsBoxUpdater.set(optionsBoxPolicy, ComposeUiNode.SetMeasurePolicy)
                optionsBoxUpdater.set(optionsBoxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != optionsBoxKeyHash) {
                    composer.updateRememberedValue(optionsBoxKeyHash)
                    composer.apply(optionsBoxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                optionsBoxUpdater.set(optionsBoxModifier, ComposeUiNode.SetModifier)
                sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")

                // In portrait, one Row holds the label and an inner Row of three count cards. In
                // landscape, a Column holds the label, the cards, and the start button with its
                // animation.
                if (isPortrait) {
                    composer.startReplaceGroup(-444724874)
                    val questionRowModifier = Modifier.fillMaxSize()
                    sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
                    // The outer row fills the picker box, starts its children at the start edge
                    // and centres them vertically.
                    val questionRowPolicy =
                        RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                    val questionRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val questionRowLocalMap = composer.currentCompositionLocalMap
                    val questionRowMaterialized = composer.materializeModifier(questionRowModifier)
                    val questionRowConstructor = ComposeUiNode.Constructor
                    sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(questionRowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val questionRowUpdater = Updater<ComposeUiNode>(composer)
                    questionRowUpdater.set(questionRowPolicy, ComposeUiNode.SetMeasurePolicy)
                    questionRowUpdater.set(questionRowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != questionRowKeyHash) {
                        composer.updateRememberedValue(questionRowKeyHash)
                        composer.apply(questionRowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    questionRowUpdater.set(questionRowMaterialized, ComposeUiNode.SetModifier)
                    sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
                    val questionRowScope: RowScope = RowScopeInstance
                    val numberQuestion = StringResources_androidKt.stringResource(R.string.numberQuestion, composer, 0)
                    // The label takes 60% of the width left after the fixed 8dp spacer, and the
                    // cards row takes 40%. In a 328dp row, 320dp is split into 192dp for the label
                    // and 128dp for the cards. The label is bold dark grey at 28.sp on large
                    // screens and 18.sp otherwise.
                    TextKt.Text__4IGK_g(
                        numberQuestion,
                        with(questionRowScope) { Modifier.weight(0.6f) }.padding(start = 8.dp),
                        Color.DarkGray,
                        if (isLargeScreen) 28.sp else 18.sp,
                        null,
                        FontWeight.Bold,
                        null,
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
                        composer,
                        196992,
                        0,
                        130512
                    )
                    SpacerKt.Spacer(Modifier.width(8.dp), composer, 6)
                    val numbersRowModifier = with(questionRowScope) { Modifier.weight(0.4f) }
                    sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
                    // SpaceEvenly splits the leftover width into four equal gaps around the three
                    // cards. For example, 128dp minus three 40dp cards leaves 8dp, so each gap is
                    // 2dp; the cards themselves carry no outer padding in portrait.
                    val numbersRowPolicy =
                        RowKt.rowMeasurePolicy(Arrangement.SpaceEvenly, Alignment.Top, composer, 6)
                    sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                    val numbersRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val numbersRowLocalMap = composer.currentCompositionLocalMap
                    val numbersRowMaterialized = composer.materializeModifier(numbersRowModifier)
                    val numbersRowConstructor = ComposeUiNode.Constructor
                    sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(numbersRowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val numbersRowUpdater = Updater<ComposeUiNode>(composer)
                    numbersRowUpdater.set(numbersRowPolicy, ComposeUiNode.SetMeasurePolicy)
                    numbersRowUpdater.set(numbersRowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != numbersRowKeyHash) {
                        composer.updateRememberedValue(numbersRowKeyHash)
                        composer.apply(numbersRowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    numbersRowUpdater.set(numbersRowMaterialized, ComposeUiNode.SetModifier)
                    sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
                    composer.startReplaceGroup(-1237887471)
                    // The three counts are fixed strings and are compared with the selection as
                    // text. Values remembered inside the loop are matched by position, so
                    // reordering or resizing this list moves each card's interaction source and
                    // click handler to another card.
                    for (number in listOf("5", "10", "20")) {
                        val size1 = Modifier.size(if (isLargeScreen) 60.dp else 40.dp)
                        val borderWidth = if (isLargeScreen) 6.dp else 3.dp
                        val borderColorId: Int
                        // The selected count gets R.color.ImageSequencing_out_base_color and the
                        // others get R.color.no_of_qsn__border_color. Each branch opens its own
                        // replace group, closed after colorResource. If the selection matches none
                        // of the three, every card takes the second colour.
                        if (imageSequencingStartScreenLambda5(selectedCardDelegate) == number) {
                            composer.startReplaceGroup(1191405673)
                            borderColorId = R.color.ImageSequencing_out_base_color
                        } else {
                            composer.startReplaceGroup(1191407816)
                            borderColorId = R.color.no_of_qsn__border_color
                        }
                        val borderColor = ColorResources_androidKt.colorResource(borderColorId, composer, 0)
                        composer.endReplaceGroup()
                        // The border uses a 3dp stroke, or 6dp on large screens, with 4dp corners.
                        // It is drawn around the sized box before click handling is added.
                        val bordered = size1.border(borderWidth, borderColor, RoundedCornerShape(4.dp))
                        composer.startReplaceGroup(1849434622)
                        var interactionSource2 = composer.rememberedValue()
                        if (interactionSource2 === Composer.Empty) {
                            interactionSource2 = MutableInteractionSource()
                            composer.updateRememberedValue(interactionSource2)
                        }
                        composer.endReplaceGroup()
                        // The selected card is not clickable. With selection "10", the "10" card
                        // is disabled while "5" and "20" accept taps, so tapping the current
                        // choice does nothing.
                        val isSelectable = imageSequencingStartScreenLambda5(selectedCardDelegate) != number
                        composer.startReplaceGroup(-1633490746)
                        // The card click handler captures the count and selectedCardDelegate. It
                        // is rebuilt when either compares unequal to what was stored at this loop
                        // position.
                        val selectionChanged = composer.changed(selectedCardDelegate) or composer.changed(number)
                        var onCardClick = composer.rememberedValue()
                        if (selectionChanged || onCardClick === Composer.Empty) {
                            onCardClick = ImageSequencingStartScreen3Lambda1711121(number, selectedCardDelegate)
                            composer.updateRememberedValue(onCardClick)
                        }
                        composer.endReplaceGroup()
                        val cardModifier = bordered.clickable(
                            interactionSource = interactionSource2 as MutableInteractionSource,
                            indication = null,
                            enabled = isSelectable,
                            onClick = onCardClick as () -> Unit
                        )
                        val cardBackground =
                            ColorResources_androidKt.colorResource(R.color.no_of_qsn_background_color, composer, 0)
                        // Each card has a 4dp elevation and a fixed background colour. Its content
                        // is a remembered composable lambda: the captured isLargeScreen and count
                        // are refreshed on each pass, while the lambda's identity stays stable.
                        CardKt.Card_F_jzlyU(
                            cardModifier,
                            null,
                            cardBackground,
                            0L,
                            null,
                            4.dp,
                            ComposableLambdaKt.rememberComposableLambda(
                                -965335092,
                                true,
                                ImageSequencingStartScreen3Lambda171113(isLargeScreen, number),
                                composer,
                                54
                            ),
                            composer,
                            1769472,
                            26
                        )
                    }
                    // Closes the loop group, then the inner cards Row, then the outer Row. Each
                    // node is closed with its content marker before it and three markers after it,
                    // and the portrait replace group is closed last.
                    composer.endReplaceGroup()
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
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-441108631)
                    val questionColumnModifier = Modifier.fillMaxSize()
                    sourceInformationMarkerStart(composer, -483455358, "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo")
                    // The landscape column centres its children both vertically and horizontally
                    // within the picker box, which fills the full height in this orientation.
                    val questionColumnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Center,
                        Alignment.CenterHorizontally,
                        composer,
                        54
                    )
                    sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                    val questionColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val questionColumnLocalMap = composer.currentCompositionLocalMap
                    val questionColumnMaterialized = composer.materializeModifier(questionColumnModifier)
                    val questionColumnConstructor = ComposeUiNode.Constructor
                    sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(questionColumnConstructor)
                    } else {
                        composer.useNode()
                    }
                    val questionColumnUpdater = Updater<ComposeUiNode>(composer)
                    questionColumnUpdater.set(questionColumnPolicy, ComposeUiNode.SetMeasurePolicy)
                    questionColumnUpdater.set(questionColumnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != questionColumnKeyHash) {
                        composer.updateRememberedValue(questionColumnKeyHash)
                        composer.apply(questionColumnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    questionColumnUpdater.set(questionColumnMaterialized, ComposeUiNode.SetModifier)
                    sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
                    // The label size has three tiers. A landscape screen wider than 700dp gets
                    // 22.sp even when it is large; otherwise large screens get 28.sp and the rest
                    // 18.sp. A screenWidthDp of 800 gives 22.sp, while exactly 700 falls through
                    // to the isLargeScreen check.
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(R.string.numberQuestion, composer, 0),
                        Modifier
                            .wrapContentHeight()
                            .padding(8.dp),
                        Color.DarkGray,
                        if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                        null,
                        FontWeight.Bold,
                        null,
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
                        composer,
                        197040,
                        0,
                        130512
                    )
                    SpacerKt.Spacer(Modifier.height(10.dp), composer, 6)
                    val cardsRowModifier = Modifier.wrapContentHeight()
                    sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
                    // The cards row wraps its height, and the column centres it horizontally, with
                    // the cards packed together in its middle.
                    val cardsRowPolicy = RowKt.rowMeasurePolicy(Arrangement.Center, Alignment.Top, composer, 6)
                    sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                    val cardsRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val cardsRowLocalMap = composer.currentCompositionLocalMap
                    val cardsRowMaterialized = composer.materializeModifier(cardsRowModifier)
                    val cardsRowConstructor = ComposeUiNode.Constructor
                    sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(cardsRowConstructor)
                    } else {
                        composer.useNode()
                    }
                    val cardsRowUpdater = Updater<ComposeUiNode>(composer)
                    cardsRowUpdater.set(cardsRowPolicy, ComposeUiNode.SetMeasurePolicy)
                    cardsRowUpdater.set(cardsRowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != cardsRowKeyHash) {
                        composer.updateRememberedValue(cardsRowKeyHash)
                        composer.apply(cardsRowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    cardsRowUpdater.set(cardsRowMaterialized, ComposeUiNode.SetModifier)
                    sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
                    composer.startReplaceGroup(522663348)
                    for (number in listOf("5", "10", "20")) {
                        // Padding comes before size, so each card slot is 10dp wider than the
                        // card. Three 40dp cards take 150dp and three 60dp cards 210dp, while the
                        // border hugs the inner box.
                        val size1 = Modifier
                            .padding(horizontal = 5.dp)
                            .size(if (isLargeScreen) 60.dp else 40.dp)
                        val borderWidth = if (isLargeScreen) 6.dp else 3.dp
                        val borderColorId: Int
                        if (imageSequencingStartScreenLambda5(selectedCardDelegate) == number) {
                            composer.startReplaceGroup(1417980100)
                            borderColorId = R.color.ImageSequencing_out_base_color
                        } else {
                            composer.startReplaceGroup(1417982243)
                            borderColorId = R.color.no_of_qsn__border_color
                        }
                        val borderColor = ColorResources_androidKt.colorResource(borderColorId, composer, 0)
                        composer.endReplaceGroup()
                        val bordered = size1.border(borderWidth, borderColor, RoundedCornerShape(4.dp))
                        composer.startReplaceGroup(1849434622)
                        var interactionSource2 = composer.rememberedValue()
                        if (interactionSource2 === Composer.Empty) {
                            interactionSource2 = MutableInteractionSource()
                            composer.updateRememberedValue(interactionSource2)
                        }
                        composer.endReplaceGroup()
                        // As in portrait, the card for the selected count is disabled. Its click
                        // handler is built by ImageSequencingStartScreen3Lambda1721121 from the
                        // same count and selection.
                        val isSelectable = imageSequencingStartScreenLambda5(selectedCardDelegate) != number
                        composer.startReplaceGroup(-1633490746)
                        val selectionChanged = composer.changed(selectedCardDelegate) or composer.changed(number)
                        var onCardClick = composer.rememberedValue()
                        if (selectionChanged || onCardClick === Composer.Empty) {
                            onCardClick = ImageSequencingStartScreen3Lambda1721121(number, selectedCardDelegate)
                            composer.updateRememberedValue(onCardClick)
                        }
                        composer.endReplaceGroup()
                        val cardModifier = bordered.clickable(
                            interactionSource = interactionSource2 as MutableInteractionSource,
                            indication = null,
                            enabled = isSelectable,
                            onClick = onCardClick as () -> Unit
                        )
                        val cardBackground =
                            ColorResources_androidKt.colorResource(R.color.no_of_qsn_background_color, composer, 0)
                        CardKt.Card_F_jzlyU(
                            cardModifier,
                            null,
                            cardBackground,
                            0L,
                            null,
                            4.dp,
                            ComposableLambdaKt.rememberComposableLambda(
                                189272935,
                                true,
                                ImageSequencingStartScreen3Lambda172113(isLargeScreen, number),
                                composer,
                                54
                            ),
                            composer,
                            1769472,
                            26
                        )
                    }
                    composer.endReplaceGroup()
                    sourceInformationMarkerEnd(composer)
                    composer.endNode()
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerEnd(composer)
                    // Below the cards, a 12dp gap and then a box holding the start button and the
                    // Lottie animation. The box has no modifier of its own, so it takes the size
                    // of its larger child in each direction.
                    SpacerKt.Spacer(Modifier.height(12.dp), composer, 6)
                    sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)72@3384L130:Box.kt#2w3rfo")
                    val startBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
                    val startBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val startBoxLocalMap = composer.currentCompositionLocalMap
                    val startBoxMaterialized = composer.materializeModifier(Modifier)
                    val startBoxConstructor = ComposeUiNode.Constructor
                    sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(startBoxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val startBoxUpdater = Updater<ComposeUiNode>(composer)
                    startBoxUpdater.set(startBoxPolicy, ComposeUiNode.SetMeasurePolicy)
                    startBoxUpdater.set(startBoxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != startBoxKeyHash) {
                        composer.updateRememberedValue(startBoxKeyHash)
                        composer.apply(startBoxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    startBoxUpdater.set(startBoxMaterialized, ComposeUiNode.SetModifier)
                    sourceInformationMarkerStart(composer, -2146769399, "C73@3429L9:Box.kt#2w3rfo")
                    val startBoxScope: BoxScope = BoxScopeInstance
                    // The button background colour comes from
                    // R.color.ImageSequencing_button_color.
                    val colors = ButtonDefaults.buttonColors_ro_MJ88(
                        ColorResources_androidKt.colorResource(R.color.ImageSequencing_button_color, composer, 0),
                        0L,
                        0L,
                        0L,
                        composer,
                        ButtonDefaults.`$stable` shl 12,
                        14
                    )
                    // The button has a fixed size of 160×85dp on large screens and 100×50dp
                    // otherwise, clipped to 4dp rounded corners.
                    val buttonModifier = Modifier
                        .height(if (isLargeScreen) 85.dp else 50.dp)
                        .width(if (isLargeScreen) 160.dp else 100.dp)
                        .clip(RoundedCornerShape(4.dp))
                    composer.startReplaceGroup(-1746271574)
                    // The start handler is rebuilt when onStartTap changes, when navController is
                    // a different instance, or when selectedCardDelegate changes, so the stored
                    // handler holds the current three.
                    val startChanged = composer.changed(onStartTap) or
                        composer.changedInstance(navController) or
                        composer.changed(selectedCardDelegate)
                    var onStartClick = composer.rememberedValue()
                    if (startChanged || onStartClick === Composer.Empty) {
                        onStartClick = ImageSequencingStartScreen3Lambda172211(
                            onStartTap,
                            navController,
                            selectedCardDelegate
                        )
                        composer.updateRememberedValue(onStartClick)
                    }
                    composer.endReplaceGroup()
                    ButtonKt.Button(
                        onStartClick as () -> Unit,
                        buttonModifier,
                        false,
                        null,
                        null,
                        null,
                        null,
                        colors,
                        null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1385301396,
                            true,
                            ImageSequencingStartScreen3Lambda17222(isLargeScreen),
                            composer,
                            54
                        ),
                        composer,
                        805306368,
                        380
                    )
                    // The animation is loaded from R.raw.avatar_click through the library's
                    // remember call. imageSequencingStartScreenLambda30 turns the result into the
                    // composition given to LottieAnimation.
                    val lottieComposition = RememberLottieCompositionKt.rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.avatar_click),
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        0,
                        62
                    )
                    // The animation is 70dp square, pinned to the box's top end and shifted 16dp
                    // further right. With a 100×50dp button the box is 100dp wide and 70dp tall,
                    // so the animation overhangs the right edge by 16dp. Int.MAX_VALUE is passed
                    // as the iteration count.
                    LottieAnimationKt.LottieAnimation(
                        imageSequencingStartScreenLambda30(lottieComposition),
                        with(startBoxScope) {
                            Modifier
                                .size(70.dp)
                                .align(Alignment.TopEnd)
                        }.offset(x = 16.dp),
                        false,
                        false,
                        null,
                        0.0f,
                        Int.MAX_VALUE,
                        false,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        false,
                        null,
                        composer,
                        1572864,
                        0,
                        0,
                        4194236
                    )
                    // Closes, in order, the start box, the landscape column and the landscape
                    // replace group; the picker Box itself is closed right after with the same
                    // five-step pattern.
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
                    composer.endReplaceGroup()
                }
                sourceInformationMarkerEnd(composer)
                composer.endNode()
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerEnd(composer)
            }
            composer.endReplaceGroup()

            // Nested ConstraintLayout holding the start controls
            if (isPortrait) {
                // Portrait always gets a nested layout, constrained by a block built from the
                // horizontal guideline. In portrait, this layout is the only place that receives
                // onStartTap, navController and selectedCardDelegate.
                composer.startReplaceGroup(-997866177)
                composer.startReplaceGroup(5004770)
                val guidelineChanged = composer.changed(createGuidelineFromTop)
                var constrainBottom = composer.rememberedValue()
                if (guidelineChanged || constrainBottom === Composer.Empty) {
                    // The block captures only the horizontal guideline and is rebuilt when that
                    // guideline changes.
                    constrainBottom = ImageSequencingStartScreen3Lambda1181(createGuidelineFromTop)
                    composer.updateRememberedValue(constrainBottom)
                }
                composer.endReplaceGroup()
                val constrainAs1 = with(scope) {
                    Modifier.constrainAs(component4, constrainBottom as ConstrainScope.() -> Unit)
                }
                // Opens the group holding every remembered slot of the nested layout; the first
                // endReplaceGroup after MultiMeasureLayout closes it.
                composer.startReplaceGroup(-1003410150)
                sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                composer.startReplaceGroup(212064437)
                sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                composer.endReplaceGroup()
                sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                // Density is read once here. The Measurer below is remembered without keys, so a
                // later density change does not give this layout a new one.
                val density = composer.consume(LocalDensity)
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                var rememberedMeasurer = composer.rememberedValue()
                if (rememberedMeasurer === Composer.Empty) {
                    rememberedMeasurer = Measurer(density)
                    composer.updateRememberedValue(rememberedMeasurer)
                }
                val measurer1 = rememberedMeasurer as Measurer
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                // A scope for the nested layout only, separate from the outer scope this class
                // receives. It is kept across passes and wrapped by the inline constraint set
                // below.
                var rememberedScope = composer.rememberedValue()
                if (rememberedScope === Composer.Empty) {
                    rememberedScope = ConstraintLayoutScope()
                    composer.updateRememberedValue(rememberedScope)
                }
                val latestContent = rememberedScope as ConstraintLayoutScope
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                var rememberedRemeasure = composer.rememberedValue()
                if (rememberedRemeasure === Composer.Empty) {
                    // Remeasure flag that starts at false; the measure policy and the remeasure
                    // request handler both receive this same state object.
                    rememberedRemeasure = mutableStateOf(false)
                    composer.updateRememberedValue(rememberedRemeasure)
                }
                val remeasureState = rememberedRemeasure as MutableState<Boolean>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                var rememberedDsl = composer.rememberedValue()
                if (rememberedDsl === Composer.Empty) {
                    rememberedDsl = ConstraintSetForInlineDsl(latestContent)
                    composer.updateRememberedValue(rememberedDsl)
                }
                val dsl = rememberedDsl as ConstraintSetForInlineDsl
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                var rememberedForceLayout = composer.rememberedValue()
                if (rememberedForceLayout === Composer.Empty) {
                    // Holds Unit under neverEqualPolicy, so every write counts as a change even
                    // though the value never differs. The same object goes to the measure policy
                    // and to the content lambda.
                    rememberedForceLayout = mutableStateOf(Unit, neverEqualPolicy())
                    composer.updateRememberedValue(rememberedForceLayout)
                }
                val forceLayout = rememberedForceLayout as MutableState<Unit>
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The policy depends on the measurer instance and the constant 257. Both stay the
                // same once stored, so the policy is built again only when this group's slots are
                // created anew.
                val policyChanged = composer.changedInstance(measurer1) or composer.changed(257)
                var rememberedPolicy = composer.rememberedValue()
                if (policyChanged || rememberedPolicy === Composer.Empty) {
                    rememberedPolicy = ConstraintLayoutInlined2(forceLayout, measurer1, dsl, 257, remeasureState)
                    composer.updateRememberedValue(rememberedPolicy)
                }
                val measurePolicy = rememberedPolicy as MeasurePolicy
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                // The remeasure request handler is remembered with no keys. It closes over the
                // flag and the constraint set, both of which are themselves kept for the life of
                // the group.
                var rememberedRemeasureRequest = composer.rememberedValue()
                if (rememberedRemeasureRequest === Composer.Empty) {
                    rememberedRemeasureRequest = ConstraintLayoutInlined3(remeasureState, dsl)
                    composer.updateRememberedValue(rememberedRemeasureRequest)
                }
                val onRemeasureRequested = rememberedRemeasureRequest as () -> Unit
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Semantics for the nested layout are built from the measurer and attached to the
                // constrained modifier, so they travel with the layout's own node.
                val semanticsChanged = composer.changedInstance(measurer1)
                var rememberedSemantics = composer.rememberedValue()
                if (semanticsChanged || rememberedSemantics === Composer.Empty) {
                    rememberedSemantics = ConstraintLayoutInlined4(measurer1)
                    composer.updateRememberedValue(rememberedSemantics)
                }
                val semanticsProperties = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                sourceInformationMarkerEnd(composer)
                val modifier2 = constrainAs1.semantics(properties = semanticsProperties)
                // MultiMeasureLayout lets the policy measure children more than once in a single
                // pass. The content lambda is remembered under a fixed key and gets the
                // force-layout state, the nested scope, the remeasure handler and the start
                // inputs.
                LayoutKt.MultiMeasureLayout(
                    modifier2,
                    ComposableLambdaKt.rememberComposableLambda(
                        1200550679,
                        true,
                        ConstraintLayoutInlined5(
                            forceLayout,
                            latestContent,
                            onRemeasureRequested,
                            isLargeScreen,
                            onStartTap,
                            navController,
                            selectedCardDelegate
                        ),
                        composer,
                        54
                    ),
                    measurePolicy,
                    composer,
                    48,
                    0
                )
                // Closes the nested layout's group and then the portrait replace group.
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-995303872)
                // In landscape, the nested layout exists only when mSize is false. With mSize true
                // this group emits nothing, and the start Button is the one placed inside the
                // picker column.
                if (!mSize) {
                    composer.startReplaceGroup(5004770)
                    val guidelineChanged = composer.changed(createGuidelineFromStart)
                    var constrainSide = composer.rememberedValue()
                    if (guidelineChanged || constrainSide === Composer.Empty) {
                        // The block is built from the vertical guideline and rebuilt only when it
                        // changes. Both orientations constrain the same component4 reference.
                        constrainSide = ImageSequencingStartScreen3Lambda1101(createGuidelineFromStart)
                        composer.updateRememberedValue(constrainSide)
                    }
                    composer.endReplaceGroup()
                    val constrainAs2 = with(scope) {
                        Modifier.constrainAs(component4, constrainSide as ConstrainScope.() -> Unit)
                    }
                    // Same set of remembered slots as the portrait branch, but under a different
                    // outer replace group. Switching orientation therefore discards one set of
                    // slots and creates the other instead of reusing them.
                    composer.startReplaceGroup(-1003410150)
                    sourceInformation(composer, "CC(ConstraintLayout)P(3,4!1,2)414@18758L7,415@18785L30,416@18832L36,417@18903L34,418@18962L45,419@19033L53,421@19112L652,440@19793L288,449@20174L33,451@20266L729,448@20116L885:ConstraintLayout.kt#fysre8")
                    composer.startReplaceGroup(212064437)
                    sourceInformation(composer, "359@16265L33,360@16347L33,361@16401L70,362@16501L53,363@16587L101,366@16711L54,368@16821L1432,399@18263L441")
                    composer.endReplaceGroup()
                    sourceInformationMarkerStart(composer, 2023513938, "CC:CompositionLocal.kt#9igjgp")
                    val density2 = composer.consume(LocalDensity)
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212145251, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var rememberedMeasurer = composer.rememberedValue()
                    if (rememberedMeasurer === Composer.Empty) {
                        rememberedMeasurer = Measurer(density2)
                        composer.updateRememberedValue(rememberedMeasurer)
                    }
                    val measurer3 = rememberedMeasurer as Measurer
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212146761, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var rememberedScope = composer.rememberedValue()
                    if (rememberedScope === Composer.Empty) {
                        rememberedScope = ConstraintLayoutScope()
                        composer.updateRememberedValue(rememberedScope)
                    }
                    val latestContent2 = rememberedScope as ConstraintLayoutScope
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212149031, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var rememberedRemeasure = composer.rememberedValue()
                    if (rememberedRemeasure === Composer.Empty) {
                        rememberedRemeasure = mutableStateOf(false)
                        composer.updateRememberedValue(rememberedRemeasure)
                    }
                    val remeasureState2 = rememberedRemeasure as MutableState<Boolean>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212150930, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var rememberedDsl = composer.rememberedValue()
                    if (rememberedDsl === Composer.Empty) {
                        rememberedDsl = ConstraintSetForInlineDsl(latestContent2)
                        composer.updateRememberedValue(rememberedDsl)
                    }
                    val dsl2 = rememberedDsl as ConstraintSetForInlineDsl
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212153210, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var rememberedForceLayout = composer.rememberedValue()
                    if (rememberedForceLayout === Composer.Empty) {
                        rememberedForceLayout = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(rememberedForceLayout)
                    }
                    val forceLayout2 = rememberedForceLayout as MutableState<Unit>
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212156337, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val policyChanged = composer.changedInstance(measurer3) or composer.changed(257)
                    var rememberedPolicy = composer.rememberedValue()
                    if (policyChanged || rememberedPolicy === Composer.Empty) {
                        rememberedPolicy = ConstraintLayoutInlined7(
                            forceLayout2,
                            measurer3,
                            dsl2,
                            257,
                            remeasureState2
                        )
                        composer.updateRememberedValue(rememberedPolicy)
                    }
                    val measurePolicy2 = rememberedPolicy as MeasurePolicy
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212177765, "CC(remember):ConstraintLayout.kt#9igjgp")
                    var rememberedRemeasureRequest = composer.rememberedValue()
                    if (rememberedRemeasureRequest === Composer.Empty) {
                        rememberedRemeasureRequest = ConstraintLayoutInlined8(remeasureState2, dsl2)
                        composer.updateRememberedValue(rememberedRemeasureRequest)
                    }
                    val onRemeasureRequested2 = rememberedRemeasureRequest as () -> Unit
                    sourceInformationMarkerEnd(composer)
                    sourceInformationMarkerStart(composer, 212189702, "CC(remember):ConstraintLayout.kt#9igjgp")
                    val semanticsChanged = composer.changedInstance(measurer3)
                    var rememberedSemantics = composer.rememberedValue()
                    if (semanticsChanged || rememberedSemantics === Composer.Empty) {
                        rememberedSemantics = ConstraintLayoutInlined9(measurer3)
                        composer.updateRememberedValue(rememberedSemantics)
                    }
                    val semanticsProperties2 = rememberedSemantics as SemanticsPropertyReceiver.() -> Unit
                    sourceInformationMarkerEnd(composer)
                    val modifier4 = constrainAs2.semantics(properties = semanticsProperties2)
                    // The landscape content lambda gets the same start inputs as the portrait one,
                    // together with this branch's own force-layout state, scope and remeasure
                    // handler.
                    LayoutKt.MultiMeasureLayout(
                        modifier4,
                        ComposableLambdaKt.rememberComposableLambda(
                            1200550679,
                            true,
                            ConstraintLayoutInlined10(
                                forceLayout2,
                                latestContent2,
                                onRemeasureRequested2,
                                isLargeScreen,
                                onStartTap,
                                navController,
                                selectedCardDelegate
                            ),
                            composer,
                            54
                        ),
                        measurePolicy2,
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The effect lambda captures scope, start, end and channel, but it is rebuilt only
            // when scope or channel is a different instance. Replacing the start or end state
            // objects alone keeps the stored lambda.
            val effectChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            var layoutEffect = composer.rememberedValue()
            if (effectChanged || layoutEffect === Composer.Empty) {
                layoutEffect = ConstraintLayoutInlined1Effect(scope, start, end, channel)
                composer.updateRememberedValue(layoutEffect)
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the lambda after each successful composition of this content, once
            // the changes from this pass have been applied.
            EffectsKt.SideEffect(layoutEffect as () -> Unit, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
