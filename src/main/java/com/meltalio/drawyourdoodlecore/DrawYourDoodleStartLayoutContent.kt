/*
 * Builds the start screen's content as a class whose Content composable runs inside a
 * ConstraintLayout scope it receives from its caller. Each composition marks the shared tracker
 * and composition source, clears the scope, and lays out four references: a back arrow, a key
 * visual with a two-line title, an optional box for choosing the number of questions, and a start
 * button area. Portrait stacks these vertically, while landscape places them against a guideline
 * at 70% of the width. The chosen card lives in the shared selectedCard state, which the start
 * area also receives. After each successful composition, a SideEffect hands the scope, both
 * boolean states and the channel to SideEffectBlock.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

 /**
  * Holds only references to state owned by the caller, such as contentTracker, compositionSource,
  * start, end, selectedCard and the channel, so changes made here are visible to that caller and
  * to later compositions.
  */
 class DrawYourDoodleStartLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onDrawYourDoodleStartBack:OnDrawYourDoodleStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String?>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap:() -> Unit,
    private val navController: NavController
 ) {
    /**
     * Must run inside the ConstraintLayout that owns scope, because every child below is placed
     * with constrainAs on that scope's references.
     */
    @Composable
    fun Content() {
        // The value is always Unit, so whether readers of contentTracker see a change on each
        // composition depends on the equality policy that state was created with.
        contentTracker.value = Unit
        // Only the Unknown value is replaced, so a source that was already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Must come before createRefs and the guideline calls, so the references and helpers from
        // a previous composition are cleared rather than piling up.
        scope.reset()
        // constrainAs is a member extension of the layout scope
        with(scope) {
            // textField is only given constraints when mSize is true; otherwise that reference
            // stays unused for this pass.
            val (backArrow,keyVisual,textField,startButton) = scope.createRefs()
            var arrowSize = if(isLargeScreen) 70.dp else 40.dp
            // Vertical line at 70% of the parent width; in landscape the key visual, the question
            // box and the start area all start from it.
            val guideLine = scope.createGuidelineFromStart(.7f)
            // Horizontal line at 70% of the parent height. It anchors the start button's top in
            // portrait.
            val guideLineTop = scope.createGuidelineFromTop(.7f)
            // Built again on every composition and used only by the title text below.
            val va_grounded_bt = FontFamily(
                Font(com.meltalio.drawpadscore.R.font.va_grounded_bt)
            )
            // Modifier order matters here: size fixes the outer box, then padding shrinks the
            // clickable image inside it. On a large screen, 70dp minus 20dp start and top padding
            // leaves a 50 by 50dp tap target in the lower right; otherwise 40dp minus 10dp leaves
            // 30 by 30dp.
            Image(
                painter = painterResource(id = com.meltalio.drawpadscore.R.drawable.backarrow),
                modifier = Modifier
                    .size(arrowSize)
                    .constrainAs(
                        backArrow
                    ) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(start = if(isLargeScreen) 20.dp else 10.dp,top= if(isLargeScreen) 20.dp else 10.dp
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDrawYourDoodleStartBack::invoke
                    ),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // In portrait only horizontal links are set, spanning the full width at 58% of the
            // parent height; in landscape it is pinned to the parent bottom and starts at the
            // guideline, at 45% by 45%.
            Box(
                modifier = Modifier
                    .constrainAs(keyVisual) {
                        if (isPortrait)
                            start.linkTo(parent.start)
                        else {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(guideLine)
                        }
                        end.linkTo(parent.end)
                        if (isPortrait) {
                            width = Dimension.percent(1f)
                            height = Dimension.percent(.58f)
                        } else {
                            width = Dimension.percent(.45f)
                            height = Dimension.percent(.45f)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Fit scales the artwork to lie wholly inside the Box without cropping, and the
                // title Text is drawn over it.
                Image(
                    painter = painterResource(id = com.meltalio.drawpadscore.R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(), // Fill the Box
                    contentScale = ContentScale.Fit // Fit image without cropping
                )
                // Overlay Text
                val annotatedText = buildAnnotatedString {
                    // Foldable is checked first, so a foldable gets 60sp even when isLargeScreen
                    // is true; otherwise it is 90sp on large screens and 42sp elsewhere.
                    withStyle(style = SpanStyle(
                        fontSize = if(isFoldable.value) 60.sp else if(isLargeScreen) 90.sp else 42.sp,
                        fontWeight = FontWeight.Bold
                    )
                    ) {
                        append(stringResource(com.meltalio.drawpadscore.R.string.DrawYour))
                    }
                    // A plain newline between the two styled spans puts the two title strings on
                    // separate lines.
                    append("\n")
                    // Uses the same size rule as the first span, so both lines of the title always
                    // match.
                    withStyle(style = SpanStyle(fontSize = if(isFoldable.value) 60.sp else  if(isLargeScreen) 90.sp else 42.sp, fontWeight = FontWeight.Bold)) {
                        append(stringResource(com.meltalio.drawpadscore.R.string.Doodle))
                    }
                }
                // The annotated spans carry size and weight, while colour, centring and font
                // family are set once here for the whole title.
                Text(
                    text = annotatedText,
                    modifier = Modifier
                        .align(Alignment.Center) // Ensure it's centered inside the Box
                        .padding(16.dp),
                    color = colorResource(id = com.meltalio.drawpadscore.R.color.start_And_End_Text_Color),
                    textAlign = TextAlign.Center,
                    fontFamily = va_grounded_bt
                )
            }
            // The whole question-count chooser is shown only when mSize is true, so selectedCard
            // can only be changed here in that case.
            if (mSize) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if(isPortrait) 15.dp else 5.dp)
                        .height(if (isPortrait) {
                            // In portrait the large-screen height is the smaller one, 70dp against
                            // 90dp, while in landscape it is the larger, 200dp against 100dp.
                            if (isLargeScreen) 70.dp else 90.dp
                        } else {
                            if (isLargeScreen) 200.dp else 100.dp
                        }
                        )
                        .constrainAs(textField, {
                            if (isPortrait) {
                                // In portrait the box sits directly above the start area, so it
                                // moves whenever guideLineTop moves that area.
                                bottom.linkTo(startButton.top)
                            } else {
                                // In landscape a large screen pins the box to the parent top;
                                // otherwise it shares its top line with the start area.
                                top.linkTo((if (isLargeScreen) parent else startButton).top)
                            }
                            start.linkTo(if (isPortrait) parent.start else guideLine)
                            end.linkTo(parent.end)
                            if (isPortrait) {
                                width = Dimension.percent(1f)
                                height = Dimension.percent(.12f)
                            } else {
                                // Landscape sets only a width here, so the box height is not taken
                                // as a share of the parent.
                                width = Dimension.percent(.55f)
                            }
                            verticalBias = 0f
                        }),

                    contentAlignment = Alignment.TopStart
                ) {
                    // Portrait Mode: Text & Cards in a Single Row
                    if (isPortrait) {
                        // After the 8dp spacer, the remaining width is split 60 to 40 by weight.
                        // For example, a 308dp row leaves 300dp, giving 180dp to the question text
                        // and 120dp to the cards.
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(com.meltalio.drawpadscore.R.string.numberQuestion),
                                modifier = Modifier
                                    .weight(0.6f)
                                    .padding(start = 8.dp),
                                color = Color.DarkGray,
                                fontSize = if(isLargeScreen) 28.sp else  18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )

                            Spacer(modifier = Modifier.width(8.dp))

                            Row(
                                modifier = Modifier.weight(0.4f),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The values are strings because they are compared directly with
                                // selectedCard, which is a nullable String.
                                val cardValues = listOf("5", "10", "20")
                                // A card whose value equals selectedCard gets the highlight border
                                // and is not clickable, so tapping the chosen card does nothing.
                                // Tapping another card replaces the choice, and no tap here sets
                                // it back to null. While selectedCard is null, all three cards
                                // show the plain border and all accept taps.
                                cardValues.forEach { value ->
                                    Card(
                                        modifier = Modifier
                                            .size(if(isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if(isLargeScreen) 6.dp else 3.dp, // Border thickness
                                                color = colorResource(
                                                    id = if (selectedCard.value == value) com.meltalio.drawpadscore.R.color.DrawYourDoodle_out_base_color else com.meltalio.drawpadscore.R.color.no_of_qsn__border_color
                                                ), // Border color
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != value,
                                                onClick = { selectedCard.value = value }
                                            )
                                        ,
                                        backgroundColor = colorResource(id = com.meltalio.drawpadscore.R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {
                                        // Portrait cards draw their inside with CardContent, while
                                        // the landscape cards below use CardContent2.
                                        CardContent(isLargeScreen = isLargeScreen,value)
                                    }
                                }
                            }
                        }
                    }

                    // Landscape Mode: Stacked Layout (Number of Questions + Cards)
                    else {
                        // In landscape the label sits above a row of cards, both centred
                        // horizontally inside the box.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The wide-landscape check comes first. Width 800dp gives 22sp even on
                            // a large screen, while exactly 700dp is not over the limit and falls
                            // through to 28sp or 18sp.
                            Text(
                                text = stringResource(com.meltalio.drawpadscore.R.string.numberQuestion),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(8.dp),
                                color = Color.DarkGray,
                                fontSize = if (isLandscape && screenWidthDp > 700) {
                                    22.sp
                                } else if (isLargeScreen) {
                                    28.sp
                                } else {
                                    18.sp
                                },
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )

                            Spacer(modifier = Modifier.height(4.dp))

                            // This row only wraps its content, so SpaceEvenly has no spare width
                            // to share out; the 5dp side padding on each card is what puts 10dp
                            // between neighbours.
                            Row(
                                modifier = Modifier.wrapContentHeight(),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                val cardValues = listOf("5", "10", "20")
                                // Uses the same selection rule as the portrait cards, writing the
                                // tapped value into selectedCard and disabling the card that is
                                // already chosen.
                                cardValues.forEach { value ->
                                    Card(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp)
                                            .size(if(isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if(isLargeScreen) 6.dp else 3.dp, // Border thickness
                                                color = colorResource(
                                                    id = if (selectedCard.value == value) com.meltalio.drawpadscore.R.color.DrawYourDoodle_out_base_color else com.meltalio.drawpadscore.R.color.no_of_qsn__border_color
                                                ), // Border color
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != value,
                                                onClick = { selectedCard.value = value }
                                            ),
                                        backgroundColor = colorResource(id = com.meltalio.drawpadscore.R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {
                                        CardContent2(isLargeScreen = isLargeScreen,value)
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // Wraps the start button area in its own ConstraintLayout. LayoutContent receives the
            // tap callback, the NavController and the same selectedCard state the cards write to.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(startButton) {
                        // Portrait starts this area at the 70% height line, while landscape starts
                        // it at the parent top.
                        if (isPortrait) {
                            top.linkTo(guideLineTop)
                        } else {
                            top.linkTo(parent.top)
                        }
                        start.linkTo(if (isPortrait) parent.start else guideLine)
                        end.linkTo(parent.end)


                        if (isPortrait) {
                            width = Dimension.percent(1f)
                            height = Dimension.percent(.33f)
                        } else {
                            width = Dimension.percent(.45f)
                            height = Dimension.percent(.45f)
                        }
                        // With both top and bottom linked, a zero vertical bias pushes the area to
                        // the top of that span when its height is smaller than the span.
                        bottom.linkTo(parent.bottom)
                        verticalBias = 0F
                    }
            ) {
                LayoutContent(
                    isLargeScreen,
                    onStartTap,
                    isPortrait,
                    navController,
                    selectedCard
                )
            }
        }
        // SideEffect runs after each successful composition, so a new SideEffectBlock built from
        // the scope, both boolean states and the channel is invoked only once all the constraints
        // above have been declared.
        SideEffect(
            SideEffectBlock(scope,start,end,channel)::invoke
        )
    }
}
