/*
 * Composable content for a constraint layout that places a fixed-size button and, in one case, a
 * looping Lottie animation. Each composition writes contentTracker and marks compositionSource as
 * Content if it is still Unknown. It then resets the scope and creates two references, one for the
 * button and one for the animation. Click handlers and constrain blocks are remembered, so
 * recompositions with the same keys reuse the same objects. After composition,
 * ConstraintLayoutSideEffect gets the scope, the start and end states and the channel.
 */
package com.meltalio.findtheobjectscore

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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findtheobject.R
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val onUserSelect: (String, String?) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The write happens on every composition, before the scope is rebuilt, so readers of
        // contentTracker see each content pass.
        contentTracker.value = Unit
        // Only an Unknown source is replaced; a value already set to something else is left as it
        // is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // reset clears the constraints recorded by the previous pass, so createRefs hands out
            // references in the same order each time instead of adding to old ones.
            reset()
            val (button, lottie) = createRefs()

            // The click handler is rebuilt when onUserSelect or smartCoins changes.
            val smartCoinsClick = remember(onUserSelect, smartCoins) {
                SmartCoinsClick(onUserSelect, smartCoins)
            }
            // Large screens get a 160 by 70 dp button, others 125 by 48 dp, clipped to 8 dp
            // corners.
            Button(
                onClick = smartCoinsClick,
                modifier = Modifier
                    .constrainAs(button, ClearSelection)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.FindTheObjects_button_color)
                ),
                content = { ButtonContent(isLargeScreen = isLargeScreen) }
            )

            // The animation appears only when allDonePos is set and equals the visible index. For
            // example, allDonePos 2 and index 2 draw lottieCompositions[2]; an index of null or 3
            // draws nothing. allDonePos must be a valid index into lottieCompositions.
            if (allDonePos != null) {
                val lottieIndex = visibleLottieIndex(currentVisibleLottieIndexDelegate)
                if (allDonePos == lottieIndex) {
                    // LottieCompositionResult is read as state, so the composition may be null
                    // until loading finishes.
                    val composition by lottieCompositions[allDonePos]
                    val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // The block is keyed on isLargeScreen, so it is rebuilt only when the size
                    // class flips between 200 and 100 dp.
                    val sizeChange = remember(isLargeScreen) { SizeChange(isLargeScreen) }
                    LottieAnimation(
                        composition = composition,
                        modifier = lottieModifier.constrainAs(lottie, sizeChange),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }

            // The effect is keyed on scope and channel only. It keeps the start and end states it
            // was built with until one of those keys changes.
            val sideEffect = remember(scope, channel) {
                ConstraintLayoutSideEffect(scope, start, end, channel)
            }
            // SideEffect runs after each composition that is applied, never during composition
            // itself.
            SideEffect(sideEffect)
        }
    }
}
