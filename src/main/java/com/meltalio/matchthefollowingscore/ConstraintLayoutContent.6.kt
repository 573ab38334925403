/*
 * Supplies the content of a constraint layout: a rounded button and a looping Lottie avatar, each
 * tied to one of two references created fresh on every composition. Each run writes the content
 * tracker that ConstraintLayoutMeasurePolicy reads, resets the shared scope, and then records both
 * elements' constraints into it. After the composition is applied, a remembered
 * ConstraintLayoutStartEndAction snapshots the scope's constraints. It seeds the start and end
 * states the first time, and later sends each snapshot through the channel.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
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

import kotlinx.coroutines.channels.Channel

/**
 * Implements the composable function type, so an instance can be passed directly as layout
 * content. Every state object it reads or writes is created and owned by the caller.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<SelectedCard>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ConstraintLayoutMeasurePolicy reads this same state while measuring, and this write
        // links measurement to each run of this content.
        contentTracker.value = Unit
        // Only the first run moves the source away from Unknown. Any value already set is left as
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset must come before createRefs, so that references and constraints from the previous
        // composition do not pile up in the scope.
        constraintScope.reset()
        val scope = constraintScope
        // start1 anchors the button and end1 anchors the avatar.
        val (start1, end1) = scope.createRefs()
        val colors: ButtonColors =
            ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color))
        // On large screens the button is 85 dp tall and 160 dp wide, otherwise 50 by 100 dp. Both
        // sizes get 4 dp rounded corners.
        var mDisappearedDisapprovedCode1 =
            Modifier.height(if(isLargeScreen) 85.dp else 50.dp).width(if(isLargeScreen) 160.dp else 100.dp)
                .clip(
                    RoundedCornerShape(
                        size = 4.dp
                    )
                )

        Button(
            onClick = ButtonTapAction(
                onStartTap,
                navController,
                selectedCardDelegate
            ),
            modifier = with(scope) { mDisappearedDisapprovedCode1.constrainAs(start1, ConstrainButtonDefault) },
            colors = colors,
            content = ButtonLabel(isLargeScreen)
        )
        // Add Lottie animation
        val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        // The avatar is a square, 150 dp on large screens and 100 dp otherwise.
        val lottieSize = Modifier.size(if(isLargeScreen) 150.dp else 100.dp)

        LottieAnimation(
            composition = lottieComposition,
            modifier = with(scope) {
                lottieSize.constrainAs(
                    end1,
                    AvatarConstraint(isLargeScreen)
                )
            },
            iterations = LottieConstants.IterateForever
        )
        // SideEffect runs after every applied composition, so the snapshot sees both constrainAs
        // calls above. remember keeps one action instance until the scope or the channel changes.
        SideEffect(
            effect = remember(scope, channel) {
                ConstraintLayoutStartEndAction(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
