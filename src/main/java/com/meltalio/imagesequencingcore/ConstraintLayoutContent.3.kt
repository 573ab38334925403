/*
 * Rebuilds a ConstraintLayout's children on each call that is not skipped: a sized button and, on
 * one chosen step only, a looping Lottie animation. It first marks contentTracker and, on the
 * first pass, compositionSource, then resets the shared scope before creating references. After
 * the children, it remembers a ConstraintLayoutSideEffect built from scope, start, end and channel
 * and hands it to SideEffect, which runs it after each composition of this content is applied.
 */
package com.meltalio.imagesequencingcore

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
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.channels.Channel

private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body is skipped only when changed, masked to its low two bits, equals 0b10 and the
        // composer allows skipping; changed = 0b0110 masks to 0b10 and may skip, while 0b0011
        // masks to 0b11 and always runs the body.
        if (((changed and 0b0011) == 0b0010) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            // ConstraintLayoutMeasurePolicy reads a state of this name while measuring, so when
            // both share one instance this write ties measurement to content recomposition,
            // subject to the state's equality policy.
            contentTracker.value = Unit
            // Only Unknown is replaced, so the first pass records Content and later passes keep
            // whatever value is already set.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Must run before createRefs so the references and constraints below describe only
            // this pass, not entries left from the previous one.
            scope.reset()
            with(scope) {
                val (buttonRef, imgRef) = createRefs()

                // Clicking reports sss with the smartCoins value fixed at construction; the button
                // is 160 by 70 dp on large screens and 125 by 48 dp otherwise.
                Button(
                    onClick = {
                        onUserSelect("sss", smartCoins)
                    },
                    modifier = Modifier
                        .constrainAs(buttonRef, ButtonConstraintBlock)
                        .width(if (isLargeScreen) 160.dp else 125.dp)
                        .height(if (isLargeScreen) 70.dp else 48.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.buttonColors(
                        colorResource(R.color.ImageSequencing_button_color)
                    )
                ) {
                    ButtonContent(isLargeScreen)
                }

                // With allDonePos = 3 the animation shows only while the visible index is 3, and
                // it leaves composition at any other index or when allDonePos is null; reading the
                // index here recomposes this content when it changes.
                if(allDonePos != null && currentVisibleLottieIndexState.value == allDonePos){
                    allDonePos.let {
                        LottieAnimation(
                            composition = lottieCompositions[it].value,
                            modifier = Modifier
                                .size(if (isLargeScreen) 200.dp else 100.dp)
                                .constrainAs(imgRef, remember(isLargeScreen) { LottieSizeConstraint(isLargeScreen) }),
                            iterations = LottieConstants.IterateForever
                        )
                    }
                }
            }
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The side effect is rebuilt only when scope or channel is a new instance or nothing
            // is stored yet; a change to start or end alone reuses the stored object.
            val invalid = composer.changedInstance(scope) or composer.changedInstance(channel)
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue === Composer.Companion.Empty) {
                rememberedValue = ConstraintLayoutSideEffect(scope, start, end, channel)
                composer.updateRememberedValue(rememberedValue)
            }
            sourceInformationMarkerEnd(composer)
            @Suppress("UNCHECKED_CAST")
            SideEffect(rememberedValue as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
