/*
 * Composable content for a constraint layout with a "Read It" button and an optional looping
 * Lottie animation. Each run records itself in contentTracker, notes the scope's helper hash,
 * resets the scope, and rebuilds two refs and their constraints. It shows the animation only when
 * readPos equals the visible index. If building changed the helper hash, onHelpersChanged is
 * scheduled as a SideEffect to run after the composition is applied.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.drawpadscore.R

internal class EndScreenLayoutContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,


    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>

) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Taken before reset so it describes the helpers of the previous run, for the comparison
        // at the end.
        val hashcode = scope.helpersHashCode
        // Clears the last run's definitions so the refs below are rebuilt from scratch rather than
        // added.
        scope.reset()
        val references = scope.createRefs()
        // The button uses the first ref, the animation the second.
        val buttonRef = references.component1()
        val animationRef = references.component2()
        // Rebuilt when onUserSelect or smartCoins changes.
        val onClick = remember(onUserSelect, smartCoins) {
            UserSelectActionRead(onUserSelect, smartCoins)
        }
        val modifier = with(scope) {
            Modifier.constrainAs(
                buttonRef,
                remember { ConstraintBlankBlock2() }
            )
        }

            // 160 by 70 dp on large screens and 125 by 48 dp otherwise, with 8 dp rounded corners.
            Button(onClick = onClick, modifier = modifier
                .height(if(isLargeScreen) 70.dp else 48.dp)
                .width(if(isLargeScreen) 160.dp else 125.dp)
                .clip(
                    RoundedCornerShape(8.dp)
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.DrawYourDoodle_button_color)
            ),
                content = {
                Row(Modifier,
                    verticalAlignment=Alignment.CenterVertically,
                    horizontalArrangement=Arrangement.Center) {
                    Text("Read It","Read It".undertextStyle())
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = stringResource(R.string.reload_new_pic),
                        tint = Color.White,
                        modifier = Modifier
                            .padding(start = 6.dp) // Add padding between text and icon
                            .size(if(isLargeScreen) 34.dp else 24.dp)
                    )

                }
            })


        // With a null readPos no animation is emitted, and animationRef stays unconstrained for
        // this run.
        readPos?.let { pos->

            val currentIndex = currentVisibleLottieIndexDelegate.value

            // The state read just above subscribes this content, so a change of visible index
            // recomposes it; readPos 1 shows the animation only while the index is 1.
            if (currentIndex == pos) {
                // readPos must index within lottieCompositions, and the result's value is null
                // until its composition has loaded.
                val composition = lottieCompositions[pos].value
                val animationModifier = Modifier.size(if(isLargeScreen) 200.dp else 100.dp)
                // Rebuilt only when isLargeScreen changes: pinned to the parent's top, and to its
                // start with a 16 dp or 8 dp margin.
                val animationConstraints: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                    {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start, if (isLargeScreen) 16.dp else 8.dp)
                    }
                }
                LottieAnimation(
                    composition = composition,
                    modifier = with(scope) {
                        animationModifier.constrainAs(animationRef, animationConstraints)
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }


        // Let the layout know when the helper definitions have changed
        if (scope.helpersHashCode != hashcode){
            // Called only on runs where the hash differs, for example 17 before and 23 after;
            // equal hashes schedule nothing.
            SideEffect(onHelpersChanged)
        }
    }
}
