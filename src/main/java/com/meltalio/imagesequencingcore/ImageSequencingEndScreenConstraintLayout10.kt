/*
 * Lays out a Read button at the top of a ConstraintLayout and, while the visible index equals
 * readPos, a looping Lottie animation at the bottom-end corner. invoke runs the composable body
 * with the caller's composer and change flags. Each pass writes contentTracker and reads the
 * scope's helpers hash before resetting it. It then rebuilds references and children and compares
 * the hash again, and only when the hash changed does it schedule onHelpersChanged to run once the
 * composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.sequencingscore.R

class ImageSequencingEndScreenConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private  val scope: ConstraintLayoutScope,
    private val onHelpersChanged: ()->Unit,
    private val onUserSelect: Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : Function2<Composer, Int, Unit> {

    // Body of the ConstraintLayout content, run with the composer handed to invoke
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        val hashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // References come from the scope that was just reset, so every pass starts fresh; the
            // first anchors the button, the second the animation.
            val createdRefs = scope.createRefs()
            val box1 = createdRefs.component1()
            val refBox = createdRefs.component2()
            val it = onUserSelect
            // Keyed on `onUserSelect` and `smartCoins`, so the Read action is rebuilt when either
            // changes.
            val function0: () -> Unit = remember(it, smartCoins) { ReadButtonAction(it, smartCoins) }
            // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, and its text
            // switches between 42/43 sp and 24/25 sp the same way.
            Button(
                onClick = function0,
                    modifier = Modifier
                        .constrainAs(box1) {
                            top.linkTo(parent.top)
                        }.width(if(isLargeScreen) 160.dp else 125.dp).height(if(isLargeScreen) 70.dp else 48.dp)
                        .clip(
                            RoundedCornerShape(8.dp)
                        ),
                colors = ButtonDefaults.
                buttonColors(backgroundColor = colorResource(
                    R.color.ImageSequencing_button_color
                )), content = {
                    val finalTextSize =  if(isLargeScreen) 42.sp else 24.sp
                    val finalLineHeight = (if(isLargeScreen) 43.sp else 25.sp)
                    Text(
                        text = "Read",
                        fontWeight =  FontWeight(500),
                        color = Color(0xFFFFFFFFL),

                        fontSize = finalTextSize,
                        lineHeight = finalLineHeight
                    )
                })



            // The animation shows only while the visible index equals readPos; reading that state
            // here recomposes this content whenever the index moves.
            if (readPos != null) {
                val currentIndex =  currentVisibleLottieIndexDelegate.value
                readPos?.let { readPos ->
                    if (currentIndex == readPos){
                        // readPos must be a valid index into lottieCompositions or the lookup
                        // throws; the composition value may be null until it loads.
                        val composition = lottieCompositions[readPos].value

                        // Int.MAX_VALUE iterations keep it looping while composed.
                        LottieAnimation(
                            composition = composition,
                            modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                                .constrainAs(refBox) {
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                },
                            iterations = Int.MAX_VALUE
                        )
                    }

                }

            }
        }
        if (scope.helpersHashCode != hashCode) {
            // The hash read before reset is compared with the hash after the children are
            // declared, so the callback is scheduled only on passes where the helpers changed;
            // SideEffect defers it until the composition succeeds.
            SideEffect(onHelpersChanged)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        (content as (Composer, Int) -> Unit).invoke(p1, p2)
    }

}
