/*
 * Composes a title row inside a ConstraintLayout scope. The row has an icon button whose click
 * runs AudioCompleteAction with the completion callback, media player and audio-playing state,
 * plus a centred bold title. The scope's helpers hash is read before reset() and compared after
 * the content is built, and onHelpersChanged is scheduled to run after composition only when the
 * two differ.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class FillInTheBlankTitleContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isAudioPlaying: MutableState<Boolean>,
    private val onFillInTheBlanksComplete: OnFillInTheBlanksComplete,
    private val mediaPlayer: MutableState<MediaController?>,
    private val isLargeScreen: Boolean,
    private val fillInTheBlanks: FillInTheBlanksQuizMaster
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit

        scope.apply {

            // This is read before reset(), so it holds the previous composition's value for the
            // comparison at the end.
            val helpersHashCode = this.helpersHashCode
            this.reset()

            val (stopCreateRef, title) = createRefs()


            IconButton(
                onClick = AudioCompleteAction(
                    onFillInTheBlanksComplete, mediaPlayer, isAudioPlaying
                ),
                modifier = Modifier.constrainAs(stopCreateRef, IconButtonConstraints)
            ) {
                IconButtonIcon(isLargeScreen)
            }
            Box(
                modifier = Modifier.constrainAs(title, TitleConstraints),
                contentAlignment = Alignment.Center
            ) {
                // Line-break tags become spaces so the title renders as one run of text; any other
                // markup is left unchanged.
                val trimmedTitle: String =
                    fillInTheBlanks.questions.title.replace("<br>", " ")
                Text(
                    text = trimmedTitle,
                    color = Color.White,
                    fontSize = if (isLargeScreen) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // Helpers changed during this composition, notify the layout
            if (helpersHashCode != this.helpersHashCode) {
                // SideEffect defers the callback until this composition is applied, and it is only
                // registered in compositions where the hash changed.
                SideEffect {
                    onHelpersChanged()
                }
            }
        }
    }
}
