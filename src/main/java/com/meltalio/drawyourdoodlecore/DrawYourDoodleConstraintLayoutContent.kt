/*
 * Builds a drawing screen inside a ConstraintLayout scope from three children: a top tool strip, a
 * constrained centre drawing area and a bottom card for colour and size. The class keeps the
 * shared MutableState flags, the DrawController and the scope passed in by its caller. invoke is
 * called during composition: it resets the scope, creates the refs, lays out the children and
 * hands them callbacks. These callbacks flip bar visibility and recompute the undo/redo flags from
 * the controller. After each composition a SideEffect signals the channel when the scope's helpers
 * are dirty and raises the start and end flags.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleViewModel
import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * The MutableState fields are the caller's own objects, so any write made here is seen by every
 * other reader of the same state.
 */
class DrawYourDoodleConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val screenHeightDp: Int,
    private val screenWidthDp: Int,
    private val view: View,
    private val isLandscape: Boolean,
    private val navController: NavController,
    private val drawController: DrawController,
    private val context: Context,
    private val drawViewRef: MutableState<Any?>,
    private val currentBgColor: MutableState<Color>,
    private val viewModel: DrawYourDoodleViewModel,
    private val sizeBarVisibility: MutableState<Boolean>,
    private val sizeColorVisibility: MutableState<Boolean>,
    private val colorBarVisibility: MutableState<Boolean>,
    private val undoVisibility: MutableState<Boolean>,
    private val redoVisibility: MutableState<Boolean>,
    private val currentColor: MutableState<Color>,
    private val colorIsBg: MutableState<Boolean>,
    private val currentSize: MutableState<Float>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so a source set earlier stays as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes each composition pass build its refs and constraints
        // afresh instead of adding them to those left by the previous pass.
        this.scope.reset()
        with(this.scope) {
            // ref1 and ref3 get empty constraint blocks, so ref2 is the only child linked to
            // anything.
            val (ref1, ref2, ref3) = createRefs()
            // Top bar with responsive height
            ConstraintLayout(
                modifier = Modifier
                    .height(if (screenHeightDp > 600 && screenWidthDp > 600) 60.dp else 30.dp)
                    .constrainAs(ref1) {}
            ) {
                // The strip is 60.dp tall only when both screen dimensions exceed 600 dp, so a 700
                // by 500 screen gets 30.dp.
                ToolSelectionContent(
                    navController,
                    drawController,
                    context,
                    drawViewRef
                )
            }
            // Center drawing area with constraints
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(ref2) {
                        // Linking the top to ref1's bottom starts the drawing area under the tool
                        // strip, while the other three sides stretch to the parent.
                        top.linkTo(ref1.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .background(Color.LightGray)
                    .clipToBounds()
                    .onGloballyPositioned { coordinates ->
                        val size = coordinates.size
                        // On each placement the measured pixel size and root position are stored
                        // as the tag of drawViewRef's value, but only if it is a View; null or any
                        // other type is skipped. Positions are truncated, so 12.7 becomes 12.
                        val position = coordinates.positionInRoot()
                        (drawViewRef.value as? View)?.let { view ->
                            view.tag = mapOf(
                                "sizeX" to size.width,
                                "sizeY" to size.height,
                                "canvasX" to position.x.toInt(),
                                "canvasY" to position.y.toInt()
                            )
                        }
                    }
            ) {
                // Each toggle flips its flag first and then shows undo/redo only where the
                // controller allows it and the flag is now false. For example, opening the size
                // bar while undo is available sets undoVisibility to false. undoClicked checks
                // only the size bar. Reading the .value of these states here subscribes this
                // composition to their changes.
                ScreenMain(
                    drawController,
                    bkgColor = currentBgColor.value,
                    paintType = viewModel.paintType,
                    showSettingsMenu = viewModel.showSettingsMenu,
                    toSizeBar = {
                        sizeBarVisibility.value = !sizeBarVisibility.value
                        undoVisibility.value =
                            drawController.isCanvasUndoAvailable() && !sizeBarVisibility.value
                        redoVisibility.value =
                            drawController.isCanvasRedoAvailable() && !sizeBarVisibility.value
                    },
                    toColorBar = {
                        colorBarVisibility.value = !colorBarVisibility.value
                        undoVisibility.value =
                            drawController.isCanvasUndoAvailable() && !colorBarVisibility.value
                        redoVisibility.value =
                            drawController.isCanvasRedoAvailable() && !colorBarVisibility.value
                    },
                    undoClicked = {
                        undoVisibility.value =
                            drawController.isCanvasUndoAvailable() && !sizeBarVisibility.value
                        redoVisibility.value =
                            drawController.isCanvasRedoAvailable() && !sizeBarVisibility.value
                    },
                    sizeBarVisibility = sizeBarVisibility.value,
                    colorBarVisibility = colorBarVisibility.value,
                    toggleSizeColorBar = {
                        sizeColorVisibility.value = !sizeColorVisibility.value
                        undoVisibility.value =
                            drawController.isCanvasUndoAvailable() && !sizeColorVisibility.value
                        redoVisibility.value =
                            drawController.isCanvasRedoAvailable() && !sizeColorVisibility.value
                    },
                    sizeColorVisibility = sizeColorVisibility,
                    undoVisibility = undoVisibility,
                    redoVisibility = redoVisibility
                )
            }
            // Horizontal inset of the bottom panel, larger on big screens and in landscape
            val xOff = if (screenWidthDp > 600 && screenHeightDp > 600) {
                // A large landscape screen 1000 dp wide gets 300.dp on each side.
                if (isLandscape) (screenWidthDp * 0.3).dp else 60.dp
            } else {
                // A small landscape screen 500 dp wide gets 100.dp on each side.
                if (isLandscape) (screenWidthDp * 0.2).dp else 20.dp
            }
            // Bottom color selection panel
            Card(
                modifier = Modifier
                    .padding(horizontal = xOff)
                    .constrainAs(ref3) {}
,
                shape = MaterialTheme.shapes.medium,
                elevation = 8.dp,
            ) {
                // Unlike the centre callbacks, these click handlers set undo/redo to the
                // controller's availability alone, without checking any bar visibility. The colour
                // click also copies the controller's stroke colour into currentColor and sets
                // colorIsBg to false.
                ColorSizeSelectionUI(
                    selectedColor = currentColor.value,
                    currentSize = currentSize.value,
                    onColorBarClick = {
                        currentColor.value = drawController.getStrokeColor()
                        colorBarVisibility.value = true
                        colorIsBg.value = false
                        undoVisibility.value = drawController.isCanvasUndoAvailable()
                        redoVisibility.value = drawController.isCanvasRedoAvailable()
                    },
                    onSizeBarClick = {
                        sizeBarVisibility.value = true
                        undoVisibility.value = drawController.isCanvasUndoAvailable()
                        redoVisibility.value = drawController.isCanvasRedoAvailable()
                    },
                    sizeMinus = { updatedSizeAdjustment ->
                        if (updatedSizeAdjustment < currentSize.value && currentSize.value > 1.0f) {
                            // The step must be smaller than the current size, so the result stays
                            // above zero. With a size of 5, a step of 2 gives 3, while a step of 5
                            // is refused.
                            currentSize.value = currentSize.value - updatedSizeAdjustment
                            // The controller gets the value just stored, so the state and the
                            // stroke width stay equal.
                            drawController.setStrokeWidth(currentSize.value)
                        }
                    },
                    sizePlus = { updatedSizeAdjustment ->
                        if (currentSize.value + updatedSizeAdjustment <= 20F) {
                            // The 20 limit is checked against the size after adding, for example
                            // 5 + 8 = 13.
                            currentSize.value = currentSize.value + updatedSizeAdjustment
                            // A step that would pass 20, such as 15 + 8, leaves both the state and
                            // the controller unchanged.
                            drawController.setStrokeWidth(currentSize.value)
                        }
                    }
                )
            }
        }
        // SideEffect runs only after a composition has been applied, so these writes never happen
        // for a discarded pass.
        SideEffect {
            // trySend does not suspend; if the channel cannot take the value, the signal is
            // dropped and the result is ignored.
            if (scope.helpersDirty) channel.trySend(Unit)
            // Both flags are set to true after every successful composition, whether the helpers
            // were dirty or not.
            start.value = true
            end.value = true
        }
    }
}
