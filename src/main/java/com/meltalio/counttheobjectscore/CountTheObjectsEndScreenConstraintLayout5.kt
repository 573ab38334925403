/*
 * Fills a constraint layout scope with the end-of-activity screen: a "well done" picture with
 * text, a stack of action buttons, and a dialog that slides in from the bottom. Two guidelines
 * split the parent. In portrait, the picture takes the area above 60% of the height and the
 * buttons take the area below. In landscape, the picture takes the start side up to the vertical
 * guideline and the buttons take the rest. Every button row passes the same animation list, coin
 * count, shared visible-animation index and selection callback to
 * CountTheObjectsEndScreenViewButtonConstraintLayoutContainer, so all rows read and write one
 * MutableState. The body writes the content tracker and resets the scope before creating
 * references, then compares helper hash codes at the end.
 */
package com.meltalio.counttheobjectscore

import Screen.CountTheObjectsScreenClassifier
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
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

/**
 * Emits the children of a ConstraintLayout whose scope, content tracker and helper-change callback
 * come from the caller. The flags mReadAgain and mHasQuiz decide which optional button rows
 * appear. Each String label is looked up in visibleButtons to give the start index of its row.
 */
@Composable
internal fun CountTheObjectsEndScreenConstraintLayout5(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    playActivitys: String,
    mHasQuiz: Boolean,
    mReadAgain: Boolean,
    isSmallDevice: Boolean,
    readAgains: String,
    allDones: String,
    quizAgains: String,
    visibleButtons: List<Any>,
    isFoldableDelegate: State<Boolean>,
    onUserSelect: (Any, Any) -> Unit,
    lottieCompositions: List<Any>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>,
    showDialogDelegate: State<Boolean>,
    navController: NavController,
    mDefaultColor: Long,
    screenClassifier: CountTheObjectsScreenClassifier
) {
    // The tracker is written at the start of each run of this body, before any constraint is
    // declared, so whatever observes it sees that the constraint content was rebuilt.
    contentTracker.value = Unit
    // The hash is read before the reset so that the value from the previous pass can be compared
    // with the one left after this pass declares its helpers.
    val helpersHashCode = scope.helpersHashCode
    // Reset clears the earlier references and helpers, so it has to come before createRefs and the
    // guideline calls below.
    scope.reset()
    // The three references are the picture area, the button column and the sliding dialog.
    val (
        main,
        buttonContainer,
        dialogBox
    ) = scope.createRefs()
    // The vertical guideline sits at 70% of the width on large screens and 60% otherwise; on a
    // 1000 px wide landscape screen that is not large, the picture ends at 600 px and the buttons
    // fill the last 400 px. Only the landscape constraints use it.
    val verticalGuideline = scope.createGuidelineFromStart(if(isLargeScreen) 0.7f else 0.6f)
    // The horizontal guideline at 60% of the height is used only in portrait, with the picture
    // above it and the buttons below.
    val horizontalGuideline = scope.createGuidelineFromTop(0.6f)

    // Font family built from the bundled font resource and applied only to the well-done text.
    val vaffFont = FontFamily(
        Font(R.font.va_grounded_bt)
    )
    // The constraints are applied first and the system-bar insets after, so the picture stays
    // clear of the status and navigation bars inside its constrained area.
    Row(
        modifier = with(scope) {
            Modifier.fillMaxSize().constrainAs(main) {
                if (isPortrait) {
                    top.linkTo(parent.top)
                    bottom.linkTo(horizontalGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                } else {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(verticalGuideline)
                }
            }
        }.windowInsetsPadding(WindowInsets.systemBars),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A zero corner radius makes this clip a plain rectangle.
        val bkShape = RoundedCornerShape(0.dp)
        Box(
            modifier = Modifier.fillMaxWidth()
                .clip(bkShape)
                .padding(if(isLargeScreen)30.dp else 5.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Fit scales the picture to lie wholly inside the box while keeping its aspect ratio;
            // the text below is drawn over it in the centre.
            Image(
                painter = painterResource(R.drawable.endpage),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
                    .padding(if(isLargeScreen) 14.dp else 6.dp)
                    .clipToBounds(),
                contentScale = ContentScale.Fit
            )
            // A single bold span wraps the localized string, at 60 sp on large screens and 32 sp
            // elsewhere.
            val annotatedString = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = if(isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold)) {
                    append(stringResource(id = R.string.well_done))
                }
            }

            androidx.compose.material.Text(
                text = annotatedString,
                modifier = Modifier.align(Alignment.Center).padding(if(isLargeScreen) 16.dp else 8.dp),
                color = colorResource(id = R.color.start_And_End_Text_Color),
                fontFamily = vaffFont,
                textAlign = TextAlign.Center
            )
        }

    }
    // The button column takes the other side of the split, mirroring the picture row's
    // constraints; its horizontal padding is 32 dp on large screens and 16 dp elsewhere.
    Column(
        modifier = with(scope) {
            Modifier.constrainAs(buttonContainer) {
                if (isPortrait) {
                    top.linkTo(horizontalGuideline)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                } else {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(verticalGuideline)
                    end.linkTo(parent.end)
                }
            }
        }.padding(horizontal = if(isLargeScreen) 32.dp else 16.dp)
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Portrait and landscape build the same row order (play, optional read again, all done,
        // optional quiz) and differ only in spacing.
        if (isPortrait) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The play label is looked up in visibleButtons, and the result becomes the start
                // index of the first row.
                val index1 = getVisibleButtonPosition(visibleButtons, playActivitys)

                // Extra spacing when neither the read-again nor the quiz button is shown
                if (!mHasQuiz && !mReadAgain) {
                    // The first matching branch wins: a foldable gets 40 dp even when it is also
                    // large, then a large screen gets 120 dp, a small device 30 dp, and anything
                    // else 70 dp.
                    Spacer(modifier = Modifier.height(if(isFoldableDelegate.value)
                        40.dp
                    else if(isLargeScreen)
                        120.dp
                    else if(isSmallDevice)
                        30.dp
                    else
                        70.dp))
                }

                // Each row has weight 1, so the rows share the height left after the spacers
                // equally; with both optional rows shown, four rows each get a quarter of it.
                ConstraintLayout(
                    modifier = Modifier.weight(1f).fillMaxWidth()
                ) {
                    CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                        isLargeScreen = isLargeScreen,
                        startButtonIndex = index1,
                        animationCompositions = lottieCompositions,
                        initialSmartCoins = smartCoins,
                        currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                        onUserSelect = onUserSelect
                    )
                }


                // The read-again row, and the lookup of readAgains, exist only when mReadAgain is
                // true.
                if (mReadAgain) {
                    val index2 = getVisibleButtonPosition(visibleButtons, readAgains)
                    ConstraintLayout(
                        modifier = Modifier.weight(1f).fillMaxWidth()
                    ) {
                        CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                            isLargeScreen = isLargeScreen,
                            startButtonIndex = index2,
                            animationCompositions = lottieCompositions,
                            initialSmartCoins = smartCoins,
                            currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                            onUserSelect = onUserSelect
                        )
                    }
                }
                // The all-done row is shown whatever the flags, in both orientations.
                val index3 = getVisibleButtonPosition(visibleButtons, allDones)
                ConstraintLayout(
                    modifier = Modifier.weight(1f).fillMaxWidth()
                ) {
                    CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                        isLargeScreen = isLargeScreen,
                        startButtonIndex = index3,
                        animationCompositions = lottieCompositions,
                        initialSmartCoins = smartCoins,
                        currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                        onUserSelect = onUserSelect
                    )
                }

                // This closing gap pairs with the top one when only the two fixed rows are shown.
                // It picks 40, 120 or 70 dp, with the foldable check first.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(modifier = Modifier.height(if(isFoldableDelegate.value)
                        40.dp
                    else if(isLargeScreen)
                        120.dp
                    else
                        70.dp))
                }

                // The quiz row and its lookup exist only when mHasQuiz is true, and the row sits
                // below the all-done row.
                if (mHasQuiz) {
                    val index4 = getVisibleButtonPosition(visibleButtons, quizAgains)
                    ConstraintLayout(
                        modifier = Modifier.weight(1f).fillMaxWidth()
                    ) {
                        CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                            isLargeScreen = isLargeScreen,
                            startButtonIndex = index4,
                            animationCompositions = lottieCompositions,
                            initialSmartCoins = smartCoins,
                            currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                            onUserSelect = onUserSelect
                        )
                    }
                }
            }
        } else {
            // In landscape the column starts 80 dp down on large screens and 40 dp otherwise,
            // before any spacer.
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = if(isLargeScreen)80.dp else 40.dp),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val index1 = getVisibleButtonPosition(visibleButtons, playActivitys)

                // With neither optional row, a gap of 100 or 50 dp is added above the play row.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(modifier = Modifier.height(if(isLargeScreen)100.dp else 50.dp))
                }
                // This gap depends on the quiz flag alone, so it stacks with the previous one: a
                // small landscape screen with neither optional row gets 50 + 20 = 70 dp above the
                // play row, on top of the 40 dp top padding.
                if (!mHasQuiz) {
                    Spacer(modifier = Modifier.height(if(isLargeScreen)70.dp else 20.dp))
                }

                // As in portrait, the rows split the remaining height by equal weight.
                ConstraintLayout(
                    modifier = Modifier.weight(1f).fillMaxWidth()
                ) {
                    CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                        isLargeScreen = isLargeScreen,
                        startButtonIndex = index1,
                        animationCompositions = lottieCompositions,
                        initialSmartCoins = smartCoins,
                        currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                        onUserSelect = onUserSelect
                    )
                }


                if (mReadAgain) {
                    val index2 = getVisibleButtonPosition(visibleButtons, readAgains)
                    ConstraintLayout(
                        modifier = Modifier.weight(1f).fillMaxWidth()
                    ) {
                        CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                            isLargeScreen = isLargeScreen,
                            startButtonIndex = index2,
                            animationCompositions = lottieCompositions,
                            initialSmartCoins = smartCoins,
                            currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                            onUserSelect = onUserSelect
                        )
                    }
                }
                // The all-done row sits between the optional read-again row and the optional
                // closing gap.
                val index3 = getVisibleButtonPosition(visibleButtons, allDones)
                ConstraintLayout(
                    modifier = Modifier.weight(1f).fillMaxWidth()
                ) {
                    CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                        isLargeScreen = isLargeScreen,
                        startButtonIndex = index3,
                        animationCompositions = lottieCompositions,
                        initialSmartCoins = smartCoins,
                        currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                        onUserSelect = onUserSelect
                    )
                }

                // A closing gap of 100 or 50 dp goes below the two fixed rows when no optional row
                // is shown.
                if (!mHasQuiz && !mReadAgain) {
                    Spacer(modifier = Modifier.height(if(isLargeScreen)100.dp else 50.dp))
                }

                if (mHasQuiz) {
                    val index4 = getVisibleButtonPosition(visibleButtons, quizAgains)
                    ConstraintLayout(
                        modifier = Modifier.weight(1f).fillMaxWidth()
                    ) {
                        CountTheObjectsEndScreenViewButtonConstraintLayoutContainer(
                            isLargeScreen = isLargeScreen,
                            startButtonIndex = index4,
                            animationCompositions = lottieCompositions,
                            initialSmartCoins = smartCoins,
                            currentVisibleLottieIndexDelegate = currentVisibleLottieIndexDelegate,
                            onUserSelect = onUserSelect
                        )
                    }
                }
            }
        }
    }

    // The dialog is pinned to the bottom, start and end of the parent and shown while
    // showDialogDelegate is true. It enters from one full height below its final place and leaves
    // the same way, each over 500 ms, so it slides up from the bottom edge and back down.
    AnimatedVisibility(
        modifier = with(scope) {
            Modifier.constrainAs(dialogBox) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        },
        visible = showDialogDelegate.value,
        enter = slideInVertically(initialOffsetY = { fullHeight ->
            fullHeight
        },
            animationSpec = tween(
                durationMillis = 500
            )
        ),

        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 500
            ),

            targetOffsetY = { fullHeight ->
                fullHeight

            },
        )
        ) {
        // The dialog receives the navigation controller, default colour and screen classifier
        // unchanged.
        CountTheObjectsEndScreenConstraintLayoutDialog(navController, mDefaultColor, screenClassifier)
    }
    // If declaring guidelines in this pass changed the helper hash, the callback is registered
    // with SideEffect so it runs after the composition is applied rather than during it.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
