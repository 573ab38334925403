/*
 * Lays out a header in a constraint layout scope: a clickable icon and a bold white title centered
 * in a Box, with the title at 30 sp on large screens and 20 sp otherwise. Each invocation resets
 * the scope, creates fresh references and constrains both children. It then compares the scope's
 * helpers hash with the value taken before the reset, and if the hash changed it reports this
 * through the callback once composition commits.
 */
package com.meltalio.findtheobjectscore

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

/**
 * Constraint layout content holding the icon button and the centered title.
 */
internal class ConstraintLayoutBoxContent5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onFindTheObjectsComplete: OnFindTheObjectsComplete,
    private val isLargeScreen: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Assigned on every composition so anything reading the tracker sees that the content was
        // recomposed.
        contentTracker.value = Unit
        // Captured before the reset so that helper changes can be detected after the new
        // constraints are declared.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (icon, box) = scope.createRefs()

        // Icon button
        val iconOnClick = remember(onFindTheObjectsComplete) {
            // Remembered with the callback as its key, so the click action is rebuilt only when
            // that callback changes.
            IconClickAction(onFindTheObjectsComplete)
        }
        IconButton(
            onClick = iconOnClick,
            modifier = with(scope) { Modifier.constrainAs(icon, IconConstraintBlock) },
            content = IconContent(isLargeScreen)
        )

        // Title centered inside a Box
        Box(
            modifier = with(scope) { Modifier.constrainAs(box, CenterConstraintBlock) },
            contentAlignment = Alignment.Center,
            content = {
                Text(
                    text = stringResource(id = com.meltalio.findtheobject.R.string.FindTheObjects),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = (if (isLargeScreen) 30 else 20).sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        )

        if (previousHelpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
