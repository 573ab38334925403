/*
 * Draws the Spell It Out header inside a ConstraintLayout scope: a back icon button and a centered
 * bold white title, both sized up on large screens. Each composition resets the scope, recreates
 * its two refs and places both children with shared constraint objects. After composition, a
 * remembered SpellItOutSyncAction snapshots the scope's constraints into the start and end states
 * or sends them to the channel. The content, the layout state and the animation are linked only
 * through the MutableState objects, the Ref and the channel passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import android.media.MediaPlayer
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
import kotlinx.coroutines.channels.Channel

private class SpellItOutLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onSpellItOutComplete: OnSpellItOutComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Assigned on every composition so this content registers as a write to the tracker state;
        // the Unit value itself carries no data.
        contentTracker.value = Unit
        // Only the first composition claims the source as Content; a value already set elsewhere
        // is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Clears what the previous composition left in the scope so that createRefs starts
            // from scratch each time.
            reset()
            val (spellitOutBackIcon, spellItOutTitle) = createRefs()
            // Back button in title row of ConstraintLayout
            IconButton(
                onClick =
                    SpellItOutCloseAction(
                        onSpellItOutComplete = onSpellItOutComplete,
                        mediaPlayer = mediaPlayer
                    ),
                modifier =
                    Modifier.constrainAs(
                        spellitOutBackIcon,
                        SpellItOutIconStartConstraints
                    )
            ) {
                // Explicitly call the composable function
                SpellItOutIconContent(isLargeScreen)
            }
            Box(
                modifier = Modifier.constrainAs(spellItOutTitle, SpellItOutSubtitleConstraints),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.SpellItOut),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }


            // Keyed on scope and channel only; start and end are captured from the composition
            // that first builds the helper.
            val syncHelper = remember(scope,channel) {
                SpellItOutSyncAction(scope, start, end, channel)
            }
            // Runs after each successful composition, once the constraints declared above are
            // recorded in the scope.
            SideEffect(syncHelper)
        }
    }
}
