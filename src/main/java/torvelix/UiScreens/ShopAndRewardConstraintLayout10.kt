/*
 * Places a single bold, white, centered text in a ConstraintLayout scope, at 30sp on large screens
 * and 20sp otherwise. Once the composition is applied, it calls onHelpersChanged if the scope's
 * helpers hash differs from its value before this pass.
 */
package torvelix.UiScreens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ShopAndRewardConstraintLayout10(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before reset so that comparing it with the value after the content
        // block shows whether the helper setup changed during this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val component1 = scope.createRefs().component1()
        Text(
            text = "Nbj",
            modifier = with(scope) { Modifier.constrainAs(component1, remember { ShopAndRewardScreen_2_4_1_1 }) },
            color = Color.White,
            fontSize = if (isLargeScreen) 30.sp else 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
