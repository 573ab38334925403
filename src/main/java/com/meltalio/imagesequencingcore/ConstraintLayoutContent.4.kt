/*
 * Composes a centered "Done" button and, when the visible Lottie index equals quizPos, a looping
 * animation placed above the container, all inside a ConstraintLayoutScope. Composition first
 * writes contentTracker, which invalidates anything that reads that state, then rebuilds the
 * scope's references from a reset scope. After the composition is applied, a SideEffect snapshots
 * the scope's container object into a RawConstraintSet. The first snapshot becomes both start and
 * end. Once both are set, each later snapshot is sent on the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.imagesequencingcore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<ConstraintSet>,
    start: MutableState<ConstraintSet?>,
    end: MutableState<ConstraintSet?>,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    quizPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
) {
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already recorded for this layout is kept
    // across recompositions.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears what the previous composition registered in the scope, so createRefs and constrainAs
    // start clean each time.
    scope.reset()
    with(scope) {
        val (button, lottie) = createRefs()
        // The button always reports choice 0 with the current smartCoins. It is 160x70 dp on large
        // screens and 125x48 dp otherwise, centered in the parent.
        Button(
            onClick = { onUserSelect(0, smartCoins) },
            modifier = Modifier
                .constrainAs(button) { centerTo(parent) }
                .height((if (isLargeScreen) 70 else 48).dp)
                .width((if (isLargeScreen) 160 else 125).dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(com.meltalio.sequencingscore.R.color.ImageSequencing_button_color)
            ),
        ) {
            ButtonContent(isLargeScreen)
        }
        // The animation is only shown while the lottie at the quiz position is the visible one
        if (quizPos != null && currentVisibleLottieIndex.value == quizPos) {
            // quizPos must be a valid index into lottieCompositions. Iterations of Int.MAX_VALUE
            // keep the animation looping for as long as it stays composed.
            LottieAnimation(
                composition = lottieCompositions[quizPos].value,
                modifier = Modifier
                    .size((if (isLargeScreen) 200 else 100).dp)
                    .constrainAs(lottie) {
                        centerHorizontallyTo(parent)
                        // The animation's bottom is tied to the parent's top with a margin of 16
                        // dp (large) or 8 dp, so it sits above the container rather than inside
                        // it.
                        bottom.linkTo(parent.top, margin = (if (isLargeScreen) 16 else 8).dp)
                    },
                iterations = Int.MAX_VALUE,
            )
        }
    }

    // Runs after every successful composition, so the snapshot reflects the constraints just
    // declared above.
    SideEffect {
        val set = RawConstraintSet(scope.containerObject.clone())
        // trySend does not suspend; it returns at once whether or not the channel accepts the set.
        if (start.value != null && end.value != null) {
            channel.trySend(set)
        } else {
            start.value = set
            // Start and end hold the same set on first use, so there is nothing to transition
            // between yet.
            end.value = start.value
        }
    }
}

@Composable
fun ButtonContent(isLargeScreen : Boolean) {
    Box {
        // The row fills the button's width, so the weighted text can take the space left after the
        // icon.
        Row(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center)) {
            Image(
                modifier = Modifier.padding(top = 8.dp, bottom = 8.dp, start = (if (isLargeScreen) 24 else 16).dp),
                painter = painterResource(id = com.meltalio.sequencingscore.R.drawable.ic_hand_done),
                contentDescription = "",
            )
            Text(
                "Done",
                modifier = Modifier.weight(0.9f),
                textAlign = TextAlign.Center,
            )
        }
    }
}
