/*
 * Composes the same coin button and conditional Lottie animation as ConstraintLayoutContent, but
 * instead of a channel-based side effect it watches the scope's helpers. Each pass writes
 * contentTracker so the measure policy measures again. It then records helpersHashCode, resets the
 * scope and rebuilds both children's constraints. If the hash differs after the rebuild,
 * onHelpersChanged is scheduled to run after composition succeeds.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R

/**
 * Unlike ConstraintLayoutContent, it never reads or writes a composition source and takes no
 * channel.
 */
private class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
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
        // This is read before reset, so it holds the hash from the previous pass's helpers, and
        // the comparison at the end detects a change.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // component1 is the button's reference and component2 the animation's.
            val state = scope.createRefs()
            // Rebuilt when onUserSelect or smartCoins changes.
            val onUserSelectAction = remember(onUserSelect, smartCoins) {
                userSelectAction(onUserSelect, smartCoins)
            }
            // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, and it links
            // to every parent edge, so it is centred.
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
            // The animation is drawn only when allDonePos is set and equals the visible index: for
            // example, 3 and 3 shows lottieCompositions[3]. allDonePos must index into
            // lottieCompositions.
            if (allDonePos != null) {
                if (currentVisibleLottieIndexDelegate.value == allDonePos) {
                    LottieAnimation(
                        composition = lottieCompositions[allDonePos].value,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(state.component2()) {
                                // The equal 16 dp margins to the parent's bottom centre the
                                // animation on that edge, and its start is 32 dp past the parent's
                                // end.
                                top.linkTo(parent.bottom, margin = 16.dp)
                                bottom.linkTo(parent.bottom, margin = 16.dp)
                                start.linkTo(parent.end, margin = 32.dp)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // Equal hashes mean the helpers match the last pass, so no callback is scheduled.
        // SideEffect defers onHelpersChanged until the composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
