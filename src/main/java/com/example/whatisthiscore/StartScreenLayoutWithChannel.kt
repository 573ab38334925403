/*
 * Composable content for the start screen's constraint layout that places a start button and a
 * looping avatar animation, then snapshots the resulting constraints after each applied
 * composition. Each invocation writes the shared content tracker, claims the composition source if
 * it is still unknown, resets the scope and recreates references. A side effect then clones the
 * scope's container into a raw constraint set. The start and end states and the channel are shared
 * with the code that consumes these sets.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

internal class StartScreenLayoutWithChannel(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<WhatIsThisCard?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writes the tracker that the measure policy reads, which ties measurement to this content
        // being composed.
        contentTracker.value = Unit
        // Only an unknown source is claimed; a value set elsewhere is left as is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Reset must precede createRefs so each composition starts from a cleared scope.
        scope.reset()
        val (button, avatar) = scope.createRefs()

        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.WhatIsThis_button_color)
        )

        // No keys, so the same constraint object is reused for as long as this call stays in the
        // composition.
        val buttonConstraint = remember {
            WhatIsThisStartScreenButtonConstraintAlt
        }
        // Rebuilt only when the tap callback, the controller or the selected-card state changes.
        val onStartClick = remember(onStartTap, navController, selectedCard) {
            WhatIsThisStartScreenStartActionAlt(onStartTap, navController, selectedCard)
        }

        // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise.
        Button(
            onClick = onStartClick,
            modifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp))
                .constrainAs(button, buttonConstraint),
            colors = buttonColors,
            content = WhatIsThisStartScreenButtonContentAlt(isLargeScreen = isLargeScreen)
        )

        // The composition is null until the raw animation has loaded, and LottieAnimation accepts
        // a null composition.
        val avatarComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )
        // Keyed on isLargeScreen because the avatar constraint takes that flag as input.
        val avatarConstraint = remember(isLargeScreen) {
            WhatIsThisStartScreenAvatarConstraintAlt(isLargeScreen)
        }

        LottieAnimation(
            composition = avatarComposition,
            modifier = Modifier
                .size(if (isLargeScreen) 150.dp else 100.dp)
                .constrainAs(avatar, avatarConstraint),
            iterations = LottieConstants.IterateForever
        )

        // First commit fills start and end; later commits go through the channel
        val onCommit: () -> Unit = remember(scope, channel) {
            {
                // Cloning the container keeps this snapshot unaffected when the scope is reset on
                // the next composition.
                val newNode = RawConstraintSet(scope.containerObject.clone())
                // If only one of start or end is null, both are still overwritten.
                if (start.value == null || end.value == null) {
                    start.value = newNode
                    // End refers to the same instance as start, so the two begin identical.
                    end.value = start.value
                } else {
                    // trySend does not suspend, and a channel that is full or closed does not
                    // receive this set.
                    channel.trySend(newNode)
                }
            }
        }

        // SideEffect runs only after a composition is applied, so only constraints that were
        // applied get snapshotted.
        SideEffect(onCommit)
    }
}
