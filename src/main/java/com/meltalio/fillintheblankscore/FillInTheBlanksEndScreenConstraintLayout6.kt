// ConstraintLayout only publishes these members for its inline API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/**
 * Lays out the Read button and, when the visible Lottie index equals readPos, a looping Lottie
 * animation, then records the resulting constraints for a transition between start and end sets.
 * The class is passed where a composable lambda is expected: invoke casts content to its compiled
 * (Composer, Int) form. Each pass writes contentTracker so the measure policy measures again,
 * marks the composition source, resets the scope and re-creates both refs in the same order. After
 * the pass is applied, a side effect runs FillInTheBlanksEndScreenConstraintSetCapture, which
 * seeds start and end on the first capture and sends later snapshots through the channel.
 */
class FillInTheBlanksEndScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (FillInTheBlanksEvent, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    /**
     * Refs must be created after reset, and always in the same order, so each pass maps track and
     * result to the same children.
     */
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit // Makes the measure policy, which reads this state, measure again.
        if (compositionSource.value === CompositionSource.Unknown) {
            // Only an Unknown source is changed, so a source already set to another value is left
            // as it is.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val (track, result) = scope.createRefs()
        val trackOnClick = remember(onUserSelect, smartCoins) {
            // Keyed on onUserSelect and smartCoins, so the handler is kept until either changes.
            SelectSmartCoinsOnRead(onUserSelect, smartCoins)
        }
        val trackConstraints = remember { ClearSelectionOnRead }
        Button(
            onClick = trackOnClick,
            modifier = with(scope) { Modifier.constrainAs(track, trackConstraints) }.height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FillInTheBlanks_button_color)),
            content = {
                ButtonLabelOnRead(isLargeScreen = isLargeScreen)
            }
        )
        val currentVisibleLottieIndex =
            currentVisibleLottieIndexState.value

        if (readPos != null && currentVisibleLottieIndex == readPos) {
            // readPos is smart-cast to non-null here and selects the composition; res.value is
            // null while the composition is still loading.
            val res = lottieCompositions[readPos]
            // Sized at 200dp on large screens and 100dp otherwise, set before constrainAs, and
            // looped without end while this branch stays composed.
            LottieAnimation(
                res.value, modifier = with(scope) { Modifier.size(
                        if (isLargeScreen) 200.dp else 100.dp
                    ).constrainAs(result, remember(isLargeScreen) {
                        // Remembered per isLargeScreen, so the constraint block is rebuilt only
                        // when that flag flips.
                        ConstrainLottieOnRead(isLargeScreen)
                    }) },
                iterations = LottieConstants.IterateForever
            )
        }

        val recordSnapshotFun = remember(scope, channel) {
            // Keyed on scope and channel, so one capture object is reused across passes; start and
            // end are not keys, but the object keeps their state holders and reads their current
            // values each time it runs.
            FillInTheBlanksEndScreenConstraintSetCapture(scope, start, end, channel)
        }
        SideEffect(recordSnapshotFun)
    }

    // Composable content is compiled to a function of (Composer, Int).
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        (content as (Composer, Int) -> Unit)(p1, p2)
    }
}
