/*
 * Builds one pass of end-screen content in a ConstraintLayout scope: a Summary button on the
 * parent's start edge and, only when the visible Lottie index equals readPos, a looping animation
 * anchored near the bottom-right. Before resetting, it saves the scope's helpers hash code. After
 * building the content it compares the new hash, and only if they differ does it schedule
 * onHelpersChanged to run once the composition commits. isLargeScreen picks every size, margin and
 * text style.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.RowScope as ButtonRowScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * ConstraintLayout content of the end screen: the summary button and, while [readPos]
 * is the visible animation, a looping Lottie animation next to it.
 */
internal class FindTheObjectsEndScreenConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, Boolean) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    fun invoke() {
        contentTracker.value = Unit
        // Taken before reset so that the end of this pass can tell whether building the content
        // changed the helpers.
        val oldHelpersHashCode = scope.helpersHashCode
        // Clears the previous pass's references and constraints, so the refs below start fresh and
        // constraints are not duplicated.
        scope.reset()
        val next = scope.createRefs()
        val summary = next.component1()
        // This reference, though named playPos, belongs to the animation and is unrelated to
        // readPos.
        val playPos = next.component2()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) { FindTheObjectsEndScreenSummaryClick(onUserSelect, smartCoins) }
        // Only the start edge is linked, and the block is remembered without keys because it never
        // changes. Size is 160x70 dp on large screens and 125x48 dp otherwise.
        val buttonModifier = with(scope) {
            Modifier.constrainAs(
                ref = summary,
                constrainBlock = remember<ConstrainScope.() -> Unit> {
                    {
                        this.start.linkTo(
                            anchor = this.parent.start,
                            goneMargin = 0.dp
                        )
                    }
                })
        }.height(
            if (isLargeScreen) 70.dp else 48.dp
        ).width(
            if (isLargeScreen) 160.dp else 125.dp
        ).clip(
            shape = RoundedCornerShape(8.dp)
        )
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)
        )
        // On small screens Color.Unspecified lets the button's content colour apply. Large screens
        // use a fixed blue at 36.sp with Black weight.
        val buttonContent: @Composable RowScope.() -> Unit = {
            Text(
                text = "Summary",
                modifier = Modifier.align(
                    alignment = Alignment.CenterVertically
                ),
                color = if ((!isLargeScreen)) Color.Unspecified else Color(0xFF1565C0),
                fontSize = if ((!isLargeScreen)) 15.sp else 36.sp,
                fontWeight = if ((!isLargeScreen)) FontWeight.W900 else FontWeight.Black,
            )
        }
        Button(
            onClick = onClick,
            modifier = buttonModifier,
            colors = buttonColors,
            content = buttonContent
        )
        // Reading the state here makes this content recompose when the visible index changes. For
        // example, readPos 1 with index 1 draws the animation, and any other index or a null
        // readPos draws nothing.
        if (readPos==null || currentVisibleLottieIndex.value != readPos) {
        } else {
            val readPos = readPos // readPos smart cast to Int

            // readPos must be within lottieCompositions. The result is null until loading
            // finishes.
            val composition = lottieCompositions[readPos].value
            val lottieModifier = with(scope) {
                Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(
                    ref = playPos,
                    constrainBlock = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                        {
                            this.end.linkTo(
                                anchor = this.parent.end,
                                margin = if (isLargeScreen) 60.dp else 50.dp,
                                goneMargin = 0.dp
                            )
                            // The bottom margin is 300.dp on large screens and 120.dp otherwise.
                            this.bottom.linkTo(
                                anchor = this.parent.bottom,
                                margin = if (isLargeScreen) 300.dp else 120.dp,
                                goneMargin = 0.dp
                            )
                        }
                    })
            }
            LottieAnimation(
                composition = composition,
                modifier = lottieModifier,
                iterations = Int.MAX_VALUE
            )
        }
        // The side effect is registered only on passes where the helpers hash changed, and it runs
        // after the composition commits.
        if (scope.helpersHashCode != oldHelpersHashCode) {
            SideEffect(effect = this.onHelpersChanged)
        }
    }
}
