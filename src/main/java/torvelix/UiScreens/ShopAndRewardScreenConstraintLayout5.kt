/*
 * Composes a ConstraintLayout's content: a bold, centred white title from a string resource and an
 * icon button, each tied to its own ref through a constrain block. Each pass writes the shared
 * content tracker, records the scope's helpers hash and resets the scope so refs are created
 * afresh. If the helpers hash differs after the content, onHelpersChanged is scheduled as a side
 * effect, so it runs only once the composition is applied.
 */
package torvelix.UiScreens

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.R

class ShopAndRewardScreenConstraintLayout5 (
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the low two bits of changed equal 2, the caller reports no change for this lambda,
        // and if the composer is also skipping, the whole group is reused untouched.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Written on every pass so that a measurement reading this state can be invalidated;
            // since the value is always Unit, whether readers are notified depends on the state's
            // equality policy.
            contentTracker.value = Unit
            // Taken before reset so that the comparison after the content reflects only helpers
            // created during this pass.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val scope = scope

            val content: @Composable () -> Unit = {
            composer.startReplaceGroup(44403926)
            val refs =
                scope.createRefs()
            val topText =
                refs.component1()
            val backArrow =
                refs.component2()
            Text(
                text = androidx.compose.ui.res.stringResource(R.string.MotivateAndEncourage),
                modifier = with(scope) {
                    Modifier.constrainAs(
                        topText,
                        ShopAndRewardScreen2211
                    )
                },
                color = Color.White,
                fontSize = (if (isLargeScreen) 30.sp else 20.sp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            IconButton(
                modifier = with(scope) { Modifier.constrainAs(backArrow, ShopAndRewardScreen2231) },
                onClick = ShopAndRewardScreen2221,
                content = { ->
                    ShopAndRewardScreen224(isLargeScreen).invoke(
                        composer,
                        0
                    )
                }
            )

            composer.endReplaceGroup()

            // Helpers changed during this pass, so the constraints have to be rebuilt
            if (scope.helpersHashCode != helpersHashCode) {
                // SideEffect defers the call until the composition commits; when the hash is
                // unchanged, for example because no helpers were added, nothing is scheduled.
                SideEffect(onHelpersChanged)
            }
            }
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
