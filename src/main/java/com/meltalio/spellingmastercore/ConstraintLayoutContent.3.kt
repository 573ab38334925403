/*
 * Composes a header inside a ConstraintLayout scope: a close icon button that forwards clicks to
 * onSpellingMasterComplete, and a centered white bold title sized by isLargeScreen. Each
 * composition writes the shared contentTracker and claims the composition source if none is set.
 * It then clears and rebuilds the scope's references and constraints. Last, it schedules a
 * ConstraintSnapshotAction that copies those constraints into the start/end states or the channel.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onSpellingMasterComplete: OnSpellingMasterComplete,
    private val isLargeScreen: Boolean,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source recorded earlier is kept across
        // recompositions.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Clearing first makes createRefs hand out fresh references instead of adding to those
            // from the previous pass.
            reset()

            val (close, title) = createRefs()

            IconButton(
                onClick = remember(onSpellingMasterComplete) {
                    SpellingMasterCompleteAction(onSpellingMasterComplete)
                },
                modifier = Modifier.constrainAs(close, IconConstraintBlock),
                content = { IconContent(isLargeScreen) }
            )

            Box(
                modifier = Modifier
                    .constrainAs(title, TitleConstraintBlock),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.SpellingMaster),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = (if (isLargeScreen) 30 else 20).sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // SideEffect runs after each successful composition, so the snapshot includes every
            // constrainAs declared above; keying on scope and channel reuses one action instance
            // per pair.
            SideEffect(
                effect = remember(this, channel) {
                    ConstraintSnapshotAction(
                        scope = this,
                        start = start,
                        end = end,
                        channel = channel
                    )
                }
            )
        }
    }
}
