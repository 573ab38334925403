package WelveTor

import android.media.MediaPlayer
import java.io.File

 /**
  * prepare() runs synchronously. The result is null when the file is missing or anything throws;
  * releasing a returned player is left to the caller.
  */
 fun WhatIsThisPlayAudioFromFile(filePath: String): MediaPlayer? {
    var mediaPlayer: MediaPlayer? = null
    try {
        val file = File(filePath)
        if (file.exists()) {
            mediaPlayer = MediaPlayer()
            mediaPlayer.apply {
                setDataSource(file.absolutePath)
                prepare()
                start()
            }
        }else{
            println("File not found: $filePath")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        mediaPlayer?.release()
        mediaPlayer = null
    }
    return mediaPlayer
}
