/*
 * Draws the start screen's question-count picker and start button inside a ConstraintLayout scope,
 * picking a landscape branch or a portrait branch from the flags passed in. Each call of invoke
 * records itself through contentTracker and compositionSource, clears the scope, creates fresh
 * references and composes the chosen branch. Card taps write the chosen count into the shared
 * selectedCard state, and the start button hands that same state to startGame with the navigation
 * controller and tap callback. After composition, a side effect stores the scope in start and end
 * the first time and sends it through the channel on later passes.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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

import kotlinx.coroutines.channels.Channel

/**
 * Content of the start screen's ConstraintLayout: the question-count picker
 * and the start button, laid out for landscape or portrait.
 */
class TriviaFunStartScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val mSize: Boolean,
    private val isPortrait: Boolean,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val isLargeScreen: Boolean,
    private val selectedCard: MutableState<String>,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {
    /**
     * Composes the content for one pass, so it must run inside a composition: it reads resources,
     * remembers values and registers a side effect. The order matters. The scope is reset before
     * any reference is created, and the side effect that forwards the scope is registered last,
     * after every constrainAs call of this pass.
     */
    @Composable
    operator fun invoke() {
        // Writes to the tracker state each time this content composes. The value carries no data;
        // only the write itself matters.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content. The first pass therefore marks this
        // content as the source, and any value already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and constraints left in the scope by the previous pass, so
        // createRefs below starts from an empty scope instead of adding to old entries.
        scope.reset()

        with(scope) {
            // Each destructuring call creates references in the scope. The landscape box uses
            // gameInProgressTxt and the portrait layout uses noOfQsnTxt, each with an empty
            // constraint block, so neither child is tied to any anchor.
            val (gameInProgressTxt, noOfQsnTxt) = createRefs()
            val (totalQsnTxt, startQuizTxt) = createRefs()

            // The landscape branch needs mSize and a non-portrait orientation. The portrait branch
            // below needs isPortrait, so at most one branch is composed, and neither is when mSize
            // is false in a non-portrait orientation.
            if (mSize && (!isPortrait)) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .constrainAs(gameInProgressTxt)
                        {}
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        val gameResumeTxt = stringResource(id = R.string.numberQuestion)

                        // In this branch the heading size checks isLandscape and width first. For
                        // example, an 800 dp wide landscape screen gets 22 sp even when
                        // isLargeScreen is true, a 600 dp large landscape screen gets 28 sp, and
                        // any other case gets 18 sp.
                        Text(
                            text =
                            gameResumeTxt,
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp),

                            color = Color.DarkGray,
                            fontSize = (if (isLandscape && screenWidthDp > 700)
                                22
                            else if (isLargeScreen) 28 else 18).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )


                        Spacer(modifier = Modifier.height(8.dp))


                        Row(
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .wrapContentHeight()
                        ) {


                            // The three counts here are fixed literals, and a card counts as
                            // selected only when selectedCard equals its text exactly.
                            listOf("5", "10", "20").forEach { value ->

                                val isSelected =
                                    selectedCard.value == value

                                // The outline comes from the border modifier rather than the
                                // Card's own border, and its color marks the selected card.
                                // Clicking is disabled while this card is already selected, so
                                // tapping it again changes nothing, and a null indication means no
                                // ripple is drawn.
                                Card(

                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp
                                            else 3.dp,
                                            color =
                                            if (isSelected)
                                                colorResource(id = R.color.TriviaFun_out_base_color)
                                            else
                                                colorResource(id = R.color.no_of_qsn__border_color),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCard.value != value,
                                            role = null,
                                            onClick = {
                                                selectedCard.value = value
                                            },
                                        ),
                                    elevation = 4.dp,
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                    border = null
                                ) {
                                    // The inner box matches the card's size, 60 dp on large
                                    // screens and 40 dp otherwise, so the count is centred in the
                                    // whole card.
                                    Box(
                                        modifier = Modifier
                                            .size(if (isLargeScreen) 60.dp else 40.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = value,

                                            style = TextStyle(
                                                fontSize = (
                                                        if (isLargeScreen)
                                                            45
                                                        else
                                                            25
                                                        ).sp
                                            ),

                                            color = Color.Red,
                                            fontWeight = FontWeight.ExtraBold,

                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                        Spacer(
                            modifier = Modifier.height(12.dp)
                        )
                        // The box lets the animation below be aligned to its top-end corner, over
                        // the centred button.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                        ) {

                            // Tapping passes the selectedCard state object itself, not a copy of
                            // its current value, to startGame together with the tap callback and
                            // navigation controller.
                            Button(
                                onClick = {
                                    startGame(
                                        onStartTap = onStartTap,
                                        navController = navController,
                                        selectedCard = selectedCard
                                    )
                                },
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor =
                                    colorResource(id = R.color.TriviaFun_button_color)
                                ),

                                modifier = Modifier
                                    .height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(shape = RoundedCornerShape(4.dp)),


                                ) {
                                // The label text is written inline rather than taken from
                                // resources. Large screens get 28 sp with the default weight
                                // (null); other screens get 18 sp bold.
                                Text(
                                    text = "Start Game",
                                    fontSize = (if (isLargeScreen) 28 else 18).sp,
                                    fontWeight = if (isLargeScreen) null else FontWeight.Bold,
                                    color = Color.White
                                )
                            }

                            // The animation is loaded from the raw resource and read through
                            // property delegation, so each recomposition passes its current value
                            // to LottieAnimation.
                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.avatar_click)
                            )

                            // The 70 dp animation is aligned to the box's top-end corner and
                            // shifted 16 dp right, so its right edge lies 16 dp beyond the box,
                            // which is as wide as the button. In this branch it loops forever.
                            LottieAnimation(
                                composition = composition,

                                modifier = Modifier
                                    .size(70.dp)
                                    .align(alignment = Alignment.TopEnd)
                                    .offset(
                                        x = 16.dp,
                                        y = 0.dp
                                    ),
                                iterations = LottieConstants.IterateForever
                            )
                        }


                    }
                }
            }

            // The portrait branch composes the same picker and button, but inside a nested
            // ConstraintLayout tied to noOfQsnTxt and with card labels taken from string
            // resources.
            if (isPortrait) {


                ConstraintLayout(
                    modifier = Modifier
                        .constrainAs(noOfQsnTxt) {}
                ) {

                    // The column fills the nested layout's width and centres the heading, cards
                    // and button horizontally.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        val gameResumeTxt = stringResource(id = R.string.numberQuestion)

                        // Here the heading size depends only on isLargeScreen: 28 sp on large
                        // screens, 18 sp otherwise.
                        Text(
                            text =
                            gameResumeTxt,
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(horizontal = 8.dp)
                            ,
                            color = Color.DarkGray,
                            fontSize = (if (isLargeScreen) 28 else 18).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )


                        Spacer(modifier = Modifier.height(8.dp))


                        Row(
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .wrapContentHeight()
                        ) {


                            // A card is highlighted whenever its text appears anywhere inside
                            // selectedCard, because selection uses contains. Clicking, however, is
                            // disabled only when selectedCard equals the text exactly. A tap
                            // stores the resource string itself in selectedCard.
                            listOf(
                                stringResource(id = R.string.five_card_value),
                                stringResource(id = R.string.ten_card_value),
                                stringResource(id = R.string.twenty_card_value)
                            ).forEach { value ->

                                val isSelected =
                                    selectedCard.value.contains(value)

                                // Unlike the landscape card, this one also gives the Card itself a
                                // 4 dp rounded shape matching its border.
                                Card(

                                    shape = RoundedCornerShape(4.dp),
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if (isLargeScreen) 60.dp else 40.dp)
                                        .border(
                                            width = if (isLargeScreen) 6.dp
                                            else 3.dp,
                                            color =
                                            if (isSelected)
                                                colorResource(id = R.color.TriviaFun_out_base_color)
                                            else
                                                colorResource(id = R.color.no_of_qsn__border_color),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = selectedCard.value != value,
                                            role = null,
                                            onClick = {
                                                selectedCard.value = value
                                            },
                                        ),
                                    elevation = 4.dp,
                                    backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                    border = null
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .size(if (isLargeScreen) 60.dp else 40.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = value,

                                            style = TextStyle(
                                                fontSize = (
                                                        if (isLargeScreen)
                                                            45
                                                        else
                                                            25
                                                        ).sp
                                            ),

                                            color = Color.Red,
                                            fontWeight = FontWeight.ExtraBold,

                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                        // The gap before the button is 10 dp here, against 12 dp in the landscape
                        // branch.
                        Spacer(
                            modifier = Modifier.height(10.dp)
                        )
                        // The 16 dp horizontal padding leaves room for the animation's 16 dp
                        // offset to the right. Here the animation ends at the box's outer edge
                        // instead of reaching beyond it.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                        ) {
                            // This is the same startGame call as in landscape. This button also
                            // sets a white content color and the 4 dp shape directly.
                            Button(
                                onClick = {
                                    startGame(
                                        onStartTap = onStartTap,
                                        navController = navController,
                                        selectedCard = selectedCard
                                    )
                                },
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor =
                                    colorResource(id = R.color.TriviaFun_button_color),
                                    contentColor = Color.White
                                ),
                                shape = RoundedCornerShape(4.dp),

                                modifier = Modifier
                                    .height(if (isLargeScreen) 85.dp else 50.dp)
                                    .width(if (isLargeScreen) 160.dp else 100.dp)
                                    .clip(shape = RoundedCornerShape(4.dp)),

                                ) {
                                Text(
                                    text = "Start Game",
                                    fontSize = (if (isLargeScreen) 28 else 18).sp,
                                    fontWeight = if(isLargeScreen) null else FontWeight.Bold,
                                    color = Color.White
                                )
                            }

                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.avatar_click)
                            )

                            // No iterations argument is given, so this animation uses
                            // LottieAnimation's default iteration count instead of looping forever
                            // as in the landscape branch.
                            LottieAnimation(
                                composition = composition,

                                modifier = Modifier
                                    .size(70.dp)
                                    .align(alignment = Alignment.TopEnd)
                                    .offset(
                                        x = 16.dp,
                                        y = 0.dp
                                    )
                            )
                        }
                    }
                }
            }
        }

        // Hands the constraints gathered in this pass on to the layout
        val onConstraintsCollected = remember(scope, channel) {
            {
                // While either start or end is still null, both are set to this scope and nothing
                // is sent. Once both hold a value, each later pass sends the scope through the
                // channel instead.
                if (start.value == null || end.value == null) {
                    start.value = scope
                    end.value = scope
                } else {
                    // trySend does not suspend. If the channel cannot take the value, the send
                    // fails, the result is ignored, and that pass's scope is dropped.
                    channel.trySend(scope)
                }
            }
        }
        // SideEffect runs the remembered lambda after every successful composition of this
        // content, so the lambda sees the scope only after all of this pass's constrainAs calls.
        // The lambda is remembered per scope and channel pair, so it is rebuilt only when either
        // of them changes.
        SideEffect(onConstraintsCollected)
    }
}
