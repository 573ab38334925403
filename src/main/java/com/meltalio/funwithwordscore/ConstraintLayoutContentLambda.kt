/*
 * Renders the start screen of the word game inside a caller-supplied ConstraintLayout scope. The
 * screen has a back arrow, a title card, an optional picker for the number of questions, and a
 * Start button. The class captures every input as a constructor field, so each invoke() call
 * rebuilds the same layout from current state. Each run rebuilds the scope's references and
 * guidelines, then places children against two 70% guidelines. Portrait, landscape, mSize and
 * screen-size flags choose which branch is drawn. selectedCard is shared state: it is written by
 * card taps and cleared on Start. After each composition, a SideEffect either sets the start flag
 * or signals the channel.
 */
package com.meltalio.funwithwordscore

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
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Holds a content lambda for a ConstraintLayout as a callable object. The tracker, composition
 * source, scope, channel and start/end flags are shared with whoever builds this object. That code
 * reads or writes them around each call to invoke().
 */
class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val onFunWithWordsImageStartBack: OnFunWithWordsImageStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {

    /**
     * Must be called from composition, because it uses painterResource, stringResource, remember
     * and SideEffect. Each call starts by touching the tracker and the composition source. It then
     * resets the scope before creating references, so a recomposition does not reuse constraints
     * from the previous pass.
     */
    @Composable
    operator fun invoke() {
        // Writes the shared tracker on every run so that any code observing contentTracker sees
        // that this content lambda ran again.
        contentTracker.value = Unit

        // Changes the source only from Unknown to Content, so a source that is already recorded is
        // never overwritten by later passes.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears what the scope recorded on the previous pass. Without this, the createRefs and
        // guideline calls below would add to old state instead of starting fresh.
        scope.reset()

        with(scope) {
            // Create layout references
            val (fw_w_Back, fw_w_const_layout, fw_const_layout1, qsn_Layout) = scope.createRefs()
            // Vertical line at 70% of the layout width from the start edge. For example, on a
            // 400dp-wide layout it sits 280dp from the start.
            val fw_W_Guideline_Ref = scope.createGuidelineFromStart(0.7f)

            val fw_W_Guideline_Ref_Vertical = scope.createGuidelineFromTop(0.7f)
            // The custom font is used only for the title text below.
            val textFont = FontFamily(Font(R.font.va_grounded_bt))
            val logoRes = painterResource(R.drawable.backarrow)

            // Padding comes after size in the chain, so it eats into the fixed box rather than
            // enlarging it. With 40dp and 10dp start and top padding, the arrow draws in a 30x30dp
            // area.
            Image(
                painter = logoRes,
                contentDescription = null,
                modifier = Modifier
                    .size(if (isLargeScreen) 70.dp else 40.dp)
                    .constrainAs(fw_w_Back) { }
                    .padding(start = if (isLargeScreen) 20.dp else 10.dp, top = if (isLargeScreen) 20.dp else 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The back action has no ripple, because indication is null. The tap is
                        // passed straight to the supplied callback.
                        onFunWithWordsImageStartBack.back()
                    },
                contentScale = ContentScale.Crop

            )
            // Links the title card to the guidelines only in portrait. In landscape its constraint
            // block is empty, so no link is made.
            Box(
                modifier = Modifier.constrainAs(fw_w_const_layout) {
                    if (isPortrait) {
                        top.linkTo(fw_W_Guideline_Ref_Vertical)
                        start.linkTo(fw_W_Guideline_Ref)
                    }
                },

                contentAlignment = Alignment.Center
            ) {
                // The start-page picture fills the Box, and the title text is centred on top of
                // it.
                val startPageImage = painterResource(R.drawable.startpage)

                // Display the image within the Box
                Image(
                    painter = startPageImage,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                // Both title lines use the same size rule, and the foldable check wins first. A
                // device that is both foldable and large gets 60sp, a large non-foldable gets
                // 90sp, and anything else gets 42sp.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isFoldable.value) 60.sp else if (isLargeScreen) 90.sp else 42.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            // Inserts the first title word. The line break appended below puts the
                            // second word on its own line.
                            append(stringResource(id = R.string.FunWith))
                        }
                        append("\n")
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isFoldable.value) 60.sp else if (isLargeScreen) 90.sp else 42.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(id = R.string.Words))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = textFont,
                    textAlign = TextAlign.Center
                )
            }
            // The question-count picker is drawn only when mSize is true. When mSize is false,
            // only the standalone Start button further down is shown.
            if (mSize) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isPortrait) 15.dp else 5.dp)
                        .then(
                            if (isPortrait)
                                Modifier.height(if (isLargeScreen) 70.dp else 90.dp)
                            else
                                Modifier.fillMaxHeight()
                        )
                        .constrainAs(fw_const_layout1) {
                            // Both branches link the same way: the top hangs below qsn_Layout's
                            // bottom edge and the start sits on the 70% guideline, whatever the
                            // orientation.
                            if (isPortrait) {
                                top.linkTo(qsn_Layout.bottom)
                                start.linkTo(fw_W_Guideline_Ref)
                            } else {
                                top.linkTo(qsn_Layout.bottom)
                                start.linkTo(fw_W_Guideline_Ref)
                            }
                        }, contentAlignment = Alignment.TopStart
                ) {
                    // Content inside Box
                    if (isPortrait) {
                        // Row layout in portrait
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Question label takes 60% of the row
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

                            // The fixed 8dp gap is taken out of the row first, and the remaining
                            // width is then split 60/40 by the weights on either side.
                            Spacer(modifier = Modifier.width(8.dp))

                            // Row for 3 cards (40% of the row)
                            Row(
                                modifier = Modifier.weight(0.4f),
                                horizontalArrangement = Arrangement.SpaceEvenly,  // Ensures even spacing between cards
                                verticalAlignment = Alignment.Top
                            ) {
                                // The card labels are strings, and selectedCard holds the label of
                                // the chosen card. The empty string therefore means no card is
                                // highlighted.
                                listOf("5", "10", "20").forEach { noOfQsn ->
                                    val borderColor =
                                        if (selectedCard.value == noOfQsn) colorResource(R.color.Fun_With_Words_base_color) else colorResource(
                                            R.color.no_of_qsn__border_color
                                        ) // Highlight selected card

                                    // Card with a border and clickable
                                    Card(
                                        modifier = Modifier
                                            .size(if (isLargeScreen) 60.dp else 40.dp)
                                            .border(
                                                width = if (isLargeScreen) 6.dp else 3.dp,
                                                color = borderColor,
                                                shape = RoundedCornerShape(4.dp)
                                            ) // Add border
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = selectedCard.value != noOfQsn // Disable if already selected
                                            ) {
                                                // Tapping writes the label into shared state, and
                                                // that recomposes every card's border colour. The
                                                // tap is disabled on the card that is already
                                                // selected, so selecting it again does nothing.
                                                selectedCard.value =
                                                    noOfQsn // Set this card as selected
                                            },
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp,
                                        content = { Text(noOfQsn) }
                                    )
                                }
                            }
                        }
                    } else {
                        // The landscape picker stacks the label, the cards, and the Start button
                        // with its animation in one column. In this branch, that column is where
                        // the Start button appears.
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Font size is checked in order: a landscape screen wider than 700dp
                            // gets 22sp even on a large screen; otherwise a large screen gets 28sp
                            // and anything else 18sp. For example, landscape at 800dp gives 22sp,
                            // and landscape at 640dp on a large screen gives 28sp.
                            Text(
                                text = stringResource(id = R.string.numberQuestion),
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(8.dp),
                                color = Color.DarkGray,
                                fontSize = if (isLandscape && screenWidthDp > 700) 22.sp else if (isLargeScreen) 28.sp else 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )

                            // Separates the label from the row of count cards.
                            Spacer(modifier = Modifier.height(10.dp))

                            Row(
                                modifier = Modifier.wrapContentHeight(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                listOf("5", "10", "20").forEach { noOfQsn ->
                                    val borderColor =
                                        if (selectedCard.value == noOfQsn) colorResource(R.color.Fun_With_Words_base_color) else colorResource(
                                            R.color.no_of_qsn__border_color
                                        )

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
                                                enabled = selectedCard.value != noOfQsn
                                            ) {
                                                selectedCard.value = noOfQsn
                                            },
                                        backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                                        elevation = 4.dp,
                                        content = { Text(noOfQsn) }
                                    )
                                }
                            }

                            // Push the Start button and animation slightly below the "Number of Question" row
                            Spacer(modifier = Modifier.height(12.dp)) // Spacer to push the next elements down

                            // The Box lets the animation overlap the button by aligning both
                            // inside the same centred container.
                            Box(contentAlignment = Alignment.Center) {
                                // The order of steps is: onStartTap runs while selectedCard still
                                // holds the chosen count, then navigation to the start destination
                                // is requested, and only then is the selection cleared. Clearing
                                // it means no card stays highlighted when this screen is composed
                                // again.
                                Button(
                                    onClick = { onStartTap.invoke()
                                        navController.navigate(R.id.start)
                                        selectedCard.value=""
                                    },
                                    modifier = Modifier
                                        .height(if (isLargeScreen) 85.dp else 50.dp)
                                        .width(if (isLargeScreen) 160.dp else 100.dp)
                                        .clip(RoundedCornerShape(4.dp)),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
                                    )
                                ) {
                                    Text(stringResource(id = R.string.start))
                                }

                                // Looping Lottie animation at the button's top end
                                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(
                                    R.raw.avatar_click
                                ))

                                // The composition value is null until the raw resource is parsed.
                                // It is pinned to the button's top end and shifted 16dp outward,
                                // so it overhangs the corner and loops forever.
                                LottieAnimation(
                                    composition = composition.value,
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
            // In portrait, the Start button is always shown, with or without the picker. With
            // mSize, the picker box sits below it through the qsn_Layout link above.
            if (isPortrait) {
                // The nested ConstraintLayout acts as the qsn_Layout anchor. Only its top is
                // linked, to the horizontal guideline, so the picker can hang from its bottom
                // edge.
                ConstraintLayout(
                    modifier = Modifier.constrainAs(qsn_Layout) {
                        // Starts the Start button 70% down the layout, level with the top of the
                        // title card in portrait.
                        top.linkTo(fw_W_Guideline_Ref_Vertical)
                    }
                ) {
                    // Same action sequence as the landscape button: the callback, then navigation,
                    // then clearing the selected count.
                    Button(
                        onClick = { onStartTap.invoke()
                            navController.navigate(R.id.start)
                            selectedCard.value=""
                        },
                        modifier = Modifier
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
                        )
                    ) {
                        Text(stringResource(id = R.string.start))
                    }
                }
            }else if (!mSize) // If mSize is false, show the Start button
            {
                // Reached only in landscape when mSize is false. Here the button is anchored by
                // its start edge alone, with no vertical link.
                ConstraintLayout(
                    modifier = Modifier.constrainAs(qsn_Layout) {
                        // Puts the button's start edge on the 70% width guideline.
                        start.linkTo(fw_W_Guideline_Ref)
                    }
                ) {
                    Button(
                        onClick = { onStartTap.invoke()
                            navController.navigate(R.id.start)
                            selectedCard.value=""
                        },
                        modifier = Modifier
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
                        )
                    ) {
                        Text(stringResource(id = R.string.start))
                    }
                }
            }
        }

        // Publish the rebuilt constraints: the first pass seeds the start state, later passes go through the channel
        SideEffect {
            // After each successful composition, this step only sets start to true until both
            // start and end are true. From then on, every pass sends a signal instead. For
            // example, on the first pass both are false, so start becomes true. While end stays
            // false, later passes just repeat that, and once end is true each pass sends one Unit.
            if (!start.value || !end.value) {
                // Sets start to true even if it already is, whenever end is still false.
                start.value = true
            } else {
                // trySend never suspends inside this non-suspending block. If the channel cannot
                // accept the element, the call fails and this pass's signal is dropped.
                channel.trySend(Unit)
            }
        }
    }
}
