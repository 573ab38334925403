/*
 * Composes a quiz footer inside a ConstraintLayout scope: a full-size button whose click is
 * handled by a CardClickHandler, and an "n of total" progress label. Each invoke first writes the
 * shared content tracker and composition-source ref, then rebuilds the scope's references and
 * works out whether the current question is the last. After composition, a remembered
 * ConstraintSideEffect receives the scope, the start and end constraint-set states and the
 * channel.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuizMaster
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
import util.WhatIsThisViewModel
import kotlin.math.min

/**
 * Holds everything one composition pass needs; the MutableState fields are shared with the caller,
 * so writes made here or by the click handler are seen elsewhere.
 */
class ConstraintContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val whatIsThis: WhatIsThisQuizMaster,
    private val questionViewModel: WhatIsThisViewModel,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val navController: NavController,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mDefaultColor: Color,
    private val shuffledQuestions: List<*>,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) {

    @Suppress("SpellCheckingInspection")
    @Composable
    operator fun invoke() {
        // Writes the tracker that the measure policies read, which ties this content pass to their
        // measurement.
        contentTracker.value = Unit
        // Only an unknown source is changed to Content; any other value set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's earlier references so that createRefs starts fresh on every
        // recomposition.
        scope.reset()
        with(scope) {
            val(button, text) = createRefs()

            // The question count is capped by the available questions: with mSize,
            // selectedCardNumber 10 and 7 questions give 7; without mSize, 5 and 7 questions give
            // 5.
            val question = if (mSize) {
                min(selectedCardNumber, whatIsThis.questions.size)
            } else {
                min(5, whatIsThis.questions.size)
            }
            // With a count of 7, the last question is the one at questionIndex 6.
            val isLastQuestion = questionViewModel.questionIndex == question - 1

            // Define click logic for buttons
            val mClick: () -> Unit = remember(
                isCorrectCardSelected, isLastQuestion, navController,
                questionViewModel, isSelectionLocked, hasPlayedAudio, context
            ) {
                // Built once per set of keys listed above and rebuilt only when one of them
                // changes; mediaPlayerDelegate is passed in but is not a key.
                CardClickHandler(
                    isCorrectCardSelected, isLastQuestion, navController,
                    questionViewModel, isSelectionLocked, hasPlayedAudio, context,
                    mediaPlayerDelegate
                )
            }
            // The button fills the layout, and ButtonConstraintBlock supplies its constraints.
            Button(
                onClick = mClick,
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(button, ButtonConstraintBlock),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = mDefaultColor
                )
            ) {
                // The button's content depends on whether this is the last question and on the
                // screen size.
                ButtonContentLambda(isLastQuestion, isLargeScreen)()
            }

            // The label shows the index starting at 1 against the shuffled list's size, so index 0
            // with 5 questions reads "1 of 5"; large screens get more padding and a larger font.
            Text(
                "${questionViewModel.questionIndex + 1} of " +
                        shuffledQuestions.size, modifier = Modifier.constrainAs(text, LabelConstraintBlock)
                    .padding(end = if (isLargeScreen) 25.dp else 16.dp), color = Color.White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = if (isLargeScreen) MaterialTheme.typography.h5
                .copy(fontSize = 26.sp) else MaterialTheme.typography.h6
                    .copy(fontSize = 16.sp)
            )
        }
        // SideEffect runs after each successful composition; the effect object is remembered per
        // scope and channel pair.
        SideEffect(
            remember(scope, channel) { ConstraintSideEffect(scope, start, end, channel) }
        )

    }
}
