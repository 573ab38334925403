/*
 * Full-screen start screen that draws edge to edge, with a background image, a centred title, and
 * a Play button overlapped by a looping Lottie animation. The system back gesture and the top-left
 * arrow both call `onBack`, and Play calls `onStart`. The window and bar settings are applied from
 * a `SideEffect`, so they are set again after every successful composition.
 */
package com.meltalio.memory.game.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.memory.game.R
import com.meltalio.memory.game.ui.theme.flashCardButtonColor
import com.meltalio.memory.game.ui.theme.memoryFontFamily
import com.meltalio.memory.game.ui.theme.titleColor

@Composable
fun MemoryGameStartScreen(onStart: () -> Unit, onBack: () -> Unit) {
    // System back goes to the same `onBack` as the arrow button, so both exits reach the caller.
    BackHandler {
        onBack()
    }
    val view = LocalView.current
    // Colours are resolved here because `colorResource` is composable and cannot be called inside
    // `SideEffect`.
    val transparent = colorResource(R.color.transparent_color)
    val bgColor = colorResource(R.color.start_And_End_Background)

    // Layout previews run in edit mode, where the view's context is not an `Activity` and the cast
    // below would fail.
    if (!view.isInEditMode) {
        SideEffect {
            // Requires the view's context to be the `Activity` itself, because any other context
            // makes this cast throw.
            val window = (view.context as Activity).window

            // 1. Tell Android we are drawing behind the bars (Edge-to-Edge)
            WindowCompat.setDecorFitsSystemWindows(window, false)

            // 2. Set the colors
            window.statusBarColor = bgColor.toArgb()
            window.navigationBarColor = transparent.toArgb()

            // 3. Set icon colors to white (isAppearanceLight = false)
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }
    // `background` comes before `systemBarsPadding`, so the colour fills the area behind the bars
    // while the content is inset away from them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.memory_game_start_screen_background_color))
            .systemBarsPadding()
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.TopStart)
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
        }
        Image(
            painter = painterResource(R.drawable.start),
            contentDescription = "image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // The "\n " splits the title onto two lines, and the second line keeps a leading space.
        Text(
            text = "Memory\n Game",
            modifier = Modifier.align(Alignment.Center),
            color = titleColor,
            fontFamily = memoryFontFamily,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        // Holds the button and the animation in one bottom-aligned box, 10dp above the bottom
        // inset, so they can overlap.
        Box(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomCenter
        ) {
            Button(
                onClick = onStart,
                modifier = Modifier
                    .width(150.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = flashCardButtonColor)
            ) {
                Text(
                    "Play",
                )
            }
            // Until the raw resource loads, `composition` is null and `LottieAnimation` draws
            // nothing.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
            // Drawn after the button, so it sits on top. The offsets add up: the 120dp-wide
            // animation, centred and moved 50dp right, spans from 10dp left of centre to 110dp
            // right of it. It therefore overlaps the right part of the 150dp button (75dp either
            // side of centre), and it also drops 40dp below the box's bottom edge.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.width(120.dp).height(120.dp).align(Alignment.BottomCenter).offset(y = 40.dp).offset(x = 50.dp),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}
