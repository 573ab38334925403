/*
 * Composable content for a constraint layout that places a start button and a looping Lottie
 * avatar animation, both sized from isLargeScreen. Each pass marks the content tracker, records
 * the scope's helpers hash, resets the shared layoutScope, creates two refs and emits the button
 * and the animation with their constraint lambdas attached. The constraint lambdas and the click
 * action are remembered in the composer and rebuilt only when their inputs change. After the
 * children are emitted, a changed helpers hash schedules onHelpersChanged to run once the
 * composition is applied.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * layoutScope is reused across passes rather than recreated, which is why invoke resets it before
 * creating any refs.
 */
class ConstraintLayoutBlock5(
    private val contentTracker: MutableState<Any>,
    private val layoutScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<CardInfo>
) : Function2<Composer, Int, Unit> {
    public override operator fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // When the low two bits of changed report nothing new and the composer allows skipping,
        // the previous output is kept and none of the children below are emitted again.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Writing the tracker invalidates anything that read it, such as a measure policy
            // reading it during measure, so new content gets measured again.
            contentTracker.value = Unit
            // Read before reset, because reset starts the scope over and the comparison at the end
            // needs the value left by the previous pass.
            val previousHelpersHashCode: Int = layoutScope.getHelpersHashCode()
            layoutScope.reset()
            val scope: ConstraintLayoutScope = layoutScope
            composer.startReplaceGroup(1279651829)
            // Refs are created after reset, so button and gifbutton come from a cleared scope on
            // every pass.
            val (button: ConstrainedLayoutReference, gifbutton: ConstrainedLayoutReference) = scope.createRefs()
            // Large screens get an 85dp high by 160dp wide button and a 150dp square animation;
            // otherwise the button is 50dp by 100dp and the animation 100dp square.
            val buttonPad: Int = if (isLargeScreen) 85 else 50
            val gifSize: Int = if (isLargeScreen) 160 else 100
            val gifSize2: Int = if (isLargeScreen) 150 else 100
            // Only the background colour comes from the resource; the other colour slots keep
            // their ButtonDefaults values.
            val btnColor: ButtonColors = ButtonDefaults.buttonColors_ro_MJ88(colorResource(R.color.FillInTheBlanks_button_color, composer, 0), 0L, 0L, 0L, composer, ButtonDefaults.`$stable` shl 12, 14)
            var buttonModifier: Modifier = Modifier
            buttonModifier = buttonModifier.height(buttonPad.dp)
            buttonModifier = buttonModifier.width(gifSize.dp)
            // Clip comes after height and width, so the 4dp rounded corners follow the final
            // button bounds.
            buttonModifier = buttonModifier.clip(RoundedCornerShape(4.dp))
            composer.startReplaceGroup(5004770)
            // The button constraints depend on orientation, so a rotation replaces the remembered
            // lambda; otherwise the instance from the last pass is reused.
            val portraitChanged: Boolean = composer.changed(isPortrait)
            var buttonConstraints: Any? = composer.rememberedValue()
            if (portraitChanged || buttonConstraints === Composer.Empty) {
                buttonConstraints = ConstraintBlock9Portrait(isPortrait)
                composer.updateRememberedValue(buttonConstraints)
            }
            composer.endReplaceGroup()
            // constrainAs is a member extension of the scope, hence the with block; it ties the
            // modifier to the button ref and its remembered constraints.
            val buttonConstrained: Modifier = with(scope) { buttonModifier.constrainAs(button, buttonConstraints as Function1<ConstrainScope, Unit>) }
            composer.startReplaceGroup(-1746271574)
            // A change to onStartTap, to the navController instance or to the selectedCard state
            // object rebuilds the click action, so it does not keep calling a stale callback or
            // controller.
            val invalid: Boolean = composer.changed(onStartTap) or composer.changedInstance(navController) or composer.changed(selectedCard)
            var onClick: Any? = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = CardTapAction9(onStartTap, navController, selectedCard)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            // The label comes from ButtonContent9, held as a remembered composable lambda that is
            // updated with the current isLargeScreen on each pass.
            val buttonContent = rememberComposableLambda(862907152, true, ButtonContent9(isLargeScreen), composer, 54)
            Button(onClick as Function0<Unit>, buttonConstrained, false, null, null, null, null, btnColor, null, buttonContent, composer, 805306368, 380)
            // The composition is loaded from the avatar_click raw resource and is null until
            // loading completes; a later recomposition passes the loaded value.
            val comp: LottieComposition? = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click), null, null, null, null, null, composer, 0, 62).value
            val gifModifier: Modifier = Modifier.size(gifSize2.dp)
            composer.startReplaceGroup(5004770)
            val sizeChanged: Boolean = composer.changed(isLargeScreen)
            var gifConstraints: Any? = composer.rememberedValue()
            // The animation constraints depend only on isLargeScreen and are rebuilt when it
            // flips.
            if (sizeChanged || gifConstraints === Composer.Empty) {
                gifConstraints = ConstraintBlock9Size(isLargeScreen)
                composer.updateRememberedValue(gifConstraints)
            }
            composer.endReplaceGroup()
            val gifConstrained: Modifier = with(scope) { gifModifier.constrainAs(gifbutton, gifConstraints as Function1<ConstrainScope, Unit>) }
            // The animation is given Int.MAX_VALUE iterations, so it keeps repeating while it
            // stays on screen.
            LottieAnimation(comp, gifConstrained, false, false, null, 0.0f, Int.MAX_VALUE, false, false, false, false, null, false, false, null, null, null, false, false, null, false, null, composer, 1572864, 0, 0, 4194236)
            composer.endReplaceGroup()
            // Helpers were added or removed during this composition
            if (layoutScope.getHelpersHashCode() != previousHelpersHashCode) {
                // SideEffect runs the callback after this composition is applied, never during
                // composition, so an abandoned pass does not report a helpers change.
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
