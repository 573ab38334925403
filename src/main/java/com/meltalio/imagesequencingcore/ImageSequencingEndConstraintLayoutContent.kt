/*
 * Lays out an end screen inside a ConstraintLayoutScope: a banner row and a button column are
 * placed against two fractional guidelines, and an animated dialog is centred over both. The
 * constraint blocks for the banner and the buttons come from EndScreenTopConstraint and
 * EndScreenBottomConstraint, built from orientation and the guidelines. They are remembered, so
 * they are rebuilt only when those keys change. Which buttons appear, and in what order, depends
 * on orientation and on the readAgain and hasQuiz flags. Every button gets its slot from
 * getVisibleButtonPosition and shares onUserSelect, the Lottie list, smartCoins and the mutable
 * visible-Lottie index.
 */
package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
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
import androidx.compose.runtime.remember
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
import com.airbnb.lottie.LottieComposition
import com.meltalio.sequencingscore.R

/**
 * Content of the end screen's ConstraintLayout: the "well done" banner, the column of
 * action buttons and the sliding dialog.
 */
@Composable
fun ConstraintLayoutScope.ImageSequencingEndConstraintLayoutContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    playActivitys: String,
    hasQuiz: Boolean,
    readAgain: Boolean,
    isSmallDevice: Boolean,
    readAgains: String,
    allDones: String,
    quizAgains: String,
    visibleButtons: List<String>,
    isFoldableDelegate: State<Boolean>,
    onUserSelect: (Int, ButtonAction) -> Unit,
    lottieCompositions: List<LottieComposition?>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>,
    showDialogDelegate: State<Boolean>,
    navController: NavController,
    defaultColor: Color,
    screenClassifier: SequencingsScreenClassifier
) {
    // The three references map one-to-one onto the banner Row, the button Column and the dialog,
    // and each is bound by exactly one constrainAs below.
    val (endScreenMainLayout, endScreenContentButtons, endScreenDialogContent) = createRefs()

    // This is a vertical guideline at a fraction of the width, passed to both constraint builders
    // so the banner and the buttons share one split line. On a 1000 px wide layout it sits at 700
    // px on large screens and at 600 px otherwise.
    val guidelineRight = createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
    // This is a horizontal guideline at 60% of the height, and it is handed to both constraint
    // builders together with the vertical one.
    val guidelineBottom = createGuidelineFromTop(0.6f)
    // The font family is rebuilt on each recomposition from a single font resource, and only the
    // well-done text uses it.
    val txtVagrunded = FontFamily(
        Font(
            R.font.va_grounded_bt
        )
    )
    // The constraint block is recomputed when orientation or either guideline differs from the
    // last composition; otherwise the cached block is reused.
    val endScreenMainLayoutConstraint=remember(isPortrait,guidelineBottom,guidelineRight) {
        EndScreenTopConstraint(
            isPortrait = isPortrait,
            bottomGuideline = guidelineBottom,
            rigtGuideline = guidelineRight
        )
    }
    // fillMaxSize asks for everything, but the constraint limits the real bounds. The system-bar
    // inset padding keeps the banner clear of the status and navigation bars.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .constrainAs(
                endScreenMainLayout,
                endScreenMainLayoutConstraint
            )
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A RoundedCornerShape with 0.dp corners clips to a plain rectangle. The outer padding is
        // 30 dp on large screens and 5 dp elsewhere.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp))
                .padding(if (isLargeScreen) 30.dp else 5.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The image is decorative, so the null contentDescription keeps it out of
            // accessibility. Fit scales it to the padded box while keeping its aspect ratio, and
            // clipToBounds stops it drawing past that box.
            Image(
                painter = painterResource(id = R.drawable.endpage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(if (isLargeScreen) 14.dp else 6.dp)
                    .clipToBounds(),
                contentScale = ContentScale.Fit,

                )
            // The text is declared after the image, so the Box draws it on top, centred over the
            // picture.
            Text(
                text = buildAnnotatedString {
                    // The span sets only size and bold weight. The colour, font family and
                    // alignment set on Text apply to the whole string.
                    withStyle(

                        style = SpanStyle(
                            fontSize = if (isLargeScreen) 60.sp else 32.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        // stringResource can be called here because buildAnnotatedString is
                        // inline, so the lambda still runs inside this composable.
                        append(stringResource(id = R.string.well_done))

                    }
                },
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(if (isLargeScreen) 16.dp else 8.dp),
                color = colorResource(
                    id = R.color.start_And_End_Text_Color
                ),
                fontFamily = txtVagrunded,
                textAlign = TextAlign.Center,
            )
        }


    }
    // The keys are the same as for the banner constraint, so both blocks are rebuilt together when
    // the layout changes.
    val rightColumnViewsConstraints=remember(isPortrait,guidelineBottom,guidelineRight) {
        EndScreenBottomConstraint(
            isPortrait = isPortrait,
            bottomGuideline = guidelineBottom,
            rigtGuideline = guidelineRight
        )
    }
    // Constraints come first, then horizontal padding, then fillMaxSize within the constrained
    // area, then system-bar insets.
    Column(
        modifier = Modifier
            .constrainAs(
                endScreenContentButtons,
                rightColumnViewsConstraints
            )
            .padding(horizontal = 16.dp.let {
                // The base padding is 16.dp, and large screens add another 16.dp for 32.dp on each
                // side.
                if (isLargeScreen) {
                    it+16.dp
                } else {
                    it
                }
            })
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Portrait and landscape use different content composables and different spacer sizes, but
        // they keep the order Play, ReadAgain, AllDone, Quiz.
        if (isPortrait){
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Play
                val playVisibleButtonPosition =
                    getVisibleButtonPosition(visibleButtons, playActivitys)
                // Without quiz or read-again, only Play and AllDone remain. Fixed spacers are
                // measured before the weighted slots, so they take height away from the two
                // buttons and push them toward the middle.
                if (!hasQuiz && !readAgain) {
                    // The foldable check wins over size. Next, isLargeScreen is tested before
                    // isSmallDevice, so a device flagged as both gets 120 dp. A plain phone gets
                    // 70 dp.
                    val playSpacerHeight =
                        if (isFoldableDelegate.value) {
                            40.dp
                        } else {
                            if (isLargeScreen) 120.dp else
                                if (isSmallDevice) 30.dp else 70.dp

                        }
                    Spacer(
                        modifier = Modifier.height(
                            playSpacerHeight
                        )
                    )
                }
                // Each button lives in its own ConstraintLayout weighted 1f, so the visible
                // buttons split the leftover height equally. With three buttons shown, each slot
                // gets one third.
                ConstraintLayout(
                    modifier =Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // Arguments are passed by position, so their order must match the parameter
                    // order of EndScreenContentPortrait.
                    EndScreenContentPortrait(
                        onUserSelect,
                        isLargeScreen,
                        playVisibleButtonPosition,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexDelegate
                    )
                }
                // When read-again is on, its slot sits between Play and AllDone.
                if (readAgain) {
                    //ReadAgain
                    val readAgainVisibleButtonPosition =

                        getVisibleButtonPosition(visibleButtons, readAgains)
                    ConstraintLayout(
                        modifier =Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        EndScreenContentReadAgain(
                            onUserSelect,
                            isLargeScreen,
                            readAgainVisibleButtonPosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexDelegate
                        )
                    }
                }

                //AllDone
                val allDoneVisibleButtonPosition =

                    getVisibleButtonPosition(visibleButtons, allDones)
                // AllDone is the only button besides Play that is shown whatever the flags are.
                ConstraintLayout(
                    modifier =Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    EndScreenContentAllDone(
                        onUserSelect,
                        isLargeScreen,
                        allDoneVisibleButtonPosition,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexDelegate
                    )
                }

                // This spacer has no small-device case, so a small non-foldable device gets 30 dp
                // above Play but 70 dp below AllDone.
                if (!hasQuiz && !readAgain) {
                    val allDoneSpacerHeight =
                        if (isFoldableDelegate.value) {
                            40.dp
                        } else if (isLargeScreen) {
                            120.dp
                        } else {
                            70.dp
                        }
                    Spacer(modifier = Modifier.height(allDoneSpacerHeight))
                }
                // When present, the quiz slot is last, and no spacers are added in this case.
                if (hasQuiz) {
                    //Quiz
                    val exploreMoreVisibleButtonPosition =

                        getVisibleButtonPosition(visibleButtons, quizAgains)
                    ConstraintLayout(
                        modifier =Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        EndScreenContentQuiz(
                            onUserSelect,
                            isLargeScreen,
                            exploreMoreVisibleButtonPosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexDelegate
                        )
                    }
                }
            }
        }
        else{
            // The landscape column is shifted down 80 dp on large screens and 40 dp elsewhere, on
            // top of the outer system-bar padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (isLargeScreen) 80.dp else 40.dp
                    ),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Play
                val playVisibleButtonPosition =

                    getVisibleButtonPosition(visibleButtons, playActivitys)
                // This applies only when neither extra button is shown, and it stacks with the
                // next spacer. On a large screen Play then sits below 100 + 70 = 170 dp of fixed
                // space.
                if (!hasQuiz && !readAgain) {
                    val playSpacerHeight =
                        if (isLargeScreen) 100.dp else 50.dp
                    Spacer(modifier = Modifier.height(playSpacerHeight))
                }
                // This spacer depends only on hasQuiz, so it also appears when read-again is
                // shown, adding 70 dp or 20 dp above Play.
                if (!hasQuiz) {
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                }
                ConstraintLayout(
                    modifier =Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // The landscape variant of the Play content takes the same six arguments as
                    // the portrait one.
                    EndScreenContentLandscape(
                        onUserSelect,
                        isLargeScreen,
                        playVisibleButtonPosition,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexDelegate
                    )
                }
                // Read-again again goes between Play and AllDone, using the landscape content.
                if(readAgain) {
                    //ReadAgain
                    val readAgainVisibleButtonPosition =

                        getVisibleButtonPosition(visibleButtons, readAgains)
                    ConstraintLayout(
                        modifier =Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        EndScreenContentReadAgainLandscape(
                            onUserSelect,
                            isLargeScreen,
                            readAgainVisibleButtonPosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexDelegate
                        )
                    }
                }

                //AllDone
                val allDoneVisibleButtonPosition =

                    getVisibleButtonPosition(visibleButtons, allDones)
                // AllDone always appears in landscape too, using its own landscape composable.
                ConstraintLayout(
                    modifier =Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    EndScreenContentAllDoneLandscape(
                        onUserSelect,
                        isLargeScreen,
                        allDoneVisibleButtonPosition,
                        lottieCompositions,
                        smartCoins,
                        currentVisibleLottieIndexDelegate
                    )
                }

                // This mirrors the top spacer at 100 dp or 50 dp, so Play and AllDone get matching
                // margins when only those two are shown.
                if (!hasQuiz && !readAgain) {
                    val allDoneSpacerHeight =
                        if (isLargeScreen) {
                            100.dp
                        } else {
                            50.dp
                        }
                    Spacer(modifier = Modifier.height(allDoneSpacerHeight))
                }
                // The quiz slot closes the landscape column, and it comes from the same quizAgains
                // label as in portrait.
                if (hasQuiz) {
                    //Quiz
                    val quizVisibleButtonPosition =

                        getVisibleButtonPosition(visibleButtons, quizAgains)
                    ConstraintLayout(
                        modifier =Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        EndScreenContentQuizLandscape(
                            onUserSelect,
                            isLargeScreen,
                            quizVisibleButtonPosition,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndexDelegate
                        )
                    }
                }


            }
        }
    }
    // Reading .value during composition subscribes this scope to the state, so changing it
    // triggers recomposition and starts the enter or exit animation.
    val showPrivacyDialog = showDialogDelegate.value
    // Both transitions last 500 ms. The offset lambdas return fullHeight, so the dialog starts one
    // full height below its final place and slides back down by the same amount on exit.
    androidx.compose.animation.AnimatedVisibility(
        visible = showPrivacyDialog,
        modifier = Modifier.constrainAs(
            endScreenDialogContent
        ) {
            // The dialog is centred on the parent alone, independent of the banner and button
            // references, so it overlays both.
            centerTo(parent)
        },
        enter = slideInVertically(animationSpec = tween(500))
        { fullHeight -> fullHeight },
        exit = slideOutVertically(animationSpec = tween(500))
        { fullHeight -> fullHeight }
    ) {
        // The dialog content is composed only while it is visible or animating, and it gets the
        // navController, the default colour and the screen classifier.
        EndScreenDialogContent(
            navController = navController,
            defaultColor = defaultColor,
            screenClassifier = screenClassifier
        )

    }

}
