package com.meltalio.findtheobjects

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

/**
 * Compose UI content of the layout when helpers are tracked.
 *
 * @param contentTracker A state holder to track changes in the content.
 * @param scope The [ConstraintLayoutScope] for defining constraints and layout.
 * @param onHelpersChanged Callback to be invoked when helpers are modified.
 * @param onUserSelect Callback to handle user selection events.
 * @param isLargeScreen Flag indicating whether the screen is large.
 * @param allDonePos The position of the "all done" item, or null if not applicable.
 * @param lottieCompositions List of Lottie compositions for animations.
 * @param smartCoins The smart coins passed on when the button is clicked.
 * @param currentVisibleLottieIndexState State holder for the currently visible Lottie animation index.
 */
internal class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    /**
     * Main function to build the UI content.
     * Sets up the Compose UI with space for a Button and optional Lottie animation.
     * If helpers change, `onHelpersChanged` is run as a SideEffect.
     */
    @Composable
    override fun invoke() {
        // assign composable tracker
        contentTracker.value = Unit
        // Captured before reset clears the scope. Comparing it after the content is rebuilt shows
        // whether this composition produced different helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and constraints from the previous pass, so createRefs returns references in
        // the same order each time.
        scope.reset()

        // Order matters: the first ref always constrains the button, the second the animation.
        val (button, refBoxLayout) = scope.createRefs()

        // Rebuilt when onUserSelect or smartCoins changes.
        val clickActionLambda = remember(onUserSelect, smartCoins) {
            ButtonClickAction(onUserSelect, smartCoins)
        }

        // Remembered without keys, so the same constraint block is reused across recompositions.
        val allComposeUIConstraint = remember { ButtonConstraintBlock }

        Button(
            onClick = clickActionLambda,
            modifier = with(scope) { Modifier.constrainAs(button, allComposeUIConstraint) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)
            ),
            content = ButtonLabelContent(isLargeScreen)
        )

        if (allDonePos != null) {
            // Reading the state ties this content to the visible index, so it recomposes when the
            // index changes.
            val currentVisibleIndex = currentVisibleLottieIndexState.value
            if (allDonePos == currentVisibleIndex) {
                run {
                    // allDonePos must be within lottieCompositions, or this throws
                    // IndexOutOfBoundsException.
                    val lottieComposition = lottieCompositions[allDonePos]
                    val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // Rebuilt only when isLargeScreen changes.
                    val lottieConstraint = remember(isLargeScreen) {
                        AllDoneConstraintBlock(isLargeScreen)
                    }
                    // Int.MAX_VALUE iterations keep the animation looping while it is composed.
                    LottieAnimation(
                        composition = lottieComposition.value,
                        modifier = with(scope) { lottieModifier.constrainAs(refBoxLayout, lottieConstraint) },
                        iterations = Int.MAX_VALUE
                    )
                }
            }
        }

        // onHelpersChanged is scheduled only in compositions where the helpers hash moved. As a
        // SideEffect, it runs after that composition is applied, not during it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
