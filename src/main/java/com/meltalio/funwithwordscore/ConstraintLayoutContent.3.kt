/*
 * Composable body of a constraint layout that shows a button and, for one quiz position, a looping
 * Lottie animation. Each run marks the content as recomposed through contentTracker, records the
 * composition source, resets the scope, creates fresh refs and constrains each child with
 * constrainAs. A SideEffect registered last gives the finished constraints to
 * ConstraintSetCapture, so the captured set reflects every child constrained in this pass.
 */
package com.meltalio.funwithwordscore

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
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet?>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Both measure policies read contentTracker inside measure, and this write is the content
        // side of that link.
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source recorded earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // This must come before createRefs so that refs and constraints from the previous
        // composition do not carry over.
        scope.reset()
        val (button, endScreenLottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) { SelectCoinsAction(onUserSelect, smartCoins) }
        // Large screens get a 160 by 70 dp button and other screens a 125 by 48 dp button, both
        // clipped to 8 dp corners.
        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(button, ButtonConstraints) }
                .height(
                    if (isLargeScreen) 70.dp else 48.dp
                ).width(
                    if (isLargeScreen) 160.dp else 125.dp
                ).clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.Fun_With_Words_button_color)
            ),
            content = { ButtonLabelContent(isLargeScreen) }
        )
        // A null quizPos never shows the animation; otherwise quizPos must be a valid index into
        // lottieCompositions, or the lookup throws.
        if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
            // The result's value stays null until the composition has loaded.
            val composition = lottieCompositions[quizPos].value
            val constrainBlock = remember(isLargeScreen) { EndScreenLottieModifier(isLargeScreen) }
            // Int.MAX_VALUE iterations keeps the animation looping for as long as it stays
            // composed.
            LottieAnimation(
                composition = composition,
                modifier = with(scope) {
                    Modifier.size(
                        if (isLargeScreen) 200.dp else 100.dp
                    ).constrainAs(endScreenLottie, constrainBlock)
                },
                iterations = Int.MAX_VALUE
            )
        }
        // Hands the constraint set built during this composition to the layout once it is applied
        val captureConstraints = remember(scope, channel) { ConstraintSetCapture(scope, start, end, channel) }
        // SideEffect runs after the composition is applied, so the capture sees the constraints
        // from both constrainAs calls.
        SideEffect(captureConstraints)
    }
}
