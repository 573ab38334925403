/*
 * Emits the end screen's children into a constraint layout scope: a button sized by isLargeScreen
 * that runs an EndScreenSelectAction, and a looping Lottie animation shown only while the visible
 * animation index equals allDonePos. Each pass writes contentTracker, clears and redeclares the
 * scope's two refs, then hands the scope, start, end and channel to an EndScreenSideEffect that
 * runs after composition.
 */
package com.meltalio.findtheobjects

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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

@Composable
fun EndScreenConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<*>,
    start: MutableState<*>,
    end: MutableState<*>,
    onUserSelect: Function2<*, *, *>,
    isLargeScreen: Boolean,
    allDonePos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
) {
    // Writing the tracker makes the measure policy re-run after this content recomposes.
    contentTracker.value = Unit
    // Moved from Unknown to Content only once; any other stored source is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset comes before createRefs so each pass declares its references from a cleared scope.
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
    // A null allDonePos hides the animation; otherwise it shows only while the visible index
    // matches, e.g. allDonePos 3 and index 3. allDonePos must index into lottieCompositions or the
    // lookup throws.
    if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
        val lottieComposition = lottieCompositions[allDonePos].value
        val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
        val constrainBlock = remember<ConstrainScope.() -> Unit>(isLargeScreen) {
            {
                // Large screens place it 58dp below the top and centred (bias 0.5); small screens
                // place it flush with the top and pushed toward the end edge (bias 0.8).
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
    // Keyed only on scope and channel, so the same effect object is reused across passes while
    // both stay unchanged.
    val onContentChanged = remember(scope, channel) {
        EndScreenSideEffect(scope, start, end, channel)
    }
    SideEffect(onContentChanged)
}
