/*
 * Supplies the composable body of a constraint layout with a button and an optional looping Lottie
 * animation, then reports the resulting constraints after each composition. Each call writes the
 * content tracker, marks the composition source as content if it is still unknown, resets the
 * scope and recreates both references before placing the children. A side effect then clones the
 * scope's container: the first snapshot fills both start and end, and every later one is sent to
 * the channel for its receiver.
 */
package com.meltalio.mathscore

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

class MathEndScreenConstrainedContent
constructor(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val smartCoins: Int,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state invalidates any measure policy that reads it, so content
        // recomposition leads to a new measurement.
        contentTracker.value = Unit
        // Only an Unknown source is switched, so a source already set to another value is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val(readBtn, readLottie) = scope.createRefs()

        // ------------ Read button --------------------------------------------------------------
        val onReadClick = remember(onUserSelect, smartCoins) { MathEndScreenSelectAction(onUserSelect, smartCoins) }
        // The click action is rebuilt only when onUserSelect or smartCoins changes; the size is
        // 160 by 70 dp on large screens and 125 by 48 dp otherwise.
        Button(
            onClick   = onReadClick,
            modifier  = with(scope) {
                Modifier.constrainAs(readBtn, remember { MathEndScreenNoOpConstraints })
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors    = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Math_button_color)),
            content   = MathEndScreenButtonLabel(isLargeScreen)
        )

        // ------------ Read Lottie animation (only while it is the visible one) -----------------
        if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
            // Composed only while readPos equals the visible index, and readPos must be a valid
            // index into lottieCompositions; size is 150 dp on large screens and 100 dp otherwise.
            LottieAnimation(
                composition = lottieCompositions[readPos].value,
                iterations  = LottieConstants.IterateForever,
                modifier    = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(readLottie, remember(isLargeScreen) { MathEndScreenLottieConstrain(isLargeScreen) })
                }
            )
        }

        // Remembered on scope and channel, so the same lambda is reused across recompositions
        // while those stay the same.
        val onLayoutChanged : ()->Unit = remember(scope, channel) {
            {
                // Cloning keeps the snapshot independent of later resets and changes to the
                // scope's container.
                val layoutInformation =
                    RawConstraintSet(scope.containerObject.clone())
                // On the first pass start is null, so start and end both become snapshot S1; the
                // next pass sends S2 to the channel instead.
                if (start.value == null || end.value == null) {
                    start.value = layoutInformation
                    end.value = start.value
                } else {
                    // trySend never suspends; if the channel cannot accept the snapshot, the
                    // returned result is not checked and the snapshot is not delivered.
                    channel.trySend(layoutInformation)
                }
            }
        }
        // Runs after every successful composition, so each recomposition produces one snapshot.
        SideEffect(onLayoutChanged)
    }
}
