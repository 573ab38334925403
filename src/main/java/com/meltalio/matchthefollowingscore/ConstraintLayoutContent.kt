/*
 * Composable content for a ConstraintLayout that draws a rounded play button and, when its
 * position is the one currently visible, a looping Lottie animation centered in the parent. Each
 * composition resets the shared scope, creates fresh refs and constrains both children through it.
 * After composition a SideEffect runs an action that snapshots the scope's constraints, either
 * seeding the start and end state or sending the snapshot down the channel. The scope must
 * therefore be fully built before that effect fires.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent (
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
)  : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written at the start of every composition, before the scope is touched.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a source already set elsewhere stays
        // as it is.
        if (compositionSource!!.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Called before createRefs so this composition's refs and constraints start from a reset
        // scope.
        scope!!.reset()
        // Destructuring yields two refs in order: the first for the button, the second for the
        // animation.
        val (playButton, animation) = scope!!.createRefs()
        // The action is rebuilt when onUserSelect or smartCoins changes. Large screens get 160x70 dp,
        // others 125x48 dp.
        Button(
            onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect,smartCoins) },
            with(scope) { Modifier.constrainAs(playButton, ConstraintBlock1) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color)
            )

        ) {
            ButtonContent(isLargeScreen)
        }
        playPos?.let {
            // The animation appears only while the shared visible index equals playPos. For
            // example, playPos 2 shows it only while that index is 2. playPos must also be a valid
            // index into lottieCompositions.
            if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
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
                                  // Width is 80% of the parent, so a 300 dp parent gives 240 dp,
                                  // and the four links center the animation.
                                  width = Dimension.percent(0.8f)
                              }
                      },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // The action is remembered per scope and channel, so the same instance runs after every
        // successful composition.
        SideEffect(remember(scope, channel) { SendConstraintSetAction(scope!!,start,end,channel) })
    }
}
