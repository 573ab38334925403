/*
 * Supplies the body of a ConstraintLayout as a composable lambda. Each call writes contentTracker
 * so that a measure pass reading it runs again. It then resets the scope, creates two references
 * and places a "Users" button. Only while currentLottieIndex is 0 does it also place a looping
 * Lottie animation, with all sizes picked by isLargeScreen. The scope's helpers hash code is read
 * before the reset and compared after the content is built, and a difference schedules
 * onHelpersChanged through SideEffect.
 */
package com.meltalio.triviafuncore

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

// Content is recomputed either when ConstraintLayout's Composable params or Scope's
// helpers change.
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int,Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Track content changes (ConstraintLayout composable params).
        contentTracker.value = Unit

        // Captured before the reset, so the comparison at the end shows whether the helpers
        // declared in this composition differ from the ones before it.
        val helpersHashCode = scope.helpersHashCode
        // Reset comes before createRefs so that references and helpers are declared from a fresh
        // scope state on every composition.
        scope.reset()
        with(scope) {
        val (usersID, lottieTopRef) = createRefs()

            // Recreated when onUserSelect or smartCoins changes.
            val onButtonClickAction: (() -> Unit) = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect,smartCoins) }

            val noopSelector: ConstrainScope.() -> Unit = remember { NoOpSelector }

            // Size follows isLargeScreen: 180 by 90 dp on large screens and 120 by 50 dp
            // otherwise, while the label goes from 16 sp to 28 sp.
            Button(
                onClick = onButtonClickAction,
                modifier = Modifier
                    .constrainAs(usersID, noopSelector)
                    .width(if (isLargeScreen) 180.dp else 120.dp)
                    .height(if (isLargeScreen) 90.dp else 50.dp)
                    .clip(RoundedCornerShape(8.dp)), // matching rounded corners
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.TriviaFun_button_color))
            ) {
                // Define the content inside the button (e.g., text or icon)
                Text(
                    text = "Users",
                    style = TextStyle(
                        fontSize = if (isLargeScreen) 28.sp else 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White // Text color
                    )
                )
            }

 // Reading the state here makes the animation appear or vanish on recomposition, and any index
 // other than 0 leaves only the button.
 if(currentLottieIndex.value == 0) {
     // Lottie animation (JSON)
     val composition1 = lottieCompositions[1].value
     // Keyed on isLargeScreen, so the constraint block is rebuilt only when that flag changes.
     val lottieConstrain: (ConstrainScope.() -> Unit) = remember(isLargeScreen) { LargeScreenConstraint(isLargeScreen) }
     // Uses the second composition, so lottieCompositions needs at least two entries, and its
     // value stays null until that composition has loaded.
     LottieAnimation(
         composition = composition1,
         modifier = Modifier.size(if (isLargeScreen) 150.dp else 100.dp)
             .constrainAs(lottieTopRef, lottieConstrain), // Adjust Lottie size for larger screens
         iterations = LottieConstants.IterateForever
     )
 }
        }

        // Apply the helper animations when helpers hash code changed.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition is applied, not while
            // composing.
            SideEffect {
                onHelpersChanged()
            }
        }
    }

}
