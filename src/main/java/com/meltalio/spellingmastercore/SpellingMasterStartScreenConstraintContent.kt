/*
 * Renders the start screen of a spelling game as one composable that reads the screen size,
 * classifies it as portrait or landscape and large or compact, and picks a layout from those
 * flags. A ConstraintLayout places a back arrow, a title card, an optional question-count picker
 * and a Start button against two 70% guidelines. The picked count lives in local remembered state.
 * When Start is tapped, the count is written into the current back stack entry's saved state under
 * "selectedCard" before onStartTap runs, so it travels through the NavController rather than
 * through a return value.
 */
package com.meltalio.spellingmastercore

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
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
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.spellingmasterscore.R

/**
 * The back action and the start action are both left to the caller; the NavController is used only
 * to store the picked count. Example: a 360x640 dp portrait screen is portrait, not large and not
 * mSize, so it shows only the title, the back arrow and a bottom Start button, with no count
 * picker.
 */
@Composable
fun SpellingMasterStartScreen(
    onSpellingMasterStartBack: OnSpellingMasterStartBack,
    onStartTap: () -> Unit,
    navController: NavController,
) {
    // Configuration sizes are in dp, and reading them here makes the screen recompose and pick its
    // layout again when the configuration changes.
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // A square screen counts as portrait because the test uses >=.
    val isPortrait = screenHeightDp >= screenWidthDp
    val isLandscape = !isPortrait
    // Large applies only in portrait, so every isLargeScreen choice in landscape takes the smaller
    // size. For example, 480x900 portrait is large, while 900x480 landscape is not.
    val isLargeScreen = (isPortrait && screenWidthDp > 430)

    // Holds the label of the tapped count card and starts matching no card. Plain remember keeps
    // it only for this composition, unlike rememberSaveable, so it does not survive activity
    // recreation.
    var selectedCard by remember { mutableStateOf("") }

    // Decides whether the count picker is composed at all. Portrait qualifies only when the height
    // is at most 500 dp, and landscape only when the width is at most 900 dp. For example, 800x400
    // landscape gives true and 1200x800 landscape gives false.
    val mSize = (isPortrait && screenHeightDp <= 500) ||
            (isLandscape && screenWidthDp <= 900)

    ConstraintLayout(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
    ) {
        // In portrait, middleLayout links to bottomBar.top; this works because the portrait branch
        // below always composes bottomBar.
        val (backArrow, titleCard, middleLayout, bottomBar) = createRefs()
        // This vertical guideline sits at 70% of the width; in landscape it splits the title area
        // on the left from the picker or Start button on the right.
        val middleGuideline = createGuidelineFromStart(0.7f)
        // This horizontal guideline sits at 70% of the height; in portrait the title card sits
        // above it and the bottom bar below it.
        val topBottomGuideline = createGuidelineFromTop(0.7f)
        createGuidelineFromStart(0.6f)
        // The font is built from a bundled resource and is used only for the title text.
        val starFamily = FontFamily(Font(R.font.va_grounded_bt))

        // Size is applied before padding, so the padding shrinks both the drawn arrow and the
        // clickable area inside the fixed box. On a compact screen, 40 dp minus 10 dp of start and
        // top padding leaves a 30x30 dp image. Because indication is null, taps show no ripple.
        Image(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier
                .size((if (isLargeScreen) 70 else 40).dp)
                .constrainAs(backArrow) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .padding(
                    start = (if (isLargeScreen) 20 else 10).dp,
                    top = (if (isLargeScreen) 20 else 10).dp
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onSpellingMasterStartBack.SpellingMasterStartBack() }
                ),
            contentScale = ContentScale.Crop
        )

        // The card is centered between its links. In portrait those span the full width above the
        // 70% height guideline; in landscape they span the full height left of the 70% width
        // guideline.
        Box(
            modifier = Modifier
                .constrainAs(titleCard) {
                    if (isPortrait) {
                        top.linkTo(parent.top)
                        bottom.linkTo(topBottomGuideline)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(middleGuideline)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Background image
            Image(
                painter = painterResource(id = R.drawable.startpage),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // Title text
            Text(
                text = buildAnnotatedString {
                    // Both words use the same span style and are separated by a newline, so they
                    // stack on separate lines. Color and the custom font family come from the Text
                    // parameters and apply to both spans.
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        append(stringResource(R.string.Spelling))
                    }
                    append("\n")
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        append(stringResource(R.string.Master))
                    }
                },
                color = colorResource(R.color.start_And_End_Text_Color),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                textAlign = TextAlign.Center,
                fontFamily = starFamily
            )
        }

        if (mSize) {
            // In portrait this box has a fixed height and sits just above the bottom bar with a 10
            // or 20 dp margin. In landscape it fills the height of the strip to the right of the
            // 70% width guideline.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                    .then(
                        if (isPortrait) Modifier.height(if (isLargeScreen) 70.dp else 90.dp) else Modifier.fillMaxHeight()
                    )
                    .constrainAs(middleLayout) {
                        if (isPortrait) {
                            bottom.linkTo(bottomBar.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        } else {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(middleGuideline)
                            end.linkTo(parent.end)
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Portrait puts the prompt and the cards in one row. Landscape stacks the prompt,
                // the cards and its own Start button in a column, because the landscape bottom bar
                // is skipped whenever mSize holds.
                if (isPortrait) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Left: Instruction text (60%)
                        Text(
                            text = stringResource(R.string.numberQuestion),
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.dp),
                            color = Color.DarkGray,
                            fontWeight = FontWeight.Bold,
                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                            textAlign = TextAlign.Center
                        )
                        // The Row measures this fixed 8 dp first and then splits the remaining
                        // width 60/40 between the prompt and the card row.
                        Spacer(modifier = Modifier.width(8.dp))
                        // Right: Cards (40%)
                        Row(
                            modifier = Modifier.weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each of the three fixed labels gets a card whose border color shows
                            // whether it is selected. Its clickable is disabled while it is
                            // selected, so tapping the chosen card does nothing and the pick
                            // changes only by tapping another card. The stored value is the label
                            // string itself.
                            listOf("5", "10", "20").forEach { item ->
                                Card(
                                    modifier = Modifier
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = (if (isLargeScreen) 6 else 3).dp,
                                            color = if (selectedCard == item)
                                                colorResource(R.color.SpellingMaster_base_color)
                                            else
                                                colorResource(R.color.no_of_qsn__border_color),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCard != item,
                                            onClick = { selectedCard = item }
                                        ),
                                    elevation = 4.dp,
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color)
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = item,
                                            fontWeight = FontWeight.Bold,
                                            fontSize = if (isLargeScreen) 28.sp else 18.sp
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Because isLargeScreen is always false in landscape, the card, button and
                    // text sizes in this column all take their compact values.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.numberQuestion),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),
                            color = Color.DarkGray,
                            fontWeight = FontWeight.Bold,
                            fontSize = when {
                                // This branch needs landscape with a width of at most 900 dp, so
                                // widths from 701 to 900 dp get 22 sp and narrower ones get 18 sp.
                                isLandscape && screenWidthDp > 700 -> 22.sp
                                isLargeScreen -> 28.sp
                                else -> 18.sp
                            },
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(
                            modifier = Modifier.wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // These are the same cards as in portrait, each with 5 dp of
                            // horizontal padding so they don't touch inside the centered row.
                            listOf("5", "10", "20").forEach { item ->
                                Card(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = (if (isLargeScreen) 6 else 3).dp,
                                            color = if (selectedCard == item)
                                                colorResource(R.color.SpellingMaster_base_color)
                                            else
                                                colorResource(R.color.no_of_qsn__border_color),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCard != item,
                                            onClick = { selectedCard = item }
                                        ),
                                    elevation = 4.dp,
                                    backgroundColor = colorResource(R.color.no_of_qsn_background_color)
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = item,
                                            fontWeight = FontWeight.Bold,
                                            fontSize = if (isLargeScreen) 28.sp else 18.sp
                                        )
                                    }
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // The Box wraps the button and the animation so the animation can align to
                        // the top-right corner of the button area. The Box takes the size of its
                        // larger child: 100 dp wide from the button and 70 dp tall from the
                        // animation.
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.Center
                        ) {
                            // Writes the current pick into the back stack entry that is current at
                            // tap time, then calls onStartTap. Writing first keeps the value on
                            // this screen's entry even if the callback navigates away. If there is
                            // no current entry, the safe calls skip the write but onStartTap still
                            // runs.
                            Button(
                                modifier = Modifier
                                    .height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                onClick = {
                                    navController.currentBackStackEntry?.savedStateHandle?.set("selectedCard", selectedCard)
                                    onStartTap()
                                },
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.SpellingMaster_button_color),
                                )
                            ) {
                                Text(
                                    text = "Start",
                                    color = Color.White,
                                    fontSize = if (isLargeScreen) 28.sp else 18.sp
                                )
                            }
                            // The composition loads asynchronously and stays null until it is
                            // ready, so LottieAnimation draws nothing at first.
                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(
                                    R.raw.avatar_click
                                )
                            )
                            // The animation is pinned to the top-right of the Box and shifted 16
                            // dp further right, so it overlaps the button's right edge and loops
                            // forever.
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier
                                    .size(70.dp)
                                    .align(Alignment.TopEnd)
                                    .offset(x = 16.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                }
            }
        }

        // Portrait composes bottomBar whatever mSize is, so a Start button shows on every portrait
        // screen.
        if (isPortrait) {
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(bottomBar) {
                        // The bar fills the band between the 70% height guideline and the bottom
                        // edge.
                        top.linkTo(topBottomGuideline)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            ) {
                Button(
                    modifier = Modifier
                        .height(if (isLargeScreen) 85.dp else 50.dp)
                        .width(if (isLargeScreen) 160.dp else 100.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    onClick = {
                        navController.currentBackStackEntry?.savedStateHandle?.set("selectedCard", selectedCard)
                        onStartTap()
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.SpellingMaster_button_color),
                    )
                ) {
                    Text(
                        text = "Start",
                        color = Color.White,
                        fontSize = if (isLargeScreen) 28.sp else 18.sp
                    )
                }
            }
        } else {
            // Landscape with mSize already has a Start button inside the picker column, so this
            // bar appears only on landscape screens wider than 900 dp, where no count picker is
            // shown.
            if (!mSize) {
                ConstraintLayout(
                    modifier = Modifier
                        .constrainAs(bottomBar) {
                            // The bar sits to the right of the 70% width guideline and is centered
                            // over the full height.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(middleGuideline)
                            end.linkTo(parent.end)
                        },
                ) {
                    // This uses the same handler as the other Start buttons. No picker is composed
                    // with this bar, so the value written is whatever selectedCard held when it
                    // was created.
                    Button(
                        modifier = Modifier
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        onClick = {
                            navController.currentBackStackEntry?.savedStateHandle?.set("selectedCard", selectedCard)
                            onStartTap()
                        },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.SpellingMaster_button_color),
                        )
                    ) {
                        Text(
                            text = "Start",
                            color = Color.White,
                            fontSize = if (isLargeScreen) 28.sp else 18.sp
                        )
                    }
                }
            }
        }
    }
}
