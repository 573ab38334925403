package com.meltalio.core

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import model.rememberUiScale

/**
 * Puzzle board: restores or creates the puzzle state, loads a random image on first start
 * and lays out the tiles centered in a 2x2 grid; tiles that are not fixed can be dragged.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun PuzzleGameView(
    modifier: Modifier,
    onSolved: (Bitmap) -> Unit,
    state: PuzzleState? = null,
    onStateChanged: (PuzzleState) -> Unit = {},
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val scale = rememberUiScale()
    val tileSize = scale.puzzleCardSize
    val spacing = 8.dp

    // Keyed on state, so a new state object replaces the tiles. Otherwise tiles survive
    // recomposition but not recreation.
    var tiles by remember(state) { mutableStateOf(state?.tiles ?: emptyList<PuzzleTile>()) }
    var draggedTile by remember { mutableStateOf<PuzzleTile?>(null) }
    var dragOffset by remember { mutableStateOf(Offset.Zero) }
    var solvedImage by remember(state) { mutableStateOf<Bitmap?>(state?.solvedImage) }
    // This is saveable, unlike tiles and solvedImage, so only the image name survives recreation.
    var selectedImageName by rememberSaveable { mutableStateOf(state?.selectedImageName ?: "") }

    // Generates a puzzle only when no state was passed in and no tiles exist yet. The new state is
    // reported through onStateChanged so the caller can pass it back as state.
    LaunchedEffect(state) {
        if (state == null && tiles.isEmpty()) {
            val imageName = getRandomPuzzleImageName()
            selectedImageName = imageName
            val image = loadPuzzleImageByName(context, imageName)
            solvedImage = image
            tiles = splitImageIntoPuzzle(image)
            onStateChanged(PuzzleState(tiles = tiles, solvedImage = image, selectedImageName = imageName))
        }
    }

    if (tiles.isNotEmpty()) {
        BoxWithConstraints(modifier = modifier) {
            // The board is two tiles plus one gap. For example, a 100.dp tile with 8.dp spacing
            // gives 208.dp.
            val boardWidth = (tileSize + spacing) * 2 - spacing
            val boardHeight = (tileSize + spacing) * 2 - spacing

            // Centers the board. If the container is smaller than the board, startX becomes
            // negative.
            val startX = (this.maxWidth - boardWidth) / 2
            val startY = (this.maxHeight - boardHeight) / 2

            tiles.forEach { tile ->
                val position = getPositionForIndex(tile.currentPosition, tileSize, spacing, density)

                val isBeingDragged = draggedTile?.id == tile.id

                Image(
                    bitmap = tile.image.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(tileSize)
                        .offset {
                            // dragOffset already holds the absolute position, because it starts at
                            // the tile's board offset. So startX and startY must not be added
                            // again here.
                            if (isBeingDragged) {
                                IntOffset(
                                    x = dragOffset.x.roundToInt(),
                                    y = dragOffset.y.roundToInt()
                                )
                            } else {
                                IntOffset(
                                    x = (startX.roundToPx() + position.x.roundToInt()),
                                    y = (startY.roundToPx() + position.y.roundToInt())
                                )
                            }
                        }
                        .zIndex(if (isBeingDragged) 1f else 0f)
                        .scale(if (isBeingDragged) 1.05f else 1f)
                        .shadow(scale.cardElevation, RoundedCornerShape(scale.cardCornerRadius))
                        .clip(RoundedCornerShape(scale.cardCornerRadius))
                        .border(
                            width = when {
                                // Fixed tiles get a thicker green border and no drag handler
                                // below.
                                tile.isFixed -> 3.dp
                                else -> 1.dp
                            },
                            color = when {
                                tile.isFixed -> Color.Green
                                else -> Color.White
                            },
                            shape = RoundedCornerShape(scale.cardCornerRadius)
                        )

                        .then(
                            if (!tile.isFixed) {
                                // Keyed on tile, so the gesture restarts with a fresh start offset
                                // whenever the tile value changes.
                                Modifier.pointerInput(tile) {
                                    handleTileDrag(
                                        tile = tile,
                                        startOffset = Offset(
                                            startX.toPx() + position.x,
                                            startY.toPx() + position.y
                                        ),
                                        updateDraggedTile = { draggedTile = it },
                                        updateDragOffset = { dragOffset = it },
                                        tiles = tiles,
                                        updateTiles = { tiles = it },
                                        solvedImage = solvedImage,
                                        selectedImageName = selectedImageName,
                                        onStateChanged = onStateChanged,
                                        onSolved = onSolved
                                    )
                                }
                            } else Modifier
                        ),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Drags one tile, and on release either commits the move or lets it snap back. Clearing
 * draggedTile returns the tile to its board position.
 */
suspend fun PointerInputScope.handleTileDrag(
    tile: PuzzleTile,
    startOffset: Offset,
    updateDraggedTile: (PuzzleTile?) -> Unit,
    updateDragOffset: (Offset) -> Unit,
    tiles: List<PuzzleTile>,
    updateTiles: (List<PuzzleTile>) -> Unit,
    solvedImage: Bitmap?,
    selectedImageName: String,
    onStateChanged: (PuzzleState) -> Unit,
    onSolved: (Bitmap) -> Unit
) {
    // Absolute drag position of the tile, starting at its place on the board
    var currentOffset = startOffset
    // Suspends for as long as the pointer input is active. It handles every drag of this tile, not
    // just one.
    detectDragGestures(
        onDragStart = {
            currentOffset = startOffset
            updateDraggedTile(tile)
            updateDragOffset(currentOffset)
        },
        onDrag = { change, dragAmount ->
            change.consume()
            currentOffset += dragAmount
            updateDragOffset(currentOffset)
        },
        onDragEnd = {
            if (validateMove(tile, currentOffset, tiles)) {
                // Positions change only when validateMove accepts the drop point. A rejected drop
                // just snaps back.
                val updatedTiles = updateTilesPosition(tile, tiles)
                updateTiles(updatedTiles)

                // A solved board calls onSolved instead of onStateChanged, so the final tile order
                // is not reported. With a null solvedImage, neither callback runs, though the
                // tiles are still updated.
                if (validateCompletion(updatedTiles) && solvedImage != null) {
                    onSolved(solvedImage)
                } else if (solvedImage != null) {
                    onStateChanged(
                        PuzzleState(
                            tiles = updatedTiles,
                            solvedImage = solvedImage,
                            selectedImageName = selectedImageName
                        )
                    )
                }
            }

            updateDraggedTile(null)
            updateDragOffset(Offset.Zero)
        }
    )
}
