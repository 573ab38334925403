/*
 * Provides the end screen's ConstraintLayout content as a plain (Composer, Int) -> Unit object.
 * Each composition writes contentTracker so the measure policy runs again, resets the scope and
 * creates two refs. The first ref goes to a "next->" button whose click handler comes from
 * selectAction. The second goes to a looping Lottie animation that appears only while the visible
 * index equals allDonePos. Last, it registers a side effect built from scope, start, end and
 * channel, which runs after the composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

internal class MatchTheFollowingsEndScreenConstraintLayout11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (Any?, Any?) -> Any?,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : (Composer, Int) -> Unit {

    // A composable lambda compiles to a (Composer, Int) -> Unit, so the content runs with the composer passed in.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    private val content = (@Composable { Content() }) as (Composer, Int) -> Unit

    override fun invoke(composer: Composer, changed: Int) {
        content(composer, changed)
    }

    @Composable
    private fun Content() {
        // MatchTheFollowingsEndScreenMeasurePolicy reads this state during measure, so this write
        // makes every recomposition of the content measure again.
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source set earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears constraint state from the previous pass, so refs and constraints do not pile up
        // across recompositions.
        scope.reset()
        // The second ref is used only while the animation is shown.
        val (playRefRef, modifierRef) = scope.createRefs()
        // The click handler is rebuilt when onUserSelect or smartCoins changes.
        val onUserSelectResultModifier = remember(onUserSelect, smartCoins) { selectAction(onUserSelect, smartCoins) }
        // Remembered without keys, so the same block object is kept across recompositions.
        val buttonConstraints = remember { noConstraintBlock }
        // Large screens get 160x70 dp and others 125x48 dp, and the button is clipped to 8 dp
        // corners after sizing.
        val modifier2 = with(scope) { Modifier.constrainAs(playRefRef, buttonConstraints) }
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .clip(RoundedCornerShape(8.dp))
        Button(
            onClick = onUserSelectResultModifier,
            modifier = modifier2,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)
            )
        ) {
            TextGame(text = "next->", fontSize = (if (isLargeScreen) 23f else 18f).sp)
        }
        if (allDonePos != null) {
            // For example, with allDonePos = 2 the animation shows only while the visible index is
            // 2 and is left out for any other index.
            val isPlaying = currentVisibleLottieIndexDelegate.value == allDonePos
            if (isPlaying) {
                // lottieCompositions must have an entry at allDonePos. Its value stays null until
                // loading finishes.
                val composition = lottieCompositions[allDonePos].value
                val modifier4 = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                // Rebuilt only when isLargeScreen changes.
                val onUserSelectSelectComposedModifier = remember(isLargeScreen) { largeScreenConstraint(isLargeScreen) }
                val modifier1 = with(scope) { modifier4.constrainAs(modifierRef, onUserSelectSelectComposedModifier) }
                LottieAnimation(
                    composition = composition,
                    modifier = modifier1,
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // Keyed on scope and channel, so the same object is reused while both stay the same.
        val sideEffect = remember(scope, channel) {
            MatchTheFollowingsEndScreenSideEffect(scope, start, end, channel)
        }
        // Runs after every successful recomposition of this content.
        SideEffect(sideEffect)
    }
}
