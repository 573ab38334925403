/*
 * Draws a ConstraintLayout's children: a skip button fixed near the bottom-right corner and, when
 * this quiz position is the one currently visible, a looping Lottie animation beside it. Each call
 * writes contentTracker so a measure policy that reads it measures again. It then resets the scope
 * and creates fresh refs so constraints are rebuilt from scratch. Finally it compares
 * helpersHashCode before and after, and reports a change through onHelpersChanged once composition
 * has applied.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int?, UserSelect) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // marks the content as changed so that the measure policy runs again
        contentTracker.value = Unit
        // Captured before reset so the hash produced by this pass can be compared against it at
        // the end.
        val previousHash = scope.helpersHashCode
        scope.reset()
        val tempRefs = scope.createRefs()
        // actl2 gets constraints only when the animation is shown; on other passes it is left
        // unconstrained.
        val (actl1, actl2) = tempRefs

        // A click passes smartCoins with UserSelect.RIGHT to onUserSelect; the button is 160x70 dp
        // on large screens and 125x48 dp otherwise.
        Button(
            modifier = with(scope) {
                Modifier.constrainAs(actl1) {
                    end.linkTo(parent.end, margin = ((-10).dp))
                    bottom.linkTo(parent.bottom, 10.dp)
                }
            }.height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            onClick = {
                onUserSelect(smartCoins, UserSelect.RIGHT)
            },
            colors = ButtonDefaults.buttonColors(colorResource(R.color.FillInTheBlanks_button_color)),
            content = {
                val context = LocalContext.current

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Reuses the skip string as the icon's description, so the icon and the text
                    // beside it carry the same label.
                    Image(
                        painterResource(R.drawable.simple_coin_ic),
                        contentDescription = context.getString(R.string.skip),
                        modifier = Modifier.scale(0.7f)
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        context.getString(R.string.skip),
                        fontSize = if (isLargeScreen) 2.5.em else 1.6.em,
                        fontFamily = MaterialTheme.typography.labelLarge.fontFamily
                    )

                }
            }
        )

        // The animation shows only when quizPos matches the shared visible index: with quizPos 2
        // and index 2, composition 2 plays, while index 3 shows nothing; quizPos must be a valid
        // index into lottieCompositions.
        if (quizPos != null) {
            val index = currentVisibleLottieIndexDelegate.value
            if (index == quizPos) {
                LottieAnimation(
                    composition = lottieCompositions.get(quizPos).value,
                    iterations = LottieConstants.IterateForever,
                    modifier = with(scope) {
                        // The size is set before the constraints, and the end offset (120 dp vs 80
                        // dp) keeps the animation left of the button's area.
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(actl2) {
                            end.linkTo(parent.end, margin = if (isLargeScreen) 120.dp else 80.dp)
                            bottom.linkTo(parent.bottom, 42.dp)
                        }
                    }
                )
            }
        }
        // SideEffect defers the callback until composition commits, and it is registered only on
        // passes where the helpers' hash changed.
        if (scope.helpersHashCode != previousHash) {
            SideEffect(effect = onHelpersChanged)
        }
    }

}
