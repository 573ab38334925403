/*
 * Renders one tap-and-learn item inside a ConstraintLayout: an icon button that fires the
 * completion callback, and a bold white centred title, each bound to a reference made from the
 * shared scope. On every composition the scope is reset and its references are recreated, and when
 * the helpers hash differs from its earlier value, onHelpersChanged is scheduled to run after
 * composition.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.TapAndLearn
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

private class TapAndLearnConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onTapAndLearnComplete:OnTapAndLearnComplete,
    private val isLargeScreen: Boolean,
    private val tapAndLearn: TapAndLearn
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit // track recompositions
        // Read before reset so the check at the end can tell whether this pass changed the
        // helpers.
        val previousHash = scope.helpersHashCode
        scope.reset()
        var (buttonRef, textRef) = scope.createRefs()

        // Keyed on the callback, so the wrapper is rebuilt only when onTapAndLearnComplete
        // changes.
        val tapAndLearnCompleteAction = remember(onTapAndLearnComplete) {
            tapAndLearnCompleteCallback(onTapAndLearnComplete)
        }

        // Unkeyed remember keeps the first block for as long as this call stays in the
        // composition.
        val constrainBlock = remember { constrainBlockA }
        IconButton(
            onClick = tapAndLearnCompleteAction,
            modifier = with(scope) {
                Modifier.constrainAs(buttonRef, constrainBlock)
            },
            content = iconContent(isLargeScreen)
        )

        val constrainBlockRef = remember { constrainBlockB }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(textRef, constrainBlockRef)
            },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = tapAndLearn.title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // An unchanged hash schedules nothing; a changed one runs onHelpersChanged only once this
        // composition is applied.
        if (scope.helpersHashCode != previousHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
