/*
 * Builds the end-screen content inside a ConstraintLayout scope: a button at the bottom end that
 * reports a user selection and, when readPos matches the visible index, a looping Lottie animation
 * centred horizontally near the bottom. Each run first touches the tracker state that
 * ConstraintMeasurePolicy reads and records the composition source. It then registers a side
 * effect built from the scope, the start and end states and the channel.
 */
package com.meltalio.findtheobjects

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
import kotlinx.coroutines.channels.Channel

class FindTheObjectsEndScreenConstraintContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel< Any>,
    val start: MutableState<Any>,
    val end: MutableState<Any>,
    val onUserSelect: (index: Int, Int) -> Unit,
    val isLargeScreen: Boolean,
    val readPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val smartCoins: Int,
    val currentVisibleLottieIndexDelegate: MutableState<Int>,

) :@Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This is the same tracker state that ConstraintMeasurePolicy reads at the start of
        // measure.
        contentTracker.value = Unit
        // Only a source that is still Unknown becomes Content, and any other value stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs so reference creation restarts on each run and the
        // two refs below are fresh.
        scope.reset()
        val (nextButton, lottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        Button(onClick = remember(onUserSelect, smartCoins) { OnUserSelectAction(onUserSelect,smartCoins) }, modifier=with(scope) {
            Modifier.constrainAs(nextButton) {
                // The button sits at the parent's end edge, 20dp above its bottom, and is 160x70dp
                // on large screens or 125x48dp otherwise.
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, margin=20.dp)
            }
        }.width(if (isLargeScreen) 160.dp else 125.dp).height(if (isLargeScreen) 70.dp else 48.dp)
            .clip(RoundedCornerShape(8.dp)), colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.KnowYourColors_button_color)), content = ButtonLabel(isLargeScreen))
        // readPos indexes lottieCompositions directly, so it must be within that list's bounds.
        // The animation is drawn only when readPos equals the visible index; for example, readPos
        // 2 with visible index 1 draws nothing.
        if(readPos!=null){
            val currentIndex =readPos
            val currentVisibleIndex = currentVisibleLottieIndexDelegate.value
            if(currentIndex == currentVisibleIndex) {
                LottieAnimation(
                    lottieCompositions[readPos].value,
                    modifier = with(scope) {
                        // On large screens the animation is 200dp and sits 70dp above the parent
                        // bottom; otherwise it is 100dp and sits 48dp above it.
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(lottie) {
                            centerHorizontallyTo(parent)
                            bottom.linkTo(parent.bottom, margin = if (isLargeScreen) 70.dp else 48.dp)
                        }
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // The effect is remembered by scope and channel only, so a new start or end state by
        // itself does not replace it. It runs after every successful composition.
        SideEffect(remember(scope, channel) { ConstraintSideEffect(scope, start, end, channel) })
    }
}
