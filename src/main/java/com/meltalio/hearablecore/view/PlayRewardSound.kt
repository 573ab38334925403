/*
 * Starts a MediaPlayer for soundResId and releases it on completion; if creation returns null,
 * nothing plays.
 */
package com.meltalio.hearablecore.view

import android.content.Context
import android.media.MediaPlayer

private suspend fun playRewardSound(context: Context, soundResId: Int){
    MediaPlayer.create(context, soundResId).apply {
        this?.setOnCompletionListener{
            it.release()
        }
        this?.start()
    }
}
