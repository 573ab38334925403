/*
 * A composable content lambda for a constraint layout that draws a centered, bold white title next
 * to an icon button that reports completion. On each composition it writes the tracker state,
 * resets the scope and creates fresh references, then places both children with shared constraint
 * objects. It compares the scope's helpers hash before and after placement, so onHelpersChanged is
 * scheduled only when this pass changed the helper definitions.
 */
package com.example.whatisthiscore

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
import com.meltalio.whatisthisscore.R

class WhatIsThisCompleteButtonContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onWhatIsThisComplete: OnWhatIsThisComplete,
    private val mediaPlayerDelegate: MutableState<*>,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before reset so the check at the end can tell whether this pass
        // changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (iconButton, text) = scope.createRefs()
        // The handler is keyed only on the completion callback, so the same click object survives
        // recompositions until that callback changes.
        val onClick = remember(onWhatIsThisComplete) {
            WhatIsThisCompleteClick(onWhatIsThisComplete, mediaPlayerDelegate)
        }
        IconButton(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(iconButton, IconConstraints) },
            content = { IconContent(isLargeScreen) }
        )
        Box(
            modifier = with(scope) { Modifier.constrainAs(text, TitleConstraints) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.Tittle),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = (if (isLargeScreen) 30 else 20).sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // SideEffect runs only after the composition is applied, so the callback fires after the
        // commit rather than during composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
