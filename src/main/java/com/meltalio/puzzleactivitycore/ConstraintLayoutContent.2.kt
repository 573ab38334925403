/*
 * Composes the children of a ConstraintLayout: a fixed-size answer button, plus a looping Lottie
 * animation when quizPos matches the currently visible animation index. Each child is constrained
 * through a reference created from the shared scope. Writing the content tracker ties every
 * composition to a measure pass in the measure policy. A SideEffect then snapshots the constraints
 * built here into the start and end states or the channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal class ConstraintLayoutContent(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit?>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource?>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: androidx.compose.runtime.MutableState<Int>
) {

    @androidx.compose.runtime.Composable
    operator fun invoke() {
        val contentTracker = contentTracker
        // The measure policy reads this state, so this write links each composition of the content
        // to a new measure.
        contentTracker.value = Unit
        val compositionSource = compositionSource
        // Only an Unknown source is claimed as Content; a source that is already set is left as it
        // is.
        if (compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown) {
            compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
        }
        // Resetting before createRefs makes the references and constraints start afresh on each
        // composition, instead of piling up from earlier ones.
        this.scope.reset()
        // The first reference constrains the button and the second constrains the animation.
        val (_getSelectionButton,_getContentAnchor) = scope.createRefs()
        val getSelectionButton = _getSelectionButton
        val getContentAnchor = _getContentAnchor
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClickHandler = androidx.compose.runtime.remember(onUserSelect, smartCoins) { SelectAnswerAction(onUserSelect, smartCoins) }
        // Remembered with no keys, so the button receives the same constrain block instance on
        // every recomposition.
        val colorStopPositions = androidx.compose.runtime.remember { ClearSelectionAction }
        // The button is 70 by 160 dp on large screens and 48 by 125 dp otherwise. It is clipped to
        // 8 dp rounded corners after sizing.
        androidx.compose.material.Button(onClick = onClickHandler, modifier = with(this.scope) { androidx.compose.ui.Modifier.constrainAs(getSelectionButton, colorStopPositions) }.height((isLargeScreen.let { if (it) 70 else 48 }).dp).width((isLargeScreen.let { if (it) 160 else 125 }).dp).clip(RoundedCornerShape(8.dp)), colors = androidx.compose.material.ButtonDefaults.buttonColors(backgroundColor = androidx.compose.ui.res.colorResource(com.meltalio.puzzlescore.R.color.Puzzle_button_color)), content = ButtonLabel(isLargeScreen))
        // When quizPos is null, only the button is drawn.
        quizPos?.let { it ->
            val newCompositeOnCenter = currentVisibleLottieIndexState.value
            // For example, quizPos 2 with visible index 2 shows lottieCompositions[2], while
            // visible index 3 shows nothing. The index must lie within lottieCompositions.
            if (it == newCompositeOnCenter) {
                val decay = lottieCompositions[newCompositeOnCenter]
                // The animation is 200 dp on large screens and 100 dp otherwise. It loops via
                // Int.MAX_VALUE iterations, and its constraint block is remembered per
                // isLargeScreen value.
                com.airbnb.lottie.compose.LottieAnimation(composition = decay.value, modifier = with(this.scope) { androidx.compose.ui.Modifier.size((isLargeScreen.let { if (it) 200 else 100 }).dp).constrainAs(getContentAnchor, androidx.compose.runtime.remember(isLargeScreen) { LottieConstraintBlock(isLargeScreen) }) }, iterations = Int.MAX_VALUE)
            }
        }
        val target = this.scope
        // The updater is rebuilt only when the scope or the channel changes.
        val sets = androidx.compose.runtime.remember(target, channel) { ConstraintLayoutSetUpdater(scope = this.scope, start = start, end = end, channel = channel) }
        // Runs after each successful composition, so the updater snapshots the constraints this
        // pass produced.
        androidx.compose.runtime.SideEffect(sets)
    }
}
