/*
 * Composes a fixed-size button with a remembered click handler and, when readPos equals the
 * visible animation index, a looping Lottie animation, all placed through the given constraint
 * layout scope. The scope's helpers hash is read before reset and compared after the content is
 * declared. onHelpersChanged is scheduled to run after the composition commits only when the hash
 * changed.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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

@Composable
internal fun TapAndLearnEndScreenLayout10(
    scope: ConstraintLayoutScope,
    smartCoins: Int,
    onUserSelect: (String, Int) -> Unit,
    isLargeScreen: Boolean,
    readPos: Int?,
    onHelpersChanged: () -> Unit,
    currentVisibleLottieIndexState: MutableState<Int>,
    lottieCompositions: List<LottieCompositionResult>,
    contentTracker: MutableState<Unit>
) {
    contentTracker.value = Unit

    // Captured before reset, so the check at the end compares this pass against the value left by
    // the previous one.
    val currentHelpersHashCode = scope.helpersHashCode

    scope.reset()
    val (helpIcon, readIcon) = scope.createRefs()

    // Has no keys, so one instance is kept for the life of this composition.
    val gone = remember {
        TapAndLearnEndScreenHelpGone
    }
    // Rebuilt only when the callback or smartCoins changes.
    val onClick = remember(onUserSelect, smartCoins) {
        TapAndLearnEndScreenHelpClick(onUserSelect, smartCoins)
    }
    // Sized 160 by 70 dp on large screens and 125 by 48 dp otherwise.
    Button(
        onClick = onClick, modifier = Modifier
            .then(with(scope) { Modifier.constrainAs(helpIcon, gone) })
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .clip(shape = RoundedCornerShape(size = 8.dp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
        )
    ) {
        TapAndLearnEndScreenHelpLabel(
            isLargeScreen = isLargeScreen
        )
    }
    // A null readPos shows nothing. Otherwise it must be a valid index into lottieCompositions,
    // and the animation appears only while the visible index equals it.
    readPos?.let { loadedReadPos ->
        val currentVisibleLottieIndex = currentVisibleLottieIndexState.value
        if (currentVisibleLottieIndex == loadedReadPos) {
            // Stays null until that composition has loaded.
            val composition = lottieCompositions[loadedReadPos].value
            val gone = remember(isLargeScreen) {
                TapAndLearnEndScreenHelpLottieSize(isLargeScreen)
            }
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .then(with(scope) { Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(readIcon, gone) }),
                iterations = LottieConstants.IterateForever,
            )
        }
    }
    // An unchanged hash schedules nothing. When it differs, the callback runs once after this pass
    // commits.
    if (scope.helpersHashCode != currentHelpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
