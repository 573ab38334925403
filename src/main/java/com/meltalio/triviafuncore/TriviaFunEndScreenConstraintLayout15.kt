/*
 * Composes the same button and conditional Lottie animation as the variant above. Instead of
 * publishing through a channel, it watches the scope's helpers. It records helpersHashCode before
 * resetting the scope, writes contentTracker, rebuilds both references, and adds each child's
 * constraints. If the hash differs once the children are composed, onHelpersChanged runs as a side
 * effect after the composition is applied. Without that check, helpers added or removed in this
 * pass would not trigger anything beyond the normal content invalidation.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

class `TriviaFunEndScreenKt$TriviaFunEndScreen_NpZTi58$lambda$64$lambda$63$lambda$59$lambda$45$$inlined$ConstraintLayout$15`(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged:  () -> Unit, private val onUserSelect: Function2<*, *, *>, private val isLargeScreen: Boolean, private val lottieCompositions: List<LottieCompositionResult>, private val smartCoins: Int, private val currentLottieIndexDelegate: MutableState<Int>): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Read before reset, because reset and the constraints added below can change the hash.
        // Comparing against it shows whether this pass changed the helpers.
        val helpersHashCode =scope.helpersHashCode
        scope.reset()
        val (buttonRef, lottieRef) = scope.createRefs()
        // On a large screen the button is 180 by 90 dp, otherwise 125 by 50 dp. The click handler
        // is rebuilt only when onUserSelect or smartCoins changes.
        Button(
            onClick = remember(onUserSelect, smartCoins) {
                `TriviaFunEndScreenKt$TriviaFunEndScreen$6$1$5$1$3$1$1`(onUserSelect, smartCoins) as () -> Unit
            },
            modifier = with(scope) {
                Modifier.constrainAs(
                    buttonRef,
                    remember {
                        `TriviaFunEndScreenKt$TriviaFunEndScreen$6$1$5$1$3$2$1`.INSTANCE as ConstrainScope.() -> Unit
                    }
                )
            }
                .height(if (isLargeScreen) 90.dp else 50.dp)
                .width(if (isLargeScreen) 180.dp else 125.dp)
                .clip(
                    shape = RoundedCornerShape(8.dp)
                ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id = R.color.TriviaFun_button_color
                )
            ),
            content = rememberComposableLambda(
                2138148722,
                true,
                `TriviaFunEndScreenKt$TriviaFunEndScreen$6$1$5$1$3$3`(isLargeScreen)
            ) as @Composable RowScope.() -> Unit
        )
        // Only an index of exactly 2 shows the animation. lottieCompositions must then have at
        // least three entries.
        if (currentLottieIndexDelegate.value == 2) {
            LottieAnimation(
                composition = lottieCompositions[2].value,
                modifier = with(scope) {
                    // 150 dp square when isLargeScreen is true, otherwise 100 dp. The constraint
                    // block is remembered per value of isLargeScreen.
                    Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(
                        lottieRef,
                        remember(isLargeScreen) {
                            `TriviaFunEndScreenKt$TriviaFunEndScreen$6$1$5$1$3$4$1`(isLargeScreen) as ConstrainScope.() -> Unit
                        }
                    )
                },
                iterations = Int.MAX_VALUE
                )
        }
        // Helpers were added or removed during this composition.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onHelpersChanged after this composition is applied, not during it,
            // so any state it writes takes effect in a later pass.
            SideEffect(onHelpersChanged)
        }
    }
}
