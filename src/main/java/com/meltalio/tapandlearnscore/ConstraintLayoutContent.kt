/*
 * Composes the end screen's inner constraint layout: a button sized by the large-screen flag and,
 * when pos matches the visible animation index, the Lottie animation at that position. Each child
 * is tied to a reference created fresh on every pass. The click handler and the constraint lambdas
 * are kept in composer slots and rebuilt only when their inputs change. After composition, a side
 * effect passes a copy of the declared constraints to ConstraintLayoutSnapshotAction, which fills
 * start and end on its first run and sends later copies through the channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

// Content of the end screen's constraint layout: the continue button and, for the current quiz, its Lottie animation.
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintLayoutScope: ConstraintLayoutScope,
    private val constraintLayoutChannel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val tapAndLearnEndScreenOnUserSelect: (Int, Int) -> Unit,
    private val tapAndLearnEndScreenIsLargeScreen: Boolean,
    private val pos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val tapAndLearnEndScreenSmartCoins: Int,
    private val tapAndLearnEndScreenCurrentVisibleLottieIndex: MutableState<Int>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless changed reports no change in its low two bits (value 2) while the
        // composer is skipping; for example changed = 2 in a skipping pass goes to skipToGroupEnd,
        // while changed = 0 composes.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // The measure policies read contentTracker, so this write lets them measure again
            // whenever the state's equality policy counts it as a change.
            contentTracker.value = Unit
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Reset comes before createRefs, so this pass builds its references and constraints
            // from scratch rather than adding to those of the previous pass.
            constraintLayoutScope.reset()
            val scope = constraintLayoutScope
            composer.startReplaceGroup(1739256682)
            // The two references are used in creation order: the first for the button, the second
            // for the animation.
            val references = scope.createRefs()
            val buttonRef = references.component1()
            val lottieRef = references.component2()
            composer.startReplaceGroup(-1633490746)
            // The click handler is rebuilt when the select callback or the coin count changes, or when
            // nothing has been remembered yet.
            val onUserSelectChanged = composer.changed(tapAndLearnEndScreenOnUserSelect) or composer.changed(tapAndLearnEndScreenSmartCoins)
            // On the first pass rememberedValue returns Composer.Empty, which forces the handler
            // to be built even though neither input has changed yet.
            var rememberedOnClick = composer.rememberedValue()
            if (onUserSelectChanged || rememberedOnClick == Composer.Empty) {
                rememberedOnClick = TapAndLearnEndScreenSmartCoinsAction(tapAndLearnEndScreenOnUserSelect, tapAndLearnEndScreenSmartCoins)
                composer.updateRememberedValue(rememberedOnClick)
            }
            val onClick = rememberedOnClick as () -> Unit
            composer.endReplaceGroup()
            val modifier: Modifier = Modifier
            composer.startReplaceGroup(1849434622)
            var rememberedButtonConstraints = composer.rememberedValue()
            // No input is checked here, so these button constraints are built once and then kept
            // for the life of this slot.
            if (rememberedButtonConstraints == Composer.Empty) {
                rememberedButtonConstraints = TapAndLearnEndScreenQuizTapAction
                composer.updateRememberedValue(rememberedButtonConstraints)
            }
            val buttonConstraints = rememberedButtonConstraints as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Large screens get a 160 by 70 dp button, others 125 by 48 dp; the clip comes after
            // sizing, so the 8 dp corners fit the final size.
            val buttonModifier = with(scope) { modifier.constrainAs(buttonRef, buttonConstraints) }
                .height(Dp(if (tapAndLearnEndScreenIsLargeScreen) 70f else 48f))
                .width(Dp(if (tapAndLearnEndScreenIsLargeScreen) 160f else 125f))
                .clip(RoundedCornerShape(Dp(8f)))
            val buttonColors = ButtonDefaults.buttonColors(colorResource(R.color.TapAndLearn_button_color, composer, 0), Color(0UL), Color(0UL), Color(0UL), composer, ButtonDefaults.`$stable` shl 12, 14)
            // The label is TapAndLearnEndScreenLargeScreenContent built with the screen flag,
            // wrapped so that one lambda instance is reused across passes.
            Button(onClick, buttonModifier, false, null, null, null, null, buttonColors, null, rememberComposableLambda(838391565, true, TapAndLearnEndScreenLargeScreenContent(tapAndLearnEndScreenIsLargeScreen), composer, 54), composer, 805306368, 380)
            composer.startReplaceGroup(-1190774993)
            // When pos is null or differs from the visible index, nothing is composed after the
            // button.
            if (pos != null) {
                val tapAndLearnEndScreenCurrentLottieIndex = TapAndLearnEndScreenCurrentLottieIndex(tapAndLearnEndScreenCurrentVisibleLottieIndex)
                val intValue = pos
                if (tapAndLearnEndScreenCurrentLottieIndex == intValue) {
                    // pos must be a valid index into lottieCompositions, or this access throws;
                    // value stays null until that composition has loaded.
                    val value = lottieCompositions[pos].value
                    // The animation is 200 dp square on large screens and 100 dp otherwise.
                    val size = Modifier.size(Dp(if (tapAndLearnEndScreenIsLargeScreen) 200f else 100f))
                    composer.startReplaceGroup(5004770)
                    val isLargeScreenChanged = composer.changed(tapAndLearnEndScreenIsLargeScreen)
                    var rememberedLottieConstraints = composer.rememberedValue()
                    // These constraints depend on the screen flag, so a change of flag rebuilds
                    // them.
                    if (isLargeScreenChanged || rememberedLottieConstraints == Composer.Empty) {
                        rememberedLottieConstraints = TapAndLearnEndScreenLottieModifier(tapAndLearnEndScreenIsLargeScreen)
                        composer.updateRememberedValue(rememberedLottieConstraints)
                    }
                    val lottieConstraints = rememberedLottieConstraints as ConstrainScope.() -> Unit
                    composer.endReplaceGroup()
                    LottieAnimation(value, with(scope) { size.constrainAs(lottieRef, lottieConstraints) }, false, false, null, 0.0f, Int.MAX_VALUE, false, false, false, false, null, false, false, null, null, null, false, false, null, false, null, composer, 1572864, 0, 0, 4194236)
                }
            }
            // This closes the animation group and then the outer group opened before the
            // references; groups must close in the reverse order of opening.
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            val constraintLayoutScope = this.constraintLayoutScope
            val start = this.start
            val end = this.end
            val channel = this.constraintLayoutChannel
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The snapshot action is rebuilt only when the scope or channel instance changes;
            // start and end are not compared.
            val changedInstance = composer.changedInstance(constraintLayoutScope) or composer.changedInstance(channel)
            var rememberedValue = composer.rememberedValue()
            if (changedInstance || rememberedValue == Composer.Empty) {
                rememberedValue = ConstraintLayoutSnapshotAction(constraintLayoutScope, start, end, channel)
                composer.updateRememberedValue(rememberedValue)
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs after this composition is applied, so the snapshot copies the
            // constraints declared in this pass.
            SideEffect(rememberedValue as () -> Unit, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // In a skipped pass, the composer keeps this group's previous output unchanged.
            composer.skipToGroupEnd()
        }
    }
}
