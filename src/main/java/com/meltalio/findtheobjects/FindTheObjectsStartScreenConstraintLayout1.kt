/*
 * Lays out the start screen's play button and looping avatar animation inside a ConstraintLayout
 * scope, and snapshots the constraints after every composition. Each invoke resets the scope,
 * creates two refs and gives each element a sized, linked modifier. It then schedules a SideEffect
 * that clones the scope's container into a RawConstraintSet. The first snapshot seeds both the
 * start and end states; later ones go to the channel.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

class FindTheObjectsStartScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Writes the tracker on each content pass, which ties recomposition to any measure policy
        // that reads the same state, such as FindTheObjectsStartScreenConstraintLayout2.
        contentTracker.value = Unit
        // Only an Unknown source is changed, so just the first pass marks it as Content and later
        // passes leave it alone.
        val contentChanged = compositionSource.value == CompositionSource.Unknown
        if (contentChanged) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        val (startButton, avatarImage) = scope.createRefs()
        Button(
            modifier = with(scope) {
                Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(startButton) {
                        // Inside this block, start, top and end are the button's own anchors, not
                        // this class's states. Linking both sides centres the button between the
                        // margins. In landscape on an 800dp parent, a 100dp button gets the 160 to
                        // 750 span, so its left edge sits at 160 + (590 − 100) / 2 = 405dp.
                        if (isPortrait) {
                            start.linkTo(parent.start, margin = 20.dp)
                            top.linkTo(parent.top, margin = 270.dp)
                            end.linkTo(parent.end, margin = 20.dp)

                        } else {
                            start.linkTo(parent.start, margin = 160.dp)
                            top.linkTo(parent.top, margin = 84.dp)
                            end.linkTo(parent.end, margin = 50.dp)
                        }
                    }
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)),
            onClick = remember(onStartTap, navController, selectedCard) {
                {
                    // selectedCard is read at tap time, so the route is whatever card is selected
                    // then; launchSingleTop stops repeated taps from stacking copies of that
                    // destination.
                    onStartTap()
                    navController.navigate(selectedCard.value) {
                        launchSingleTop = true
                    }
                }
            }
        ) {
            Text(
                text = "Mulai Bermain",
                color = Color.White,
                fontSize = if (isLargeScreen) 20.sp else 14.sp,
                textAlign = TextAlign.Justify
            )
        }
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        LottieAnimation(
            composition,
            modifier = with(scope) {
                Modifier
                    .size( if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(avatarImage) {
                        // Only large screens link the avatar. On a 1000dp parent the 480 to 890
                        // span is 410dp, which leaves 130dp on each side of the 150dp avatar, so
                        // its left edge is at 610dp.
                        if (isLargeScreen) {
                            start.linkTo(parent.start, margin = 480.dp)
                            top.linkTo(parent.top, margin = 84.dp)
                            end.linkTo(parent.end, margin = 110.dp)
                        }
                    }
            },
            iterations = LottieConstants.IterateForever
        )
        val onHelpersChanged = remember(scope, channel) {
            {
                // Cloning keeps the snapshot fixed when the scope is reset and rebuilt on the next
                // pass.
                val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
                    if (start.value != null && end.value != null) {
                        channel.trySend(newConstraintSet)
                    } else {
                        start.value = newConstraintSet
                        // Both states share the first snapshot, so later captures find them
                        // non-null and go to the channel; trySend never suspends and its result is
                        // not checked.
                        end.value = start.value
                    }
            }
        }
        // Runs after every successful composition, not only when helpers change.
        SideEffect(onHelpersChanged)
    }
}
