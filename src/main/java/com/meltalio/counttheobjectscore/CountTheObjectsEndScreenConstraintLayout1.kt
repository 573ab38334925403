// The published internals of ConstraintLayout are used here the same way its inline ConstraintLayout uses them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

/**
 * Composes a Play button inset 16dp from the top-end corner and, when playPos matches the visible
 * index, a looping Lottie animation in that same corner, all inside the shared scope, then
 * registers a side effect that captures the resulting constraint set.
 */
@Composable
fun CountTheObjectsEndScreenConstraintLayout1(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onUserSelect: (GameUserSelection, Int) -> Unit,
    isLargeScreen: Boolean,
    playPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // Written on every composition of this content, so whatever observes contentTracker can tell
    // that this content ran again.
    contentTracker.value = Unit
    // Only Unknown is promoted to Content; a source already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears refs and constraints from the previous composition so createRefs below starts from an
    // empty scope instead of adding to old ones.
    scope.reset()
    with(scope) {
        // Both refs are created on every pass, even when the animation branch below is skipped and
        // lottieRef1 gets no constraints.
        val (buttonRef1, lottieRef1) = createRefs()
        Button(
            modifier = Modifier
                .constrainAs(buttonRef1) {
                    // Drops links kept from an earlier pass so only the top and end links below
                    // apply.
                    clearConstraints()
                    top.linkTo(anchor = parent.top, margin = 16.dp)
                    end.linkTo(anchor = parent.end, margin = 16.dp)
                }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.CountTheObjects_button_color)
            ),
            onClick = remember(onUserSelect, smartCoins) {
                {
                    // The remember keys on onUserSelect and smartCoins, so the lambda is rebuilt
                    // only when one of them changes and passes the current coin count.
                    onUserSelect(GameUserSelection.NEW_GAME, smartCoins)
                }
            }
        ) {
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                text = "Play",
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.lato)), textAlign = TextAlign.Center, fontSize = if (isLargeScreen) {
                        20.sp
                    } else {
                        16.sp
                    }
                )
            )
        }
        // Shows the animation only for the slot being played: playPos 2 with visible index 2 shows
        // it, while visible index 3 or a null playPos shows nothing; playPos must be a valid index
        // into lottieCompositions.
        if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
            LottieAnimation(
                modifier = Modifier
                    .size(size = if (isLargeScreen) 200.dp else 100.dp)
                    .constrainAs(lottieRef1) {
                        clearConstraints()
                        // Matches the size modifier above: 200dp on large screens, 100dp
                        // otherwise.
                        width = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                        height = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                        // No margin here, so the animation sits flush in the corner while the
                        // button is inset by 16dp.
                        top.linkTo(anchor = parent.top)
                        end.linkTo(anchor = parent.end)
                    },
                composition = lottieCompositions[playPos].value,
                iterations = Int.MAX_VALUE
            )
        }
    }
    // Stores the first constraint set as start and end, later ones are sent for animation
    SideEffect(remember(scope, channel) {
        // Remembered per scope and channel, so one capture instance is reused and runs after each
        // composition that is applied.
        CountTheObjectsEndScreenConstraintSetCapture(scope, start, end, channel)
    })
}
