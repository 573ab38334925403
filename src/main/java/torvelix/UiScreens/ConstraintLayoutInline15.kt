/*
 * Composes the same full-width orange button as a constraint layout's content, but without linking
 * it to any anchor. Each call marks the content tracker, records the scope's helpers hash, resets
 * the scope and rebuilds the button's reference, then compares the hash. Only a changed hash
 * schedules the given recompose function as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package torvelix.UiScreens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class ConstraintLayoutInline15(
    private val contentTracker: MutableState<Any>,
    private val scope: ConstraintLayoutScope,
    private val recompose: Function0<Unit>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val screenWidthDp: Int,
    private val buttonOrange: Color

) {
    @Composable
    operator fun invoke() {
        /**
         * A tracker for content changes.
         */
        contentTracker.value = Unit
        scope.apply {
            /**
             * A hashcode to indicate whether the helpers changed or not
             */
            val helpersHashCode = scope.helpersHashCode
            /**
             * Reset the content of this scope.
             */
            scope.reset()
            val (button) = scope.createRefs()

            Button(
                onClick = {
                },
                modifier = Modifier
                    .constrainAs(button) { }
                    .fillMaxWidth()
                    .padding(
                        horizontal = when {
                            // A small screen 1000 dp wide in landscape gets 250 dp on each side,
                            // while portrait gets 30 or 60 dp.
                            isLandscape -> if (isLargeScreen) 32.dp else (screenWidthDp / 4).dp
                            else -> if (isLargeScreen) 60.dp else 30.dp
                        }
                        ),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonOrange,
                    contentColor = Color.White
                ),
                content = { },
            )
            // An unchanged hash adds no side effect during this composition.
            if (scope.helpersHashCode != helpersHashCode) {

                SideEffect(
                    effect = recompose
                )
            }
        }
    }
}
