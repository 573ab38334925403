/*
 * Composes the start screen's play button and looping avatar inside a ConstraintLayoutScope and
 * turns each composition's constraints into a RawConstraintSet for animated layout. Each
 * invocation writes contentTracker, which GuessWhatStartScreenMeasurePolicy reads during measure,
 * then resets the scope before building both constrained children. After composition, a SideEffect
 * takes a snapshot of the scope: the first snapshot fills start and end, and later ones go to
 * channel. Tapping the button runs onStartTap and then navigates to the game route for the
 * selected card.
 */
package com.meltalio.guesswhatcore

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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.channels.Channel

class GuessWhatStartScreenAnimatedContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value written is Unit every time; what matters is the write itself, which measure
        // code reading contentTracker observes.
        contentTracker.value = Unit
                // Only an Unknown source is replaced, so a value that is already set stays as it
                // is on later passes.
                if (compositionSource.value == CompositionSource.Unknown) {
                    compositionSource.value = CompositionSource.Content
                }
                // Clearing the scope first means the refs and constraints created below are the
                // only ones the SideEffect snapshot captures.
                scope.reset()
                with(scope) {
                    val (button, avatar) = createRefs()
                    val buttonColors = ButtonDefaults.buttonColors(
                        colorResource(id = com.meltalio.guesswhatscore.R.color.GuessWhat_button_color)
                    )
                    // onStartTap runs before navigation; with selectedCard.value "owl", read at
                    // click time, the destination is Screen.GuessWhatGameScreen.route followed by
                    // "/owl".
                    Button(onClick = {
                            onStartTap.invoke()
                            navController.navigate(Screen.GuessWhatGameScreen.route+"/${selectedCard.value}")
                        }, modifier = Modifier.height((if (isLargeScreen) 85 else 50).dp).width(
                                            (if (isLargeScreen) 160 else 100).dp).clip(RoundedCornerShape((4).dp)).constrainAs(ref = button) {
                                top.linkTo(anchor = parent.top, margin = (16).dp)
                                bottom.linkTo(anchor = parent.bottom, margin = (16).dp)
                                start.linkTo(anchor = parent.start, margin = (16).dp)
                                end.linkTo(anchor = parent.end, margin = (16).dp)
                                // Linked to all four parent edges with 16dp margins, so a 0.5 bias
                                // splits the spare width evenly: a 400dp-wide parent on a small
                                // screen leaves 400 - 32 - 100 = 268dp, giving 134dp on each side
                                // and a left edge at 150dp.
                                horizontalBias = 0.50f
                            }, colors = buttonColors, content = {
                                Text(
                                    text = stringResource(id = textPlay).uppercase(),
                                    fontSize = (if (isLargeScreen) 28 else 18).sp
                                )
                            })
                    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(resId = com.meltalio.guesswhatscore.R.raw.avatar_click)
                    )
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size((if (isLargeScreen) 150 else 100).dp).constrainAs(ref = avatar) {
                            top.linkTo(anchor = parent.top, margin = (16).dp)
                            end.linkTo(anchor = parent.end, margin = (if (isLargeScreen) 48 else 16).dp)
                            width = Dimension.preferredWrapContent
                            height = Dimension.preferredWrapContent
                            // Only top and end are linked, so the avatar sits in the top-end
                            // corner, inset 48dp from the end on large screens and 16dp otherwise.
                            horizontalBias = 0.0f
                        },
                        iterations = LottieConstants.IterateForever,
                    )
                }
                // Publishes the freshly built constraint set: the first one seeds start and end,
                // later ones are sent to the channel for animation.
                SideEffect(remember(scope, channel) {
                    {
                        // Cloning detaches the snapshot from scope, so the reset on the next
                        // recomposition does not change a set already handed out.
                        val newSet = RawConstraintSet(scope.containerObject.clone())
                        if (start.value != null && end.value != null) {
                            // trySend does not suspend, which fits a non-suspending side effect;
                            // the set is delivered only if the channel accepts it right away.
                            channel.trySend(newSet)
                        } else {
                            // With both pointing at the same set, the first layout starts and ends
                            // at identical constraints, so there is nothing to animate yet.
                            start.value = newSet
                            end.value = start.value
                        }
                    }
                })
            }
}
