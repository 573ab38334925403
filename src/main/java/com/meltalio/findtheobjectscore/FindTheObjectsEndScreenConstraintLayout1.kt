/*
 * Builds one pass of an end screen's constraint layout content: an action button and, in some
 * cases, a Lottie animation that loops forever. Each pass touches contentTracker, resets the scope
 * and creates two fresh references, and the button and animation then declare their constraints
 * against those references. After the pass is applied, a remembered LayoutSnapshotAction copies
 * the scope's container: the first copy fills both start and end, and each later copy is sent to
 * channel. The order matters, because reset must come before createRefs and constrainAs, and the
 * snapshot must run after every constraint for the pass is declared.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.size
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findtheobject.R
import kotlinx.coroutines.channels.Channel

/**
 * Content of the end screen's constraint layout: an action button and,
 * while it is the visible one, the Lottie animation at [playPos].
 */
internal class FindTheObjectsEndScreenConstraintLayout1(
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
    private val visibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Writes contentTracker on every run of this content, so each pass touches that state.
        contentTracker.value = Unit
        // Only a pass that finds the source still Unknown marks it as Content, and a value that is
        // already set is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears references and constraint tasks from the previous pass, so that the refs created
        // below and the snapshot taken at the end reflect only this pass.
        scope.reset()

        val (next, lottie) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val selectSmartCoinLife = remember(onUserSelect, smartCoins) {
            userSelectAction(onUserSelect, smartCoins)
        }
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, with 8 dp
        // rounded corners.
        Button(
            onClick = selectSmartCoinLife,
            modifier = with(scope) {
                // remember has no keys, so the constraint block is built once and reused on every
                // later pass.
                Modifier.constrainAs(next, remember { buttonConstraints() })
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FindTheObjects_button_color)
            ),
            content = buttonLabel(isLargeScreen)
        )

        // The animation appears only when playPos is set and equals the visible index. For
        // example, with playPos 2 and index 2 it draws lottieCompositions[2], and with index 0 it
        // draws nothing. playPos must be a valid index into lottieCompositions.
        if (playPos != null) {
            val visibleIndex = visibleLottieIndex(visibleLottieIndexState)
            if (visibleIndex == playPos) {
                // The result's value stays null until the composition loads, and LottieAnimation
                // takes that nullable composition.
                LottieAnimation(
                    composition = lottieCompositions[playPos].value,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                lottie,
                                remember(isLargeScreen) { largeScreenConstraints(isLargeScreen) }
                            )
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // Only scope and channel are keys, so the start and end objects captured on the first pass
        // stay in the action until one of those two keys changes.
        val onHelpersChanged = remember(scope, channel) {
            LayoutSnapshotAction(scope, start, end, channel)
        }
        // SideEffect runs after each applied pass, so every composition of this content produces a
        // new snapshot.
        SideEffect(onHelpersChanged)
    }
}
