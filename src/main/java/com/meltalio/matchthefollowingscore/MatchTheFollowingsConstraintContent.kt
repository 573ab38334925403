/*
 * Renders a constraint-layout body as a composable lambda. It marks the content as changed through
 * a shared state and records where the composition came from. It then rebuilds the scope's refs
 * and places one padded question text in a constrained box. After each successful composition it
 * hands a remembered side-effect object, built from the scope, the start and end states and the
 * channel, to SideEffect.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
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
import kotlinx.coroutines.channels.Channel

class MatchTheFollowingsConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isSmallHeight: Boolean,
    private val isLargeScreen: Boolean
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state during composition invalidates any reader of it, such as a measure
        // policy, so new content leads to a fresh measure.
        contentTracker.value = Unit;
        // Only an Unknown source is overwritten, so a source already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content;
        }
        // Resetting before createRefs means refs are created anew on each recomposition rather
        // than piling up.
        scope.reset();
        val (text1Ref) = scope.createRefs();
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(text1Ref, MatchTheFollowingsConstrainFunction)
            }
                .padding(start = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Small height wins over large screen: a small-height large screen gets 12sp, a large
            // screen otherwise gets 22sp, and all others get 14sp.
            Text(
                text = stringResource(R.string.QuestionText),
                modifier = Modifier
                    .padding(if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if (isSmallHeight) 12.sp else if (isLargeScreen) 22.sp else 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            );
        }
        // Keyed on scope and channel, the same object is reused until either changes; start and
        // end are not keys.
        val sideEffect = remember(scope, channel) {
            MatchTheFollowingsSideEffect(
                scope,
                start,
                end,
                channel
            );
        };
        // SideEffect runs it after each successful composition, not during it.
        SideEffect(sideEffect);
    }
}
