/*
 * Draws an end screen inside a caller-supplied ConstraintLayout scope: a title panel, a column of
 * button slots and a dialog that slides in and out. Each call records the scope's helper hash,
 * resets the scope, then creates three refs and two guidelines in a fixed order and attaches each
 * child through constrainAs. Each button slot is its own nested ConstraintLayout, and which slots
 * appear and how they are spaced depends on orientation and the quiz and read-again flags. After
 * the children are placed, the helper hash is compared with the recorded one, and onHelpersChanged
 * runs only if it changed. The file-level suppression lets the code use members that the compiler
 * would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.meltalio.sequencingscore.R

/**
 * Content of the end screen's ConstraintLayout: title image, the button column and the
 * animated dialog, with the layout's content tracking and helper change notification.
 */
class ImageSequencingEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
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
    private val visibleButtons: List<Any?>,
    private val isFoldableDelegate: State<Boolean>,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val lottieCompositions: List<Any?>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val showDialogDelegate: State<Boolean>,
    private val navController: NavController,
    private val defaultColor: Long,
    private val screenClassifier: SequencingsScreenClassifier
) {
    /**
     * Builds the whole screen in a single composable call, so the scope must be used only from
     * here during composition; every ref and guideline is recreated on each recomposition.
     */
    @Composable
    operator fun invoke() {
        // Writing the tracker forces the measure policy to recompose in the same pass as the content
        contentTracker.value = Unit
        // The hash is read before reset so the check at the end can tell whether this pass
        // produced a different set of helpers (here the two guidelines) than the previous one.
        val helpersHashCode: Int = scope.helpersHashCode

        // Clears what the previous pass registered so that createRefs and the guideline calls
        // start from a fresh state rather than adding to the old ones.
        scope.reset()

        // Destructuring takes the first three refs in order: the title panel, the button column
        // and the dialog, matching the constrainAs calls below.
        val (iconRef, endImageRef, endButtonRef) = scope.createRefs()
        // Vertical guideline as a fraction of width: on a 1000 px wide layout it sits at 700 px on
        // large screens and at 600 px otherwise.
        val mg = scope.createGuidelineFromStart(if (isLargeScreen) 0.7f else 0.6f)
        // Horizontal guideline at 60% of height, for example 600 px on a 1000 px tall layout; both
        // guidelines are handed to the title and button constraint blocks.
        val hg = scope.createGuidelineFromTop(0.6f)

        // A single bold family built from one font resource; only the title text uses it.
        val boldFont = FontFamily(Font(R.font.va_grounded_bt))

        with(scope) {
            // constrainAs is only reachable inside the scope, hence the with block; the resulting
            // modifier is then padded by the system bar insets.
            Modifier.fillMaxSize().constrainAs(iconRef) { endScreenTitleConstraints(isPortrait, hg, mg) }
        }.let { modifier ->
            Row(
                modifier = modifier
                    .windowInsetsPadding(WindowInsets.systemBars),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Children of the Box are stacked in order, so the headline is drawn on top of the
                // image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(0.dp))
                        .padding(if (isLargeScreen) 30.dp else 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Same R class as the imported one, written out in full.
                    val painter = painterResource(com.meltalio.sequencingscore.R.drawable.endpage)
                    // ContentScale.Fit keeps the whole image visible inside the padded area, and
                    // clipToBounds stops any overflow from drawing outside it.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(if (isLargeScreen) 14.dp else 6.dp)
                            .clipToBounds(),
                        contentScale = ContentScale.Fit
                    )
                    // The headline is a one-span AnnotatedString: 60 sp on large screens and 32 sp
                    // otherwise, always bold.
                    AnnotatedString.Builder().apply {
                        val styleIndex = pushStyle(
                            SpanStyle(
                                fontSize = if (isLargeScreen) 60.sp else 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // The finally block pops the style even if append throws, so the builder's
                        // style stack stays balanced.
                        try {
                            append(stringResource(R.string.well_done))
                        } finally {
                            pop(styleIndex)
                        }
                    }.toAnnotatedString().let { text ->
                        Text(
                            text = text,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(if (isLargeScreen) 16.dp else 8.dp),
                            color = colorResource(R.color.start_And_End_Text_Color),
                            fontFamily = boldFont,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        with(scope) {
            // The ref named endImageRef places the button column, using the same two guidelines as
            // the title panel.
            Modifier.constrainAs(endImageRef) { endScreenButtonConstraints(isPortrait, hg, mg) }
        }.let { modifier ->
            Column(
                modifier = modifier
                    .padding(horizontal = if (isLargeScreen) 32.dp else 16.dp)
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Portrait and landscape share the same button order (play, optional read-again,
                // all done, optional quiz) but differ in padding and spacers.
                if (isPortrait) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each slot looks up its own position among visibleButtons by label and
                        // passes it to its nested layout.
                        val playActivityPosition = getVisibleButtonPosition(visibleButtons, playActivitys)
                        // Spacers appear only when neither extra button is shown, leaving just
                        // play and all done, so the two slots do not stretch over the whole
                        // column.
                        if (!mHasQuiz && !mReadAgain) {
                            // The first matching case wins: a foldable large screen gets 40 dp, a
                            // large non-foldable screen 120 dp, a small phone 30 dp, and any other
                            // device 70 dp.
                            Spacer(Modifier.height(
                                when {
                                    isFoldableDelegate.value -> 40.dp
                                    isLargeScreen -> 120.dp
                                    isSmallDevice -> 30.dp
                                    else -> 70.dp
                                }
                            ))
                        }
                        // Each slot has weight 1f, so slots split the height left after the
                        // spacers equally: with both flags set, four slots each get a quarter.
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, playActivityPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                        )
                        // The read-again slot comes between play and all done.
                        if (mReadAgain) {
                            val readAgainPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth(),
                                content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, readAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                            )
                        }
                        val allDonePosition = getVisibleButtonPosition(visibleButtons, allDones)
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, allDonePosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                        )
                        // This lower spacer has no small-device case, so on a small non-foldable,
                        // non-large device it is 70 dp while the upper spacer is 30 dp.
                        if (!mHasQuiz && !mReadAgain) {
                            Spacer(Modifier.height(
                                when {
                                    isFoldableDelegate.value -> 40.dp
                                    isLargeScreen -> 120.dp
                                    else -> 70.dp
                                }
                            ))
                        }
                        // The quiz slot is always placed last, after all done.
                        if (mHasQuiz) {
                            val quizAgainPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth(),
                                content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, quizAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                            )
                        }
                    }
                } else {
                    // Landscape pushes the buttons down by 80 dp on large screens and 40 dp
                    // otherwise, in addition to the spacers.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = if (isLargeScreen) 80.dp else 40.dp),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val playActivityPosition = getVisibleButtonPosition(visibleButtons, playActivitys)
                        // With neither flag set, this spacer and the next one stack: on a large
                        // screen 100 + 70 = 170 dp before play, otherwise 50 + 20 = 70 dp.
                        if (!mHasQuiz && !mReadAgain) Spacer(Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        // This applies whenever there is no quiz, including when read-again is
                        // shown, so read-again alone adds 70 dp or 20 dp above play.
                        if (!mHasQuiz) Spacer(Modifier.height(if (isLargeScreen) 70.dp else 20.dp))
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, playActivityPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                        )
                        if (mReadAgain) {
                            val readAgainPosition = getVisibleButtonPosition(visibleButtons, readAgains)
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth(),
                                content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, readAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                            )
                        }
                        // The all done slot is always present in both orientations.
                        val allDonePosition = getVisibleButtonPosition(visibleButtons, allDones)
                        ConstraintLayout(
                            modifier = Modifier.weight(1f).fillMaxWidth(),
                            content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, allDonePosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                        )
                        // Matches the first spacer's height so that the two buttons sit between
                        // equal gaps.
                        if (!mHasQuiz && !mReadAgain) Spacer(Modifier.height(if (isLargeScreen) 100.dp else 50.dp))
                        // When the quiz is present, the gap above play is skipped, and the quiz
                        // slot closes the column.
                        if (mHasQuiz) {
                            val quizAgainPosition = getVisibleButtonPosition(visibleButtons, quizAgains)
                            ConstraintLayout(
                                modifier = Modifier.weight(1f).fillMaxWidth(),
                                content = { endScreenConstraintContent(this, onUserSelect, isLargeScreen, quizAgainPosition, lottieCompositions, smartCoins, currentVisibleLottieIndexDelegate) }
                            )
                        }
                    }
                }
            }
        }

        with(scope) {
            // The dialog ref uses its own constraint block with no guidelines.
            Modifier.constrainAs(endButtonRef) { endScreenCloseConstraints() }
        }.let { modifier ->
            AnimatedVisibility(
                visible = showDialogDelegate.value,
                modifier = modifier,
                enter = slideInVertically(animationSpec = tween(durationMillis = 500), initialOffsetY = ::endScreenInitialOffset),
                exit = slideOutVertically(animationSpec = tween(durationMillis = 500), targetOffsetY = ::endScreenTargetOffset)
            ) {
                // Content is composed only while visible or still animating out; navigation and
                // colour are passed through unchanged.
                endScreenAnimatedContent(navController, defaultColor, screenClassifier)
            }
        }
        // SideEffect runs after the composition is applied, so the callback fires only once the
        // change is committed and only in passes where the guidelines registered a different hash
        // than before the reset.
        if (scope.helpersHashCode != helpersHashCode) SideEffect(onHelpersChanged)
    }
}
