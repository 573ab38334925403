/*
 * Builds the children of a constraint layout for one puzzle question: a full-size button and a
 * counter label such as "3 of 10". Both the button's click handler and its content change with
 * whether the current question is the last one. Each pass first writes the shared content tracker
 * so the measure policy sees new content. It then marks the composition source and clears the
 * scope's references before creating new ones. After composition, a remembered side effect gives
 * the scope, the start and end sets and the channel to PuzzleQuestionConstraintLayout16Effect.
 */
package com.meltalio.puzzleactivitycore

import Util.PuzzleViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Holds the state and dependencies that invoke passes on unchanged to the click handler, the
 * button content and the effect objects. The MutableState fields belong to the caller and are
 * shared with those objects.
 */
class PuzzleQuestionConstraintLayout16(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<ConstraintSet>, private val start: MutableState<ConstraintSet?>, private val end: MutableState<ConstraintSet?>, private val puzzleViewModel: PuzzleViewModel, private val shuffledQuestions: List<Puzzlequestions>, private val isPlayingDelegate: MutableState<Boolean?>, private val shuffledPieces: MutableState<List<Puzzlepiece>>, private val navController: NavController, private val draggedItemIndex: MutableState<Int?>, private val allCardsMatched: MutableState<Boolean>, private val completePlayedAudio: MutableState<Boolean?>, private val context: Context, private val defaultColor: Color, private val isLargeScreen: Boolean, private val dragOffset: MutableState<Float>, private val mediaPlayerDelegate: MutableState<MediaPlayer?>) {
  @Composable
  operator fun invoke() {
    // Writing the tracker makes the measure policy re-read the content in the same pass
    contentTracker.value = Unit
    // Only the first pass moves the source from Unknown to Content; any value other than Unknown
    // is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Clears the references from the previous pass, so createRefs below gives out the same two
    // references on every composition instead of adding new ones.
    scope.reset()
    with(scope) {
      val refs = createRefs()
      val componentRef1 = refs.component1()
      val componentRef2 = refs.component2()
      // True only when questionIndex is the final position: with 10 questions that is index 9.
      // With an empty list, size - 1 is -1, so this is false for any non-negative index.
      val isLastQuestion: Boolean = puzzleViewModel.questionIndex == shuffledQuestions.size - 1
      // Remembered so that recomposition reuses the same handler until a key changes, for example
      // when isLastQuestion becomes true on the last question.
      val onClick: () -> Unit = remember(isPlayingDelegate, shuffledPieces, isLastQuestion, navController, draggedItemIndex, allCardsMatched, completePlayedAudio, puzzleViewModel, context) { PuzzleQuestionConstraintLayout16Click(shuffledPieces = shuffledPieces, isLastQuestion = isLastQuestion, navController = navController, draggedItemIndex = draggedItemIndex, dragOffset = dragOffset, allCardsMatched = allCardsMatched, completePlayedAudio = completePlayedAudio, puzzleViewModel = puzzleViewModel, context = context, mediaPlayerDelegate = mediaPlayerDelegate, isPlayingDelegate = isPlayingDelegate) }
      Button(onClick = onClick, modifier = Modifier.fillMaxSize().constrainAs(componentRef1, PuzzleQuestionConstraintLayout16Constrain1), colors = ButtonDefaults.buttonColors(backgroundColor = defaultColor), content = { PuzzleQuestionConstraintLayout16Content(isLastQuestion = isLastQuestion, isLargeScreen = isLargeScreen) })
      // Shows the 1-based position: questionIndex 0 with 10 questions reads "1 of 10". Large
      // screens get a 25 dp end inset and 26 sp text; other screens get 16 dp and 16 sp.
      Text(text = "${puzzleViewModel.questionIndex + 1} of ${shuffledQuestions.size}", modifier = Modifier.constrainAs(componentRef2, PuzzleQuestionConstraintLayout16Constrain2).padding(start = 0.dp, top = 0.dp, end = if (isLargeScreen) 25.dp else 16.dp, bottom = 0.dp), color = Color.White, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, style = if (isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 26.sp) else MaterialTheme.typography.h6.copy(fontSize = 16.sp))
    }
    // Keyed on scope and channel, so the same effect object is reused while they stay the same;
    // SideEffect runs it after every successful composition.
    val effectJob: () -> Unit = remember(scope, channel) { PuzzleQuestionConstraintLayout16Effect(scope = scope, start = start, end = end, channel = channel) }
    SideEffect(effect = effectJob)
  }
}
