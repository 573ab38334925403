/*
 * Composable content for a constraint layout that lays out the same start button and looping
 * avatar animation, then publishes the resulting constraint set. Each pass marks the content
 * tracker, records that the layout came from content if its source was still unknown, resets the
 * shared layoutScope and emits the two children with their remembered constraint lambdas. After
 * the children, a remembered ConstraintLayoutBlock6Sync runs as a side effect and either seeds
 * start and end with a snapshot of the scope or sends it on the channel. start, end and channel
 * are the state this block shares with whoever consumes the published sets.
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
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

/**
 * Unlike ConstraintLayoutBlock5 there is no helpers callback; instead the block carries the start
 * and end states and the channel that receive each new constraint set.
 */
class ConstraintLayoutBlock6(
    private val contentTracker: MutableState<Any>,
    private val compositionSource: Ref<CompositionSource>,
    private val layoutScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<CardInfo>
) : Function2<Composer, Int, Unit> {
    public override operator fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // When the low two bits of changed report nothing new and the composer allows skipping,
        // the earlier output stays and nothing is re-emitted or republished.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // Marks the content as changed for any reader of the tracker before the new layout is
            // built.
            contentTracker.value = Unit
            // Only a source still Unknown is claimed as Content; a source that is already set is
            // left as it is.
            if (compositionSource.value === CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Reset clears the refs and constraints of the previous pass, so the set captured by
            // the side effect reflects only what this pass builds.
            layoutScope.reset()
            val scope: ConstraintLayoutScope = layoutScope
            composer.startReplaceGroup(-1142628684)
            val (button: ConstrainedLayoutReference, gifbutton: ConstrainedLayoutReference) = scope.createRefs()
            // Large screens get an 85dp high by 160dp wide button and a 150dp animation; otherwise
            // the button is 50dp by 100dp and the animation 100dp.
            val buttonPad: Int = if (isLargeScreen) 85 else 50
            val gifSize: Int = if (isLargeScreen) 160 else 100
            val gifSize2: Int = if (isLargeScreen) 150 else 100
            val btnColor: ButtonColors = ButtonDefaults.buttonColors_ro_MJ88(colorResource(R.color.FillInTheBlanks_button_color, composer, 0), 0L, 0L, 0L, composer, ButtonDefaults.`$stable` shl 12, 14)
            var buttonModifier: Modifier = Modifier
            buttonModifier = buttonModifier.height(buttonPad.dp)
            buttonModifier = buttonModifier.width(gifSize.dp)
            buttonModifier = buttonModifier.clip(RoundedCornerShape(4.dp))
            composer.startReplaceGroup(1849434622)
            var buttonConstraints: Any? = composer.rememberedValue()
            // The button constraints take no inputs, so ConstraintBlock11Default is stored on the
            // first pass and never replaced.
            if (buttonConstraints === Composer.Empty) {
                buttonConstraints = ConstraintBlock11Default
                composer.updateRememberedValue(buttonConstraints)
            }
            composer.endReplaceGroup()
            val constrainAs: Modifier = with(scope) { buttonModifier.constrainAs(button, buttonConstraints as Function1<ConstrainScope, Unit>) }
            composer.startReplaceGroup(-1746271574)
            // A change to onStartTap, to the navController instance or to the selectedCard state
            // object rebuilds the click action so it stops using stale references.
            val invalid: Boolean = composer.changed(onStartTap) or composer.changedInstance(navController) or composer.changed(selectedCard)
            var onClick: Any? = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = CardTapAction11(onStartTap, navController, selectedCard)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            // The label comes from ButtonContent11, held as a remembered composable lambda updated
            // with the current isLargeScreen.
            val buttonContent = rememberComposableLambda(1718509548, true, ButtonContent11(isLargeScreen), composer, 54)
            Button(onClick as Function0<Unit>, constrainAs, false, null, null, null, null, btnColor, null, buttonContent, composer, 805306368, 380)
            // The composition is null until the avatar_click raw resource has loaded; a later
            // recomposition passes the loaded value.
            val comp: LottieComposition? = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click), null, null, null, null, null, composer, 0, 62).value
            val gifModifier: Modifier = Modifier.size(gifSize2.dp)
            composer.startReplaceGroup(5004770)
            val invalid2: Boolean = composer.changed(isLargeScreen)
            var gifConstraints: Any? = composer.rememberedValue()
            // The animation constraints are rebuilt only when isLargeScreen flips.
            if (invalid2 || gifConstraints === Composer.Empty) {
                gifConstraints = ConstraintBlock11Size(isLargeScreen)
                composer.updateRememberedValue(gifConstraints)
            }
            composer.endReplaceGroup()
            val constrainAs2: Modifier = with(scope) { gifModifier.constrainAs(gifbutton, gifConstraints as Function1<ConstrainScope, Unit>) }
            // The animation is given Int.MAX_VALUE iterations, so it keeps repeating while shown.
            LottieAnimation(comp, constrainAs2, false, false, null, 0.0f, Int.MAX_VALUE, false, false, false, false, null, false, false, null, null, null, false, false, null, false, null, composer, 1572864, 0, 0, 4194236)
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The sync action is keyed on the layoutScope and channel instances; it reads start
            // and end when it runs, so their changing values do not rebuild it.
            val invalid3: Boolean = composer.changedInstance(layoutScope) or composer.changedInstance(channel)
            var syncConstraints: Any? = composer.rememberedValue()
            if (invalid3 || syncConstraints === Composer.Empty) {
                syncConstraints = ConstraintLayoutBlock6Sync(layoutScope, start, end, channel)
                composer.updateRememberedValue(syncConstraints)
            }
            sourceInformationMarkerEnd(composer)
            // Publishes the constraints built in this composition after it is applied
            SideEffect(syncConstraints as Function0<Unit>, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
