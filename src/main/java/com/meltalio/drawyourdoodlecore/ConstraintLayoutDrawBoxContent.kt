/*
 * Builds the content of a constraint layout that draws the doodle surface across the full area.
 * Its background comes from currentBgColor, and its visibility listener writes into five integer
 * visibility states. The scope's helper hash is read before the reset and compared after the
 * drawing box composes. If the two values differ, onHelpersChanged is scheduled to run after the
 * composition is applied.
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
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutDrawBoxContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val currentBgColor: MutableState<Color>,
    private val drawController: DrawController,
    private val viewModel: DrawYourDoodleViewModel,
    private val sizeBarVisibility: MutableState<Int>,
    private val sizeColorVisibility: MutableState<Int>,
    private val colorBarVisibility: MutableState<Int>,
    private val undoVisibility: MutableState<Int>,
    private val redoVisibility: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The value is read before reset, so the previous pass's hash can be compared with the
        // value this pass leaves behind.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        DrawYourDoodleDrawBox(
            controller = drawController,
            viewModel = viewModel,
            modifier = Modifier.fillMaxSize(),
            backgroundColor = currentBgColor.value,
            onSizeAvailable = remember { DrawYourDoodleNoOpSizeListener },
            onVisibilityAvailable = remember(sizeBarVisibility,
                sizeColorVisibility,
                colorBarVisibility,
                undoVisibility,
                redoVisibility) {
                DrawYourDoodleVisibilityListener(sizeBarVisibility,
                    sizeColorVisibility,
                    colorBarVisibility,
                    undoVisibility,
                    redoVisibility)
            }
        )
        // Equal hashes schedule nothing. A different hash registers the callback to run after this
        // composition commits.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
