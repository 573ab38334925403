/*
 * Builds the start button and looping avatar in a ConstraintLayout scope, with constraints taken
 * from the shared DefaultCardConstraints and AvatarSyncConstraints blocks. Sizes follow the same
 * large-screen rules as the non-sync variant, but the label is CompactCardLabel. On the first pass
 * the composition source is marked as Content. After each committed composition the scope's
 * container is snapshotted into a RawConstraintSet. The start and end states, shared with the
 * caller, hold the initial pair, and the channel carries each later snapshot to whatever consumes
 * it.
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Content of the start cards that publishes the resulting constraint set after each composition:
 * the first one becomes both start and end, later ones are sent through [channel].
 */
@Composable
private fun StartCardsConstraintSyncContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isLargeScreen: Boolean,
    onStartTap: () -> Unit,
    navController: NavController,
    selectedCard: MutableState<WordGameCard?>
) {
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content; a source already set to something else is
    // left unchanged on every pass.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the previous composition's records so createRefs and the constraint blocks below
    // declare everything afresh.
    scope.reset()
    with(scope) {
        val (buttonCard, avatarRef) = createRefs()
        val buttonColor = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
        )

        // Large screens get an 85 by 160 dp button, others 50 by 100 dp, each clipped to 4 dp
        // rounded corners.
        val myButton = Modifier
            .height(
                height = if (isLargeScreen) {
                    85.dp
                } else {
                    50.dp
                }
            )
            .width(
                width = if (isLargeScreen) {
                    160.dp
                } else {
                    100.dp
                }
            )
            .clip(
                shape = RoundedCornerShape(4.dp),
            )
            .constrainAs(ref = buttonCard, constrainBlock = DefaultCardConstraints)

        val startCardClick: () -> Unit = StartCardClick(
            onStartTap = onStartTap, navController = navController, selectedCard = selectedCard
        )
        Button(
            onClick = startCardClick,
            modifier = myButton,
            colors = buttonColor,
            content = CompactCardLabel(isLargeScreen)
        )

        val animationComposition: LottieComposition? by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )
        LottieAnimation(
            composition = animationComposition,
            modifier = Modifier
                .size(size = if (isLargeScreen) 150.dp else 100.dp)
                .constrainAs(
                    ref = avatarRef,
                    constrainBlock = AvatarSyncConstraints(isLargeScreen = isLargeScreen)
                ),
            iterations = LottieConstants.IterateForever,
        )
        // Runs only after this composition is applied, so the snapshot reflects the constraints
        // declared above in this pass.
        SideEffect {
            // Wraps a clone of containerObject rather than the object the scope itself holds.
            val rawConstraintSet = RawConstraintSet(containerObject.clone())
            // If either state is still null, both receive this snapshot; on the first composition,
            // start and end therefore hold the same set. Once both are non-null, every later
            // snapshot goes to the channel instead.
            if (start.value == null || end.value == null) {
                start.value = rawConstraintSet
                end.value = start.value
            } else {
                // trySend never suspends, as SideEffect's block requires; if the channel cannot
                // take the element, the result is ignored and the snapshot is dropped.
                channel.trySend(rawConstraintSet)
            }
        }
    }
}
