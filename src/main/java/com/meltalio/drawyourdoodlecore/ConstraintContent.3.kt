/*
 * Composable content for a ConstraintLayout that puts a select button at the bottom centre. When
 * quizPos matches the currently visible index, it also adds a looping Lottie animation for that
 * position. Each call writes contentTracker, which ConstraintMeasurePolicy reads while measuring,
 * then resets the scope, creates references and constrains both children. The helpers hash code is
 * sampled before the children are built and compared afterwards, so onHelpersChanged runs only
 * when it changed.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.drawpadscore.R

// Content of the end screen's ConstraintLayout: the select button and the Lottie of the current quiz
class ConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (QuizUiState, ChoiceOptions) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ConstraintMeasurePolicy reads this same state in measure, so writing it here links
        // composing this content to a later measure pass.
        contentTracker.value = Unit
        // Sampled before any references or constraints are created in this pass and compared at
        // the end to detect a change.
        val helpersHashCode = scope.helpersHashCode
        // Keyed on onUserSelect and smartCoins, so a change to either builds a new
        // SelectAction.
        val selectAction = remember(onUserSelect, smartCoins) { SelectAction(onUserSelect, smartCoins) }
        // Starts reference allocation over, so the references below are allocated afresh on each
        // recomposition.
        scope.reset()
        // hungryRef is attached to a child only when the animation below is shown.
        val (buttonRef, hungryRef) = scope.createRefs()
        Button(
            onClick = selectAction,
            modifier = with(scope) {
                Modifier
                    .constrainAs(buttonRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        // Preferred wrap content lets the fixed modifiers below set the size while
                        // keeping the constraints. The button is 70 dp high and 160 dp wide on
                        // large screens, 48 by 125 dp otherwise.
                        height = Dimension.preferredWrapContent
                        width = Dimension.preferredWrapContent
                    }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color)),
            content = {
                ButtonAndTextContent(
                    isLargeScreen = isLargeScreen
                )
            }
        )
        if (quizPos != null) {
            val currentIndex = currentVisibleLottieIndexDelegate.value
            // Only the animation for the visible index is composed. For example, quizPos 2 with
            // index 2 shows it, and index 3 shows nothing. Reading the state here recomposes when
            // the index changes.
            if (quizPos == currentIndex) {
                // quizPos must be a valid index into lottieCompositions, and the value stays null
                // until that composition has loaded.
                val composition = lottieCompositions[quizPos].value
                LottieAnimation(
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(hungryRef) {
                                top.linkTo(parent.top)
                                // On large screens the 200 dp animation links to top, bottom and
                                // start with a 20 dp margin, so it is centred vertically at the
                                // left. On smaller screens the 100 dp animation sits at the top,
                                // centred horizontally.
                                if (isLargeScreen) {
                                    start.linkTo(parent.start, 20.dp)
                                    bottom.linkTo(parent.bottom)

                                } else {
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                }
                                height = Dimension.preferredWrapContent
                                width = Dimension.preferredWrapContent
                            }
                    },
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // SideEffect defers the callback until this composition is applied, so it is scheduled
        // only on passes where building the references changed the helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
