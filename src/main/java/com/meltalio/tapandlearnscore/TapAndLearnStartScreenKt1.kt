/*
 * Composes the start screen inside a full-size ConstraintLayout and records the constraint set it
 * produces. Each call updates the shared tracker and composition source, clears the layout scope,
 * then emits the screen content. After composition, a side effect snapshots the scope's container
 * into a RawConstraintSet. That set either seeds the start and end states or is sent through the
 * channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

internal class TapAndLearnStartScreenKt1(private val contentTracker: MutableState<Any>,private val compositionSource: Ref<CompositionSource>,private val scope: ConstraintLayoutScope,private val channel: Channel<RawConstraintSet>,private val start: MutableState<RawConstraintSet?>,private val end: MutableState<RawConstraintSet?>,private val isLargeScreen: Boolean,private val onTapAndLearnStartBack: OnTapAndLearnStartBack,private val isPortrait: Boolean,private val mSize: Boolean,private val isFoldable: State<Boolean>,private val selectedCard: MutableState<String>,private val isLandscape: Boolean,private val screenWidthDp: Int,private val onStartTap: () -> Unit,private val navController: NavController) {
@Composable
operator fun invoke() {
        contentTracker.value = Unit
        // Only the first source is kept. Once it has moved away from Unknown, later calls leave it
        // as is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before content is emitted, so constraints from an earlier pass are
        // not carried into the new snapshot.
        scope.reset()
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.start_And_End_Background))
        ConstraintLayout(modifier = modifier) {
            tapAndLearnStartScreenContent(
                isLargeScreen = isLargeScreen,
                onTapAndLearnBack = onTapAndLearnStartBack,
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

        // The first pass seeds start and end; later passes send the new set to the channel.
        SideEffect {
            // The container is cloned so the stored set keeps its values when the scope is reset
            // on a later pass.
            val currentSet = RawConstraintSet(scope.containerObject.clone())
            if (start.value == null || end.value == null) {
                start.value = currentSet
                // After the first pass, both states hold the same set, so there is no difference
                // between start and end yet.
                end.value = start.value
            } else {
                // trySend does not suspend. If the channel cannot accept the set right now, this
                // snapshot is dropped.
                channel.trySend(currentSet)
            }
        }
    }
}
