/*
 * Supplies the content of an end-screen ConstraintLayout as a function taking (Composer, Int).
 * Each run resets the scope, creates two references and places a rounded button whose size follows
 * isLargeScreen. A Lottie animation is added only while playPos is non-null and equal to the
 * shared visible index. Before the reset, the scope's helper hash is recorded. If the hash differs
 * after the children are placed, onHelpersChanged is scheduled to run after the composition is
 * applied.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findthedifferencescore.R

internal class FindTheDifferenceEndScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (CoinType, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) :
    Function2<Composer, Int, Unit> {

    /**
     * Here the first ref (buttonBottom) goes to the button and the second (img) goes to the
     * animation. The click action is remembered by onUserSelect and smartCoins, so it is rebuilt
     * only when one of them changes.
     */
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val scope = scope
        val createRefs = scope.createRefs()
        val buttonBottom = createRefs.component1()
        val img = createRefs.component2()
        val onClick = remember(onUserSelect, smartCoins) {
            UserSelectAction(
                onUserSelect,
                smartCoins
            )
        }
        Button(
            onClick = onClick,
            modifier = with(scope) {
                // The width is set before the height. A large screen gives 160 by 70 dp and a
                // small one 125 by 48 dp. The corners are clipped at 8 dp.
                Modifier
                    .constrainAs(
                        buttonBottom,
                        ConstrainNothingAlt
                    )
            }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FindTheDifference_button_color)
            ),
            content = { ButtonContentAlt(isLargeScreen) }
        )
        if (playPos != null) {
            // Reading the state during composition makes a change of index recompose this content.
            // With playPos 1, the animation shows only while the index is 1.
            val currentIndex = currentVisibleLottieIndexDelegate.value
            if(playPos == currentIndex) {
                // playPos must index into lottieCompositions. On a large screen the animation is
                // 200 dp, otherwise 100 dp. Int.MAX_VALUE iterations keep it looping.
                LottieAnimation(composition = lottieCompositions[playPos].value,
                    modifier = with(scope) {
                        Modifier
                            .size(size = if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(img, remember(isLargeScreen) { LottieSizeHandlerAlt(isLargeScreen) })
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

    // A composable lambda is compiled to a function taking (Composer, Int)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        (content as Any as (Composer, Int) -> Unit).invoke(composer, i)
    }
}
