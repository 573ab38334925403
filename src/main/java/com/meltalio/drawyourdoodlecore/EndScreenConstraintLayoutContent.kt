/*
 * Builds the end-of-activity screen as the body of a ConstraintLayout: a picture with a centred
 * "well done" caption, a column of action buttons, and a dialog that slides in while
 * showDialogState is true. The caller supplies the ConstraintLayoutScope and shared states.
 * invoke() clears the scope, creates three references and two guidelines, and places the title
 * row, button column and dialog against them. It then schedules EndScreenSideEffect with the
 * scope, channel and start/end states. Which buttons appear depends on readAgain and hasQuiz, and
 * spacing differs between portrait and landscape.
 */
package com.meltalio.drawyourdoodlecore

import Screen.DrawPadsScreenClassifier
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
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.meltalio.drawpadscore.R
import kotlinx.coroutines.channels.Channel

/**
 * A composable lambda object whose invoke() must run inside the scope it was given.
 * contentTracker, compositionSource, start and end are MutableState or Ref holders shared with the
 * caller, so writes here are visible outside. channel, start and end reach only the side effect.
 * navController, defaultColor and screenClassifier reach only the dialog. The four label strings
 * are used only to look up button positions. Every button receives the same onUserSelect,
 * lottieCompositions, smartCoins and currentVisibleLottieIndex.
 */
internal class EndScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivity: String,
    private val hasQuiz: Boolean,
    private val readAgain: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<String>,
    private val isFoldableState: androidx.compose.runtime.State<Boolean>,
    private val onUserSelect: (String, Boolean) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int?>,
    private val showDialogState: androidx.compose.runtime.State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: DrawPadsScreenClassifier,
): (@Composable () -> Unit) {
    /**
     * Runs on every recomposition. It reads showDialogState.value and, in portrait,
     * isFoldableState.value, so a change to either state recomposes this body.
     */
    @Composable
    override fun invoke() {
        // Written on every pass so that readers of contentTracker can observe the content running
        // again. The value is always Unit, so whether readers are invalidated depends on that
        // state's equality policy.
        contentTracker.value = Unit
        // Only the first pass moves the source from Unknown to Content. Any other value already
        // stored by the caller is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and constraints registered on the previous pass. Without this,
        // each recomposition would add to stale ones. It must come before createRefs and the
        // guidelines below.
        scope.reset()
        // The three references are used in this order: the title row, the button column and the
        // dialog.
        val (musicSlider, titleBar, onboarding) = scope.createRefs()

        // A vertical guideline at a fraction of the layout width. On a 1000 px wide large screen
        // it sits at 700 px, otherwise at 600 px. Both guidelines are passed, together with
        // isPortrait, to the title and button constraint blocks.
        val verticalBias = scope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
        // A horizontal guideline at 60% of the layout height, the same on every screen size.
        val horizontalBias = scope.createGuidelineFromTop(0.6f)

        // Rebuilt on every invocation, not remembered. It is shared by the caption only.
        val quickSandBold = FontFamily(Font(com.meltalio.drawpadscore.R.font.va_grounded_bt))

        // Modifier order matters here: the row fills its constrained area first, and the
        // system-bar insets are then padded inside it, so the content stays clear of the status
        // and navigation bars.
        Row(
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .constrainAs(
                        musicSlider,
                        TitleConstraintBlock(
                            isPortrait,
                            horizontalBias,
                            verticalBias
                        )
                    )
                    .windowInsetsPadding(WindowInsets.systemBars)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        )
        {
            // A corner radius of 0.dp makes this a plain rectangular clip. The outer padding is
            // 30.dp on large screens and 5.dp elsewhere.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ) {
                // Decorative image (null contentDescription) scaled with Fit, so the whole picture
                // stays visible with its aspect ratio kept inside the padded box.
                Image(
                    painter = painterResource(id = R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(),
                    contentScale = ContentScale.Fit,
                )
                    // Declared after the Image in the same Box, so it is drawn on top of the
                    // picture and aligned to its centre.
                    Text(
                        buildAnnotatedString {
                            // The span sets size and weight, while colour, font family and
                            // alignment come from the Text parameters below. The size is 60.sp on
                            // large screens and 32.sp elsewhere.
                            withStyle(
                                style = SpanStyle(
                                    fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                // The stringResource call works here because buildAnnotatedString
                                // runs its block inline during composition.
                                append(stringResource(id = com.meltalio.drawpadscore.R.string.well_done))
                            }
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(if (isLargeScreen) 16.dp else 8.dp),
                        color = colorResource(id = com.meltalio.drawpadscore.R.color.start_And_End_Text_Color),
                        fontFamily = quickSandBold,
                        textAlign = TextAlign.Center,
                    )
            }
        }


        // Here padding is applied before fillMaxSize, so the horizontal margin (32.dp large, 16.dp
        // otherwise) is taken out of the constrained area, and the insets padding applies inside
        // that.
        Column(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        titleBar,
                        ButtonsConstraintBlock(
                            isPortrait,
                            horizontalBias,
                            verticalBias
                        )
                    )
                    .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The portrait and landscape branches place the buttons in the same order: play,
            // optional read again, all done, optional quiz again. They differ only in spacing and
            // in whether foldable state is considered.
            if (isPortrait) {
                // Each button sits in its own ConstraintLayout with weight(1f), so visible buttons
                // split the height left after spacers equally. With readAgain and hasQuiz both
                // true, four slots each get a quarter. With both false, two slots share what the
                // two spacers leave.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each position is looked up from visibleButtons by that button's label string
                    // and handed unchanged to the button content.
                    val button1Position = getVisibleButtonPosition(visibleButtons, playActivity)
                    // Added only when neither optional button is shown, padding the two remaining
                    // buttons from above. The foldable check comes first: a foldable gets 40.dp
                    // even on a large screen, then 120.dp for large screens, otherwise 70.dp.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldableState.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp
                            )
                        )
                    }
                    // The inner ConstraintLayout's scope is passed to the button content as
                    // `this`, so that content positions itself within this slot.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        PlayButtonContent(
                            this,
                            onUserSelect,
                            isLargeScreen,
                            button1Position,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndex,
                        )
                    }

                    // Shown only when readAgain is true. It then takes a weighted slot between
                    // play and all done.
                    if (readAgain) {
                        val buttonPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ReadAgainButtonContent(
                                this,
                                onUserSelect,
                                isLargeScreen,
                                buttonPosition,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndex,
                            )
                        }
                    }

                    // The all-done button is always present, whatever the flags.
                    val button2Position = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        AllDonesButtonContent(
                            this,
                            onUserSelect,
                            isLargeScreen,
                            button2Position,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndex,
                        )
                    }

                    // Mirrors the top spacer, with the same heights, so the two buttons stay
                    // vertically centred when no optional button is shown.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            modifier = Modifier.height(
                                if (isFoldableState.value) 40.dp else if (isLargeScreen) 120.dp else 70.dp
                            )
                        )
                    }
                    // Shown only when hasQuiz is true, as the last slot.
                    if (hasQuiz) {
                        val buttonPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            QuizAgainButtonContent(
                                this,
                                onUserSelect,
                                isLargeScreen,
                                buttonPosition,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndex,
                            )
                        }
                    }
                }
            } else {
                // Landscape adds a top padding of 80.dp large or 40.dp otherwise, and ignores
                // isFoldableState entirely.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val button1Position = getVisibleButtonPosition(visibleButtons, playActivity)
                    // When neither optional button is shown, this spacer stacks with the one on
                    // the next line. On a large screen the play button then starts 100 + 70 =
                    // 170.dp lower; otherwise 50 + 20 = 70.dp.
                    if (!hasQuiz && !readAgain) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                    }

                    // Applies whenever hasQuiz is false, including when readAgain is true; in that
                    // case it is the only extra gap (70.dp or 20.dp).
                    if (!hasQuiz) Spacer(modifier = Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        PlayButtonContent(
                            this,
                            onUserSelect,
                            isLargeScreen,
                            button1Position,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndex,
                        )
                    }

                    if (readAgain) {
                        val buttonPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            ReadAgainButtonContent(
                                this,
                                onUserSelect,
                                isLargeScreen,
                                buttonPosition,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndex,
                            )
                        }
                    }

                    val button2Position = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        AllDonesButtonContent(
                            this,
                            onUserSelect,
                            isLargeScreen,
                            button2Position,
                            lottieCompositions,
                            smartCoins,
                            currentVisibleLottieIndex,
                        )
                    }
                    // The trailing spacer here has no counterpart to the 70/20 extra gap, so the
                    // top and bottom spacing are not symmetric in landscape.
                    if (!hasQuiz && !readAgain) {
                        Spacer(modifier = Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                    }
                    if (hasQuiz) {
                        val buttonPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            QuizAgainButtonContent(
                                this,
                                onUserSelect,
                                isLargeScreen,
                                buttonPosition,
                                lottieCompositions,
                                smartCoins,
                                currentVisibleLottieIndex,
                            )
                        }
                    }

                }
            }
        }

        // Reading the value here ties the dialog's visibility to showDialogState: flipping it
        // recomposes and runs the enter or exit animation.
        val dialogState = showDialogState.value
        val offsetXDistance = SlideInOffset
        // Both transitions last 500 ms with a tween and move only vertically. The start and end
        // offsets come from SlideInOffset and SlideOutOffset.
        val slideInAnimation = slideInVertically(
            animationSpec = tween(500),
            initialOffsetY = offsetXDistance
        )

        val slideOutAnimation = slideOutVertically(
            animationSpec = tween(500),
            targetOffsetY = SlideOutOffset
        )
        // The dialog is constrained through the third reference with DialogConstraintBlock. While
        // hidden, its content is removed from composition once the exit animation ends.
        AnimatedVisibility(
            visible = dialogState,
            modifier = with(scope) {
                Modifier
                    .constrainAs(onboarding, DialogConstraintBlock)
            },
            enter = slideInAnimation,
            exit = slideOutAnimation
        ) {
            EndScreenDialog(
                navController = navController,
                defaultColor = defaultColor,
                classifier = screenClassifier,
            )
        }

        // Hands the constraints gathered above back to the enclosing ConstraintLayout
        val side_effect = remember(scope, channel) {
            // Recreated only when scope or channel change; otherwise the instance from the first
            // pass is reused.
            EndScreenSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
            )
        }
        // SideEffect runs after each successful composition of this body, so it sees every
        // constrainAs call made above. That is why it must stay the last step.
        SideEffect(side_effect)
    }
}
