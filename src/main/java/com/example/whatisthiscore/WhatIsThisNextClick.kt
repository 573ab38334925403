/*
 * Handles a press of the next or submit button. Audio is always stopped first. With the correct
 * card selected, the last question navigates to the end screen and any other question advances the
 * view model. A wrong selection only shows a short toast and leaves all state as it was.
 */
package com.example.whatisthiscore

import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import util.WhatIsThisScreens
import util.WhatIsThisViewModel

internal class WhatIsThisNextClick(
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val isLastQuestion: Boolean, private val navController: NavController,
    private val questionViewModel: WhatIsThisViewModel,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) : () -> Unit {
    override fun invoke() {
        stopAudio(mediaPlayerDelegate)
        // The end-screen branch resets none of the flags, because this screen is being left.
        if (isCorrectCardSelected.value) {
            if (isLastQuestion) {
                navController.navigate(WhatIsThisScreens.EndScreen.route)
            } else {
                questionViewModel.nextQuestion()
                // Unlocking, clearing the correct flag and clearing the played flag let the new
                // question start fresh. If they were skipped, the next question would open locked
                // and already marked correct.
                isSelectionLocked.value = false
                isCorrectCardSelected.value = false
                hasPlayedAudio.value = false
            }
        } else {
            Toast.makeText(context, "Try again for correct answer", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
