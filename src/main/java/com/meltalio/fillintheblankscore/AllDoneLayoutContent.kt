/*
 * Composes the content of a ConstraintLayout scope: a button pinned to the bottom centre and, only
 * when allDonePos equals the shared visible index, a looping Lottie animation pinned to the top
 * centre. Each pass writes contentTracker, resets the scope and recreates two refs in a fixed
 * order before declaring the children. Tapping the button passes smartCoins, as a float, and 0 to
 * onUserSelect. The helpers hash is sampled before the reset and compared at the end, and
 * onHelpersChanged runs after composition only if it changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class AllDoneLayoutContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Float, Float) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: androidx.compose.runtime.MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // A measure policy that reads this same state, such as ConstraintLayoutMeasurePolicy, is
        // invalidated by this write, so layout is measured again after each recomposition of this
        // content.
        contentTracker.value = kotlin.Unit
        // Sampled before reset so the comparison at the end shows whether this pass changed the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // The first ref is always the button and the second the animation; keep this order so each
        // child keeps its ref across recompositions.
        val r = scope.createRefs()
        val buttonRef = r.component1()
        val lottieRef = r.component2()

        // ---------- user_select ----------
        val buttonOnClick: () -> kotlin.Unit = remember(onUserSelect, smartCoins) {
            // Keyed on onUserSelect and smartCoins, so a new coin count yields a new handler; with
            // smartCoins 30, a tap calls onUserSelect(30.0f, 0.0f).
            return@remember fun () {
                onUserSelect(smartCoins.toFloat(), 0.0f)
            }
        }
        // Remembered without keys because these links never depend on the inputs.
        val buttonConstraints: ConstrainScope.() -> kotlin.Unit = remember {
            {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        }
        // Large screens get 160x70dp, others 125x48dp; the corners are clipped after sizing.
        androidx.compose.material.Button(
            onClick = buttonOnClick,
            modifier = with(scope) { Modifier.constrainAs(buttonRef, buttonConstraints) }
                .width((if (isLargeScreen) 160 else 125).dp)
                .height((if (isLargeScreen) 70 else 48).dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = androidx.compose.material.ButtonDefaults.buttonColors(
                backgroundColor = androidx.compose.ui.res.colorResource(
                    id = com.meltalio.fillintheblankscore.R.color.FillInTheBlanks_button_color
                )
            ),
            content = restitartButton(isLargeScreen)
        )

        // ---------- lottie (single current visible animation) ----------
        if (allDonePos != null) {
            // Reading the state here subscribes this composition, so changing the index shows or
            // hides the animation.
            val curIndex = currentVisibleLottieIndex.value
            if (curIndex == allDonePos) {
                // allDonePos must be a valid index into lottieCompositions; the result's value is
                // nullable until the composition has loaded.
                val composition = lottieCompositions[allDonePos].value
                val lottieModifier = Modifier.size(
                    if (isLargeScreen) 200.dp else 100.dp
                )
                // Keyed on isLargeScreen because the top margin depends on it: 16dp on large
                // screens, 8dp otherwise.
                val lottieConstraints: ConstrainScope.() -> kotlin.Unit = remember(isLargeScreen) {
                    {
                        top.linkTo(parent.top, if (isLargeScreen) 16.dp else 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = composition,
                    modifier = with(scope) { lottieModifier.constrainAs(lottieRef, lottieConstraints) },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // SideEffect defers the callback until this composition has been applied.
        if (scope.helpersHashCode != helpersHashCode) {
            androidx.compose.runtime.SideEffect(onHelpersChanged)
        }
    }
}
