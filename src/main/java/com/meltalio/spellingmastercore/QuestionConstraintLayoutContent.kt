/*
 * Draws one spelling question inside a ConstraintLayout as three blocks: a picture card, a line of
 * underscores showing the answer so far, and a grid of letter tiles. In landscape the picture
 * takes the area left of a 30% width guideline, with the hint and grid to its right. In portrait
 * the picture takes the area above a 30% height guideline, with the hint and grid below it. All
 * progress lives in state passed in by the caller, and a tile tap reads and writes it:
 * currentIndex, underscores, filledCounts, backgroundColors and clickedPositions. Tapping the
 * picture shows the answer in a Toast.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion

import Util.SpellingMasterViewModel

import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGestures
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

/**
 * Keeps no state of its own, so every tap changes only the objects passed in. Before the first
 * frame the caller must set underscores to one '_' per answer letter, set totalCounts to how often
 * each letter occurs in the answer, and size backgroundColors and clickedStates to match
 * alphabetChoices.
 */
@Composable
internal fun ConstraintLayoutScope.QuestionConstraintLayoutContent(
    isLandscape: Boolean,
    isLargeScreen: Boolean,
    currentQuestion: SpellingMasterQuestion,
    context: Context,
    imageBitmap: ImageBitmap,
    mDefaultColor: Color,
    underscores: MutableState<String>,
    screenWidthDp: Int,
    isPortrait: Boolean,
    alphabetChoices: List<Char>,
    currentIndex: MutableState<Int>,
    filledCounts: SnapshotStateMap<Char, Int>,
    totalCounts: Map<Char, Int>,
    backgroundColors: MutableState<List<Color>>,
    correctColor: Color,
    clickedPositions: MutableSet<Int>,
    soundResources: List<Int>,
    wrongColor: Color,
    wrongResources: List<Int>,
    questionViewModel: SpellingMasterViewModel,
    clickedStates: State<List<Boolean>>,
) {
    // title is the picture card, hint is the underscore line and grid is the letter tiles.
    val (title, hint, grid) = createRefs()
    // Both guidelines exist in every orientation, but each orientation links to only one of them:
    // landscape splits the width at 30% and portrait splits the height at 30%.
    val startGuideline = createGuidelineFromStart(fraction = 0.3f)
    val topGuideline = createGuidelineFromTop(fraction = 0.3f)
    Card(
        modifier = Modifier
            .constrainAs(title) {
                // Top
                top.linkTo(anchor = parent.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                // Left
                start.linkTo(anchor = parent.start)
                // In landscape the card fills the full height left of the vertical guideline.
                // Otherwise it fills the full width above the horizontal guideline.
                if (isLandscape) {
                    // Right
                    end.linkTo(anchor = startGuideline)
                    bottom.linkTo(anchor = parent.bottom)
                } else {
                    // Right
                    end.linkTo(anchor = parent.end)
                    bottom.linkTo(anchor = topGuideline)
                }
                // fillToConstraints sizes the card to exactly the space between its four links,
                // which is why both the end and bottom links above are needed.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
            .padding(if (isLandscape) {
                // Small landscape screens get the largest inset, 30dp. Large landscape gets 8dp,
                // large portrait 20dp and small portrait 10dp.
                if (isLargeScreen) {
                    8.dp
                } else {
                    30.dp
                }
            } else if (isLargeScreen
            ) {
                20.dp
            } else {
                10.dp
            })
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = {
                    Toast.makeText(context, currentQuestion.questionAnswer, Toast.LENGTH_SHORT).show()
                }
            ),
        shape = RoundedCornerShape(if (isLargeScreen) 10.dp else 8.dp),
        elevation = 10.dp
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Inside never enlarges a picture past its own size, while Fit on large screens scales
            // it to fill the box. The 1.1 scale then draws it 10% larger than the fitted bounds.
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier.scale(1.1f),
                contentScale = if (isLargeScreen) {
                    ContentScale.Fit
                } else {
                    ContentScale.Inside
                }
            )
        }
    }
    Box(
        modifier = Modifier.constrainAs(hint) {
            // The hint sits at the top right of the guideline in landscape, and just below the 30%
            // line in portrait.
            if (isLandscape) {
                // Top
                top.linkTo(anchor = parent.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                // Left
                start.linkTo(anchor = startGuideline)
            } else {
                // Top
                top.linkTo(anchor = topGuideline, margin = if (isLargeScreen) 20.dp else 10.dp)
                // Left
                start.linkTo(anchor = parent.start)
            }
            // Right
            end.linkTo(anchor = parent.end)
            width = Dimension.fillToConstraints
        },
        contentAlignment = Alignment.TopCenter
    ) {
        // underscores.value starts as blanks, and the tile handler replaces one '_' with a letter
        // on each correct tap.
        Text(
            text = underscores.value,
            modifier = Modifier
                .padding(if (isLargeScreen) 12.dp else 6.dp),
            color = mDefaultColor,
            fontSize = if (isLargeScreen) 50.sp else 30.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
    // The grid fills whatever is left between the bottom of the hint and the bottom of the parent,
    // on the same side of the guideline as the hint.
    Box(
        modifier = Modifier.constrainAs(grid) {
            // Top
            top.linkTo(anchor = hint.bottom, margin = if (isLargeScreen) 16.dp else 8.dp)
            // Left
            if (isLandscape) {
                start.linkTo(anchor = startGuideline)
            } else {
                start.linkTo(anchor = parent.start)
            }
            // Right
            end.linkTo(anchor = parent.end)
            bottom.linkTo(anchor = parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // Column count: large screens use 9 in landscape and 7 in portrait, small landscape
            // uses 10 and any other case uses 7.
            val count = if (isLargeScreen) {
                if (isLandscape) 9 else 7
            } else if (isLandscape) {
                10
            } else {
                7
            }
            // Comparing these two bottom insets separates a gesture area from a plain navigation
            // bar, and only the size rule for small landscape screens uses the result.
            val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            val systemGesturesPadding = WindowInsets.systemGestures.asPaddingValues().calculateBottomPadding()
            // Landscape grids only use 55% of the screen width; small landscape screens with a
            // gesture area taller than the navigation bar get one extra 10dp trimmed off each cell
            val letterSize = if (systemGesturesPadding > 0.dp && navigationBarsPadding < systemGesturesPadding
                && isLandscape && !isLargeScreen
            ) {
                (screenWidthDp * 0.55 / count).dp - 10.dp
            } else if (isLargeScreen && isLandscape) {
                (screenWidthDp * 0.55 / count).dp
            } else if (isLargeScreen && isPortrait) {
                (screenWidthDp / count).dp - 35.dp
            } else if (isLandscape) {
                (screenWidthDp * 0.55 / count).dp
            } else if (isPortrait) {
                (screenWidthDp / count).dp - 10.dp
            } else {
                (screenWidthDp / count).dp - 40.dp
            }
            // In portrait, screenWidthDp / count is integer division, so 400 / 7 gives 57, and a
            // small portrait tile is 57 - 10 = 47dp. In landscape the 0.55 factor makes it
            // floating point, so 800 wide with 10 columns gives 44dp, or 34dp with the gesture
            // trim.
            LazyVerticalGrid(
                columns = GridCells.Fixed(count),
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // The tile index is the shared key into clickedStates, backgroundColors and
                // clickedPositions, so all three must use the same order as alphabetChoices.
                items(alphabetChoices.size) { index ->
                    val letter = alphabetChoices[index]
                    // An index past the end of clickedStates counts as not clicked, so the tile
                    // stays enabled.
                    val clickedState = clickedStates.value.getOrElse(index) { false }
                    // A tile accepts taps only while it is neither marked clicked nor in
                    // clickedPositions. Its colour comes from backgroundColors, or white if the
                    // list is too short.
                    Card(
                        modifier = Modifier
                            .padding(if (isLargeScreen) 6.dp else 3.dp)
                            .size(size = letterSize)
                            .clickable(enabled = !clickedState && !clickedPositions.contains(index)) {
                                val answer = currentQuestion.questionAnswer
                                val position = currentIndex.value
                                // The colours are copied so the update at the end can assign a new
                                // list. That assignment is what updates the tile colours on
                                // screen.
                                val colors = backgroundColors.value.toMutableList()
                                // A tap counts as correct only if letters remain to fill, the
                                // letter matches the next answer letter ignoring case, and that
                                // letter still has uses left. For example, with answer "apple" and
                                // position 1, tapping 'p' (total 2) raises its filled count from 0
                                // to 1 and the tile stays enabled.
                                if (position < answer.length && answer[position].equals(letter, ignoreCase = true)
                                    && (filledCounts[letter] ?: 0) < (totalCounts[letter] ?: 0)
                                ) {
                                    // replaceFirst fills the leftmost '_', which lines up with
                                    // position only because letters are always accepted strictly
                                    // left to right.
                                    underscores.value = underscores.value.replaceFirst('_', letter)
                                    filledCounts[letter] = (filledCounts[letter] ?: 0) + 1
                                    currentIndex.value = position + 1
                                    // The letter is used up once every occurrence in the answer is filled
                                    if ((filledCounts[letter] ?: 0) >= (totalCounts[letter] ?: 0)) {
                                        if (index < colors.size) {
                                            colors[index] = correctColor
                                        }
                                        clickedPositions.add(index)
                                    }
                                    if (soundResources.isNotEmpty()) {
                                        // create returns null if the player can't be set up, and
                                        // then no sound plays. Otherwise the player releases
                                        // itself when playback ends.
                                        MediaPlayer.create(context, soundResources.random())?.apply {
                                            setOnCompletionListener { it.release() }
                                            start()
                                        }
                                    }
                                    // After the last answer letter is accepted, the view model's
                                    // blockAllPositions flag is set.
                                    if (currentIndex.value >= answer.length) {
                                        questionViewModel.blockAllPositions = true
                                    }
                                } else {
                                    if (index < colors.size) {
                                        colors[index] = wrongColor
                                    }
                                    if (wrongResources.isNotEmpty()) {
                                        MediaPlayer.create(context, wrongResources.random())?.apply {
                                            setOnCompletionListener { it.release() }
                                            start()
                                        }
                                    }
                                }
                                // This runs for correct and wrong taps alike, so a tile that is
                                // correct but not used up keeps whatever colour it had before.
                                backgroundColors.value = colors
                            },
                        backgroundColor = backgroundColors.value.getOrElse(index) { Color.White },
                        shape = RoundedCornerShape(if (isLargeScreen) 10.dp else 8.dp)
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = letter.toString(),
                                color = mDefaultColor,
                                fontWeight = FontWeight.Bold,
                                fontSize = if (isLargeScreen) 30.sp else 25.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
