/*
 * Composes the question screen's button and a question counter inside a ConstraintLayout scope. On
 * each composition it writes the content tracker, marks an unknown composition source as content,
 * resets the scope and creates two references. It also works out whether the current question
 * index is the last one to be shown. The button's click handler is a FillInTheBlankCardClick
 * remembered against the shared state, and the button content depends on whether this is the last
 * question. After composing, a remembered ConstraintSetSnapshot runs as a side effect to capture
 * the resulting constraints into start and end or send them to the channel.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import util.FillInTheBlanksViewModel

internal class QuestionLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource:Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val limitToSelectedCards:Boolean,
    private val selectedCardNumber: Int,
    private val fillInTheBlanks: FillInTheBlanksQuizMaster,
    private val questionViewModel: FillInTheBlanksViewModel,
    private val isAudioPlaying: MutableState<Boolean>,
    private val isCorrectCardSelected: MutableState<Boolean?>,
    private val navController: NavController,
    private val modifiedTextParts:  MutableState<Map<String, List<Pair<String?, Boolean>>>?>,
    private val isSelectionLocked : MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean?>,
    private val context: Context,
    private val defaultColor: Color,
    private val shuffledQuestions: List<QuestionWrapper>,
    private val isLargeScreen : Boolean,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    )
    {
        @Composable
        operator fun invoke() {

            contentTracker.value = Unit
            // Only an Unknown source is replaced, so a source that is already set is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            scope.reset()
            // Both references come from the freshly reset scope and are bound to ButtonConstraints
            // and IndexConstraints below.
            val (button, index) = scope.createRefs()
            // The cap is the smaller of the selection (or 5) and the question count. For example,
            // selectedCardNumber 8 with 6 questions gives 6, so the last index is 5. With 0
            // questions the cap is 0, and isLastQuestion holds only when questionIndex is -1.
            val lastQuestionNumber = if (limitToSelectedCards) {
                minOf(
                    selectedCardNumber,
                    fillInTheBlanks.questions.questionList.size
                ) // Limit to selected cards
            } else {
                minOf(5, fillInTheBlanks.questions.questionList.size) // Default number of questions
            }
            val isLastQuestion = questionViewModel.questionIndex == lastQuestionNumber - 1

            // The handler is rebuilt whenever any listed key changes, including isLastQuestion.
            // mediaPlayer is passed to the handler but is not a key, so a different mediaPlayer
            // state object alone does not rebuild it.
            val onClick = remember(
                isAudioPlaying, isCorrectCardSelected, isLastQuestion, navController, questionViewModel,
                fillInTheBlanks, modifiedTextParts, isSelectionLocked, hasPlayedAudio, context
            ) {
                FillInTheBlankCardClick(
                    isCorrectCardSelected = isCorrectCardSelected,
                    isLastQuestion = isLastQuestion,
                    navController = navController,
                    questionViewModel = questionViewModel,
                    fillInTheBlanks = fillInTheBlanks,
                    modifiedTextParts = modifiedTextParts,
                    isSelectionLocked = isSelectionLocked,
                    hasPlayedAudio = hasPlayedAudio,
                    context = context,
                    mediaPlayer = mediaPlayer,
                    isAudioPlaying = isAudioPlaying
                )
            }
            Button(
                onClick = onClick,
                modifier = with(scope) {
                    Modifier
                        .fillMaxSize()
                        .constrainAs(button, ButtonConstraints)
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = defaultColor,
                ),
                content = FillInTheBlankButtonContent(isLastQuestion, isLargeScreen = isLargeScreen)
            )

            Text(
                text = "${questionViewModel.questionIndex + 1} of ${shuffledQuestions.size}",
                modifier = with(scope) {
                    Modifier
                        .constrainAs(index, IndexConstraints)
                }
                    .padding(end = if (isLargeScreen) 25.dp else 16.dp),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = if (isLargeScreen) MaterialTheme.typography.h5.copy(fontSize = 26.sp) else MaterialTheme.typography.h6.copy(fontSize = 16.sp)
            )
            // SideEffect runs after each successful composition, so the snapshot sees the
            // constraints created above. Remembering it on scope and channel reuses one instance
            // across recompositions.
            SideEffect(
                remember(scope, channel) {
                    ConstraintSetSnapshot(
                        scope = scope,
                        start = start,
                        end = end,
                        channel =  channel
                    )
                }
            )
        }
    }
