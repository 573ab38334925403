/*
 * Composes the same padded orange "Shop Now" button in a ConstraintLayout scope, but instead of
 * capturing constraint snapshots it watches the scope's helper hash. It marks the content tracker,
 * saves the hash, resets the scope and builds the button. If the hash differs afterward, it
 * schedules onHelpersChanged to run once the composition is applied.
 */
package torvelix.UiScreens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

private class ShopAndRewardHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val screenWidthDp: Int,
    private val buttonOrange: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // This is the same kind of tracker write that the measure policy reads, and it links
        // composition to measurement.
        contentTracker.value = Unit
        // The hash is read before reset, so the comparison below sets the helpers declared in this
        // composition against those from the last one.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        val (button) = scope.createRefs()
        Button(
            onClick = {},
            modifier = with(scope) {
                Modifier.constrainAs(button, ShopAndRewardScreenConstrain)
            }
                .fillMaxWidth()
                .padding(
                    horizontal = if (isLandscape) {
                        // For example, landscape on a 1200 dp wide screen that is not large gives
                        // 300 dp of padding per side.
                        if (isLargeScreen) 32.dp else (screenWidthDp / 4).dp
                    } else {
                        if (isLargeScreen) 60.dp else 30.dp
                    }
                ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonOrange,
                contentColor = Color.White
            ),
            content = {
                Text(
                    text = "Shop Now",
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            }
        )
        // Helpers changed during this composition, so the layout must be remeasured
        if (helpersHashCode != scope.helpersHashCode) {
            // SideEffect defers the callback until the composition is applied, which keeps the
            // state changes it makes out of the composition itself.
            SideEffect(onHelpersChanged)
        }
    }
}
