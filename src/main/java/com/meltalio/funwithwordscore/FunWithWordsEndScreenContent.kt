/*
 * Builds the end screen inside one full-screen ConstraintLayout: a banner image with a bold
 * overlaid heading, a column of action cards, and a host for the next-step dialog that slides in
 * and out. Orientation picks the constraints: portrait stretches banner and cards across the full
 * width and anchors their bottoms near a guideline at 60% of the height, while landscape anchors
 * them near the parent bottom and limits their width with a vertical guideline. mHasQuiz and
 * mReadAgain decide which cards appear and which spacers pad them. Every card gets its slot from
 * getVisibleButtonPosition over visibleButtons and shares the same Lottie list, current-index
 * state, coin count and onUserSelect callback.
 */
package com.meltalio.funwithwordscore

import Screen.FunWithWordsScreenClassifier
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
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.funwithwordsscore.R

// End screen: "well done" banner, the action cards and the next-step confirmation dialog.
@Suppress("ParameterListWrapping")
@Composable
internal fun FunWithWordsEndScreenContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    playActivitys: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    isSmallDevice: Boolean,
    readAgains: String,
    allDones: String,
    quizAgains: String,
    visibleButtons: List<String?>,
    isFoldableDelegate: State<Boolean>,
    onUserSelect: (String, Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>,
    showDialogDelegate: State<Boolean>,
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: FunWithWordsScreenClassifier,
) {
    // Children are placed only by their constraints, so the banner row, the card column and the
    // dialog host are free to overlap one another.
    ConstraintLayout(modifier = Modifier.fillMaxSize(),) {
        // One reference per constrained child; the dialog host's reference is the third one, named
        // showLottieAnimation.
        val (image,column,showLottieAnimation,) = createRefs()

        // Define guidelines for the banner and card areas
        val guidelineEnd = createGuidelineFromStart(if (isLargeScreen) 0.70f else 0.60f)
        // Horizontal guideline at 60% of the layout height; only the portrait branches link to it.
        val guidelineBottom = createGuidelineFromTop(0.6f)
        // Built from a bundled font resource and used only by the heading text below.
        val customFontFamily = FontFamily(
            Font(R.font.va_grounded_bt)
        )

        // The banner fills the size its constraints give it, and systemBars insets then pad it
        // away from the status and navigation bars.
        Row(modifier = Modifier
            .fillMaxSize()
            .constrainAs(image) {
                // Start is always the parent start, so orientation only changes the end and bottom
                // anchors.
                start.linkTo(parent.start)

                if (isPortrait) {
                    end.linkTo(parent.end) // Takes full width in portrait mode
                } else {
                    // The banner stops 32dp before the guideline. With 0.60 on an 800dp-wide
                    // layout, its end lands at 480 − 32 = 448dp.
                    end.linkTo(
                        anchor = guidelineEnd,
                        margin = 32.dp
                    ) // Takes up to the guideline in landscape
                }

                if (isPortrait) {
                    // The margin is negative here, unlike the positive margins the banner uses
                    // elsewhere. It moves the bottom edge's offset to the opposite side of the
                    // guideline.
                    bottom.linkTo(
                        anchor = guidelineBottom,
                        margin = (-32).dp
                    )
                    // With start and end both linked, fillToConstraints stretches the width
                    // between them. The height wraps the image and text.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                } else {
                    // Landscape sets a width rule but no height rule, and the bottom sits 48dp
                    // above the parent bottom.
                    bottom.linkTo(
                        parent.bottom,
                        48.dp
                    ) // Keeps content at the bottom in landscape
                    // The width spans from the parent start to 32dp before guidelineEnd.
                    width = Dimension.fillToConstraints
                }
            }
            .windowInsetsPadding(WindowInsets.systemBars)) {
            // image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp), contentAlignment = Alignment.Center
            ) {
                // Background image
                Image(
                    painter = painterResource(R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(),
                    contentScale = ContentScale.Fit
                )

                // Text overlay
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            // buildAnnotatedString and withStyle are inline, which is why the
                            // composable stringResource call can sit inside them.
                            append(stringResource(R.string.well_done))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(if (isLargeScreen) 16.dp else 8.dp),
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontFamily = customFontFamily
                )
            }

        }

        // The cards follow the same start, end and bottom scheme as the banner but with their own
        // margins. Its padding, fillMaxSize and insets are applied after constrainAs.
        Column(
            modifier = Modifier
                .constrainAs(column) {
                    start.linkTo(parent.start)
                    if (isPortrait) {
                        end.linkTo(parent.end) // Takes full width in portrait mode
                    } else {
                        // The end margin is −32dp where the banner uses +32dp against the same
                        // guideline, so in landscape the card column and the banner end at
                        // different distances from it.
                        end.linkTo(
                            anchor = guidelineEnd,
                            margin = (-32).dp
                        ) // Takes up to the guideline in landscape
                    }

                    // As with the banner, a negative margin is used against the 60% guideline,
                    // here 30dp instead of 32dp.
                    if (isPortrait) {
                        bottom.linkTo(
                            anchor = guidelineBottom,
                            margin = (-30).dp
                        )
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    } else {
                        // A negative bottom margin against the parent bottom, as with the portrait
                        // guideline link.
                        bottom.linkTo(parent.bottom, (-32).dp) // Keeps content at the bottom in landscape
                        width = Dimension.fillToConstraints
                    }


                }
                .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Both branches keep the same card order: play activities, read again (only if
            // mReadAgain), all done, quiz (only if mHasQuiz). They differ only in their spacers
            // and in landscape's extra top padding.
            if (isPortrait) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Card 1: Play Activities
                    val playActivityPosition = getVisibleButtonPosition(
                        visibleButtons, playActivitys
                    )
                    // With neither flag set, only two cards show, and this spacer goes above them.
                    // The first matching case sets its height: foldable 40dp, large 120dp, small
                    // device 30dp, otherwise 70dp.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldableDelegate.value) 40.dp
                                else if (isLargeScreen) 120.dp
                                else if (isSmallDevice) 30.dp
                                else 70.dp
                            )
                        )
                    }
                    // Every card sits in its own weight(1f) box, so the cards split the height
                    // left after the spacers equally. With both flags true there are four cards
                    // and no spacers, so each gets a quarter of the column height.
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        // The card receives its label and the slot found for that label in
                        // visibleButtons, along with the shared animation list and the mutable
                        // current-index state.
                        EndDetailsSingleCardComposable(
                            button = playActivitys, visibleButtonFlag = playActivityPosition,
                            onUserSelect = onUserSelect,
                            lottieAnimationList = lottieCompositions,
                            currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                            smartCoins = smartCoins,
                            isLargeScreen = isLargeScreen
                        )
                    }
                    // Card 1: Read Again
                    if (mReadAgain ){
                        // The position is looked up only when the read-again card is actually
                        // shown.
                        val readAgainPosition = getVisibleButtonPosition(
                            visibleButtons, readAgains
                        )
                        // This adds a third weighted share, so the cards present split the height
                        // three or four ways.
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndDetailsSingleCardComposable(
                                button = readAgains, visibleButtonFlag = readAgainPosition,
                                onUserSelect = onUserSelect,
                                lottieAnimationList = lottieCompositions,
                                currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                                smartCoins = smartCoins,
                                isLargeScreen = isLargeScreen
                            )
                        }
                    }
                    // The all-done card is always present, like the play-activities card.
                    val allDonePosition = getVisibleButtonPosition(
                        visibleButtons, allDones
                    )
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        EndDetailsSingleCardComposable(
                            button = allDones, visibleButtonFlag = allDonePosition,
                            onUserSelect = onUserSelect,
                            lottieAnimationList = lottieCompositions,
                            currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                            smartCoins = smartCoins,
                            isLargeScreen = isLargeScreen
                        )
                    }
                    // The trailing spacer has no small-device case. A small, non-foldable,
                    // non-large device therefore gets 30dp above the cards and 70dp below them.
                    if (!mHasQuiz && !mReadAgain ){
                        Spacer(modifier = Modifier.height(if (isFoldableDelegate.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp))
                    }
                    // The quiz card comes last. It appears whenever mHasQuiz is true, whatever
                    // mReadAgain is.
                    if(mHasQuiz) {
                        // Card 2: quizbutton
                        val quizAgainPosition = getVisibleButtonPosition(
                            visibleButtons, quizAgains
                        )
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndDetailsSingleCardComposable(
                                button = quizAgains, visibleButtonFlag = quizAgainPosition,
                                onUserSelect = onUserSelect,
                                lottieAnimationList = lottieCompositions,
                                currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                                smartCoins = smartCoins,
                                isLargeScreen = isLargeScreen
                            )
                        }
                    }

                }
            }else{
                // In landscape the whole card stack is pushed down by 80dp on large screens,
                // otherwise 40dp, before any spacers.
                val extraTopPadding  = if (isLargeScreen) 80.dp else 40.dp
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = extraTopPadding),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Card 1: Play Activities
                    val playActivityPosition = getVisibleButtonPosition(
                        visibleButtons, playActivitys
                    )
                    // This spacer stacks with the one below whenever both flags are false. On a
                    // large screen that gives 100 + 70 = 170dp above the first card; otherwise 50
                    // + 20 = 70dp.
                    if (!mHasQuiz && !mReadAgain) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                    }
                    // With mReadAgain true and mHasQuiz false, only this spacer applies: 70dp on
                    // large screens, otherwise 20dp.
                    if (!mHasQuiz) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                    }
                    // Same weighted slot as the portrait branch, so the heights of present cards
                    // stay equal.
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        EndDetailsSingleCardComposable(
                            button = playActivitys, visibleButtonFlag = playActivityPosition,
                            onUserSelect = onUserSelect,
                            lottieAnimationList = lottieCompositions,
                            currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                            smartCoins = smartCoins,
                            isLargeScreen = isLargeScreen
                        )
                    }

                    // Card 1: Read Again
                    if (mReadAgain){
                        // The lookup is skipped when read again is hidden, as in portrait.
                        val readAgainPosition = getVisibleButtonPosition(
                            visibleButtons, readAgains
                        )
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndDetailsSingleCardComposable(
                                button = readAgains, visibleButtonFlag = readAgainPosition,
                                onUserSelect = onUserSelect,
                                lottieAnimationList = lottieCompositions,
                                currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                                smartCoins = smartCoins,
                                isLargeScreen = isLargeScreen
                            )
                        }
                    }
                    // The all-done slot is computed in both branches, because this card does not
                    // depend on either flag.
                    val allDonePosition = getVisibleButtonPosition(
                        visibleButtons, allDones
                    )
                    ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        EndDetailsSingleCardComposable(
                            button = allDones, visibleButtonFlag = allDonePosition,
                            onUserSelect = onUserSelect,
                            lottieAnimationList = lottieCompositions,
                            currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                            smartCoins = smartCoins,
                            isLargeScreen = isLargeScreen
                        )
                    }
                    // The trailing spacer matches the first leading spacer, 100dp or 50dp. On a
                    // large screen with both flags false, that leaves 170dp above the cards and
                    // 100dp below them.
                    if (!mHasQuiz && !mReadAgain ){
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                    }
                    // Quiz placement matches the portrait branch.
                    if(mHasQuiz) {
                        // Card 2: quizbutton
                        val quizAgainPosition = getVisibleButtonPosition(
                            visibleButtons, quizAgains
                        )
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndDetailsSingleCardComposable(
                                button = quizAgains, visibleButtonFlag = quizAgainPosition,
                                onUserSelect = onUserSelect,
                                lottieAnimationList = lottieCompositions,
                                currentVisibleLottieDelegate = currentVisibleLottieIndexDelegate,
                                smartCoins = smartCoins,
                                isLargeScreen = isLargeScreen
                            )
                        }
                    }
                }
            }
        }
        //Animation for Next step Confirmation Dialog card
        AnimatedVisibility(
            visible = showDialogDelegate.value,
            modifier = Modifier.constrainAs(showLottieAnimation) {
                // Linking all four sides to the parent centres the dialog host over the whole
                // screen, on top of the banner and cards.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            enter = slideInVertically(
                initialOffsetY = { fullHeight -> -fullHeight },
                animationSpec = tween(durationMillis = 500)
            ),
            exit = slideOutVertically(
                targetOffsetY = { fullHeight -> fullHeight },
                animationSpec = tween(durationMillis = 500)
            )
        ) {
            // The host appears only while showDialogDelegate is true. Entering, it slides from one
            // full height above its place down into position over 500ms; leaving, it slides one
            // full height downward over 500ms. DialogScreenHost's result is invoked with this
            // AnimatedVisibilityScope as its argument.
            DialogScreenHost(navController, mDefaultColor, screenClassifier)(this)
        }

    }
}
