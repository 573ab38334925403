/*
 * Composable content for a constraint layout that places an audio play/stop icon beside the
 * difference's instructions in one box, sized for large or regular screens. Each composition
 * writes the content tracker, resets the scope and creates one reference. Icon clicks go to
 * AudioPlayClick with the audio path and the shared playing and player states. The helper hash
 * code is compared before and after so onHelpersChanged runs only on change.
 */
package com.meltalio.findthedifferencecore

import android.media.MediaPlayer
import androidx.compose.foundation.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import BelleVio.FindTheDifferencesFindTheDifference
import com.meltalio.findthedifferencescore.R

/**
 * Content of the constraint layout holding the audio control icon and the global instructions text.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen : Boolean,
    private val isPlaying : MutableState<Boolean>,
    private val difference : FindTheDifferencesFindTheDifference,
    private val audioFilePath : String,
    private val mediaPlayer : MutableState<MediaPlayer?>
): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // Written on every composition so anything reading the same state, as
        // ConstraintLayoutMeasurePolicy does during measure, can see that the content was
        // recomposed.
        contentTracker.value = Unit
        // Taken before reset so the check at the end compares the earlier helper hash code with
        // the one this content produces.
        val numberOfHelpersBeforeUserContent = scope.helpersHashCode
        // Resets the scope before refs are created, so each composition starts from the same scope
        // state.
        scope.reset()

        // Create Reference objects to be used as the parameters of constraintAs modifiers and
        // anchors in constraint helper functions.
        val (globalInstructionsContainer) = scope.createRefs()
        Box(
                content = {
                    Row(
                        modifier = Modifier.padding((if (isLargeScreen) 4 else 2).dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Shows play_audio while isPlaying is true and stop_audio otherwise, at 42
                        // dp on large screens and 25 dp elsewhere; the remembered interaction
                        // source with null indication gives a click with no ripple.
                        Icon(
                            painter = painterResource(if (isPlaying.value) R.drawable.play_audio else R.drawable.stop_audio),
                            contentDescription = "Audio Control Icon",
                            modifier = Modifier
                                .size((if (isLargeScreen) 42 else 25).dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = AudioPlayClick(
                                        audioFilePath = audioFilePath,
                                        isPlaying = isPlaying,
                                        mediaPlayer = mediaPlayer
                                    )
                                ),
                            tint = Color.White
                        )
                        // A 0 dp spacer adds no gap; the space between icon and text comes from
                        // the text's padding.
                        Spacer(modifier = Modifier.width(0.dp))
                        // The HTML is parsed in compact mode and turned into a plain string, so
                        // tags and any styling they carried are dropped; long text stops at three
                        // lines with an ellipsis.
                        Text(
                            text = HtmlCompat.fromHtml(
                                difference.globalInstructions,
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            ).toString(),
                            modifier = Modifier.padding((if (isLargeScreen) 12f else 6f).dp),
                            color = Color.White,
                            fontSize = (if (isLargeScreen) 28 else 16).sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }

                },
                modifier = with(scope) {
                    // constrainAs is an extension inside ConstraintLayoutScope, hence the
                    // with(scope) receiver.
                    Modifier.constrainAs(
                        ref = globalInstructionsContainer,
                        constrainBlock = ConstrainToReference
                    )
                },
                contentAlignment = Alignment.TopStart,
            )

        // Only run the side effect if any helpers were added or changed.
        if (scope.helpersHashCode != numberOfHelpersBeforeUserContent) {
            // SideEffect runs the callback after this composition is applied, only when the hash
            // code differs from the one saved before reset.
            SideEffect(onHelpersChanged)
        }
    }
}
