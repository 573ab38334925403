/*
 * Draws the end screen inside a constraint layout: a banner image with bold centred text on one
 * side, a column of action buttons on the other, and an animated dialog centred over both. Two
 * guidelines split the parent. In portrait the banner fills the area above the 60% horizontal
 * guideline and the buttons fill the area below it. In landscape the vertical guideline at 60%
 * (70% on large screens) puts the banner on the left and the buttons on the right. The flags
 * mHasQuiz and mReadAgain decide which of up to four buttons appear, and the dialog's visibility
 * follows showDialogDelegate.
 */
package com.meltalio.guesswhatcore

import Screen.GuessWhatsScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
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
import com.meltalio.guesswhatscore.R

/**
 * Content of the end screen's constraint layout: the "well done" banner, the column of
 * action buttons (laid out differently in portrait and landscape) and the sliding dialog.
 */
@Composable
internal fun ConstraintLayoutScope.GuessWhatEndConstraintContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    PLAY_ACTIVITYS: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    isSmallDevice: Boolean,
    READ_AGAINS: String,
    ALL_DONES: String,
    QUIZ_AGAINS: String,
    visibleButtons: List<String>,
    isFoldableDelegate: State<Boolean>,
    onUserSelect: (String?, String?) -> Unit,
    lottieCompositions: List<Any?>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>,
    showDialogDelegate: State<Boolean>,
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: GuessWhatsScreenClassifier
) {
    // Three references, for the banner row, the button column and the dialog container; each is
    // bound exactly once by a constrainAs call below.
    val (constraintLayoutBackId, constraintLayoutTVId, constraintLayoutProgressId) = createRefs()
    // This vertical guideline is used only in landscape: at 0.7 on a large screen the banner gets
    // 70% of the width and the buttons the remaining 30%; otherwise the split is 60/40.
    val left = createGuidelineFromStart(
        if (isLargeScreen) {
            0.7f
        } else {
            0.6f
        }
    )
    // This horizontal guideline is used only in portrait, where it gives the banner the upper 60%
    // of the height and the buttons the lower 40%.
    val top = createGuidelineFromTop(0.6f)
    // The family is built from the bundled font resource and is applied only to the "well done"
    // text below.
    val myFontFamily = FontFamily(
        Font(R.font.va_grounded_bt)
    )
    Row(
        modifier = Modifier
            .fillMaxSize()
            .constrainAs(constraintLayoutBackId) {
                // Inside this lambda the local val named top shadows the scope's top anchor, so
                // the anchor must be written as this.top while a plain top means the 0.6
                // guideline; renaming either one would silently change which is linked.
                if (isPortrait) {
                    this.top.linkTo(parent.top)
                    // In portrait the banner spans the full width and ends at the horizontal
                    // guideline.
                    bottom.linkTo(top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                } else {
                    // In landscape the banner takes the full height, from the parent start up to
                    // the vertical guideline.
                    this.top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(left)
                }
            }
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This is the outer inset of the banner box: 30dp on large screens and 5dp otherwise. The
        // zero-radius clip keeps the corners square.
        val element = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    0.dp
                )
            )
            .padding(
                if (isLargeScreen) {
                    30
                } else {
                    5
                }.dp
            )
        Box(
            modifier = element,
            contentAlignment = Alignment.Center
        ) {
            // The image sits inside the box with a further inset of 14dp on large screens and 6dp
            // otherwise. ContentScale.Fit keeps its aspect ratio, so it may leave empty bands
            // instead of cropping.
            Image(
                painter = painterResource(R.drawable.endpage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        if (isLargeScreen) {
                            14
                        } else {
                            6
                        }.dp
                    )
                    .clipToBounds(),
                contentScale = ContentScale.Fit
            )
            // The text is declared after the image in the same Box, so it is drawn on top of the
            // image, centred.
            Text(
                text = buildAnnotatedString {
                    // The span is 60sp on large screens and 32sp otherwise, in bold. The words
                    // come from a string resource, so they follow the device locale.
                    withStyle(
                        SpanStyle(
                            fontSize = if (isLargeScreen) {
                                60
                            } else {
                                32
                            }.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(stringResource(R.string.well_done))
                    }
                },
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        if (isLargeScreen) {
                            16
                        } else {
                            8
                        }.dp
                    ),
                color = colorResource(R.color.start_And_End_Text_Color),
                fontFamily = myFontFamily,
                textAlign = TextAlign
                    .Center
            )
        }
    }
    // In portrait the button area runs from the horizontal guideline to the parent bottom across
    // the full width. In landscape it runs from the vertical guideline to the parent end at full
    // height. Horizontal padding is 32dp on large screens and 16dp otherwise, applied before the
    // system-bar insets.
    val elementVal3 = Modifier
        .constrainAs(constraintLayoutTVId) {
            // As with the banner, this.top is the anchor and top is the 0.6 guideline.
            if (isPortrait) {
                this.top.linkTo(top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            } else {
                this.top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(left)
                end.linkTo(parent.end)
            }
        }
        .padding(
            horizontal = if (isLargeScreen) {
                32
            } else {
                16
            }.dp
        )
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)
    // The outer column only centres its single child column vertically inside the bounded button
    // area.
    Column(
        modifier = elementVal3,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both branches render the same buttons in the same order: play, an optional read again,
        // all done, and an optional quiz again. They differ only in spacer sizes and in the extra
        // top padding in landscape.
        if (isPortrait) {
            val element2 = Modifier
                .fillMaxWidth()
            // Each button is wrapped in a ConstraintLayout with weight(1f), so the shown buttons
            // split the height left after any spacers equally; with three buttons, each gets a
            // third.
            Column(
                modifier = element2,
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same visibleButtons list is queried with a different key for each button,
                // and the result is passed on as that button's buttonPosition.
                val selectedButtonPlayActivity =
                    getVisibleButtonPosition(
                        visibleButtons,
                        PLAY_ACTIVITYS
                    )
                // This spacer appears only when there is neither a quiz nor a read-again button,
                // leaving just two buttons; it and the spacer after all done pad the pair from
                // above and below. Its height is 40dp on a foldable, 120dp on a large screen, 30dp
                // on a small device and 70dp otherwise. The foldable check is tested first, so it
                // wins when several flags are true.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier
                            .height(
                                if (isFoldableDelegate.value) {
                                    40
                                } else if (isLargeScreen) {
                                    120
                                } else if (isSmallDevice) {
                                    30
                                } else {
                                    70
                                }.dp
                            )
                    )
                }
                ConstraintLayout(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // Every button gets the same onUserSelect, lottieCompositions and smartCoins,
                    // plus one shared MutableState for the visible lottie index. A write to that
                    // index by any button is therefore read by all of them.
                    GuessWhatEndButton(
                        buttonPosition = selectedButtonPlayActivity,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                    )
                }
                // The read-again button sits between play and all done, and only when mReadAgain
                // is set.
                if (mReadAgain) {
                    val selectedButtonReadAgain =
                        getVisibleButtonPosition(
                            visibleButtons,
                            READ_AGAINS
                        )
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        GuessWhatEndButton(
                            buttonPosition = selectedButtonReadAgain,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                        )
                    }
                }
                // The all-done button is rendered in every case, in both orientations.
                val selectedButtonAllDone =
                    getVisibleButtonPosition(
                        visibleButtons,
                        ALL_DONES
                    )
                ConstraintLayout(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    GuessWhatEndButton(
                        buttonPosition = selectedButtonAllDone,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                    )
                }
                // This is the bottom spacer of the two-button case. Unlike the top one it has no
                // small-device branch, so on a small phone that is neither foldable nor large it
                // is 70dp while the top spacer is 30dp.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier
                            .height(
                                if (isFoldableDelegate.value) {
                                    40
                                } else if (isLargeScreen) {
                                    120
                                } else {
                                    70
                                }.dp
                            )
                    )
                }
                // The quiz-again button is always placed last, after all done.
                if (mHasQuiz) {
                    val selectedButtonQuizAgain =
                        getVisibleButtonPosition(
                            visibleButtons,
                            QUIZ_AGAINS
                        )
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        GuessWhatEndButton(
                            buttonPosition = selectedButtonQuizAgain,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                        )
                    }
                }
            }
        } else {
            // In landscape the button column gets 80dp of top padding on large screens and 40dp
            // otherwise, before any spacers.
            val element2 = Modifier
                .fillMaxWidth()
                .padding(
                    top = if (isLargeScreen) {
                        80
                    } else {
                        40
                    }.dp
                )
            Column(
                modifier = element2,
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val selectedButtonPlayActivity =
                    getVisibleButtonPosition(
                        visibleButtons,
                        PLAY_ACTIVITYS
                    )
                // In landscape the two spacers above the play button can stack. With neither quiz
                // nor read again on a non-large screen, 50dp plus 20dp puts 70dp above play, and a
                // further 50dp spacer follows all done.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier
                            .height(
                                if (isLargeScreen) {
                                    100
                                } else {
                                    50
                                }.dp
                            )
                    )
                }
                // This spacer is present whenever there is no quiz, including when the read-again
                // button is shown.
                if (!mHasQuiz) {
                    Spacer(
                        modifier = Modifier
                            .height(
                                if (isLargeScreen) {
                                    70
                                } else {
                                    20
                                }.dp
                            )
                    )
                }
                // The same equal weighting as in portrait applies, so each shown button gets an
                // equal share of the height left after the spacers and padding.
                ConstraintLayout(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    GuessWhatEndButton(
                        buttonPosition = selectedButtonPlayActivity,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                    )
                }
                if (mReadAgain) {
                    val selectedButtonReadAgain =
                        getVisibleButtonPosition(
                            visibleButtons,
                            READ_AGAINS
                        )
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        GuessWhatEndButton(
                            buttonPosition = selectedButtonReadAgain,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                        )
                    }
                }
                val selectedButtonAllDone =
                    getVisibleButtonPosition(
                        visibleButtons,
                        ALL_DONES
                    )
                ConstraintLayout(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    GuessWhatEndButton(
                        buttonPosition = selectedButtonAllDone,
                        onUserSelect = onUserSelect,
                        isLargeScreen = isLargeScreen,
                        lottieCompositions = lottieCompositions,
                        smartCoins = smartCoins,
                        currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                    )
                }
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(
                        modifier = Modifier
                            .height(
                                if (isLargeScreen) {
                                    100
                                } else {
                                    50
                                }.dp
                            )
                    )
                }
                // As in portrait, the quiz-again button comes last and only when mHasQuiz is set.
                if (mHasQuiz) {
                    val selectedButtonQuizAgain =
                        getVisibleButtonPosition(
                            visibleButtons,
                            QUIZ_AGAINS
                        )
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        GuessWhatEndButton(
                            buttonPosition = selectedButtonQuizAgain,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndexDelegate
                        )
                    }
                }
            }
        }
    }
    // The dialog is centred on the parent, so it overlays both the banner and the buttons. Reading
    // showDialogDelegate.value here means a change to it recomposes and starts the enter or exit
    // slide. Both slides last 500ms, and their offsets return the full height, so the dialog
    // starts and ends one of its own heights below its centred spot.
    AnimatedVisibility(
        visible = showDialogDelegate.value,
        modifier = Modifier.constrainAs(constraintLayoutProgressId) {
            centerTo(parent)
        },
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 500
            ),
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 500
            ),
            targetOffsetY = { it }
        )
    ) {
        // The dialog receives the nav controller, default colour and classifier unchanged from the
        // caller, and none of the layout flags above.
        GuessWhatEndDialog(
            navController = navController,
            mDefaultColor = mDefaultColor,
            screenClassifier = screenClassifier
        )
    }
}
