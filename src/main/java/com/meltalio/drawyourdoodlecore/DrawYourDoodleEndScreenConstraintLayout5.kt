/*
 * Draws an end-screen button and, when asked for, a looping Lottie animation inside a
 * ConstraintLayout scope. Each call writes contentTracker first, then resets the scope and creates
 * two new references, then places both children. The scope's helpersHashCode is captured before
 * the reset and compared after the children are composed. If it changed, onHelpersChanged is
 * scheduled as a side effect.
 */
package com.meltalio.drawyourdoodlecore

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
import com.meltalio.drawpadscore.R

class DrawYourDoodleEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (UserSelect, Any) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every call writes the tracker, and its readers, such as the measure policy in
        // DrawYourDoodleEndScreenConstraintLayout7, rely on that write; the value carries no data.
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether constraining the children
        // changed the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Destructuring order matters: the first reference goes to the button and the second to
        // the Lottie animation.
        val (playButton, lottieLogo) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so the action always carries the current coin
        // count.
        val onClick = remember(onUserSelect, smartCoins) { DrawYourDoodleEndScreen5SelectAction(onUserSelect, smartCoins) }
        // On a large screen the button is 160 by 70 dp, otherwise 125 by 48 dp, with 8 dp rounded
        // corners.
        Button(
            onClick = onClick,
            modifier = with(scope) {
                Modifier
                    .constrainAs(playButton, remember { DrawYourDoodleEndScreen5ButtonConstraint })
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color)
            ),
            content = DrawYourDoodleEndScreen5ButtonContent(isLargeScreen)
        )

        // A null playPos means no animation. Otherwise it shows only while the visible index
        // equals playPos; for example, index 2 with playPos 2 shows it, and index 1 hides it.
        if (playPos != null) {
            val showPlay = currentVisibleLottieIndex.value
            if (showPlay == playPos) {
                // playPos must be a valid index into lottieCompositions.
                val playComposition = lottieCompositions[playPos]
                // The composition value stays null until loading finishes, and Int.MAX_VALUE
                // iterations keep the animation looping.
                LottieAnimation(
                    composition = playComposition.value,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                lottieLogo,
                                remember(isLargeScreen) {
                                    DrawYourDoodleEndScreen5LottieConstraint(isLargeScreen)
                                }
                            )
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until the composition has been applied, so it never
            // runs mid-composition.
            SideEffect(onHelpersChanged)
        }
    }
}
