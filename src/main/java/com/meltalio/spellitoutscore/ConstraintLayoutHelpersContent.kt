/*
 * Builds the same button and gated Lottie animation as the other layout content, with readPos
 * choosing which animation can appear. Instead of taking a constraint snapshot, it records the
 * scope's helpers hash before resetting and compares it with the hash after all the children are
 * declared. When the two differ, it calls onHelpersChanged once the composition commits. The hash
 * therefore has to be captured before reset and checked after the last constrainAs.
 */
package com.meltalio.spellitoutscore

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * A composable function object whose only output apart from its UI is the onHelpersChanged
 * callback.
 */
internal class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {


        // Writes the shared tracker state on every composition of this content.
        contentTracker.value = Unit
        // The hash is taken before reset so that it still reflects the previous pass.
        val lastHashCode = constraintScope.helpersHashCode
        constraintScope.reset()

        // The first ref goes to the button and the second to the animation.
        val createRef = constraintScope.createRefs()
        val buttonRef = createRef.component1()
        val lottieRef = createRef.component2()


        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val spendSmartCoins = remember(onUserSelect, smartCoins){
            SpendSmartCoinsHelpersAction(
                onUserSelect = onUserSelect,
                smartCoins = smartCoins
            )
        }
        // Large screens get a 160 by 70 dp button and other screens get 125 by 48 dp.
        Button(
            onClick = spendSmartCoins,
            modifier = with(constraintScope) { Modifier.constrainAs(buttonRef) {} }
                .width(if(isLargeScreen){160.dp}else{125.dp})
                .height(if(isLargeScreen){70.dp}else{48.dp})
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(colorResource(R.color.SpellItOut_button_color)),
        ){
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = if(isLargeScreen){R.drawable.small_coin_bag_lg}else{R.drawable.small_coin_bag_sm}),
                    contentDescription = null
                )
                Spacer(modifier = Modifier
                    .width(if(isLargeScreen){10.dp}else{5.dp}))
                Text(
                    text = "3",
                    fontSize = if(isLargeScreen){20.sp}else{14.sp}
                )
            }
        }

        // With a null readPos no animation appears. Otherwise the animation appears only while the
        // visible index equals readPos, and readPos must be a valid index into lottieCompositions.
        if(readPos != null){
            val showLottie = currentVisibleLottieIndex.value == readPos
            if(showLottie) {
                // This stays null until the composition has loaded.
                val composition = lottieCompositions[readPos].value
                // Iterating Int.MAX_VALUE times keeps the animation looping; its size is 200 dp on
                // large screens and 100 dp otherwise.
                LottieAnimation(
                    composition = composition,
                    modifier = with(constraintScope) {
                        Modifier
                            .size(if(isLargeScreen){200.dp}else{100.dp})
                            .constrainAs(lottieRef) {}
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // Equal hashes schedule nothing, so the callback fires only when this pass declared
        // different helpers.
        if(constraintScope.helpersHashCode != lastHashCode) {
            SideEffect {
                // Deferred until commit, so a composition that is abandoned never triggers the
                // callback.
                onHelpersChanged()
            }
        }
    }
}
