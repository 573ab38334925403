/*
 * Composes the end-screen button, and a looping Lottie animation when one is due, inside a shared
 * ConstraintLayoutScope, and exposes that composable as a plain (Composer, Int) function. Each
 * composition writes contentTracker, and EndScreenMeasurePolicy reads the same state during
 * measurement, so every recomposition of this content also invalidates the layout's measure pass.
 * The scope is reset before new refs are created. The helpers hash read just before the reset is
 * compared with the hash after composing, and onHelpersChanged runs as a side effect only when the
 * two differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.drawyourdoodlecore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

import com.meltalio.drawpadscore.R

class EndScreenButtonsContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Boolean, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : (Composer, Int) -> Unit {

    /**
     * The helpers hash must be read before scope.reset(), because it is compared with the
     * post-composition hash to decide whether onHelpersChanged is scheduled.
     */
    private val content: @Composable () -> Unit = {
        this.contentTracker.value = Unit
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // Refs are created after the reset, so each composition constrains the button and the
            // animation with fresh references.
            val (buttonRef, lottieRef) = createRefs()
            // The click handler is remembered with onUserSelect and smartCoins as its keys, so a
            // new callback or coin count rebuilds it.
            Button(
                remember(onUserSelect, smartCoins) { onEndScreenButtonClick(onUserSelect, smartCoins) },
                modifier = Modifier
                    .constrainAs(buttonRef, remember { getEndScreenButtonSemantics() })
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color.DrawYourDoodle_button_color
                    )
                ),
                content = onEndScreenButtonLabel(isLargeScreen)
            )
            // The animation is composed only when allDonePos is set and matches the visible index.
            // For example, allDonePos 2 with visible index 2 shows it, and visible index 1 hides
            // it. lottieCompositions must contain index allDonePos.
            if (allDonePos != null &&
                currentVisibleLottieIndexDelegate.value == allDonePos
            ) {
                // Int.MAX_VALUE iterations keep the animation looping for as long as it stays
                // composed. It is 200dp on large screens and 100dp otherwise.
                LottieAnimation(
                    lottieCompositions[allDonePos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef, remember(isLargeScreen) { onEndScreenLottieSize(isLargeScreen) }),
                    iterations = Int.MAX_VALUE,
                )
            }
        }
        if (scope.helpersHashCode != helpersHashCode)
            SideEffect(onHelpersChanged)
    }

    // Runs the composable body with the composer and change flags this lambda is invoked with.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
