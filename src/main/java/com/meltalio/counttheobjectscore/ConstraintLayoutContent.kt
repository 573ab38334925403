/*
 * Builds the content of a constraint layout: a select button and, when the all-done position is
 * the visible one, a looping Lottie animation, both placed by refs created from the shared scope.
 * Each composition writes contentTracker, which the measure policy reads, so recomposing this
 * content makes the layout measure again. The scope is reset before refs are created. A side
 * effect built from the scope, start, end and channel runs after every committed composition.
 */
package com.meltalio.counttheobjectscore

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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val onUserSelect: (String?, String?) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Sets the source to content only when nothing has set it yet; a value that is already set
        // stays unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing the scope first lets createRefs hand out refs from a fresh start on every
        // recomposition, instead of adding to those of the last pass.
        scope.reset()

        val (select, lottie) = scope.createRefs()

        // Rebuilt when onUserSelect or smartCoins changes.
        val onClick = remember(onUserSelect, smartCoins) {
            SelectSmartCoinsAction(onUserSelect, smartCoins)
        }

        val modifier = remember {
            ButtonConstraints
        }
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, clipped to 8 dp
        // corners.
        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(select, modifier) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors =
            ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.CountTheObjects_button_color)),
            content = ButtonContent(isLargeScreen)
        )

        // When this branch runs, allDonePos must be a valid index into lottieCompositions, or the
        // lookup below throws.
        if (allDonePos != null && currentLottieIndex(
                currentVisibleLottieIndex
            ) == allDonePos
        ) {
            val constraints = remember(isLargeScreen) {
                LottieConstraints(isLargeScreen)
            }
            LottieAnimation(
                composition = lottieCompositions[allDonePos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottie, constraints)
                },
                iterations = LottieConstants.IterateForever
            )
        }
        // The side effect object is rebuilt only when scope or channel changes, and SideEffect
        // runs it after each successful composition.
        val sideEffect = remember(scope, channel) {
            ConstraintLayoutSideEffect(scope, start, end, channel)
        }
        SideEffect(sideEffect)
    }
}
