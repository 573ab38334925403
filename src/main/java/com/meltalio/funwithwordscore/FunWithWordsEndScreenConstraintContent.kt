/*
 * Builds the content of an end-screen constraint layout: a centered button and, depending on
 * state, a looping Lottie animation. Each composition first marks the content tracker and
 * composition source, then resets the scope and recreates its references before it declares
 * constraints. A side effect then takes a snapshot of the resulting constraints into the shared
 * start and end states or the channel. Clicks on the button go through UserSelectAction with
 * onUserSelect and smartCoins. The animation appears only when readPos equals the index held in
 * currentVisibleLottieIndexState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R

/**
 * Holds every state and parameter the content reads; contentTracker, start, end and channel are
 * the same objects handed to the snapshot action below.
 */
class FunWithWordsEndScreenConstraintContent (
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val onUserSelect: Function2<Int, Int, kotlin.Unit>,
    private val isLargeScreen: kotlin.Boolean,
    private val readPos: kotlin.Int?,
    private val lottieCompositions: kotlin.collections.List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins:Int,
    private val currentVisibleLottieIndexState:androidx.compose.runtime.MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // Writing this state invalidates any measurement that reads it, such as a measure policy
        // given the same tracker.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value already recorded is left
        // as it is.
        if ((compositionSource.value === CompositionSource.Unknown)) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so that references and constraints from the previous pass
        // are not carried into this one.
        scope.reset()
        run<kotlin.Unit> {
            val (button, lottie) = scope.createRefs()
            // The click action is rebuilt when onUserSelect or smartCoins changes.
            val onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) }
            // Remembered with no keys, the same lambda is reused on every recomposition; it
            // centers the button in the parent.
            val buttonConstraints = remember<ConstrainScope.() -> Unit> { { centerTo(parent) } }

            // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, and the clip
            // rounds its corners by 8 dp.
            Button(
                onClick = onClick,
                modifier = with(scope) { Modifier.constrainAs(button, buttonConstraints) }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                enabled = true,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Fun_With_Words_button_color)),
                content = { ButtonLabelContent(isLargeScreen) }
            )

            // A null readPos shows no animation at all.
            if(readPos!=null){
                val currentVisibleLottieIndex=currentVisibleLottieIndexState.value
                // Example: with readPos 2 and the state holding 2, composition 2 is shown; if the
                // state holds any other index, nothing is shown.
                if(readPos==currentVisibleLottieIndex){
                    // readPos must be a valid index into lottieCompositions, or this throws
                    // IndexOutOfBoundsException.
                    val composition=lottieCompositions[readPos]
                    val lottieConstraints: ConstrainScope.() -> Unit =
                        remember(isLargeScreen) { LottieSizeConstrainBlock(isLargeScreen) }
                    // The animation is 200 dp square on large screens and 100 dp otherwise, and it
                    // loops with IterateForever.
                    LottieAnimation(composition.value, modifier = with(scope) { Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(lottie, lottieConstraints) }, iterations = LottieConstants.IterateForever)
                }
            }
        }
        // Hands the freshly built constraints to the layout after every composition
        SideEffect(remember(scope, channel) {
            // Keyed on scope and channel, so the same action instance is reused until either of
            // them changes.
            ConstraintSnapshotAction(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        })
    }

}
