/*
 * Builds the end-of-puzzle screen inside a ConstraintLayout scope: a congratulations image with
 * "well done" text, a column of action buttons, and a dialog that slides in from the top. All
 * inputs arrive as constructor fields, and invoke() runs as the layout's content. It marks the
 * content tracker and composition source, resets the scope, and declares three constrained
 * children. After the composition is applied, a side effect turns the scope into a ConstraintSet.
 * On the first pass that set seeds the shared start and end states, and on later passes it is sent
 * through the channel.
 */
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
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * The MutableState fields contentTracker, start, end and currentVisibleLottieIndexDelegate are
 * shared with the caller and written or passed on from here. The State delegates
 * isFoldableDelegate and showDialogDelegate are read during composition, so a change to either
 * recomposes this content.
 */
class ConstraintLayoutInlined58(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<ConstraintSet>, private val start: MutableState<ConstraintSet?>, private val end: MutableState<ConstraintSet?>, private val isLargeScreen: Boolean, private val isPortrait: Boolean, private val playActivitys: String, private val hasQuiz: Boolean, private val readAgain: Boolean, private val isSmallDevice: Boolean, private val readAgains: String, private val allDones: String, private val quizAgains: String, private val visibleButtons: List<Any?>, private val isFoldableDelegate: State<Boolean>, private val onUserSelect: (Any?, Any?) -> Unit, private val lottieCompositions: List<Any?>, private val smartCoins: Int, private val currentVisibleLottieIndexDelegate: MutableState<Any?>, private val showDialogDelegate: State<Boolean>, private val navController: NavController, private val defaultColor: Long, private val screenClassifier: PuzzleScreenClassifier) {
    /**
     * Order matters: mark the tracker and source, reset the scope, declare the children, then
     * register the commit side effect. The side effect reads the constraints declared in this same
     * pass.
     */
    @Composable
    operator fun invoke() {
        // ConstraintLayout content
        this.contentTracker.value = Unit
        // Only the first pass moves the source from Unknown to Content. Any other value already
        // set is left untouched.
        if (this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }
        // Clears refs and constraints from the previous pass so that createRefs and the guidelines
        // below start fresh. Without the reset, declarations from earlier passes would pile up in
        // the scope.
        this.scope.reset()
        // The qualified receiver makes createRefs, the guidelines and constrainAs resolve against
        // the class's scope field.
        this@ConstraintLayoutInlined58.scope.apply {
            // lottieView anchors the image row, row anchors the button column, and reference
            // anchors the dialog.
            val (lottieView, row, reference) = createRefs()
            // Vertical guideline at 70% of the width on large screens and 60% otherwise. On a 1000
            // px wide layout it sits at 700 px or 600 px. The image ends at this line and the
            // buttons start at it.
            val startGuideline = createGuidelineFromStart(if (isLargeScreen) 0.7f else .6f)
            // Horizontal guideline at 60% of the height. Both the image row and the button column
            // hang from it: by their top edge in portrait and by their bottom edge in landscape.
            val guidelineLottie = createGuidelineFromTop(.6f)
            // The font family is rebuilt on every pass because it is not remembered.
            val customFont = FontFamily(Font(com.meltalio.puzzlescore.R.font.va_grounded_bt))

            // Congratulations elements
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(lottieView) {
                        // In portrait the image row starts below the 60% line. In landscape it
                        // ends above that line.
                        if (isPortrait) {
                            top.linkTo(guidelineLottie)
                        } else {
                            bottom.linkTo(guidelineLottie)
                        }
                        // The only horizontal link is the end edge, so the image row sits to the
                        // left of the vertical guideline.
                        end.linkTo(startGuideline)
                    }
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start,
            ) {
                // The Box stacks its children. The Text, declared after the Image, is drawn on top
                // of it and centred.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(0.dp))
                        .padding(if (isLargeScreen) 30.dp else 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                        // The image is decorative, so it has no content description. Fit keeps its
                        // aspect ratio within the padded box.
                        Image(
                            painter = painterResource(com.meltalio.puzzlescore.R.drawable.endpage),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .fillMaxSize().padding(if (isLargeScreen) 14.dp else 6.dp).clipToBounds()
                        )
                    Text(
                        text = buildAnnotatedString {
                            // Bold heading at 60 sp on large screens and 32 sp otherwise.
                            withStyle(style = SpanStyle(fontSize = if (isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold)) {
                                append(stringResource(com.meltalio.puzzlescore.R.string.well_done))
                            }
                        }, color = colorResource(com.meltalio.puzzlescore.R.color.start_And_End_Text_Color), textAlign = TextAlign.Center, modifier = Modifier
                            .align(Alignment.Center)
                            .padding(if (isLargeScreen) 16.dp else 8.dp), fontFamily = customFont,
                    )
                }
            }
                // Buttons
                Column(
                    modifier = Modifier
                        .constrainAs(row) {
                            if (isPortrait) {
                                top.linkTo(guidelineLottie)
                            } else {
                                bottom.linkTo(guidelineLottie)
                            }
                            // The button column starts at the vertical guideline, so buttons fill
                            // the right-hand part of the layout.
                            start.linkTo(startGuideline)
                        }
                        .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                        .fillMaxSize().windowInsetsPadding(WindowInsets.systemBars),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                // Both branches show the same buttons in the same order: play, repeat if
                // readAgain, all done, then quiz if hasQuiz. They differ only in spacer heights
                // and in the landscape top padding.
                if (isPortrait) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The play button is resolved from visibleButtons by the playActivitys
                        // label.
                        val playAction =
                            getVisibleButtonPosition(visibleButtons, playActivitys)
                        // This spacer is added only when neither quiz nor repeat is shown, so it
                        // pads the two-button case. Foldable is checked first, so a large foldable
                        // gets 40 dp. A large non-foldable device gets 120 dp, and a small one
                        // gets 30 dp.
                        if (!hasQuiz && !readAgain) {
                            val topSpacerHeight =
                                when {
                                    isFoldableDelegate.value -> 40.dp
                                    isLargeScreen -> 120.dp
                                    isSmallDevice -> 30.dp
                                    else -> 70.dp
                                }
                            Spacer(modifier = Modifier.height(topSpacerHeight))
                        }
                        // Each button sits in its own nested ConstraintLayout with weight 1f. The
                        // buttons therefore split equally the column height left over after the
                        // fixed spacers; with three buttons, each gets a third.
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth()
                        ) {
                            // ActionButton1 receives the nested layout's scope as this, together
                            // with the selection callback, animations, coin count and the shared
                            // visible-animation index state.
                            ActionButton1(
                                onUserSelect,
                                playAction,
                                this,
                                isLargeScreen,
                                lottieCompositions,
                                smartCoins, currentVisibleLottieIndexDelegate
                            )
                        }
                        // Repeat Link
                        if (readAgain) {
                            // The repeat button is looked up by readAgains, and only when
                            // readAgain is true.
                            val repeatAction = getVisibleButtonPosition(
                                visibleButtons,
                                readAgains
                            )
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth()
                            ) {
                                ActionButton1(
                                    onUserSelect,
                                    repeatAction,
                                    this,
                                    isLargeScreen,
                                    lottieCompositions,
                                    smartCoins, currentVisibleLottieIndexDelegate
                                )
                            }
                        }
                        // All done
                        val clearAction = getVisibleButtonPosition(
                            visibleButtons,
                            allDones
                        )
                        // The all-done button is always shown, in both orientations.
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth()
                        ) {
                            ActionButton1(
                                onUserSelect, clearAction, this, isLargeScreen,
                                lottieCompositions,
                                smartCoins, currentVisibleLottieIndexDelegate
                            )
                        }
                        // This trailing spacer mirrors the top one but has no small-device case. A
                        // small, non-large, non-foldable device gets 30 dp above and 70 dp below.
                        if (!hasQuiz && !readAgain) {
                            val topSpacerHeight =
                                when {
                                    isFoldableDelegate.value -> 40.dp
                                    isLargeScreen -> 120.dp
                                    else -> 70.dp
                                }
                            Spacer(modifier = Modifier.height(topSpacerHeight))
                        }

                        // Quiz Link (if applicable)
                        if (hasQuiz) {
                            // The quiz button is looked up by quizAgains and is shown only when
                            // hasQuiz is true.
                            val quizAction = getVisibleButtonPosition(
                                visibleButtons,
                                quizAgains
                            )
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth()
                            ) {
                                ActionButton1(
                                    onUserSelect,
                                    quizAction,
                                    this,
                                    isLargeScreen,
                                    lottieCompositions,
                                    smartCoins, currentVisibleLottieIndexDelegate
                                )
                            }
                        }
                    }
                } else {
                    // Landscape adds top padding of 80 dp on large screens and 40 dp otherwise
                    // before the buttons.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        val playAction =
                            getVisibleButtonPosition(visibleButtons, playActivitys)
                        // When neither quiz nor repeat is shown, this spacer and the next one both
                        // apply. That gives 100 + 70 = 170 dp on large screens and 50 + 20 = 70 dp
                        // otherwise.
                        if (!hasQuiz && !readAgain) {
                            val sVerticalSpacer = if (isLargeScreen) 100.dp else 50.dp
                            Spacer(modifier = Modifier.height(sVerticalSpacer))
                        }
                        // With repeat shown but no quiz, only this spacer applies.
                        if (!hasQuiz) {
                            val sVerticalSpacer = if (isLargeScreen) 70.dp else 20.dp
                            Spacer(modifier = Modifier.height(sVerticalSpacer))
                        }
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth()
                        ) {
                            ActionButton1(
                                onUserSelect,
                                playAction,
                                this,
                                isLargeScreen,
                                lottieCompositions,
                                smartCoins, currentVisibleLottieIndexDelegate
                            )
                        }
                        // Repeat Link
                        if (readAgain) {
                            val repeatAction = getVisibleButtonPosition(
                                visibleButtons,
                                readAgains
                            )
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth()
                            ) {
                                ActionButton1(
                                    onUserSelect,
                                    repeatAction,
                                    this,
                                    isLargeScreen,
                                    lottieCompositions,
                                    smartCoins, currentVisibleLottieIndexDelegate
                                )
                            }
                        }
                        // All done
                        val clearAction = getVisibleButtonPosition(
                            visibleButtons,
                            allDones
                        )
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth()
                        ) {
                            ActionButton1(
                                onUserSelect, clearAction, this, isLargeScreen,
                                lottieCompositions,
                                smartCoins, currentVisibleLottieIndexDelegate
                            )
                        }
                        // Bottom spacer for the two-button landscape case, matching the first top
                        // spacer.
                        if (!hasQuiz && !readAgain) {
                            val sVerticalSpacer = if (isLargeScreen) 100.dp else 50.dp
                            Spacer(modifier = Modifier.height(sVerticalSpacer))
                        }

                        // Quiz Link (if applicable)
                        if (hasQuiz) {
                            val quizAction = getVisibleButtonPosition(
                                visibleButtons,
                                quizAgains
                            )
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth()
                            ) {
                                ActionButton1(
                                    onUserSelect,
                                    quizAction,
                                    this,
                                    isLargeScreen,
                                    lottieCompositions,
                                    smartCoins, currentVisibleLottieIndexDelegate
                                )
                            }
                        }
                    }
                }
            }

            // Shown while showDialogDelegate is true. It slides over 500 ms from an offset of
            // minus its full height, which places it just above its final position. Exit reverses
            // that path.
            AnimatedVisibility(
                visible = showDialogDelegate.value,
                enter = slideInVertically(
                    animationSpec = tween(500),
                    initialOffsetY = { fullHeight -> -fullHeight }),
                exit = slideOutVertically(
                    animationSpec = tween(500),
                    targetOffsetY = { fullHeight -> -fullHeight }),
                modifier = Modifier
                    .constrainAs(reference) {
                        // Linking all four edges to the parent centres the dialog in the whole
                        // layout, independent of the guidelines.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }) {
                // The dialog receives the navigation controller, default colour and screen
                // classifier unchanged.
                PuzzleEndScreenDialog(navController, defaultColor, screenClassifier)
            }
        }

        // Publishes the constraints built by this pass once the composition is applied
        val onContentCommitted: () -> Unit = remember(scope, channel) {
            {
                // Captures the constraints this pass declared in the scope. The capture happens
                // when the side effect runs, after the composition is applied.
                val constraintSet = ConstraintSetForInlineDsl(scope)
                // On the first commit both states are null, so each is given the same set and the
                // layout has constraints to measure at once. Later commits go through the channel
                // instead.
                if (start.value == null || end.value == null) {
                    start.value = constraintSet
                    end.value = constraintSet
                } else {
                    // trySend does not suspend, so it can be called from this non-suspending
                    // side-effect lambda.
                    channel.trySend(constraintSet)
                }
            }
        }
        // SideEffect runs after every successful composition. The lambda is remembered per scope
        // and channel, so the same instance is reused while those stay the same.
        SideEffect(onContentCommitted)
    }
}
