/*
 * Builds the composable content of the end-screen ConstraintLayout and exposes it as a (Composer?,
 * Int) function. Each run writes contentTracker, which the measure policy reads, and resets the
 * scope's references. It then lays out a Play Again button and, when readPos equals the currently
 * visible Lottie index, a looping Lottie animation. After each successful composition a SideEffect
 * runs a snapshot action, which stores the scope's constraints into start and end or sends them on
 * the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

/**
 * isLargeScreen switches every size in this content; readPos is the index into lottieCompositions
 * of the animation this screen may show, and null hides the animation.
 */
internal class SpellingMasterEndScreenLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Boolean) -> Unit,
    private val isLargeScreen: Boolean, private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : Function2<Composer?, Int, Unit> {
    // Layout content; the Compose compiler lowers it to a (Composer, Int) function
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown)
            compositionSource.value = CompositionSource.Content
        scope.reset()
        val (button, lottie) = scope.createRefs()
        val onClick: () -> Unit = remember(onUserSelect, smartCoins) {
            // onUserSelect and smartCoins key this remember, so a change in either rebuilds the action.
            ButtonClickAction(
                onUserSelect,
                smartCoins
            )
        }
        val buttonConstraints = remember {
            // Remembered with no keys, so the same constraint action is reused across
            // recompositions.
            ButtonConstrainAction
        }
        with(scope) {
            val actualConstAction = buttonConstraints
            // On large screens the button is 160 by 70 dp with 40 sp text, otherwise 125 by 48 dp
            // with 24 sp text; the clip keeps the 8 dp rounded corners.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(button, actualConstAction)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(
                        shape = RoundedCornerShape(
                            8.dp
                        )
                    ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)
                )
            ) {
                Text(
                    text = "Play Again", color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = if (isLargeScreen) 40.sp else 24.sp
                )

            }
        }

        val currentItemPosition = readPos
        if (currentItemPosition != null) {
            // Reading the state during composition subscribes this content to it, so a change of
            // the visible index recomposes and can show or hide the animation.
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            // Only a matching index shows an animation: with readPos 2, a visible index of 2 shows
            // lottieCompositions[2], while a visible index of 1 shows nothing.
            val isLottieVisible = readPos != null && currentVisibleLottieIndex == currentItemPosition
            if (isLottieVisible) {
                // readPos must be a valid index into lottieCompositions or get throws; value stays
                // null while the composition result is still loading.
                val lottieComposition = lottieCompositions.get(currentItemPosition).value
                with(scope) {
                    val actualConstAction = remember(isLargeScreen) {
                        // Rebuilt only when isLargeScreen changes, since that is the only input
                        // this constraint action takes.
                        LottieConstraintAction(isLargeScreen)
                    }
                    // The animation is 200 dp square on large screens and 100 dp otherwise, and
                    // loops without end.
                    LottieAnimation(
                        composition = lottieComposition,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(lottie, actualConstAction),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        val remeasure: () -> Unit = remember(scope, channel) {
            // Keyed on scope and channel only, so a new scope or channel gets a fresh action; the
            // SideEffect below runs it after every successful composition, when the constraints
            // just declared are in the scope.
            SpellingMasterEndScreenSnapshotAction(
                scope,
                start,
                end,
                channel
            )
        }
        SideEffect(remeasure)
    }

    /**
     * invoke forwards the composer and the int argument to content, which lets this class stand in
     * wherever a Function2 of that shape is needed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer?,
        extra: Int
    ) {
        (content as (Composer?, Int) -> Unit)(composer, extra)
    }
}
