/*
 * Draws a constraint-layout body with a tappable icon and a bold, white, centered title, then
 * schedules a side effect after each composition. The class captures its states, scope, channel
 * and callback once. invoke must run inside composition, where it marks the content tracker, sets
 * the composition source, clears the scope's references and lays out both children.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.findtheobject.R
import kotlinx.coroutines.channels.Channel

class FindTheObjectsConstraintContent(private val contentTracker: MutableState<Unit>,
                                      private val compositionSource: Ref<CompositionSource>,
                                      private val scope: ConstraintLayoutScope,
                                      private val channel: Channel<Any>,
                                      private val start: MutableState<Any>,
                                      private val end: MutableState<Any>,
                                      private val onFindTheObjectsComplete: OnFindTheObjectsComplete,
                                      private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke() = with(scope) {
        // Assigning the tracker on every composition gives code that observes this state a signal
        // that the content ran again.
        contentTracker.value  = Unit
        // Only an Unknown source is overwritten, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value  = CompositionSource.Content
        }
        // Clears the scope's references before createRefs runs, so each recomposition hands out
        // references from a cleared scope instead of adding more.
        reset()
        val (iconRef, textRef) = createRefs()
        // Keyed on the callback, so a new handler is built only when a different callback instance
        // arrives.
        val clickHandler = remember(onFindTheObjectsComplete) {
            completeCallback(
                onFindTheObjectsComplete = onFindTheObjectsComplete
            )
        }
        // Remembered without keys, so the constraint block is built once for this call site and
        // then reused.
        val iconConstraints = remember { iconConstraints() }
        IconButton(
            onClick = clickHandler,
            modifier = Modifier.constrainAs(iconRef, iconConstraints),
            content = iconContent(isLargeScreen)
        )
        val textConstraints = remember { textConstraints() }
        Box(
            modifier = Modifier.constrainAs(textRef, textConstraints),
            contentAlignment = Alignment.Center
        ) {
            val findTheObjects = stringResource(R.string.FindTheObjects)
            val fontSize = if (isLargeScreen) 30.sp else 20.sp
            Text(
                text = findTheObjects,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // Rebuilt only when the scope or channel changes; start and end are passed as state
        // holders.
        val sideEffect = remember(scope, channel) {
            constraintSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
        // SideEffect runs the lambda after every successful composition, not during it.
        SideEffect(sideEffect)
    }

}
