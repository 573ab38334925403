/*
 * Builds the end screen's constraint layout children and passes the solved constraints on once
 * composition ends. invoke hands the composer and changed flags to the content lambda. That lambda
 * writes contentTracker, which ConstraintLayoutMeasurePolicy reads in measure. It then marks the
 * composition source, resets the scope, and emits the button and possibly the animation. A
 * SideEffect runs after the composition is applied and clones the scope's container. The first
 * clone fills start and end, and every later clone goes to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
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
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.channels.Channel

/*
Content of the end screen's ConstraintLayout: a button, and a looping Lottie animation that is
shown while the animation at readPos is the visible one. After composing, the resulting
constraints are handed to the layout through start/end or the channel.
 */
internal class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>,
                               private val compositionSource: Ref<CompositionSource>,
                               private val scope : ConstraintLayoutScope,
                               private val channel: Channel<RawConstraintSet>,
                               private val start: MutableState<RawConstraintSet?>,
                               private val end: MutableState<RawConstraintSet?>,
                               private val onUserSelect: (Boolean, Int) -> Unit,
                               private val isLargeScreen: Boolean,
                               private val readPos : Int?,
                               private val lottieCompositions : List<LottieCompositionResult>,
                               private val smartCoins: Int,
                               // Index of the Lottie animation that is currently visible.
                               private val currentVisibleLottieIndex: MutableState<Int>
) : Function2<@ParameterName(name = "\$composer") Composer?, @ParameterName(name = "\$changed") Int, Unit> {

    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only an Unknown source is switched to Content, so a source that is already set stays
            // as it is.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        with(scope) {
            // The refs are created after scope.reset(), so each composition builds its references
            // from a cleared scope.
            val (buttonRef, lottieRef) = createRefs()
            // The click always reports true with smartCoins. The lambda is rebuilt when onUserSelect
            // or smartCoins changes.
            val onClick = remember(onUserSelect, smartCoins) { { onUserSelect(true, smartCoins) } }
            // The button is centered in the parent and is 160 by 70 dp on large screens, otherwise
            // 125 by 48 dp.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(buttonRef) { centerTo(parent) }
                    .height((if (isLargeScreen) 70 else 48).dp)
                    .width((if (isLargeScreen) 160 else 125).dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(com.meltalio.findthedifferencescore.R.color.FindTheDifference_button_color)
                )
            ) {
                // The font follows the same screen split, 24 sp or 16 sp.
                Text(text = "Continue", fontSize = if (isLargeScreen) 24.sp else 16.sp)
            }
            // For example, with readPos 2 the animation appears only while the index state holds
            // 2, and with a null readPos it never appears. readPos must be a valid index into
            // lottieCompositions.
            if (readPos != null && currentVisibleLottieIndex.value == readPos) {
                // iterations of Int.MAX_VALUE makes the animation loop in practice. The
                // composition comes from the result's current value.
                LottieAnimation(
                    composition = lottieCompositions[readPos].value,
                    modifier = Modifier
                        .size((if (isLargeScreen) 200 else 100).dp)
                        .constrainAs(lottieRef) {
                            centerHorizontallyTo(parent)
                            // The animation is anchored to the parent's bottom with a 40 dp margin
                            // on large screens, or 20 dp otherwise.
                            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 40.dp else 20.dp)
                        },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        SideEffect {
            // The container is cloned so that later changes to the scope do not alter the set that
            // was passed on.
            val clone = RawConstraintSet(scope.containerObject.clone())
            // If either state is still empty, this is the first capture, so it seeds both states
            // instead of sending.
            if (start.value == null || end.value == null) {
                start.value = (clone)
                // end receives the same instance as start, so both states hold one set after the
                // first capture.
                end.value = (start.value)
            } else {
                // trySend does not suspend inside the side effect, and its result is not checked.
                channel.trySend(clone)
            }
        }
    }

    /**
     * The cast works because a composable lambda takes the composer and the changed flags as extra
     * parameters.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        // Composable lambdas are compiled to functions taking the composer and the changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer?, Int) -> Unit)(composer, changed)
    }
}
