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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * Composes the same corner layout with a Read button and a looping animation tied to readPos, and,
 * unlike the capturing variant, reports helper changes through onHelpersChanged instead of sending
 * constraint sets.
 */
@Composable
fun CountTheObjectsEndScreenConstraintLayout10(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onUserSelect: (GameUserSelection, Int) -> Unit,
    isLargeScreen: Boolean,
    readPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // Written on every composition so observers of contentTracker can tell this content ran again.
    contentTracker.value = Unit
    // Read before reset, so it holds the helpers of the previous pass; the check after the content
    // compares it with the helpers this pass creates.
    val helpersHashCode = scope.helpersHashCode
    // Starts the scope empty so refs and constraints from the last composition do not pile up.
    scope.reset()
    with(scope) {
        // lottieRef1 is created even when the animation is not shown, leaving it without
        // constraints in that case.
        val (buttonRef1, lottieRef1) = createRefs()
        Button(
            modifier = Modifier
                .constrainAs(buttonRef1) {
                    // Removes links from an earlier pass before relinking to the top-end corner
                    // with a 16dp inset.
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
                    // Rebuilt only when onUserSelect or smartCoins changes, so the selection
                    // carries the current coin count.
                    onUserSelect(GameUserSelection.NEW_GAME, smartCoins)
                }
            }
        ) {
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                text = "Read",
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.lato)),
                    textAlign = TextAlign.Center,
                    fontSize = if (isLargeScreen) {
                        20.sp
                    } else {
                        16.sp
                    }
                )
            )
        }
        // Example: readPos 0 with visible index 0 shows the animation; any other index or a null
        // readPos shows nothing. readPos must be a valid index into lottieCompositions.
        if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
            LottieAnimation(
                modifier = Modifier
                    .size(size = if (isLargeScreen) 200.dp else 100.dp)
                    .constrainAs(lottieRef1) {
                        clearConstraints()
                        // Fixed at the same size as the size modifier: 200dp on large screens,
                        // 100dp otherwise.
                        width = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                        height = Dimension.value(if (isLargeScreen) 200.dp else 100.dp)
                        // Zero top margin keeps the animation flush with the parent's top, unlike
                        // the 16dp-inset button.
                        top.linkTo(anchor = parent.top, margin = 0.dp)
                        end.linkTo(anchor = parent.end)
                    },
                composition = lottieCompositions[readPos].value,
                iterations = Int.MAX_VALUE
            )
        }
    }
    // Helpers changed during this composition, so the layout has to be told
    if (scope.helpersHashCode != helpersHashCode) {
        // SideEffect runs the callback only after this composition is applied; equal hash codes
        // mean the helpers did not change, so no call is made.
        SideEffect(onHelpersChanged)
    }
}
