/*
 * Draws the end screen of the image-sequencing flow in a ConstraintLayout with two parts: a finish
 * button at the top center, and a looping Lottie animation that shows only while the visible
 * animation index equals allDonePos. Pressing the button sends the current smartCoins and a new
 * empty result list to onUserSelect. isLargeScreen sets the sizes of the button, its text and the
 * animation. Reading currentVisibleLottieIndexState.value here recomposes the screen when the
 * caller changes it, which adds or removes the animation.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.sequencingscore.R

@Composable
fun EndScreen(
    smartCoins: Int,
    onUserSelect: (smartCoins: Int, resultItems: MutableList<ResultItem>) -> Unit,
    modifier: Modifier = Modifier,
    lottieCompositions: List<LottieCompositionResult>,
    allDonePos: Int?,
    isLargeScreen: Boolean,
    currentVisibleLottieIndexState: MutableState<Int>
) {
    ConstraintLayout(
        modifier = modifier,
        content = {
            val (button, replay) = createRefs()
            val buttonOnClick = remember(onUserSelect, smartCoins) {
                {
                    // The lambda is remembered per onUserSelect and smartCoins pair, so Button
                    // keeps the same instance across recompositions until one of them changes;
                    // each click still builds a fresh empty list.
                    onUserSelect.invoke(smartCoins, mutableListOf())
                }
            }
            Button(
                onClick = buttonOnClick,
                modifier = Modifier
                    .constrainAs(button) {
                        // Linking both start and end to the parent centers the button
                        // horizontally.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.ImageSequencing_button_color)
                )
            ) {
                val isLocalInspect = LocalInspectionMode.current
                val context = LocalContext.current
                Text(
                    text =
                        remember(isLocalInspect) {
                            // In preview tooling a fixed label is used instead of the string
                            // resource; the chosen text is remembered keyed on isLocalInspect
                            // alone.
                            if (isLocalInspect) {
                                "\uD83E\uDEA8 Finish"
                            } else {
                                context.getString(R.string.ImageSequencing_button_text)
                            }
                        },
                    style = MaterialTheme.typography.button,
                    color = colorResource(id = R.color.ImageSequencing_font_color_1),
                    fontSize = if (isLargeScreen) 26.sp else 20.sp
                )
            }
            if (allDonePos != null && currentVisibleLottieIndexState.value == allDonePos) {
                // lottieCompositions must hold an entry at allDonePos whenever that index can be
                // the visible one, or this lookup fails; a composition not yet loaded gives a null
                // value.
                LottieAnimation(
                    composition = lottieCompositions[allDonePos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(replay) {
                            bottom.linkTo(parent.bottom)
                            // The start edge is placed before the parent's end by 60 dp (large) or
                            // 30 dp, so a 200 dp or 100 dp animation has only that much of its
                            // width inside.
                            start.linkTo(parent.end, margin = if (isLargeScreen) (-60).dp else (-30).dp)
                        },
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    )
}
