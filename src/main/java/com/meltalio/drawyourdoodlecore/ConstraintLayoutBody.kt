/*
 * Composes a ConstraintLayout's children by hand and publishes each resulting constraint set
 * through state owned by the caller. Each composition signals the content tracker, marks the
 * composition source, resets the scope and redeclares the children. Only after that does the side
 * effect snapshot the scope.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

@Composable
fun ConstraintLayoutBody(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isLargeScreen: Boolean,
    onDrawYourDoodleStartBack: OnDrawYourDoodleStartBack,
    isPortrait: Boolean,
    mSize: Boolean,
    isFoldable: State<Boolean>,
    selectedCard: MutableState<String>,
    isLandscape: Boolean,
    screenWidthDp: Int,
    onStartTap: () -> Unit,
    navController: NavController
) {
    contentTracker.value = Unit
    // The source is moved off Unknown only once, so a value already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // The reset has to happen before the children declare their constraints, so that constraints
    // from the previous composition don't linger in the scope.
    scope.reset()
    // The children are declared in this layout's own scope, which the side effect below records.
    with(scope) {
        DrawYourDoodleStartContent(
            isLargeScreen = isLargeScreen,
            onDrawYourDoodleStartBack = onDrawYourDoodleStartBack,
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
    // The first constraint set seeds start and end; later ones are sent through the channel.
    SideEffect {
        // The clone keeps a stored or sent set from changing when the scope is later reset and
        // refilled.
        val set = RawConstraintSet(scope.containerObject.clone())
        // On the first pass both states hold the same set, so start equals end until a later set
        // arrives.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend doesn't suspend, and its result is ignored, so a set the channel refuses is
            // dropped.
            channel.trySend(set)
        }
    }
}
