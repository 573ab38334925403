/*
 * Draws the same rounded button and looping Lottie animation as the helpers variant, but keyed on
 * playPos, and passes the resulting constraints on instead of checking helpers. On its first run
 * it records Content as the composition source if none was known yet. After the children are
 * composed, a remembered ConstraintSetSender runs as a SideEffect: it snapshots the scope's
 * constraints and either seeds start and end or sends the snapshot on channel. start, end and the
 * channel are therefore state shared with whoever reads that channel.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.matchthefollowingscore.R
import kotlinx.coroutines.channels.Channel

internal class ButtonAndLottieContent(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // The identity check means only an Unknown source is overwritten; any other value already
        // stored is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Must come before createRefs, so the button and animation references belong to this pass.
        scope.reset()
        val (_Button, _Lottie__composition_Animation) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val playAction: Function0<Unit> = remember(onUserSelect, smartCoins) {
            { onUserSelect(smartCoins, null) }
        }
        val animateCoin: ConstrainScope.() -> Unit = remember {
            {}
        }
        // Large screens get a 160 by 70 dp button, others 125 by 48 dp, with 8 dp rounded corners;
        // clicking reports smartCoins with a null second argument.
        Button(
            onClick = playAction,
            modifier = with(scope) { Modifier.constrainAs(_Button, animateCoin) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp))
            ,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)
            )
        ) {
            ButtonContentLabel(isLargeScreen)
        }
        // For example, playPos 1 draws lottieCompositions[1] only while the visible index is 1; a
        // null playPos never draws an animation.
        if (playPos != null) {
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (currentVisibleLottieIndex == playPos) {
                // playPos must be a valid index into lottieCompositions, or this lookup throws.
                val composition = lottieCompositions[playPos]
                val animationConstraints: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                    {}
                }
                LottieAnimation(
                    composition = composition.value,
                    modifier = with(scope) {
                        // 200 dp on large screens and 100 dp otherwise; Int.MAX_VALUE iterations
                        // keep the animation looping.
                        Modifier.size(size = if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(_Lottie__composition_Animation, animationConstraints)
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // Keyed only on scope and channel, so one sender is reused across recompositions, and the
        // start and end states it holds are the ones it was first built with.
        val sender = remember(scope, channel) {
            ConstraintSetSender(scope, start, end, channel)
        }
        // Runs the sender after each applied composition, once this pass's references and
        // constraints are in place.
        SideEffect(sender)
    }
}
