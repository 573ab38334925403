/*
 * Runs a drag-to-swap 2x2 image puzzle and the discount congratulations screen that follows it.
 * PuzzleGameView keeps the tiles, the dragged tile and its drag offset in Compose state. On a
 * fresh start it loads a random image, splits it and reports a PuzzleState upward. Each tile that
 * is not fixed gets its own pointerInput running handleTileDrag, which tracks the finger, checks
 * the move on release, writes the new tile list back and then calls either onSolved or
 * onStateChanged. CongratulationsView plays a sound once and chooses a landscape or portrait
 * layout from UiScale; both layouts show the two price strings and route the buttons to onClaimIt
 * and onNoThanks.
 */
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import model.PointerButtonContainer
import model.UiScale
import model.primaryButtonModifier
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width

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
    // context is used only to load the puzzle image. density is passed to getPositionForIndex,
    // whose result is added to pixel values below, so tile positions are in pixels.
    val context = LocalContext.current
    val density = LocalDensity.current
    val scale = rememberUiScale()
    val tileSize = scale.puzzleCardSize
    val spacing = 8.dp

    // Keyed on state, so whenever the caller passes a different PuzzleState object, the local tile
    // list is reset to that object's tiles. An empty list means no puzzle has been built yet.
    var tiles by remember(state) { mutableStateOf(state?.tiles ?: emptyList<PuzzleTile>()) }
    var draggedTile by remember { mutableStateOf<PuzzleTile?>(null) }
    var dragOffset by remember { mutableStateOf(Offset.Zero) }
    // Reset together with tiles when state changes. It stays null until an image is loaded, and
    // the drag handler only reports results while it is non-null.
    var solvedImage by remember(state) { mutableStateOf<Bitmap?>(state?.solvedImage) }
    // Saved across recreation but not keyed on state, so it takes its value from state only when
    // it is first created; later state changes do not overwrite it.
    var selectedImageName by rememberSaveable { mutableStateOf(state?.selectedImageName ?: "") }

    // Runs on first composition and again each time the state identity changes. It only builds a
    // puzzle when there is no saved state and no tiles, so a returned state never triggers a
    // second random image.
    LaunchedEffect(state) {
        if (state == null && tiles.isEmpty()) {
            val imageName = getRandomPuzzleImageName()
            selectedImageName = imageName
            val image = loadPuzzleImageByName(context, imageName)
            solvedImage = image
            tiles = splitImageIntoPuzzle(image)
            // Reports the new puzzle at once, so the caller can keep it and pass it back after
            // recreation instead of a new random image being chosen.
            onStateChanged(PuzzleState(tiles = tiles, solvedImage = image, selectedImageName = imageName))
        }
    }

    // Nothing is drawn while tiles is empty, for example while the first image is still loading.
    if (tiles.isNotEmpty()) {
        BoxWithConstraints(modifier = modifier) {
            // Two tiles plus one gap between them. For example, a 120dp tile with 8dp spacing
            // gives (128 × 2) − 8 = 248dp on each side.
            val boardWidth = (tileSize + spacing) * 2 - spacing
            val boardHeight = (tileSize + spacing) * 2 - spacing

            // Centers the board in the available space. If the container is smaller than the
            // board, the start value is negative and the board overflows equally on both sides.
            val startX = (this.maxWidth - boardWidth) / 2
            val startY = (this.maxHeight - boardHeight) / 2

            // All tiles sit in the same box and are placed by absolute offset, so list order only
            // matters for drawing when zIndex values are equal.
            tiles.forEach { tile ->
                val position = getPositionForIndex(tile.currentPosition, tileSize, spacing, density)

                // Compared by id rather than by instance, so a tile copied with a new position
                // still counts as the dragged one.
                val isBeingDragged = draggedTile?.id == tile.id

                Image(
                    bitmap = tile.image.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(tileSize)
                        .offset {
                            // During a drag, dragOffset is already the absolute pixel position;
                            // handleTileDrag starts it at the tile's board position. The board
                            // origin must not be added again here, or the tile would jump.
                            if (isBeingDragged) {
                                IntOffset(
                                    x = dragOffset.x.roundToInt(),
                                    y = dragOffset.y.roundToInt()
                                )
                            } else {
                                // Rest position is the board origin converted to pixels plus the
                                // slot offset for the tile's currentPosition.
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
                                // Fixed tiles get a thicker green border and are given no gesture
                                // handler below, so they cannot be dragged.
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
                                // Keyed on the tile, the tile list and the board offset, so the
                                // gesture restarts with fresh values whenever any of them changes.
                                Modifier.pointerInput(tile, tiles, startX, startY, position, solvedImage, selectedImageName) {
                                    // startOffset is computed in pixels here; toPx works because
                                    // PointerInputScope is also a Density. Its value is the same
                                    // absolute point the offset block uses for the resting tile.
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
 * Suspends inside detectDragGestures for as long as the surrounding pointerInput block lives. It
 * works on the tiles snapshot passed in, which stays current only because the pointerInput keys
 * restart it whenever tiles changes.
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
    // In onDragStart, currentOffset is reset to startOffset so that a second drag on the same
    // handler does not continue from where the last one ended. In onDrag, each delta is added; for
    // example, starting at (300, 500) and moving a total of (40, −10) gives (340, 490). That
    // leaves (40, −10) as the displacement checked on release.
    detectDragGestures(
        onDragStart = {
            currentOffset = startOffset
            updateDraggedTile(tile)
            updateDragOffset(currentOffset)
        },
        onDragCancel = {
            updateDraggedTile(null)
            updateDragOffset(Offset.Zero)
        },
        onDrag = { change, dragAmount ->
            change.consume()
            currentOffset += dragAmount
            updateDragOffset(currentOffset)
        },
        onDragEnd = {
            if (validateMove(tile, currentOffset - startOffset, tiles)) {
                // Called only after validateMove accepts the displacement. The new list is written
                // into the composable's state, which changes the pointerInput keys and restarts
                // every tile's handler with fresh values.
                val updatedTiles = updateTilesPosition(tile, tiles)
                updateTiles(updatedTiles)

                // When the puzzle is complete, onSolved is called instead of onStateChanged, so
                // the finished layout is not reported as state. If solvedImage is null, neither
                // callback fires even though the local tiles were updated. Whatever the outcome,
                // the dragged tile and offset are cleared afterward, so a rejected move snaps back
                // to its slot.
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

/**
 * Plain accessors over MutableState holders. Reading value during composition or inside a snapshot
 * observer subscribes the reader to later changes.
 */
internal fun readTiles(state: MutableState<List<PuzzleTile>>): List<PuzzleTile> = state.value

private fun readTile(state: MutableState<PuzzleTile>): PuzzleTile = state.value

internal fun readDragOffset(state: MutableState<Offset>): Offset {
    return state.value
}

/**
 * Assigning value schedules recomposition of any composable that read this state.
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
    // The default price strings are passed unchanged to whichever layout is chosen below.
    val uiScale = rememberUiScale()
    val context = LocalContext.current
    // Delegated with by, so composition is null until the raw resource finishes loading;
    // LottieAnimation receives that null value until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.clap))
    // Saved across recreation so the success sound plays only once
    var soundPlayed by rememberSaveable { mutableStateOf(false) }
    // The keyed-on-Unit effect runs each time this view enters composition. The saved flag stops a
    // repeat of the sound after recreation.
    LaunchedEffect(Unit) {
        if (!soundPlayed) { playSuccessSound(context); soundPlayed = true }
    }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val isLandscape = maxWidth > maxHeight

        // The layout choice comes from uiScale, not from the constraint-based isLandscape value.
        // Only phones in landscape get the side-by-side layout; tablets and foldables always get
        // the portrait layout, in either orientation.
        if (uiScale.isLandscape() && !uiScale.isTabletOrFoldable()) {
            CongratulationsViewLandscape(yourPrice, annualPrice, composition, onClaimIt, onNoThanks, uiScale)
        } else {

            CongratulationsViewPortrait(yourPrice, annualPrice, composition, onClaimIt, onNoThanks, uiScale)
        }
    }


}

// Portrait congratulations layout: title, prices, the hero animation and the two buttons.

@Composable
private fun CongratulationsViewPortrait(
    price: String,
    regularPrice: String,
    composition: LottieComposition?,
    onClaimIt: () -> Unit,
    onNoThanks: () -> Unit,
    uiScale: UiScale
) {
    // SpaceBetween spreads the four children (title block, price block, animation, buttons) from
    // top to bottom with equal gaps between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(uiScale.contentSpacing, uiScale.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Congratulations Title - white text
            Text(
                "🎉 Congratulations!",
                color = Color.White,
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(uiScale.headerSubtitleSpacing))
            // Price Section - bold pink "50% off"
            val priceText = buildAnnotatedString {
                append("You won ")
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFE91E63),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append("50% off")
                }
            }
            Text(
                text = priceText,

                color = Color.White,
                fontSize = uiScale.subtitleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Your Price - white
            Text(
                "Your Price: $price",
                color = Color.White,
                fontSize = uiScale.bodyFontSize,
                fontWeight = FontWeight.Medium
            )

            Spacer(Modifier.height(8.dp))

            // Regular Price - strikethrough white with pink line
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Regular Price: ",
                    color = Color.White,
                    fontSize = uiScale.bodyFontSize,
                    fontWeight = FontWeight.Medium
                )
                StrikethroughTextWhiteWithPinkLine(
                    text = regularPrice,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }

        // Hero Animation
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(
                    if (uiScale.isTabletOrFoldable() && uiScale.isLandscape()) {
                        // A landscape tablet reaches this portrait layout, so it gets its own
                        // branch. Both tablet branches give 1.5 × heroImageHeight; for example,
                        // 200dp becomes a 300dp square. Phones use a fixed 260dp.
                        uiScale.heroImageHeight * 1.5f
                    } else if (uiScale.isTabletOrFoldable()) {
                        uiScale.heroImageHeight * 1.5f
                    } else {
                        260.dp
                    }
                )
                .align(Alignment.CenterHorizontally),
            iterations = LottieConstants.IterateForever
        )

        // Buttons
        Column(
            modifier = if (uiScale.isTabletOrFoldable()) {
                Modifier.fillMaxWidth()
            } else {
                Modifier
            },
            horizontalAlignment = if (uiScale.isTabletOrFoldable()) {
                Alignment.CenterHorizontally
            } else {
                Alignment.Start
            }
        ) {
            // The container gets its size from primaryButtonModifier, and the Button fills it with
            // zero content padding, so ClaimButtonContent controls the inner layout.
            PointerButtonContainer(uiScale, primaryButtonModifier(uiScale)) {
                Button(
                    onClick = onClaimIt,
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(28.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFE91E63)
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    ClaimButtonContent(uiScale)
                }
            }

            Spacer(Modifier.height(12.dp))

            // Uses the same primaryButtonModifier as the claim container, with an explicit height
            // from uiScale.buttonHeight.
            OutlinedButton(
                onClick = onNoThanks,
                modifier = Modifier.then(primaryButtonModifier(uiScale)).height(uiScale.buttonHeight),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.White
                ),
                border = BorderStroke(2.dp, Color.White)
            ) {
                Text(
                    text = "NO THANKS",
                    fontSize = uiScale.buttonFontSize,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

// Draws the congratulations screen in landscape: the discount message,
// the prices, the Lottie animation and the two action buttons.
@Composable
private fun CongratulationsViewLandscape(
    price: String,
    annualPrice: String,
    composition: LottieComposition?,
    onClaimIt: () -> Unit,
    onNoThanks: () -> Unit,
    uiScale: UiScale
) {
    // The two columns have equal weight, so each gets half of the width left after padding and the
    // middle spacer.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(uiScale.contentSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // left column - text and price
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // TextAlign.Start only affects how wrapped lines line up; the column itself still
            // centers each text block.
            Text(
                text = "🎉 Congratulations!",
                color = Color.White,
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(uiScale.headerSubtitleSpacing))

            Text(
                text = buildAnnotatedString {
                    append("You won ")
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFE91E63),
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("50% off")
                    }
                },
                color = Color.White,
                fontSize = uiScale.subtitleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(uiScale.contentSpacing))

            Text(
                text = "Your Price: $price",
                color = Color.White,
                fontSize = uiScale.bodyFontSize,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Here the struck-through value is annualPrice, and the label reads "Annual Price:
                // ".
                Text(
                    text = "Annual Price: ",
                    color = Color.White,
                    fontSize = uiScale.bodyFontSize,
                    fontWeight = FontWeight.Medium
                )

                StrikethroughTextWhiteWithPinkLine(
                    annualPrice,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }

        Spacer(modifier = Modifier.width(uiScale.contentSpacing))

        // right column - animation and buttons
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            // A fixed 150dp keeps the animation and both buttons within the shorter landscape
            // height.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(150.dp),
                iterations = LottieConstants.IterateForever
            )

            Spacer(modifier = Modifier.height(uiScale.contentSpacing))

            // Built the same way as the portrait claim button: a sized container with a filling
            // Button and zero content padding.
            PointerButtonContainer(
                uiScale = uiScale,
                modifier = primaryButtonModifier(uiScale),
                content = {
                    Button(
                        onClick = onClaimIt,
                        modifier = Modifier.fillMaxSize(),
                        shape = RoundedCornerShape(28.dp),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFE91E63)
                        )
                    ) {
                        ClaimButtonContent(uiScale = uiScale)
                    }
                }
            )

            Spacer(modifier = Modifier.height(12.dp))

            OutlinedButton(
                onClick = onNoThanks,
                modifier = Modifier
                    .then(primaryButtonModifier(uiScale))
                    .height(uiScale.buttonHeight),
                shape = RoundedCornerShape(28.dp),
                border = BorderStroke(2.dp, Color.White),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.White
                )
            ) {
                Text(
                    text = "NO THANKS",
                    fontSize = uiScale.buttonFontSize,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
