/*
 * Builds the content of a constraint layout for a match-the-following quiz screen: a full-size
 * button whose click handler comes from ButtonClickAction, and a question counter near the top.
 * Each call writes contentTracker, which the measure policy reads while measuring. It then resets
 * the scope before creating its two references. Last, it schedules
 * MatchTheFollowingsConstraintSideEffect with the shared start and end states and the channel.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel
import kotlin.math.min

class MatchTheFollowingsConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Int>,
    private val end: MutableState<Int>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val matchTheFollowing: MatchTheFollowingsQuizMaster,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val shuffledImagePathWithIndex: List<Pair<Int, *>>,
    private val shuffledChoicePathWithIndex: List<Pair<Int, *>>,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mDefaultColor: Color,
    private val shuffledQuestions: List<*>,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
    ) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already recorded stays as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so references and constraints from the previous
        // composition do not carry into this one.
        scope.reset()
        val createRefFor = scope.createRefs()
        val ref = createRefFor.component1()
        val ref2 = createRefFor.component2()
        // With mSize the total is the smaller of selectedCardNumber and the list size, otherwise
        // at most 5; for 8 questions that gives 5 without mSize, or 8 with mSize and
        // selectedCardNumber 10.
        val mTotalQuestions =
            (if (mSize) min(
                selectedCardNumber,
                matchTheFollowing.questions.questionList.size
            ) else min(5, matchTheFollowing.questions.questionList.size))
        // true when the current question is the last one
        val z = questionViewModel.questionIndex == mTotalQuestions - 1
        // Shadows the constructor list with only the index of each pair, so the second values
        // never reach the click action.
        val shuffledImagePathWithIndex =
            this.shuffledImagePathWithIndex.map { it.first }
        val shuffledChoicePathWithIndex =
            this.shuffledChoicePathWithIndex.map{ it.first }
        // Lists compare by content, so the lists mapped anew on each composition still match the
        // keys while the indices are unchanged, and the cached action is reused;
        // mediaPlayerDelegate is passed in but is not a key.
        val function = remember(
            shuffledImagePathWithIndex,
            questionViewModel,
            shuffledChoicePathWithIndex,
            z,
            navController,
            hasPlayedAudio,
            context
        ) {
            ButtonClickAction(shuffledImagePathWithIndex,
                shuffledChoicePathWithIndex,
                z,
                navController,
                questionViewModel,
                hasPlayedAudio,
                context,
                mediaPlayerDelegate)
        }

        val modifier = Modifier
            .fillMaxSize()

        val modifier2 = with(scope) {
            // Linked to all four parent edges, so together with fillMaxSize the button covers the
            // whole layout.
            modifier.constrainAs(ref) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        }
        Button( onClick = function,
            modifier = modifier2,
            colors =
            ButtonDefaults.buttonColors(backgroundColor = mDefaultColor),
            content = { ButtonContent(z, isLargeScreen) })

            // The counter is one-based over shuffledQuestions.size: index 0 of 5 questions reads 1
            // of 5.
            val Text = "${questionViewModel.questionIndex + 1} of ${shuffledQuestions.size}"
            val modifier3 = with(scope) {
                // Linked top and bottom, but verticalBias 0 keeps the text at the top, 8 dp below
                // the parent edge, with end padding of 25 or 16 dp.
                Modifier.constrainAs(ref2) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top, 8.dp)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    verticalBias = 0f
                }
            }
                .padding(
                    0.dp,
                    0.dp, (if (isLargeScreen) 25 else 16).dp, 0.dp
                )

            // This size replaces the one in the chosen h5 or h6 style through copy.
            val fontSize = (if (isLargeScreen) 26 else 16)
            val modifier4 = (if (isLargeScreen) MaterialTheme.typography.h5 else
            MaterialTheme.typography.h6
            )
            Text(
                text = Text,
                modifier = modifier3,
                color = Color.White,
                            fontWeight = FontWeight.SemiBold,

                textAlign = TextAlign.Center,
                style = modifier4.copy(
                    fontSize = fontSize.sp
                )

            )
            // Built once per scope and channel; SideEffect runs it after every successful
            // composition.
            val remember = remember(scope, channel) {
                MatchTheFollowingsConstraintSideEffect(scope, start, end, channel)
            }
            SideEffect(remember)
        }
}
