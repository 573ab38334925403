/*
 * Composable content block for the constraint-layout host that draws the doodle canvas and ties
 * its visibility callback to the toolbar flags. Each composition writes the content tracker so the
 * measure policy reading it remeasures, promotes the composition source from Unknown to Content,
 * resets the layout scope and then emits the draw box. After the composition succeeds, a side
 * effect clears the start and end states.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import Util.DrawYourDoodleDrawBox
import Util.DrawYourDoodleViewModel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import kotlinx.coroutines.channels.Channel

class DrawYourDoodleConstraintContent(
    private var contentTracker : MutableState<Unit>,
    private var compositionSource: Ref<CompositionSource>,
    private var scope: ConstraintLayoutScope,
    private var channel: Channel<*>,
    private var start: MutableState<Any?>,
    private var end: MutableState<Any?>,
    private var currentBgColor: MutableState<Color>,
    private var drawController: DrawController,
    private var viewModel: DrawYourDoodleViewModel,
    private var sizeBarVisibility: MutableState<Boolean>,
    private var sizeColorVisibility: MutableState<Boolean>,
    private var colorBarVisibility: MutableState<Boolean>,
    private var undoVisibility: MutableState<Boolean>,
    private var redoVisibility: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // writing the tracker lets the measure policy observe content changes
        contentTracker.value = Unit

        // Only an Unknown source is promoted, so a value set elsewhere is never overwritten here.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // The scope is reset before any child is emitted, so this pass starts from a cleared
        // scope.
        scope.reset()
        // The content slot is empty, so the draw box adds no extra children.
        DrawYourDoodleDrawBox(
            drawController = drawController,
            viewModel = viewModel,
            modifier = Modifier.fillMaxSize(),
            backgroundColor = currentBgColor.value,
            content = { _, _ -> },
            onVisibilityChange = { _, _ ->
                sizeBarVisibility.value = false
                sizeColorVisibility.value = false
                colorBarVisibility.value = false
                undoVisibility.value = true
                redoVisibility.value = true
            }
        )

        // The clearing lambda is remembered per scope and channel, so a new instance is built only
        // when either changes.
        val sideEffect = remember(scope, channel) {
            {
                // clear old information if needed
                start.value = null
                end.value = null
            }
        }
        // SideEffect runs after every successful composition, so start and end are nulled on each
        // pass, not only when the lambda is rebuilt.
        SideEffect(sideEffect)
    }

}
