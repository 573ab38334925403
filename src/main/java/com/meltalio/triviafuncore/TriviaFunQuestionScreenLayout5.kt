/*
 * Draws the trivia question screen inside a ConstraintLayout scope that its caller supplies: a
 * fixed-height header bar, a scrolling body with the question, an optional audio button and the
 * answer choices, and a footer bar of the same height. The constructor takes every piece of state
 * the three sections need, and invoke passes that state on to the child composables. The audio,
 * selection, score and navigation states are shared by reference, so a change made in the body or
 * the footer shows up in the other sections on the next recomposition. invoke must be called
 * inside the composition that owns the scope, because it resets that scope and builds new
 * references from it.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

// Content of the question screen's ConstraintLayout: header bar, question body and footer bar.
internal class TriviaFunQuestionScreenLayout5(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val onHelpersChanged: () -> kotlin.Unit,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: androidx.compose.ui.graphics.Color,
    private val onTriviaFunComplete: com.meltalio.triviafuncore.OnTriviaFunComplete,
    private val quizMaster: CyveRo.TriviaFunQuizMaster,
    private val isReviewModeState: androidx.compose.runtime.State<kotlin.Boolean>,
    private val currentQuestion: CyveRo.Question,
    private val isPlayingState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val shouldPlayState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val audioQueue: kotlin.collections.List<kotlin.String>,
    private val audioFilePath: kotlin.String,
    private val audioFilePathOptions: kotlin.collections.Map<kotlin.Int, kotlin.String>,
    private val currentIndex: kotlin.jvm.internal.Ref.IntRef,
    private val context: android.content.Context,
    private val mediaPlayerState: androidx.compose.runtime.MutableState<android.media.MediaPlayer?>,
    private val audioHandler: kotlin.jvm.internal.Ref.ObjectRef<android.os.Handler?>,
    private val imageBitmap: android.graphics.Bitmap?,
    private val isLandscape: kotlin.Boolean,
    private val screenHeight: kotlin.Float,
    private val screenWidths: kotlin.Float,
    private val shuffledChoices: kotlin.collections.List<kotlin.String>,
    private val selectedCardIndex: androidx.compose.runtime.MutableState<kotlin.Int?>,
    private val maxCardHeightState: androidx.compose.runtime.MutableState<androidx.compose.ui.unit.Dp>,
    private val isCardSelected: androidx.compose.runtime.MutableState<kotlin.Boolean?>,
    private val isCorrectAnswerSelected: androidx.compose.runtime.MutableState<kotlin.Boolean?>,
    private val triviaFunViewModel: GarleRo.TriviaFunViewModel,
    private val mPath: kotlin.String,
    private val shuffledQuestions: kotlin.collections.List<CyveRo.Question>,
    private val isFirstQuestion: kotlin.Boolean,
    private val currentQuestionIndex: androidx.compose.runtime.MutableState<kotlin.Int>,
    private val navController: androidx.navigation.NavController,
    private val totalScore: kotlin.Int,
    private val selectedCard: kotlin.String,
    private val showDialogState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val scoreState: androidx.compose.runtime.MutableState<kotlin.Int>,
) {
  // Composes the three sections against the shared scope and reports to the caller if the scope's
  // helpers changed while composing.
  @Composable
  operator fun invoke() {
    // Writing the tracker on every composition invalidates anything that reads it, so layout that
    // depends on this content runs again whenever the content recomposes.
    contentTracker.value = Unit
    // Captured before reset and composition so that it can be compared against the value
    // afterwards.
    val helpersHashCode = scope.helpersHashCode
    // Clears the references made in the previous pass, so createRefs below returns a fresh set in
    // the same order each time.
    scope.reset()
    // Destructures exactly three references, one for each section composed below.
    val (header, body, footer) = scope.createRefs()
    with(scope) {
      // The header is 70dp tall on large screens and 50dp otherwise, the same rule the footer
      // uses, and it is pinned to the parent's top and both sides.
      ConstraintLayout(
        modifier = Modifier
            .height( if (isLargeScreen
                )
                70 .dp else 50 .dp)
            .constrainAs(header) {
              top.linkTo(parent.top)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
            }
            .background( color = mDefaultColor),
      ) {
        TriviaFunQuestionScreenBlock911(
          onTriviaFunComplete, quizMaster, isLargeScreen, )
      }
      // The body has no fixed height; it is linked from the header's bottom to the footer's top,
      // so it takes whatever space the two bars leave between them.
      Box(
        modifier = Modifier
            .constrainAs(body) {
              top.linkTo(header.bottom)
              bottom.linkTo(footer.top)
            }
            ,
        contentAlignment = Alignment.TopStart,
      ) {
        // The LazyColumn fills the body so that long questions or many choices scroll instead of
        // pushing the footer away.
        LazyColumn(
          modifier = Modifier.fillMaxSize(),
        ) {
          // A single item holds the whole column, so the question, button and choices scroll as
          // one block rather than being laid out lazily one by one.
          item {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                modifier = Modifier.fillMaxWidth().padding( 16 .dp))
            {
              QuestionTextComponent( isLargeScreen, isReviewModeState, mDefaultColor,
                  currentQuestion)
              // The play-audio button is only composed on screens that are not large; on large
              // screens this column has no audio control.
              if (!( isLargeScreen)) {
                PlayAudioButtonUI( isPlayingState, shouldPlayState, audioQueue, audioFilePath,
                audioFilePathOptions, currentIndex, context, mediaPlayerState, audioHandler,
                imageBitmap) }
              // Portrait mode is passed as the inverse of isLandscape, and mPath is passed as the
              // audio addition path for the choices.
              AnswerChoicesUI(
                isLargeScreen= isLargeScreen,
                isPortraitMode= !(isLandscape),
                screenHeight= screenHeight,
                screenWidth= screenWidths,
                choices= shuffledChoices,
                selectedCardState= selectedCardIndex,
                maxCardHeightState= maxCardHeightState,
                isCardSelectedState= isCardSelected,
                currentQuestion= currentQuestion,
                isCorrectAnswerSelectedState= isCorrectAnswerSelected,
                context= context,
                viewModel= triviaFunViewModel,
                textColor= mDefaultColor,
                audioFileAdditionPath= mPath)
            }
          }
        }
      }
      // The footer's top is linked to the body's bottom and its sides to the parent, so its
      // position follows wherever the body ends.
      ConstraintLayout(
        modifier = Modifier
            .height( if (isLargeScreen
                )
                70 .dp else 50 .dp)
            .constrainAs(footer) {
              top.linkTo(body.bottom)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
            }
            .background( color = mDefaultColor),
      ) {
        // Gets the same selection, audio, dialog and score states as the body, so footer actions
        // work on the state the body displays.
        TriviaFunQuestionScreenBlock1773(
          shuffledQuestions, triviaFunViewModel, isFirstQuestion, isLargeScreen,
          currentQuestionIndex, selectedCardIndex, isCardSelected, isCorrectAnswerSelected,
          mDefaultColor, navController, totalScore, selectedCard, isPlayingState, audioQueue,
          currentIndex, audioHandler, mediaPlayerState, showDialogState, scoreState)
      }
    }
    // If composing changed the helpers hash, the callback is scheduled with SideEffect, so it runs
    // only after this composition has been applied.
    if (scope.helpersHashCode != helpersHashCode) SideEffect(onHelpersChanged)
  }
}
