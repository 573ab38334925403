/*
 * Composes the start screen's contents inside a ConstraintLayout scope: a tinted, rounded start
 * button tied to ref1 and a looping Lottie avatar tied to ref2. Each composition first writes
 * contentTracker and then resets the scope, so references are created afresh in the same order.
 * The sizes of both items switch on isLargeScreen. Once the composition is applied, a SideEffect
 * passes the scope, the start and end states and the channel to SpellItOutStartScreenSideEffect.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

/**
 * Implements the composable function type so that an instance can be passed wherever content
 * lambdas are expected; the MutableState fields are shared with the caller, so writes made here
 * are visible there.
 */
internal class SpellItOutStartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Any?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Signals the measure policy that the content has been recomposed.
        contentTracker.value = Unit
        // Only a composition that finds the source still Unknown claims it as Content; any value
        // already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears whatever the previous composition registered, so createRefs below starts over and
        // hands back references in a repeatable order instead of adding to stale ones.
        this@SpellItOutStartScreenConstraintContent.scope.reset()
        // The first reference belongs to the button and the second to the avatar; the constrainAs
        // calls below must keep that pairing.
        val (
            ref1,
            ref2,
        ) = this@SpellItOutStartScreenConstraintContent.scope.createRefs()
        // The background colour is read from a colour resource on every composition, so it follows
        // the resource set that is currently active.
        Button(
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor =
                        androidx.compose.ui.res.colorResource(
                            id = R.color.SpellItOut_button_color,
                        ),
                ),
            modifier =
                this@SpellItOutStartScreenConstraintContent.scope.run {
                    // Modifier order matters: the size is fixed first (160 x 85 dp on large
                    // screens, 100 x 50 dp otherwise), then the corners are clipped to 4 dp, and
                    // only then is the result registered against ref1.
                    Modifier
                        .height(
                            (
                                (
                                    if (isLargeScreen) {
                                        85.dp
                                    } else {
                                        50.dp
                                    }
                                )
                            ),
                        ).width(
                            (
                                (
                                    if (isLargeScreen) {
                                        160.dp
                                    } else {
                                        100.dp
                                    }
                                )
                            ),
                        ).clip(
                            RoundedCornerShape(
                                (4.dp),
                            ),
                        ).constrainAs(
                            ref1,
                            remember {
                                // This is passed as a value without being constructed, so a
                                // keyless remember simply holds the same instance across
                                // recompositions.
                                StartButtonConstrainScope
                            },
                        )
                },
            onClick =
                remember(onStartTap, navController, selectedCard) {
                    // Keyed on all three arguments, so a new handler is built only when one of
                    // them changes; otherwise Button receives the same instance on every
                    // recomposition.
                    StartButtonOnClick(
                        onStartTap,
                        navController,
                        selectedCard,
                    )
                },
        ) {
            StartButtonContent(isLargeScreen)
        }
        // The composition loads asynchronously; the delegated value is null until loading
        // finishes, and during that time the animation draws nothing.
        val composition by
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.avatar_click,
                ),
            )
        com.airbnb.lottie.compose.LottieAnimation(
            composition = composition,
            modifier =
                this@SpellItOutStartScreenConstraintContent.scope.run {
                    // A square of 150 dp on large screens or 100 dp otherwise, registered against
                    // ref2.
                    Modifier
                        .size(
                            if (isLargeScreen) {
                                150.dp
                            } else {
                                100.dp
                            },
                        ).constrainAs(
                            ref2,
                            remember(isLargeScreen) {
                                // Keyed on isLargeScreen because the block is built from it, so
                                // switching screen class replaces the constraints.
                                StartAvatarConstrainScope(
                                    isLargeScreen = isLargeScreen,
                                )
                            },
                        )
                },
            iterations = LottieConstants.IterateForever,
        )
        // SideEffect runs after every successful composition. The remembered object is rebuilt
        // only when scope or channel change, so start and end are the state holders captured when
        // it was created.
        SideEffect(
            remember(
                this@SpellItOutStartScreenConstraintContent.scope,
                channel,
            ) {
                SpellItOutStartScreenSideEffect(
                    this@SpellItOutStartScreenConstraintContent.scope,
                    start,
                    end,
                    channel,
                )
            },
        )
    }
}
