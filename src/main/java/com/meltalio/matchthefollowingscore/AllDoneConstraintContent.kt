/*
 * Composes the all-done screen inside a ConstraintLayout scope: a rounded button whose size
 * depends on isLargeScreen and, only while the shared visible index equals allDonePos, a looping
 * Lottie animation. Writing contentTracker on each pass marks the content as changed for anything
 * reading it, such as ConstraintMeasurePolicy. Comparing the scope's helpersHashCode before and
 * after composing decides whether onHelpersChanged is reported.
 */
package com.meltalio.matchthefollowingscore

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

class AllDoneConstraintContent(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val onUserSelect: (Int, Boolean?) -> Unit, private val isLargeScreen: Boolean, private val allDonePos:Int?, private val lottieCompositions: List<LottieCompositionResult>, private val smartCoins:Int, private val currentVisibleLottieIndex: MutableState<Int>):@Composable() () -> Unit{
    @Composable
    override fun invoke() {
        // Writing the tracker invalidates its readers, so measurement runs again whenever this
        // content recomposes.
        contentTracker.value = Unit
        with(scope) {
            // The hash is captured before reset so that helpers created during this pass can be
            // detected at the end.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val (button,checkMarkAnimation) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a new click handler is built only when
            // either changes.
            val onClickFunction1 = remember(onUserSelect, smartCoins) {
                AllDoneButtonClick(onUserSelect,smartCoins)
            }
            // Remembered with no keys, so the same constraint object is kept across
            // recompositions.
            val constraint1 = remember() { AllDoneButtonConstrain}
            Button(
                onClick=onClickFunction1,
                modifier=Modifier.constrainAs(button,constraint1).width(if(isLargeScreen)160.dp else 125.dp).height(if(isLargeScreen)70.dp else 48.dp).clip(RoundedCornerShape(8.dp)),
                colors= ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)),
                content=AllDoneButtonContent(isLargeScreen))

            // A null allDonePos never shows the animation; otherwise it shows only while the index
            // matches, e.g. allDonePos 2 and index 2.
            if(allDonePos!=null && currentVisibleLottieIndex.value==allDonePos) {
                // The result's value stays null until loading finishes, and LottieAnimation
                // accepts a null composition.
                val lottieComposition = lottieCompositions[allDonePos].value
                val lottieAnimationModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                val constraint2 = remember(isLargeScreen) { AllDoneLottieConstrain(isLargeScreen) }
                LottieAnimation(lottieComposition, modifier = lottieAnimationModifier.constrainAs(checkMarkAnimation, constraint2), iterations = Int.MAX_VALUE)
            }
            // SideEffect defers the callback until this composition is applied, and it is
            // registered only when the helper hash changed during this pass.
            if(scope.helpersHashCode!=helpersHashCode) SideEffect(onHelpersChanged)
        }
    }
}
