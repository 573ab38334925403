/*
 * Supplies the body of a ConstraintLayout as a composable function object. Each invocation writes
 * the content tracker, resets the scope, makes two references, and places a start button plus,
 * under a condition, a looping Lottie animation. Sizes switch on isLargeScreen. The click handler,
 * the animation's constraint block and the side-effect object are remembered, so they are rebuilt
 * only when their keys change.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
     private val contentTracker: MutableState<Unit>,
     private val compositionSource: Ref<CompositionSource>,
     private val scope: ConstraintLayoutScope,
     private val channel: Channel<Any>,
     private val start: MutableState<Any>,
     private val end: MutableState<Any>,
     private val onUserSelect: (String,Int) -> Unit,
     private val isLargeScreen: Boolean,
     private val readPos: Int?,
     private val lottieCompositions: List<LottieCompositionResult>,
     private val smartCoins: Int,
     private val currentVisibleLottieIndexState: MutableState<Int>
) :@Composable () -> Unit{
    @Composable
    override fun invoke() {
// The measure policy reads a content tracker during measure, which ties this composition to
// measurement when both get the same state.
contentTracker.value = Unit
// Only an Unknown source is moved to Content, so a value that is already set is kept.
if (compositionSource.value == CompositionSource.Unknown) {
    compositionSource.value = CompositionSource.Content
}
// Reset comes before createRefs so the references made below start over on each recomposition
// rather than pile up.
scope.reset()
val ref = scope.createRefs()
val (startButton, lottiePlayer) = ref

//Start Button
var onClickCoins : () -> Unit = remember(onUserSelect, smartCoins) {
    UserSelectAction(onUserSelect,smartCoins)
}
// Large screens get a 160×70 dp button, and others get 125×48 dp.
Button(
    onClick = onClickCoins ,
    modifier = with(scope) { Modifier.constrainAs(startButton,ButtonConstraintBlock) }
        .width(if (isLargeScreen) 160.dp else 125.dp)
        .height(if (isLargeScreen) 70.dp else 48.dp)
        .clip(RoundedCornerShape(8.dp)),
    colors = ButtonDefaults.buttonColors(colorResource(id = R.color.SpellItOut_button_color)),
    content = ButtonContent(isLargeScreen)
)


// A null readPos shows no animation. Otherwise the animation plays only when readPos equals the
// visible index. For example, readPos 2 and index 2 plays lottieCompositions[2]. readPos must be a
// valid index into that list.
readPos?.run {
    var currentVisibleLottieIndex : Int = currentVisibleLottieIndexState.value
    if(currentVisibleLottieIndex == this){
        var composition = lottieCompositions[this]
        val lottieConstraintBlock = remember(isLargeScreen) { LottieConstraintBlock(isLargeScreen) }
        LottieAnimation(
            composition = composition.value,
            isPlaying = true,
            iterations = LottieConstants.IterateForever,
            modifier = with(scope) {
                Modifier
                    .size(if (isLargeScreen) 200.dp else 100.dp )
                    .constrainAs(lottiePlayer,lottieConstraintBlock)
            }

        )

    }
}

// Only scope and channel are keys, so a new start or end state object is not picked up until one
// of those changes.
val sideEffect = remember(scope, channel) {
    ConstraintLayoutSideEffect(scope,start,end,channel)
}
// Runs after every successful composition.
SideEffect(sideEffect)
    }


}
