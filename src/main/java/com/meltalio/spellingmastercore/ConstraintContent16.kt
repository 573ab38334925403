// RawConstraintSet, CompositionSource and the scope's container are published-API internals of constraintlayout-compose.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterViewModel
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
import androidx.compose.runtime.snapshots.SnapshotStateMap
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
import kotlin.math.min

/**
 * Composable content of a constraint layout that shows a submit button and an "n of total"
 * counter, then hands a snapshot of the declared constraints to the layout's start and end state
 * or to its channel.
 */
internal class ConstraintContent16(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val spellingMaster: MutableList<SpellingMasterQuestion>,
    private val questionViewModel: SpellingMasterViewModel,
    private val underscores: MutableState<Array<Any?>>,
    private val context: Context,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val currentIndex: MutableState<Int>,
    private val clickedPositions: MutableSet<Any?>,
    private val backgroundColors: MutableState<Array<Color?>>,
    private val alphabetChoices: MutableList<String>,
    private val currentQuestion: SpellingMasterQuestion,
    private val filledCounts: SnapshotStateMap<Int, Int>,
    private val mDefaultColor: ULong,
    private val shuffledQuestions: MutableList<SpellingMasterQuestion>,
    private val isLargeScreen: Boolean,
    private val questionPlayer: MutableState<Function1<MediaPlayer?, Unit>?>
): @Composable() Function0<Unit> {
    @Composable
    override fun invoke() {
        // Writing the tracker in each composition reaches the measure policies that read it, so
        // measurement can follow new content.
        contentTracker.value = Unit
        // The first composition sets the source to Content; any value set before that is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting the scope before createRefs keeps refs and constraints from an earlier
        // composition from piling up with the new ones.
        scope.reset()
        val (submitButton, mQuestionCounter) = scope.createRefs()
        // With mSize the quiz stops at the smaller of the selected count and the pool, e.g.
        // selectedCardNumber 10 and 7 questions gives last index 6; without it the whole pool is
        // used.
        val isLastQuestion = if (mSize) {
            questionViewModel.questionIndex == min(selectedCardNumber, spellingMaster.size) - 1
        } else {
            questionViewModel.questionIndex == spellingMaster.size - 1
        }
        // The click handler is rebuilt only when one of these keys changes; otherwise the same
        // instance is reused across recompositions.
        val onClick = remember(
            underscores, context, isLastQuestion, navController,
            questionViewModel, hasPlayedAudio, currentIndex, clickedPositions,
            backgroundColors, alphabetChoices, currentQuestion, filledCounts,
            calculation = { SpellingMasterQuestionClick(
                context, isLastQuestion, navController,
                questionViewModel, hasPlayedAudio, clickedPositions,
                backgroundColors, alphabetChoices, currentQuestion,
                filledCounts, questionPlayer, underscores, currentIndex
            ) }
        )
        Button(
            onClick = onClick,
            modifier = with(scope) {
                // The button is placed by ButtonConstraints and then fills the space those
                // constraints give it.
                Modifier.constrainAs(
                    ref = submitButton,
                    constrainBlock = ButtonConstraints
                )
            }.fillMaxSize(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(mDefaultColor),
            ),
            content = { SpellingMasterQuestionButtonLabel(isLastQuestion, isLargeScreen) }
        )
        // The index is zero-based, so index 0 of 5 shuffled questions reads "1 of 5".
        val preLayoutSize = "${questionViewModel.questionIndex + 1} of ${shuffledQuestions.size}"
        Text(
            text = preLayoutSize,
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = mQuestionCounter,
                    constrainBlock = CounterConstraints
                )
            }.padding(end = if (isLargeScreen) 25.dp else 16.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = if (isLargeScreen) {
                // Large screens use h5 at 26sp and others h6 at 16sp.
                MaterialTheme.typography.h5.copy(fontSize = 26.sp)
            } else {
                MaterialTheme.typography.h6.copy(fontSize = 16.sp)
            }
        )
        // The snapshot lambda is kept while scope and channel stay the same, so each run clones
        // whatever the scope's container holds at that moment.
        val setSnapshot = remember(key1 = scope, key2 = channel, calculation = {
            {
                val constraintSet = RawConstraintSet(scope.containerObject.clone())
                if (start.component1() != null && end.component1() != null) {
                    // Once both start and end are set, later snapshots go through the channel;
                    // trySend does not suspend, so a send it cannot complete is dropped.
                    channel.trySend(constraintSet)
                } else {
                    // Before that, the first snapshot seeds start and end with the same set.
                    start.value = constraintSet
                    end.value = start.component1()
                }
            }
        })
        // SideEffect runs after a successful composition, so the clone includes the constraints
        // declared in this pass.
        SideEffect(effect = setSnapshot)
    }
        }
