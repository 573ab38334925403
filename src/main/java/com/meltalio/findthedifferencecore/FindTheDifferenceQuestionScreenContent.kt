/*
 * Composes the screen's close icon and bold white title inside a ConstraintLayoutScope, pinning
 * the icon to the top-start corner and centering the title horizontally. Each composition marks
 * the shared content tracker that the measure policy reads, so recomposing the content forces a
 * new measure. After each successful composition, a cloned snapshot of the scope's constraints is
 * taken. The first snapshot fills both start and end states. Later snapshots are sent through the
 * channel.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.meltalio.findthedifferencescore.R

import kotlinx.coroutines.channels.Channel

class FindTheDifferenceQuestionScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onFindTheDifferenceComplete: OnFindTheDifferenceComplete,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit // notifies the measure policy that the content was recomposed
        // The source is set only while it is still Unknown, so any value already recorded is kept
        // across recompositions.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Previous references are cleared so that createRefs below hands out this composition's
        // pair afresh.
        scope.reset()
        val (iconLayoutRef, titleLayoutRef) = scope.createRefs()
        IconButton(
            modifier = with(scope) {
                Modifier.constrainAs(iconLayoutRef) {
                    top.linkTo(parent.top, 12.dp)
                    start.linkTo(parent.start, 12.dp)
                }
            },
            onClick = remember(onFindTheDifferenceComplete) {
                FindTheDifferenceQuestionScreenCompleteHandler(onFindTheDifferenceComplete)
            },
            content = {
                FindTheDifferenceQuestionScreenIconContent(isLargeScreen = isLargeScreen)
            })
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(titleLayoutRef) {
                    top.linkTo(parent.top, 40.dp)
                    centerHorizontallyTo(parent)
                }
            },
            contentAlignment = Alignment.Center,
            content = {
                Text(
                    text = stringResource(id = R.string.FindTheDifference),
                    fontSize = if (isLargeScreen) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center)
                )
            })
        // Keyed on scope and channel, the same snapshot lambda is reused until either of them
        // changes.
        val rcs =
            remember<() -> Unit>(scope, channel) {
                {
                    // The snapshot is cloned so that a later reset of the scope cannot change a
                    // set that has already been stored or sent.
                    val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
                    // Both states are null on the first run, so the else branch stores one set as
                    // both start and end. Once both are non-null, each new set goes to the channel
                    // instead. trySend does not suspend.
                    if (start.value != null && end.value != null) {
                        channel.trySend(rawConstraintSet)
                    } else {
                        start.value = rawConstraintSet
                        end.value = start.value
                    }
                }
            }
        // SideEffect runs the lambda only after a composition is applied, so the snapshot holds
        // the constraints declared above.
        SideEffect(rcs)
    }
}
