// helpersHashCode is internal to constraintlayout-compose
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import Screen.PuzzleScreenClassifier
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
import androidx.compose.runtime.SideEffect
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
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R

/**
 * Builds an end-of-activity screen inside a ConstraintLayout scope it is given: a picture with a
 * large bold message drawn over it, a column of action buttons, and a bottom dialog that slides in
 * and out. All inputs arrive as constructor values and the work happens in invoke, which must run
 * during composition within that scope. In portrait the picture takes the top 60% of the height
 * and the buttons the rest; in landscape the picture takes the left 60% or 70% of the width. Each
 * button is told its index in visibleButtons. The helper hash is compared before and after the
 * rebuild, and onHelpersChanged is reported when it changes.
 */
internal class ConstraintLayoutContent5(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val mHasQuiz: Boolean,
    private val mReadAgain: Boolean,
    private val isSmallDevice: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<String>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: Function2<*, *, *>,
    private val lottieCompositions: List<*>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,
    private val navController: androidx.navigation.NavController,
    private val mDefaultColor: Color,
    private val screenClassifier: PuzzleScreenClassifier
) {

    // Position of the given button among the visible ones, or null if it is hidden
    private fun getVisibleButtonPosition(visibleButtons: List<String>, button: String): Int? =
        visibleButtons.indexOf(button).takeIf { it >= 0 }

    /**
     * Steps run in a fixed order: write the tracker, snapshot the helper hash, reset the scope,
     * create references and guidelines, place children, then compare the hash again.
     */
    @Composable
    operator fun invoke() {
        // Notify the layout that content was recomposed, then rebuild the helpers
        contentTracker.value = Unit

        // Taken before reset so that it reflects the guidelines built in the previous pass, for
        // comparison at the end.
        val constraintSetForInlineDsl = scope.helpersHashCode
        // Clears what the scope recorded in the previous pass, so the references and guidelines
        // created below start fresh on every recomposition.
        scope.reset()

        with(scope) {
            // Three references: the picture row, the button column and the bottom banner.
            val (parentGuidelineRef, centerRef, bottomBannerRef) = scope.createRefs()

            // Vertical guideline used only in landscape; on a large screen the picture ends at 70%
            // of the width and the buttons get the right 30%, otherwise the split is 60/40.
            val topGuideline =
                scope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)

            // Horizontal guideline used only in portrait, splitting the height 60/40 between
            // picture and buttons.
            val topGuideline2 =
                scope.createGuidelineFromTop(0.6f)

            // Used only for the overlay message text.
            val CustomFont = FontFamily(Font(R.font.va_grounded_bt))


            val defaultModifier = Modifier.fillMaxSize()

// --------------------- Top Content (image positions with text overlap) -------------------
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = defaultModifier
                    .constrainAs(parentGuidelineRef) {
                        // The picture row is pinned to the top-left in both orientations; only its
                        // end and bottom edges depend on orientation.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        if (isPortrait) {
                            end.linkTo(parent.end)
                            bottom.linkTo(topGuideline2)
                        } else {
                            end.linkTo(topGuideline)
                            bottom.linkTo(parent.bottom)
                        }
                        // fillToConstraints makes the row's size follow the anchors above, not its
                        // content.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // The Box padding and the Image padding add up; for example a non-large screen
                // gets 5dp plus 6dp, an 11dp inset, and a large one gets 30dp plus 14dp.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(0.dp))
                        .padding(if (isLargeScreen) 30.dp else 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The takeIf yields 6dp only when the screen is not large, and otherwise falls
                    // back to 14dp.
                    Image(
                        painter = painterResource(R.drawable.endpage),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(6.dp.takeIf { !isLargeScreen } ?: 14.dp)
                            .clipToBounds(),
                        contentScale = ContentScale.Fit
                    )
                    // Start / End message overlaid on image
                    Text(
                        buildAnnotatedString {
                            // 60sp on large screens, 32sp otherwise; the text is centred over the
                            // picture within the same Box.
                            withStyle(SpanStyle(fontSize = if (isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold)) {
                                append(stringResource(R.string.well_done))
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(if (isLargeScreen) 16.dp else 8.dp),
                        color = colorResource(R.color.start_And_End_Text_Color),
                        fontFamily = CustomFont,
                        textAlign = TextAlign.Center
                    )
                }

            }


            // The button column fills whatever the picture leaves: below the horizontal guideline
            // in portrait, right of the vertical one in landscape.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .constrainAs(centerRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        // The anchors mirror those of the picture row, so the two regions meet
                        // exactly at the active guideline.
                        if (isPortrait) {
                            top.linkTo(topGuideline2)
                            start.linkTo(parent.start)
                        } else {
                            top.linkTo(parent.top)
                            start.linkTo(topGuideline)
                        }
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // Portrait and landscape use different spacing around the buttons
                if (isPortrait) {
                    // SpaceEvenly with weighted children, so each button slot gets an equal share
                    // of the height left after any spacers.
                    Column(
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()

                    ) {
                        // Null when the play label is absent from visibleButtons; the null is
                        // passed on to EndScreenButton as it is.
                        val playPosition = getVisibleButtonPosition(visibleButtons, playActivitys)

                        // Fixed order of slots: play, then read again if enabled, then all done,
                        // then quiz again if enabled; with neither extra, spacers are placed above
                        // and below the two remaining buttons.
                        if (!mHasQuiz && !mReadAgain) {
                            // Checked in order: foldable gives 40dp, then large 120dp, then small
                            // 30dp, else 70dp; a foldable large screen therefore gets 40dp.
                            Spacer(modifier = Modifier.height(if (isFoldable.value) 40.dp else if(isLargeScreen)120.dp else if (isSmallDevice) 30.dp  else 70.dp))
                        }

                        // Weight 1f gives every button slot the same height; with three buttons
                        // each gets a third of the remaining space.
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenButton(onUserSelect, isLargeScreen, playPosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }

                        if (mReadAgain) {
                            val readAgainPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenButton(onUserSelect, isLargeScreen, readAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                            }
                        }

                        // The all-done button is always shown, whatever the quiz and read-again
                        // flags are.
                        val allDonePosition = getVisibleButtonPosition(visibleButtons, allDones)
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenButton(onUserSelect, isLargeScreen, allDonePosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }

                        if (!mHasQuiz && !mReadAgain) {
                            // Unlike the top spacer, this one has no small-device case, so a small
                            // non-foldable phone gets 30dp above and 70dp below.
                            Spacer(modifier = Modifier.height(if (isFoldable.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp))
                        }

                        // The quiz-again slot comes after all done and, when present, takes an
                        // equal weighted share like the others.
                        if (mHasQuiz) {
                            val quizAgainPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenButton(onUserSelect, isLargeScreen, quizAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                            }
                        }

                    }

                } else {
                    // Landscape version; the top padding of 80dp or 40dp pushes the buttons down,
                    // away from the top edge.
                    Column(
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = if (isLargeScreen) 80.dp else 40.dp)
                    ) {
                        val playPosition = getVisibleButtonPosition(visibleButtons, playActivitys)

                        // This spacer and the one below can stack; with neither quiz nor read
                        // again on a large screen, 100dp plus 70dp is left above the play button.
                        if (!mHasQuiz && !mReadAgain) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        }

                        // Applies whenever there is no quiz, even when read again is shown, adding
                        // 70dp on large screens or 20dp otherwise.
                        if (!mHasQuiz) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                        }

                        // Same weighted slot as in portrait, so the buttons share the height left
                        // after padding and spacers.
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenButton(onUserSelect, isLargeScreen, playPosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }

                        if (mReadAgain) {
                            val readAgainPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenButton(onUserSelect, isLargeScreen, readAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                            }
                        }

                        // As in portrait, the all-done button is placed unconditionally.
                        val allDonePosition = getVisibleButtonPosition(visibleButtons, allDones)
                        ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            EndScreenButton(onUserSelect, isLargeScreen, allDonePosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                        }

                        // Only the case with neither quiz nor read again gets a bottom spacer in
                        // landscape.
                        if (!mHasQuiz && !mReadAgain) {
                            Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        }

                        // Quiz-again slot, placed last in the landscape column.
                        if (mHasQuiz) {
                            val quizAgainPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                            ConstraintLayout(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                EndScreenButton(onUserSelect, isLargeScreen, quizAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndex)
                            }
                        }

                    }
                }

            }

            // The banner is pinned across the full width at the bottom; each slide is offset by
            // the banner's own height, so it enters from just below the screen and leaves the same
            // way, over 500 ms each.
            AnimatedVisibility(
                visible = showDialog.value,
                modifier = Modifier.constrainAs(bottomBannerRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                enter = slideInVertically(animationSpec = tween(500)) { fullHeight -> fullHeight },
                exit = slideOutVertically(animationSpec = tween(500)) { fullHeight -> fullHeight }
            ) {
                // Rendered only while showDialog is true, apart from the exit animation.
                EndScreenDialog(navController, mDefaultColor, screenClassifier)
            }
        }

        // A different hash means the helpers built in this pass differ from the previous pass.
        if (scope.helpersHashCode != constraintSetForInlineDsl) {
            // SideEffect runs the callback after this composition is applied, not during it.
            SideEffect(onHelpersChanged)
        }
    }
}
