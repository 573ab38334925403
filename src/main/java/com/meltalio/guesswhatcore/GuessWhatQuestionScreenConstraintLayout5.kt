/*
 * Composes a header inside a supplied constraint layout scope: an icon button and a centred bold
 * title, each tied to its own reference. The click handler is built from the shared completion
 * callback, player and playing state. A change in the scope's helpers during composition is passed
 * on through onHelpersChanged only after composition is applied.
 */
package com.meltalio.guesswhatcore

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.guesswhatscore.R

/**
 * The constructor takes the scope and shared states from the caller, and isLargeScreen picks the
 * larger sizes.
 */
class GuessWhatQuestionScreenConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isPlaying: MutableState<Boolean>,
    private val onGuessWhatComplete: OnGuessWhatComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isLargeScreen: Boolean
) {

    @Composable
    operator fun invoke() {
        // Marks the content as changed so the layout is measured again
        contentTracker.value = Unit

        with(scope) {
            // The hash is taken before reset and createRefs so that any helper change made while
            // building this content can be detected at the end.
            val helpersHashCode = scope.helpersHashCode
            // Clears the references and constraints from the previous pass so that createRefs
            // starts again and constraints do not pile up.
            reset()
            val (iconVolume, title) = createRefs()
            IconButton(
                onClick = remember(isPlaying, onGuessWhatComplete) {
                    GuessWhatQuestionScreenIconButtonOnClick(onGuessWhatComplete, mediaPlayer, isPlaying)
                },
                modifier = Modifier.constrainAs(iconVolume, ConstrainIconButtonLayout)
            ) {
                IconButtonContent(isLargeScreen)
            }
            Box(
                modifier = Modifier.constrainAs(title, ConstrainTitleLayout),
                contentAlignment = Alignment.Center
            ) {
                // The title is sized at 30sp on large screens and 20sp otherwise.
                Text(
                    text = stringResource(R.string.GuessWhat),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // The callback runs through SideEffect, so it fires after this composition succeeds,
            // and only when the helpers hash differs from the one taken above.
            if (helpersHashCode != scope.helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
        }
    }
}
