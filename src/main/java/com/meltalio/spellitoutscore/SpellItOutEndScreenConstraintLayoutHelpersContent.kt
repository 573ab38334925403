/*
 * Builds the same button and "all done" animation as the channel-based content, but reports
 * changes to the layout's helpers through a callback instead. It reads the scope's helpersHashCode
 * before reset, rebuilds the refs and children, and compares the hash afterwards. If the two
 * values differ, onHelpersChanged is scheduled to run after the composition commits. It does not
 * touch a composition source or a channel.
 */
package com.meltalio.spellitoutscore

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
import com.airbnb.lottie.compose.LottieConstants

/**
 * contentTracker, scope and onHelpersChanged are public, so the caller can reach the state and
 * scope this content writes to.
 */
internal class SpellItOutEndScreenConstraintLayoutHelpersContent(
    @Suppress("AutoBoxing") val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The measure policy reads contentTracker, and this write is what ties that read to this
        // content.
        @Suppress("AutoboxingStateWrite")
        contentTracker.value = Unit

        with(scope) {
            // The hash is read before reset so the later comparison sees the value left by the
            // previous pass.
            val helpersHashCode = helpersHashCode
            reset()
            val (refSmartCoins, refLottie) = createRefs()

            // The sizes are 70 by 160 dp on large screens and 48 by 125 dp otherwise, and the
            // button is anchored to the parent's bottom-end corner.
            Button(modifier = Modifier.constrainAs(refSmartCoins) {
                this.end.linkTo(parent.end)
                this.bottom.linkTo(parent.bottom)
            }.height(if (isLargeScreen) 70.dp else 48.dp).width(if (isLargeScreen) 160.dp else 125.dp).clip(RoundedCornerShape(8.dp)),

                onClick = remember(onUserSelect, smartCoins) { SpellItOutEndScreenSmartCoinsClick(onUserSelect, smartCoins) },
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = colorResource(R.color.SpellItOut_button_color)
                    ),
                content = SpellItOutEndScreenButtonContent(isLargeScreen))

            // The celebration animation only shows while its page is the visible one
            if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
                // The index must be in range, and a composition that has not loaded yet yields a
                // null value.
                LottieAnimation(
                    lottieCompositions[allDonePos].value,
                    modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(refLottie, remember(isLargeScreen) { SpellItOutEndScreenLottieModifier(isLargeScreen) }),
                    iterations = LottieConstants.IterateForever
                )
            }

            // The callback is wrapped in SideEffect so that it runs after the composition commits
            // rather than during the build.
            if (helpersHashCode != this.helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
        }
    }
}
