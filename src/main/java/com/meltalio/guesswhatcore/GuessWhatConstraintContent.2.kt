/*
 * Lays out a word-guessing screen inside a supplied ConstraintLayoutScope: a remaining-tries line
 * pinned to the top, the masked word beneath it, and a grid of letter choices beneath that, each
 * centred horizontally and chained vertically. Fonts, paddings, margins and column counts switch
 * on isLargeScreen and isLandscape. The caller's game state arrives as MutableState values and
 * mutable sets and is passed unchanged to GridItemClickHandler for the grid cells. Each pass
 * resets the scope before creating refs and compares helper hashes at the end to decide whether
 * onHelpersChanged runs.
 */
package com.meltalio.guesswhatcore

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import BelsaVik.Question

/**
 * Takes every value the layout needs through the constructor, so the composable body is invoked
 * with no arguments; the state holders and sets are the caller's own instances, not copies.
 */
internal class GuessWhatConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val alphabetChoices: List<String>,
    private val underscores: MutableState<String>,
    private val remainingTries: MutableState<Int>,
    private val currentQuestion: Question,
    private val isPlaying: MutableState<Boolean>,
    private val backgroundColors: MutableState<List<Color>>,
    private val correctColor: Color,
    private val clickedPositions: MutableSet<Int>,
    private val soundResources: List<Int?>,
    private val context: Context,
    private val incorrectClicks: MutableSet<Int>,
    private val wrongResources: List<Int?>,
    private val wrongColor: Color,
    private val clickedStates: MutableState<List<Boolean>>,
    private val isRevealed: MutableState<Boolean>,
    private val borderColors: MutableState<List<Color>>,
    private val textColors: MutableState<List<Color>>,
    private val mediaPlayer: MutableState<MediaPlayer?>

) {
    @Composable
    operator fun invoke() {
        val content = this

        // Assigns the shared tracker state at the start of every pass, before any constraint is
        // built.
        content.contentTracker.value = Unit
        // Records the helpers hash from the previous pass before reset, so the check at the end
        // can tell whether this pass produced different constraints.
        val contentRecomposeScopeHashCode = content.scope.helpersHashCode
        // Clears the previous pass's refs so that createRefs below yields a fresh set instead of
        // adding to the old one.
        content.scope.reset()

        // Destructured in vertical order: the tries text, the masked word, then the letter grid,
        // each linked to the bottom of the one before it.
        val (triesTextRef, underscoreRef, gridRef) = content.scope.createRefs()

        Text(
            text = "You have ${content.remainingTries.value} tries",
            modifier = with(content.scope) {
                Modifier.constrainAs(triesTextRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }
                .padding(if (content.isLargeScreen) 6.dp else 2.dp),
            style = MaterialTheme.typography.h6.copy(fontSize = if (content.isLargeScreen) 28.sp else 14.sp),
            textAlign = TextAlign.Center,
            color = content.mDefaultColor
        )
        // Remembered with triesTextRef and isLandscape as keys, so the same lambda instance is
        // reused until one of them changes; landscape drops the 8.dp gap below the tries line.
        val UnderscoreConstraintBlock = remember<ConstrainScope.() -> Unit>(triesTextRef, content.isLandscape) {
            {
                top.linkTo(triesTextRef.bottom, margin = if (content.isLandscape) 0.dp else 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
        Box(
            contentAlignment = Alignment.Center,
            modifier = with(content.scope) {
                Modifier.constrainAs(underscoreRef, UnderscoreConstraintBlock)
            }
        )
        {

            Text(
                text = content.underscores.value,
                fontSize = (if (content.isLargeScreen) 45 else 25).sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(if (content.isLargeScreen) 12.dp else 6.dp),
                color = content.mDefaultColor
            )
        }

        // Portrait uses 7 columns on either screen size; landscape uses 11 on a large screen and
        // 14 otherwise.
        val columns = when {
            content.isLargeScreen -> if (content.isLandscape) 11 else 7
            else -> if (content.isLandscape) 14 else 7
        }
        // Divides the width by columns in whole dp before subtracting the gap, e.g. 411 wide in
        // portrait gives 411 / 7 = 58, so 58.dp - 17.dp = 41.dp; 800 wide in small landscape gives
        // 800 / 14 = 57, then 37.dp.
        val cellWidth =
            (if (content.isLandscape) (content.screenWidthDp / columns).dp - 20.dp
            else (content.screenWidthDp / columns).dp - 17.dp)
        // Built like the block above but anchored to the masked word, so the grid starts just
        // under it.
        val GridConstraintBlock = remember<ConstrainScope.() -> Unit>(underscoreRef, content.isLandscape) {
            {
                top.linkTo(underscoreRef.bottom, margin = if (content.isLandscape) 0.dp else 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = with(content.scope) {
                Modifier.constrainAs(gridRef, GridConstraintBlock)
            }
                .padding(horizontal = if (content.isLargeScreen) 10.dp else 5.dp),
        ) {
            // Letter cells and their click handling
            GridItemClickHandler(
                content.alphabetChoices,
                content.underscores,
                content.remainingTries,
                content.currentQuestion,
                content.isLargeScreen,
                cellWidth,
                content.isPlaying,
                content.backgroundColors,
                content.correctColor,
                content.clickedPositions,
                content.soundResources,
                content.context,
                content.incorrectClicks,
                content.wrongResources,
                content.wrongColor,
                content.clickedStates,
                content.isRevealed,
                content.borderColors,
                content.textColors,
                content.mediaPlayer
            )
        }
        // Helpers changed during this pass: notify after composition
        if (content.scope.helpersHashCode != contentRecomposeScopeHashCode) {
            SideEffect(content.onHelpersChanged)
        }
    }
}
