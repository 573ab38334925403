/*
 * Lays out the start screen inside the caller's ConstraintLayoutScope: a back arrow in the
 * top-left corner, a nested layout holding the quiz header content, a question-count selector that
 * appears only in some cases, and a start button area. Two guidelines, at 70% of the width and 80%
 * of the height, place the two nested layouts, and the orientation decides which guideline each
 * one attaches to. The header layout writes its measured pixel size into layoutWidth and
 * layoutHeight, and those same states are passed into ConstraintLayoutContent. The selector stores
 * the chosen count string in the shared selectedCard state, while the start button only calls
 * onStartTap.
 */
package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster
import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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

/**
 * Content of the start screen's ConstraintLayout: back arrow, quiz header area,
 * question-count selector and the start button area.
 */
@Composable
internal fun ConstraintLayoutScope.TriviaFunStartScreenConstraintLayout5(
    isLargeScreen: Boolean,
    onQuizStartBack: OnTriviaFunStartBack,
    isPortrait: Boolean,
    mSize: Boolean,
    layoutWidth: MutableState<Int>,
    layoutHeight: MutableState<Int>,
    imageBitmap: Bitmap,
    quizMaster: TriviaFunQuizMaster,
    isLandscape: Boolean,
    isFoldable: State<Boolean>,
    selectedCard: MutableState<String>,
    screenWidthDp: Int,
    onStartTap: () -> Unit,
    navController: NavController
) {
    // The references are used as follows: text for the back arrow image, image for the header
    // layout and card for the start button layout.
    val (text, image, card) = createRefs()
    // This vertical guideline sits at 70% of the parent width. The header's start links to it in
    // landscape, and the button area's start links to it in portrait.
    val startGuidelineL = createGuidelineFromStart(0.7f)
    // This horizontal guideline sits at 80% of the parent height. The header's top links to it in
    // portrait, and the button area's top links to it in landscape.
    val topGuidelineh = createGuidelineFromTop(0.8f)
    // Only ConstraintLayoutContent receives this font; the texts in this function use the default
    // font.
    val customFont = FontFamily(Font(R.font.va_grounded_bt))
    // Because padding comes after size, it sits inside the fixed box. On a small screen the 40 dp
    // box minus 10 dp start and top padding leaves a 30 by 30 dp area for the image and the click
    // target. With a null indication, a tap shows no ripple.
    Image(
        painter = painterResource(id = R.drawable.backarrow),
        contentDescription = null,
        modifier = Modifier.
        size(if (isLargeScreen) 70.dp else 40.dp)
            .constrainAs(text) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
            .padding(
                start = if (isLargeScreen) 20.dp else 10.dp,
                top = if (isLargeScreen) 20.dp else 10.dp,
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onQuizStartBack.onBack() },
            ), contentScale = ContentScale.Crop
    )
    ConstraintLayout(modifier =
    Modifier.constrainAs(image) {
        // Each orientation constrains only one axis of the header. Portrait sets only the top, and
        // landscape sets only the start.
        if (isPortrait) {
            top.linkTo(topGuidelineh)


        } else {
            start.linkTo(startGuidelineL)
        }
    }
        .onGloballyPositioned {
            // These values are pixels, not dp. They are rewritten after every layout pass, and
            // because they are MutableState, anything that reads them recomposes when the size
            // changes.
            layoutWidth.value = it.size.width
            layoutHeight.value = it.size.height
        },
        content = {
            ConstraintLayoutContent(imageBitmap = imageBitmap, quizMaster = quizMaster,
                isLargeScreen = isLargeScreen, customFont = customFont,
                isLandscape = isLandscape, isPortrait = isPortrait, layoutWidth = layoutWidth,
                layoutHeight = layoutHeight, isFoldable = isFoldable)

        })
    // The selector is shown only when mSize and isPortrait are both true. It hangs 1 dp below the
    // start button layout, not below the header.
    if (mSize && isPortrait) {
        // This reference is created only inside the condition, so the selector takes no part in
        // layout when it is hidden.
        val text4ref = createRef()

        // Small screens get the taller box here, 90 dp against 70 dp for large screens, so the 40
        // dp cards and the two-line-capable label fit.
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .height(
                    if (isLargeScreen) {
                        70.dp // Height for large screens
                    } else {
                        90.dp // Height for small screens
                    }
                )
                .constrainAs(text4ref) {
                    top.linkTo(card.bottom, margin = 1.dp)

                }

        ) {
            Row(modifier = Modifier.fillMaxSize(),

                verticalAlignment = Alignment.CenterVertically) {

                // The label takes 60% of the row width left after the 8 dp spacer, and the card
                // row takes the other 40%.
                Text(text = stringResource(R.string.numberQuestion),

                    modifier = Modifier
                        .weight(0.6f)
                        .padding(start = 8.dp),
                    color = Color.DarkGray,
                    fontSize = if (isLargeScreen) 28.sp else 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(8.dp))

                // These strings are compared directly with selectedCard.value. For example, if
                // selectedCard holds "10", the middle card gets the TriviaFun_out_base_color
                // border and its click is disabled. A value outside this list highlights no card.
                val cardValues = listOf("5", "10", "20")
                Row(modifier = Modifier.weight(0.4f), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {

                    // Clicking only ever sets a value and is disabled on the current choice. Once
                    // a card has been picked, a selection always stays in place and cannot be
                    // cleared from here.
                    cardValues.forEach { value ->
                        Card(
                            modifier = Modifier
                                .size(if (isLargeScreen) 60.dp else 40.dp)
                                .border(
                                    width = if (isLargeScreen) 6.dp else 3.dp,
                                    color = if (selectedCard.value == value) colorResource(id = R.color.TriviaFun_out_base_color) else colorResource(
                                        id = R.color.no_of_qsn__border_color
                                    ),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { selectedCard.value = value },
                                    enabled = selectedCard.value != value,
                                ),
                            backgroundColor = colorResource(id = R.color.no_of_qsn_background_color),
                            elevation = 4.dp
                        ) {
                            // Large screens use 28 sp so the number fills the 60 dp card; small
                            // screens use 17 sp to fit the 40 dp card.
                            Text(
                                text = value,
                                fontSize = if (isLargeScreen) {
                                    28.sp
                                } else {
                                    17.sp
                                },
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }



            }



        }


    }
    // This nested layout holds the start button. Its placement mirrors the header's: portrait pins
    // its start to the 70% guideline, and landscape pins its top to the 80% guideline.
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(card) {
                if (isPortrait) {
                    start.linkTo(startGuidelineL)
                    // wrapContent height lets the layout grow to the 80 dp button row, which the
                    // selector then attaches beneath.
                    height = Dimension.wrapContent
                } else {

                    top.linkTo(topGuidelineh)
                }
            },
        content = {
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = if (isLargeScreen) 30.dp else 10.dp,


                        ).fillMaxWidth()
                    .border(
                        border = BorderStroke(
                            width = 2.dp,
                            color = colorResource(id = R.color.grid_line_color)
                        ),
                        shape = RoundedCornerShape(
                            size = 4.dp,

                            )
                    )
                    .background(
                        colorResource(id = R.color.grid_line_color),
                        shape = RoundedCornerShape(
                            size = 4.dp,

                            )
                    )

            ) {
                // The box uses the same colour for its border and its background, so the 2 dp
                // border blends into the fill.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {

                    // The fixed 80 dp height minus 10 dp of top and bottom padding leaves the
                    // button 60 dp tall.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.Transparent
                            )
                            .height(80.dp)
                            .padding(
                                top = 10.dp, bottom = 10.dp
                            ),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The button is 10 dp narrower on each side than the box, which is already
                        // inset 30 dp or 10 dp from the layout edges. The click passes no
                        // arguments, so the chosen question count lives only in selectedCard.
                        Button(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 10.dp),
                            onClick = {
                                onStartTap()
                            },

                            shape = RoundedCornerShape(4.dp),

                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(
                                    id = R.color.button_color
                                ),
                                contentColor = colorResource(id = R.color.button_text_color),

                                ),

                            elevation = ButtonDefaults.elevation(defaultElevation = 8.dp),
                        ) {
                            // The label keeps a fixed 20 sp on all screen sizes, unlike the
                            // selector texts, which change size with isLargeScreen.
                            Text(
                                text = stringResource(R.string.gameStart),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }


                    }
                }


            }
        })
}
