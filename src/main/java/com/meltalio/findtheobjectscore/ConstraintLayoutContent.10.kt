/*
 * Composes the body of a constraint layout holding one start button and a looping Lottie
 * animation, sized by isLargeScreen and placed by isPortrait. Compose calls invoke with a Composer
 * and change flags. It marks the content pass through contentTracker and compositionSource, resets
 * the shared scope, then builds a content block and runs it at once. The constraint blocks, the
 * click handler and the side effect are each kept in the composer's slots and rebuilt only when
 * their inputs change. The side effect built from scope, start, end and channel runs after each
 * composition that reaches it.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.findtheobject.R
import kotlinx.coroutines.channels.Channel

/**
 * The MutableState and Ref parameters are shared holders. This class writes contentTracker and
 * compositionSource itself, and passes start, end and selectedCardDelegate on to helper calls.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<Any?>
) : Function2<Composer, Int, Unit> {

    /**
     * Returns a constraint block for the button. In portrait the button is centered horizontally
     * and held 32 dp above the parent's bottom. Otherwise it is centered vertically and held 32 dp
     * in from the parent's start edge.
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
     * Fixes the animation's constraint box at 150 by 150 dp on large screens and 100 by 100 dp
     * otherwise, the same size the size modifier applies.
     */
    private fun constrainAnimationSize(isLargeScreen: Boolean): ConstrainScope.() -> Unit {
        return {
            width = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
            height = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the low two bits of i equal 2 and the composer allows skipping, the whole group is
        // skipped. On that pass the tracker write, the scope reset and the side effect below do
        // not run.
        if (i and 0x3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -74958949,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )
        }
        // Written on every content pass. ConstraintLayoutMeasurePolicy reads a tracker of this
        // type in measure, so when both hold one instance, this write ties measurement to content
        // passes.
        contentTracker.value = Unit
        // Only an Unknown source is replaced with Content; any other value already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs, so references and constraints from the previous pass
        // are not reused.
        scope.reset()
        // The block is built here and then run below with the same composer and flags of 0.
        val content: @Composable () -> Unit = {
        composer.startReplaceGroup(-866376628)
        val (ref, ref1) = scope.createRefs()
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.FindTheObjects_button_color)
        )
        // Constraint block is remembered while the orientation stays the same
        composer.startReplaceGroup(5004770)
        val portraitChanged = composer.changed(isPortrait)
        var buttonConstraints = composer.rememberedValue()
        if (portraitChanged || buttonConstraints === Composer.Empty) {
            // Rebuilt only on the first composition, when the slot holds Composer.Empty, or when
            // isPortrait differs from the stored value. For example, rotating to landscape swaps
            // in the centerVerticallyTo variant.
            buttonConstraints = constrainButtonPortrait(isPortrait = isPortrait)
            composer.updateRememberedValue(buttonConstraints)
        }
        composer.endReplaceGroup()
        val buttonModifier = with(scope) {
            // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise. It is
            // clipped to 4 dp rounded corners before constrainAs attaches it to ref.
            Modifier.height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp)).constrainAs(ref, buttonConstraints as ConstrainScope.() -> Unit)
        }
        // Click handler is remembered while its inputs stay the same
        composer.startReplaceGroup(-1746271574)
        val clickChanged = composer.changed(onStartTap) or composer.changedInstance(navController) or
            composer.changed(selectedCardDelegate)
        var onClick = composer.rememberedValue()
        if (clickChanged || onClick === Composer.Empty) {
            // Recreated when onStartTap, navController or selectedCardDelegate changes. Otherwise
            // the stored handler keeps the same identity across recompositions.
            onClick = startTapClick(onStartTap, navController, selectedCardDelegate)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        Button(
            onClick = onClick as () -> Unit,
            modifier = buttonModifier,
            colors = buttonColors,
            content = rememberComposableLambda(
                1708404423,
                true,
                buttonContent(isLargeScreen = isLargeScreen)
            )
        )

        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)).value
        composer.startReplaceGroup(5004770)
        val sizeChanged = composer.changed(isLargeScreen)
        var animationConstraints = composer.rememberedValue()
        if (sizeChanged || animationConstraints === Composer.Empty) {
            animationConstraints = constrainAnimationSize(isLargeScreen)
            composer.updateRememberedValue(animationConstraints)
        }
        composer.endReplaceGroup()
        LottieAnimation(
            composition = composition,
            modifier = with(scope) {
                // The modifier size and the remembered Dimension values both come from
                // isLargeScreen, so they agree at 150 or 100 dp. Int.MAX_VALUE iterations is the
                // value Lottie uses for looping forever.
                Modifier.size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(ref1, animationConstraints as ConstrainScope.() -> Unit)
            },
            iterations = Int.MAX_VALUE
        )
        composer.endReplaceGroup()
        sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
        val effectChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
        var sideEffect = composer.rememberedValue()
        if (effectChanged || sideEffect === Composer.Empty) {
            // Remembered per scope and channel instance. A change in the values held by start or
            // end does not rebuild it.
            sideEffect = constraintLayoutSideEffect(
                scope,
                start,
                end,
                channel
            )
            composer.updateRememberedValue(sideEffect)
        }
        sourceInformationMarkerEnd(composer)
        SideEffect(sideEffect as () -> Unit)
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
        // Closes the trace section opened above, and only when tracing is active.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
