/*
 * Draws the quiz start screen and launches a quiz with the question option the player picks. The
 * screen sits in a ConstraintLayout: the title, a blinking prompt and an options card hang from
 * the top, and the start card and credit lines stack up from the bottom. The chosen option's id is
 * kept in saveable state. Tapping a row changes that id, and the Start button passes it into the
 * question-screen route. While composing, the screen also colours the system bars and lets content
 * draw behind them. The back button runs the caller's callback before popping the back stack.
 */
package com.meltalio.quizscore

import Screen.QuizScreenClassifier
import android.app.Activity
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController

@Composable
fun QuizStartScreen(
    navController: NavController,
    onQuizStartBack: OnQuizStartBack,
    screenClassifier: QuizScreenClassifier,
    enabled: Boolean,
    color: Color,
    onStartTap: () -> Unit = {}
) {
    val isLargeScreen = when (screenClassifier){
        is QuizScreenClassifier.FullyOpened ->{
            val windowHeight = screenClassifier.height.dp
            val windowWidth = screenClassifier.width.dp
            val isLargeScreen = windowWidth >= 450.dp && windowHeight >= 600.dp
            isLargeScreen
        }
    }

    // Holds the id of the chosen option, which starts as "5". It is compared against each option's
    // id, so only the option whose id is exactly "5" starts selected; if no option has that id,
    // none is highlighted, but "5" is still what Start sends. rememberSaveable keeps the choice
    // across configuration changes.
    var selectedCard by rememberSaveable { mutableStateOf("5") }

    // Set status and navigation bar colors
    val view = LocalView.current
    // The colours are resolved here because colorResource is composable and cannot be called
    // inside the SideEffect lambda below.
    val navigationBarColor = colorResource(R.color.transparent_color)
    val statusBarColor = colorResource(R.color.start_And_End_Background)
    // Edit mode, as in a layout preview, skips this block, so the Activity cast and window calls
    // only run on a real device.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colours are applied again
        // on each recomposition.
        SideEffect {
            val window = (view.context as Activity).window
            // Turning off decor fitting lets content draw under the system bars; the
            // systemBarsPadding on the outer layout then pushes the visible content back inside
            // them.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = statusBarColor.toArgb()
            window.navigationBarColor = navigationBarColor.toArgb()
        }
    }

    // The outer layout applies the background and bar insets. The inner layout holds every
    // constrained element, so its edges sit inside those insets.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.start_And_End_Background))
        ) {
            val radioOptions = HandlingWithDiffDevices.radioBarOptions
            // Each reference is bound to one element below. The bottom group chains upward: the
            // name is at the parent's bottom, the credit line is 2dp above it, and the start card
            // is 10dp above that.
            val (title, tapToStart, optionsCard, startButton, quizByText, nameText) = createRefs()
            Text(
                text = "QUIZ SCore",
                fontSize = 28.sp,
                fontFamily = opticaFamily,
                fontWeight = FontWeight(510),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, 120.dp)
                    // With margins of zero and a bias of 0, the element sits against the start
                    // edge whenever it is narrower than the parent.
                    linkTo(parent.start, parent.end, 0.dp, 0.dp, bias = 0f)
                },
                style = TextStyle(shadow = Shadow(color = R.color.offwhite_60.composeColor(), offset = Offset(-1f, -1f)))
            )
            val infiniteTransition = rememberInfiniteTransition(label = "")
            // The alpha fades the "TAP TO START" label in and out, giving a blinking effect.
            val contentAlpha by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        // One pass lasts 4000 ms. The alpha climbs from 0 to 1 by 2000 ms with a
                        // fast-out, linear-in curve, then falls back to 0 by 4000 ms. In Reverse
                        // mode the next pass plays the same shape backwards.
                        durationMillis = 4000

                        1f at 2000 with FastOutLinearInEasing
                        0f at 4000
                    },
                    repeatMode = RepeatMode.Reverse,
                ),
                label = ""
            )

            Text(
                text = "TAP TO START",
                fontSize = 20.sp,
                fontFamily = opticaFamily,
                fontWeight = FontWeight(510),
                modifier = Modifier.graphicsLayer(alpha = contentAlpha)
                    .constrainAs(tapToStart){
                        top.linkTo(title.bottom, 20.dp)
                        linkTo(parent.start, parent.end, 0.dp, 0.dp, bias = 0f)
                    }
            )

            Card(
                modifier = Modifier.constrainAs(optionsCard){
                    // With no margin, the options card sits directly under the blinking prompt.
                    top.linkTo(tapToStart.bottom)
                    linkTo(parent.start, parent.end, 0.dp, 0.dp, bias = 0f)
                },
                colors = CardDefaults.cardColors(containerColor = R.color.card_background_color.composeColor()),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(2.dp, R.color.start_And_End_Background.composeColor())
            ) {
                Column(
                    modifier = Modifier.padding(0.dp, 16.dp, 0.dp, 0.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "Choose Question",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        fontSize = 20.sp,
                        fontFamily = opticaFamily,
                        fontWeight = FontWeight(510)
                    )
                    // Each option becomes one selectable row. The first row gets 16dp of top
                    // spacing to clear the heading, and the later rows get 4dp.
                    radioOptions.forEachIndexed { index, text ->
                        val selected = text.id == selectedCard
                        val padding = if (index == 0) {
                            Modifier.padding(0.dp, 16.dp, 0.dp, 0.dp)
                        } else {
                            Modifier.padding(0.dp, 4.dp, 0.dp, 0.dp)
                        }

                        // Modifier order matters here. The outer and horizontal padding act as
                        // margins outside the click area. The selectable region and the rounded
                        // background then cover the 10dp by 8dp inner padding, so the whole
                        // highlighted block responds to taps.
                        Row(
                            modifier = padding.fillMaxWidth()
                                .padding(horizontal = 12.dp)
                                .selectable(
                                    selected = selected,
                                    onClick = { selectedCard = text.id },
                                    role = Role.RadioButton
                                )
                                .background(if (selected) R.color.start_And_End_Background_70.composeColor() else com.meltalio.quizscore.R.color.card_background_color.composeColor(),
                                    shape = if (index == 0) {
                                        // Only index 0 gets rounded top corners, and only index 2
                                        // gets rounded bottom corners. Every other row stays
                                        // square, so the rows read as one rounded block when there
                                        // are three of them.
                                        RoundedCornerShape(6.dp, 6.dp, 0.dp, 0.dp)
                                    } else if (index == 2){
                                        RoundedCornerShape(0.dp, 0.dp, 6.dp, 6.dp)
                                    } else {
                                        RoundedCornerShape(0.dp)
                                    })
                                .padding(10.dp, 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column {
                                Row(){
                                    // Setting onClick to null hands input to the row's selectable
                                    // modifier. The row and button then act as one radio target,
                                    // and the button only mirrors the selected state.
                                    RadioButton(
                                        selected = selected, colors = RadioButtonDefaults.colors(
                                            selectedColor = R.color.start_And_End_Background_Faded.composeColor(),
                                            unselectedColor = R.color.start_And_End_Background.composeColor()
                                        ),
                                        onClick = null
                                    )
                                    Text(
                                        text = text.title,
                                        modifier = Modifier,
                                        fontSize = 18.sp,
                                        fontFamily = opticaFamily,
                                        fontWeight = FontWeight(510),
                                        color = if (selected) Color.White else Color.Black,
                                    )
                                }
                                // The 30dp start padding moves the description to the right so it
                                // sits under the option title rather than under the radio button.
                                Row (
                                    modifier = Modifier.wrapContentSize().padding(30.dp, 0.dp, 12.dp,0.dp, )
                                ){
                                    Text(
                                        text = text.description,
                                        fontSize = 14.sp,
                                        fontFamily = opticaFamily,
                                        fontWeight = FontWeight(510),
                                        color = if (selected) Color.White else Color.Black
                                    )
                                }
                            }
                        }
                    }
                    Box(
                        modifier = Modifier.padding(8.dp, 8.dp, 8.dp, 8.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ){
                        // The order of these calls matters: the caller's QuizStartBack callback
                        // runs first, and only then does popBackStack leave this screen.
                        Button(
                            modifier = Modifier,
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = R.color.start_And_End_Background.composeColor(),
                                contentColor = R.color.white.composeColor(),
                            ),
                            onClick = {
                                onQuizStartBack.QuizStartBack()
                                navController.popBackStack()
                            },
                        ) {
                            Text(
                                "Back to Main Menu",
                                fontFamily = opticaFamily,
                                fontWeight = FontWeight(510),
                                fontSize = 18.sp)
                        }
                    }
                }
            }

            Card(
                modifier = Modifier.constrainAs(startButton){
                    bottom.linkTo(quizByText.top, 10.dp)
                    linkTo(parent.start, parent.end, 0.dp, 0.dp, bias = 0f)
                },
                colors = CardDefaults.cardColors(containerColor = R.color.card_background_color.composeColor()),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(2.dp, R.color.start_And_End_Background.composeColor())
            ) {
                // The route is built from the current selectedCard value when the button is
                // tapped, so it always uses the most recent choice. onStartTap runs after navigate
                // has been called.
                Button(
                    modifier = Modifier.padding(20.dp, 12.dp, 20.dp, 16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = R.color.start_And_End_Background.composeColor(),
                        contentColor = R.color.white.composeColor(),
                    ),
                    onClick = {
                        navController.navigate(Util.QuizScreens.QuestionScreen.createRoute(selectedCard))
                        onStartTap()
                    },
                ) {
                    Text("Start",
                        fontFamily = opticaFamily,
                        fontWeight = FontWeight(510),
                        fontSize = 20.sp)
                }
            }

            // The credit line fills the width and centres its text, so the start bias of 0 on its
            // constraint has no visible effect.
            Text(
                text = "QuiZ bY",
                fontSize = 18.sp,
                fontFamily = opticaFamily,
                fontWeight = FontWeight(510),
                textAlign = TextAlign.Center,
                modifier = Modifier.
                fillMaxWidth()
                    .constrainAs(quizByText) {
                        bottom.linkTo(nameText.top, 2.dp)
                        linkTo(parent.start, parent.end, 0.dp, 0.dp, bias = 0f)
                    }
            )
            // The 24dp bottom padding lifts the name above the parent's bottom. The credit line
            // and start card are chained above the name, so they move up along with it.
            Text(
                text = "Jordan Ellis",
                fontSize = 18.sp,
                fontFamily = opticaFamily,
                fontWeight = FontWeight(510),
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 24.dp)
                    .constrainAs(nameText) {
                        bottom.linkTo(parent.bottom, 0.dp)
                        linkTo(parent.start, parent.end, 0.dp, 0.dp, bias = 0f)
                    }
            )
        }

    }
}
