/*
 * Hosts the layout content and, after each applied composition, publishes a snapshot of the
 * collected constraints. It marks the content as recomposed through contentTracker, records
 * Content as the composition source unless one was already known, resets the scope so constraints
 * from the previous pass do not build up, draws the content in a full-size ConstraintLayout over a
 * background color, and then runs a ConstraintSetUpdater as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * start and end begin as null; the first side effect fills both, and later ones go out through
 * channel.
 */
@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    content: @Composable ConstraintLayoutScope.() -> Unit,
) {
    // Mark the content as recomposed.
    contentTracker.value = Unit
    // Only Unknown is overwritten, so a source set earlier is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Reset.
    scope.reset()

    // The container fills all available space.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background)),
        content = content
    )

    // Publishes the constraints collected in this composition.
    SideEffect(remember(scope, channel) { ConstraintSetUpdater(scope, start, end, channel) })
}
