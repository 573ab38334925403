// helpersHashCode is a published internal member of ConstraintLayoutBaseScope.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Lays out one question screen in a ConstraintLayout: a card built from the image bitmap, a text
 * line showing the underscores state, and a fixed-column grid of the shuffled choices, all placed
 * against two guidelines at 40% from start and top. The class is itself a composable lambda, so
 * invoke is the layout's content, and everything it shows comes from constructor values. The
 * mutable holders are handed on to the card click handler and the choice grid, so writes made
 * there recompose this content. Each pass writes the content tracker, resets the scope, builds the
 * refs and, if the scope's helper hash changed, calls onHelpersChanged from a SideEffect.
 */
private class SpellItOutConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val currentQuestion: SpellItOutQuestion,
    private val context: Context,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val imageBitmap: ImageBitmap?,
    private val mDefaultColor: Color,
    private val underscoresDelegate: MutableState<String>,
    private val screenWidthDp: Int,
    private val shuffledChoices: List<String>,
    private val clickedPositions: SnapshotStateList<Int>,
    private val buttonColor: Color,
    private val backgroundColors: SnapshotStateList<Color>,
    private val currentIndexDelegate: MutableState<Int>,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val contentTracker = contentTracker
        // Every invocation writes the tracker, so code that reads it can react to each
        // recomposition of this content; the value itself carries nothing.
        contentTracker.value = Unit
        val scope = scope
        // The hash is read before reset so it holds the previous pass's helpers, for the
        // comparison at the end of invoke.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous pass recorded so that the refs and guidelines below are created
        // fresh on every recomposition instead of piling up.
        scope.reset()
        with(scope) {
            // The three refs are the image card, the underscore text box and the footer holding
            // the choice grid.
            val (card, helper, footer) = createRefs()
            // Both guidelines go to every constraint helper, which picks which one to use from
            // isLandscape.
            val startGuideline = createGuidelineFromStart(0.4f)
            val topGuideline = createGuidelineFromTop(0.4f)
            Card(
                modifier = Modifier
                    .constrainAs(card) {
                        spellItOutCardConstraint(isLandscape, startGuideline, topGuideline)
                    }
                    .padding(if (isLargeScreen) 20.dp else 10.dp).clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = spellItOutCardClick(currentQuestion, context, mediaPlayerDelegate)
                    ),
                shape = RoundedCornerShape(if (isLargeScreen) 16.dp else 8.dp),
                elevation = 10.dp
            ) {
                spellItOutCardContent(isLargeScreen, imageBitmap)
            }
            Box(
                modifier = Modifier.constrainAs(helper) {
                    spellItOutHelperConstraint(
                        isLandscape,
                        startGuideline,
                        isLargeScreen,
                        topGuideline
                    )
                },
                contentAlignment = Alignment.TopCenter
            ) {
                // Reading underscoresDelegate.value here makes this text recompose whenever the
                // choice grid, which gets the same holder, writes a new string.
                Text(
                    text = underscoresDelegate.value,
                    modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                    color = mDefaultColor,
                    fontSize = if (isLargeScreen) 55.sp else 30.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // Answer length wins over screen size for lengths 4 and 5. For example, length 5 in
            // portrait gives 30dp, length 4 in landscape gives 50dp, and length 6 on a large
            // screen gives 20dp in either orientation.
            val horizontalPadding =
                when (currentQuestion.correct.length) {
                    5 -> {
                        if (isLandscape) {
                            50.dp
                        } else {
                            30.dp
                        }
                    }
                    4 -> {
                        if (isLandscape) {
                            50.dp
                        } else {
                            10.dp
                        }
                    }
                    else -> {
                        if (isLargeScreen) {
                            20.dp
                        } else {
                            10.dp
                        }
                    }
                }

            Box(
                modifier = Modifier.constrainAs(footer) {
                    spellItOutFooterConstraint(isLandscape, startGuideline, helper)
                },
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = horizontalPadding),
                    contentAlignment = Alignment.Center
                ) {
                    // For lengths 3, 4 and 5 the column count equals the length in any
                    // orientation, and lengths 7 and 8 in landscape also match their length. Any
                    // other case falls to screen class: large landscape 9, landscape 8, large
                    // portrait 7, otherwise 6. A length-8 word in portrait on a phone therefore
                    // wraps onto two rows of 6.
                    val gridColumns = when {
                        currentQuestion.correct.length == 4 -> 4
                        currentQuestion.correct.length == 3 -> 3
                        currentQuestion.correct.length == 5 -> 5
                        isLandscape && currentQuestion.correct.length == 7 -> 7
                        isLandscape && currentQuestion.correct.length == 8 -> 8
                        isLandscape || isLargeScreen -> if (isLargeScreen && isLandscape) 9 else if (isLandscape) 8 else 7
                        else -> 6
                    }
                    // Size of a single choice cell, derived from the screen width and column count.
                    val reducedScreenWidthDp = when (currentQuestion.correct.length) {
                        // Portrait uses integer division and landscape uses a Double. For example,
                        // a 400dp portrait phone gives 400 / 5 = 80, minus 35 = 45dp. A 1200dp
                        // large landscape screen gives 1200 * 0.5 / 5 = 120, minus 50 = 70dp.
                        5 -> {
                            if (isLargeScreen) {
                                (if (isLandscape) (screenWidthDp * 0.5 / gridColumns).dp else (screenWidthDp / gridColumns).dp) - 50.dp
                            } else {
                                (if (isLandscape) (screenWidthDp * 0.5 / gridColumns).dp else (screenWidthDp / gridColumns).dp) - 35.dp
                            }
                        }
                        // For example, a 360dp portrait phone has 3 columns, so 360 / 3 = 120 and
                        // 120 minus 80 gives 40dp cells.
                        3 -> {
                            if (isLargeScreen) {
                                (if (isLandscape) (screenWidthDp * 0.65 / gridColumns).dp else (screenWidthDp / gridColumns).dp) - 90.dp
                            } else {
                                (if (isLandscape) (screenWidthDp * 0.5 / gridColumns).dp else (screenWidthDp / gridColumns).dp) - 80.dp
                            }
                        }
                        4 -> {
                            // This value is computed but not used.
                            if (isLargeScreen) {
                                (if (isLandscape) (screenWidthDp * 0.65 / gridColumns).dp else screenWidthDp.dp) - 90.dp
                            }
                            (if (isLandscape) (screenWidthDp * 0.5 / gridColumns).dp else (screenWidthDp / gridColumns).dp) - 50.dp
                        }
                        // In landscape at 800dp the 8 columns give 800 * 0.55 / 8 = 55, minus 10 =
                        // 45dp. In portrait on a phone gridColumns is 6, so 360dp gives 60 minus
                        // 20 = 40dp.
                        8 -> {
                            if (isLandscape) {
                                (screenWidthDp * 0.55 / gridColumns).dp - 10.dp
                            } else {
                                (screenWidthDp / gridColumns).dp - 20.dp
                            }
                        }
                        else -> {
                            // For example, length 6 on an 800dp landscape phone uses 8 columns:
                            // 800 * 0.55 / 8 = 55, minus 17 = 38dp.
                            if (isLandscape) {
                                (screenWidthDp * 0.55 / gridColumns).dp - 17.dp
                            } else {
                                (screenWidthDp / gridColumns).dp - 20.dp
                            }
                        }
                    }
                    // The grid receives the state holders themselves rather than their values, so
                    // its reads and writes go to the same state this content displays; it returns
                    // the LazyVerticalGrid content lambda.
                    val choices = spellItOutChoicesGrid(
                        shuffledChoices = shuffledChoices,
                        clickedPositions = clickedPositions,
                        buttonColor = buttonColor,
                        backgroundColors = backgroundColors,
                        buttonSize = reducedScreenWidthDp,
                        currentQuestion = currentQuestion,
                        currentIndex = currentIndexDelegate,
                        underscores = underscoresDelegate,
                        soundResources = soundResources,
                        context = context,
                        wrongResources = wrongResources,
                        mediaPlayer = mediaPlayerDelegate,
                        mDefaultColor = mDefaultColor
                    )
                    // The column count is fixed, so cells come out at reducedScreenWidthDp only as
                    // far as the grid content uses buttonSize, and wrapContentSize lets the
                    // centered parent box place the grid.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(gridColumns),
                        modifier = Modifier.wrapContentSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalArrangement = Arrangement.Center,
                        content = choices
                    )
                }
            }
        }
        // Only a change in the helper hash between the start and end of this pass triggers the
        // callback.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after the composition is applied, not while composing,
            // so the layout is not changed mid-composition.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
