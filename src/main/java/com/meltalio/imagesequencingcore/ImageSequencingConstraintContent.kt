/*
 * Fills a ConstraintLayout's content block with a select button and, while the read position is
 * the visible index, a looping Lottie animation. Each call first writes contentTracker, records
 * Content as the composition source if none is known, and resets the scope so the refs and
 * constraints can be rebuilt. The button's click runs ImageSequencingOnUserSelect, built from
 * onUserSelect and smartCoins. After each composition a SideEffect hands the scope, the start and
 * end states and the channel to ImageSequencingConstraintSideEffect.
 */
package com.meltalio.imagesequencingcore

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
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.channels.Channel

class ImageSequencingConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (Int?, Int?) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // The write tells code that reads contentTracker, such as a measure policy, that the
        // content has recomposed; whether readers are invalidated depends on the state's equality
        // policy.
        contentTracker.value = Unit
        // The source of composition is the content at top level.
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        // Without the reset, refs and constraints from the last composition would pile up
        // alongside the new ones.
        scope.reset() // initialise for ConstraintLayout

        with(scope) {
            // Both refs are new on each call, because the reset above cleared the earlier ones.
            val (buttonRef, lottieRef) = createRefs()
            // The click handler is rebuilt when onUserSelect or smartCoins changes.
            Button(
                onClick = remember(onUserSelect, smartCoins) { ImageSequencingOnUserSelect(onUserSelect, smartCoins) },
                modifier = Modifier
                    .constrainAs(
                        ref = buttonRef,
                        constrainBlock = remember { ButtonConstrainBlock }
                    )
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.ImageSequencing_button_color)
                ),
                content = ButtonContentLambda(isLargeScreen)
            )

            // Show the Lottie animation at the read position while it is the visible one.
            readPos?.let {
                // Reading the state here makes this content recompose when the visible index
                // changes.
                val visibleLottieIndex =
                    currentVisibleLottieIndex.value
                // For example, with readPos 2 the animation shows only while the visible index is
                // 2, and it is removed when the index moves to 3.
                if (readPos != null && visibleLottieIndex == readPos) {
                    // readPos must be a valid index into lottieCompositions, or the lookup throws.
                    val lottieComposition = lottieCompositions[it]
                    // The value stays null until the composition has loaded.
                    val composition = lottieComposition.value
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(
                                size = if (isLargeScreen) 200.dp else 100.dp
                            )
                            .constrainAs(
                                ref = lottieRef,
                                constrainBlock = remember(isLargeScreen) { LargeScreenConstrainBlock(isLargeScreen) }
                            ),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // SideEffect runs after every successful composition of this content.
        SideEffect(
            effect = remember(scope, channel) {
                ImageSequencingConstraintSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }

}
