/*
 * Composes the top bar's ConstraintLayout body in a fixed order. It writes the content tracker,
 * records the scope's helpers hash, resets the scope, creates refs for the close button and title,
 * then places both. Clicking the close button runs a CloseClickAction wrapping the completion
 * callback. After both children are declared, a changed helpers hash schedules onHelpersChanged to
 * run after composition.
 */
package com.meltalio.findthedifferencecore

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

// Content of the top bar's ConstraintLayout: the close button and the centered title.
class TopBarContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onFindTheDifferenceComplete: OnFindTheDifferenceComplete,
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker makes its readers recompose in the same pass as this content.
        contentTracker.value = Unit
        val oldHelpers = scope.helpersHashCode
        // Must come before createRefs so that refs from the previous pass are not carried over.
        scope.reset()
        val (closeRef, titleRef) = scope.createRefs()

        // Keyed on the callback, so the same action object is reused across recompositions until a
        // different callback is passed in.
        val onAction = remember(onFindTheDifferenceComplete) {
            CloseClickAction(onFindTheDifferenceComplete)
        }

        IconButton(
            onClick = onAction,
            modifier = with(scope) { Modifier.constrainAs(closeRef, CloseConstraintBlock) },
            content = CloseIconContent(isLargeScreen)
        )

        // --- 2. The Title Text ---
        Box(
            modifier = with(scope) { Modifier.constrainAs(titleRef, TitleConstraintBlock) },
            contentAlignment = Alignment.Center
        ) {
            // The text is centred in a Box whose bounds come from TitleConstraintBlock, and its
            // size is 30sp on large screens and 20sp otherwise.
            Text(
                stringResource(com.meltalio.findthedifferencescore.R.string.FindTheDifference),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }

        if (scope.helpersHashCode != oldHelpers) {
            SideEffect(onHelpersChanged)
        }
    }
}
