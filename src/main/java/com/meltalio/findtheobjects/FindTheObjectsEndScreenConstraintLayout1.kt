/*
 * Draws an end-of-activity screen into a ConstraintLayout scope passed in from outside. It has
 * three parts: a background image with a bold well-done heading, a column of button areas, and a
 * dialog that slides in while showDialog is true. All inputs arrive as constructor fields, and
 * invoke() composes them in a fixed order: it marks the content as recomposed, resets the scope,
 * creates fresh references and guidelines, and only then attaches constraints to the three
 * children. Which button areas appear depends on hasQuiz and readAgain, and each area gets a
 * position computed from visibleButtons and its label string. Finally a remembered action built
 * from scope, start, end and channel is registered to run after composition.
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
import androidx.compose.runtime.MutableState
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
import kotlinx.coroutines.channels.Channel

/**
 * Holds every input for one end screen as a read-only field, and invoke() reads them when it
 * composes. isFoldable and showDialog are State, so reading their values inside invoke()
 * subscribes it to later changes. currentVisibleLottieIndex is one MutableState handed to every
 * button area, so all areas see and write the same index. onUserSelect, lottieCompositions and
 * smartCoins are passed through unchanged to each area.
 */
class FindTheObjectsEndScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val playActivitys: String,
    private val hasQuiz: Boolean,
    private val readAgain: Boolean,
    private val readAgains: String,
    private val allDones: String,
    private val quizAgains: String,
    private val visibleButtons: List<String>,
    private val isFoldable: State<Boolean>,
    private val onUserSelect: (Int, String) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int?>,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: FindTheObjectsScreenClassifier
) {

    /**
     * Being an operator, an instance is called like a function, for example layout(). It must run
     * inside the ConstraintLayout that owns scope, because every constrainAs below uses that
     * scope's references.
     */
    @Composable
    operator fun invoke() {
        // Signal that the layout content is being recomposed
        contentTracker.value = Unit
        // The state only moves from Unknown to Content; any other value already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the references and helpers made on the previous pass, so the refs and guidelines
        // below are created anew on each composition instead of piling up.
        scope.reset()

        // Destructuring takes the first three references from the group createRefs returns: one
        // for the background Row, one for the button Column, one for the dialog.
        val (backgroundElement, contentElement, dialogElement) = scope.createRefs()
        // Vertical guideline placed at a fraction of the layout width from the start edge. On a
        // 1000 px wide large screen it sits at 700 px; on a smaller one at 600 px.
        val dynamicGuideline = scope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
        // Horizontal guideline at 60% of the layout height. Both guidelines go to the top and
        // bottom constraint blocks, which also get isPortrait.
        val topLineGuideline = scope.createGuidelineFromTop(0.6f)

        // Built on every composition rather than remembered, and used only by the heading text.
        val font = FontFamily(Font(R.font.va_grounded_bt))

        // Background element. Insets padding comes after constrainAs, so the Row takes its
        // constrained size and then keeps its children clear of the status and navigation bars.
        Row(
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .constrainAs(
                        ref = backgroundElement,
                        constrainBlock = remember(isPortrait, topLineGuideline, dynamicGuideline) {
                            // Remembering keeps the same constraint block across recompositions
                            // while orientation and both guidelines compare equal, and builds a
                            // new one when any key changes.
                            ConstrainTopContent(isPortrait, topLineGuideline, dynamicGuideline)
                        },
                    )
            }.windowInsetsPadding(WindowInsets.systemBars),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // A corner radius of 0 dp clips to a plain rectangle. Outer padding is 30 dp on large
            // screens and 5 dp otherwise.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(0.dp))
                    .padding(if (isLargeScreen) 30.dp else 5.dp),
                contentAlignment = Alignment.Center
            ) {
                // Decorative image with no content description. Fit scales it to fit the box,
                // minus its own 14 or 6 dp padding, without cropping and while keeping its aspect
                // ratio.
                Image(
                    painter = painterResource(id = R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 14.dp else 6.dp)
                        .clipToBounds(),
                    contentScale = ContentScale.Fit
                )

                // Drawn after the image, so the heading sits on top of it in the box's centre.
                Text(
                    text = buildAnnotatedString {
                        // The size and bold weight apply only to the appended resource string: 60
                        // sp on large screens, 32 sp otherwise.
                        withStyle(
                            SpanStyle(
                                fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) { append(stringResource(R.string.well_done)) }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(if (isLargeScreen) 16.dp else 8.dp),
                    color = colorResource(R.color.start_And_End_Text_Color),
                    fontFamily = font,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Content element. Horizontal padding comes before fillMaxSize and the insets padding, so
        // the system-bar insets are added inside the 32 or 16 dp side margins.
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = contentElement,
                    constrainBlock = remember(isPortrait, topLineGuideline, dynamicGuideline) {
                        ConstrainBottomContent(isPortrait, topLineGuideline, dynamicGuideline)
                    }
                )
            }
                .padding(
                    horizontal = if (isLargeScreen) 32.dp else 16.dp
                )
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both branches compose the same button areas in the same order (play, optional
            // read-again, all-done, optional quiz). They differ only in spacer heights, in the
            // landscape top padding, and in the foldable check, which only portrait applies.
            if (isPortrait) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Position of the play-activity label among visibleButtons. It is worked out
                    // before the nested layout and passed in as a plain value.
                    val position = getVisibleButtonPosition(visibleButtons, playActivitys)
                    // With neither quiz nor read-again, only two areas remain, so fixed spacers
                    // above and below pad them out. On a foldable the height is 40 dp whatever the
                    // screen size; otherwise it is 120 dp on a large screen and 70 dp on a small
                    // one.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            Modifier.height(
                                if (isFoldable.value) 40.dp else {
                                    if (isLargeScreen) 120.dp else 70.dp
                                }
                            )
                        )

                    }
                    // Each area has weight 1f, so the areas share the height left after the fixed
                    // spacers equally. With both flags true there are four areas and each gets a
                    // quarter.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        // scope is this nested layout's own ConstraintLayoutScope, not the outer
                        // scope field, so its references live only in this area.
                        ConstraintContent5(
                            scope = this,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            position = position,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                    // Shown only when readAgain is true. The local position shadows the outer one
                    // and holds the read-again label's index instead.
                    if (readAgain) {
                        val position = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            ConstraintContent10(
                                scope = this,
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                position = position,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex
                            )
                        }
                    }
                    // Named positions because a val called position already exists at this level.
                    // The all-done area appears in every case.
                    val positions = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        ConstraintContent15(
                            scope = this,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            position = positions,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                    // Trailing spacer matching the leading one, so in the two-area case the areas
                    // stay centred between equal gaps.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            Modifier.height(
                                if (isFoldable.value) 40.dp else {
                                    if (isLargeScreen) 120.dp else 70.dp
                                }
                            )
                        )

                    }
                    // Quiz area comes last, and only when hasQuiz is true. Its position comes from
                    // the quiz-again label.
                    if (hasQuiz) {
                        val position = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            ConstraintContent20(
                                scope = this,
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                position = position,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex
                            )
                        }
                    }
                }
            } else {
                // Landscape column, pushed down by 80 dp on large screens and 40 dp otherwise
                // before the spacers.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val position = getVisibleButtonPosition(visibleButtons, playActivitys)
                    // Leading spacer for the two-area case. It has no foldable check, unlike
                    // portrait.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            Modifier.height(if (isLargeScreen) 100.dp else 50.dp)
                        )

                    }
                    // Checks only hasQuiz, so it also appears when readAgain is true. With both
                    // flags false it stacks onto the spacer above: 100 + 70 = 170 dp on a large
                    // screen, 50 + 20 = 70 dp otherwise.
                    if (!hasQuiz) {
                        Spacer(
                            Modifier.height(if (isLargeScreen) 70.dp else 20.dp)
                        )

                    }
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        ConstraintContent5(
                            scope = this,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            position = position,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                    if (readAgain) {
                        val position = getVisibleButtonPosition(visibleButtons, readAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            ConstraintContent10(
                                scope = this,
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                position = position,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex
                            )
                        }
                    }
                    val positions = getVisibleButtonPosition(visibleButtons, allDones)
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        ConstraintContent15(
                            scope = this,
                            onUserSelect = onUserSelect,
                            isLargeScreen = isLargeScreen,
                            position = positions,
                            lottieCompositions = lottieCompositions,
                            smartCoins = smartCoins,
                            currentVisibleLottieIndex = currentVisibleLottieIndex
                        )
                    }
                    // Trailing spacer only in the two-area case. It matches the first leading
                    // spacer but not the extra hasQuiz one, so the top gap is larger than the
                    // bottom gap.
                    if (!hasQuiz && !readAgain) {
                        Spacer(
                            Modifier.height(if (isLargeScreen) 100.dp else 50.dp)
                        )

                    }
                    if (hasQuiz) {
                        val position = getVisibleButtonPosition(visibleButtons, quizAgains)
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            ConstraintContent20(
                                scope = this,
                                onUserSelect = onUserSelect,
                                isLargeScreen = isLargeScreen,
                                position = position,
                                lottieCompositions = lottieCompositions,
                                smartCoins = smartCoins,
                                currentVisibleLottieIndex = currentVisibleLottieIndex
                            )
                        }
                    }
                }
            }
        }
        // Reading the value here, outside the content lambda, makes invoke() recompose when the
        // dialog flag changes, and hands AnimatedVisibility a plain Boolean.
        val isDialogVisible = showDialog.value
        // Slides in and out vertically over 500 ms, and the content stays composed until the exit
        // animation ends. The offset functions are remembered without keys, so the same instances
        // are kept for the life of this call site.
        AnimatedVisibility(
            visible = isDialogVisible,
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = dialogElement,
                    constrainBlock = remember { ConstrainDialogContent() },
                )
            },
            enter = slideInVertically(animationSpec = tween(500), initialOffsetY = remember { SlideInInitialOffset }),
            exit = slideOutVertically(animationSpec = tween(500), targetOffsetY = remember { SlideOutTargetOffset }),
            content = {
                DialogContent(navController, defaultColor, screenClassifier)
            }
        )
        // Runs after every successful composition of this content
        val contentEffect = remember(scope, channel) {
            // Remembered with scope and channel as keys, so a new action is built only when one of
            // those changes. start and end are captured when it is created.
            SideEffectAction(scope, start, end, channel)
        }
        // SideEffect takes a () -> Unit, so the remembered object is passed directly as the
        // effect. It runs once after each composition of this content is applied, never during
        // composition itself.
        SideEffect(contentEffect)
    }
}
