/*
 * Lays out an end-screen Read button and, while its slot is the visible one, a looping Lottie
 * animation, both placed through a ConstraintLayoutScope. Unlike the Play variant, it publishes no
 * constraint sets. Instead it records the scope's helpersHashCode before resetting and compares it
 * after all constraints are declared. When the two differ, it calls onHelpersChanged once the
 * composition is applied. Sizes, colors and the visibility rule match the Play content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findtheobject.R

/**
 * Inputs are stored as fields so invoke can run as a parameterless composable; contentTracker and
 * currentVisibleLottieIndex are states shared with the caller.
 */
internal class FindTheObjectEndScreenConstraintLayoutContent10(
    private val contentTracker: MutableState<Unit?>,
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Mark the content as recomposed and remember the helpers state before resetting the scope
        contentTracker.value = Unit
        // The hash is captured before reset so it reflects the previous pass's helpers and can be
        // compared afterwards.
        val helperHashCode = constraintScope.helpersHashCode
        constraintScope.reset()
        // The first ref goes to the button and the second to the animation, which is constrained
        // only when shown.
        val (readButton, readLottie) = constraintScope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        Button(
            onClick = remember(onUserSelect, smartCoins) { FindTheObjectEndScreenReadSelectAction(onUserSelect, smartCoins) },
            modifier = with(constraintScope) {
                // On a large screen the button is 160x70 dp, otherwise 125x48 dp, with 8 dp
                // rounded corners clipped last.
                Modifier
                    .constrainAs(readButton, FindTheObjectEndScreenReadConstraintBlock)
                    .height(if(isLargeScreen) 70.dp else 48.dp)
                    .width(if(isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FindTheObjects_button_color)
            )
        ) {
            Row {
                Text(
                    text = "Read",
                    fontSize = if(isLargeScreen) 25.sp else 15.sp
                )
                Spacer(modifier = Modifier.width(20.dp))
                // The "Read" content description gives the icon an accessible label.
                Icon(imageVector = Icons.Default.PlayArrow, contentDescription = "Read",
                    modifier = Modifier.size(if(isLargeScreen) 36.dp else 24.dp))

            }
        }

        // Both checks must pass, for example readPos 3 with visible index 3; a null readPos hides
        // the animation without indexing the list.
        if (readPos != null && currentVisibleLottieIndex.value == readPos) {
            // readPos must be in range for lottieCompositions; a still-loading result gives a null
            // composition that is passed on as is.
            val readLottieComposition = lottieCompositions[readPos].value
            LottieAnimation(
                composition = readLottieComposition,
                modifier = with(constraintScope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(readLottie, remember(isLargeScreen) { FindTheObjectEndScreenReadLottieSizeConstraint(isLargeScreen) })
                },
                iterations = Int.MAX_VALUE
            )
        }

        // The comparison runs after every constrainAs call, so any helper change made during this
        // pass is counted; an equal hash registers no side effect at all.
        if (constraintScope.helpersHashCode != helperHashCode) {
            // Deferring to SideEffect notifies the caller only after the composition is applied,
            // not in the middle of composing.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
