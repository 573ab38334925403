/*
 * Composes the children of a ConstraintLayout: a sized, rounded button tied to the first reference
 * and, when readPos matches the visible index, a looping Lottie animation tied to the second. Each
 * call first writes contentTracker and marks the composition source, then rebuilds the refs. Both
 * children are placed through scope.constrainAs. After composition commits, a SideEffect runs a
 * ConstraintLayoutSnapshot that captures the scope's container into a RawConstraintSet. That set
 * either seeds the start and end states or is sent on the channel.
 */
package com.meltalio.imagesequencingcore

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
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val onUserSelect: ((List<ImageSequencingQuestionsResponse.Answer>?, List<String>?) -> Unit),
    val isLargeScreen: Boolean,
    val readPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val smartCoins: Int,
    val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Writing the shared state on every composition invalidates anything that read it, such as
        // a measure pass holding the same MutableState instance.
        contentTracker.value = Unit
        // Only Unknown is promoted to Content; any source already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous composition registered, so createRefs below builds this pass's
        // references from a fresh state.
        scope.reset()
        val refs = scope.createRefs()
        // Destructuring order matters: the button takes the first ref and laader takes the second.
        val enterButton = refs.component1()
        val laader = refs.component2()


        with(scope) {
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val onEnterClick = remember(onUserSelect, smartCoins) {
                SequencingEndButtonAction(
                    function = onUserSelect,
                    smartCoins = smartCoins,
                )
            }
            // Having no keys, this keeps the first ButtonConstraintLambda for as long as this call
            // site stays in the composition.
            val enterButtonConstraints = remember {
                ButtonConstraintLambda
            }
            // Size depends only on isLargeScreen. It is 160 by 70 dp on large screens and 125 by
            // 48 dp otherwise, with corners clipped to 8 dp.
            Button(
                onClick = onEnterClick,
                modifier = Modifier
                    .constrainAs(
                        ref = enterButton,
                        constrainBlock = enterButtonConstraints,
                    )
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(com.meltalio.sequencingscore.R.color.ImageSequencing_button_color)
                ),
                content = ButtonLabelContent(isLargeScreen = isLargeScreen)
            )
        }

        // readPos is used both for this comparison and as an index into lottieCompositions, so it
        // must lie within that list. Int.MAX_VALUE iterations keeps the animation looping.
        if (readPos != null && currentVisibleLottieIndex(currentVisibleLottieIndexDelegate) == readPos) {
            LottieAnimation(
                composition = lottieCompositions[readPos].value, iterations = Int.MAX_VALUE,
                modifier = with(scope) {
                    Modifier
                        .size(
                            if (isLargeScreen) 200.dp else 100.dp
                        )
                        .constrainAs(
                            laader,
                            remember(isLargeScreen) {
                                // Keyed on isLargeScreen, so the constraint object is rebuilt only
                                // when the screen class flips. Meanwhile, size switches between
                                // 200 and 100 dp.
                                SequencingEndLottieConstraint(isLargeScreen = isLargeScreen)
                            }

                        )
                }
            )
        }
        val snapshot = ConstraintLayoutSnapshot(
            scope = scope,
            start = start,
            end = end,
            channel = channel,
        )
        // SideEffect runs after every successful composition, using the snapshot remembered for
        // the current scope and channel pair.
        SideEffect(
            effect = remember(
                scope, channel
            ) {
                snapshot
            }
        )

    }

}
