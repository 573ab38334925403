/*
 * Shows a reward screen granting 500 coins, with one strong vibration and a randomly chosen praise
 * clip on entry. The two flags live in the companion object, so a recreated instance of this
 * activity in the same process does not repeat the vibration or the sound. Continuing stops and
 * releases the player, clears both flags and opens the main tab screen for a logged-in user or the
 * login screen otherwise.
 */
package com.meltalio.core.signup

import Assemblers.Assembler
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import com.meltalio.core.R
import com.meltalio.core.signup.view.CollectCoinsScreen
import pref.UserPreference

class CollectCoinsActivity : AppCompatActivity() {

    /**
     * These flags are cleared only in onContinue, so leaving the screen any other way keeps them
     * set, and the next visit in the same process stays silent.
     */
    companion object {
        private var hasVibrated = false
        private var hasPlayedAudio = false
    }
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Trigger vibration at the beginning of the activity
        if (!hasVibrated) {
            triggerStrongVibration(this)
            hasVibrated = true
        }

        // Play audio
        if (!hasPlayedAudio) {
            val appreciationAudios =
                listOf(
                    R.raw.wow,
                    R.raw.awesome,
                    R.raw.good_work,
                    R.raw.super_audio,
                    R.raw.way_to_go
                )
            // random() picks one of the five clips on each visit.
            val selectedAudio = appreciationAudios.random()
            val player = MediaPlayer.create(this, selectedAudio)
            // Releasing and clearing the field on completion keeps onContinue and onDestroy from
            // touching a released player.
            player.setOnCompletionListener {
                player.release()
                mediaPlayer = null
            }
            player.start()
            mediaPlayer = player
            hasPlayedAudio = true
        }


        setContent {
            MaterialTheme {
                CollectCoinsScreen(
                    coins = 500,
                    onContinue = {
                        mediaPlayer?.stop()
                        mediaPlayer?.release()
                        mediaPlayer = null

                        hasVibrated = false
                        hasPlayedAudio = false

                        val nextActivity = if (UserPreference.getInstance(this@CollectCoinsActivity).isLoggedIn) {
                            Assembler.appAssembler.mainTabActivity
                        } else {
                            Assembler.appAssembler.fireBaseLoginActivity
                        }

                        startActivity(nextActivity)
                        finish()
                    }
                )
            }
        }
    }

    /**
     * Releases the player when the activity is destroyed before the clip has finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
