/*
 * Composes a variant of the start screen content whose button and looping avatar are constrained
 * by helper blocks, and it watches the scope's helper hash. It records the hash before resetting
 * the scope, creates the two references and lays out both items. If the hash differs by the end of
 * the pass, it schedules onHelpersChanged through SideEffect. Unlike the other content class, it
 * sets no composition source and starts no side effect with a channel.
 */
package com.meltalio.spellitoutscore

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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

internal class SpellItOutStartScreenHelpersConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Any?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Signals the measure policy that the content has been recomposed.
        contentTracker.value = Unit
        // Taken before reset so that it reflects the previous composition; the check at the end
        // compares it with what this pass leaves behind.
        val trackHelpers = scope.helpersHashCode
        // Clears the registrations from the previous composition so that createRefs below starts
        // over in a repeatable order.
        this@SpellItOutStartScreenHelpersConstraintContent.scope.reset()
        // The first reference goes to the button and the second to the avatar.
        val (
            ref1,
            ref2,
        ) = this@SpellItOutStartScreenHelpersConstraintContent.scope.createRefs()
        Button(
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor =
                        androidx.compose.ui.res.colorResource(
                            id = R.color.SpellItOut_button_color,
                        ),
                ),
            modifier =
                this@SpellItOutStartScreenHelpersConstraintContent.scope.run {
                    // The size is fixed before clipping and constraining: 160 x 85 dp on large
                    // screens and 100 x 50 dp otherwise, with 4 dp rounded corners.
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
                                // Used as a value without construction, so a keyless remember
                                // keeps one instance for this slot.
                                HelpersButtonConstrainScope
                            },
                        )
                },
            onClick =
                remember(onStartTap, navController, selectedCard) {
                    // Rebuilt only when onStartTap, navController or selectedCard change;
                    // otherwise Button receives the same handler instance.
                    HelpersButtonOnClick(
                        onStartTap,
                        navController,
                        selectedCard,
                    )
                },
        ) {
            HelpersButtonContent(isLargeScreen)
        }
        // Null until the raw resource finishes loading, so the animation is blank at first.
        val composition by
            rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.avatar_click,
                ),
            )
        com.airbnb.lottie.compose.LottieAnimation(
            composition = composition,
            modifier =
                this@SpellItOutStartScreenHelpersConstraintContent.scope.run {
                    // A square of 150 dp on large screens and 100 dp otherwise.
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
                                // Keyed on isLargeScreen because the constraint block is built
                                // from that flag.
                                HelpersAvatarConstrainScope(
                                    isLargeScreen = isLargeScreen,
                                )
                            },
                        )
                },
            iterations = LottieConstants.IterateForever,
        )
        // Helpers changed during this composition; let the layout know.
        if (this@SpellItOutStartScreenHelpersConstraintContent.scope.helpersHashCode != trackHelpers) {
            // Deferred through SideEffect so that the layout is told only after this composition
            // is applied, not for a composition that might be discarded.
            SideEffect(
                onHelpersChanged,
            )
        }
    }
}
