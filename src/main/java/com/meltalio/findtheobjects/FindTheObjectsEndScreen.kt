/*
 * Draws the end-of-game screen: a congratulation panel with a picture and a bold "well done" text,
 * a column of action buttons, and a full-screen overlay that slides in from the top. The buttons
 * and the panel are stacked in portrait and split around a vertical guideline in landscape. Every
 * button box receives the same random coin count, the same Lottie list and one shared "currently
 * visible Lottie index" state, so they coordinate through state hoisted here. Which boxes exist
 * depends on mHasQuiz and mReadAgain, while each box's isVisible value comes from its key's
 * position in visibleButtons.
 */
package com.meltalio.findtheobjects

import Screen.FindTheObjectsScreenClassifier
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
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
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import kotlin.random.Random

/**
 * Composable with no result; navController and screenClassifier go only to the overlay Screen,
 * while lottieCompositions and onUserSelect are handed unchanged to every ConstraintButtonBox. The
 * four string parameters are keys looked up in visibleButtons, not labels to display.
 */
@Composable
fun FindTheObjectsEndScreen(
    navController: NavController,
    screenClassifier: FindTheObjectsScreenClassifier,
    lottieCompositions: List<LottieComposition?>,
    visibleButtons: List<String>,
    PLAY_ACTIVITYS: String,
    READ_AGAINS: String,
    ALL_DONES: String,
    QUIZ_AGAINS: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    isFoldableState: State<Boolean>,
    onUserSelect: (String, Int?) -> Unit,
) {

    // Read through the State delegate, so a change in isFoldableState triggers recomposition and
    // changes the portrait spacer heights.
    val isFoldable by isFoldableState
    // Drives the overlay's visibility below; read by delegation, so the value is re-read on every
    // recomposition.
    val showDialog by AppSharedPreferences.showDialogState

    // Widths of 400 dp or more count as large, which switches most paddings, font sizes and spacer
    // heights to their bigger variants and moves the landscape guideline.
    val isLargeScreen = LocalConfiguration.current.screenWidthDp >= 400
    val configuration = LocalConfiguration.current
    // A square screen (equal width and height) counts as landscape, because the comparison is
    // strict.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // Random.nextInt(1, 21) gives 1 to 20 inclusive; remember keeps the same value across
    // recompositions, so the coin count only changes if this screen leaves composition and is
    // created again.
    val smartCoins = remember { Random.nextInt(1, 21) }

    // Hoisted here so that every button box reads one index and writes it back through its change
    // callback; null means no Lottie index is set yet.
    var currentVisibleLottieIndex by remember { mutableStateOf<Int?>(null) }

    // Resolved in composable scope because colorResource is itself composable; it is passed on to
    // the overlay Screen.
    val mDefaultColor = colorResource(R.color.defactoryColor)

    // Position of the button among the visible buttons, or null when it is not shown
    fun getVisibleButtonPosition(buttons: List<String>, button: String): Int? =
        buttons.indexOf(button).takeIf { it >= 0 }

    // The root fills the screen minus the system bars; its three children are positioned only
    // through the constraints created inside.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        // One reference each for the congratulation panel, the button column and the overlay.
        val (well_done, buttons, background_image) = createRefs()
        // Vertical guideline at 70% of the width on large screens or 60% otherwise; in landscape
        // the buttons sit to its left and the panel to its right. For example, on an 800 dp wide
        // large screen it lies at 560 dp.
        val middleEndLine = createGuidelineFromStart(if (isLargeScreen) .70f else .60f)
        // Horizontal guideline at 60% of the height; in portrait both the panel and the button
        // column span from here to the bottom.
        val likeHorizontalBias = createGuidelineFromTop(0.60f)
        // Built on each recomposition from the bundled font resource and used only for the "well
        // done" text.
        val font = FontFamily(Font(R.font.va_grounded_bt))
        Row(
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(well_done) {
                    // Portrait: fill the area under the 60% guideline across the full width.
                    if (isPortrait) {
                        top.linkTo(likeHorizontalBias)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                    } else {
                        // Landscape: fill the full height to the right of the width guideline.
                        start.linkTo(middleEndLine)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)

                    }
                }
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // The Box centres its children, so the picture and the text overlap, with the text
            // drawn on top because it comes later.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ) {

                // ContentScale.Fit keeps the whole picture visible without cropping; clipToBounds
                // stops anything from drawing past the padded area.
                Image(
                    painter = painterResource(R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(),
                    contentScale = ContentScale.Fit
                )

                // The annotated string applies bold and a size of 60 sp or 32 sp only to the
                // resource text appended inside withStyle.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                fontWeight = FontWeight.Bold,
                            )

                        ) {
                            append(stringResource(R.string.well_done))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            if (isLargeScreen) 16.dp else 8.dp,
                        ),
                    color = colorResource(R.color.start_And_End_Text_Color),
                    textAlign = TextAlign.Center,
                    fontFamily = font
                )
            }

        }

        // Button column; its constraints mirror the panel's, so in landscape it takes the part
        // left of the width guideline, and in portrait the same lower area as the panel.
        Column(modifier = Modifier
            .constrainAs(buttons) {
                // Portrait: span the full width beneath the 60% guideline.
                if (isPortrait) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    top.linkTo(likeHorizontalBias)
                } else {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(middleEndLine)
                }
            }
            .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {

                // Portrait and landscape build the same sequence of button boxes (play, optional
                // read-again, done, optional quiz) but use different spacers and top padding.
                if (isPortrait) {

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {


                    // getVisibleButtonPosition returns the first index of the key, or null when it
                    // is absent. With visibleButtons = [PLAY, DONE], PLAY gives 0, DONE gives 1
                    // and QUIZ gives null.
                    val buttonPosPlay = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)

                    // When neither optional button exists, fixed spacers go above play and below
                    // done to pad out the shorter list: 40 dp on foldables, otherwise 120 dp on
                    // large screens or 70 dp. The foldable check is evaluated first, so it wins.
                    if(!mHasQuiz && !mReadAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if(isFoldable) 40.dp else if(isLargeScreen) 120.dp else 70.dp
                            ))
                    }

                    // weight(1f) splits the height left after the spacers equally among the boxes
                    // shown; with play, read-again, done and quiz, each gets a quarter.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // All boxes receive identical arguments except isVisible, which is the
                        // only thing that distinguishes this box from the others.
                        ConstraintButtonBox(
                            smartCoins = smartCoins,
                            lottieCompositions = lottieCompositions,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,
                            onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            isVisible = buttonPosPlay
                        )
                    }

                    // The read-again box is only composed when mReadAgain is true; otherwise its
                    // key is never looked up, even if it is in visibleButtons.
                    if (mReadAgain) {
                        val buttonPos = getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ConstraintButtonBox(
                                smartCoins = smartCoins,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                isVisible = buttonPos
                            )
                        }
                    }
                    // The done box is composed unconditionally in both orientations, like the play
                    // box.
                    val buttonPosDone = getVisibleButtonPosition(visibleButtons, ALL_DONES)
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        ConstraintButtonBox(
                            smartCoins = smartCoins,
                            lottieCompositions = lottieCompositions,
                            currentVisibleLottieIndex = currentVisibleLottieIndex,
                            onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            isVisible = buttonPosDone
                        )
                    }

                    // Second spacer of the "no optional buttons" case, below done, with the same
                    // heights as the one above play.
                    if(!mHasQuiz && !mReadAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if(isFoldable) 40.dp else if(isLargeScreen) 120.dp else 70.dp
                            ))
                    }

                    // The quiz box is only composed when mHasQuiz is true, and it always comes
                    // after the done box.
                    if (mHasQuiz) {
                        val buttonPos = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ConstraintButtonBox(
                                smartCoins = smartCoins,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                isVisible = buttonPos
                            )
                        }
                    }
                }
                }
                else{
                    // The landscape column starts 80 dp or 40 dp down, and unlike portrait its
                    // spacers ignore isFoldable.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Same position lookup as in portrait; a missing key gives null.
                        val buttonPosPlay = getVisibleButtonPosition(visibleButtons, PLAY_ACTIVITYS)

                        // With neither optional button, 100 dp (large) or 50 dp is added above
                        // play.
                        if(!mHasQuiz && !mReadAgain) {
                            Spacer(
                                modifier = Modifier.height(
                                    if(isLargeScreen) 100.dp else 50.dp
                                ))
                        }

                        // Adds to the spacer above: without a quiz, another 70 dp or 20 dp goes
                        // above play. With neither optional button on a large screen, that makes
                        // 100 + 70 = 170 dp above the play box.
                        if(!mHasQuiz) {
                            Spacer(
                                modifier = Modifier.height(
                                    if(isLargeScreen) 70.dp else 20.dp
                                ))
                        }

                        // Weighted like the other boxes, so the play box's height shrinks as the
                        // spacers above it grow.
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ConstraintButtonBox(
                                smartCoins = smartCoins,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                isVisible = buttonPosPlay
                            )
                        }

                        // Composed only when mReadAgain is true, matching the portrait branch.
                        if (mReadAgain) {
                            val buttonPos = getVisibleButtonPosition(visibleButtons, READ_AGAINS)
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) {
                                ConstraintButtonBox(
                                    smartCoins = smartCoins,
                                    lottieCompositions = lottieCompositions,
                                    currentVisibleLottieIndex = currentVisibleLottieIndex,
                                    onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                                    onUserSelect = onUserSelect,
                                    isLargeScreen = isLargeScreen,
                                    isVisible = buttonPos
                                )
                            }
                        }

                        // The done box is always present, between read-again and quiz.
                        val buttonPosDone = getVisibleButtonPosition(visibleButtons, ALL_DONES)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ConstraintButtonBox(
                                smartCoins = smartCoins,
                                lottieCompositions = lottieCompositions,
                                currentVisibleLottieIndex = currentVisibleLottieIndex,
                                onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                isVisible = buttonPosDone
                            )
                        }

                        // Bottom spacer for the "no optional buttons" case in landscape, with the
                        // same heights as the top one.
                        if(!mHasQuiz && !mReadAgain) {
                            Spacer(
                                modifier = Modifier.height(
                                    if(isLargeScreen) 100.dp else 50.dp
                                ))
                        }

                        // Last box in the column, present only when mHasQuiz is true.
                        if (mHasQuiz) {
                            val buttonPos = getVisibleButtonPosition(visibleButtons, QUIZ_AGAINS)
                            ConstraintLayout(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()
                            ) {
                                ConstraintButtonBox(
                                    smartCoins = smartCoins,
                                    lottieCompositions = lottieCompositions,
                                    currentVisibleLottieIndex = currentVisibleLottieIndex,
                                    onCurrentVisibleLottieIndexChange = { currentVisibleLottieIndex = it },
                                    onUserSelect = onUserSelect,
                                    isLargeScreen = isLargeScreen,
                                    isVisible = buttonPos
                                )
                            }
                        }
                    }
                }


        }

            // Declared last, so it draws over the panel and the buttons; it is constrained to all
            // four parent edges and animates in and out over 500 ms whenever showDialog changes.
            AnimatedVisibility(
                modifier = Modifier.constrainAs(background_image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                visible = showDialog,
                enter = slideInVertically(
                    // Enters by sliding down from offset -fullHeight to 0.
                    initialOffsetY = { fullHeight -> -fullHeight },
                    animationSpec = tween(durationMillis = 500)
                ),
                exit = slideOutVertically(
                    // Exits by sliding up from offset 0 to -fullHeight.
                    targetOffsetY = { fullHeight -> -fullHeight },
                    animationSpec = tween(durationMillis = 500)
                )
            ) {
                // The overlay content receives the navigation controller, the default colour and
                // the classifier.
                Screen(
                    navController,
                    mDefaultColor,
                    screenClassifier
                )
            }

    }
}
