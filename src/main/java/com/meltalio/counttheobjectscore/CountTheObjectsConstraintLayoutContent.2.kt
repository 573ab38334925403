/*
 * Builds the header of the question screen inside a ConstraintLayout scope: a back button pinned
 * to the left edge and a bold title centred in the parent. Each composition first touches the
 * shared contentTracker state and claims compositionSource, then resets the scope and rebuilds
 * both refs. After the composition is applied, a remembered CountTheObjectsUpdateConstraintSet
 * either seeds the shared start and end sets or sends the new set to the channel.
 */
package com.meltalio.counttheobjectscore

import android.annotation.SuppressLint
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import kotlinx.coroutines.channels.Channel

/** Children of the question screen's header ConstraintLayout: a back button and the title. */
internal class CountTheObjectsConstraintLayoutContent (
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onCountTheObjectsComplete: OnCountTheObjectsComplete,
    private val mediaPlayer : MutableState<MediaPlayer?>,
    private val isLargeScreen : Boolean
) {
    @SuppressLint("SuspiciousIndentation")
    @Composable
    fun Content() {
        // Touches the shared contentTracker state on every composition of this content.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes the refs and constraints below describe only this
        // pass, not earlier ones as well.
        scope.reset()

        val (ref1, ref2) = scope.createRefs()
        // Stopping any playing audio comes before reporting completion; when mediaPlayer holds
        // null, only onComplete runs.
        IconButton(onClick = {
            mediaPlayer.value?.stop()
            onCountTheObjectsComplete.onComplete()
        }, modifier = with(scope) {
            // Linking both top and bottom to the parent centres the button vertically against the
            // left edge.
            Modifier.constrainAs(ref1) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        })
        {
            // The icon is 36.dp on large screens and 24.dp otherwise.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(if (isLargeScreen) 36.dp else 24.dp)
            )
        }
        Box(
            contentAlignment = Alignment.Center,
            modifier = with(scope) {
                // The title is centred in the whole parent, independent of where the button sits.
                Modifier.constrainAs(ref2) { centerTo(parent) }
            }
        ) {
            Text(
                text = stringResource(id = R.string.CountTheObjects),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
        // Keyed on scope and channel only, so one updater is reused across recompositions and
        // rebuilt only when either of them changes.
        val updateConstraintSet = remember(scope, channel) {
            CountTheObjectsUpdateConstraintSet(scope, start, end, channel)
        }
        // Content can be created but never composed - avoid sending it in that case
        SideEffect(updateConstraintSet)
    }

}
