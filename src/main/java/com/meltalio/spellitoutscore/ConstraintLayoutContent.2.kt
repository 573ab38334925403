/*
 * Lays out a coin-bag button and, for one position, a looping Lottie animation inside a constraint
 * layout scope. Each run writes contentTracker, resets the scope and creates two fresh refs, and
 * then attaches each child to its ref with constrainAs. Once the composition commits, a remembered
 * ConstraintLayoutSetReset takes a snapshot of the scope's constraints. It either seeds start and
 * end or sends the snapshot down channel. The SideEffect is declared after every constrainAs call,
 * so the snapshot includes them all.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

import kotlinx.coroutines.channels.Channel

/**
 * Implements a composable function type, so an instance can be passed wherever layout content is
 * expected; every field is fixed when the instance is built.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // Writes the shared tracker state at the start of every composition of this content.
        contentTracker.value = Unit

        // Only the first run changes Unknown to Content; any other value already set is left
        // alone.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs makes each recomposition start from an empty set of
        // refs and constraints instead of adding to the previous pass.
        constraintScope.reset()

        // The holder is destructured in order: the first ref belongs to the button and the second
        // to the Lottie animation.
        val createRef = constraintScope.createRefs()
        val buttonRef = createRef.component1()
        val lottieRef = createRef.component2()


        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val spendSmartCoins = remember(onUserSelect, smartCoins){
            SpendSmartCoinsAction(
                onUserSelect = onUserSelect,
                smartCoins = smartCoins
            )
        }
        // The empty constrainAs block gives the button a ref without anchoring it. Its size
        // depends on the screen: 160 by 70 dp on large screens and 125 by 48 dp otherwise.
        // Clipping is applied after sizing.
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

        if(playPos != null){
            // Reading the state here makes a change to the visible index recompose this block. For
            // example, an index of 2 with playPos 2 shows the animation, and an index of 1 hides
            // it.
            val showLottie = currentVisibleLottieIndex.value == playPos
            if(showLottie) {
                // playPos has to be a valid index into lottieCompositions, or this throws. The
                // value stays null until that composition has loaded.
                val composition = lottieCompositions[playPos].value
                // An iteration count of Int.MAX_VALUE keeps the animation looping indefinitely.
                LottieAnimation(
                    composition = composition,
                    modifier = with(constraintScope) {
                        // Size is applied before constrainAs: 200 dp on large screens and 100 dp
                        // otherwise.
                        Modifier
                            .size(if(isLargeScreen){200.dp}else{100.dp})
                            .constrainAs(lottieRef) {}
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }


        // Hands the freshly measured constraint set to the layout after each recomposition.
        val setReset = remember(constraintScope, channel) {
            // Only the scope and channel are keys, so start and end are kept from the instance
            // that was built first.
            ConstraintLayoutSetReset(constraintScope, start, end, channel)
        }
        // Runs after every committed recomposition of this content, never for a pass that is
        // discarded.
        SideEffect(setReset)
    }
}
