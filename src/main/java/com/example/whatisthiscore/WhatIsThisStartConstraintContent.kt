/*
 * Draws a start screen as the content of a ConstraintLayout: a back arrow, a centred title over a
 * picture, an optional strip of question-count cards, and a start button with a looping Lottie
 * avatar. The instance itself is the composable lambda. Each call signals the tracker, marks the
 * composition source and resets the shared ConstraintLayoutScope. It then places every child
 * through references and guidelines created on that scope. Screen flags choose sizes and branches,
 * selectedCardState is shared by the cards and the start button, and a side effect copies end into
 * start and pings the channel after each composition.
 */
package com.example.whatisthiscore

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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Every mutable value here is a MutableState, Ref or Channel passed in by the caller, so whatever
 * invoke writes is seen by the caller's layout code. isPortrait and isLandscape are separate
 * flags; when both are false, the non-portrait branches still run, but the 22sp case below cannot
 * apply.
 */
class WhatIsThisStartConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onWhatIsThisStartBack: OnWhatIsThisStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldableState: State<Boolean>,
    private val selectedCardState: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = with(scope) {
        // Writing the tracker makes the measure policy rerun together with the content
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a source that is already set is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs and the guidelines, so references and guidelines
        // are rebuilt from a clean scope on every composition instead of piling up across
        // recompositions.
        scope.reset()
        // portraitLabel anchors the standalone start-button layout in both of its branches, not
        // only in portrait.
        val (backArrow, centerContent, bottomBar, portraitLabel) = scope.createRefs()
        // A guideline at 70% of the parent width from the start; on a 400dp-wide layout it sits at
        // 280dp. It feeds both the centre-content and bar constraints.
        val startGuidelineVertical = scope.createGuidelineFromStart(0.7f)
        // A guideline at 70% of the parent height from the top, used by the centre content and the
        // portrait start-button label.
        val topGuideline = scope.createGuidelineFromTop(0.7f)
        val portraitBarGuideline = scope.createGuidelineFromStart(0.6f)
        // The family wraps the single bundled font and is applied to the title text only.
        val vaGrounded = FontFamily(
            Font(R.font.va_grounded_bt)
        )
        val backArrowPainter = painterResource(R.drawable.backarrow)
        // Size is applied before padding, so the padding eats into the image. For example, a 40dp
        // box with 10dp start and top padding leaves a 30x30dp drawing area, and 70dp with 20dp
        // leaves 50x50dp, which Crop then fills.
        Image(
            painter = backArrowPainter,
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 70.dp else 40.dp)
                .constrainAs(
                    backArrow,
                    backArrowConstraints()
                )
                .padding(
                    start = if (isLargeScreen) 20.dp else 10.dp,
                    top = if (isLargeScreen) 20.dp else 10.dp
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // With indication set to null, taps show no ripple; the remembered interaction
                    // source keeps the same instance across recompositions.
                    backArrowClick(
                        onWhatIsThisStartBack
                    )
                },
            contentScale = ContentScale.Crop
        )
        // The box is placed by constraints that depend on orientation and both guidelines, and it
        // centres its picture and title.
        Box(
            modifier = Modifier.constrainAs(
                centerContent,
                centerContentConstraints(
                    isPortrait,
                    topGuideline,
                    startGuidelineVertical
                )
            ),
            contentAlignment = Alignment.Center
        ) {
            // Fit keeps the picture's aspect ratio inside the box, so it can leave empty bands
            // rather than crop.
            Image(
                painter = painterResource(R.drawable.startpage),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            // The size check puts the foldable flag first: a foldable gets 50sp even if
            // isLargeScreen is true, otherwise a large screen gets 90sp and anything else 42sp.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldableState.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(stringResource(R.string.whatIs))
                    }
                    // Both halves share the same span style; the newline is what splits the title
                    // onto two lines.
                    append("\n")
                    withStyle(
                        style = SpanStyle(
                            fontSize = if (isFoldableState.value) 50.sp else if (isLargeScreen) 90.sp else 42.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(stringResource(R.string.This))
                    }
                },
                modifier = Modifier.align(Alignment.Center).padding(16.dp),
                color = colorResource(R.color.start_And_End_Text_Color),
                textAlign = TextAlign.Center,
                fontFamily = vaGrounded
            )
        }
        // In every combination of flags the start button appears exactly once. With mSize on a
        // non-portrait screen it sits inside this bar; in portrait, or when mSize is false, it
        // comes from the label layout further down. The number cards are shown only when mSize is
        // true.
        if (mSize) {
            // In portrait the bar is 70dp tall on large screens and 90dp otherwise; off portrait
            // it takes the full height its constraints allow.
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                .then(
                    if (isPortrait)
                        Modifier.height(if (isLargeScreen) 70.dp else 90.dp)
                    else
                        Modifier.fillMaxHeight()
                ).constrainAs(
                    bottomBar,
                    centerBarConstraints(
                        isPortrait,
                        portraitLabel,
                        isLargeScreen,
                        startGuidelineVertical
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The portrait strip holds only the label and the cards; its start button is drawn
                // by the portraitLabel layout.
                if (isPortrait) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The weights split the width left over after the 8dp spacer: 60% for the
                        // label and 40% for the cards.
                        Text(
                            text = stringResource(R.string.numberQuestion),
                            fontSize = if (isLargeScreen) 28.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.DarkGray,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .weight(0.6f)
                                .padding(start = 8.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Row(
                            modifier = Modifier.weight(0.4f),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Card values are strings and are compared directly with
                            // selectedCardState.value, so a state holding any other text leaves no
                            // card marked.
                            for (value in listOf(
                                "5",
                                "10",
                                "20"
                            )) {
                                val outBorderColorBase = colorResource(R.color.WhatIsThis_out_base_color)
                                val borderColorSelected = colorResource(R.color.no_of_qsn__border_color)
                                val backgroundColor =  colorResource(R.color.no_of_qsn_background_color)
                                val shape = RoundedCornerShape(4.dp)
                                // The selected card gets outBorderColorBase and the others
                                // borderColorSelected. Its click is disabled, so tapping the card
                                // that is already chosen does nothing, and only a different card
                                // reaches the click helper.
                                Card(
                                    modifier = Modifier
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            if (isLargeScreen) 6.dp else 3.dp,
                                            color = if (selectedCardState.value == value
                                            ) outBorderColorBase else
                                                borderColorSelected,
                                            shape = shape
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCardState.value != value,
                                            onClick = {
                                                landscapeCardClick(
                                                    value,
                                                    selectedCardState
                                                )
                                            }
                                        ),
                                    backgroundColor = backgroundColor,
                                    elevation = 4.dp
                                ) {
                                    // The card body is drawn by a helper given the size flag and
                                    // this card's value.
                                    landscapeCardContent(
                                        isLargeScreen,
                                        value
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Off portrait, the label, the cards and the start button stack in a centred
                    // column inside the full-height bar.
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.numberQuestion),
                            fontSize = when {
                                // The landscape width check comes first. A landscape screen wider
                                // than 700dp gets 22sp even when isLargeScreen is true; at exactly
                                // 700dp it falls through to the size check.
                                isLandscape && screenWidthDp > 700 -> 22.sp
                                isLargeScreen -> 28.sp
                                else -> 18.sp
                            },
                            fontWeight = FontWeight.Bold,
                            color = Color.DarkGray,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.wrapContentHeight()
                                .padding(8.dp)
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(
                            modifier = Modifier.wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            for (value in listOf("5", "10", "20")) {
                                val outBorderColorBase = colorResource(R.color.WhatIsThis_out_base_color)
                                val borderColorSelected = colorResource(R.color.no_of_qsn__border_color)
                                val backgroundColor =  colorResource(R.color.no_of_qsn_background_color)
                                val shape = RoundedCornerShape(4.dp)
                                // Padding comes before size, so each small card takes 50dp of row
                                // width around a 40dp card, and three cards need 150dp (210dp on
                                // large screens). The border is drawn on the card itself.
                                Card(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp else 3.dp,
                                            color = if (selectedCardState.value == value
                                            ) outBorderColorBase else
                                                borderColorSelected,
                                            shape = shape
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCardState.value != value,
                                            onClick = {
                                                portraitCardClick(
                                                    value,
                                                    selectedCardState
                                                )
                                            }
                                        ),
                                    backgroundColor = backgroundColor,
                                    elevation = 4.dp
                                ) {
                                    portraitCardContent(
                                        isLargeScreen,
                                        value
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // The box has no size of its own and wraps the larger of the button and
                        // the 70dp animation.
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.Center
                        ) {
                            val colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.WhatIsThis_button_color)
                            )
                            // The click passes the same callback, navigator and selection state as
                            // the button in startButtonLayout, so both placements behave the same.
                            Button(
                                onClick = {
                                    startButtonClick(
                                        onStartTap,
                                        navController,
                                        selectedCardState
                                    )
                                },
                                modifier = Modifier.height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(RoundedCornerShape(4.dp)),
                                colors = colors
                            ) {
                                startButtonContent(isLargeScreen)
                            }
                            // The composition is null until the raw resource loads, and
                            // LottieAnimation draws nothing until then.
                            val composition by
                                rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
                            // The avatar is aligned to the box's top-end corner and pushed 16dp
                            // further toward the end, so it overhangs the button's corner.
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier.size(70.dp).align(Alignment.TopEnd)
                                    .offset(x = 16.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                }
            }
        }
        // Portrait always gets the label layout under the top guideline. Off portrait it is added
        // only when mSize is false, because otherwise the bar already holds the button.
        if (isPortrait) {
            ConstraintLayout(modifier = Modifier
                .constrainAs(
                    portraitLabel,
                    portraitLabelConstraints(topGuideline)
                )) {
                startButtonLayout()
            }
        } else if (!mSize) {
            // This reuses the portraitLabel reference but constrains it against the vertical
            // guideline instead.
            ConstraintLayout(modifier = Modifier
                .constrainAs(
                    portraitLabel,
                    elseLabelConstraints(startGuidelineVertical)
                )) {
                startButtonLayout()
            }
        }
        // Hands the freshly composed layout over to the animation channel
        SideEffect(
            remember(scope, channel) {
                {
                    // start takes end's value before the channel is signalled, so whatever
                    // receives the signal reads the updated start.
                    start.value = end.value
                    // trySend never suspends; if the channel cannot take the value, the send
                    // simply fails and this composition is not signalled.
                    channel.trySend(Unit)
                }
            }
        )
    }

    /**
     * Builds a nested layout with the start button centred in its parent and the avatar animation
     * pinned to the button's top-end corner.
     */
    @Composable
    private fun ConstraintLayoutScope.startButtonLayout() {
        val (startButton, avatar) = createRefs()
        Button(
            onClick = {
                startButtonClick(
                    onStartTap,
                    navController,
                    selectedCardState
                )
            },
            modifier = Modifier
                .constrainAs(startButton) {
                    // centerTo(parent) centres the button both ways within the nested layout that
                    // portraitLabel sizes.
                    centerTo(parent)
                }
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.WhatIsThis_button_color)
            )
        ) {
            startButtonContent(isLargeScreen)
        }
        val composition by
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(70.dp)
                .constrainAs(avatar) {
                    // Linking the avatar's top and end to the button's makes their top-end corners
                    // coincide, matching the TopEnd placement in the bar version.
                    top.linkTo(startButton.top)
                    end.linkTo(startButton.end)
                },
            iterations = LottieConstants.IterateForever
        )
    }
}
