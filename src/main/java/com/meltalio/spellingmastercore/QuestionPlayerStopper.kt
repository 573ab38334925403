/*
 * Disposal callback that stops and releases the question player held in the shared state, if there
 * is one, and then sets the state to null.
 */
package com.meltalio.spellingmastercore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class QuestionPlayerStopper(
    private val questionPlayerState: MutableState<MediaPlayer?>
) : DisposableEffectResult {
    override fun dispose() {
        // The player is stopped before it is released; both calls are skipped when the state holds
        // null.
        getQuestionPlayer()?.stop()
        getQuestionPlayer()?.release()
        setQuestionPlayer(null)
    }

    private fun getQuestionPlayer() = questionPlayerState.value

    private fun setQuestionPlayer(player: MediaPlayer?) {
        questionPlayerState.value = player
    }

}
