/*
 * Composes the same start button and looping animation as ConstraintLayoutContent, but directly
 * inside invoke, and it checks for helper changes instead of running a channel side effect. It
 * records the scope's helpersHashCode before resetting the scope. It then builds the button and
 * animation with slot-remembered constraints and click handler. After the group closes it compares
 * the hash again. Only a changed hash schedules onHelpersChanged as a side effect, which runs
 * after the composition is applied.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.findtheobject.R

/**
 * Unlike ConstraintLayoutContent, it takes no compositionSource, channel or start and end states;
 * the onHelpersChanged callback takes their place.
 */
class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<Any?>
) : Function2<Composer, Int, Unit> {

    /**
     * In portrait the button is centered horizontally, 32 dp above the bottom. In landscape it is
     * centered vertically, 32 dp in from the start edge.
     */
    private fun constrainButtonPortrait(isPortrait: Boolean): ConstrainScope.() -> Unit {
        return {
            if (isPortrait) {
                centerHorizontallyTo(parent)
                bottom.linkTo(parent.bottom, 32.dp)
            } else {
                centerVerticallyTo(parent)
                start.linkTo(parent.start, 32.dp)
            }
        }
    }

    /**
     * Gives a 150 dp square on large screens and a 100 dp square otherwise, matching the size
     * modifier used with it.
     */
    private fun constrainAnimationSize(isLargeScreen: Boolean): ConstrainScope.() -> Unit {
        return {
            width = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
            height = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // Skips the entire body, including the helper check, when the low two bits of i are 2 and
        // the composer can skip.
        if (i and 0x3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1200550679, i, -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
            )
        }
        // Written on every pass, so a measure policy reading the same tracker instance sees each
        // content pass.
        contentTracker.value = Unit
        // Captured before reset, so the comparison at the end can tell whether this pass changed
        // the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // This group opens here and closes after the animation; the helper check runs outside it.
        composer.startReplaceGroup(-866376628)
        val (ref, ref1) = scope.createRefs()
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.FindTheObjects_button_color)
        )
        // Constraint block is remembered while the orientation stays the same
        composer.startReplaceGroup(5004770)
        val portraitChanged = composer.changed(isPortrait)
        var buttonConstraints = composer.rememberedValue()
        // For example, the first pass finds Composer.Empty and stores the portrait block. A later
        // pass with isPortrait unchanged reuses the stored block.
        if (portraitChanged || buttonConstraints === Composer.Empty) {
            buttonConstraints = constrainButtonPortrait(isPortrait = isPortrait)
            composer.updateRememberedValue(buttonConstraints)
        }
        composer.endReplaceGroup()
        val buttonModifier = with(scope) {
            // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise.
            Modifier.height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp))
                .constrainAs(ref, buttonConstraints as ConstrainScope.() -> Unit)
        }
        // Click handler is remembered while its inputs stay the same
        composer.startReplaceGroup(-1746271574)
        // Any one changed input rebuilds the handler. Because or does not short-circuit, every
        // changed call runs and updates its own slot, which keeps the slot order the same from
        // pass to pass.
        val clickChanged = composer.changed(onStartTap) or composer.changedInstance(navController) or
            composer.changed(selectedCardDelegate)
        var onClick = composer.rememberedValue()
        if (clickChanged || onClick === Composer.Empty) {
            onClick = startTapClick(onStartTap, navController, selectedCardDelegate)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        Button(
            onClick = onClick as () -> Unit,
            modifier = buttonModifier,
            colors = buttonColors,
            content = rememberComposableLambda(
                1708404423, true,
                buttonContent(isLargeScreen = isLargeScreen)
            )
        )
        // Loads the composition from the raw resource. Its value is null until loading finishes,
        // and LottieAnimation receives that value as it is.
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)).value
        composer.startReplaceGroup(5004770)
        val sizeChanged = composer.changed(isLargeScreen)
        var animationConstraints = composer.rememberedValue()
        if (sizeChanged || animationConstraints === Composer.Empty) {
            animationConstraints = constrainAnimationSize(isLargeScreen = isLargeScreen)
            composer.updateRememberedValue(animationConstraints)
        }
        composer.endReplaceGroup()
        // Loops with LottieConstants.IterateForever, where ConstraintLayoutContent passes
        // Int.MAX_VALUE.
        LottieAnimation(
            composition = composition,
            modifier = with(scope) {
                Modifier.size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(ref1, animationConstraints as ConstrainScope.() -> Unit)
            },
            iterations = LottieConstants.IterateForever
        )
        composer.endReplaceGroup()
        // A different hash after building means the helpers changed during this pass.
        // onHelpersChanged is then queued to run once the composition is applied, not during
        // composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
        // Ends the trace section only if one is being recorded.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
