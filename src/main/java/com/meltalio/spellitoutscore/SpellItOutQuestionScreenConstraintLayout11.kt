/*
 * Builds the body of a ConstraintLayout for a spelling question: a tappable picture card, a line
 * of underscores and a grid of shuffled letter choices, placed against guidelines at 40 percent of
 * the width and height. The outer function returns a composable lambda that resets the given
 * ConstraintLayoutScope, creates three references and places each element through constraint
 * lambdas such as the one for the underscores box. The underscores text is read from
 * underscoresDelegate, and the grid content receives that same state with the current index,
 * clicked positions, colors and sound lists. Grid columns and cell width are chosen from the
 * length of the correct word, the orientation and the screen size. After composing, a remembered
 * side effect built from the scope, the start and end states and the channel is registered.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import android.content.Context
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

// Constraints for the box holding the underscores text
@Composable private fun SpellItOutQuestionScreenConstrain4(
    isLandscape: Boolean,
    anchor: ConstraintLayoutBaseScope.VerticalAnchor,
    isLargeScreen: Boolean,
    anchor1: ConstraintLayoutBaseScope.HorizontalAnchor
): ConstrainScope.() -> Unit = { top.linkTo( anchor1, margin = if (isLandscape) (-380).dp 
else {
        // Negative top margins pull the box above the horizontal guideline (380dp in landscape,
        // 130dp on large portrait screens, 80dp otherwise), while its bottom stays 16dp from that
        // same guideline.
        if (isLargeScreen) (-130).dp 
        else (-80).dp
    }); start.linkTo( parent.start, margin = 16.dp); end.linkTo ( parent.end, margin = if (isLargeScreen) 55.dp 
else 50.dp); bottom.linkTo( anchor1, margin = 16.dp) }

/**
 * Returns the layout content instead of drawing it; each run writes contentTracker and changes
 * compositionSource to Content only while it is still Unknown.
 */
@Composable private fun SpellItOutQuestionScreenConstraintLayout11(
    contentTracker: androidx.compose.runtime.MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Any>,
    start: MutableState<Any>,
    end: MutableState<Any>,
    isLandscape: Boolean,
    isLargeScreen: Boolean,
    currentQuestion: SpellItOutQuestion,
    context: Context,
    mediaPlayerDelegate: androidx.compose.runtime.MutableState<*>,
    imageBitmap: ImageBitmap?,
    defaultColor: Color,
    underscoresDelegate: androidx.compose.runtime.MutableState<String>,
    screenWidthDp: Int,
    shuffledChoices: List<String>,
    clickedPositions: SnapshotStateList<Int?>,
    buttonColor: Color,
    backgroundColors: SnapshotStateList<Color>,
    currentIndexDelegate: androidx.compose.runtime.MutableState<Int>,
    soundResources: List<Int>,
    wrongResources: List<Int>
): @Composable () -> Unit = {
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content
    scope.apply {
        // Clears the scope's earlier references and helpers so createRefs below starts afresh on
        // every recomposition.
        reset()
        // The three references are taken in order for the picture card, the underscores box and
        // the letter grid.
        val refs = createRefs()
        val startRef = refs.component1()
        val endRef = refs.component2()
        val bottomRef = refs.component3()
        // Vertical guideline at 40 percent of the width, used by all three constraint lambdas.
        val guideline = createGuidelineFromStart(0.4f)
        // Horizontal guideline at 40 percent of the height, anchoring the card and the underscores
        // box.
        val guideline3 = createGuidelineFromTop(0.4f)
        val startModifier = Modifier.constrainAs(startRef, SpellItOutQuestionScreenConstrain1(isLandscape, guideline, guideline3)).padding(if (isLargeScreen) 20.dp else 10.dp)
        val interactionSource = MutableInteractionSource()
        // With indication set to null a tap shows no ripple; the click handler receives the
        // question, the context and the media player state.
        val startModifierInner = startModifier.clickable(interactionSource = interactionSource, indication = null, onClick = SpellItOutQuestionScreenClick2(currentQuestion, context, mediaPlayerDelegate))
        Card(modifier = startModifierInner, shape = RoundedCornerShape(if (isLargeScreen) 16.dp else 8.dp), elevation = 10.dp, content = SpellItOutQuestionScreenCardContent3(isLargeScreen, imageBitmap))
        // The underscores box is passed the horizontal guideline as the anchor its top and bottom
        // link to.
        val topModifier = Modifier.constrainAs(endRef, SpellItOutQuestionScreenConstrain4(isLandscape, guideline, isLargeScreen, guideline3))
        Box(modifier = topModifier, contentAlignment = Alignment.TopCenter) {
            // Reading the state here ties this Text to underscoresDelegate, so a new value
            // recomposes it.
            val underscores = underscoresDelegate.value
            Text(
                text = underscores,
                modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                color = defaultColor,
                fontSize = if (isLargeScreen) 55.sp else 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // The grid is positioned from the vertical guideline and the underscores box reference.
        val gridModifier = Modifier.constrainAs(bottomRef, SpellItOutQuestionScreenConstrain6(isLandscape, guideline, endRef))
        Box(modifier = gridModifier, contentAlignment = Alignment.Center) {
            // Horizontal padding: 5 letters get 50dp in landscape or 30dp in portrait, 4 letters
            // 50dp or 10dp, any other length 20dp on large screens or 10dp.
            Box(modifier = Modifier.fillMaxSize().padding(horizontal = if (currentQuestion.correct.length == 5) if (isLandscape) 50.dp else 30.dp else if (currentQuestion.correct.length == 4) if (isLandscape) 50.dp else 10.dp else if (isLargeScreen) 20.dp else 10.dp), contentAlignment = Alignment.Center) {
                // Number of grid columns, by word length, orientation and screen size
                val maxSpan = if (currentQuestion.correct.length == 4) 4 else if (currentQuestion.correct.length == 3) 3 else if (currentQuestion.correct.length == 5) 5 else if (isLandscape && currentQuestion.correct.length == 7) 7 else if (isLandscape && currentQuestion.correct.length == 8) 8 else if (!isLandscape) {
                    // Reached for portrait words of 6 or more letters and for landscape lengths
                    // other than 3, 4, 5, 7 and 8; for example a 6-letter word in portrait on a
                    // small screen gets 6 columns.
                    if (isLargeScreen) 7 else 6
                } else {
                    if (isLargeScreen) 9 else 8
                }
                // Base cell width; portrait uses whole-number division of the screen width
                val itemWidth = if (currentQuestion.correct.length == 5) {
                    if (isLargeScreen) {
                        // Example: portrait with screenWidthDp 411 gives 411 / 5 = 82 (remainder
                        // dropped), so 82dp; landscape with 800 gives 800 * 0.5 / 5 = 80dp.
                        if (isLandscape) ((screenWidthDp * 0.5) / maxSpan).dp else (screenWidthDp / maxSpan).dp
                    } else {
                        if (isLandscape) ((screenWidthDp * 0.5) / maxSpan).dp else (screenWidthDp / maxSpan).dp
                    }
                } else if (currentQuestion.correct.length == 3) {
                    if (isLargeScreen) {
                        // Only 3-letter words on large landscape screens use 65 percent of the
                        // width; the others use 50 or 55 percent.
                        if (isLandscape) ((screenWidthDp * 0.65) / maxSpan).dp else (screenWidthDp / maxSpan).dp
                    } else {
                        if (isLandscape) ((screenWidthDp * 0.5) / maxSpan).dp else (screenWidthDp / maxSpan).dp
                    }
                } else if (currentQuestion.correct.length == 4) {
                    if (isLandscape) ((screenWidthDp * 0.5) / maxSpan).dp else (screenWidthDp / maxSpan).dp
                } else if (currentQuestion.correct.length == 8) {
                    if (isLandscape) ((screenWidthDp * 0.55) / maxSpan).dp else (screenWidthDp / maxSpan).dp
                } else {
                    if (isLandscape) ((screenWidthDp * 0.55) / maxSpan).dp else (screenWidthDp / maxSpan).dp
                }
                // Subtracts a fixed gap by word length; for example a 4-letter word in landscape
                // at 800dp goes from 100dp to 50dp.
                val itemWidthFinal = if (currentQuestion.correct.length == 5) {
                    if (isLargeScreen) itemWidth.minus(50.dp) else itemWidth.minus(35.dp)
                } else if (currentQuestion.correct.length == 3) {
                    // Example: a 3-letter word in portrait on a small screen of 360dp gives 120dp
                    // minus 80dp, leaving 40dp per cell.
                    if (isLargeScreen) itemWidth.minus(90.dp) else itemWidth.minus(80.dp)
                } else if (currentQuestion.correct.length == 4) {
                    itemWidth.minus(50.dp)
                } else if (currentQuestion.correct.length == 8) {
                    if (isLandscape) itemWidth.minus(10.dp) else itemWidth.minus(20.dp)
                } else {
                    if (isLandscape) itemWidth.minus(17.dp) else itemWidth.minus(20.dp)
                }
                // Fixed(maxSpan) columns make each row hold as many choices as chosen above; the
                // grid content gets itemWidthFinal as its cell width.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(maxSpan),
                    modifier = Modifier.wrapContentSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalArrangement = Arrangement.Center,
                    content = SpellItOutQuestionScreenGridContent7(shuffledChoices, clickedPositions, buttonColor, backgroundColors, itemWidthFinal, currentQuestion, currentIndexDelegate, underscoresDelegate, soundResources, context, wrongResources, mediaPlayerDelegate, defaultColor)
                )
            }
        }
        // Keyed on scope and channel, so the same effect lambda is kept across recompositions
        // until either of them changes.
        val sideEffect = remember(scope, channel) { SpellItOutQuestionScreenSideEffect(scope, start, end, channel) }
        // SideEffect runs the lambda after every successful composition of this content.
        SideEffect(sideEffect)
    }
}
