/*
 * Builds a ConstraintLayout's content for one question screen: a full-size button and a "current
 * of total" label placed by two constraint blocks. Each composition writes the content tracker,
 * captures the helpers hash, and resets the scope before creating references. It then derives how
 * many questions are played and whether the current one is last, and passes that, with the shared
 * MutableStates and view model, into a remembered click handler and the button content. After the
 * layout scope closes, a changed helpers hash schedules onHelpersChanged.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.TapAndLearn
import Util.TapAndLearnViewModel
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

/**
 * Implements a composable no-argument function type, so an instance can be passed wherever a
 * content lambda is expected. All inputs are fixed at construction, while the MutableState fields
 * are shared with the caller and handed on to ButtonClick.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val tapAndLearn: TapAndLearn,
    private val tapAndLearnViewModel: TapAndLearnViewModel,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val correctClicksDelegate: MutableState<Int>,
    private val correctCardCount: Int,
    private val navController: NavController,
    private val isCompletedDelegate: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mDefaultColor: Color,
    private val shuffledQuestions: List<*>,
    private val isLargeScreen: Boolean,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit // to observe composition updates
        // Read before reset, because reset and the reference creation below can change it; the
        // saved value is compared after the content is built.
        val helpersHashCode = scope.helpersHashCode
        // Clears references and helpers from the previous pass so createRefs starts fresh each
        // composition.
        scope.reset()
        with(scope) {
            // boxRef positions the button and labelRef positions the index label.
            val (boxRef, labelRef) = createRefs()

            // When mSize is true the count is capped by both the selected card number and the
            // available questions, e.g. selectedCardNumber 10 with 7 questions gives 7. Otherwise
            // the cap is 5, e.g. 3 questions gives 3.
            val maxQuestions = if (mSize) {
                minOf(selectedCardNumber, tapAndLearn.questions.size)
            } else {
                minOf(5, tapAndLearn.questions.size)
            }


            // The index is zero-based, so with 5 questions this is true at index 4; the flag feeds
            // both the click handler and the button content.
            val isLastQuestion = tapAndLearnViewModel.questionIndex == maxQuestions - 1

            // The handler is rebuilt only when one of these keys changes, for example when
            // isLastQuestion flips on reaching the final question. Otherwise the same instance is
            // reused across recompositions.
            val onButtonClick = remember(
                isPlayingDelegate,
                correctClicksDelegate,
                correctCardCount,
                isLastQuestion,
                navController,
                tapAndLearnViewModel,
                isCompletedDelegate,
                hasPlayedAudio,
                context
            ) {
                ButtonClick(
                    correctCardCount,
                    isLastQuestion,
                    navController,
                    tapAndLearnViewModel,
                    hasPlayedAudio,
                    context,
                    mediaPlayerDelegate,
                    isPlayingDelegate,
                    correctClicksDelegate,
                    isCompletedDelegate
                )
            }

            // The button fills the available size and is then positioned by ButtonConstraintBlock
            // through boxRef; mDefaultColor is passed as the button's background color.
            Button(
                onClick = onButtonClick,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        Modifier.constrainAs(
                            ref = boxRef,
                            constrainBlock = ButtonConstraintBlock
                        )
                    ),
                colors = ButtonDefaults.buttonColors(
                    mDefaultColor
                ),
                content = ButtonContent(isLastQuestion, isLargeScreen)
            )

            // Shows a one-based position: index 0 with 5 questions to play reads "1 of 5".
            Text(
                text = "${tapAndLearnViewModel.questionIndex + 1} of $maxQuestions",
                modifier = Modifier
                    .constrainAs(labelRef, IndexLabelConstraintBlock)
                    .padding(start = 0.dp, top = 0.dp, end = if (isLargeScreen) 25.dp else 16.dp, bottom = 0.dp),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6)
                    .copy(fontSize = if (isLargeScreen) 26.sp else 16.sp)
            )
        }
        // Equal hashes mean this pass left the helpers unchanged, so no side effect is scheduled.
        if (scope.helpersHashCode != helpersHashCode) {
            // Helpers updated. Using SideEffect, run `onHelpersChanged()` after the content
            // composition finishes
            SideEffect(onHelpersChanged)
        }
    }
}
