/*
 * Builds the same button-and-avatar content as ConstraintLayoutContent, but uses the helper
 * variants of the tap action, label and constraints. Instead of snapshotting constraints, it
 * compares the scope's helpersHashCode before and after rebuilding. Only when that value changes
 * does it schedule onHelpersChanged to run after the composition is applied. Like the other
 * content class, it writes the tracker that the measure policy reads.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<SelectedCard>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Ties measurement to this content, because ConstraintLayoutMeasurePolicy reads the same
        // tracker.
        contentTracker.value = Unit
        // Captured before reset and the constrainAs calls, so that the comparison below holds the
        // previous composition's value against this one's.
        val lastHelpersHashCode = constraintScope.helpersHashCode
        constraintScope.reset()
        val scope = constraintScope
        // start1 anchors the button and end1 anchors the avatar.
        val (start1, end1) = scope.createRefs()
        val colors: ButtonColors =
            ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color))
        // The button is 85 by 160 dp on large screens and 50 by 100 dp otherwise, with 4 dp
        // corners.
        var mDisappearedDisapprovedCode1 =
            Modifier.height(if(isLargeScreen) 85.dp else 50.dp).width(if(isLargeScreen) 160.dp else 100.dp)
                .clip(
                    RoundedCornerShape(
                        size = 4.dp
                    )
                )

        Button(
            onClick = HelperTapAction(
                onStartTap,
                navController,
                selectedCardDelegate
            ),
            modifier = with(scope) { mDisappearedDisapprovedCode1.constrainAs(start1, ConstrainHelperButton) },
            colors = colors,
            content = HelperButtonLabel(isLargeScreen)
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
                    HelperAvatarConstraint(isLargeScreen)
                )
            },
            iterations = LottieConstants.IterateForever
        )
        // If the hash code of helpers has changed, run onHelpersChanged after composition
        if (constraintScope.helpersHashCode != lastHelpersHashCode) {
            // This is only registered when the hash differs. It runs once the composition is
            // applied, not during it, and an unchanged hash schedules nothing.
            SideEffect(effect = onHelpersChanged)
        }
    }
}
