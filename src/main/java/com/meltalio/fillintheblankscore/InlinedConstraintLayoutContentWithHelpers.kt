/*
 * Composes the "Read" counterpart of the play layout: a centered button that calls onUserSelect
 * with "read" and the coin count, plus a looping Lottie animation while readPos is the visible
 * index. Rather than snapshotting constraints, it records the scope's helpers hash, rebuilds the
 * scope, and compares again. Only when the hash changes does it schedule onHelpersChanged, so
 * callers hear about helper changes and not about every recomposition.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

// Content of the end screen's "read" ConstraintLayout; notifies when the layout helpers change.
class InlinedConstraintLayoutContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, Int) -> String?,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Written on every invocation, ahead of the reset, so observers of contentTracker see each
        // run.
        contentTracker.value = Unit

        // Captured before reset, since the reset and the declarations below can change the hash.
        val lastHash = scope.helpersHashCode
        // Clears prior references and constraints so each call declares the layout from scratch.
        scope.reset()
        with(scope) {
            // root anchors the button and lottieTop the animation, both new after the reset.
            val (root, lottieTop) = createRefs()

            // Keyed on onUserSelect and smartCoins, so a change to either builds a new handler.
            val resultHandler = remember<() -> Unit>(onUserSelect, smartCoins) {
                { onUserSelect("read", smartCoins) }
            }
            // Remembered without keys, so the same centering lambda is reused on every
            // recomposition.
            val buttonConstraints = remember<ConstrainScope.() -> Unit> {
                { centerTo(parent) }
            }

            // Same dimensions as the play button: 160 by 70 dp on large screens, 125 by 48 dp
            // otherwise.
            Button(
                onClick = resultHandler,
                modifier = Modifier
                    .constrainAs(root, buttonConstraints)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.FillInTheBlanks_button_color)),
                content = {
                    Text(
                        text = "Read",
                        color = Color.White,
                        fontSize = if (isLargeScreen) 18.4.sp else 15.sp,
                        textAlign = TextAlign.Center
                    )
                }
            )

            // The animation is shown only while it is the currently visible one
            if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
                // readPos must index into lottieCompositions; the composition value may be null
                // until loading finishes.
                val compositionState = lottieCompositions[readPos]
                // Centers on parent like the button, so the 200 or 100 dp animation overlaps it.
                val readLottieConstraints = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                    { centerTo(parent) }
                }
                LottieAnimation(
                    compositionState.value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieTop, readLottieConstraints),
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // SideEffect is registered only in compositions where the hash differs, and
        // onHelpersChanged then runs once that composition commits.
        if (scope.helpersHashCode != lastHash) SideEffect(onHelpersChanged)
    }
}
