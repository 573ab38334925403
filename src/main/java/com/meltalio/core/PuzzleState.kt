/*
 * Immutable snapshot of a puzzle's tiles, solved bitmap and image name.
 */
package com.meltalio.core

import android.graphics.Bitmap

data class PuzzleState(
    val tiles: List<PuzzleTile>,
    val solvedImage: Bitmap,
    val selectedImageName: String
)
