/*
 * Declares the content of one ConstraintLayout: a button that fills the layout and a progress
 * label centered over it. Each composition marks contentTracker, resets the scope's references,
 * works out the question total and whether this is the last question, and builds a remembered
 * click action from the shared game state. After composition, a SideEffect snapshots the scope's
 * container. The first time, it seeds both start and end with that snapshot. On later compositions
 * it sends the snapshot into channel.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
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

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val shuffledQuestions: List<ImageData>,
    private val model: FindTheDifferenceViewModel,
    private val isPlaying: MutableState<Boolean>,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val currentQuestion: ImageData,
    private val navController: NavController,
    private val clickedObjects: SnapshotStateList<Any>,
    private val clickedCount: MutableState<Int>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val defaultColor: ULong,
    private val isLargeScreen: Boolean,
    private val mediaPlayer: MutableState<MediaPlayer?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this shared state invalidates any reader of contentTracker, such as the measure
        // policy below, so a recomposition here also reruns measurement.
        contentTracker.value = Unit
        // Only a source still marked Unknown is switched to Content. Any other value set elsewhere
        // is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset() // Resets ConstraintReferences to handle changes
        with(scope) {
            // References are created after reset, so every pass declares two fresh ones: one for
            // the button and one for the label.
            val (button, progressText) = scope.createRefs()
            // With mSize true, selectedCardNumber 10 and 7 questions gives 7. Otherwise the cap is
            // 5, so 3 questions gives 3.
            val totalQuestions = if (mSize) {
                minOf(selectedCardNumber, shuffledQuestions.size)
            } else {
                minOf(5, shuffledQuestions.size)
            }
            // For example, with totalQuestions 5, questionIndex 4 is the last question.
            val isLastQuestion = model.questionIndex == totalQuestions-1
            // The remembered action is reused across recompositions and is rebuilt only when one
            // of the listed keys changes.
            val onClick = remember(isPlaying, clickedCardIndices, currentQuestion, isLastQuestion, navController, clickedObjects, clickedCount, model, hasPlayedAudio, context) {
                ButtonClickAction(
                    clickedCardIndices,currentQuestion,isLastQuestion,navController,clickedObjects,model,hasPlayedAudio,context,mediaPlayer,isPlaying,clickedCount
                )
            }

            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(button) {
                        // The button and the label are both centered on the parent, so the label
                        // is drawn over the button.
                        centerTo(parent)
                    },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(defaultColor)
                ),
            ) {
                ButtonContent(
                    isLastQuestion = isLastQuestion
                            ,isLargeScreen
                )
            }
            Text(
                text = "${model.questionIndex + 1} of $totalQuestions",
                modifier = Modifier
                    .constrainAs(progressText) {
                        centerTo(parent)
                    }
                    .padding(end = if (isLargeScreen) 25.dp else 16.dp),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = if(isLargeScreen){
                    MaterialTheme.typography.h5
                }else{
                    MaterialTheme.typography.h6
                }.copy(fontSize = if (isLargeScreen) 26.sp else 16.sp),
                )
        }

        // SideEffect runs after each successful composition, so the snapshot reflects the
        // constraints declared above.
        SideEffect {
            val tempConstraintSet =
                RawConstraintSet(scope.containerObject.clone()) // current set state
            // Once both start and end are set, each new set goes out through trySend, which does
            // not suspend. If the channel cannot accept the set, the send fails and that set is
            // not delivered.
            if (start.value != null && end.value != null) {
                channel.trySend(tempConstraintSet)
            } else {
                start.value =
                    tempConstraintSet // first composition: start and end both take the initial set
                end.value = start.value
            }
        }
    }
}
