/*
 * Draws the start screen of the tap-and-learn quiz into a ConstraintLayoutScope that the caller
 * hands in. The screen has a back arrow, a title over artwork, a picker for how many questions to
 * ask, and a Start button topped by a looping animation. Two guidelines at 70% split the space:
 * portrait stacks the artwork above a bottom band, and landscape places it left of a control
 * column. selectedCard is the shared state here: the number cards write it, and the Start button
 * reads it to build the navigation route. Each composition writes contentTracker, resets the scope
 * and declares every constraint, then compares the scope's helper hash code to decide whether
 * onHelpersChanged must run.
 */
package com.meltalio.tapandlearnscore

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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.tapandlearnscore.R

/**
 * Must be called during composition with the same scope on every pass, because the scope is
 * cleared and rebuilt each time. isPortrait picks the layout branch. isLandscape and screenWidthDp
 * only tune one landscape font size, and mSize decides whether the number cards appear at all.
 */
@Composable
internal fun TapAndLearnStartConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    isLargeScreen: Boolean,
    onTapAndLearnStartBack: OnTapAndLearnStartBack,
    isPortrait: Boolean,
    mSize: Boolean,
    isFoldable: State<Boolean>,
    selectedCard: MutableState<String>,
    isLandscape: Boolean,
    screenWidthDp: Int,
    onStartTap: () -> Unit,
    navController: NavController
) {
    // Writes the tracker on every composition of this content, so whatever observes contentTracker
    // learns that the constraints below are being declared again. Whether an equal Unit counts as
    // a change depends on the policy the state was created with.
    contentTracker.value = Unit

    // Captured before reset so it can be compared with the hash after all helpers are declared
    // again below.
    val helpersHashCodeBefore = scope.helpersHashCode
    // Clears the helpers and refs from the previous pass. Without this, each recomposition would
    // add another set of guidelines on top of the old ones.
    scope.reset()
    with(scope) {
        // numberOfQuestions is only constrained in portrait, and scoreBoardContent only when mSize
        // is true or in landscape; an unused ref stays unconstrained.
        val (backArrow, background, scoreBoardContent, numberOfQuestions) = createRefs()
        // A vertical line at 70% of the width, despite its name. On an 800 dp wide landscape
        // layout it sits at x = 560 dp and divides the artwork from the controls.
        val guidelineTop = createGuidelineFromStart(0.7f)
        // A horizontal line at 70% of the height. On an 800 dp tall portrait layout it sits at y =
        // 560 dp, the boundary between the artwork and the Start band.
        val guideLineBottom = createGuidelineFromTop(0.7f)
        // A vertical line at 60% of the width, so at x = 480 dp on an 800 dp wide layout.
        val guidelineBottomForText = createGuidelineFromStart(0.6f)
        // Built on each composition and applied only to the title below.
        val vaGround = FontFamily(Font(R.font.va_grounded_bt))
        // Padding comes after size, so it eats into the image. A large screen gets 70 dp minus 20
        // dp of start and top padding, leaving a 50 by 50 dp drawing and touch area; otherwise 40
        // dp minus 10 dp leaves 30 by 30 dp. The clickable sits after the padding and has no
        // indication, so taps on the padded margin miss it and no ripple shows.
        Image(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(if(isLargeScreen)70.dp else 40.dp)
                .constrainAs(backArrow) {
                    // Pinned to the top-start corner only. The background Box is composed later,
                    // so it draws above the arrow where the artwork overlaps it.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .padding(
                    start = if (isLargeScreen) 20.dp else 10.dp,
                    top = if (isLargeScreen) 20.dp else 10.dp
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onTapAndLearnStartBack.TapAndLearnStartBack()
                    }
                )
        )
        // The artwork area uses fillToConstraints in both directions, so it stretches exactly
        // between the links chosen below instead of wrapping its content.
        Box(
            modifier = Modifier
                .constrainAs(background) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // In portrait the area is full width and runs from the top down to the 70%
                    // horizontal guideline, e.g. 400 by 560 dp on a 400 by 800 dp layout. In
                    // landscape it is full height and runs from the start across to the 70%
                    // vertical guideline, e.g. 560 by 400 dp on an 800 by 400 dp layout.
                    if (isPortrait) {
                        end.linkTo(parent.end)
                        bottom.linkTo(guideLineBottom)
                    } else {
                        end.linkTo(guidelineTop)
                        bottom.linkTo(parent.bottom)
                    }
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            contentAlignment = Alignment.Center
        ) {
            // Fit keeps the whole picture visible inside the stretched area, leaving empty bands
            // rather than cropping when the aspect ratios differ.
            Image(
                painter = painterResource(id = R.drawable.startpage),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                contentDescription = null
            )
            // Two words on separate lines, both the same size. The foldable check comes first, so
            // a foldable that is also reported as large still gets 50 sp rather than 90 sp.
            Text(
                text = buildAnnotatedString {
                    // Apply style to the first word
                    withStyle(style = SpanStyle(
                        fontSize = if (isFoldable.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp,
                        fontWeight = FontWeight.Bold
                    )) {
                        append(stringResource(R.string.TapAnd))
                    }
                    // A plain newline between the two styled spans; it carries no style of its
                    // own.
                    append("\n") // New line
                    // Apply style to the second word
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldable.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(stringResource(R.string.Learn))
                    }
                },
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                color = colorResource(R.color.start_And_End_Text_Color),
                fontFamily = vaGround
            )
        }
        // The question-count picker shows only when mSize is true; landscape always enters this
        // branch, since the only landscape Start button lives here.
        if (mSize || !isPortrait) {
            // Reaching this branch in portrait means mSize is true, so the picker strip is shown.
            // Otherwise we are in landscape, where the column below holds both the picker and the
            // Start button.
            if (isPortrait) {
                // A fixed-height strip, 70 dp on large screens and 90 dp otherwise, hung from the
                // Start area rather than from the top.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                        .height(if (isLargeScreen) 70.dp else 90.dp)
                        .constrainAs(scoreBoardContent) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The strip's bottom is tied to the top of the portrait Start layout,
                            // which starts at the 70% guideline. So the strip ends 20 dp (large)
                            // or 10 dp above that guideline and overlaps the lower edge of the
                            // artwork. Both refs exist here, because this branch and the
                            // numberOfQuestions block are both portrait-only.
                            bottom.linkTo(numberOfQuestions.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                        }
                ) {
                    // The label takes 0.6 and the cards 0.4 of the width left after the 8 dp
                    // spacer. On a 368 dp row, the remaining 360 dp splits into 216 dp for the
                    // label and 144 dp for the cards.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.numberQuestion),
                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.DarkGray,
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.dp),
                            textAlign = TextAlign.Center
                        )
                        // Add space between Text and Card
                        Spacer(modifier = Modifier.width(8.dp))
                        // Row to hold Cards with even spacing
                        Row(
                            modifier = Modifier.weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The three fixed choices, stored as Strings because selectedCard
                            // passes its value straight into the route. The list never changes, so
                            // the remember inside each iteration keeps its slot across
                            // recompositions.
                            listOf("5", "10", "20").forEach { number ->
                                // Change border color when selected
                                val borderColor =
                                    if (selectedCard.value == number) colorResource(R.color.TapAndLearn_out_base_color) else colorResource(
                                        R.color.no_of_qsn__border_color
                                    )
                                // The border color is the only sign of selection. If selectedCard
                                // starts with a value outside the three, no card is highlighted
                                // until one is tapped.
                                Card(
                                    modifier = Modifier
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp else 3.dp,
                                            color = borderColor,
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCard.value != number
                                        ) {
                                            // The click is disabled while the card is already
                                            // selected, so tapping the current choice does
                                            // nothing. Tapping another card replaces the value,
                                            // and the borders recompose from it.
                                            selectedCard.value = number
                                        },
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation = 4.dp
                                ) {
                                    Text(
                                        text = number,
                                        modifier = Modifier
                                            .wrapContentSize(Alignment.Center)
                                            .padding(5.dp), // Padding for center text
                                        textAlign = TextAlign.Center, // Center the text inside the Card
                                        fontSize = if (isLargeScreen) 28.sp else 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = Color.Black
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Box placed to the right of the vertical guideline
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp)
                        .constrainAs(scoreBoardContent) {
                            // Placed horizontally between the 70% vertical guideline and the
                            // parent end. No vertical link is given, so its vertical position
                            // falls to the layout's default.
                            start.linkTo(guidelineTop)
                            end.linkTo(parent.end)
                        },
                    contentAlignment = Alignment.TopStart // Align the content inside the Box to the top
                ) {
                    // Vertically aligns the Text, Row and start button
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(), // Flexible height for dynamic resizing
                        horizontalAlignment = Alignment.CenterHorizontally, // Center horizontally
                        verticalArrangement = Arrangement.Center // Center items vertically within the Column
                    ) {
                        // Without mSize only the Start button shows here, as in portrait.
                        if (mSize) {
                            // Text composable to display the number of questions
                            Text(
                                text = stringResource(id = R.string.numberQuestion),
                                fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.DarkGray,
                                modifier = Modifier
                                    .wrapContentHeight() // Flexible height
                                    .padding(8.dp), // Padding for the text
                                textAlign = TextAlign.Center // Center the text inside the Text composable
                            )
                            // The label above uses 22 sp in landscape wider than 700 dp, which
                            // takes priority over the large-screen 28 sp. For example, an 800 dp
                            // landscape screen gets 22 sp, while a 600 dp one gets 28 sp if large
                            // and 18 sp otherwise.
                            Spacer(modifier = Modifier.height(8.dp))

                            // Row of Cards with numbers
                            Row(
                                modifier = Modifier
                                    .wrapContentHeight(), // Adjust height based on content
                                horizontalArrangement = Arrangement.SpaceEvenly, // Even spacing between cards
                                verticalAlignment = Alignment.Top // Align cards to the top
                            ) {
                                // The same three choices and selection rule as the portrait
                                // picker, writing the same selectedCard state.
                                listOf("5", "10", "20").forEach { number ->
                                    // Change border color when selected
                                    val borderColor =
                                        if (selectedCard.value == number) colorResource(R.color.TapAndLearn_out_base_color) else colorResource(
                                            R.color.no_of_qsn__border_color
                                        )
                                    // Padding comes before size here, so each card occupies 50 dp
                                    // (or 70 dp) of row width while the card itself stays 40 dp
                                    // (or 60 dp). Neighbouring cards therefore sit at least 10 dp
                                    // apart.
                                    Card(
                                        modifier = Modifier
                                            .padding(horizontal = 5.dp)
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color = borderColor,
                                                shape = RoundedCornerShape(4.dp)
                                            )
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != number
                                            ) {
                                                // As with the portrait cards, only an unselected
                                                // card reacts, and the new value is what Start later
                                                // sends.
                                                selectedCard.value = number
                                            },
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp
                                    ) {
                                        Text(
                                            text = number,
                                            modifier = Modifier
                                                .wrapContentSize(Alignment.Center)
                                                .padding(5.dp), // Padding for center text
                                            textAlign = TextAlign.Center, // Center the text inside the Card
                                            fontSize = if (isLargeScreen) 28.sp else 16.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color.Black
                                        )
                                    }
                                }
                            }
                            // An extra gap so the Start button does not crowd the cards. It is
                            // skipped together with the picker when mSize is false.
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        // Wraps the button and the animation. With a 100 by 50 dp button and a 70
                        // dp animation the box measures 100 by 70 dp, so the centered button sits
                        // 10 dp below its top.
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.Center
                        ) {
                            // onStartTap runs before navigation. The route is then built from
                            // whatever selectedCard holds at the moment of the tap.
                            Button(
                                onClick = {
                                    onStartTap()
                                    // Navigate with the selected number of questions
                                    navController.navigate(Util.TapAndLearnScreens.QuestionScreen.createRoute(selectedCard.value))
                                },
                                modifier = Modifier
                                    .height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp) // Customize size
                                    .clip(RoundedCornerShape(4.dp)), // Rounded corners
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.TapAndLearn_button_color) // Button color
                                )
                            ) {
                                Text(
                                    text = "Start",
                                    color = Color.White,
                                    fontSize = if (isLargeScreen) 24.sp else 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                )
                            }
                            // Looping Lottie animation at the top end of the button
                            val lottieComposition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.avatar_click)
                            )
                            // Aligned to the box's top end and shifted 16 dp right. In the 100 by
                            // 70 dp box it spans x = 46 to 116 dp, covering the button's right
                            // corner and running past the box edge without enlarging the box.
                            // rememberLottieComposition loads the raw resource asynchronously, so
                            // nothing is drawn until it has been parsed.
                            LottieAnimation(
                                composition = lottieComposition,
                                modifier = Modifier
                                    .size(70.dp) // Adjust animation size
                                    .align(Alignment.TopEnd) // Initial placement
                                    .offset(x = 16.dp), // Shift to the right
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                }
            }
        }
        // Portrait only. This ref is what the picker strip above anchors its bottom to.
        if (isPortrait) {
            // A nested layout that wraps its content and is linked on all four sides, so it is
            // centered in the band between the 70% guideline and the bottom. On an 800 dp tall
            // screen it centers within the 240 dp band below y = 560 dp.
            ConstraintLayout(
                modifier = Modifier.constrainAs(numberOfQuestions) {
                    top.linkTo(guideLineBottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            ) {
                // The same button-and-animation arrangement as in landscape, with the same sizes
                // and offset.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    // Same click order as the landscape button: the callback first, then
                    // navigation with the current selection. When mSize is false no card is shown,
                    // so the route gets whatever value the caller put into selectedCard.
                    Button(
                        onClick = {
                            onStartTap()
                            // Navigate with the selected number of questions
                            navController.navigate(Util.TapAndLearnScreens.QuestionScreen.createRoute(selectedCard.value))
                        },
                        modifier = Modifier
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp) // Customize size
                            .clip(RoundedCornerShape(4.dp)), // Rounded corners
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.TapAndLearn_button_color) // Button color
                        )
                    ) {
                        Text(
                            text = "Start",
                            color = Color.White,
                            fontSize = if (isLargeScreen) 24.sp else 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Looping Lottie animation at the top end of the button
                    val lottieComposition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.avatar_click)
                    )
                    // Placed at the top end and pushed 16 dp right, overlapping the button's
                    // corner as in landscape.
                    LottieAnimation(
                        composition = lottieComposition,
                        modifier = Modifier
                            .size(70.dp) // Adjust animation size
                            .align(Alignment.TopEnd) // Initial placement
                            .offset(x = 16.dp), // Shift to the right
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // Read after every guideline and ref above has been declared again.
        val helpersHashCodeAfter = scope.helpersHashCode
        // The two hashes differ when the helpers declared in this pass hash differently from those
        // in place before reset.
        if (helpersHashCodeBefore != helpersHashCodeAfter) {
            // SideEffect defers the callback until this composition has been applied, so it never
            // runs in the middle of composing. Equal hashes skip it entirely.
            SideEffect(onHelpersChanged)
        }
    }
}
