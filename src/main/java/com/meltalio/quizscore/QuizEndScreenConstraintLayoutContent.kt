/*
 * Builds the quiz end screen inside a ConstraintLayoutScope that the caller supplies, so invoke
 * only works while that scope's layout is composing. It places three pieces against two shared
 * guidelines: a score card in its own nested ConstraintLayout, a block of answer buttons, and a
 * dialog that slides in and out. Orientation decides the button arrangement: two rows in portrait,
 * one centred column in landscape. The card reports its measured size back through the
 * dimensionsAvailable, cardWidth and cardHeight states that the caller owns. Every click handler
 * is built by a helper from onUserSelect and smartCoins.
 */
package com.meltalio.quizscore

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

/**
 * Content of the quiz end screen's constraint layout: the score card, the answer buttons
 * and the sliding coins dialog.
 */
class QuizEndScreenConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val isLargeScreen: Boolean,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isPortrait: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val notVisibleDialog: Boolean,
    private val smartCoins: Int,
    private val cardWidth: MutableState<Dp>,
    private val cardHeight: MutableState<Dp>,
    private val isFoldable: State<Boolean>,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val hasQuiz: Boolean,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long

    ) {
    /**
     * Uses the scope with with(scope) so that createRefs, the guideline builders and constrainAs
     * resolve against the layout that owns this content. The result is composed entirely from
     * constructor values plus the two State fields isFoldable and showDialog. Reading those two
     * values here makes this composable recompose when either state changes.
     */
    @Composable
    fun invoke() {
        with(scope) {
            // Each destructured reference is a distinct constraint handle. The first goes to the
            // score card box, the second to the button column and the third to the dialog,
            // matching the three constrainAs calls below.
            val (button, iconButton, quizDialog) = createRefs()
            // The vertical guideline sits at 55% of the layout width and the horizontal one at 65%
            // of its height. Both are passed to portraitConstraints and to
            // buttonColumnConstraints, so the card and the button column split the screen along
            // the same lines.
            val anchor25PercentEnd = createGuidelineFromStart(.55f)
            val anchor25PercentBot = createGuidelineFromTop(0.65f)

            // Keyed only on onUserSelect, so the smartCoins captured here keeps its first value
            // until onUserSelect changes. The remembered onClicks below are keyed on smartCoins too.
            val onQuizAnswer: () -> Unit = remember(onUserSelect) {
                // userSelectEffect returns a no-argument callback. Only that returned callback is
                // kept, not the helper call itself.
                userSelectEffect(onUserSelect, smartCoins)
            }

            // A Unit key starts this effect once, when the content first enters composition, and
            // never restarts it on recomposition. The coroutine keeps the onQuizAnswer it captured
            // at that moment, even if a later onUserSelect change produces a new remembered
            // callback. Leaving and re-entering composition runs it again.
            LaunchedEffect(key1 = Unit) {
                onQuizAnswer()
            }

            // fillMaxWidth comes before the system-bar padding, so the card spans the full width
            // and the insets are then taken out of that width. Which constraints apply is decided
            // inside portraitConstraints from isPortrait.
            val buttonModifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(insets = WindowInsets.systemBars)
                .constrainAs(button) {
                    portraitConstraints(
                        isPortrait,
                        anchor25PercentBot,
                        anchor25PercentEnd
                    )
                }
            // Because this callback is appended after the insets padding, the coordinates it
            // receives describe the area inside the system-bar padding. It fires after each layout
            // pass in which those coordinates change, and each time it hands them to
            // cardSizeCallback together with the three shared states.
            val buttonModifierWithMeasurement = buttonModifier.onGloballyPositioned {
                cardSizeCallback(dimensionsAvailable, cardWidth, cardHeight, it)
            }
            // A nested ConstraintLayout gives quizScoreCard a constraint scope of its own,
            // separate from the outer one whose references are created above.
            ConstraintLayout(
                modifier = buttonModifierWithMeasurement
            ) {
                quizScoreCard(
                    isPortrait = isPortrait,
                    isLargeScreen = isLargeScreen,
                    isFoldable = isFoldable.value,
                    textDisplay = textDisplay,
                    totalCorrect = totalCorrect,
                    totalQuestion = totalQuestion,
                    smartCoins = smartCoins
                )
            }
            // The column shares the outer guidelines through buttonColumnConstraints. Its
            // horizontal padding is 8dp on large screens and 4dp otherwise, and it is applied
            // before fillMaxSize and the insets padding.
            Column(
                modifier = Modifier
                    .constrainAs(iconButton) {
                        buttonColumnConstraints(
                            isPortrait,
                            anchor25PercentBot,
                            anchor25PercentEnd
                        )
                    }
                    .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                    .fillMaxSize()
                    .windowInsetsPadding(insets = WindowInsets.systemBars)
            ) {
                // Portrait uses two horizontal rows of buttons. Landscape uses a single centred
                // column holding a different set of click helpers and labels.
                if (isPortrait) {
                    // Every button in this row has weight 1f, so the buttons split the row width
                    // equally. With hasQuiz true there are three buttons, each getting a third of
                    // the width. With hasQuiz false the middle button is absent and the remaining
                    // two each get half.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,

                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The height checks are ordered, so foldable wins over large screen. A
                        // foldable that is also a large screen gets 60dp, not 90dp, and any other
                        // device gets 50dp. Padding comes before clip, so the 4dp rounded corners
                        // are cut on the area inside the padding.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                // The remembered lambda is rebuilt only when onUserSelect or
                                // smartCoins changes. Each button passes the same two values to
                                // its own selectAnswerClick helper.
                                selectAnswerClick(onUserSelect, smartCoins)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(if (isFoldable.value) 60.dp else if (isLargeScreen) 90.dp else 50.dp)
                                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            // The label composable picks its styling from isLargeScreen alone,
                            // with no score or coin input.
                            quizButtonLabelOne(isLargeScreen = isLargeScreen)
                        }

                        // When hasQuiz is false this button is not composed at all, rather than
                        // hidden, so it takes no space and no click handler is remembered for it.
                        if (hasQuiz) {
                            Button(
                                onClick = remember(onUserSelect, smartCoins) {
                                    selectAnswerClickTwo(onUserSelect, smartCoins)
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(if (isFoldable.value) 60.dp else if (isLargeScreen) 90.dp else 50.dp)
                                    .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                                    .clip(shape = RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(id = R.color.Quiz_button_color)
                                )

                            ) {
                                quizButtonLabelTwo(isLargeScreen = isLargeScreen)
                            }
                        }
                        // The third button always appears in portrait, whatever hasQuiz is, so the
                        // row never has fewer than two buttons.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                selectAnswerClickThree(onUserSelect, smartCoins)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(if (isFoldable.value) 60.dp else if (isLargeScreen) 90.dp else 50.dp)
                                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            quizButtonLabelThree(isLargeScreen = isLargeScreen)
                        }
                    }

                    // This gap separates the two portrait rows and follows the same foldable-first
                    // order as the button heights.
                    Spacer(
                        modifier = Modifier.height(
                            if (isFoldable.value) {
                                10.dp // Special height for foldable devices
                            } else {
                                if (isLargeScreen) {
                                    30.dp // Large screen height
                                } else {
                                    15.dp // Normal screen height
                                }
                            }
                        )
                    )
                    // The second row is inset by 35dp horizontally and 16dp vertically on large
                    // screens, and by 25dp and 8dp otherwise. This narrows it compared with the
                    // first row.
                    Row(
                        modifier = Modifier.padding(
                            horizontal = if (isLargeScreen) 35.dp else 25.dp,
                            vertical = if (isLargeScreen) 16.dp else 8.dp
                        ),
                        horizontalArrangement = Arrangement.SpaceEvenly,

                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This button and the one after it are weighted equally, so they share
                        // whatever width the fixed spacer leaves between them.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                selectAnswerClickSeven(onUserSelect, smartCoins)

                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(if (isFoldable.value) 60.dp else if (isLargeScreen) 90.dp else 50.dp)
                                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            quizButtonLabelSeven(isLargeScreen = isLargeScreen)
                        }
                        // Unweighted children are measured before weighted ones, so this spacer
                        // takes its fixed width first. On a 400dp-wide small screen the row keeps
                        // 400 − 2×25 = 350dp, the spacer takes 40dp, and each button gets (350 −
                        // 40) / 2 = 155dp.
                        Spacer(modifier = Modifier.width(if (isLargeScreen) 80.dp else 40.dp))
                        // Sizing, colour and clipping repeat the first button of this row, so both
                        // portrait rows stay visually consistent.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                selectAnswerClickEight(onUserSelect, smartCoins)

                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(if (isFoldable.value) 60.dp else if (isLargeScreen) 90.dp else 50.dp)
                                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            quizButtonLabelEight(isLargeScreen = isLargeScreen)
                        }

                    }
                } else {
                    // In landscape the weights act vertically: each button gets an equal share of
                    // the column height. With hasQuiz true there are five buttons, and four
                    // without it. For example, 300dp of height and five buttons give each button a
                    // 60dp slot, of which a small screen spends 2×14dp on vertical padding.
                    Column(
                        modifier = Modifier.fillMaxSize(),

                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Widths here are fixed at 180dp on large screens and 110dp otherwise,
                        // instead of weighted. Horizontal centring comes from the column's
                        // alignment.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                selectAnswerClickFour(onUserSelect, smartCoins)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .width(if (isLargeScreen) 180.dp else 110.dp)
                                .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            quizButtonLabelFour(isLargeScreen = isLargeScreen)
                        }

                        // As in portrait, a false hasQuiz removes this button from composition,
                        // and the remaining weights share the freed height.
                        if (hasQuiz) {
                            Button(
                                onClick = remember(onUserSelect, smartCoins) {
                                    selectAnswerClickFive(onUserSelect, smartCoins)
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .width(if (isLargeScreen) 180.dp else 110.dp)
                                    .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                                    .clip(shape = RoundedCornerShape(4.dp)),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(id = R.color.Quiz_button_color)
                                )

                            ) {
                                quizButtonLabelFive(isLargeScreen = isLargeScreen)
                            }
                        }
                        // Landscape buttons use separate click helpers, so this orientation can
                        // route selections differently from the portrait rows.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                selectAnswerClickSix(onUserSelect, smartCoins)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .width(if (isLargeScreen) 180.dp else 110.dp)
                                .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            quizButtonLabelSix(isLargeScreen = isLargeScreen)
                        }
                        // This button appears only in the landscape column. The portrait layout
                        // uses the Seven and Eight helpers in this position instead.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                selectAnswerClickNine(onUserSelect, smartCoins)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .width(if (isLargeScreen) 180.dp else 110.dp)
                                .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            quizButtonLabelNine(isLargeScreen = isLargeScreen)
                        }
                        // The last landscape button follows the same width, padding and colour
                        // rules as the others in the column.
                        Button(
                            onClick = remember(onUserSelect, smartCoins) {
                                selectAnswerClickTen(onUserSelect, smartCoins)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .width(if (isLargeScreen) 180.dp else 110.dp)
                                .padding(vertical = if (isLargeScreen) 40.dp else 14.dp)
                                .clip(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.Quiz_button_color)
                            )

                        ) {
                            quizButtonLabelTen(isLargeScreen = isLargeScreen)
                        }
                    }

                }
            }
            // The dialog is shown only when all three conditions hold: showDialog is true,
            // notVisibleDialog is false, and smartCoins is above zero. A coin count of zero or
            // less therefore never shows it. Flipping showDialog plays the 500ms enter or exit
            // slide with no delay.
            AnimatedVisibility(

                visible = showDialog.value && !notVisibleDialog && smartCoins > 0,

                modifier = Modifier.constrainAs(quizDialog) {
                    // The dialog uses only the reference created at the top of invoke and ignores
                    // the two guidelines.
                    dialogConstraints()
                },
                enter = slideInVertically(
                    initialOffsetY = { fullHeight -> slideEnterOffset(fullHeight) },
                    animationSpec = tween(durationMillis = 500, delayMillis = 0)
                ),
                exit = slideOutVertically(
                    targetOffsetY = { fullHeight -> slideExitOffset(fullHeight) },
                    animationSpec = tween(durationMillis = 500, delayMillis = 0)
                )
            ) {
                // The dialog content receives the navController directly, so any navigation it
                // starts happens from inside the dialog and not from this class.
                quizDialogContent(
                    navController = navController,
                    smartCoins = smartCoins,
                    defaultColor = defaultColor
                )
            }
        }
    }
}
