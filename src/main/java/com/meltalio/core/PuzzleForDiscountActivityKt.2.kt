package com.meltalio.core

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import model.rememberUiScale

internal fun readTiles(state: MutableState<List<PuzzleTile>>): List<PuzzleTile> = state.value

private fun readTile(state: MutableState<PuzzleTile>): PuzzleTile = state.value

internal fun readDragOffset(state: MutableState<Offset>): Offset {
    return state.value
}

/**
 * Writing notifies composables that read this state, so they recompose with the new offset.
 */
internal fun writeDragOffset(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

internal fun readBitmap(state: MutableState<Bitmap>): Bitmap = state.value

internal fun readText(state: MutableState<String>): String = state.value

@Composable
fun CongratulationsView(
    yourPrice: String = "₹149.00",
    annualPrice: String = "₹299.00",
    onClaimIt: () -> Unit,
    onNoThanks: () -> Unit
) {
    val uiScale = rememberUiScale()
    val context = LocalContext.current
    // This stays null until the clap animation has loaded, and either layout receives it as is.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.clap))
    // Saved across recreation so the success sound plays only once
    var soundPlayed by rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, this starts once each time the view enters composition; the saved flag stops
    // a replay after recreation.
    LaunchedEffect(Unit) {
        if (!soundPlayed) { playSuccessSound(context); soundPlayed = true }
    }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val isLandscape = maxWidth > maxHeight

        // Only phones held in landscape get the landscape layout; tablets and foldables keep the
        // portrait layout in either orientation.
        if (uiScale.isLandscape() && !uiScale.isTabletOrFoldable()) {
            CongratulationsViewLandscape(yourPrice, annualPrice, composition, onClaimIt, onNoThanks, uiScale)
        } else {

            CongratulationsViewPortrait(yourPrice, annualPrice, composition, onClaimIt, onNoThanks, uiScale)
        }
    }


}
