/*
 * Supplies the composable body of a constraint layout. On each composition it writes the content
 * tracker that the measure policies read, and marks the composition source as Content if it is
 * still unknown. It then clears the scope and recreates the references in a fixed order, places a
 * price button and, optionally, a looping Lottie animation. Last, it registers a SideEffect that
 * captures the resulting constraint set after every recomposition, and that capture feeds the
 * start, end and channel states shared with CaptureConstraintSetAction.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/**
 * quizPos set to null hides the animation entirely, and onUserSelect is only reached through the
 * button's ButtonSelectAction.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ConstraintLayoutMeasurePolicy and ConstraintLayoutMeasurePolicy2 read this state inside
        // measure, which ties their measurement to this write.
        contentTracker.value = Unit
        // Only the Unknown value is overwritten, so a source that has already been set stays as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first drops references and constraints from the previous pass, so
        // createRefs below hands them out again in the same order.
        scope.reset()

        // Both references are created on every pass, but lottieView is only attached when the
        // animation is shown.
        val (buttonSelect, lottieView) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onSelect = remember(onUserSelect, smartCoins) { ButtonSelectAction(onUserSelect, smartCoins) }

        // The size depends on screen type: 70 by 160 dp on large screens, 48 by 125 dp otherwise.
        // The clip rounds the corners to 8 dp.
        Button(
            onClick = onSelect,
            // Using Modifier.constrainAs from the ConstraintLayoutScope to assign it an ID.
            modifier = with(scope) {
                // remember with no keys keeps the same constraint block instance across
                // recompositions.
                Modifier.constrainAs(buttonSelect, remember { DefaultConstraintsAction })
            }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.SpellItOut_button_color)
            ),
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Large screens use 22 sp and others use 14 sp. The second label below uses 18
                    // sp and 12 sp in the same way.
                    Text(
                        text = "\u20B92",
                        fontWeight = FontWeight.Bold,
                        fontSize = (if (isLargeScreen) 22.sp else 14.sp),
                        style = TextStyle(
                            color = White
                        )
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // The coin image is 34 by 28 dp on large screens and 24 by 16 dp otherwise.
                    Image(
                        painter = painterResource(id = R.drawable.ic_smart_coin),
                        contentDescription = "SMART",
                        modifier = Modifier
                            .width(if (isLargeScreen) 34.dp else 24.dp)
                            .height(if (isLargeScreen) 28.dp else 16.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = "REF",
                        fontWeight = FontWeight.Bold,
                        fontSize = (if (isLargeScreen) 18.sp else 12.sp),
                        style = TextStyle(
                            color = White
                        )
                    )
                }
            }
        )
        // The animation appears only when quizPos equals the current visible index. For example,
        // quizPos 2 with index 2 shows lottieCompositions[2], while index 3 shows nothing. qp must
        // be a valid index into lottieCompositions.
        quizPos?.let { qp ->
            val currentVisibleLottieIndex = currentVisibleLottieIndexState.value
            if (qp == currentVisibleLottieIndex) {
                // The result's value stays null until the composition has loaded.
                val lottieComposition = lottieCompositions[qp].value
                LottieAnimation(
                    composition = lottieComposition,
                    modifier = with(scope) {
                        // The animation is 200 dp square on large screens and 100 dp otherwise.
                        // Its constraint block is rebuilt only when isLargeScreen changes.
                        Modifier
                            .size(
                                size = if (isLargeScreen) 200.dp else 100.dp
                            )
                            .constrainAs(lottieView, remember(isLargeScreen) { LottieConstraintsAction(isLargeScreen) })
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // Keyed only on scope and channel, so the callback keeps the start and end states it
        // captured when those two keys were last set.
        val callback = remember(scope, channel) {
            CaptureConstraintSetAction(scope, start, end, channel)
        }
        // Adding a SideEffect, which will be run after each recomposition.
        SideEffect(callback)
    }
}
