/*
 * Composes the content of a constraint layout: a coin button centred in the parent and, when the
 * visible animation index equals allDonePos, a looping Lottie animation anchored outside the
 * parent's bottom edge. Each pass first writes contentTracker, which ConstraintMeasurePolicy reads
 * while measuring, so recomposing the content also brings a new measure. The scope is then reset
 * and fresh references are created, and each child attaches its constraints through constrainAs.
 * After composition, a remembered action built from scope, start, end and channel runs as a side
 * effect.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Constructor values are fixed per instance; of those read during composition, only
 * currentVisibleLottieIndexDelegate is a MutableState, so it is the one input that can change what
 * is drawn without a new instance.
 */
private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<ConstrainedLayoutReference?>,
    private val end: MutableState<ConstrainedLayoutReference?>,
    private val onUserSelect : (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions : List<LottieCompositionResult>,
    private val smartCoins : Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
): @Composable ()->Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit // write so the measure policy reads the new content
        // Only an Unknown source is replaced, so a source already recorded on the shared Ref is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs starts each recomposition from a clean scope, so this pass's
        // constraints are not added on top of the previous pass's.
        scope.reset()

        with(scope) {
            // component1 goes to the button and component2 to the animation.
            val state = scope.createRefs()
            // Rebuilt when onUserSelect or smartCoins changes, so the button keeps the same click lambda
            // across other recompositions.
            val onUserSelectAction = remember(onUserSelect, smartCoins) {
                userSelectAction(onUserSelect, smartCoins)
            }
            // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, and it links
            // to all four parent edges, which centres it in the layout.
            Button(
                onClick = onUserSelectAction,
                modifier = Modifier
                    .constrainAs(state.component1()) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.Fun_With_Words_button_color) // Set the background color when the button is enabled
                )

            ) {
                Row(modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center) {
                    // The icon is 40 dp on large screens and 30 dp otherwise, with 4 dp of start
                    // padding.
                    Icon(
                        painter = painterResource(id = R.drawable.coin),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp).size(if (isLargeScreen) 40.dp else 30.dp)
                    )

                    Text(
                        text = "+ 15",
                        color = Color.White
                    )
                }

            }
            // Both checks must pass: with allDonePos 2 and visible index 2, lottieCompositions[2]
            // is shown, while visible index 1 shows nothing. allDonePos must be a valid index into
            // lottieCompositions. Reading the delegate here makes a change of visible index
            // recompose this content.
            if (allDonePos != null) {
                if (currentVisibleLottieIndexDelegate.value == allDonePos) {
                    LottieAnimation(
                        composition = lottieCompositions[allDonePos].value,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(state.component2()) {
                                // Top and bottom both link to the parent's bottom with equal 16 dp
                                // margins, which centres the animation vertically on that edge;
                                // its start sits 32 dp beyond the parent's end.
                                top.linkTo(parent.bottom, margin = 16.dp)
                                bottom.linkTo(parent.bottom, margin = 16.dp)
                                start.linkTo(parent.end, margin = 32.dp)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // Keyed on scope and channel, so the same action is reused across recompositions until one
        // of them changes; start and end are not keys.
        val sideEffect = remember(scope, channel) {
            sideEffectAction(scope, start, end, channel)
        }
        // SideEffect runs the action after each successful composition, once the constraints above
        // have been declared.
        SideEffect(sideEffect)
    }
}
