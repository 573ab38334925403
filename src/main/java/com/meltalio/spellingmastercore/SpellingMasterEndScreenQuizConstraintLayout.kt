/*
 * Composes the quiz part of the end screen inside a ConstraintLayoutScope in the same order as the
 * play part: it writes contentTracker, resets the scope, creates fresh refs and adds a rounded
 * button with a remembered action and constraint block. The animation appears only while quizPos
 * matches the shared visible index. The helpersHashCode taken before the reset is compared with
 * the value after composing, and a change triggers onHelpersChanged after composition.
 */
package com.meltalio.spellingmastercore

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
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R

// Content of the end screen's quiz ConstraintLayout: the quiz button and its Lottie animation.
internal class SpellingMasterEndScreenQuizConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (SpellingMasterEndScreenAction, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Written on every invocation, before the scope is reset, so each recomposition of this
        // content touches contentTracker.
        contentTracker.value = Unit
        // Must be read before reset, or the comparison at the end would only see the rebuilt
        // value.
        val helpersHashCode = scope.helpersHashCode
        // Drops refs and constraints from the previous pass so quizButton and quizlottie are
        // created anew.
        scope.reset()
        val (quizButton, quizlottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the action is rebuilt when either
        // changes.
        val quizButtonAction = remember(
            onUserSelect,
            smartCoins,
            SpellingMasterEndScreenQuizButtonAction@ {
                SpellingMasterEndScreenQuizButtonAction(onUserSelect, smartCoins)
            }
        )
        // Unkeyed remember keeps one block instance for the lifetime of this composition.
        val quizConstrainBlock = remember { SpellingMasterEndScreenQuizConstrainBlock() }
        // Height is 70 dp and width is 160 dp on large screens, otherwise 48 dp and 125 dp; the
        // clip rounds the corners by 8 dp.
        Button(
            modifier = with(scope) {
                Modifier.constrainAs(quizButton, quizConstrainBlock)
            }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = quizButtonAction,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.SpellingMaster_button_color)
            ),
            content = {
                SpellingMasterEndScreenButtonContent(isLargeScreen)
            }
        )
        // When quizPos is null, nothing is composed for quizlottie and that ref gets no
        // constraints.
        if (quizPos != null) {
            // Reading the state here makes this composition recompose when the index changes.
            // Example: with quizPos 0, index 0 shows the animation and any other index removes it.
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (quizPos != null && currentVisibleLottieIndex == quizPos) {
                val quizLottieConstrainBlock = remember(isLargeScreen) {
                    SpellingMasterEndScreenQuizLottieConstrainBlock(isLargeScreen)
                }
                // quizPos must be inside the bounds of lottieCompositions; the animation repeats
                // endlessly at 200 dp or 100 dp square, and its composition may still be null
                // while loading.
                LottieAnimation(
                    composition = lottieCompositions[quizPos].value,
                    modifier = with(scope) {
                        Modifier.size(
                            if(isLargeScreen)  200.dp else 100.dp
                        ).constrainAs(quizlottie, quizLottieConstrainBlock)
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // Helper constraints changed while composing: let the layout know after composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
