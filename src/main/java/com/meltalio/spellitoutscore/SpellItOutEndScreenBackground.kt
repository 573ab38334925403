package com.meltalio.spellitoutscore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

// Layers of the end screen's background and its header, written from SpellItOutEndScreen's calls:
// the art is missing, so each layer is a plain placeholder.

@Composable
fun GlowingButtonBackgrounds() {
    Box(Modifier.fillMaxSize().background(colorResource(R.color.start_And_End_Background)))
}

@Composable
fun StarTwinkleLayer() {
    Box(Modifier.fillMaxSize())
}

@Composable
fun GameBackgroundPortrait(isPortrait: Boolean) {
    Box(Modifier.fillMaxSize())
}

@Composable
fun CurrentScoreHeader(navController: NavController) {
    Text(stringResource(R.string.ALL_DONE), color = Color.White)
}
