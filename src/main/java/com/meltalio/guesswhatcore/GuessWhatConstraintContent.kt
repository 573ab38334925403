/*
 * Builds a constraint layout's content for a question screen: a remaining-tries line, the
 * underscores text and a fixed-column letter grid, each bound to one of three refs. Each
 * composition signals the measure pass through the content tracker, resets the scope and recreates
 * the refs, then attaches remembered constraint blocks, the second and third built from the ref
 * before them. Afterwards a remembered block made from the scope, the start and end states and the
 * channel runs as a side effect.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Question
import android.content.Context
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

internal class GuessWhatConstraintContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<*>, private val start: MutableState<*>, private val end: MutableState<*>, private val isLargeScreen: Boolean, private val mDefaultColor: Color, private val isLandscape: Boolean, private val screenWidthDp: Int, private val alphabetChoices: List<*>, private val underscores: MutableState<String>, private val remainingTries: MutableState<Int>, private val currentQuestion: Question, private val isPlaying: MutableState<*>, private val backgroundColors: MutableState<*>, private val correctColor: Color, private val clickedPositions: Set<*>, private val soundResources: List<*>, private val context: Context, private val incorrectClicks: Set<*>, private val wrongResources: List<*>, private val wrongColor: Color, private val clickedStates: MutableState<*>, private val isRevealed: MutableState<*>, private val borderColors: MutableState<*>, private val textColors: MutableState<*>, private val mediaPlayer: MutableState<*>) {
    @Composable
    operator fun invoke() {
        // Writing the tracker that the measure policy reads ties each recomposition of this
        // content to a later measure pass.
        contentTracker.value = Unit
        // Only the first composition sets the source; a value other than Unknown is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's refs from the previous composition, so createRefs below starts over
        // rather than adding to them.
        scope.reset()
        val scope2: ConstraintLayoutScope = scope
        val createRefs = scope2.createRefs()
        val component1 = createRefs.component1()
        val component2 = createRefs.component2()
        val component3 = createRefs.component3()
        // With three tries left this reads "You have 3 tries"; the count is inserted as is, so one
        // try gives "1 tries".
        val remainingTriesText = "You have " + remainingTries.value + " tries"
        val constrainAs = with(scope2) { Modifier.constrainAs(component1, `GuessWhatQuestionScreenKt$GuessWhatQuestionScreen$5$1$6$1$1`.INSTANCE) }
        Text(text = remainingTriesText, modifier = constrainAs.padding(if (isLargeScreen) 6.dp else 2.dp), color = mDefaultColor, textAlign = TextAlign.Center, style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 28.sp else 14.sp))
        // Built from the tries ref and the orientation; remember rebuilds it only when either
        // changes.
        val underscoresConstraints = remember(component1, isLandscape) { `GuessWhatQuestionScreenKt$GuessWhatQuestionScreen$5$1$6$2$1`(component1, isLandscape) }
        val underscoresModifier = with(scope2) { Modifier.constrainAs(component2, underscoresConstraints) }
        Box(modifier = underscoresModifier, contentAlignment = Alignment.Center) {
            Text(text = underscores.value, modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp), color = mDefaultColor, fontSize = if (isLargeScreen) 45.sp else 25.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }
        // Seven columns in portrait at any size, 11 in landscape on large screens, 14 in landscape
        // otherwise.
        val columnCount = if (isLargeScreen) { if (isLandscape) 11 else 7 } else { if (isLandscape) 14 else 7 }
        // Integer division drops the remainder before the margin comes off: 411dp in portrait
        // gives 411 / 7 = 58, so 41dp; 891dp in landscape with 14 columns gives 63, so 43dp.
        val cellSize = if (isLandscape) (screenWidthDp / columnCount).dp - 20.dp else (screenWidthDp / columnCount).dp - 17.dp
        // Built from the underscores ref, the same way as the block above.
        val gridConstraints = remember(component2, isLandscape) { `GuessWhatQuestionScreenKt$GuessWhatQuestionScreen$5$1$6$4$1`(component2, isLandscape) }
        val gridModifier = with(scope2) { Modifier.constrainAs(component3, gridConstraints) }.padding(horizontal = if (isLargeScreen) 10.dp else 5.dp)
        // The grid's item content is rebuilt only when a key changes, such as the cell size after
        // a change of orientation.
        val gridContent = remember(alphabetChoices, underscores, remainingTries, currentQuestion, isLargeScreen, cellSize, isPlaying, backgroundColors, correctColor, clickedPositions, soundResources, context, incorrectClicks, wrongResources, wrongColor, clickedStates) {
            `GuessWhatQuestionScreenKt$GuessWhatQuestionScreen$5$1$6$5$1`(alphabetChoices, currentQuestion, isLargeScreen, cellSize, isPlaying, underscores, backgroundColors, correctColor, clickedPositions, soundResources, context, incorrectClicks, remainingTries, wrongResources, wrongColor, clickedStates, isRevealed, borderColors, textColors, mediaPlayer)
        }
        LazyVerticalGrid(columns = GridCells.Fixed(columnCount), modifier = gridModifier, content = gridContent)
        val constraintLayoutScope = scope
        // Remembered per scope and channel; SideEffect runs it after each applied composition of
        // this content, once the refs and modifiers above exist.
        val applyConstraints = remember(constraintLayoutScope, channel) {
            `GuessWhatQuestionScreenKt$GuessWhatQuestionScreen_Ccamzx0$lambda$94$lambda$93$$inlined$ConstraintLayout$11$1`(constraintLayoutScope, start, end, channel)
        }
        SideEffect(applyConstraints)
    }
}
