/*
 * Draws a start screen inside a ConstraintLayout scope passed in by the caller: a back arrow, a
 * title panel over an image and, when mSize is set, a panel for choosing 5, 10 or 20 questions.
 * Each time Content composes, it clears the scope, recreates its references and two guidelines at
 * 70%, and then places these pieces one way in portrait and another way otherwise. The chosen
 * count is kept in the shared selectedCard state. The cards write it, and the landscape start
 * button clears it after calling onStartTap and popping the back stack. A hash of the scope's
 * helpers is taken before the reset and compared at the end, and onHelpersChanged runs as a side
 * effect only when the two differ.
 */
package com.meltalio.fillintheblankscore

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
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Holds everything Content needs as constructor properties, so Content takes no parameters. The
 * layout flags isPortrait, isLandscape, isLargeScreen and mSize are plain Booleans read once per
 * composition. isFoldable and selectedCard are Compose state, so reading them inside Content ties
 * the composition to their changes.
 */
private class FillInTheBlanksStartScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartButton: OnStartButton,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
) {
    /**
     * Must run inside the composable content of the ConstraintLayout that owns scope, because
     * every modifier below calls constrainAs on that scope.
     */
    @Composable
    fun Content() {
        // Writes the tracker before any constraint work, so each run of Content assigns it exactly
        // once.
        contentTracker.value = Unit
        // Captured before reset on purpose. Read after the reset, it would reflect the cleared
        // scope and the comparison at the end could never detect a change in guidelines.
        val helpersHashCode = scope.helpersHashCode
        // Clears the references and helpers from the previous composition, so createRefs and the
        // guideline calls below start from an empty scope each time.
        scope.reset()
        // Creates four references. levelboxRow is constrained in only some branches below, and
        // frameRow1 is used only when mSize is true.
        val (backButton, skilllmeter1, frameRow1, levelboxRow) = scope.createRefs()
        // Vertical guideline at 70% of the parent width. In non-portrait layouts, the title panel
        // takes the left 70% and the right 30% goes to frameRow1 or levelboxRow.
        val guideline =
            scope.createGuidelineFromStart(0.7f)
        // Horizontal guideline at 70% of the parent height. In portrait, the title panel takes the
        // top 70% and levelboxRow takes the rest.
        val guideline2 =
            scope.createGuidelineFromTop(0.7f)
        val vaFont = FontFamily(Font(R.font.va_grounded_bt))

        // Back arrow pinned to the parent's top-start corner. Tapping it calls
        // onStartButton.onStart.
        Image(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            modifier = with(scope) {
                // Padding comes after size in the modifier chain, so it shrinks the drawn area
                // inside the fixed box. On a large screen, a 70dp box minus 20dp of start and top
                // padding leaves 50x50dp for the image. On other screens, 40dp minus 10dp leaves
                // 30x30dp.
                Modifier.size((if (isLargeScreen) 70 else 40).dp).constrainAs(backButton) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            }.padding(start = (if (isLargeScreen) 20 else 10).dp, top = (if (isLargeScreen) 20 else 10).dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onStartButton.onStart()}
                ),
            contentScale = ContentScale.Crop
        )

        // Title panel with the start image, text drawn over it and centered. In portrait it spans
        // the full width from the top to guideline2. Otherwise it spans the full height from the
        // start edge to guideline.
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(skilllmeter1) {
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(guideline2)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(guideline)
                    }
                }
            },
            contentAlignment = Alignment.Center
        ) {
            // ContentScale.Fit keeps the whole image visible within the panel. Any leftover space
            // stays empty rather than being cropped.
            Image(
                painter = painterResource(id = R.drawable.startpage),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit

            )
            // Two bold lines, joined by a newline, with the same size. The foldable check wins
            // over the large-screen check. A foldable large screen gets 50sp, a non-foldable large
            // screen gets 90sp, and everything else gets 42sp.
            Text(
                text = buildAnnotatedString {
                    // Reading isFoldable.value here ties this text to the foldable state, so the
                    // sizes are recomputed when it changes.
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldable.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        append(stringResource(R.string.FillInTheBlanks))
                    }
                    append("\n")
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldable.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(stringResource(R.string.Blank))
                    }
                },
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                color = colorResource(id = R.color.start_And_End_Text_Color),
                fontFamily = vaFont,
                textAlign = TextAlign.Center
            )

        }
        // The question-count panel is composed only when mSize is true. When it is false,
        // frameRow1 is never constrained or placed.
        if (mSize) {
            Box(
                modifier = with(scope) {
                    // In portrait the panel has a fixed height of 70dp on large screens and 90dp
                    // otherwise, and sits on top of levelboxRow. Otherwise it fills the height of
                    // the right-hand 30% column between guideline and the end edge.
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                        .then(
                            if (isPortrait) Modifier.height((if (isLargeScreen) 70 else 90).dp) else Modifier.fillMaxHeight()
                        )
                        .constrainAs(frameRow1) {
                            if (isPortrait) {
                                // Valid only because levelboxRow is always constrained in portrait
                                // by the block further down.
                                bottom.linkTo(levelboxRow.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            } else {
                                start.linkTo(guideline)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                        }
                },
                contentAlignment = Alignment.TopStart
            ) {
                if (isPortrait) {
                    // Label and cards share the row by weight. The label gets 60% of the space
                    // left after the 8dp spacer, and the three cards get 40%.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        Text(
                            text = stringResource(id = R.string.numberQuestion),
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.dp),
                            color = Color.DarkGray,
                            textAlign = TextAlign.Center,
                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Row(
                            modifier = Modifier
                                .weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Create the cards
                            val options = listOf("5", "10", "20")

                            // Each option is compared as a string with selectedCard, so the
                            // highlight and the disabled state apply only to the card whose text
                            // exactly matches the stored value.
                            options.forEach { number ->
                                val borderColor =
                                    if (selectedCard.value == number) colorResource(id = R.color.FillInTheBlanks_out_base_color) else colorResource(
                                        id = R.color.no_of_qsn__border_color
                                    )

                                // The selected card gets the base color border and the others get
                                // the default border. Clicking is turned off for the selected
                                // card, so tapping it again never rewrites the state. An empty
                                // selectedCard matches no card, which leaves all three clickable.
                                Card(
                                    modifier = Modifier
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp else 3.dp,
                                            color = borderColor,
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember{ MutableInteractionSource() },
                                            indication = null,
                                            onClick = { selectedCard.value = number },
                                            enabled = selectedCard.value != number // Disable clicking if already selected
                                        ),
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                    elevation = 4.dp
                                ) {
                                    Text(number)
                                }
                            }
                        }
                    }
                } else {
                    // Non-portrait variant: label, cards and start button stacked and centered
                    // within the right-hand column.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Centered Text in landscape mode
                        Text(
                            text = stringResource(id = R.string.numberQuestion),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),
                            color = Color.DarkGray,
                            textAlign = TextAlign.Center,
                            fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold
                        )

                        Spacer(modifier = Modifier.height(10.dp)) // Space between Text and Row

                        // Centered Row with Cards in landscape mode
                        Row(
                            modifier = Modifier
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Same three options and selection rules as the portrait row. The only
                            // difference is 5dp of horizontal padding around each card instead of
                            // SpaceEvenly spacing.
                            val options = listOf("5", "10", "20")

                            options.forEach { number ->
                                val borderColor =
                                    if (selectedCard.value == number) colorResource(id = R.color.FillInTheBlanks_out_base_color) else colorResource(
                                        id = R.color.no_of_qsn__border_color
                                    )

                                // Padding comes before size, so each card keeps its full 60dp or
                                // 40dp face and the 5dp gap sits outside the border.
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
                                            indication = null,  // This disables the default Material ripple
                                            onClick = { selectedCard.value = number },
                                            enabled = selectedCard.value != number  // Disable clicking if already selected
                                        ),
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                    elevation = 4.dp
                                ) {
                                    Text(number)
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // The button and the animation share this box. The button is centered, and
                        // the animation is aligned separately to the top end.
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.Center // Centers the button and the animation
                        ) {
                            // onStartTap runs first, then the back stack is popped, and only then
                            // is the selection cleared. Because of this order, anything read from
                            // selectedCard inside onStartTap still sees the chosen count.
                            Button(
                                onClick = {
                                    onStartTap()
                                    navController.popBackStack()
                                    selectedCard.value = ""
                                },
                                modifier = Modifier
                                    .height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FillInTheBlanks_button_color))
                            ) {
                                // The button shows an empty label, and the animation drawn over it
                                // is the only content on top.
                                Text("")
                            }

                            // The composition is loaded from a raw resource and remembered across
                            // recompositions. The `by` delegate re-reads it once loading finishes.
                            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))

                            // Drawn at the box's top end and then moved 16dp further to the right,
                            // so it can extend past the button's edge. It loops forever.
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier
                                    .size(70.dp) // Set size for the Lottie animation
                                    .align(Alignment.TopEnd)
                                    .offset(x = 16.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                }
            }

        }
        // levelboxRow is constrained in portrait regardless of mSize, because frameRow1 links its
        // bottom to levelboxRow.top. Its children are empty, so it only occupies the region below
        // guideline2.
        if (isPortrait) {
            ConstraintLayout(
                content = {},
                modifier = with(scope) {
                    Modifier.constrainAs(levelboxRow) {
                        top.linkTo(guideline2)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }
            )
        } else if (!mSize) {
            // In non-portrait layouts, levelboxRow takes the right-hand column only when the
            // question panel is absent. The two branches never claim that column at the same time.
            ConstraintLayout(
                content = {},
                modifier = with(scope) {
                    Modifier.constrainAs(levelboxRow) {
                        start.linkTo(guideline)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                })
        }
        // Guidelines are helpers, so this hash changes when they are created differently from the
        // previous composition. SideEffect defers onHelpersChanged until this composition has been
        // applied, rather than calling it while composing.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }

    }
}
