package com.meltalio.core

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.hypot
import model.UiScale

/*
 * The moves of the discount puzzle's board (PuzzleGameView's handleTileDrag): a tile counts only
 * when it is dropped on its own slot (the slot numbered by its id), where it then stays fixed; the
 * tile that stood there takes the dragged tile's old slot. The board lays its slots out as
 * PuzzleGameView does: tiles of the dragged tile's size, 8dp apart.
 */

/** Whether [dragged] (how far the tile was moved) brings the tile within half a tile of its own slot. */
internal fun PointerInputScope.validateMove(tile: PuzzleTile, dragged: Offset, tiles: List<PuzzleTile>): Boolean {
    if (tile.isFixed || tile.id == tile.currentPosition || tiles.none { it.id == tile.id }) return false
    val tileSize = size.width.toDp()
    val drop = getPositionForIndex(tile.currentPosition, tileSize, 8.dp, this) + dragged
    val own = getPositionForIndex(tile.id, tileSize, 8.dp, this)
    return hypot(drop.x - own.x, drop.y - own.y) < tileSize.toPx() * 0.5f
}

/** The tiles once [tile] stands fixed on its own slot and the tile from there on its old one. */
internal fun updateTilesPosition(tile: PuzzleTile, tiles: List<PuzzleTile>): List<PuzzleTile> = tiles.map {
    when {
        it.id == tile.id -> it.copy(currentPosition = tile.id, isFixed = true)
        it.currentPosition == tile.id -> it.copy(currentPosition = tile.currentPosition, isFixed = it.id == tile.currentPosition)
        else -> it
    }
}

/** Whether every tile stands on its own slot. */
internal fun validateCompletion(tiles: List<PuzzleTile>): Boolean = tiles.all { it.id == it.currentPosition }

/** The label of the offer's claim button. */
@Composable
fun ClaimButtonContent(uiScale: UiScale) {
    Text("CLAIM IT", color = Color.White, fontSize = uiScale.buttonFontSize, fontWeight = FontWeight.Bold)
}
