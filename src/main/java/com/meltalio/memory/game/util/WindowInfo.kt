/*
 * Reads the current configuration's screen width and height in dp and wraps them with an
 * orientation. Only a height greater than the width counts as portrait.
 */
package com.meltalio.memory.game.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The window's size in dp and its orientation; a square window counts as landscape.
 */
data class WindowInfo(val screenWidth: Dp, val screenHeight: Dp, val orientation: Orientation) {
    enum class Orientation { Portrait, Landscape }
}

@Composable
fun rememberWindowInfo(): WindowInfo {
    // Reading LocalConfiguration ties this call to configuration changes.
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp
    val height = configuration.screenHeightDp
    // A 400 by 400 window gives Landscape, and a window 400 wide by 800 high gives Portrait.
    return WindowInfo(
        width.dp, height.dp,
        if (height > width) WindowInfo.Orientation.Portrait else WindowInfo.Orientation.Landscape
    )
}
