/*
 * Builds one pass of end-screen content inside a ConstraintLayout scope. It marks the content as
 * composed, resets the scope and creates two references. It then places a play-again button at a
 * fixed top-left position and, only when the visible Lottie index equals playPos, a looping
 * animation anchored near the bottom-right. isLargeScreen picks every size, margin and text style.
 * After the composition commits, a remembered action built from scope, start, end and channel runs
 * as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.meltalio.findtheobjects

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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

/**
 * ConstraintLayout content of the end screen: the play-again button and, while [playPos]
 * is the visible animation, a looping Lottie animation next to it.
 */
internal class FindTheObjectsEndScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, Boolean) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    fun invoke() {
        // The tracker is written on every pass through this content, so anything that reads
        // contentTracker sees that the content ran again.
        contentTracker.value = Unit
        // Only the first source is recorded: once it is no longer Unknown, later passes leave it
        // as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and constraints of the previous pass before new ones are made.
        // Without this, each recomposition would add another set of constraints to the scope.
        scope.reset()
        // The first two references go to the button and the animation. The animation's reference
        // is created even on passes that do not draw it.
        val refs = scope.createRefs()
        val playAgain = refs.component1()
        val replay = refs.component2()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        Button(
            onClick = remember(onUserSelect, smartCoins) { FindTheObjectsEndScreenPlayAgainClick(onUserSelect, smartCoins) },
            modifier = with(scope) {
                // The block is remembered without keys because its anchors and margins never
                // change.
                Modifier.constrainAs(
                    ref = playAgain,
                    constrainBlock = remember<ConstrainScope.() -> Unit> {
                        {
                            this.start.linkTo(
                                anchor = this.parent.start,
                                goneMargin = 0.dp,
                            )
                            // The button sits 32.dp below the top of the parent and on its start
                            // edge. The sizes below make it 160x70 dp on large screens and 125x48
                            // dp otherwise.
                            this.top.linkTo(
                                anchor = this.parent.top,
                                margin = 32.dp,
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
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id = R.color.KnowYourColors_button_color)),
        ) {
            // On small screens Color.Unspecified leaves the colour to the button's content colour.
            // Large screens use a fixed blue at 36.sp.
            Text(
                text = "Play Again!",
                modifier = Modifier.align(
                    alignment = Alignment.CenterVertically
                ),
                color = if ((!isLargeScreen)) Color.Unspecified else Color(0xFF1565C0),
                fontSize = if ((!isLargeScreen)) 15.sp else 36.sp,
                fontWeight = if ((!isLargeScreen)) FontWeight.W900 else FontWeight.Black,
            )
        }
        // Reading currentVisibleLottieIndex here makes this content recompose when the index
        // changes. For example, playPos 2 with index 2 shows the animation, index 3 hides it, and
        // a null playPos always hides it.
        if (playPos == null || currentVisibleLottieIndex.value != playPos) {
        } else {
            val playPos2 = playPos // playPos smart cast to Int

            // playPos must be a valid index into lottieCompositions. The value can still be null
            // while the composition loads.
            LottieAnimation(
                composition = lottieCompositions[playPos2].value,
                modifier = with(scope) {
                    Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(
                        ref = replay,
                        constrainBlock = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
                            {
                                this.end.linkTo(
                                    anchor = this.parent.end,
                                    margin = if (isLargeScreen) 60.dp else 50.dp,
                                    goneMargin = 0.dp
                                )
                                // The bottom margin is a fixed 310.dp on every screen size.
                                this.bottom.linkTo(
                                    anchor = this.parent.bottom,
                                    margin = 310.dp,
                                    goneMargin = 0.dp
                                )
                            }
                        })
                },
                iterations = Int.MAX_VALUE
            )
        }
        // Keyed on scope and channel only, so a new start or end state alone keeps the earlier
        // action instance.
        SideEffect(
            effect = remember(scope, channel) {
                FindTheObjectsEndScreenConstraintLayout1Action(scope, start, end, channel)
            }
        )
    }
}
