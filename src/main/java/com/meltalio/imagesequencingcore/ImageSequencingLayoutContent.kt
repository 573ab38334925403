/*
 * Draws the body of a constraint layout: a completion IconButton and a centred, bold, white
 * "ImageSequencing" label in a Box, each tied to its own reference through constrainAs. Each run
 * marks contentTracker, claims compositionSource if it is still Unknown, resets the scope and
 * creates fresh references before placing the children. After the composition commits, a
 * remembered ConstraintSetCaptureA takes a snapshot of the scope's constraints. The first snapshot
 * fills both start and end, and every later one is sent to the channel. isLargeScreen picks the
 * label size and is passed on to the icon content.
 */
package com.meltalio.imagesequencingcore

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

class ImageSequencingLayoutContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onImageSequencingComplete: OnImageSequencingComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val isLargeScreen: Boolean) : @Composable ()->Unit{
    @Composable
    override fun invoke() {
        with(scope) {
            (@Composable {
                // Written on every run, so whoever holds contentTracker can tell that this body
                // has composed.
                contentTracker.value = Unit
                // Only an Unknown source is replaced, so a source that has already been set
                // elsewhere is left as it is.
                if(compositionSource.value==CompositionSource.Unknown) {
                    compositionSource.value = CompositionSource.Content
                }
                // Clears what the previous pass declared, so that createRefs and constrainAs
                // rebuild the constraint set from scratch on each recomposition.
                reset()
                val (iconButtonRef, iconBoxRef) = createRefs()
                // Keyed only on the callback, so a new action is built just when
                // onImageSequencingComplete changes, not when mediaPlayerDelegate changes.
                val seqComplete = remember(onImageSequencingComplete) {
                    SequencingCompleteAction(onImageSequencingComplete,mediaPlayerDelegate)
                }
                /* completion button */
                IconButton(
                    onClick = seqComplete,
                    modifier = Modifier.constrainAs(iconButtonRef,IconButtonConstraints),
                    content = IconButtonContent(isLargeScreen)
                )
                /* for image sequencing */
                Box (
                    modifier = Modifier.constrainAs(iconBoxRef,IconBoxConstraints),
                    contentAlignment = Alignment.Center,
                    content = {
                        Text(
                            text = stringResource(id = com.meltalio.sequencingscore.R.string.ImageSequencing),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize =  if(isLargeScreen) 30.sp else 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                )
                // Keyed on scope and channel, so a change to only the start or end holder keeps
                // the old capture.
                val constraintSetCapture = remember(scope,channel) {
                    ConstraintSetCaptureA(
                        scope, start, end, channel
                    )
                }
                // SideEffect runs after each successful composition, so the snapshot holds the
                // constraints declared just above and never a half-built set.
                SideEffect(constraintSetCapture)
            })()
        }
    }
}
