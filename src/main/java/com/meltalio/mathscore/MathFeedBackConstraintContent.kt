/*
 * Lays out a one-line feedback title and an icon button inside a caller-supplied
 * ConstraintLayoutScope, scaling padding and font size for large screens. invoke must run during
 * composition: it clears the scope, creates two references, constrains the title box and the
 * button to them, and calls onHelpersChanged afterwards only if the scope's helper hash changed
 * during this pass.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

class MathFeedBackConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navController: NavController,
    private val isLargeScreen: Boolean
) {
    @Composable
    fun invoke() {
        contentTracker.value = Unit
        // The hash is read before reset so the check at the end can tell whether this pass
        // produced different helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first lets createRefs start from an empty set on every recomposition.
        scope.reset()
        val (iconRef, textRef) = scope.createRefs()
        // The constraint object is remembered, so each recomposition passes the same instance.
        Box(modifier = scope.run { Modifier.constrainAs(textRef, remember { MathFeedBackTextConstraint }) }, contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = R.string.feedback),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = if (isLargeScreen) 20.dp else 10.dp),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Keyed on navController, so the click handler is rebuilt only when the controller
        // changes.
        val onClick = remember(navController) { MathFeedBackNavigateBack(navController) }
        val constrainAs = remember { MathFeedBackIconConstraint }
        val parentBottomStart = scope.run { Modifier.constrainAs(iconRef, constrainAs) }

        IconButton(modifier = parentBottomStart, onClick = onClick, content = {
            MathFeedBackIconContent(isLargeScreen = isLargeScreen)
        })
        // SideEffect runs the callback only after this composition has been applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
