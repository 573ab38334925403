/*
 * Builds the content of a constraint layout holding one button and at most one looping Lottie
 * animation, each placed through references from the shared ConstraintLayoutScope. Each pass
 * writes the content tracker, resets the scope, creates fresh references and then attaches
 * constraint blocks to both composables. The animation appears only when readPos is set and equals
 * the currently visible index. After composition commits, a side effect built from the scope, both
 * layout-direction states and the channel runs.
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
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

// ✅ ConstraintLayoutContent - Handles Layout Composition for Animations and Buttons
internal class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<Unit>,
    val start: MutableState<LayoutDirection>,
    val end: MutableState<LayoutDirection>,
    val onUserSelect: (String, Int) -> Unit,
    val isLargeScreen: Boolean,
    val readPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val smartCoins: Int,
    val currentVisibleLottieIndexState: MutableState<Int>,
) {


    /**
     * Must be called from composition, and the order inside matters: the scope is reset before
     * createRefs and constrainAs, so each pass describes constraints from an empty scope.
     */
    @Composable
    operator fun invoke() {

        // Track content dependency
        contentTracker.value = Unit



        // Set composition source if unknown
        if (compositionSource.value === CompositionSource.Unknown) {
            // Only an Unknown source is replaced; any other value already stored is left untouched
            // on every later pass.
            compositionSource.value = CompositionSource.Content
        }

        // Reset and recreate scope to reflect updated layout descriptions
        scope.reset()



        // Create references for different composables
        val (button1Ref, animationRef) = scope.createRefs()

        // The click action is remembered by onUserSelect and smartCoins, so it is recreated
        // whenever either of them changes.
        Button(
            onClick = remember(onUserSelect, smartCoins) {
                // The action gets the callback and the coin count together, so a click uses the
                // count captured when this instance was remembered.
                OnUserSelectAction(
                    onUserSelect,
                    smartCoins
                )
            },
            modifier = with(scope) {
                // Sizes depend only on isLargeScreen: large screens get a 160 by 70 dp button,
                // others 125 by 48 dp, both clipped to 8 dp rounded corners.
                Modifier
                    .constrainAs(
                        ref = button1Ref,
                        constrainBlock = ConstraintReferenceAction
                    )
                    .width(width = if (isLargeScreen) 160.dp else 125.dp)
                    .height(height = if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.CountTheObjects_button_color)),
            content = ButtonContent(isLargeScreen)
        )

        // Show the animation only while its index is the visible one
        if (readPos != null && currentVisibleLottieIndexState.value == readPos) {
            // readPos also indexes lottieCompositions, so it must be a valid position in that
            // list; with readPos 2, for example, the list needs at least three entries.
            // Int.MAX_VALUE iterations keeps the animation looping.
            LottieAnimation(
                composition = lottieCompositions[readPos].value,
                modifier = with(scope) {
                    // The square is 200 dp on large screens and 100 dp otherwise; the constraint
                    // block is remembered per isLargeScreen value, so it is rebuilt only when that
                    // flag changes.
                    Modifier
                        .size(size = if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            ref = animationRef,
                            constrainBlock = remember(isLargeScreen) { ConstraintSizeAction(isLargeScreen = isLargeScreen) }
                        )
                },
                iterations = Int.MAX_VALUE
            )
        }

        // Side effect for committing the constraints during composition
        SideEffect(effect = remember(scope, channel) { ConstraintEffect(scope, start, end, channel) })
    }
}
