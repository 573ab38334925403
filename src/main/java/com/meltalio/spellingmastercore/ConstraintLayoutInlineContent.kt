/*
 * Draws a spelling game's start screen as the inline content of a ConstraintLayout. The screen has
 * a back arrow, a title image with a two-line title over it, an optional picker for the number of
 * questions (5, 10 or 20) and a Start button. Each call to the instance first touches the shared
 * tracker and composition-source state, then resets the scope, then creates the refs and
 * guidelines that every child is constrained against. The layout branches on isPortrait and mSize.
 * Portrait stacks the title above a 70% horizontal guideline. Landscape splits at a 70% vertical
 * guideline, and with mSize there the picker column carries its own Start button. The picker
 * writes the shared selectedCard state, and startGame reads it to build the navigation route.
 * After each composition, a side effect signals the channel whenever the start and end flags
 * differ.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

/**
 * The MutableState fields and the channel are owned by the caller and shared with it. The class
 * only reads or writes them, and it relies on the caller passing the ConstraintLayoutScope that
 * receives this inline content. Within the shown code, selectedCard is only ever set to "5", "10"
 * or "20", by the picker.
 */
class ConstraintLayoutInlineContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,         // Provided by ConstraintLayout (inlineContent receiver)
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onSpellingMasterStartBack: OnSpellingMasterStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,               // ✅ Pass lambda for button click
    private val navController: NavController
) {


    /**
     * As an operator invoke, the instance can be called like a composable function. The steps must
     * run in order: state bookkeeping, then scope reset, then reference creation, then layout of
     * the children.
     */
    @Composable
    operator fun invoke() {
        // Assigns the shared tracker state on every composition of this content, so whoever holds
        // that state sees each pass.
        contentTracker.value = Unit
        // Only a source still at Unknown is moved to Content, so only the first pass changes it
        // and any other value is left as it is.
        if (this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }
        // Clears the references and helpers left from the previous pass, so the createRefs and
        // guideline calls below yield the same set on every recomposition instead of adding to the
        // old one.
        this.scope.reset()
        with(this.scope) {
            // numberQuestions is constrained only when AlphabetController runs, which happens only
            // if mSize is true.
            val (backarrow, startpage, numberQuestions, buttons) = createRefs()

            // Fractions of the parent size: on an 800dp wide parent the vertical guideline sits at
            // 560dp, and on a 1000dp tall parent the horizontal one sits at 700dp.
            val guideline = createGuidelineFromStart(0.7f)
            val guideline2 = createGuidelineFromTop(0.7f)
            createGuidelineFromStart(0.6f)

            // Built from a font resource and applied only to the title text below.
            val rmBiHo = FontFamily(Font(R.font.va_grounded_bt))

            // Padding comes after size, so it eats into the fixed box. A large screen gets 70dp
            // minus 20dp, drawing a 50x50dp arrow; a small screen gets 40dp minus 10dp, drawing
            // 30x30dp. Because clickable follows the padding, only that inner area responds to
            // taps.
            Image(
                painter = painterResource(id = R.drawable.backarrow),
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 70.dp else 40.dp)
                    .constrainAs(backarrow) {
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
                    ) {
                        // The tap only forwards to the callback; indication is null, so no ripple
                        // is drawn.
                        onSpellingMasterStartBack.onBack()
                    },
                contentScale = ContentScale.Crop
            )

            // Both dimensions use fillToConstraints, so the title box exactly fills the region
            // between the linked anchors in either orientation.
            val modifier2 = Modifier.constrainAs(startpage) {
                // Portrait: title fills the area above the horizontal guideline,
                // landscape: the area left of the vertical guideline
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
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }

            // ✅ Show Title
            Box(modifier = modifier2, contentAlignment = Alignment.Center) {
                // Fit scales the image to the box while keeping its aspect ratio; the Text is
                // drawn on top of it, centered.
                Image(
                    painter = painterResource(id = R.drawable.startpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                // Two string resources styled by titleStyle, joined by a newline so they always
                // show as two centered lines.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = titleStyle(isLargeScreen)) {
                            append(stringResource(id = R.string.Spelling))
                        }
                        append("\n")
                        withStyle(style = titleStyle(isLargeScreen)) {
                            append(stringResource(id = R.string.Master))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = rmBiHo,
                    textAlign = TextAlign.Center
                )
            }

            // In portrait the picker is placed just above the buttons region. In landscape it
            // takes the right-hand region that the standalone button would otherwise use.
            if (mSize)
                AlphabetController(numberQuestions, buttons, guideline)

            // Combinations: portrait always shows the standalone button below the horizontal
            // guideline. Landscape without mSize shows it right of the vertical guideline.
            // Landscape with mSize shows no standalone button, because the picker column holds the
            // only Start button.
            if (isPortrait) {
                // A nested ConstraintLayout fills the bottom 30% region, so the button can be
                // centered inside it with centerTo(parent).
                ConstraintLayout(
                    modifier = Modifier.constrainAs(buttons) {
                        top.linkTo(guideline2)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    val startButton = createRef()
                    // Fixed sizes: 160x85dp on large screens and 100x50dp otherwise. Clicking runs
                    // startGame, which uses the currently selected count.
                    Button(
                        onClick = { startGame() },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)
                        ),
                        modifier = Modifier
                            .constrainAs(startButton) { centerTo(parent) }
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp))
                    ) {
                        Text(
                            text = "Start",
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            fontSize = if (isLargeScreen) 36.sp else 22.sp
                        )
                    }
                }
            } else if (!mSize) {
                // Fills the right 30% of the width, from the vertical guideline to the parent end,
                // over the full height. The button inside matches the portrait one.
                ConstraintLayout(
                    modifier = Modifier.constrainAs(buttons) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(guideline)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ) {
                    val startButton = createRef()
                    Button(
                        onClick = { startGame() },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)
                        ),
                        modifier = Modifier
                            .constrainAs(startButton) { centerTo(parent) }
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp))
                    ) {
                        Text(
                            text = "Start",
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            fontSize = if (isLargeScreen) 36.sp else 22.sp
                        )
                    }
                }
            }
        }

        // Runs after every composition of the inline content
        val onContentComposed: () -> Unit = remember(this.scope, this.channel) {
            {
                // The flags are read when the side effect runs, not when the lambda was
                // remembered. trySend does not suspend; its result is ignored, so a signal that
                // cannot be delivered is dropped.
                if (start.value != end.value) {
                    channel.trySend(Unit)
                }
            }
        }
        // SideEffect runs after each composition that is applied, so the signal check follows
        // every successful pass of this content.
        SideEffect(onContentComposed)
    }


    /**
     * Lays out the number-of-questions picker inside the same scope, using the buttons reference
     * and the vertical guideline created by invoke. In landscape it also hosts the Start button
     * and an animation.
     */
    @Composable
    private fun AlphabetController(
        numberQuestions: ConstrainedLayoutReference,
        buttons: ConstrainedLayoutReference,
        guideline: ConstraintLayoutBaseScope.VerticalAnchor
    ) {
        with(this.scope) {
            // Portrait gives a fixed height, 70dp on large screens and 90dp otherwise, with width
            // from fillMaxWidth. Landscape fills the height, and its width comes from the
            // constraints set below.
            val modifier2 = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                .then(
                    if (isPortrait)
                        Modifier.height(if (isLargeScreen) 70.dp else 90.dp)
                    else
                        Modifier.fillMaxHeight()
                )
                .constrainAs(numberQuestions) {
                    if (isPortrait) {
                        // Only the bottom is linked, to the top of the buttons region, with a 20dp
                        // or 10dp gap. The picker therefore sits just above the horizontal
                        // guideline, overlapping the lower part of the title area.
                        bottom.linkTo(buttons.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(guideline)
                        end.linkTo(parent.end)
                        // The width spans from the vertical guideline to the parent end, so the
                        // column takes the same right-hand region the standalone button uses when
                        // mSize is false.
                        width = Dimension.fillToConstraints
                    }
                }

            Box(modifier = modifier2) {


                if (isPortrait) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The label takes 60% of the row's width, and the card row after the fixed
                        // 8dp spacer takes the remaining 40%.
                        Text(
                            text = stringResource(id = R.string.numberQuestion),
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.dp),
                            color = Color.DarkGray,
                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.width(8.dp))  // add margin

                        Row(
                            modifier = Modifier
                                .weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The choices are fixed strings, and the chosen one is later placed
                            // into the navigation route as it is. The card matching selectedCard
                            // gets the highlight border colour, and its click handler is disabled,
                            // so tapping the current choice again does nothing.
                            listOf("5", "10", "20").forEach { mNo ->
                                val borderColor = if (selectedCard.value == mNo)
                                    R.color.SpellingMaster_base_color
                                else
                                    R.color.no_of_qsn__border_color


                                Card(
                                    modifier = Modifier
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            if (isLargeScreen) 6.dp else 3.dp,
                                            colorResource(borderColor),
                                            RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null, // optional: remove ripple effect
                                            enabled = selectedCard.value != mNo
                                        ) {
                                            // Writing the shared state recomposes the picker,
                                            // which moves the highlight border and re-enables the
                                            // previously selected card.
                                            selectedCard.value = mNo
                                        },
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),

                                    elevation = 4.dp
                                ) {

                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = mNo,
                                            color = Color.Black,
                                            fontSize = if (isLargeScreen) 26.sp else 18.sp
                                        )
                                    }

                                }
                            }
                        }
                    }

                }
                else {
                    // In landscape the label, the cards and the Start button are stacked and
                    // centered vertically within the right-hand region.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Text(
                            text = stringResource(id = R.string.numberQuestion),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),
                            color = Color.DarkGray,
                            fontSize = when {
                                // The branches are checked in order, so a wide landscape screen
                                // wins over the large-screen size. For example, a large screen in
                                // landscape at 900dp width gets 22sp, not 28sp. At exactly 700dp
                                // the check fails and the size falls through to 28sp or 18sp.
                                isLandscape && screenWidthDp > 700 -> 22.sp
                                isLargeScreen -> 28.sp
                                else -> 18.sp
                            },
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )


                        Spacer(modifier = Modifier.height(10.dp))   // add margin


                                    Row(
                                        modifier = Modifier
                                            .wrapContentHeight(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        listOf("5", "10", "20").forEach { mNo ->
                                            val borderColor = if (selectedCard.value == mNo)
                                                R.color.SpellingMaster_base_color
                                            else
                                                R.color.no_of_qsn__border_color


                                            // Padding before size adds 5dp on each side outside
                                            // the 40dp or 60dp card, which spaces the centered
                                            // cards apart.
                                            Card(
                                                modifier = Modifier
                                                    .padding(horizontal = 5.dp)
                                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                                    .border(
                                                        if (isLargeScreen) 6.dp else 3.dp,
                                                        colorResource(borderColor),
                                                        RoundedCornerShape(4.dp)
                                                    )
                                                    .clickable(
                                                        interactionSource = remember { MutableInteractionSource() },
                                                        indication = null, // optional: remove ripple effect
                                                        enabled = selectedCard.value != mNo
                                                    ) {
                                                        selectedCard.value = mNo
                                                    },
                                                backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),

                                                elevation = 4.dp
                                            ) {

                                                Box(
                                                    modifier = Modifier.fillMaxSize(),
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    Text(
                                                        text = mNo,
                                                        color = Color.Black,
                                                        fontSize = if (isLargeScreen) 26.sp else 18.sp
                                                    )
                                                }

                                            }
                                        }
                                    }


                        Spacer(modifier = Modifier.height(12.dp))

                        // The Box has no size of its own, so it wraps its children, and the
                        // animation is stacked on top of the button.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                        )

                        {
                            // This is the only Start button in landscape when mSize is true. It
                            // has the same size and action as the standalone buttons.
                            Button(

                                onClick = {
                                    startGame()
                                },

                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)
                                ),
                                modifier = Modifier
                                    .height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(RoundedCornerShape(4.dp))
                            ) {


                                Text(
                                    text = "Start",
                                    color = Color.White,
                                    textAlign = TextAlign.Center,
                                    fontSize = if (isLargeScreen) 36.sp else 22.sp
                                )
                            }
                            // The composition loads from a raw resource and is null until loading
                            // completes. LottieAnimation draws nothing until then.
                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.avatar_click)
                            )

                            // Aligned to the Box's top-end and shifted 16dp right, so the 70dp
                            // animation overlaps the button's right edge. IterateForever keeps it
                            // looping for as long as it is composed.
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

    }


    /**
     * The callback runs before navigation. The route carries the selected count, so choosing "10"
     * navigates to "spelling_master/10". When the picker is not shown, the route uses whatever
     * value selectedCard already held.
     */
    private fun startGame() {
        onStartTap()
        navController.navigate("spelling_master/${selectedCard.value}")
    }

    private fun titleStyle(isLargeScreen: Boolean): SpanStyle {
        // Gives 90sp bold on large screens and 42sp bold otherwise. The same style is applied to
        // both title lines.
        return SpanStyle(fontSize = if (isLargeScreen) androidx.compose.ui.unit.TextUnit(90f, androidx.compose.ui.unit.TextUnitType.Sp) else androidx.compose.ui.unit.TextUnit(42f, androidx.compose.ui.unit.TextUnitType.Sp), fontWeight = FontWeight.Companion.Bold)
    }

}
