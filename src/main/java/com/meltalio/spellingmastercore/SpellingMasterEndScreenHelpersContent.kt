/*
 * Builds the same button-plus-animation layout as the constraints variant, but uses the helper
 * action, label and constraints and keys the animation on readPos. It does not snapshot constraint
 * sets. Instead it compares the scope's helpersHashCode from before the reset with its value after
 * the children are placed. When the two differ, it schedules onHelpersChanged to run after
 * composition.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R

internal class SpellingMasterEndScreenHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (helperId: Any?, smartCoins: Int?) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value =  Unit
        // The hash must be read before reset so it reflects the helpers built by the previous
        // pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (
            playButtonRef, playIconRef
                ) = scope.createRefs()

        // The click object is rebuilt only when onUserSelect or smartCoins changes.
        val playButtonClick = remember(onUserSelect, smartCoins) { SpellingMasterEndScreenHelperAction(onUserSelect, smartCoins) }

        Button(
            onClick = playButtonClick,
            modifier = with(scope) { Modifier.constrainAs(playButtonRef, SpellingMasterEndScreenHelperPositionConstraint) }
                .height(if(isLargeScreen)70.dp else 48.dp)
                .width(if(isLargeScreen)160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.SpellingMaster_button_color),
            )
        ) {
            SpellingMasterEndScreenHelperLabel(isLargeScreen) // Button label
        }

        // The animation appears only when readPos is non-null and equals the visible index. A
        // change to that index re-runs this content.
        if (readPos != null && (currentVisibleLottieIndexDelegate.value == readPos)) {
            // readPos must index into lottieCompositions, and the composition may still be null
            // while loading.
            val composition = lottieCompositions[readPos!!].value
            val readIconConstraint = remember(isLargeScreen) { SpellingMasterEndScreenHelperLottieConstraint(isLargeScreen) }

            LottieAnimation(
                modifier = with(scope) {
                    Modifier
                        .size(if(isLargeScreen)200.dp else 100.dp)
                        .constrainAs(playIconRef, readIconConstraint)
                },
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
        }

        // For example, if the hash was 17 before the reset and is 23 now, the callback runs once
        // after this composition. Equal hashes skip it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
