/*
 * Composes the end-screen Play button and, while its slot is the visible one, a looping Lottie
 * animation, placing both through the given constraint-layout scope. Each run marks
 * contentTracker, rebuilds the scope's references, and compares the helpers hash code from before
 * and after, so that onHelpersChanged runs only when constraint helpers changed. The class is
 * itself a (Composer, Int) function, and its invoke forwards to the stored content.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import kotlin.jvm.internal.Lambda

class DrawYourDoodleEndScreenConstraintLayout5(
	private val contentTracker: MutableState<Unit>,
	private val scope: ConstraintLayoutScope,
	private val onHelpersChanged: () -> Unit,
	private val onUserSelect: (Int, Int) -> Unit,
	private val isLargeScreen: Boolean,
	private val playPos: Int?,
	private val lottieCompositions: List<LottieCompositionResult>,
	private val smartCoins: Int,
	private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : Lambda<Unit>(2),
	(Composer, Int) -> Unit {

	/**
	 * Reads helpersHashCode before reset, so the check at the end sees only changes made during
	 * this composition.
	 */
	private val content: @Composable () -> Unit = {
		contentTracker.value = Unit
		val helpersHashCode = scope.helpersHashCode
		scope.reset()
		val (playIcon, lottie) = scope.createRefs()
		val onClick = remember(onUserSelect, smartCoins) {
			{
				// Rebuilt when onUserSelect or smartCoins changes; reports the Play ordinal with
				// smartCoins.
				onUserSelect.invoke(
					UserSelect.Play.ordinal,
					smartCoins
				)
			}
		}
		Button(
			onClick = onClick,
			modifier = with(scope) {
				// The button is constrained first and then sized by isLargeScreen: 160 by 70 dp on
				// large screens and 125 by 48 dp otherwise, clipped to 8 dp corners.
				Modifier.constrainAs(playIcon) {
					DrawYourDoodleEndScreenButtonConstraint()
				}
			}
				.width(if (isLargeScreen) 160.dp else 125.dp)
				.height(if (isLargeScreen) 70.dp else 48.dp)
				.clip(RoundedCornerShape(8.dp)),
			colors = ButtonDefaults.buttonColors(
				backgroundColor = colorResource(com.meltalio.drawpadscore.R.color.DrawYourDoodle_button_color)
			)
		) {
			DrawYourDoodleEndScreenButtonContent(isLargeScreen)
		}
		if (playPos != null) {
			// The animation is composed only when playPos is non-null and equals the shared
			// visible index. For example, playPos 2 with index 0 composes just the button.
			val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
			if (currentVisibleLottieIndex == playPos) {
				// playPos must be a valid index into lottieCompositions, or the lookup throws.
				val composition = lottieCompositions[playPos].value
				// With Int.MAX_VALUE iterations the animation keeps looping for as long as it
				// stays composed. It is 200 dp on large screens and 100 dp otherwise.
				LottieAnimation(
					composition = composition,
					modifier = with(scope) {
						Modifier
							.size(if (isLargeScreen) 200.dp else 100.dp)
							.constrainAs(lottie) {
								DrawYourDoodleEndScreenLottieConstraint(isLargeScreen)
							}
					},
					iterations = Int.MAX_VALUE
				)
			}
		}
		if (scope.helpersHashCode != helpersHashCode) {
			// Runs after the composition is applied, and only when the helper constraints differ
			// from those at the start of this run.
			SideEffect(onHelpersChanged)
		}
	}

	override fun invoke(composer: Composer, changed: Int) {
		// A composable lambda is compiled to a (Composer, Int) function
		@Suppress("UNCHECKED_CAST")
		(content as (Composer, Int) -> Unit).invoke(composer, changed)
	}
}
