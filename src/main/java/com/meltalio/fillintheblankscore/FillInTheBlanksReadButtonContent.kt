/*
 * Composes a read-mode button inside a shared ConstraintLayoutScope, plus a looping Lottie
 * animation when the visible animation index matches readPos. Each call marks contentTracker, sets
 * the composition source, rebuilds the scope's references and lays out both children. After the
 * composition is applied, FillInTheBlanksConstraintSetSideEffect snapshots the resulting
 * constraints, either into start and end or onto the channel.
 */
package com.meltalio.fillintheblankscore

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
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

// ========== READ MODE BUTTON LAYOUT (button with optional Lottie animation) ==========
class FillInTheBlanksReadButtonContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Writing this state invalidates any measure that reads it, as
        // FillInTheBlanksMeasurePolicy does.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset runs before createRefs so the button and lottie references are handed out afresh
        // each recomposition rather than appended.
        scope.reset()
        val (button, lottie) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change to either builds a new click action.
        val onClick = remember(onUserSelect, smartCoins) {
            userSelectAction(onUserSelect, smartCoins)
        }

        // Built once with no keys and kept while this call stays in the composition.
        val buttonConstraintBlock = remember { buttonConstraintBlock() }

        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise.
        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(button, buttonConstraintBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(com.meltalio.fillintheblankscore.R.color.FillInTheBlanks_button_color)
            ),
            content = fillInTheBlanksButtonLabel(isLargeScreen)
        )

        // Lottie animation shown while the visible animation index equals readPos
        if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
            val lottieConstraintBlock = remember(isLargeScreen) { lottieConstraintBlock(isLargeScreen) }
            LottieAnimation(
                composition = lottieCompositions[readPos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottie, lottieConstraintBlock)
                },
                iterations = LottieConstants.IterateForever
            )
        }

        // Keyed on scope and channel only, so new start or end state objects keep the earlier
        // instance until one of those keys changes.
        val sideEffect = remember(scope, channel) {
            FillInTheBlanksConstraintSetSideEffect(scope, start, end, channel)
        }
        // Runs after every applied composition, so each recomposition captures a fresh constraint
        // snapshot.
        SideEffect(sideEffect)

    }
}
