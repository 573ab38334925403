/*
 * Composes the header of a constraint layout: an audio toggle icon and up to three lines of
 * instruction text, pinned to the parent's top-start corner and sized by the large-screen flag.
 * Content reads the scope's helper hash, resets the scope and builds the header. It then calls
 * onHelpersChanged as a side effect only if that hash changed.
 */
package com.meltalio.findtheobjectscore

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat
import com.meltalio.findtheobject.R
import LorveLia.FindTheObjectFindTheObjects

/**
 * The playback flag and the player are shared MutableStates handed to the click handler. Content
 * reads isPlaying.value, so a change made there recomposes the icon.
 */
class FindTheObjectsConstraintContent(
    private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit, private val isLargeScreen: Boolean,
    private val isPlaying:MutableState<Boolean>,
    private  val objects: FindTheObjectFindTheObjects, private val audioFilePath: String,
    private val mediaPlayer: MutableState<MediaPlayer?>
) {
    @Composable
    fun Content() {
        contentTracker.value = Unit
        // Read before the reset so the check at the end can tell whether this pass produced
        // different helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's earlier state so createRefs and the constraints below are built anew
        // in this pass.
        scope.reset()
        // Destructuring takes just the first reference, the only one this layout needs.
        val (header) = scope.createRefs()

        Box(
            modifier = with(scope) {
                // Pins the header to the parent's top and start edges. The start padding is 16.dp
                // on large screens and 8.dp otherwise.
                Modifier.constrainAs(header) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            }
                .padding(start = if (isLargeScreen) 16.dp else 8.dp),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier.padding(if(isLargeScreen) 4.dp else 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Load the appropriate icon based on playback state
                val iconResource = if (isPlaying.value) R.drawable.play_audio else R.drawable.stop_audio

                // Display the icon
                Icon(
                    painter = painterResource(id = iconResource),
                    contentDescription = "Audio Control Icon",
                    modifier = Modifier.size(if(isLargeScreen) 42.dp else 25.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(isPlaying) {
                            // The remember key is the isPlaying state object, not its value, so
                            // the handler survives play/stop flips. A new audioFilePath or
                            // mediaPlayer alone does not replace it.
                            PlayAudioClickHandler(
                                audioFilePath = audioFilePath,
                                isPlaying = isPlaying,
                                mediaPlayer = mediaPlayer
                            )
                        }
                    ),
                    tint = Color.White
                )
                // At zero width this adds no gap, so only the text's own padding separates the
                // icon from the text.
                Spacer(modifier = Modifier.width(0.dp))

                // Instructions are parsed as HTML and flattened to plain text, so markup is
                // dropped. The font is 28.sp or 16.sp depending on the screen flag, and the text
                // is cut with an ellipsis after three lines.
                Text(
                    text = HtmlCompat.fromHtml(objects.globalinstructions, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                    modifier = Modifier
                        .padding(if(isLargeScreen) 12.dp else 6.dp),

                    color = Color.White,
                    fontSize = if (isLargeScreen) 28.sp else 16.sp,

                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }

        // Notify only when the helpers changed, so the constraint set is not captured again on every recomposition.
        if (scope.helpersHashCode != helpersHashCode) SideEffect(onHelpersChanged)
    }
}
