/*
 * Supplies the composable body of a constraint layout that shows an icon button and a centred
 * activity title. Each composition marks the content as changed, records that content is the
 * composition source, clears the scope and rebuilds both references and their constraints. After
 * the composition is applied, a snapshot of the resulting constraint set goes to start and end the
 * first time, and to the channel on later passes.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onFindTheObjectsComplete: OnFindTheObjectsComplete,
    private val mediaPlayerDelegate: MutableState<FindTheObjectsModel.MediaPlayerDelegate?>,
    private val isLargeScreen: Boolean,
    private val mIdentifyTheCorrectWord: Boolean,
    private val mKnowYourWords: Boolean
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Writing here pairs with the read of the same state in
        // ConstraintLayoutMeasurePolicy.measure, which ties content recomposition to remeasuring.
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears references and constraints from the previous pass so this pass starts from an
        // empty scope before new refs are created.
        scope.reset()
        val createRefs = scope.createRefs()
        // Only the first two created references are used: one for the button, one for the title
        // container.
        val (iconButton, text) = createRefs

        IconButton(
            onClick = {
                completeFindTheObjects(onFindTheObjectsComplete, mediaPlayerDelegate)
            },
            modifier = with(scope) { Modifier.constrainAs(iconButton, iconButtonConstraint) },
            content = { iconContent(isLargeScreen) }
        )
        val containerModifier = with(scope) { Modifier.constrainAs(text, textConstraint) }

        Box(
            modifier = containerModifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = getActivityTitle(mIdentifyTheCorrectWord, mKnowYourWords),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        // SideEffect runs after each successful composition, so the snapshot reflects the
        // constraints declared in this pass.
        SideEffect {
            // Take a snapshot of the constraint set that would be represented by the layout.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            // On the first pass, start and end hold the same snapshot object; once both are set,
            // each later snapshot is offered to the channel instead.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = start.value
            } else {
                // trySend does not suspend, and its result is ignored.
                channel.trySend(constraintSet)
            }
        }
    }
}
