/*
 * Builds the same end-screen button and optional looping animation as the playPos variant. Here a
 * tap reports onUserSelect(false, smartCoins), and the animation follows readPos. Instead of
 * snapshotting constraints, it compares the scope's helpers hash from before reset with the hash
 * after the content is built. Only when the two differ does it schedule onHelpersChanged to run
 * after composition. contentTracker is written on every pass, and no channel or start and end
 * state is involved.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

class TapAndLearnEndScreenConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {

    @Suppress("RedundantLambdaOrAnonymousObject", "LocalVariableName")
    @Composable
    public override fun invoke() {
        contentTracker.value = Unit
        val layoutScope = scope
        // Captured before reset, so the later check compares this pass against the previous one
        // rather than against the cleared scope.
        val helpersHash = layoutScope.helpersHashCode
        layoutScope.reset()
        // The second ref is created even when readPos leaves the animation out.
        val (submitButtonRef, lottieANimationRef) = layoutScope.createRefs()

        with(layoutScope) {
            // Empty constrainAs blocks leave both children unconstrained. Sizes match the other
            // variant: 70 by 160 dp on large screens, 48 by 125 dp otherwise.
            Button(
                onClick = { onUserSelect(false, smartCoins) },
                modifier = Modifier
                    .constrainAs(ref = submitButtonRef) { }
                    .height(if(isLargeScreen) 70.dp else 48.dp)
                    .width(if(isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
                ),
                content = {
                    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                        MyImage(
                            drawable = R.drawable.tapandlearn_piechart_dialogue,
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .size(if(isLargeScreen) 50.dp else 20.dp)
                                .testTag("powerImage")
                        )
                        // For example, 7 coins gives "7/100", kept to one line and ellipsized if
                        // too wide.
                        Text(
                            text = smartCoins.toString() + "/" + "100",
                            style = if(isLargeScreen) MaterialTheme.typography.h1 else MaterialTheme.typography.t3.copy(textAlign = TextAlign.Center),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier = Modifier.testTag("piechartText_powerText")
                        )
                    }
                }
            )

            // readPos 1 with visible index 1 draws lottieCompositions[1] looping forever. Any
            // other index, or a null readPos, draws nothing, and an out-of-range readPos throws.
            if(readPos != null) {
                val i = readPos
                if (currentVisibleLottieIndexDelegate.value == i) {
                    LottieAnimation(
                        composition = lottieCompositions[i].value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(ref = lottieANimationRef) { }
                    )
                }
            }
        }
        // An unchanged hash schedules nothing. A changed one defers onHelpersChanged until
        // composition succeeds, so the callback never runs for a composition that was discarded.
        if (layoutScope.helpersHashCode != helpersHash) {
            SideEffect(effect = onHelpersChanged)
        }
    }
}
