/*
 * Shows a celebration screen with a randomly picked Lottie animation, a reward message and a
 * circle, while a randomly picked voice clip plays once. WowScreen picks both resources, then
 * reads rememberWindowInfo to stack the parts in a column in portrait or place them side by side
 * otherwise. After a fixed three-second delay it calls onFinish. WowBuddyThumbsUp draws the
 * message and circle, and LottieAnimationScreen loops the chosen raw animation.
 */
package com.meltalio.memory.game.ui

import android.media.MediaPlayer
import androidx.annotation.RawRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.memory.game.R
import com.meltalio.memory.game.util.rememberWindowInfo
import com.meltalio.memory.game.util.WindowInfo
import kotlinx.coroutines.delay

@Composable
fun WowScreen(
    onFinish: () -> Unit,
) {
    val animations = listOf(
        R.raw.ballons,
        R.raw.clap,
        R.raw.confetti,
        R.raw.star,
    )
    val sounds= listOf(
        R.raw.awesome,
        R.raw.goodwork,
        R.raw.superaudio,
        R.raw.waytogo,
        R.raw.brilliant,
        R.raw.cool,
        R.raw.excellent,
        R.raw.great,
        R.raw.well_done,
        R.raw.wow
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {

        val info = rememberWindowInfo()
        // rememberSaveable keeps the random pick across recomposition and saved-state restoration,
        // so switching between the portrait and row layouts shows the same animation.
        var animation by rememberSaveable { mutableStateOf(animations.random()) }
        // Any orientation other than Portrait falls through to the row layout.
        if (info.orientation == WindowInfo.Orientation.Portrait) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                LottieAnimationScreen(
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .fillMaxHeight(0.4f),
                    rawRes = animation,
                )
                // With its default modifier the message and circle size to their content below the
                // animation.
                WowBuddyThumbsUp()
            }
        } else {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxSize()
            ) {
                // The animation takes half the row width and 60% of its height, centred vertically
                // despite the row's Top alignment.
                LottieAnimationScreen(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .fillMaxHeight(0.6f)
                        .align(Alignment.CenterVertically),
                    rawRes = animation,
                )
                // fillMaxSize here fills the remaining half of the row left after the animation.
                WowBuddyThumbsUp(modifier = Modifier
                    .fillMaxSize().align(Alignment.CenterVertically))
            }
        }
    }

    val ctx = LocalContext.current
    // Saved like the animation so the pick stays stable, although the effect below reads it only
    // once when it starts.
    var audio by rememberSaveable { mutableStateOf(sounds.random()) }
    // Keyed on Unit, the effect starts once when the screen enters composition, and leaving
    // composition cancels it before onFinish is reached.
    LaunchedEffect(Unit) {
        // MediaPlayer.create returns null when the resource cannot be prepared, in which case no
        // sound plays but the delay and onFinish still run.
        MediaPlayer.create(ctx, audio)?.apply {
            // Frees the player once the clip finishes playing.
            setOnCompletionListener { it.release() }
            start()
        }
        // onFinish fires 3000 ms after the effect starts, whatever the clip's length.
        delay(3000L)
        onFinish()
    }
}

@Composable
fun WowBuddyThumbsUp(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "You earned 500 Smart Coins",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.size(12.dp))
        // An empty 100 dp surface with a 100 dp corner radius renders as a filled circle in the
        // primary colour.
        Surface(
            modifier = Modifier
                .size(100.dp),
            shape = RoundedCornerShape(100.dp),
            color = MaterialTheme.colorScheme.primary
        ) {
        }
    }
}

@Composable
fun LottieAnimationScreen(@RawRes rawRes: Int, modifier: Modifier) {
    // A resource id of zero skips the animation entirely and draws nothing in its place.
    if (rawRes != 0) {
        // composition stays null until loading finishes, and LottieAnimation shows nothing until
        // then.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(rawRes)
        )
        // IterateForever keeps the animation looping until it leaves composition.
        LottieAnimation(
            modifier = modifier,
            composition = composition,
            iterations = LottieConstants.IterateForever
        )
    }
}
