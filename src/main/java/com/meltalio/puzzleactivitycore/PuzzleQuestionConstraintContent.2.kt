/*
 * Supplies the composable body of a constraint layout that shows an audio toggle icon and the
 * puzzle's instruction line at the bottom end of the parent. invoke first updates the shared
 * states: it writes the content tracker, settles the composition source and resets the scope. It
 * then composes the content and records a remembered ConstraintLayoutSnapshot as a side effect,
 * which moves the resulting constraints into start/end or into the channel. Tapping the icon
 * either starts a prepared MediaPlayer and sets isPlaying, or releases the current player and
 * clears both states. Completion of playback also releases the player and clears both states.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import android.media.MediaPlayer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.channels.Channel

/**
 * Used as the layout's content function, it receives the composer and a changed bitmask on each
 * composition.
 */
internal class PuzzleQuestionConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val isPlaying: MutableState<Boolean>,
    private val audioFilePath: String,
    private val puzzle: Puzzle,
    private val isFoldable: State<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
) :
    Function2<Composer, Int, Unit> {

    // Audio control icon followed by the single-line instruction text
    private val content: @Composable () -> Unit = {
        val (audioControlRef) = constraintScope.createRefs()
        Box(
            modifier = with(constraintScope) {
                // The box is pinned 10dp in from the parent's end and bottom edges and carries an
                // extra 8dp of start padding.
                Modifier.constrainAs(audioControlRef) {
                    end.linkTo(parent.end, 10.dp)
                    bottom.linkTo(parent.bottom, 10.dp)
                }
            }.padding(start = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The row padding is 4dp on large screens and 2dp otherwise, and the icon is 42dp when
            // the device is foldable or the screen is large, otherwise 25dp.
            Row(
                modifier = Modifier.padding(
                    if (isLargeScreen) 4.dp else 2.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The click handler is remembered with the isPlaying state object and the path as
                // keys, not the state's value, so each click reads isPlaying.value at tap time.
                Icon(
                    painter = painterResource(
                        if (isPlaying.value) com.meltalio.puzzlescore.R.drawable.play_audio
                        else com.meltalio.puzzlescore.R.drawable.stop_audio
                    ),
                    contentDescription = "Audio Control Icon",
                    modifier = Modifier
                        .size(if (isFoldable.value || isLargeScreen) 42.dp else 25.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember(isPlaying, audioFilePath) {
                                {
                                    // Stopping releases the current player, if there is one,
                                    // before clearing the reference, so a released player is never
                                    // left in mediaPlayer.
                                    if (isPlaying.value) {
                                        mediaPlayer.value?.release()
                                        mediaPlayer.value = null
                                        isPlaying.value = false
                                    } else {
                                        // prepare() blocks until the file is ready. If
                                        // setDataSource or prepare throws, the new player is
                                        // released and neither mediaPlayer nor isPlaying is updated.
                                        val player = MediaPlayer()
                                        try {
                                            player.apply {
                                                setDataSource(audioFilePath)
                                                prepare()
                                                // The listener is attached before start(), so a
                                                // player that finishes always resets the states,
                                                // even when the clip is very short.
                                                setOnCompletionListener { mp ->
                                                    mp.release()
                                                    // The identity check only clears the reference while
                                                    // it still holds this player. A player stored after
                                                    // a later tap is left in place.
                                                    if (mediaPlayer.value === mp) mediaPlayer.value = null
                                                    this@PuzzleQuestionConstraintContent.isPlaying.value = false
                                                }
                                                start()
                                            }
                                            mediaPlayer.value = player
                                            isPlaying.value = true
                                        } catch (e: Exception) {
                                            player.release()
                                        }
                                    }
                                }
                            }
                        ),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The instruction is HTML converted to plain text in compact mode and then cut to
                // one ellipsized line, at 28sp on large screens and 16sp otherwise.
                Text(
                    HtmlCompat.fromHtml(
                        puzzle.instruction2,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toString(),
                    color = Color.White,
                    fontSize = (if (isLargeScreen) 28 else 16).sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The check reads the low two bits of changed. When they equal 2 and the composer allows
        // skipping, the whole group is skipped, and the tracker write, the reset and the snapshot
        // side effect do not run in that pass.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -74958949,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
            )
            // The tracker is written on each non-skipped composition. A measure policy that reads
            // the same state, as ConstraintLayoutPolicy does, therefore sees content
            // recompositions.
            contentTracker.value = Unit
            // Only the first composition changes Unknown to Content. Any source set earlier or
            // elsewhere is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // The scope is reset before the content runs, so createRefs and constrainAs rebuild
            // the constraints from this composition alone.
            constraintScope.reset()

            composer.startReplaceGroup(1304897880)
            @Suppress("UNCHECKED_CAST")
            val composeContent = content as (Composer, Int) -> Unit
            // The content runs inside its own replace group with a changed value of 0.
            composeContent(composer, 0)
            composer.endReplaceGroup()

            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // The snapshot is rebuilt only when the scope or the channel instance changes, or when
            // nothing has been remembered yet. Changes to start or end alone reuse the existing
            // snapshot.
            val invalid = composer.changedInstance(constraintScope) or composer.changedInstance(channel)
            var snapshot = composer.rememberedValue()
            if (invalid || snapshot == Composer.Empty) {
                snapshot = ConstraintLayoutSnapshot(constraintScope, start, end, channel)
                composer.updateRememberedValue(snapshot)
            }
            sourceInformationMarkerEnd(composer)

            @Suppress("UNCHECKED_CAST")
            val sideEffect = snapshot as () -> Unit
            // The snapshot runs after the composition is applied, so it clones the container only
            // after the content has added this pass's constraints.
            composer.recordSideEffect(sideEffect)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
