/*
 * Draws an activity's end screen with Jetpack Compose: a decorative image with a large "well done"
 * caption, a column of two to four action buttons, and a full-screen dialog that slides up over
 * both. EndBodyContent splits one ConstraintLayout into two regions with guidelines. When
 * isPortrait is true the image and the buttons sit side by side; otherwise they are stacked top
 * and bottom. The mHasQuiz and mReadAgain flags decide which buttons appear, and each button's
 * position is looked up by key in visibleButtons before it is passed to EndScreenActionButton. The
 * dialog's visibility is driven only by showDialog, and it hosts NavigationContent when a
 * NavController is given.
 */
package com.meltalio.fillintheblankscore

import Screen.FillInTheBlanksScreenClassifier
import android.view.ViewGroup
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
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
import androidx.compose.ui.platform.LocalView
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

/**
 * screenClassifier is only forwarded to NavigationContent inside the dialog. isFoldable.value is
 * read during composition, so the portrait spacer heights that depend on it recompose when it
 * changes.
 */
class FillInTheBlanksEndScreenConstraintLayout5(
    private val screenClassifier: FillInTheBlanksScreenClassifier,
    private val isFoldable: State<Boolean>,
) {

    /**
     * The four uppercase string parameters are keys looked up in visibleButtons to get each
     * button's position. lottieCompositions, currentVisibleLottieIndex, smartCoins and
     * onUserSelect are passed unchanged to every button, so all buttons share one MutableState
     * index. Button order is fixed: play activity, read again (only when mReadAgain), all done,
     * then quiz again (only when mHasQuiz).
     */
    @Composable
    fun EndBodyContent(
        navController: NavController?,
        mDefaultColor: Color,
        lottieCompositions: List<Int?>,
        smartCoins: Int,
        PLAY_ACTIVITYS: String,
        READ_AGAINS: String,
        ALL_DONES: String,
        QUIZ_AGAINS: String,
        mHasQuiz: Boolean,
        mReadAgain: Boolean,
        showDialog: State<Boolean>,
        isLargeScreen: Boolean,
        isPortrait: Boolean,
        visibleButtons: List<String>,
        currentVisibleLottieIndex: MutableState<Int>,
        onUserSelect: (String, String) -> Unit
    ) {
        ConstraintLayout {
            // onBg holds the image row, endBox the button column, and navContent the animated
            // dialog host.
            val (onBg, endBox, navContent) = createRefs()
            // Vertical split used only when isPortrait is true: 70% of the width on large screens,
            // 60% otherwise, so a 1000px-wide layout splits at 700px or 600px.
            val rightStart = createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
            // Horizontal split used only when isPortrait is false: the image takes the top 60% and
            // the buttons the remaining 40%.
            val bottomTop = createGuidelineFromTop(0.6f)
            val name = FontFamily(Font(R.font.va_grounded_bt))

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(onBg) {
                        // All four sides are linked to the parent first. The branch below then
                        // re-links one anchor to a guideline, and the later link replaces the
                        // earlier one, which confines the row to its region.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints

                        // When isPortrait is true, the end edge moves to rightStart and the height
                        // stretches between top and bottom. Otherwise the bottom edge moves up to
                        // bottomTop.
                        if (isPortrait) {
                            end.linkTo(rightStart)
                            height = Dimension.fillToConstraints
                        } else bottom.linkTo(bottomTop)
                    }
                    .windowInsetsPadding(WindowInsets.systemBars),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                // The caption is stacked over the image with both centred; the zero-radius clip
                // keeps the corners square.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(0.dp))
                        .padding(if (isLargeScreen) 30.dp else 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // ContentScale.Fit scales the image to fit the padded box while keeping its
                    // aspect ratio, and clipToBounds stops it drawing past that area. A null
                    // contentDescription marks it as decorative.
                    Image(
                        painter = painterResource(id = R.drawable.endpage),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(if (isLargeScreen) 14.dp else 6.dp)
                            .clipToBounds(),
                        contentScale = ContentScale.Fit,
                    )
                    // The size and bold weight are applied as a span: 60sp on large screens, 32sp
                    // otherwise.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(stringResource(id = R.string.well_done))
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(if (isLargeScreen) 16.dp else 8.dp),
                        color = colorResource(id = R.color.start_And_End_Text_Color),
                        fontFamily = name,
                        textAlign = TextAlign.Center

                    )

                }
            }
            // The button column mirrors onBg. Its start moves to rightStart when isPortrait is
            // true, or its top moves to bottomTop otherwise, so it takes the region the image row
            // leaves free.
            Column(
                modifier = Modifier
                    .constrainAs(endBox) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints

                        if (isPortrait) {
                            start.linkTo(rightStart)
                            height = Dimension.fillToConstraints
                        } else {
                            top.linkTo(bottomTop)
                        }
                    }
                    .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both branches draw the same buttons in the same order. They differ only in
                // spacer sizes and in the extra padding of the landscape column.
                if (isPortrait) {//In Portrait Mode
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val playActivityPosition = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                        // With neither a quiz nor read again, only two buttons remain, so spacers
                        // above and below push them toward the centre. The height is 40dp on
                        // foldables, else 120dp on large screens, else 70dp; isFoldable wins even
                        // when isLargeScreen is true.
                        if (!mHasQuiz && !mReadAgain) {
                            Spacer(
                                modifier = Modifier.height(
                                    if (isFoldable.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp
                                )
                            )
                        }
                        // Each button sits in its own ConstraintLayout with weight(1f), so the
                        // buttons share equally the height left after the spacers. With four
                        // buttons each gets a quarter; with two, each gets half.
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenActionButton(
                                position = playActivityPosition,
                                isLargeScreen = isLargeScreen,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                smartCoins = smartCoins,
                                onUserSelect = onUserSelect
                            )
                        }
                        if (mReadAgain) {
                            // The read-again position is looked up only when that button is drawn.
                            val readAgainPosition = getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenActionButton(
                                    position = readAgainPosition,
                                    isLargeScreen = isLargeScreen,
                                    lottieCompositions = lottieCompositions,
                                    currentVisibleLottieIndex = currentVisibleLottieIndex,
                                    smartCoins = smartCoins,
                                    onUserSelect = onUserSelect
                                )
                            }
                        }
                        val allDonePosition = getVisibleButtonPosition(visibleButtons, ALL_DONES)
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenActionButton(
                                position = allDonePosition,
                                isLargeScreen = isLargeScreen,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                smartCoins = smartCoins,
                                onUserSelect = onUserSelect
                            )
                        }
                        // This closing spacer, for the two-button case, comes after all done
                        // because quiz again is absent here.
                        if (!mHasQuiz && !mReadAgain) {
                            Spacer(
                                modifier = Modifier.height(
                                    if (isFoldable.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp
                                )
                            )
                        }
                        if (mHasQuiz) {
                            val quizAgainPosition = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenActionButton(
                                    position = quizAgainPosition,
                                    isLargeScreen = isLargeScreen,
                                    lottieCompositions = lottieCompositions,
                                    currentVisibleLottieIndex = currentVisibleLottieIndex,
                                    smartCoins = smartCoins,
                                    onUserSelect = onUserSelect
                                )
                            }
                        }
                    }

                } else {//In Landscape Mode
                    // The two padding modifiers add up. The top gets 30dp plus 80dp = 110dp on
                    // large screens, or 30dp plus 40dp = 70dp otherwise, while the bottom gets
                    // 30dp.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 30.dp)
                            .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val playActivityPosition = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)
                        // Two spacers can stack here. With isLargeScreen true and no quiz and no
                        // read again, the space is 100dp + 70dp = 170dp above play activity and
                        // 100dp below all done. With no quiz but read again, only the 70dp spacer
                        // appears, and with a quiz neither does.
                        if (!mHasQuiz && !mReadAgain) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        }
                        // This spacer is drawn whenever there is no quiz, whether or not read
                        // again is shown.
                        if (!mHasQuiz) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                        }
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenActionButton(
                                position = playActivityPosition,
                                isLargeScreen = isLargeScreen,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                smartCoins = smartCoins,
                                onUserSelect = onUserSelect
                            )
                        }
                        if (mReadAgain) {
                            val readAgainPosition = getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenActionButton(
                                    position = readAgainPosition,
                                    isLargeScreen = isLargeScreen,
                                    lottieCompositions = lottieCompositions,
                                    currentVisibleLottieIndex = currentVisibleLottieIndex,
                                    smartCoins = smartCoins,
                                    onUserSelect = onUserSelect
                                )
                            }
                        }
                        val allDonePosition = getVisibleButtonPosition(visibleButtons, ALL_DONES)
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenActionButton(
                                position = allDonePosition,
                                isLargeScreen = isLargeScreen,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                smartCoins = smartCoins,
                                onUserSelect = onUserSelect
                            )
                        }
                        // This closing spacer is drawn only in the two-button case.
                        if (!mHasQuiz && !mReadAgain) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        }
                        if (mHasQuiz) {
                            val quizAgainPosition = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenActionButton(
                                    position = quizAgainPosition,
                                    isLargeScreen = isLargeScreen,
                                    lottieCompositions = lottieCompositions,
                                    currentVisibleLottieIndex = currentVisibleLottieIndex,
                                    smartCoins = smartCoins,
                                    onUserSelect = onUserSelect
                                )
                            }
                        }
                    }

                }
            }


            // Both transitions offset by the content's full height ({ it }) and last 500ms, so the
            // dialog rises from just below the screen and drops back down when hidden.
            val transitionIn = slideInVertically(
                initialOffsetY = { it }, // Start offscreen below
                animationSpec = tween(500)
            )

            val transitionOut = slideOutVertically(
                targetOffsetY = { it }, // Go offscreen below
                animationSpec = tween(500)
            )


            // Visibility follows showDialog.value, and reading it here recomposes this part when
            // the state flips; the exit slide plays before the content leaves composition.
            // navContent is given an empty constraint block, so it has no links.
            AnimatedVisibility(
                visible = showDialog.value,
                enter = transitionIn,
                exit = transitionOut,
                modifier = Modifier.constrainAs(navContent) {
                }
            ) {
                // onDismissRequest does nothing, and back presses and outside taps are disabled,
                // so the dialog closes only when showDialog becomes false. usePlatformDefaultWidth
                // false lifts the platform's width limit so the window can be resized below.
                Dialog(
                    onDismissRequest = { },
                    properties = DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false
                    )
                ) {
                    // Access window and stretch it to full size
                    val dialogWindow = (LocalView.current.parent as? DialogWindowProvider)?.window
                    // The safe cast yields null when the view's parent is not a
                    // DialogWindowProvider, and then the layout is left as it is. MATCH_PARENT on
                    // both axes makes the dialog window fill the screen, and this call is repeated
                    // whenever the dialog content recomposes.
                    dialogWindow?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // With a null navController, the dialog still appears and animates but shows
                    // no content.
                    navController?.let {
                        NavigationContent(
                            it,
                            mDefaultColor,
                            screenClassifier
                        )
                    }
                }
            }
        }
    }

}
