/*
 * Composes the end-screen Retry button and, while its slot is the visible one, a looping Lottie
 * animation in a constraint layout. After every applied composition it then snapshots the
 * resulting constraints. The first snapshot seeds both the start and end states, and later
 * snapshots are offered to channel for its consumer. Each run marks contentTracker, and the first
 * run moves compositionSource from Unknown to Content.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

class DrawYourDoodleEndScreenConstraintLayout6(
	private val contentTracker: MutableState<Unit>,
	private val compositionSource: Ref<CompositionSource>,
	private val scope: ConstraintLayoutScope,
	private val channel: Channel<RawConstraintSet>,
	private val start: MutableState<RawConstraintSet?>,
	private val end: MutableState<RawConstraintSet?>,
	private val onUserSelect: (Int, Int) -> Unit,
	private val isLargeScreen: Boolean,
	private val readPos: Int?,
	private val lottieCompositions: List<LottieCompositionResult>,
	private val smartCoins: Int,
	private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : Lambda<Unit>(2),
	(Composer, Int) -> Unit {

	private val content: @Composable () -> Unit = {
		contentTracker.value = Unit
		if (compositionSource.value == CompositionSource.Unknown) {
			// Only Unknown is overwritten, so a source that was already set elsewhere is kept.
			compositionSource.value = CompositionSource.Content
		}
		scope.reset()
		val (button, lottie) = scope.createRefs()
		val onClick = remember(onUserSelect, smartCoins) {
			{
				// Rebuilt when onUserSelect or smartCoins changes; reports the Retry ordinal with
				// smartCoins.
				onUserSelect.invoke(
					UserSelect.Retry.ordinal,
					smartCoins
				)
			}
		}
		Button(
			onClick = onClick,
			modifier = with(scope) {
				// The Retry button uses the same isLargeScreen sizes as the Play button: 160 by 70
				// dp or 125 by 48 dp.
				Modifier.constrainAs(button) {
					DrawYourDoodleEndScreenRetryConstraint()
				}
			}
				.width(if (isLargeScreen) 160.dp else 125.dp)
				.height(if (isLargeScreen) 70.dp else 48.dp)
				.clip(RoundedCornerShape(8.dp)),
			colors = ButtonDefaults.buttonColors(
				backgroundColor = colorResource(com.meltalio.drawpadscore.R.color.DrawYourDoodle_button_color)
			)
		) {
			DrawYourDoodleEndScreenRetryContent(isLargeScreen)
		}
		if (readPos != null) {
			val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
			// Same visibility rule as the Play screen: readPos must be non-null, must equal the
			// shared visible index, and must be a valid index into lottieCompositions.
			if (currentVisibleLottieIndex == readPos) {
				val composition = lottieCompositions[readPos].value
				LottieAnimation(
					composition = composition,
					modifier = with(scope) {
						Modifier
							.size(if (isLargeScreen) 200.dp else 100.dp)
							.constrainAs(lottie) {
								DrawYourDoodleEndScreenRetryLottieConstraint(isLargeScreen)
							}
					},
					iterations = Int.MAX_VALUE
				)
			}
		}
		val onCommitted = remember(scope, channel) {
			{
				// Takes a clone, so the captured set stays separate from the live container that
				// later compositions reset and rebuild.
				val capturedState = RawConstraintSet(scope.containerObject.clone())
				// Once both states hold a value, each new snapshot is offered without suspending.
				// trySend does not throw when the channel cannot accept it, so such a snapshot is
				// simply not delivered.
				if (start.value != null && end.value != null) {
					channel.trySend(capturedState)
				} else {
					// First commit: start and end both end up holding the same snapshot object.
					start.value = capturedState
					end.value = start.value
				}
			}
		}
		SideEffect(onCommitted)
	}

	override fun invoke(composer: Composer, changed: Int) {
		// A composable lambda is compiled to a (Composer, Int) function
		@Suppress("UNCHECKED_CAST")
		(content as (Composer, Int) -> Unit).invoke(composer, changed)
	}
}
