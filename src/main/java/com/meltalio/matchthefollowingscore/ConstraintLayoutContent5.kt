/*
 * Composes the children of a constraint layout: a sized, rounded button whose click action is
 * built from onUserSelect and smartCoins, plus a looping Lottie animation that is shown only while
 * playPos matches the currently visible animation index. Each pass resets the scope and creates
 * its references again, so constraints are rebuilt on every recomposition. The helper hash code
 * from before the reset is compared with the one after composing, and onHelpersChanged runs after
 * commit only when they differ.
 */
package com.meltalio.matchthefollowingscore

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

class ConstraintLayoutContent5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker tells the measure policy that the content was recomposed.
        contentTracker.value = Unit
        // Read before reset, so the value from the previous pass is kept for the comparison at the
        // end.
        val helpersHashCode = scope.helpersHashCode
        // The reset must come before createRefs, so the references and constraints of this pass
        // replace those of the last one; ref1 goes to the button and ref2 to the animation.
        scope.reset()
        val (ref1, ref2) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val buttonSelectAction = remember(onUserSelect, smartCoins) {
            ButtonSelectAction(onUserSelect, smartCoins)
        }
        // There are no keys, so the same block object is kept for as long as this call stays in
        // the composition.
        val buttonConstrainBlock = remember {
            ButtonConstrainBlock1
        }
        // On a large screen the button is 160 by 70 dp, otherwise 125 by 48 dp, with corners
        // clipped to 8 dp.
        Button(
            modifier = with(scope) { Modifier.constrainAs(ref1, buttonConstrainBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = buttonSelectAction,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)),
            content = ButtonContent5(isLargeScreen)
        )
        val finalPos = playPos
        if (finalPos != null) {
            // Both checks must pass: with playPos 2 and visible index 2 the animation is drawn,
            // and with a null playPos nothing is drawn; finalPos must also be a valid index into
            // lottieCompositions.
            if (currentVisibleLottieIndex(currentVisibleLottieIndexDelegate) == finalPos) {
                LottieAnimation(
                    composition = lottieCompositions[finalPos].value,
                    modifier = with(scope) {
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(
                            ref2,
                            remember(isLargeScreen) {
                                LottieConstrainBlock5(isLargeScreen)
                            }
                        )
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // SideEffect defers the callback until the composition has been applied.
        if (helpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
