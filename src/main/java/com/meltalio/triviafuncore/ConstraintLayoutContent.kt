/*
 * Composes one end-of-quiz screen inside a caller-supplied ConstraintLayoutScope. Each call to
 * invoke resets that scope, creates three references and two guidelines, and lays out three parts:
 * a nested ConstraintLayout holding two centred texts, a column of clickable Lottie panels, and a
 * sliding Dialog. The caller's mutable states are written as the content runs: contentTracker and
 * compositionSource at the start, cardWidth and cardHeight from layout, and start plus one channel
 * signal after every successful composition. Clicks on the panels are reported through
 * onUserSelect with a fixed panel index and smartCoins. Dismissing the dialog pops the navigation
 * back stack.
 */
package com.meltalio.triviafuncore

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/**
 * Content of the end screen's `ConstraintLayout`.
 *
 * Places the score section and the option panels around two guidelines, arranging the
 * panels in a row in portrait mode and in a column in landscape mode, and slides in the
 * smart coins dialog when coins were earned.
 *
 * @see ConstraintLayout
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val notVisibleDialog: Boolean,
    private val smartCoins: Int,
    private val isFoldable: State<Boolean>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val mHasQuiz: Boolean,
    private val onUserSelect: (Int, Int) -> Unit,
    private val lottieCompositions: List<LottieComposition?>,
    private val currentLottieIndex: MutableState<Int>,
    private val showDialog: State<Boolean>,
    private val navController: NavController,
    private val mDefaultColor: Long,
    ) {
    /**
     * The operator lets an instance be called like a composable function, and every call rebuilds
     * the whole content from the constructor values and the current state values.
     */
    @SuppressLint("RestrictedApi")
    @Composable
    operator fun invoke() {
        // The tracker holds only Unit, so this write carries no data; it runs on every invocation
        // of the content.
        contentTracker.value = Unit
        // Only the Unknown source is replaced; a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and guidelines from the previous pass so the refs created below
        // start fresh; without this, each recomposition would add to the old ones.
        scope.reset()
        // The three references, in order: the score texts block, the panel column and the dialog.
        val (coinsSection, quizSection, dialog) = scope.createRefs()

        // Sits at 55% of the parent width from the start edge and is used only in landscape, as
        // the end bound of the score block.
        val startGuideline = scope.createGuidelineFromStart(0.55f)
        // Yields 0.8 only for a foldable in portrait, and 0.65 in every other case; for a parent
        // 1000 px tall the guideline sits at 800 px or 650 px.
        val topGuideline = scope.createGuidelineFromTop(
            if (isFoldable.value && isPortrait) .8f else if (isLargeScreen) .65f else .65f
        )

        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .fillMaxWidth()
                    .constrainAs(coinsSection, constrainBlock = {
                        if (isPortrait) {
                            // In portrait the block runs from the top guideline to the parent
                            // bottom and is tied to the end edge only; its width comes from
                            // fillMaxWidth.
                            top.linkTo(topGuideline)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        } else {
                            // In landscape the block sits between the parent start and the 55%
                            // guideline at 60% of the parent width; for a parent 2000 px wide it
                            // is 1200 px wide, with the guideline at 1100 px.
                            top.linkTo(topGuideline)
                            start.linkTo(parent.start)
                            end.linkTo(startGuideline)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.percent(0.6f)
                        }
                    })
            }
                .onGloballyPositioned { coordinates ->
                    if (!dimensionsAvailable.value) {
                        // The size is recorded only while dimensionsAvailable is false; this class
                        // never sets that flag, so once the caller sets it, later layouts stop
                        // overwriting the card size.
                        cardWidth.value = coordinates.size.width
                        cardHeight.value = coordinates.size.height
                    }
                }
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // These refs belong to the nested layout, not to the outer scope.
            val (tvCorrectCount, tvSmartCoins) = createRefs()
            Text(
                text = textDisplay,
                style = MaterialTheme.typography.headlineSmall,
                fontSize = if (isLargeScreen) 24.sp else MaterialTheme.typography.bodyMedium.fontSize,
                fontFamily = FontFamily.Cursive,
                modifier = Modifier
                    .constrainAs(tvCorrectCount) {
                        // In portrait the score text sits at the bottom of the block and stretches
                        // between the 8 dp side margins.
                        if (isPortrait) {
                            bottom.linkTo(parent.bottom, margin = 8.dp)
                            start.linkTo(parent.start, margin = 8.dp)
                            end.linkTo(parent.end, margin = 8.dp)
                            width = Dimension.fillToConstraints
                        } else {
                            // A bias of 0.35 puts the text above the vertical centre in landscape,
                            // so it stacks over the coins text, which uses 0.6.
                            centerVerticallyTo(parent, bias = 0.35f)
                            start.linkTo(parent.start, margin = 8.dp)
                            end.linkTo(parent.end, margin = 8.dp)
                            width = Dimension.fillToConstraints
                        }
                    }
                    .testTag(INTERNAL_TXT_WELL_DONE),
                textAlign = TextAlign.Center,
                fontWeight = if (isLargeScreen) FontWeight.Bold else MaterialTheme.typography.bodyMedium.fontWeight,
                color = Color.Black,
            )
            // The string resource receives totalCorrect, totalQuestion and smartCoins as format
            // arguments in that order.
            Text(
                text = getString(stringResource = R.string.smart_coins_desc, totalCorrect, totalQuestion, smartCoins),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = if (isLargeScreen) FontWeight.Bold else MaterialTheme.typography.bodyMedium.fontWeight,
                fontSize = if (isLargeScreen) 20.sp else MaterialTheme.typography.bodyMedium.fontSize,
                modifier = Modifier
                    .constrainAs(tvSmartCoins) {
                        // In portrait this text is pinned to the top of the block, opposite the
                        // score text at the bottom.
                        if (isPortrait) {
                            top.linkTo(parent.top, margin = 8.dp)
                            start.linkTo(parent.start, margin = 8.dp)
                            end.linkTo(parent.end, margin = 8.dp)
                            width = Dimension.fillToConstraints
                        } else {
                            // A bias of 0.6 puts the text below the vertical centre, under the
                            // score text.
                            centerVerticallyTo(parent, bias = 0.6f)
                            start.linkTo(parent.start, margin = 8.dp)
                            end.linkTo(parent.end, margin = 8.dp)
                            width = Dimension.fillToConstraints
                        }
                    }
                    .testTag(INTERNAL_TXT_WALLET),
                textAlign = TextAlign.Center,
                fontFamily = if (isLargeScreen) FontFamily.Serif else MaterialTheme.typography.bodyMedium.fontFamily,
                color = Color.Black,
            )
        }

        Column(
            modifier = with(scope) {
                // In portrait the panel column starts at the top guideline and the parent start;
                // in landscape it is stretched to all four parent edges, so it covers the same
                // area as the score block.
                Modifier.constrainAs(quizSection, constrainBlock = {
                    if (isPortrait) {
                        top.linkTo(topGuideline)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    } else {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                })
            }
                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp)
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Portrait lays the panels out side by side; landscape stacks them.
            if (isPortrait) {
                // Each panel has weight 1f, so the panels split the row equally: three panels in a
                // 900 px row get 300 px each, and two panels get 450 px each.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        val animation = createRef()
                        // getOrNull turns an out-of-range index into a null composition instead of
                        // throwing, and all panels read the same index, so they all show the same
                        // animation.
                        LottieAnimation(
                            composition = lottieCompositions.getOrNull(currentLottieIndex.value),
                            modifier = Modifier
                                .constrainAs(animation) { centerTo(parent) }
                                .padding(if (isLargeScreen) 16.dp else 8.dp)
                                .clickable { onUserSelect(0, smartCoins) },
                            iterations = LottieConstants.IterateForever,
                        )
                    }
                    // The middle panel exists only when mHasQuiz is true, so the row holds either
                    // two or three panels.
                    if (mHasQuiz) {
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            val animation = createRef()
                            LottieAnimation(
                                composition = lottieCompositions.getOrNull(currentLottieIndex.value),
                                modifier = Modifier
                                    .constrainAs(animation) { centerTo(parent) }
                                    .padding(if (isLargeScreen) 16.dp else 8.dp)
                                    .clickable { onUserSelect(1, smartCoins) },
                                iterations = LottieConstants.IterateForever,
                            )
                        }
                    }
                    // This panel reports index 2 no matter how many panels come before it.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        val animation = createRef()
                        LottieAnimation(
                            composition = lottieCompositions.getOrNull(currentLottieIndex.value),
                            modifier = Modifier
                                .constrainAs(animation) { centerTo(parent) }
                                .padding(if (isLargeScreen) 16.dp else 8.dp)
                                .clickable { onUserSelect(2, smartCoins) },
                            iterations = LottieConstants.IterateForever,
                        )
                    }
                }
            } else {
                // The landscape branch holds the same panels as portrait, but here the weights
                // split the column's height instead of its width.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This is the first stacked panel, and it reports index 0.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        val animation = createRef()
                        LottieAnimation(
                            composition = lottieCompositions.getOrNull(currentLottieIndex.value),
                            modifier = Modifier
                                .constrainAs(animation) { centerTo(parent) }
                                .padding(if (isLargeScreen) 16.dp else 8.dp)
                                .clickable { onUserSelect(0, smartCoins) },
                            iterations = LottieConstants.IterateForever,
                        )
                    }
                    // As in portrait, the panel that reports index 1 appears only when mHasQuiz is
                    // true.
                    if (mHasQuiz) {
                        ConstraintLayout(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()
                        ) {
                            val animation = createRef()
                            LottieAnimation(
                                composition = lottieCompositions.getOrNull(currentLottieIndex.value),
                                modifier = Modifier
                                    .constrainAs(animation) { centerTo(parent) }
                                    .padding(if (isLargeScreen) 16.dp else 8.dp)
                                    .clickable { onUserSelect(1, smartCoins) },
                                iterations = LottieConstants.IterateForever,
                            )
                        }
                    }
                    // This is the last stacked panel, and it reports index 2.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        val animation = createRef()
                        LottieAnimation(
                            composition = lottieCompositions.getOrNull(currentLottieIndex.value),
                            modifier = Modifier
                                .constrainAs(animation) { centerTo(parent) }
                                .padding(if (isLargeScreen) 16.dp else 8.dp)
                                .clickable { onUserSelect(2, smartCoins) },
                            iterations = LottieConstants.IterateForever,
                        )
                    }
                }
            }
        }

        // The dialog shows only when all three conditions hold, so zero or negative smartCoins
        // always keeps it hidden.
        AnimatedVisibility(
            visible = showDialog.value && !notVisibleDialog && smartCoins > 0,
            modifier = with(scope) { Modifier.constrainAs(dialog, constrainBlock = {}) },
            enter = slideInVertically(animationSpec = tween(500, 0)) { it },
            exit = slideOutVertically(animationSpec = tween(500, 0)) { it },
        ) {
            Dialog(
                onDismissRequest = {
                    navController.popBackStack()
                },
                properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
            ) {
                // smartCoins is the format argument of the message.
                val message = getString(stringResource = R.string.quote_new_msg, smartCoins)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(mDefaultColor))
                ) {
                    // The scroll state is remembered so a long message keeps its scroll position
                    // across recompositions.
                    val scrollState = rememberScrollState()

                    Text(
                        text = message,
                        modifier = Modifier.verticalScroll(scrollState),
                        style = MaterialTheme.typography.bodyMedium,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Justify,
                        color = Color.Black,
                    )
                }
            }
        }

        // SideEffect runs only after a composition has been applied, so the signals below never
        // come from a discarded composition.
        SideEffect {
            // Lets the layout know that the content was recomposed
            if (start.value != end.value) {
                start.value = end.value
            }
            // trySend does not suspend; if the channel cannot take the element, the send fails and
            // its result is ignored.
            channel.trySend(Unit)
        }
    }
}
