/*
 * Supplies the composable body of the animated start-screen layout. Each composition writes
 * contentTracker, marks compositionSource as Content when still Unknown, and resets the scope
 * before emitting a full-size ConstraintLayout with the start-and-end background. After the
 * composition applies, a SideEffect passes the scope to WhatIsThisStartScreenSideEffect, which
 * stores the first snapshot as both start and end and sends later snapshots to the channel. The
 * file-level suppression allows use of the library's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.whatisthiscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Content of the animated start-screen layout: resets the scope, lays out the screen inside a
 * full-size ConstraintLayout and then reports the new constraints through a side effect.
 */
internal class WhatIsThisStartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onWhatIsThisStartBack: OnWhatIsThisStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val isLandscape: Boolean,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting first means the constraints recorded in this pass replace the previous pass's
        // instead of adding to them.
        scope.reset()
        val constraintLayoutModifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
        ConstraintLayout(modifier = constraintLayoutModifier) {
            // This gets the inner layout's own scope through this, not the scope field that was
            // reset above and is snapshotted below.
            WhatIsThisStartScreenLayoutContent(
                scope = this,
                isLargeScreen = isLargeScreen,
                onWhatIsThisStartBack = onWhatIsThisStartBack,
                isPortrait = isPortrait,
                mSize = mSize,
                isFoldable = isFoldable,
                selectedCard = selectedCard,
                isLandscape = isLandscape,
                screenWidthDp = screenWidthDp,
                onStartTap = onStartTap,
                navController = navController
            )
        }
        // SideEffect runs after every successful composition, so each pass snapshots the
        // constraints it just built; remember reuses one effect object until scope or channel
        // changes.
        SideEffect(
            effect = remember(scope, channel) {
                // On the first run start and end are null, so both get the same snapshot. On later
                // runs both are set, and each snapshot goes out with trySend, which never
                // suspends.
                WhatIsThisStartScreenSideEffect(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel
                )
            }
        )
    }
}
