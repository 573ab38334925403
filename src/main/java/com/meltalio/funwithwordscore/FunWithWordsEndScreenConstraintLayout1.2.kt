/*
 * Composes an end screen inside a constraint layout: a rounded button that runs an action built
 * from onUserSelect and smartCoins, and a looping Lottie animation shown only when playPos matches
 * the current visible index. Each call resets the shared scope and recreates both refs before
 * constraining anything, so the constraints reflect only this pass. compositionSource is set to
 * Content only while it is still Unknown. After each composition a side effect snapshots the scope
 * into start, end or the channel through SnapshotConstraintSetAction.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.funwithwordsscore.R

import kotlinx.coroutines.channels.Channel

class FunWithWordsEndScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only Unknown is promoted; any other source already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // reset must come before createRefs, or refs and constraints from the previous pass would
        // carry over; createRefs then returns the button ref first and the animation ref second.
        scope.reset()
        val (buttonRef, lottieAnimationRef) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onSelectSmartCoinAction =
            remember(onUserSelect, smartCoins) {
                SmartCoinsSelectAction(onUserSelect, smartCoins)
            }
        // Unkeyed remember keeps the same PlayButtonConstraintBlock instance across
        // recompositions.
        val buttonConstraintBlock = remember { PlayButtonConstraintBlock }
        // Large screens get a 160 by 70 dp button, others 125 by 48 dp; the 8 dp rounded clip is
        // applied after sizing.
        Button(onClick = onSelectSmartCoinAction,
            modifier = with(scope) {
                Modifier.constrainAs(buttonRef, buttonConstraintBlock)
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(
                    RoundedCornerShape(8.dp),
                ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
            ),
            content = { ButtonLabel(isLargeScreen) }
        )

        var lottieAnimationModifier: Modifier = Modifier

        // The animation appears only when playPos is non-null and equals the visible index. For
        // example, playPos 2 with index 2 shows it, and index 3 leaves lottieAnimationRef
        // unconstrained. Reading the state here ties this content to index changes, and playPos
        // must be below lottieCompositions.size.
        if (playPos != null) {
            val visibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (visibleLottieIndex == playPos) {
                // The delegated value is null until the composition has loaded, and
                // LottieAnimation accepts that.
                val lottieComposition by lottieCompositions[playPos]
                // Rebuilt only when isLargeScreen flips.
                val lottieConstraintBlock = remember(isLargeScreen) {
                    LottieConstraintBlock(isLargeScreen)
                }
                lottieAnimationModifier =
                    lottieAnimationModifier.size(if (isLargeScreen) 200.dp else 100.dp)
                // Sized 200 dp on large screens and 100 dp otherwise; iterations of Int.MAX_VALUE
                // keep it looping.
                LottieAnimation(composition = lottieComposition,
                    modifier = with(scope) {
                        lottieAnimationModifier.constrainAs(lottieAnimationRef, lottieConstraintBlock)
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // Capture the resulting constraints after every composition
        SideEffect(remember(scope, channel) {
            // Remembered against scope and channel, so one action instance runs after every
            // successful composition and reads the scope as this pass left it.
            SnapshotConstraintSetAction(scope, start, end, channel)
        })
    }
}
