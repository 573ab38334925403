/*
 * Composes the children of a ConstraintLayout: a button pinned to the parent's start and, only
 * while the visible Lottie index equals quizPos, a looping animation pinned to the parent's end.
 * Every composition writes contentTracker, which ConstraintLayoutMeasurePolicy reads during
 * measure, so each recomposition also triggers a new measure pass. After each composition, a
 * SideEffect runs ConstraintSetCaptureAction, which snapshots the scope's constraints. The first
 * snapshot fills both start and end, and later snapshots go to the channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Represents the constraint content for a ConstraintLayout composable.
 *
 * @param contentTracker a state object to track recompositions.
 */
@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onUserSelect :(Int, Int)-> Unit,
    isLargeScreen :Boolean,
    quizPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>
) {

    // Track every composition.
    contentTracker.value = Unit
    // Only Unknown is overwritten; a source that is already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        // If the source is unknown then this is a recomposition from a subcomposed measure
        // and not a recomposition due to state changes.
        compositionSource.value = CompositionSource.Content
    }
    // Clears constraints declared by the previous composition so the constrainAs calls below do
    // not add to stale ones; this must run before createRefs.
    scope.reset()
    // Both refs are created on every composition, even when the animation is hidden.
    val ( refUserSelectScore,refLottieSuccess ) = scope.createRefs()
    // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
    val userSelectAction = remember(onUserSelect, smartCoins) {
        // Passed as the button's onClick, so each click invokes this object.
        UserSelectAction(onUserSelect,smartCoins)
    }


    // The button is 160x70 dp on large screens and 125x48 dp otherwise, and only its start edge is
    // constrained. constrainAs is reached through with(scope) because it is a member of the scope.
    Button(onClick = userSelectAction,colors =ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)),modifier = with(scope) { Modifier.constrainAs(refUserSelectScore) { this.start.linkTo(parent.start) } }.height(if (isLargeScreen) 70.dp else 48.dp).width(
        if (isLargeScreen) 160.dp else 125.dp).clip(RoundedCornerShape(8.dp))) {
       // Centers the text horizontally and vertically inside the button.
       Row (horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
            // The embedded newlines split the label into three lines; the style is h5 on large
            // screens and subtitle2 otherwise.
            Text(
                text = "Fun\n With \nWords",
                color = colorResource(id =R.color.primary_text_dark),
                style = if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.subtitle2 ,
            )
        }
    }
    // For example, with quizPos 2 the animation shows when the index is 2 and disappears when it
    // becomes 1; quizPos must be a valid index into lottieCompositions.
    if(quizPos!=null && currentVisibleLottieIndex.value==quizPos){
        LottieAnimation(
            composition = lottieCompositions[quizPos].value,
            modifier = with(scope) {
                // 200 dp square on large screens, 100 dp otherwise; only the end edge is linked,
                // with a margin of 30 or 15 dp.
                Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(refLottieSuccess){
                    this.end.linkTo(parent.end, if (isLargeScreen) 30.dp else 15.dp)
                }
            },
            iterations = LottieConstants.IterateForever
        )
    }
    // Required to capture ConstraintSets.
    val captureCallback = remember(scope, channel) {
        // Only scope and channel are keys, so the start and end states captured at creation are
        // kept while those two stay the same.
        ConstraintSetCaptureAction(scope, start, end, channel)
    }
    // Runs after the composition is applied, so the snapshot includes this pass's constrainAs
    // declarations.
    SideEffect(captureCallback)

}
