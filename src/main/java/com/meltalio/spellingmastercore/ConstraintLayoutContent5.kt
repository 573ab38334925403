/*
 * Composable content for a ConstraintLayout that places a clickable icon button and a centered
 * bold title. Each call resets the layout scope, creates two refs and attaches a remembered
 * constraint block to each child. The helper hash code is captured before the reset and compared
 * after the children are composed, and onHelpersChanged runs as a side effect only when that hash
 * changed.
 */
package com.meltalio.spellingmastercore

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.spellingmasterscore.R

class ConstraintLayoutContent5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onSpellingMasterComplete: OnSpellingMasterComplete,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit // mark recompositionScope as read
        // Captured before reset so it can be compared with the value left after this pass's
        // constraints are built.
        val helpersHashCode = scope.helpersHashCode
        // Clears earlier refs so createRefs hands out the same refs on every recomposition.
        scope.reset()
        val (button, text) = scope.createRefs()

        // Keyed on the callback, so a new callback rebuilds the click action; the unkeyed blocks
        // below are built once.
        val cs1 = remember(onSpellingMasterComplete) {
            CompleteClickAction(onSpellingMasterComplete)
        }

        val cs2 = remember {
            iconButtonConstraints()
        }

        IconButton(
            onClick = cs1,
            modifier = with(scope) { Modifier.constrainAs(button, cs2) }
        ) {
            IconButtonContent(isLargeScreen = isLargeScreen)
        }

        val cs3 = remember {
            boxConstraints()
        }

        Box(
            modifier = with(scope) { Modifier.constrainAs(text, cs3) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.SpellingMaster),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if (isLargeScreen) {
                    30.sp
                } else {
                    20.sp
                },
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // The side effect runs after the composition is applied, and only in passes where the
        // helper hash moved.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
