/*
 * Draws a start screen where the player picks how many questions to play and then presses start,
 * inside a ConstraintLayout whose visible branch depends on the orientation flags. In the
 * landscape branch, three cards write the chosen count into the shared selectedCard state, and the
 * start button passes that same state, along with onStartTap and navController, to
 * triviaFunStartScreenStartClick. Click handlers are built by helper functions and cached with
 * remember, so they are rebuilt only when their keys change. The portrait branch places button
 * content inside a nested ConstraintLayout. Each branch is positioned by a constraint block passed
 * to constrainAs.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * selectedCard is read for each card's border color and enabled state and is also handed to both
 * click helpers, so the string it holds decides which card shows as chosen; a value other than
 * "5", "10" or "20" leaves every card unhighlighted and clickable.
 */
@Suppress("PrivatePropertyName", "SpellCheckingInspection", "FunctionName")
@Composable
fun TriviaFunStartScreenConstraintLayout10(
    modifier: Modifier,
    mSize: Boolean,
    isPortrait: Boolean,
    isLandscape: Boolean,
    screenWidthDp: Int,
    isLargeScreen: Boolean,
    selectedCard: MutableState<String>,
    onStartTap: () -> Unit,
    navController: NavController,
) {
    // The caller's modifier sizes this outer layout, and the children are placed through the refs
    // created below, each bound once by constrainAs.
    ConstraintLayout(modifier = modifier) {
        // content is bound to the landscape box and instructions to the portrait layout.
        val (content, instructions) = createRefs()
        val (backgroundImage, middleContainer) = createRefs()

        //Landscape
        if (mSize && !isPortrait) {
            // Draws only when mSize is true and the screen is not portrait. Because the portrait
            // branch needs isPortrait to be true, at most one branch draws, and in landscape with
            // mSize false neither draws.
            Box(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .constrainAs(content, triviaFunStartScreenLargeConstraints),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The first matching case wins. A landscape screen 800 dp wide gets 22 even
                    // when isLargeScreen is true, while a large screen that is not in landscape,
                    // or is at most 700 dp wide, gets 28.
                    val TriviaFun_logo: Int = if (isLandscape && screenWidthDp > 700) {
                        22 // Landscape and wide
                    } else if (isLargeScreen) {
                        28 // Large screen
                    } else {
                        18 // Default
                    }

                    Text(
                        text = stringResource(R.string.numberQuestion),
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(all = 8.dp),
                        color = Color.DarkGray,
                        fontSize = TriviaFun_logo.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The row takes its width from the cards, so the visible gaps come from each
                    // card's 5 dp horizontal padding rather than from SpaceEvenly.
                    Row(
                        modifier = Modifier.wrapContentHeight(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The options are strings so they can be compared with selectedCard.value
                        // and stored in it without conversion.
                        val questionOptions = listOf("5", "10", "20")

                        // A card whose option matches selectedCard gets the highlight border and
                        // is disabled, so tapping the current choice does nothing. Setting
                        // indication to null removes the press ripple.
                        questionOptions.forEach { noOfQuestions ->
                            Card(
                                modifier = Modifier
                                    .padding(horizontal = 5.dp)
                                    .size(if (isLargeScreen) 60.dp else 40.dp)
                                    .border(
                                        width = if (isLargeScreen) 6.dp else 3.dp, // thicker for tablets
                                        color = colorResource(
                                            if (selectedCard.value == noOfQuestions) R.color.TriviaFun_out_base_color
                                            else R.color.no_of_qsn__border_color
                                        ),
                                        shape = RoundedCornerShape(4.dp)

                                    )
                                    .clickable(
                                        indication = null,
                                        interactionSource = remember { MutableInteractionSource() },
                                        enabled = selectedCard.value != noOfQuestions,
                                        onClick = remember(selectedCard, noOfQuestions) {
                                            // The helper's return value becomes the onClick
                                            // handler, so it must return a () -> Unit. remember
                                            // keeps it for each card until selectedCard or the
                                            // option changes.
                                            triviaFunStartScreenCardSelect(
                                                noOfQuestions,
                                                selectedCard
                                            )
                                        }
                                    ),
                                backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                                elevation = 4.dp,
                            ) {
                                TriviaFunStartScreenCardContent(
                                    isLargeScreen = isLargeScreen,
                                    noOfQuestions = noOfQuestions
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The Box stacks its children, which lets the animation overlap the button.
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.Center
                    ) {
                        val colors = ButtonDefaults.buttonColors(
                            backgroundColor =
                            colorResource(id = R.color.TriviaFun_button_color)
                        )
                        // The click lambda comes from triviaFunStartScreenStartClick and is kept
                        // until onStartTap, navController or the selectedCard holder changes. The
                        // key is the holder and not its value, so picking a new count does not
                        // rebuild the handler, and any count it uses has to be read from the state
                        // at click time.
                        Button(
                            onClick = remember(onStartTap, navController, selectedCard) {
                                triviaFunStartScreenStartClick(
                                    onStartTap,
                                    navController,
                                    selectedCard
                                )
                            },
                            modifier = Modifier
                                .height(if (isLargeScreen) 85.dp else 50.dp)
                                .width(if (isLargeScreen) 160.dp else 100.dp)
                                .clip(RoundedCornerShape(4.dp)),
                            colors = colors
                        ) {
                            TriviaFunStartScreenButtonContent(isLargeScreen)

                        }

                        // rememberLottieComposition loads the raw resource asynchronously, so
                        // composition starts out null and nothing is drawn until loading finishes.
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.avatar_click)
                        )

                        // The animation loops forever in a 70 dp square anchored to the box's top
                        // end. The box is as wide as the button (100 dp, or 160 dp on large
                        // screens), and offset does not change layout size, so the animation
                        // reaches 16 dp past the box's right edge.
                        LottieAnimation(
                            composition = composition,
                            iterations = LottieConstants.IterateForever,
                            modifier = Modifier
                                .size(70.dp)
                                .align(Alignment.TopEnd) // Align to top end of the box
                                .offset(x = 16.dp) // Nudge it right
                        )


                    }
                }
            }
        }
        //Portrait
        if(isPortrait) {
            // The portrait content sits in a nested ConstraintLayout bound to the instructions ref
            // through triviaFunStartScreenPortraitConstraints.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(instructions, triviaFunStartScreenPortraitConstraints)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.Center
                        ){

                        }
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // IntrinsicSize.Min sets the row height to the smallest height its content
                    // needs, and CenterVertically centers the content within that height.
                    Row(
                        modifier = Modifier
                            .height(IntrinsicSize.Min) // This enables height sync
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                            // Uses the same 40 or 60 dp square and 5 dp padding as the landscape
                            // cards, clipped to 4 dp corners, and shows the start button's
                            // content.
                            Box(
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .size(if (isLargeScreen) 60.dp else 40.dp)

                                    .clip(RoundedCornerShape(4.dp))
                                ,
                                contentAlignment = Alignment.Center

                            ) {
                                TriviaFunStartScreenButtonContent(isLargeScreen)
                            }
                        }
                    // Leaves 25 dp below the row at the end of the column.
                    Spacer(modifier = Modifier.height(25.dp))


                    }
                }
           }

        }
    }
