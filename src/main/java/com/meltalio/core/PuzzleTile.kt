/*
 * One puzzle piece: its bitmap, mutable board position and fixed flag.
 */
package com.meltalio.core

import android.graphics.Bitmap

data class PuzzleTile(
    val id: Int,
    val image: Bitmap,
    var currentPosition: Int,
    var isFixed: Boolean = false
)
