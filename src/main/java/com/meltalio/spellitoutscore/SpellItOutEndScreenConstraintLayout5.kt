/*
 * Composes an end-screen ConstraintLayout's content from a freshly reset scope. It places a select
 * Button on one ref and, when playPos equals the visible index, a looping Lottie animation on the
 * other. The scope, contentTracker and onHelpersChanged are shared with the enclosing layout. Any
 * change to the scope's helpers is reported through a SideEffect after composition.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.spellitoutscore.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * During invoke, currentVisibleLottieIndex and the chosen composition's value are read as state,
 * so a change to either recomposes this content.
 */
internal class SpellItOutEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val onUserSelect: (Int,Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // If the lower two bits of changed equal 2 and the composer is skipping, the whole group
        // is skipped and the output from the last pass stays in place.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Always assigned Unit, so only the write itself reaches observers of this state.
            contentTracker.value = Unit

            // Kept from before reset so the hash comparison after composing can detect helper
            // changes made in this pass.
            val originalHelpersHashCode = scope.helpersHashCode
            scope.reset()
            // previousImages positions the button and textRef positions the animation.
            val (previousImages, textRef) = scope.createRefs()

            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val onClick = remember(onUserSelect, smartCoins){
                SpellItOutEndScreenSelectActionAlt(onUserSelect,smartCoins)
            }
            val buttonConstrain = remember { SpellItOutEndScreenButtonConstrainAlt }


            // For example, a small screen gives a 125 by 48 dp button and a large one 160 by 70
            // dp, each with 8 dp rounded corners.
            Button(
                onClick = onClick,
                modifier = with(scope) { Modifier.constrainAs(previousImages, buttonConstrain) }
                    .width(if(isLargeScreen) 160.dp else 125.dp)
                    .height(if(isLargeScreen)70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(colorResource(id = R.color.SpellItOut_button_color)),
            ) {
                SpellItOutEndScreenButtonContentAlt(isLargeScreen)
            }

            // The animation is only shown while it is the currently visible one
            if (playPos != null && currentVisibleLottieIndex.value == playPos) {
                // playPos has to be within lottieCompositions' bounds, and the composition value
                // is null until loading completes.
                val lottieComposition = lottieCompositions[playPos].value
                val lottieModifier = Modifier.size(if(isLargeScreen) 200.dp else 100.dp)
                // Keyed on isLargeScreen, so the constrain object is rebuilt only when the 200 or
                // 100 dp choice above changes.
                val lottieConstrain = remember(isLargeScreen) {
                    SpellItOutEndScreenLottieConstrainAlt(isLargeScreen)
                }
                LottieAnimation(
                    composition = lottieComposition,
                    modifier = with(scope) { lottieModifier.constrainAs(textRef, lottieConstrain) },
                    iterations = Int.MAX_VALUE,
                )
            }

            // onHelpersChanged is scheduled through SideEffect, so it runs once this composition
            // commits, and only if the helpers hash differs.
            if (scope.helpersHashCode != originalHelpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
