/*
 * Composes the end-screen body inside a constraint layout: a button, and a looping Lottie
 * animation when this quiz position is the one currently visible. Each pass clears the scope,
 * creates fresh refs and attaches constraints through constrainAs. After composition it snapshots
 * the scope's container into a RawConstraintSet. The first snapshot fills both start and end, and
 * later ones are sent to the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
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
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel
import com.meltalio.spellingmasterscore.R

class SpellingMasterEndScreenConstraintLayout16(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Mark the content as recomposed so the measure policy measures again
        contentTracker.value = Unit

        // The source only moves from Unknown to Content; any other value is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Runs before createRefs so each pass starts from a cleared scope instead of adding to the
        // previous pass's constraints.
        scope.reset()

        val (btnRef, lottieRef) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val clickListener = remember(onUserSelect, smartCoins) {
            spellingMasterEndScreenUserSelect(onUserSelect, smartCoins)
        }

        // Remembered without keys, so the button constraint is built once and kept across
        // recompositions.
        val decoupledConstraint1 = remember { spellingMasterEndScreenButtonConstraint() }

        // Large screens get a 160×70 dp button, others 125×48 dp, clipped to 8 dp rounded corners.
        Button(
            onClick = clickListener,
            modifier =
            with(scope) { Modifier.constrainAs(btnRef, decoupledConstraint1) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            content = spellingMasterEndScreenIcon(isLargeScreen),
            colors =
            ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)),
        )
        // For example, quizPos 2 with visible index 2 shows lottieCompositions[2], while a visible
        // index of 1 or a null quizPos shows nothing. A matching quizPos must be a valid index
        // into the list.
        if (quizPos != null && currentVisibleLottieIndex.value == quizPos) {
            val composition = lottieCompositions[quizPos].value
            val decoupledConstraint2 =
                remember(isLargeScreen) {
                    spellingMasterEndScreenLottieConstraint(
                        isLargeScreen,
                    )
                }
            // Sized 200 dp on large screens and 100 dp otherwise.
            LottieAnimation(
                modifier = with(scope) { Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(lottieRef, decoupledConstraint2) },
                composition = composition,
                iterations = LottieConstants.IterateForever,
            )
        }

        // SideEffect runs only after this composition succeeds, so the snapshot holds the
        // constraints recorded in this pass. The clone keeps the stored set from changing when the
        // next pass resets the scope.
        SideEffect {
            val set = RawConstraintSet(scope.containerObject.clone())
            // On the first pass both states are null, so start and end get the same set. After
            // that, every set goes to the channel without suspending.
            if (start.value != null && end.value != null) {
                channel.trySend(set)
            } else {
                start.value = set
                end.value = start.value
            }
        }
    }
}
