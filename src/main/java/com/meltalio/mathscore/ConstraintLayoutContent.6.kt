/*
 * Emits the content of a constraint layout as a composable function object. Each composition sets
 * the shared content tracker, marks the composition source as Content the first time, and resets
 * the layout scope before creating refs for a header and an icon. A single-line bold title is
 * placed in a box constrained to the header ref. A back-navigation icon button is constrained to
 * the icon ref. A side effect built from the scope, the start and end states and the channel runs
 * after each successful composition.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(contentTracker: MutableState<Unit>, compositionSource: Ref<CompositionSource>, scope: ConstraintLayoutScope, channel: Channel<Any>, start: MutableState<Any?>, end: MutableState<Any?>, navController: NavController, isLargeScreen: Boolean) :
    @Composable () -> Unit {
    private val contentTracker = contentTracker
    private val compositionSource = compositionSource
    private val scope = scope
    private val channel = channel
    private val start = start
    private val end = end
    private val navController = navController
    private val isLargeScreen = isLargeScreen

    @Composable
    override fun invoke() {
        // Writes the tracker state that ConstraintLayoutMeasurePolicy reads at the start of
        // measure.
        contentTracker.value = Unit
        // Only an Unknown source is replaced; any source already recorded is left as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes ref creation start over on each composition instead of
        // continuing from the previous one.
        scope.reset()
        val (icon, header) = scope.createRefs()
        val toolbarModifier = with(scope) {
            Modifier
                .constrainAs(header, centerConstraint)
        }
        Box(
            modifier = toolbarModifier,
            contentAlignment = Alignment.Center,
        ) {
            // Large screens get 20.dp start padding and 30.sp text, others 10.dp and 20.sp; longer
            // titles are cut to one line with an ellipsis.
            Text(
                modifier = Modifier.fillMaxWidth().padding(start = if (isLargeScreen) 20.dp else 10.dp),
                text = stringResource(R.string.feedback),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        val iconModifier = with(scope) { Modifier.constrainAs(icon, iconConstraint) }
        IconButton(
            onClick = navController.navigateBackAction(),
            modifier = iconModifier,
            content = iconContent(isLargeScreen),
        )

        // The effect is rebuilt only when scope or channel changes; start and end are captured as
        // the state objects passed at that moment.
        val sideEffect = remember(scope, channel) {
            layoutSideEffect(scope, start, end, channel)
        }
        // SideEffect runs the remembered effect after every successful composition of this
        // content.
        SideEffect(sideEffect)
    }
}
