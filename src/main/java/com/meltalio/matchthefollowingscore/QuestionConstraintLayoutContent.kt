/*
 * Draws the lower part of a ConstraintLayout for a match-the-following question: a full-size next
 * or submit button and an "n of m" counter. Each composition writes the tracker, captures the
 * scope's helper hash, resets the scope and creates two fresh references. It then builds the click
 * handler from the index halves of the shuffled pairs, together with the navigation, audio and
 * media player state. The number of questions shown is either the selected card number or 5, never
 * more than the question list size, and that number decides whether the current question is the
 * last. After both children are constrained, a changed helper hash schedules onHelpersChanged.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.MatchTheFollowingsQuizMaster
import LanmeNex.MatchTheFollowingsViewModel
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

// ConstraintLayout content: next/submit button and question counter
class QuestionConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val useSelectedCardNumber: Boolean,
    private val selectedCardNumber: Int,
    private val matchTheFollowing: MatchTheFollowingsQuizMaster,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val shuffledImagePathWithIndex: List<Pair<Int, *>>,
    private val shuffledChoicePathWithIndex: List<Pair<Int, *>>,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val defaultColor: Color,
    private val shuffledQuestions: List<*>,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Done first so that every recomposition of this block also writes the tracker state
        // before any references are rebuilt.
        contentTracker.value = Unit

        // The hash is read before reset so it can be compared at the end with the hash produced by
        // the constraints declared in this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        // nextButton constrains the button and title constrains the counter; both are new
        // references after the reset.
        val (nextButton, title) = scope.createRefs()

        val cardNumber = if (useSelectedCardNumber) {
            // Capped at the list size: a selection of 8 with 6 questions gives 6, and a selection
            // of 3 gives 3.
            selectedCardNumber.coerceAtMost(matchTheFollowing.questions.questionList.size)
        } else {
            // Without a selection the cap is 5, so 3 questions give 3 and 12 questions give 5.
            5.coerceAtMost(matchTheFollowing.questions.questionList.size)
        }
        // questionIndex is zero-based, so with cardNumber 5, index 4 is the last question. With an
        // empty list, cardNumber is 0 and the index is compared against -1.
        val isLastQuestion = questionViewModel.questionIndex == cardNumber - 1

        // Update callbacks only when necessary
        val shuffledImagePaths = shuffledImagePathWithIndex.map { it.first }
        // Only the Int half of each pair is kept, so the remember keys below compare plain index
        // lists.
        val shuffledChoicePaths = shuffledChoicePathWithIndex.map { it.first }

        // The handler is rebuilt only when one of these keys differs from the previous
        // composition; otherwise the same instance is passed as onClick.
        val onNextClick = remember(shuffledImagePaths, questionViewModel, shuffledChoicePaths, isLastQuestion, navController, hasPlayedAudio, context) {
            MatchTheFollowingsQuestionNextClick(
                shuffledImagePaths,
                shuffledChoicePaths,
                isLastQuestion,
                navController,
                questionViewModel,
                hasPlayedAudio,
                context,
                mediaPlayerDelegate,
            )
        }

        //Next or submit button ConstraintSet
        Button(
            onClick = onNextClick,
            modifier = with(scope) {
                // The constraint object is remembered without keys, so it is created on first
                // composition and reused afterwards.
                Modifier
                    .fillMaxSize()
                    .constrainAs(nextButton, remember { MatchTheFollowingsButtonConstrain })
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = defaultColor
            ),
            content = MatchTheFollowingsButtonContent(isLastQuestion,isLargeScreen)
        )

        // Title ConstraintSet
        Text(
            text = "${questionViewModel.questionIndex + 1} of $cardNumber",
            modifier = with(scope) {
                // The counter adds one to the zero-based index, so index 2 with cardNumber 5 reads
                // "3 of 5". Padding comes after the constraint and gives a 25 or 16 dp end inset.
                Modifier
                    .constrainAs(title, remember { MatchTheFollowingsTitleConstrain })
            }
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = if (isLargeScreen) 25.dp else 16.dp,
                    bottom = 0.dp
                ),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6)
                .copy(fontSize = if (isLargeScreen) 26.sp else 16.sp) // Responsive font size
        )

        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied, so it is not
            // called while composing.
            SideEffect(onHelpersChanged)
        }
    }
}
