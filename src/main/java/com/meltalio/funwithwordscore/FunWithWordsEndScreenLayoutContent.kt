/*
 * Composes the end screen's constraint-layout content: a sized, rounded button that reports the
 * user's selection with the coin count, and a looping Lottie animation shown only when it matches
 * the visible index. Each invocation marks the shared content tracker so the layout policy
 * remeasures. It then resets the scope, recreates the references, and registers a side effect
 * built from the scope, the start and end states and the channel.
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

internal class FunWithWordsEndScreenLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // The layout policy reads this state during measure, so writing it on every composition
        // makes a content change invalidate the measurement.
        contentTracker.value = Unit
        // Moves the source from Unknown to Content only once and leaves any other value untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears references from the previous pass so that createRefs builds a fresh set on each
        // composition.
        scope.reset()
        with(scope) {
            createRefs().also {
                    (endImageRef, lottieRef) ->
                val onUserSelectClick = remember(onUserSelect, smartCoins) { { onUserSelect(true, smartCoins) } }
                Button(
                    onUserSelectClick,
                    modifier = Modifier.constrainAs(endImageRef, FunWithWordsEndScreenConstrainBlock)
                        .width(if (isLargeScreen) 160.dp else 125.dp)
                        .height(if (isLargeScreen) 70.dp else 48.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
                    )
                ) {
                    FunWithWordsEndScreenButtonLabel(isLargeScreen = isLargeScreen)
                }
                // For example, readPos 2 with visible index 2 shows lottieCompositions[2]; readPos
                // must be a valid index into that list.
                if(readPos!= null && currentVisibleLottieIndexDelegate.value==readPos)
                   LottieAnimation(
                       lottieCompositions[readPos!!].value,
                       modifier = Modifier.size(if(isLargeScreen)200.dp else 100.dp).constrainAs(
                           lottieRef,
                           remember(isLargeScreen) { FunWithWordsEndScreenLottieBlock(isLargeScreen) }
                       ),
                       iterations = Int.MAX_VALUE
                   )
                // The effect object is rebuilt only when scope or channel changes, so later start
                // or end instances are not picked up on their own.
                SideEffect(remember(scope, channel) { FunWithWordsEndScreenSideEffect(scope, start, end, channel) })
            }
        }
    }
}
