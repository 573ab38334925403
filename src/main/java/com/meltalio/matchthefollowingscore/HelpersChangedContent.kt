/*
 * Composable ConstraintLayout content that lays out the same rounded play button and conditional
 * looping Lottie animation, keyed on readPos. Before resetting the scope and building refs, it
 * records the scope's helpers hash code. Once both children are constrained, that recorded value
 * is compared with the new hash. onHelpersChanged is scheduled as a side effect only when the two
 * differ, so the callback runs after composition rather than during it.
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
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

internal class HelpersChangedContent(
    private val contentTracker: MutableState<Unit>,
    private val scope:ConstraintLayoutScope,
    private val onHelpersChanged:()->Unit,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker!!.value = Unit
        // Read before reset so the previous composition's helpers can be compared once the new
        // constraints are built.
        val previousHelpersHashCode = scope!!.helpersHashCode
        scope!!.reset()
        // The first ref is the button, the second the animation.
        val (playButton, animation) = scope!!.createRefs()
        // Rebuilt when onUserSelect or smartCoins changes.
        Button(
            onClick = remember(onUserSelect, smartCoins) { UserSelectAction2(onUserSelect,smartCoins) },
            modifier = with(scope) { Modifier.constrainAs(playButton, ConstraintBlock3) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color)
            )
        ) {
            ButtonContent2(isLargeScreen)
        }
        readPos?.let {
            // Shown only when readPos matches the shared visible index; readPos must be a valid
            // index into lottieCompositions.
            if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
                LottieAnimation(
                    composition = lottieCompositions[it].value,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(animation) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                // Centered on all four sides with width at 80% of the parent, so a
                                // 500 dp parent gives 400 dp.
                                width = Dimension.percent(0.8f)
                            }
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // When the helpers are unchanged the callback is skipped, so repeated compositions with
        // the same helpers trigger nothing.
        if (scope!!.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
