package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R

/**
 * ConstraintLayout content with helpers support on the Find the Difference end screen.
 * Renders the select button and, while the read position is the visible Lottie index,
 * a looping Lottie animation; calls onHelpersChanged when the helpers changed.
 * 
 * @param contentTracker Mutable state marked whenever the content is composed
 * @param scope The ConstraintLayoutScope for building constraints
 * @param onHelpersChanged Invoked as a side effect when the helpers hash code changed
 * @param onUserSelect Callback invoked when user performs an action
 * @param isLargeScreen Whether the larger sizes are used
 * @param readPos Index of the Lottie animation shown next to the button
 * @param lottieCompositions List of Lottie composition results
 * @param smartCoins Smart coins value passed on selection
 * @param currentVisibleLottieIndexDelegate State tracking the currently visible Lottie index
 */
internal class ConstraintLayoutContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Any, Any) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so it can be compared with the hash after this pass rebuilds the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the refs and constraints of the previous pass so createRefs starts over.
        scope.reset()
        with(scope) {
            val (submitButton, helperLottie) = scope.createRefs()

            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val onClickAction = remember(onUserSelect, smartCoins) { ReadUserSelectAction(onUserSelect, smartCoins) }
            // Large screens get a 160 x 70 dp button, others 125 x 48 dp, clipped to 8 dp corners.
            Button(
                modifier = Modifier
                    .constrainAs(submitButton, ReadButtonConstraintBlock)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onClick = onClickAction,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.FindTheDifference_button_color)
                )
            ) {
                // A single centered line. Large screens use the landscape string.
                Text(
                    text = if (isLargeScreen) stringResource(R.string.FindTheDifference_button_select_answer_landscape) else stringResource(R.string.FindTheDifference_button_select_answer),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier.fillMaxWidth(),
                    style = BrandFamilyTextStyle.sp_14_normal.copy(
                        fontWeight = FontWeight(580),
                        shadow = Shadow(
                            color = Color.Gray,
                            offset = Offset(3.0f, 3.0f),
                            blurRadius = 5f
                        ),
                        color = colorResource(id = R.color.black_000)
                    )
                )
            }

            // Reading the visible index here ties recomposition to it. The animation shows only
            // while the index equals readPos.
            if (readPos != null) {
                val currentIndex = currentVisibleLottieIndexDelegate.value
                if (readPos != null && currentIndex == readPos) {
                    // readPos must be a valid index into lottieCompositions. The value stays null
                    // until loaded.
                    val composition =
                        lottieCompositions[readPos].value
                    val animatable =
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // Sized 200 dp or 100 dp before constraints, looping while this index stays
                    // visible.
                    LottieAnimation(
                        composition = composition,
                        modifier = animatable.constrainAs(helperLottie, ReadLottieSize(isLargeScreen)),
                        iterations = LottieConstants.IterateForever,
                    )
                }
            }
        }
        // onHelpersChanged is scheduled only when building this pass changed the helpers hash. It
        // runs after the composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
