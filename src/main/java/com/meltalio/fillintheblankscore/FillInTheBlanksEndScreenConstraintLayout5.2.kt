// ConstraintLayout only publishes these members for its inline API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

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
import com.airbnb.lottie.compose.LottieConstants

/**
 * Lays out the Play button and, when the visible Lottie index equals playPos, a looping Lottie
 * animation, both placed by constraints in a ConstraintLayout scope. The class is passed where a
 * composable lambda is expected: invoke casts content to its compiled (Composer, Int) form and
 * calls it. Each pass writes contentTracker so the measure policy that reads it measures again,
 * resets the scope and re-creates both refs in the same order, so the references keep matching the
 * same children. The helpers hash code is read before the reset and compared at the end; when it
 * differs, onHelpersChanged is run as a side effect after the pass is applied.
 */
class FillInTheBlanksEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (FillInTheBlanksEvent, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : Function2<Composer, Int, Unit> {
    /**
     * The hash is read before reset so it holds the previous pass's value; reset clears the
     * recorded constraints, and the new hash comes only from what this pass adds.
     */
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit // Makes the measure policy, which reads this state, measure again.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (playBtn, result) = scope.createRefs()
        val playBtnOnClick = remember(onUserSelect, smartCoins) {
            // Keyed on onUserSelect and smartCoins, so the button keeps one click handler across
            // recompositions until either of them changes.
            SelectSmartCoinsOnPlay(onUserSelect, smartCoins)
        }
        val playBtnConstraints = remember { ClearSelectionOnPlay }
        Button(
            onClick = playBtnOnClick,
            modifier = with(scope) { Modifier.constrainAs(playBtn, playBtnConstraints) }.height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FillInTheBlanks_button_color)),
            content = {
                ButtonLabelOnPlay(isLargeScreen = isLargeScreen)
            }
        )
        val currentVisibleLottieIndex =
            currentVisibleLottieIndexState.value

        if (playPos != null && currentVisibleLottieIndex == playPos) {
            // playPos is smart-cast to non-null here and picks the composition; res.value is the
            // loaded composition, or null while it is still loading.
            val res = lottieCompositions[playPos]
            // The size is fixed before constrainAs, at 200dp on large screens and 100dp otherwise,
            // and IterateForever keeps the animation looping for as long as this branch is
            // composed.
            LottieAnimation(
                res.value, modifier = with(scope) { Modifier.size(
                        if (isLargeScreen) 200.dp else 100.dp
                    ).constrainAs(result, remember(isLargeScreen) {
                        // Keyed on isLargeScreen, so the constraint block is kept across passes
                        // and rebuilt only when the screen size flag changes.
                        ConstrainLottieOnPlay(isLargeScreen)
                    }) },
                iterations = LottieConstants.IterateForever
            )
        }

        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs after the composition is applied, so onHelpersChanged is never
            // called in the middle of a pass, and it is called only on passes where the helpers
            // hash changed.
            SideEffect(onHelpersChanged)
        }
    }

    // Composable content is compiled to a function of (Composer, Int).
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        (content as (Composer, Int) -> Unit)(p1, p2)
    }
}
