/*
 * Composes the content of a ConstraintLayout that holds one image card, then registers a side
 * effect built from the layout scope, the start and end flags and the channel. Each call first
 * writes the shared content tracker, which ConstraintLayoutMeasurePolicy reads at the start of
 * measure, so composing this content and measuring the layout stay linked.
 */
package com.meltalio.puzzleactivitycore

import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutCardContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val imageBitmap: Bitmap
) {
    @Composable
    operator fun invoke() {
        // Written on every composition of the content, so any measure pass that read
        // contentTracker can be invalidated by it.
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source that was already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before the children are declared, so references from the previous
        // composition do not carry over.
        scope.reset()
        Card(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(size = if (isLargeScreen) 4.dp else 2.dp),
            border = null,
            elevation = 2.dp
        ) {
            CardImageContent(imageBitmap)
        }

        // The effect is only recreated when the scope or the channel changes
        val effect = remember(scope, channel) {
            ConstraintLayoutCardSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
        // SideEffect runs the remembered effect after every successful composition, not while
        // composing.
        SideEffect(effect = effect)
    }
}
