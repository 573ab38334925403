/*
 * Composes the drawing screen inside a ConstraintLayoutScope and feeds that scope's constraints to
 * an animation. On each composition, the scope is reset and DrawScreenContent declares its
 * children in it. After the composition is applied, ConstraintSnapshotAction captures the
 * constraints: the first capture sets both start and end, and later ones go to the channel. The
 * visibility flags, colors and size states pass through unchanged to DrawScreenContent.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel

import android.content.Context
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController

import kotlinx.coroutines.channels.Channel

// Content of the animated layout: marks the content as composed, lays out the drawing screen
// and publishes a constraint snapshot after every composition.
@Composable
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    screenHeightDp: Int,
    screenWidthDp: Int,
    view: View,
    isLandscape: Boolean,
    navController: NavController,
    drawController: DrawController,
    context: Context,
    drawViewRef: MutableState<View?>,
    currentBgColor: MutableState<Color>,
    viewModel: DrawYourDoodleViewModel,
    sizeBarVisibility: MutableState<Boolean>,
    sizeColorVisibility: MutableState<Boolean>,
    colorBarVisibility: MutableState<Boolean>,
    undoVisibility: MutableState<Boolean>,
    redoVisibility: MutableState<Boolean>,
    currentColor: MutableState<Color>,
    colorIsBg: MutableState<Boolean>,
    currentSize: MutableState<Float>
) {
    contentTracker.value = Unit
    // Only an Unknown source becomes Content, so a source that is already set stays as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the previous pass's constraints so the snapshot holds only what this composition
    // declares.
    scope.reset()
    // The children are declared in this layout's own scope, which the snapshot below reads.
    with(scope) {
        DrawScreenContent(
            screenHeightDp = screenHeightDp,
            screenWidthDp = screenWidthDp,
            view = view,
            isLandscape = isLandscape,
            navController = navController,
            drawController = drawController,
            context = context,
            currentBgColor = currentBgColor,
            viewModel = viewModel,
            drawViewRef = drawViewRef,
            sizeBarVisibility = sizeBarVisibility,
            sizeColorVisibility = sizeColorVisibility,
            colorBarVisibility = colorBarVisibility,
            undoVisibility = undoVisibility,
            redoVisibility = redoVisibility,
            currentColor = currentColor,
            colorIsBg = colorIsBg,
            currentSize = currentSize
        )
    }
    // SideEffect runs after each successful composition, so the snapshot sees the constraints just
    // declared.
    SideEffect(
        ConstraintSnapshotAction(scope, start, end, channel)
    )
}
