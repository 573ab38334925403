/*
 * Composes the children of an end-screen ConstraintLayout: a fixed-size button and, only while
 * currentLottieIndexDelegate holds 2, a looping Lottie animation, each tied to a reference created
 * fresh on every pass. Each pass writes contentTracker, moves compositionSource off Unknown, then
 * resets the scope before creating references, so the constraints describe only the current
 * children. After composition, a side effect built from scope, start, end and channel hands the
 * rebuilt constraints on.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

class `TriviaFunEndScreenKt$TriviaFunEndScreen_NpZTi58$lambda$64$lambda$63$lambda$59$lambda$45$$inlined$ConstraintLayout$11`(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val onUserSelect: Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state invalidates any measure policy that reads it, such as
        // TriviaFunEndScreenConstraintLayout12, so new content leads to a new measurement.
        contentTracker.value = Unit
        // Only the first composition changes Unknown to Content. A value set elsewhere is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous pass's references and constraints so that createRefs and constrainAs
        // below start from an empty scope.
        scope.reset()
        // The first reference belongs to the button and the second to the animation. The second
        // goes unused while the animation is hidden.
        val (buttonRef, lottieRef) = scope.createRefs()
        // The size depends only on isLargeScreen: 180 by 90 dp on a large screen, otherwise 125 by
        // 50 dp. The corners are clipped to 8 dp.
        Button(
            onClick = remember(onUserSelect, smartCoins) {
                // Built again only when onUserSelect or smartCoins changes. Otherwise the same
                // click handler is reused across recompositions.
                `TriviaFunEndScreenKt$TriviaFunEndScreen$6$1$5$1$3$1$1`(onUserSelect, smartCoins) as () -> Unit
            },
            modifier = with(scope) {
                Modifier.constrainAs(
                    buttonRef,
                    remember {
                        // Keyed on nothing, so the same constraint block is kept for as long as
                        // this composition lives.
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
        // When the index is any value but 2, the animation leaves the composition and its
        // constraints are not added.
        if (currentLottieIndexDelegate.value == 2) {
            // The list needs at least three entries, or reading index 2 throws. Int.MAX_VALUE
            // iterations keep the animation repeating.
            LottieAnimation(
                composition = lottieCompositions[2].value,
                modifier = with(scope) {
                    // The size is set before the constraints: 150 dp square on a large screen,
                    // otherwise 100 dp.
                    Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(
                        lottieRef,
                        remember(isLargeScreen) {
                            // Rebuilt when isLargeScreen changes, so the placement can follow the
                            // screen-size flag.
                            `TriviaFunEndScreenKt$TriviaFunEndScreen$6$1$5$1$3$4$1`(isLargeScreen) as ConstrainScope.() -> Unit
                        }
                    )
                },
                iterations = Int.MAX_VALUE
            )
        }
        // Publishes the rebuilt constraints once the content has been composed.
        SideEffect(
            remember(scope, channel) {
                // Keyed only on scope and channel. The start and end states are captured when the
                // block is first created.
                `TriviaFunEndScreenKt$TriviaFunEndScreen_NpZTi58$lambda$64$lambda$63$lambda$59$lambda$45$$inlined$ConstraintLayout$11$1`(
                    scope,
                    start,
                    end,
                    channel
                ) as () -> Unit
            }
        )
    }
}
