package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.sequencingscore.R

/**
 * ImageSequencingEndScreenLayoutQuiz — content block passed to
 * `ConstraintLayout` for the quiz button.
 *
 * Constructor captures:
 *  - [contentTracker]              — `MutableState<Unit>`
 *  - [scope]                       — `ConstraintLayoutScope`
 *  - [onHelpersChanged]            — `Function0<Unit>` (remeasure callback)
 *  - [onUserSelect]                — click callback shared with the Play button
 *  - [isLargeScreen]               — `Boolean`
 *  - [quizPos]                     — `Int?` index of the Lottie shown next to the button
 *  - [lottieCompositions]          — `List<*>` shared with Play
 *  - [smartCoins]                  — `Int` shared with Play
 *  - [currentVisibleLottieIndexDelegate] — `MutableState<Int>`
 *
 * Inner lambdas:
 *  - `ImageSequencingEndScreenSelectQuiz` — captures `onUserSelect` and `smartCoins`
 *  - `ImageSequencingEndScreenQuizBlankConstraint` — constraints of the button
 *  - `ImageSequencingEndScreenQuizButtonContent` — content of the button
 *  - `ImageSequencingEndScreenQuizLottieConstraint` — constraints of the Lottie
 */
class ImageSequencingEndScreenLayoutQuiz(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<*>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    /**
     * Runs as the ConstraintLayout content for the quiz button. It rebuilds refs and constraints
     * on every composition, then asks for a remeasure only if the helpers changed.
     */
    @Composable
    operator fun invoke() {
        // Writes the tracker on every run, so each recomposition of this block changes state that
        // holders of the tracker can observe.
        contentTracker.value = Unit
        // Taken before reset so it can be compared with the value after all constraints are
        // declared.
        val helpersHashCode = scope.helpersHashCode
        // Clears earlier refs so createRefs below starts fresh on each composition.
        scope.reset()
        val (quizButton, quizLottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val selectQuiz = remember(onUserSelect, smartCoins) { ImageSequencingEndScreenSelectQuiz(onUserSelect, smartCoins) }
        val blankConstraint = remember { ImageSequencingEndScreenQuizBlankConstraint }
        Button(onClick = selectQuiz, modifier = with(scope) {
            Modifier
                .constrainAs(quizButton, blankConstraint)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp))
        }, colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.ImageSequencing_button_color)
        ), content = ImageSequencingEndScreenQuizButtonContent(isLargeScreen))
        // The animation is shown only while it is the currently visible one
        if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
            // The index must be in range and the element a LottieCompositionResult; otherwise this
            // throws.
            val composition = lottieCompositions[quizPos] as LottieCompositionResult
            // Null while loading; LottieAnimation then draws nothing.
            val composition2 = composition.value
            val lottieConstraint = remember(isLargeScreen) { ImageSequencingEndScreenQuizLottieConstraint(isLargeScreen) }
            // Int.MAX_VALUE iterations loops the animation indefinitely.
            LottieAnimation(composition2, modifier = with(scope) {
                Modifier
                    .size(if (isLargeScreen) 200.dp else 100.dp)
                    .constrainAs(quizLottie, lottieConstraint)
            }, iterations = Int.MAX_VALUE)
        }
        // Runs after a successful composition, so the remeasure never fires for a composition that
        // is discarded.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
