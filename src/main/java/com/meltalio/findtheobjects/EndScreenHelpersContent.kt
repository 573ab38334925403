/*
 * Emits the same button and conditional looping Lottie animation as the end screen content, sized
 * by isLargeScreen, but does not post a side effect on every pass. It compares the scope's helper
 * hash code from before and after declaring the children. onHelpersChanged is scheduled only when
 * that hash differs, so an unchanged set of helpers adds no callback.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults

@Composable
fun EndScreenHelpersContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: Function0<Unit>,
    onUserSelect: Function2<*, *, *>,
    isLargeScreen: Boolean,
    allDonePos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
) {
    // Writing the tracker makes the measure policy re-run after this content recomposes.
    contentTracker.value = Unit
    // Captured before reset so the value left by the previous pass can be compared with the one
    // left after this pass declares its children.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    val (buttonRef, lottieRef) = scope.createRefs()
    // Rebuilt when onUserSelect or smartCoins changes.
    val onClick = remember(onUserSelect, smartCoins) {
        EndScreenSelectAction(
            onUserSelect,
            smartCoins,
        )
    }
    val buttonConstraints = remember<ConstrainScope.() -> Unit> { {} }
    val modifier = with(scope) { Modifier.constrainAs(buttonRef, buttonConstraints) }
        .height(if (isLargeScreen) 70.dp else 48.dp)
        .width(if (isLargeScreen) 160.dp else 125.dp)
        .clip(RoundedCornerShape(8.dp))
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.KnowYourColors_button_color),
        ),
    ) {
        EndScreenButtonContent(isLargeScreen)
    }
    // Shown only while the visible index equals a non-null allDonePos, which must be a valid index
    // into lottieCompositions.
    if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
        val lottieComposition = lottieCompositions[allDonePos].value
        val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
        // Keyed on isLargeScreen so the block, with its 58dp/0dp top margin and 0.5/0.8 horizontal
        // bias, is rebuilt when the screen size flag flips.
        val constrainBlock = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
            {
                top.linkTo(parent.top, margin = if (isLargeScreen) 58.dp else 0.dp)
                linkTo(parent.start, parent.end, bias = if (isLargeScreen) 0.5f else 0.8f)
            }
        }
        LottieAnimation(
            composition = lottieComposition,
            modifier = with(scope) { lottieModifier.constrainAs(lottieRef, constrainBlock) },
            iterations = Int.MAX_VALUE,
        )
    }
    // Helpers added or removed during this pass require the constraint set to be rebuilt.
    if (scope.helpersHashCode != helpersHashCode) {
        // SideEffect defers the callback until this composition has been applied, so it is not
        // invoked in the middle of composing.
        SideEffect(onHelpersChanged)
    }
}
