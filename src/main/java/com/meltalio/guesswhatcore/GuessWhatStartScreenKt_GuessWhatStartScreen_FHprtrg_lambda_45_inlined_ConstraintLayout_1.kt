/*
 * Draws the game's start screen inside a ConstraintLayout scope and keeps that layout's constraint
 * sets in step with what was drawn. The class is a Function2<Composer, Int, Unit>, so it runs as
 * composable content. invoke hands off to the content lambda, which rebuilds references and
 * guidelines in scope and places the back arrow, title, question-count picker and start button. In
 * a SideEffect it then turns the scope into a ConstraintSet: the first pass stores that set in
 * both start and end, and later passes send it through channel. selectedCard is state shared by
 * the screen: the cards write it and the start buttons' click handlers read it.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Holds everything the content lambda reads. contentTracker, compositionSource, scope, channel,
 * start and end tie it to the enclosing ConstraintLayout. The Boolean flags and screenWidthDp
 * choose sizes and which branches are composed. The callbacks and navController handle back, start
 * and navigation. isFoldable and selectedCard are State objects, so reading their value inside the
 * content lets recomposition follow their changes.
 */
class GuessWhatStartScreenKt_GuessWhatStartScreen_FHprtrg_lambda_45_inlined_ConstraintLayout_1(

    private val contentTracker: MutableState<Unit>,

    private val compositionSource: Ref<CompositionSource>,

    private val scope: ConstraintLayoutScope,

    private val channel: Channel<ConstraintSet>,

    private val start: MutableState<ConstraintSet?>,

    private val end: MutableState<ConstraintSet?>,

    private val isLargeScreen: Boolean,

    private val onGuessWhatStartBack: OnGuessWhatStartBack,

    private val isPortrait: Boolean,

    private val mSize: Boolean,

    private val isFoldable: State<Boolean>,

    private val selectedCard: MutableState<String>,

    private val isLandscape: Boolean,

    private val screenWidthDp: Int,

    private val onStartTap: () -> Unit,

    private val navController: NavController,

    ) : Function2<Composer, Int, Unit> {

    // Start screen content laid out inside the shared ConstraintLayoutScope
    private val content: @Composable () -> Unit = {

        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // contentTracker was written just above on every run, so anything reading that state
            // sees each recomposition of this content. Only an Unknown source is replaced here; a
            // source already recorded is left as it is.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        with(scope) {
            // scope.reset() above clears what the previous pass recorded, so these refs and
            // guidelines are created afresh on each recomposition instead of being added to the
            // last set. The footer ref is created even in landscape with mSize true, where nothing
            // is constrained to it.
            val (backArrow, middle, questionCount, footer) = createRefs()
            // Vertical guideline at 70% of the layout width; a 400dp-wide layout puts it at 280dp.
            // The title Box ends here and, in landscape, the question panel and the footer start
            // here.
            val topGuideLine =    createGuidelineFromStart(0.7f)
            // Horizontal guideline at 70% of the layout height; in portrait both the title Box's
            // top and the footer's top are linked to it.
            val topGuideLine1 =    createGuidelineFromTop(0.7f)
            // Font family built from the va_grounded_bt resource; within this content it is
            // applied only to the title text.
            val va = FontFamily(Font(R.font.va_grounded_bt))
            // Padding comes after size and before clickable, so the tap area is the inset part: on
            // a large screen 70dp minus 20dp start and 20dp top leaves 50x50dp, otherwise 40dp
            // minus 10dp leaves 30x30dp. With indication = null, a tap gives no ripple and only
            // calls onBack.
            Image(
                painter = painterResource(id = R.drawable.backarrow),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 70.dp else 40.dp)
                    .constrainAs(backArrow) {
                        // Pinned to the parent's top-start corner, independent of orientation.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(
                        start = if (isLargeScreen) 20.dp else 10.dp,
                        top = if (isLargeScreen) 20.dp else 10.dp
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onGuessWhatStartBack.onBack() },
                contentScale = ContentScale.Crop
            )

            // Title area spanning from the parent's start to the vertical guideline, so it takes
            // the left 70% of the width.
            Box(
                modifier = Modifier.constrainAs(middle) {
                    // In portrait the title starts below the 70% height line; in landscape it
                    // starts at the parent's top.
                    if (isPortrait){
                    top.linkTo(topGuideLine1)
                    }else{
                        top.linkTo(parent.top)
                    }
                    start.linkTo(parent.start)
                    end.linkTo(topGuideLine)
                },
                contentAlignment = Alignment.Center
            ) {
                // The background picture fills the Box and ContentScale.Fit keeps its aspect
                // ratio; the Text declared after it is drawn on top.
                Image(
                    painter = painterResource(id = R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )

                // Builds one AnnotatedString with two bold spans, so the title wraps as two lines
                // in a single Text.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = when {
                                    // isFoldable is checked first, so a foldable that is also a
                                    // large screen gets 50sp, not 90sp.
                                    isFoldable.value -> 50.sp
                                    isLargeScreen -> 90.sp
                                    else -> 42.sp
                                },
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(id = R.string.Guess))
                        }
                        // The newline sits outside both styled spans and separates the two words
                        // onto their own lines.
                        append("\n")
                        withStyle(
                            style = SpanStyle(
                                fontSize = when {

                                    // Same size rule as the first line, so both words of the title
                                    // render at an equal size.
                                    isFoldable.value -> 50.sp
                                    isLargeScreen -> 90.sp
                                    else -> 42.sp  // default
                                },
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(id = R.string.What))
                        }
                    },
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    fontFamily = va,
                    textAlign = TextAlign.Center
                )
            }

            // The question-count panel is composed only when mSize is true. In landscape with
            // mSize true this panel holds its own start button, and the separate footer below is
            // skipped.
            if (mSize) {
                // The modifier sizes (fillMaxWidth, height or fillMaxHeight) and the constrainAs
                // dimensions below both set the panel's size, and they agree on 70dp or 90dp in
                // portrait.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isPortrait) 15.dp else 5.dp, vertical = 0.dp)
                        .then(
                            if (isPortrait) Modifier.height(if (isLargeScreen) 70.dp else 90.dp)
                            else Modifier.fillMaxHeight()
                        )
                        .constrainAs(questionCount) {
                            // Portrait: the panel's bottom sits on the footer's top with no gap,
                            // and it spans the parent's width.
                            if (isPortrait) {
                                bottom.linkTo(footer.top, 0.dp)
                                height = if (isLargeScreen) Dimension.value(70.dp) else Dimension.value(90.dp)
                                width = Dimension.matchParent
                            } else {
                                // Landscape: the panel starts at the vertical guideline, so it
                                // sits in the right 30% beside the title, and its height fills
                                // whatever its vertical constraints allow.
                                top.linkTo(parent.top)
                                start.linkTo(topGuideLine)
                                height = Dimension.fillToConstraints
                            }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Portrait puts the label and the cards side by side; landscape stacks the
                    // label, the cards and a start button.
                    if (isPortrait) {
                        // Portrait
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Text
                            Text(
                                text = stringResource(R.string.numberQuestion),
                                modifier = Modifier
                                    .weight(0.6f)
                                    .padding(start = 8.dp, end = 0.dp, bottom = 0.dp),
                                color = Color.DarkGray,
                                fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                            // The weights share the width left after this 8dp spacer: with a 300dp
                            // row, 292dp remain, giving 175.2dp for the label and 116.8dp for the
                            // cards.
                            Spacer(Modifier.width(8.dp))
                            // Cards
                            Row(
                                modifier = Modifier.weight(0.4f),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Each label is both the displayed text and the value stored in
                                // selectedCard. A card with the selected label gets the highlight
                                // border, and its clickable is disabled, so tapping the card
                                // already chosen does nothing.
                                listOf("5", "10", "20").forEach { label ->
                                    Card(
                                        modifier = Modifier
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color = if (selectedCard.value == label)
                                                    colorResource(R.color.GuessWhat_out_base_color)
                                                else
                                                    colorResource(R.color.no_of_qsn__border_color),
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != label
                                            ) { selectedCard.value = label },
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {

                                        // Centers the number inside the fixed 40dp or 60dp card;
                                        // maxLines = 1 keeps "10" and "20" from wrapping.
                                        Box(contentAlignment = Alignment.Center) {
                                            Text(
                                                text = label,
                                                fontSize = if (isLargeScreen)24.sp else 18.sp,
                                                textAlign = TextAlign.Center,
                                                maxLines = 1,

                                                modifier = Modifier.padding(4.dp)

                                            )
                                        }

                                    }
                                }
                            }
                        }

                    } else {
                        // Landscape
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Label above the cards in landscape.
                            Text(
                                text = stringResource(R.string.numberQuestion),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(8.dp),
                                color = Color.DarkGray,
                                fontSize = when {
                                    // The wide-landscape case is checked before isLargeScreen. A
                                    // large screen reporting 800dp width in landscape gets 22sp;
                                    // one reporting 600dp gets 28sp.
                                    isLandscape && screenWidthDp > 700 -> 22.sp
                                    isLargeScreen -> 28.sp
                                    else -> 18.sp
                                },

                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )

                            Spacer(Modifier.height(10.dp))

                            Row(
                                modifier = Modifier.wrapContentHeight(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Same cards and selection rules as the portrait row, with 5dp
                                // horizontal padding in place of SpaceEvenly spacing.
                                listOf("5", "10", "20").forEach { label ->
                                    Card(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp, vertical = 0.dp)
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color = if (selectedCard.value == label)
                                                    colorResource(R.color.GuessWhat_out_base_color)
                                                else colorResource(R.color.no_of_qsn__border_color),
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != label
                                            ) { selectedCard.value = label },
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {
                                        Box(contentAlignment = Alignment.Center) {
                                            Text(
                                                text = label,
                                                fontSize =if (isLargeScreen) 24.sp else 18.sp,
                                                textAlign = TextAlign.Center,
                                                maxLines = 1,
                                                modifier = Modifier.padding(4.dp)
                                            )
                                        }
                                    }
                                }
                            }
                            Spacer(Modifier.height(12.dp))
                            // The Box lets the Lottie animation be aligned over the button's
                            // top-end corner instead of being laid out after it.
                            Box(contentAlignment = Alignment.Center) {

                                // Start button for landscape with mSize true. A click calls
                                // onStartTap and then navigates to Reviewscreen, in that order.
                                Button(
                                    onClick = {
                                        if (selectedCard.value != null) {
                                            onStartTap()
                                            navController.navigate(Reviewscreen)
                                        }
                                    },
                                    modifier = Modifier
                                        .height(if (isLargeScreen) 85.dp else 50.dp)
                                        .width(if (isLargeScreen) 160.dp else 100.dp)
                                        .clip(RoundedCornerShape(4.dp)),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(R.color.GuessWhat_button_color)
                                    )
                                ) {
                                    Text(
                                        text = stringResource(R.string.startPage_startbutton),
                                        color = Color.Black,
                                        fontSize = if (isLargeScreen) 28.sp else 18.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }

                                //  Lottie animation positioned at the top-end corner
                                val lottieComposition by rememberLottieComposition(
                                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                                )

                                // lottieComposition stays null until the raw resource has been
                                // loaded, and the animation shows nothing until then.
                                // Int.MAX_VALUE iterations keep it repeating. The 16dp x offset
                                // shifts it right of the Box's top-end corner.
                                LottieAnimation(
                                    composition = lottieComposition,
                                    modifier = Modifier
                                        .size(70.dp)
                                        .align(Alignment.TopEnd)
                                        .offset(x = 16.dp),
                                    iterations = Int.MAX_VALUE
                                )
                            }
                        }
                    }
                }
            }

            // The footer with its own start button is composed in every portrait layout, whatever
            // mSize is, and the portrait question panel is anchored to its top.
            if(isPortrait) {
                // A nested ConstraintLayout so the image and the button can be positioned relative
                // to each other, apart from the outer refs.
                ConstraintLayout(
                    modifier = Modifier.constrainAs(footer) {
                        // The footer's top is at the 70% height line; no start or end link is
                        // given here.
                        top.linkTo(topGuideLine1)
                    }
                ) {
                    // These refs belong to the nested layout and are separate from the outer
                    // scope's refs.
                    val (endImage, startButton) = createRefs()
                    Image(
                        painter = painterResource(id = R.drawable.endpage),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .size(160.dp, 55.dp)
                            .padding(6.dp)
                            .fillMaxHeight(0.4f)
                            .constrainAs(endImage) {
                                // The image is anchored only to the nested layout's end, and the
                                // button below is centered on it.
                                end.linkTo(parent.end)
                            },
                    )

                    // Portrait start button. It calls onStartTap, then navigates to Reviewscreen.
                    Button(
                        onClick = {
                            if (selectedCard.value != null) {
                                onStartTap()
                                navController.navigate(Reviewscreen)
                            }
                        },
                        modifier = Modifier
                            .size(160.dp, 80.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .constrainAs(startButton) {
                                // Linking start/end and top/bottom to the image centers the
                                // 160x80dp button over the 160x55dp image. With a zero margin it
                                // would overhang by 12.5dp above and below.
                                start.linkTo(endImage.start)
                                end.linkTo(endImage.end)
                                // Inside this branch isPortrait holds, so the margin is -20dp.
                                // That raises the upper anchor and places the button higher over
                                // the image than the landscape footer's button.
                                top.linkTo(
                                    endImage.top,
                                    margin = if (isPortrait) (-20).dp else 0.dp
                                )

                                // The bottom link pairs with the top link to center the button
                                // vertically on the image.
                                bottom.linkTo(endImage.bottom)

                            },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.GuessWhat_button_color)
                        ),
                        content = {
                            Text(
                                text = stringResource(R.string.startPage_startbutton),
                                color = Color.Black,
                                fontSize = if (isLargeScreen) 38.sp else 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                        },

                        )

                }
            }else{
                // Landscape without the question panel. The footer supplies the only start button,
                // and selectedCard keeps whatever value it already holds, since no card is shown
                // to change it.
                if (!mSize)  {
                    ConstraintLayout(
                        modifier = Modifier.constrainAs(footer) {
                            // The footer starts at the vertical guideline, so it sits in the right
                            // 30% of the width.
                            start.linkTo(topGuideLine)
                        }
                    ) {
                        // Same image-and-button pairing as the portrait footer, without the
                        // negative top margin.
                        val (endImage, startButton) = createRefs()
                        Image(
                            painter = painterResource(id = R.drawable.endpage),
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .size(160.dp, 55.dp)
                                .padding(6.dp)
                                .fillMaxHeight(0.4f)
                                .constrainAs(endImage) {
                                    end.linkTo(parent.end)
                                },
                        )
                        Button(
                            onClick = {
                                if (selectedCard.value != null) {
                                    onStartTap()
                                    navController.navigate(Reviewscreen)
                                }
                            },
                            modifier = Modifier
                                .size(160.dp, 80.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .constrainAs(startButton) {
                                    start.linkTo(endImage.start)
                                    end.linkTo(endImage.end)
                                    // With no margin, the 80dp-tall button centered on the 55dp
                                    // image overhangs it by 12.5dp above and below.
                                    top.linkTo(endImage.top)

                                    bottom.linkTo(endImage.bottom)

                                },
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.GuessWhat_button_color)
                            ),
                            content = {
                                Text(
                                    text = stringResource(R.string.startPage_startbutton),
                                    color = Color.Black,
                                    fontSize = if (isLargeScreen) 38.sp else 20.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            },

                            )

                    }
                }
            }
        }

        // Hands the rebuilt constraints to the layout once composition has been applied
        val onContentChanged: () -> Unit = remember(scope, channel) {
            {
                // Snapshot of the constraints recorded in scope during the composition just
                // applied.
                val constraintSet = ConstraintSetForInlineDsl(scope)
                // Until both start and end hold a set, the same snapshot seeds both, so there is a
                // first set to lay out with before anything is sent.
                if (start.value == null || end.value == null) {
                    start.value = constraintSet
                    end.value = constraintSet
                } else {
                    // Later snapshots go through the channel; trySend does not suspend, so it can
                    // be called from this SideEffect callback, and its result is not checked.
                    channel.trySend(constraintSet)
                }
            }
        }
        SideEffect(onContentChanged)
    }

    /**
     * Lets this object stand wherever a composable content lambda is expected: the composer and
     * the changed flags pass through to content unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Composable lambdas are compiled to (Composer, Int) -> Unit
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }

}
