/*
 * Draws a centered "Continue" button and, when the quiz position matches the visible index, a
 * looping animation, all inside a ConstraintLayout scope. Each call writes contentTracker, resets
 * the scope and creates fresh references before declaring children. It compares the scope's helper
 * hash before and after, so onHelpersChanged is scheduled only when this pass changed the
 * constraint helpers.
 */
package com.meltalio.matchthefollowingscore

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

class ConstraintContent20(
    private val contentTracker: MutableState<Unit>,
    private val scope : ConstraintLayoutScope,
    private val onHelpersChanged : () -> Unit,
    private val onUserSelect: (String,Boolean)->Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate : MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // Writes the tracker so code that reads it, such as a measure pass, can react to
            // content having been recomposed.
            contentTracker.value = Unit
            // Captured before reset so the check at the end compares this pass's helpers against
            // the previous ones.
            val helpersHashCode = scope.helpersHashCode
            // Clears what the previous composition declared, so the references created next start
            // anew rather than piling up on every recomposition.
            scope.reset()
            with(scope) {
            // ref anchors the button; ref2 is only constrained when the animation below is shown.
            val (ref,ref2) = createRefs()

            // Keyed on onUserSelect and smartCoins so the button keeps the same click object across
            // recompositions until either changes.
            val onClickCallback = remember(onUserSelect, smartCoins) {
                // Built once per onUserSelect/smartCoins pair; a change to either creates a new
                // handler.
                MatchTheFollowingsEndScreenClick(onUserSelect, smartCoins)
            }
            // Sizes use takeIf plus elvis: on a regular screen takeIf keeps 48dp by 125dp, and
            // when isLargeScreen is true it yields null, so 70dp by 160dp is used.
            Button(
                onClick = onClickCallback,
                modifier = Modifier
                    .constrainAs(ref) {
                        this.centerHorizontallyTo(parent)
                        this.centerVerticallyTo(parent, bias = 0.5f)
                    }.height(48.dp.takeIf { !isLargeScreen } ?: 70.dp)
                    .width(125.dp.takeIf { !isLargeScreen } ?: 160.dp)
                    .clip(RoundedCornerShape(8.dp)), colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color)
                )
            ) {
                // The font size follows the same rule: 16sp normally, 25sp on large screens.
                Text(
                    "Continue",
                    style = TextStyle(color = Color.White,
                        fontSize = 16.sp.takeIf { !isLargeScreen } ?: 25.sp))
            }

            // Shown only when quizPos is non-null and equals the visible index; quizPos 2 with
            // index 2 uses lottieCompositions[2], while a null quizPos or index 3 shows nothing.
            // The index must lie inside the list.
            quizPos?.takeIf { currentVisibleLottieIndexDelegate.value == it }?.let {
                // Remembered per screen-size flag, so constrainAs receives the same constraint
                // object until isLargeScreen flips.
                val lottieConstraint = remember(isLargeScreen) {
                    MatchTheFollowingsEndScreenLottieConstraint(isLargeScreen)
                }
                // IterateForever keeps the animation looping for as long as it stays in
                // composition.
                LottieAnimation(
                    modifier = Modifier
                        .size(100.dp.takeIf { !isLargeScreen } ?: 200.dp)
                        .constrainAs(
                            ref2,
                            lottieConstraint
                        )
                        ,
                    composition = lottieCompositions[it].value,
                    iterations = LottieConstants.IterateForever
                )
            }
            }

            // A differing hash means helpers changed during this pass; SideEffect defers the
            // callback until the composition is applied.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
        }
    }
