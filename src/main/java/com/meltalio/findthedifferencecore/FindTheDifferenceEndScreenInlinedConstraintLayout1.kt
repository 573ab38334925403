/*
 * Builds the end screen's layout content on each call. It resets the constraint scope, places a
 * sized button wired to a remembered selection action, and shows a looping Lottie animation only
 * for the matching index. After composition, a side effect clones the scope's constraints. The
 * first clone fills both start and end, and later clones are offered to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

// Content of the ConstraintLayout inside FindTheDifferenceEndScreen: a button plus an optional Lottie animation
internal class FindTheDifferenceEndScreenInlinedConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        // Only the Unknown value is replaced; a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        
        // The scope is reset before refs are created, so each pass starts from an empty scope
        // instead of adding to the previous pass's refs.
        scope.reset()
        
        // lottieRef is created on every pass, even though it is used only when the animation is
        // shown.
        val (buttonRef, lottieRef) = scope.createRefs()
        
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val childActions = remember(onUserSelect, smartCoins) {
            userSelectAction(
                onUserSelect = onUserSelect,
                smartCoinCount = smartCoins,
            )
        }
        
        // The button size depends on isLargeScreen: 160 by 70 dp on large screens and 125 by 48 dp
        // otherwise, with 8 dp rounded corners.
        Button(
            onClick = childActions, 
            modifier = with(scope) {
                    Modifier.constrainAs(buttonRef, FindTheDifferenceEndScreenButtonConstraints)
                }
                .width(
                    if (isLargeScreen) 160.dp else 125.dp
                )
                .height(
                    if (isLargeScreen) 70.dp else 48.dp
                )
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(colorResource(id = R.color.FindTheDifference_button_color)),
            content = {
                buttonContent(isLargeScreen = isLargeScreen)
            }
        )

         // The animation is shown only when playPos is set and equals the visible index. For
         // example, playPos 2 with index 2 shows it, while index 3 or a null playPos shows
         // nothing.
         if (
                playPos != null
                && currentVisibleLottieIndex.value == playPos
            ) {
                // playPos must be a valid index into lottieCompositions or this lookup throws, and
                // the composition may still be null while it loads.
                val composition = lottieCompositions[playPos].value
                val lottieConstraints = remember(isLargeScreen) {
                    lottieSizeConstraints(isLargeScreen)
                }
                LottieAnimation(
                    composition = composition,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(lottieRef, lottieConstraints)
                    },
                    iterations = LottieConstants.IterateForever
                )
            }

        // This is remembered on scope and channel only, so the same lambda serves later passes. It
        // reads start and end through .value when it runs, so it sees their current contents.
        val constraintSetSideEffect: () -> Unit = remember(scope, channel) {
            {
                val constraintSet = RawConstraintSet(scope.containerObject.clone())
                if (start.value != null && end.value != null) {
                    channel.trySend(constraintSet)
                } else {
                    start.value = constraintSet
                    end.value = start.value
                }
            }
        }
        
        // This runs after each successful composition, so the snapshot includes the constraints
        // set by this pass.
        SideEffect(constraintSetSideEffect)
    }
}
