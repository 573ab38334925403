/*
 * Builds a quiz start screen inside a caller's ConstraintLayout, with a back arrow, a picture
 * panel with a heading, a question-count picker, a Practice/Test switch and a start button.
 * Portrait and landscape get different layouts. The caller owns every piece of shared state: the
 * picker writes selectedCardDelegate, the switch writes isSwitchCheckedDelegate, and the panel
 * reports its measured size into layoutWidthDelegate and layoutHeightDelegate. Two guidelines
 * split the parent. In portrait the panel takes the top 80% and the controls go below it; in
 * landscape the panel takes the left 70% and the controls fill a column on the right. Pressing
 * start calls onStartTap, then builds a route from the chosen count, the switch value and the
 * encoded selection, and navigates with navController.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import android.graphics.Bitmap
import android.net.Uri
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

// Content of the start screen's ConstraintLayout: back arrow, picture area, question-count picker,
// practice/test switch and start button.
@Composable
fun ConstraintLayoutScope.MathStartScreenConstraintLayoutContent(
    isLargeScreen: Boolean,
    onMathStartBack: OnMathStartBack,
    isPortrait: Boolean,
    mSize: Boolean,
    layoutWidthDelegate: MutableState<Float>,
    layoutHeightDelegate: MutableState<Float>,
    imageBitmap: Bitmap,
    quizMaster: MathQuizMaster,
    isLandscape: Boolean,
    isFoldableDelegate: State<Boolean>,
    selectedCardDelegate: MutableState<String>,
    screenWidthDp: Int,
    isSwitchCheckedDelegate: MutableState<Boolean>,
    onStartTap: () -> Unit,
    navController: NavController,
) {
    // Go by what each reference is attached to, not by its name: textPractice is the picture
    // panel, answers is the picker in portrait and the whole controls column in landscape,
    // progressBar is the portrait switch row, and buttons is the portrait start-button strip. In
    // landscape only actionBar, textPractice and answers are attached.
    val (actionBar, textPractice, answers, progressBar, buttons) = createRefs()

    // This vertical line sits at 70% of the parent width. In landscape the panel ends here and the
    // controls column begins.
    val containerPracticeTestGuideline = createGuidelineFromStart(0.7f)
    // This horizontal line sits at 80% of the parent height. For a parent 800dp tall it is at
    // 640dp. In portrait the panel ends here and the start-button strip begins.
    val containerTopGuidelineVertical = createGuidelineFromTop(0.8f)

    // Only the panel heading uses this font family. Every other text uses the theme default.
    val vaGround = FontFamily(Font(R.font.va_grounded_bt))
    // Size comes before padding in the modifier chain, so the padding eats into the box. On a
    // small screen the 40dp box minus 10dp start and top padding leaves a 30x30dp area for the
    // image and its click target. The click has no ripple because indication is null.
    Image(
        painter = painterResource(R.drawable.backarrow),
        contentDescription = null,
        modifier = Modifier
            .size(if (isLargeScreen) 70.dp else 40.dp)
            .constrainAs(actionBar) {
                // No horizontal link is set, so ConstraintLayout places the arrow at its default
                // position at the left edge.
                top.linkTo(parent.top)
            }
            .padding(
                start = if (isLargeScreen) 20.dp else 10.dp,
                top = if (isLargeScreen) 20.dp else 10.dp
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onMathStartBack.MathStartBack() }
            ),
        contentScale = ContentScale.Crop
    )

    // The picture panel is a nested ConstraintLayout, so the background image and the heading are
    // placed against the panel's own bounds rather than the screen.
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(textPractice) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // Portrait stretches the panel across the full width and down to the 80% line.
                // Landscape stretches it down the full height and across to the 70% line.
                if (isPortrait) {
                    end.linkTo(parent.end)
                    bottom.linkTo(containerTopGuidelineVertical)
                } else {
                    end.linkTo(containerPracticeTestGuideline)
                    bottom.linkTo(parent.bottom)
                }
                // Both dimensions take the size of the linked region. For example, a 1000x600dp
                // landscape parent gives a panel of 700x600dp.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .onGloballyPositioned { coordinates ->
                layoutWidthDelegate.value = coordinates.size.width.toFloat()
                // The size is in pixels, not dp. It is written after each layout pass, so on the
                // first composition any reader of these states sees whatever value the caller
                // started with.
                layoutHeightDelegate.value = coordinates.size.height.toFloat()
            }
    ) {
        // These references are local to the panel and cannot be linked from the outer layout.
        val (imageRef, numberQuestionRef) = createRefs()

        // Background Image
        Image(
            painter = BitmapPainter(imageBitmap.asImageBitmap()),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(imageRef) {
                    // The image is stretched with FillBounds to match the panel exactly, so its
                    // aspect ratio is not kept.
                    centerTo(parent)
                },
            contentScale = ContentScale.FillBounds
        )

        // Question Text
        Text(
            text = "Choose Your Practice",
            modifier = Modifier
                .padding(
                    top = if (isLargeScreen) {
                        // Top padding depends on three flags. On large screens the foldable flag
                        // is ignored. On small screens it is checked next: for example, small,
                        // portrait and not foldable gives 100dp top padding.
                        if (isPortrait) 100.dp else 5.dp
                    } else {
                        if (isPortrait) {
                            // Reading isFoldableDelegate.value here means this text recomposes
                            // whenever that state changes.
                            if (isFoldableDelegate.value) 50.dp else 100.dp
                        } else {
                            if (isFoldableDelegate.value) 0.dp else 10.dp
                        }
                    },
                    start = if (isLargeScreen) {
                        // Start and end padding follow the same flag tree as top padding. In small
                        // portrait on a device that is not foldable, a 360dp-wide panel leaves 360
                        // − 40 − 40 = 280dp of width for the heading.
                        if (isPortrait) 100.dp else 15.dp
                    } else {
                        if (isPortrait) {
                            if (isFoldableDelegate.value) 0.dp else 40.dp
                        } else {
                            if (isFoldableDelegate.value) 0.dp else 5.dp
                        }
                    },
                    end = if (isLargeScreen) {
                        if (isPortrait) 35.dp else 15.dp
                    } else {
                        if (isPortrait) {
                            if (isFoldableDelegate.value) 0.dp else 40.dp
                        } else {
                            if (isFoldableDelegate.value) 0.dp else 5.dp
                        }
                    }
                )
                .constrainAs(numberQuestionRef) {
                    // The heading is linked to the top, start and end only, and its width fills
                    // those links. Its height wraps the text, so the heading sits at the top of
                    // the panel above the background image.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            fontSize = if (isPortrait) {
                // Portrait uses 26 or 18sp and landscape uses 18 or 12sp, with the larger value in
                // each pair for large screens.
                if (isLargeScreen) 26.sp else 18.sp
            } else {
                if (isLargeScreen) 18.sp else 12.sp
            },
            fontFamily = vaGround,
            color = Color.Black,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
    }

    // The picker is shown only when mSize is true. Landscape always enters this block, since its
    // switch and start button live here; the portrait switch and button below are not gated.
    if (mSize || !isPortrait) {
        // Portrait puts the picker in a 50dp-high row. Landscape stacks the picker, the switch and
        // the start button in one column.
        if (isPortrait) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(50.dp)
                    .constrainAs(answers) {
                        // In portrait the picker is placed only by its bottom edge, which sits
                        // above the start button strip (buttons), so moving that strip moves
                        // this row.
                        bottom.linkTo(buttons.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                    }
            ) {
                // Weights share the width left after the 8dp spacer. In a 330dp row (a 360dp
                // screen minus 15dp padding on each side), 322dp remain, so the label gets about
                // 193dp and the card group about 129dp. That fits three 40dp cards.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.numberQuestion),
                        modifier = Modifier
                            .weight(0.6f)
                            .padding(start = 8.dp),
                        fontSize = if (isLargeScreen) 28.sp else 18.sp,
                        color = Color.DarkGray,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                    )

                    // This fixed gap between the label and the cards is taken out before the
                    // weights divide the rest of the row.
                    Spacer(modifier = Modifier.width(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.weight(0.4f)
                    ) {
                        // These three strings are the only values this picker can write into
                        // selectedCardDelegate. The start button later parses the value as an Int.
                        val list = listOf("5", "10", "20")
                        // The loop draws one card per value. The selected card is found by
                        // comparing strings.
                        list.forEach { bullet ->
                            val selectedColour =
                                if (selectedCardDelegate.value == bullet) {
                                    // Only the card whose text equals the current selection gets
                                    // this border colour. All the others use the plain border
                                    // colour.
                                    colorResource(R.color.Math_out_base_color)
                                } else {
                                    colorResource(R.color.no_of_qsn__border_color)
                                }
                            // The border is drawn on the card's own 40 or 60dp square. Its width
                            // scales with screen size, 3 or 6dp.
                            Card(
                                modifier = Modifier
                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                    .border(
                                        width = if (isLargeScreen) 6.dp else 3.dp,
                                        color = selectedColour,
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        enabled = (selectedCardDelegate.value != bullet),
                                        onClick = { selectedCardDelegate.value = bullet }
                                    ),
                                backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                elevation = 4.dp
                            ) {
                                // The number is drawn in white on the card's background colour.
                                // The padding differs by screen size even though the font size
                                // does not.
                                Text(
                                    text = bullet,
                                    fontSize = if (isLargeScreen) 8.sp else 8.sp,
                                    modifier = Modifier
                                        .padding(
                                            horizontal = if (isLargeScreen) 4.dp else 2.dp,
                                            vertical = if (isLargeScreen) 6.dp else 2.dp
                                        ),
                                    textAlign = TextAlign.Center,
                                    color = Color.White
                                )

                            }
                        }
                    }

                }
            }
        }
        else{
            // In landscape the column spans from the 70% line to the end. It is linked to both top
            // and bottom, so content shorter than the screen is centred vertically.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
                    .constrainAs(answers) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(containerPracticeTestGuideline)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
            ) {
                // Items are centred on both axes, so the column's content sits in the middle of
                // the right-hand strip.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Without mSize only the Practice/Test switch and the start button show here.
                    if (mSize) {
                        // The width check comes first. A landscape screen wider than 700dp gets
                        // 22sp even when isLargeScreen is true; otherwise it is 28 or 18sp.
                        Text(
                            text = stringResource(R.string.numberQuestion),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),
                            fontSize = if (isLandscape && screenWidthDp > 700) 22.sp
                            else if (isLargeScreen) 28.sp else 18.sp,
                            color = Color.DarkGray,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold,
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // This row wraps its content rather than sharing width by weight, so the
                        // three cards take only the space they need.
                        Row(
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .wrapContentHeight()
                        ) {
                            // Both pickers read and write the same selectedCardDelegate, so they
                            // always show the same selection.
                            val list = listOf("5", "10", "20")
                            list.forEach { bullet ->
                                val selectedColour =
                                    if (selectedCardDelegate.value == bullet) {
                                        colorResource(R.color.Math_out_base_color)
                                    } else {
                                        colorResource(R.color.no_of_qsn__border_color)
                                    }
                                // Padding comes before size, so each card takes up 5dp more on
                                // each side. On small screens that is 50dp per card and 150dp for
                                // the row.
                                Card(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp else 3.dp,
                                            color = selectedColour,
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = (selectedCardDelegate.value != bullet),
                                            onClick = { selectedCardDelegate.value = bullet }
                                        ),
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                    elevation = 4.dp
                                ) {
                                    // In landscape the number text scales with screen size, 20 or
                                    // 14sp, unlike the portrait cards.
                                    Text(
                                        text = bullet,
                                        fontSize = if (isLargeScreen) 20.sp else 14.sp,
                                        modifier = Modifier
                                            .padding(horizontal = if (isLargeScreen) 12.dp else 6.dp),
                                        textAlign = TextAlign.Center,
                                        color = Color.White
                                    )

                                }
                            }
                        }

                        // This gap exists only while the picker is shown. Without it, the switch
                        // row sits directly at the top of the column.
                        Spacer(Modifier.height(12.dp))
                    }
                    // The Practice label sits left of the switch and the Test label sits right of
                    // it.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = stringResource(R.string.Practice),
                            modifier = Modifier
                                .padding(start = if (isLargeScreen) 12.dp else 6.dp),
                            fontSize = if (isLargeScreen) 20.sp else 14.sp,
                            color = Color.White,

                            )
                        // The switch only shows what isSwitchCheckedDelegate holds. Toggling it
                        // writes the new value back to that state, and that value is later sent
                        // unchanged as the isLevel route segment.
                        Switch(
                            checked = isSwitchCheckedDelegate.value,
                            onCheckedChange = { isSwitchCheckedDelegate.value = it },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = colorResource(R.color.no_of_qsn_background_color),
                                uncheckedThumbColor = Color.White
                            )
                        )
                        Text(
                            text = stringResource(R.string.Test),
                            modifier = Modifier
                                .padding(start = if (isLargeScreen) 12.dp else 6.dp),
                            fontSize = if (isLargeScreen) 20.sp else 14.sp,
                            color = Color.White,

                            )
                    }

                    // This gap keeps the start button and its animation away from the switch row.
                    Spacer(Modifier.height(16.dp))

                    // The Box wraps the button so that the animation can be placed at the button's
                    // top-end corner and drawn over it.
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        // This button colour matches the portrait start button.
                        val mButtonData = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.Math_button_color),
                        )
                        // onStartTap runs first, and the states are read after it inside the same
                        // lambda. Any change the callback makes to the selection or the switch is
                        // therefore already in the route. For example, selection "20" with the
                        // switch on gives infinite_math_quiz/20/true/20. A selection of "0"
                        // becomes 10 questions while the last segment stays "0". A string that is
                        // not an integer makes toInt throw here.
                        Button(
                            onClick = {
                                onStartTap()
                                val questionAmount =
                                    if (selectedCardDelegate.value == "0") 10 else selectedCardDelegate.value.toInt()

                                val isLevel = isSwitchCheckedDelegate.value

                                val encodedSelectedCard = Uri.encode(selectedCardDelegate.value)

                                navController.navigate("infinite_math_quiz/$questionAmount/$isLevel/$encodedSelectedCard")
                            },
                            colors = mButtonData,
                            modifier = Modifier
                                .height(if (isLargeScreen) 85.dp else 50.dp)
                                .width(if (isLargeScreen) 160.dp else 100.dp)
                                .clip(RoundedCornerShape(4.dp))
                        ) {

                            // The weight here comes from the Button's row scope and only affects
                            // how the label is laid out inside the button.
                            Text(
                                text = "Start It",
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = if (isLargeScreen) 26.sp else 14.sp,
                                ),
                                modifier = Modifier.weight(0.5f)
                            )
                        }

                        // The composition is loaded from a raw resource and can be null while
                        // loading. In that case the animation draws nothing.
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.avatar_click)
                        )

                        // With Int.MAX_VALUE iterations the animation keeps replaying. The 16dp x
                        // offset pushes the 70dp animation past the Box's right edge, so it
                        // overhangs the button's top-right corner.
                        LottieAnimation(
                            composition = composition,
                            iterations = Int.MAX_VALUE,

                            modifier = Modifier
                                .size(70.dp)
                                .align(Alignment.TopEnd)
                                .offset(x = 16.dp)
                        )

                    }
                }
            }
        }
    }

    // The portrait switch and start button are drawn whether or not mSize is set. Only the picker
    // above depends on it.
    if (isPortrait) {
        // The row is linked to both start and end of the parent and uses centre content alignment,
        // so the switch group stays centred at any width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .constrainAs(progressBar) {
                    // The switch row sits below the start button, not above it.
                    top.linkTo(buttons.bottom, margin = if (isLargeScreen) 20.dp else 10.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.Center
        ) {
            // This switch row matches the landscape one in labels, sizes and colours. Change both
            // together if the design changes.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.Practice),
                    modifier = Modifier
                        .padding(start = if (isLargeScreen) 12.dp else 6.dp),
                    fontSize = if (isLargeScreen) 20.sp else 14.sp,
                    color = Color.White,
                )
                // This switch shares isSwitchCheckedDelegate with the landscape switch, so
                // rotating the screen keeps its position.
                Switch(
                    checked = isSwitchCheckedDelegate.value,
                    onCheckedChange = { isSwitchCheckedDelegate.value = it },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.no_of_qsn_background_color),
                        uncheckedThumbColor = Color.White
                    )
                )
                Text(
                    text = stringResource(R.string.Test),
                    modifier = Modifier
                        .padding(start = if (isLargeScreen) 12.dp else 6.dp),
                    fontSize = if (isLargeScreen) 20.sp else 14.sp,
                    color = Color.White,

                    )
            }
        }
        // The strip starts at the 80% line and is 70dp high. The picker hangs above it and the
        // switch row below it. For an 800dp parent on a small screen, the strip covers 640–710dp,
        // the picker 580–630dp and the switch row starts at 720dp.
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(buttons) {
                    top.linkTo(containerTopGuidelineVertical)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .height(70.dp)
        ) {
            // A nested layout with a single reference is used only to centre the button inside the
            // 70dp strip.
            val startButtonRef = createRef()

            Box(
                modifier = Modifier.constrainAs(startButtonRef) {
                    // The button is centred inside the strip. A 70dp large-screen button fills the
                    // strip's full height.
                    centerTo(parent)
                },
                contentAlignment = Alignment.Center
            ) {
                // The click logic repeats the landscape button exactly: onStartTap first, then the
                // same count parsing and the same route. If the route format changes, edit both
                // copies. This button is smaller than the landscape one, 85x45dp against 100x50dp
                // on small screens.
                Button(
                    onClick = {
                        onStartTap()
                        val questionAmount =
                            if (selectedCardDelegate.value == "0") 10 else selectedCardDelegate.value.toInt()

                        val isLevel = isSwitchCheckedDelegate.value

                        val encodedSelectedCard = Uri.encode(selectedCardDelegate.value)
                        navController.navigate("infinite_math_quiz/$questionAmount/$isLevel/$encodedSelectedCard") },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.Math_button_color),
                    ),
                    shape = RoundedCornerShape(4.dp),
                    modifier = Modifier
                        .height(if (isLargeScreen) 70.dp else 45.dp)
                        .width(if (isLargeScreen) 130.dp else 85.dp)
                ) {
                    // The label is white at 24 or 14sp, slightly smaller on large screens than the
                    // landscape button's 26sp.
                    Text(
                        text = "Start It",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = if (isLargeScreen) 24.sp else 14.sp,
                        ),
                        modifier = Modifier.weight(0.5f)
                    )
                }
            }
        }
    }
}
