package com.meltalio.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import kotlin.math.hypot
import kotlin.random.Random

@Composable
fun StrikethroughTextWhiteWithPinkLine(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        Canvas(modifier = Modifier.matchParentSize()) {
            // Dividing by 2.1 puts the line just above the middle, e.g. 20.0 px on a 42 px box.
            val lineY = size.height / 2.1f
            drawLine(
                color = Color(0xFFE91E63),
                start = Offset(0f, lineY),
                end = Offset(size.width, lineY),
                strokeWidth = 2f
            )
        }
    }
}

// Function to pick a random puzzle image name from drawable resources
fun getRandomPuzzleImageName(): String {
    val puzzleImages = listOf(
        "puzzle01", "puzzle02", "puzzle03", "puzzle04", "puzzle05",
        "puzzle06", "puzzle07", "puzzle08", "puzzle09", "puzzle10"
    )
    return puzzleImages.random()
}

fun loadRandomPuzzleImage(context: Context): Bitmap {
    val imageName = getRandomPuzzleImageName()
    return loadPuzzleImageByName(context, imageName)
}

fun loadPuzzleImageByName(context: Context, imageName: String): Bitmap {
    val resourceId = context.resources.getIdentifier(imageName, "drawable", context.packageName)

    val bitmap =  BitmapFactory.decodeResource(context.resources, resourceId)

    return bitmap
}


// Function to split bitmap into puzzle pieces
fun splitImageIntoPuzzle(full: Bitmap): List<PuzzleTile> {
    val width = full.width
    val height = full.height
    // Integer halves drop the last pixel column or row of an odd-sized image, e.g. 101 px wide
    // gives two 50 px tiles.
    val halfWidth = width / 2
    val halfHeight = height / 2

    val pieces = listOf(
        PuzzleTile(0, Bitmap.createBitmap(full, 0, 0, halfWidth, halfHeight), 0),
        PuzzleTile(1, Bitmap.createBitmap(full, halfWidth, 0, halfWidth, halfHeight), 1),
        PuzzleTile(2, Bitmap.createBitmap(full, 0, halfHeight, halfWidth, halfHeight), 2),
        PuzzleTile(3, Bitmap.createBitmap(full, halfWidth, halfHeight, halfWidth, halfHeight), 3)
    )

    // Reshuffle until no tile starts in its own slot
    val shuffledPositions = (0..3).toMutableList()
    do {
        // A random order of four slots has no fixed point in 9 of 24 cases, so each pass ends the
        // loop with probability 3/8.
        shuffledPositions.shuffle(Random(System.nanoTime()))
    } while (shuffledPositions.withIndex().any { (index, position) -> index == position })

    return pieces.mapIndexed { index, tile ->
        tile.copy(currentPosition = shuffledPositions[index])
    }
}

// Helper function to calculate grid position
fun getPositionForIndex(index: Int, tileSize: Dp, spacing: Dp, density: Density): Offset {
    // index % 2 sets the x offset and index / 2 the y offset, so slots fill row by row: index 3
    // with a 100dp cell lands at (100dp, 100dp) in px.
    val col = index / 2
    val row = index % 2
    with(density) {
        val cellSize = tileSize + spacing
        return Offset((row * cellSize).toPx(), (col * cellSize).toPx())
    }
}

// Function to find nearest grid position; falls back to 0 when none is within half a tile
fun findNearestPosition(finalPos: Offset, tileSize: Dp, spacing: Dp, density: Density): Int {
    var nearestPosition = 0
    var minDistance = Float.MAX_VALUE
    // Distances run to each slot's top-left corner; with a 100dp tile only drops within 50dp of a
    // corner count.
    val thresholdDistance = with(density) { tileSize.toPx() * 0.5f }

    for (position in 0..3) {
        val gridPos = getPositionForIndex(position, tileSize, spacing, density)
        val distance = hypot(
            finalPos.x - gridPos.x,
            finalPos.y - gridPos.y
        )

        // Strict comparisons mean a drop exactly half a tile away, or tied with an earlier slot,
        // keeps the earlier result.
        if (distance < minDistance && distance < thresholdDistance) {
            minDistance = distance
            nearestPosition = position
        }
    }

    return nearestPosition
}

// Function to check if puzzle is solved
fun checkIfSolved(tiles: List<PuzzleTile>, onSolved: (Bitmap) -> Unit, solvedImage: Bitmap?): List<PuzzleTile> {
    var isSolved = true
    // Every tile's inPlace flag is rewritten on each check, not only set once.
    val finalTiles = tiles.map { tile ->
        if (tile.id == tile.currentPosition) {
            tile.copy(inPlace = true)
        } else {
            isSolved = false
            tile.copy(inPlace = false)
        }
    }

    // An empty tile list leaves isSolved true, so onSolved still runs when an image is given.
    if (isSolved && solvedImage != null) {
        onSolved(solvedImage)
    }

    return finalTiles
}

// Play success sound
fun playSuccessSound(context: Context) {
    try {
        val mediaPlayer = MediaPlayer.create(context, R.raw.brilliant)
        mediaPlayer?.start()
        // The player releases itself once playback ends; a null player from create skips both
        // calls.
        mediaPlayer?.setOnCompletionListener {
            it.release()
        }
    } catch (e: Exception) {
    }
}
