/*
 * Builds the content block that a ConstraintLayout runs on each pass that is not skipped. It
 * places a play button and, only when playPos equals the currently visible animation index, a
 * looping Lottie animation. Each derived value has its own remembered group: the click action is
 * keyed on onUserSelect and smartCoins, the animation constraints on isLargeScreen, and the button
 * constraints are stored once. The scope is reset before the refs are created. Its helper hash is
 * compared across the pass, and onHelpersChanged is deferred to a SideEffect.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

class PuzzleEndScreenConstraintLayout5(
	private val contentTracker: MutableState<Unit>, 
	private val scope: ConstraintLayoutScope, 
	private val onHelpersChanged: () -> Unit, 
	private val onUserSelect: (Int, Int) -> Unit, 
	private val isLargeScreen: Boolean, 
	private val playPos: Int?, 
	private val lottieCompositions: List<LottieCompositionResult>, 
	private val smartCoins: Int,
	private val currentVisibleLottieIndex: MutableState<Int>,
): Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
		// When bit pattern 2 is present and the composer may skip, nothing is re-declared;
		// skipToGroupEnd keeps what the last pass produced.
		if ((changed and 3) != 2 || composer.skipping.not()) {
			if (isTraceInProgress()) {
				traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
				}
			contentTracker.value = Unit
			// The hash is captured before reset so that the comparison after the layout block can
			// detect a change in helpers.
			val helpersHashCode = scope.helpersHashCode
			scope.reset()
			scope.apply {
				composer.startReplaceGroup(1912885399)
				// One reference goes to the play button and one to the animation. They must be
				// created after reset so the refs start again on every pass.
				val (
					playUserSelectButton, playLottie	) = createRefs()
				composer.startReplaceGroup(-1633490746)
				// The click action is rebuilt when onUserSelect or smartCoins changes.
				val invalid = composer.changed(onUserSelect) or composer.changed(smartCoins)
				var value = composer.rememberedValue()
				// The click action is built when the slot is still Composer.Empty or either key
				// changed. Otherwise the stored instance is reused.
				if (invalid || value == Composer.Empty) {
					value = playUserSelectAction(onUserSelect, smartCoins)
						composer.updateRememberedValue(value)
					}
				val value2 = value as () -> Unit
				composer.endReplaceGroup()
				composer.startReplaceGroup(1849434622)
				var value3 = composer.rememberedValue()
				// This slot has no keys, so semanticsBoundsAction is stored once and is not
				// replaced while the group remains in composition.
				if (value3 == Composer.Empty) {
					value3 = semanticsBoundsAction
						composer.updateRememberedValue(value3)
					}
				val function3 = value3 as ConstrainScope.() -> Unit
				composer.endReplaceGroup()
				// On large screens the button is 160 by 70 dp, otherwise 125 by 48 dp. The content
				// lambda is chosen by the same flag.
				Button(
					value2, 
					Modifier.constrainAs(
						playUserSelectButton, function3)
						.height(
							if (isLargeScreen) 70.dp else 48.dp) 
						.width(
							if (isLargeScreen) 160.dp else 125.dp) 
						.clip(
							RoundedCornerShape(8.dp))
					, false, 
					null, 
					null, 
					null, 
					null, 
					ButtonDefaults.buttonColors(
						colorResource(com.meltalio.puzzlescore.R.color.Puzzle_button_color, composer, 0), 
						Color.Unspecified, 
						Color.Unspecified, 
						Color.Unspecified, 
						composer, 
						(ButtonDefaults.`$stable` shl 12), 
						14), 
					null, 
					rememberComposableLambda(
						-1659572575, true, 
						playButtonContent(isLargeScreen), 
						composer, 54), 
					composer, 
					805306368, 0x17c)
				composer.startReplaceGroup(-492442738)
				// A null playPos hides the animation. With playPos 0 and a visible index of 0 it
				// is shown. With a visible index of 1 the group stays empty.
				if (playPos != null && playPos == getCurrentVisibleLottieIndex(currentVisibleLottieIndex)) {
					// This throws if playPos is outside lottieCompositions. The value stays null
					// until the composition has loaded.
					val composition = lottieCompositions[playPos].value
					composer.startReplaceGroup(5004770)
					val invalid2 = composer.changed(isLargeScreen)
					var value4 = composer.rememberedValue()
					if (invalid2 || value4 == Composer.Empty) {
						value4 = playLottieConstraintAction(isLargeScreen)
							composer.updateRememberedValue(value4)
						}
					val function4 = value4 as ConstrainScope.() -> Unit
					composer.endReplaceGroup()
					// The animation is 200 dp square on large screens and 100 dp otherwise. The
					// size is set before constrainAs applies the remembered constraints.
					LottieAnimation(
						composition, 
						Modifier.size(
							if (isLargeScreen) 200.dp else 100.dp) 
								.constrainAs(
									playLottie, function4)
					, 
					false, 
					false, 
					null, 
					0.0f, 
					Int.MAX_VALUE, 
					false, 
					false, 
					false, 
					false, 
					null, 
					false, 
					false, 
					null, 
					null, 
					null, 
					false, 
					false, 
					null, 
					false, 
					null, 
					composer, 
					1572864, 0, 0, 4194236)
					}
				// This closes the conditional group and then the outer group, matching the two
				// starts in reverse order.
				composer.endReplaceGroup()
				composer.endReplaceGroup()
				}
			// Notify the layout when helper constraints changed during this pass
			if (scope.helpersHashCode != helpersHashCode) {
				// The callback is deferred until the composition is applied, so it never runs in
				// the middle of declaring constraints.
				SideEffect(onHelpersChanged, composer, 6)
				}
			if (isTraceInProgress()) {
				traceEventEnd()
				}
			} else {
		composer.skipToGroupEnd()
		}
	}

	
}
