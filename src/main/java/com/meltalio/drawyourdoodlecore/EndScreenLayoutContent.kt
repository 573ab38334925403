/*
 * Composable content for a constraint layout with a send button and an optional looping Lottie
 * animation. Each run records itself in contentTracker, resets the scope, rebuilds two refs and
 * their constraints, and emits the button. It emits the animation only when playPos matches the
 * visible index. A SideEffect then hands the finished constraints to ConstraintSetCapture, which
 * fills start and end the first time and afterwards sends each new set through channel.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.drawpadscore.R
import kotlinx.coroutines.channels.Channel

// Extracted from androidx.constraintlayout.compose.ConstraintLayout
internal class EndScreenLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,


    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Written on every call, so each run of this content touches contentTracker.
        contentTracker.value = Unit
        // Only an Unknown source is replaced; any other value already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Cleared first so the refs and constraints built below replace those of the last run
        // instead of adding to them.
        scope.reset()
        val references = scope.createRefs()
        // The first ref holds the button, the second the animation.
        val buttonRef = references.component1()
        val animationRef = references.component2()
        // Rebuilt when onUserSelect or smartCoins changes, so the action always carries the
        // current count.
        val onClick = remember(onUserSelect, smartCoins) {
            UserSelectAction(onUserSelect, smartCoins)
        }
        val modifier = with(scope) {
            Modifier.constrainAs(
                buttonRef,
                remember { ConstraintBlankBlock() }
            )
        }

            // Sized 160 by 70 dp on large screens and 125 by 48 dp otherwise, clipped to 8 dp
            // rounded corners.
            Button(onClick = onClick,
                modifier = modifier.height(if(isLargeScreen) 70.dp else 48.dp)
                .width(if(isLargeScreen) 160.dp else 125.dp)
                .clip(
                    RoundedCornerShape(8.dp)
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.DrawYourDoodle_button_color)
                )
                ){
                Row (modifier=Modifier, verticalAlignment=Alignment.CenterVertically,
                    horizontalArrangement=Arrangement.Center ){
                    Text("Send","Send".undertextStyle())
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = "Send",
                        tint = Color.White,
                        modifier = Modifier
                            .padding(start = 6.dp) // Add padding between text and icon
                            .size(if(isLargeScreen) 34.dp else 24.dp)
                    )
                }
            }


        // A null playPos leaves out the animation, and animationRef then gets no constraints in
        // this run.
        playPos?.let { pos->

            val currentIndex = currentVisibleLottieIndexDelegate.value

            // Reading the visible index state makes this content recompose when it changes; for
            // example, with playPos 2 the animation shows only while the index is 2.
            if (currentIndex == pos) {
                // pos must be a valid index into lottieCompositions, and the result's value is
                // null until that composition has loaded.
                val composition = lottieCompositions[pos].value
                val animationModifier = Modifier.size(if(isLargeScreen) 200.dp else 100.dp)
                // Remembered per isLargeScreen; inside the ConstrainScope receiver, start resolves
                // to the layout anchor, not to this class's start state.
                val animationConstraints: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                    {
                        top.linkTo(parent.top)
                        // Inset from the parent's start by 16 dp on large screens and 8 dp
                        // otherwise.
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


        // Publish the new constraints once the composition has been applied
        SideEffect(remember(scope, channel) {
            // Runs after each applied composition; the capture object is rebuilt only when scope
            // or channel changes, and it keeps the start and end states it was built with.
            ConstraintSetCapture(scope, start, end, channel)
        })
    }
}
