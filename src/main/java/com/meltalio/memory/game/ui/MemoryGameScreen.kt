/*
 * Renders one page of a memory matching game as a grid of cards that flip when tapped. Two face-up
 * cards with the same image name stay up as matched; otherwise both turn back after a second.
 * MemoryGameScreen holds the two picked indices and uses a vertical grid in portrait and a
 * horizontal grid in landscape. The grid's measured pixel size feeds the padding helpers and each
 * MemoryCard, which divide it by grade- and device-specific row and column tables to get a square
 * card side. Once the last page is fully matched, showWowScreen runs after a one-second delay.
 */
package com.meltalio.memory.game.ui

import android.graphics.BitmapFactory
import android.webkit.WebView
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.viewinterop.AndroidView
import com.meltalio.memory.game.R
import com.meltalio.memory.game.model.MemoryGameDto
import com.meltalio.memory.game.util.WindowInfo
import com.meltalio.memory.game.util.rememberWindowInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The matched flags live on the cards as mutable state, so setting them recomposes the grid.
 * allPagesCards is read only for its size, to tell whether pageIndex is the last page. An unlisted
 * grade string falls through to the else branch of every table.
 */
@Composable
fun MemoryGameScreen(
    cards: List<MemoryGameDto>,
    allPagesCards: List<List<MemoryGameDto>>,
    pageIndex: Int,
    filePath: String,
    isFlashcard: Boolean,
    grade: String,
    showWowScreen: () -> Unit
) {
    // State for tracking first and second card flip or not
    var firstCardIndex by rememberSaveable { mutableStateOf(-1) }
    // -1 means no card is picked. While secondCardIndex is set, every tap is ignored, so a third
    // card can't turn until the pending pair resolves. rememberSaveable keeps both picks across
    // rotation.
    var secondCardIndex by rememberSaveable { mutableStateOf(-1) }
    // Grows by one for each completed pair attempt, whether or not it matches.
    var moveCount by rememberSaveable { mutableStateOf(0) }
    val windowInfo = rememberWindowInfo()
    // Every helper below repeats this 600dp smallest-width test, so they all agree on tablet
    // versus phone.
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600

    // Determine number of columns and rows based on grade and device type
    val columns = getColumnSize(grade)
    // These counts equal the portrait column and landscape row counts of the per-device tables
    // used by the size helpers. For example, Grade 3 gives 4 columns and 3 rows on a phone and 4
    // and 4 on a tablet, so the laid-out grid matches the computed card size.
    val rows = getRowSize(grade, isTablet)

    val assetsPath = if (isFlashcard) "/assets/flashcard/" else "/memoryblocksgame/assets/"

    // The size is zero until the first layout; onSizeChanged then writes the measured size, which
    // recomposes the helpers and cards with real dimensions.
    var gridSize by remember { mutableStateOf(IntSize.Zero) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Scrolling is disabled in both branches, so every card on the page must fit inside the
        // fixed columns (portrait) or fixed rows (landscape).
        if (windowInfo.orientation == WindowInfo.Orientation.Portrait) {

            // Side padding in dp, derived from the last measured grid size.
            val horizontalSize = getHorizontalSize(gridSize, grade)
            val horizontalGridLambda: LazyGridScope.() -> Unit = {
                itemsIndexed(cards) { index, _ ->
                    cards.getOrNull(index)?.let { item ->
                        MemoryCard(
                            item = item,
                            filePath = filePath,
                            isFlashcard = isFlashcard,
                            isFlipped = firstCardIndex == index || secondCardIndex == index || item.matched.value,
                            grade = grade,
                            cardSize = gridSize
                        ) {
                            // Taps are ignored while a pair is pending or on a card that is
                            // already matched. The first tap records its index. A second tap on
                            // that same card does nothing. A tap on a different card becomes the
                            // second pick and counts a move.
                            if (secondCardIndex == -1 && !cards[index].matched.value) {
                                if (firstCardIndex == -1) {
                                    firstCardIndex = index
                                } else if (firstCardIndex != index) {
                                    secondCardIndex = index
                                    moveCount += 1
                                    // Check if both cards are matched
                                    if (cards[firstCardIndex].imageName == cards[secondCardIndex].imageName) {
                                        cards[firstCardIndex].matched.value = true
                                        cards[secondCardIndex].matched.value = true
                                        // Clearing both picks right away allows the next pick at
                                        // once; the cards stay face up through their matched flag.
                                        firstCardIndex = -1
                                        secondCardIndex = -1
                                    } else {
                                        // Cards are not matched, flip them back
                                        CoroutineScope(Dispatchers.Main).launch {
                                            delay(1000)
                                            cards[firstCardIndex].matched.value = false
                                            cards[secondCardIndex].matched.value = false
                                            firstCardIndex = -1
                                            secondCardIndex = -1
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }

            // onSizeChanged comes before padding, so it reports the full fillMaxSize area. The
            // padding computed from that size therefore doesn't shrink the size it is derived
            // from.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                contentPadding = PaddingValues(
                    vertical = 0.dp,
                    horizontal = 10.dp
                ),// Add padding
                verticalArrangement = Arrangement.Center,
                horizontalArrangement = Arrangement.Center,
                userScrollEnabled = false,
                content = horizontalGridLambda,
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { gridSize = it }
                    .padding(
                        horizontal = horizontalSize,
                        vertical = 0.dp
                    )
            )
        } else {
            // Top and bottom padding for the landscape grid, from getVerticalSize.
            val verticalSize = getVerticalSize(gridSize, grade)

            // Same tap rules as the portrait handler, but the card is read by direct index rather
            // than through getOrNull.
            val horizontalGridLambda: LazyGridScope.() -> Unit = {
                itemsIndexed(cards) { index, _ ->
                    MemoryCard(
                        item = cards[index],
                        filePath = filePath,
                        isFlashcard = isFlashcard,
                        isFlipped = firstCardIndex == index || secondCardIndex == index || cards[index].matched.value,
                        grade = grade,
                        cardSize = gridSize
                    ) {
                        if (secondCardIndex == -1 && !cards[index].matched.value) {
                            if (firstCardIndex == -1) {
                                firstCardIndex = index
                            } else if (firstCardIndex != index) {
                                secondCardIndex = index
                                moveCount += 1
                                // Check if both cards are matched
                                if (cards[firstCardIndex].imageName == cards[secondCardIndex].imageName) {
                                    cards[firstCardIndex].matched.value = true
                                    cards[secondCardIndex].matched.value = true
                                    firstCardIndex = -1
                                    secondCardIndex = -1
                                } else {
                                    // Cards are not matched, flip them back
                                    CoroutineScope(Dispatchers.Main).launch {
                                        delay(1000)
                                        cards[firstCardIndex].matched.value = false
                                        cards[secondCardIndex].matched.value = false
                                        firstCardIndex = -1
                                        secondCardIndex = -1
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A horizontal grid fills each column top to bottom before moving right, so in
            // landscape the list order runs down the columns.
            LazyHorizontalGrid(
                rows = GridCells.Fixed(rows),
                contentPadding = PaddingValues(
                    top = 4.dp,
                    bottom = 4.dp
                ),// Add padding
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Center,
                userScrollEnabled = false,
                content = horizontalGridLambda,
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { gridSize = it }
                    .padding(
                        vertical = verticalSize,
                        horizontal = 0.dp
                    )
            )
        }
    }

    // Reading each matched value here subscribes this composable to every match change. An empty
    // card list counts as all matched.
    val allMatched = cards.all { it.matched.value }
    // Only the last page triggers the finish screen.
    if (allPagesCards.size == pageIndex + 1 && allMatched) {
        // Because it sits inside the if, the effect leaves composition as soon as allMatched turns
        // false, which cancels a pending delay.
        LaunchedEffect(allMatched) {
            if (allMatched) {
                delay(1000) // wait 1 second
                showWowScreen.invoke()
            }
        }
    }
}


/**
 * Returns half the spare width beside a grid of square cards, for use as side padding in portrait.
 * Example: a phone in portrait, Pre-K, 360x700dp grid: rows 4, columns 2, 40dp button. Card height
 * (700−40)/4 = 165, width 360/2 = 180, side 165, grid 2×165 = 330. A 360dp screen leaves 30,
 * halved to 15dp per side.
 */
@Composable
fun getHorizontalSize(cardSize: IntSize, grade: String): Dp {
    val windowInfo = rememberWindowInfo()
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600
    // Convert the grid size from pixels to dp
    val density = LocalDensity.current
    val gridHeight = with(density) { cardSize.height.toDp() }
    val gridWidth = with(density) { cardSize.width.toDp() }
    val nextButtonHeight = nextButtonHeight(grade, isTablet)

    val rows = if (isTablet) {
        getRowSizeForTablet(grade, windowInfo.orientation)
    } else {
        getRowSizeForPhone(grade, windowInfo.orientation)
    }
    val columns = if (isTablet) {
        getColumnSizeForTablet(grade, windowInfo.orientation)
    } else {
        getColumnSizeForPhone(grade, windowInfo.orientation)
    }
    // The next button's height is taken out of the grid height before it is split into rows.
    val cardHeight = (gridHeight - nextButtonHeight) / rows
    val cardWidth = gridWidth / columns

    val gridWidthCalculated = columns * minOf(cardWidth, cardHeight)

    // Calculate horizontal padding as the difference between screen width and grid width
    val horizontalPadding = (windowInfo.screenWidth - gridWidthCalculated)
    // If the cards as laid out are wider than the screen, no padding is added.
    if (horizontalPadding < 0.dp) {
        return 0.dp
    } else {
        // Landscape always yields zero here; this padding applies only to the portrait grid.
        var paddingValue = if (windowInfo.orientation == WindowInfo.Orientation.Portrait) {
            horizontalPadding
        } else {
            0.dp
        }

        paddingValue = paddingValue / 2

        // Only tablets and the two youngest grades get the computed padding; phones in other
        // grades use the full width.
        if (isTablet || grade == "Pre-K" || grade == "Kindergarten") {
            return paddingValue
        } else {
            return 0.dp
        }
    }
}


/**
 * Same sizing as getHorizontalSize, but multiplies the side by rows to get the grid's height. Half
 * the spare screen height is the landscape top and bottom padding. Only Grade 1 and 2 tablets get
 * that computed value: e.g. a 760dp-high grid with 3 rows and a 320dp card width gives side 253.3
 * and height 760, so an 800dp screen yields 20. Every other case returns a fixed 20dp.
 */
@Composable
fun getVerticalSize(cardSize: IntSize, grade: String): Dp {
    val windowInfo = rememberWindowInfo()
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600
    // Convert the grid size from pixels to dp
    val density = LocalDensity.current
    val gridHeight = with(density) { cardSize.height.toDp() }
    val gridWidth = with(density) { cardSize.width.toDp() }
    val nextButtonHeight = nextButtonHeight(grade, isTablet)

    val rows = if (isTablet) {
        getRowSizeForTablet(grade, windowInfo.orientation)
    } else {
        getRowSizeForPhone(grade, windowInfo.orientation)
    }
    val columns = if (isTablet) {
        getColumnSizeForTablet(grade, windowInfo.orientation)
    } else {
        getColumnSizeForPhone(grade, windowInfo.orientation)
    }

    val cardHeight = (gridHeight - nextButtonHeight) / rows
    val cardWidth = gridWidth / columns

    val gridWidthCalculated = rows * minOf(cardWidth, cardHeight)


    // Calculate vertical padding as the difference between screen height and grid height
    val verticalPadding = (windowInfo.screenHeight - gridWidthCalculated)
    // If the computed grid height exceeds the screen, the fixed 20dp is used.
    if (verticalPadding < 0.dp) {
        return 20.dp
    } else {
        var paddingValue = if (windowInfo.orientation == WindowInfo.Orientation.Portrait) {
            0.dp
        } else {
            verticalPadding
        }

        paddingValue = paddingValue / 2

        if (grade == "Grade 1" || grade == "Grade 2") {
            if (isTablet) {
                return paddingValue
            }
            return 20.dp
        } else {
            return 20.dp
        }
    }
}

/**
 * Returns 4, 6 or 10 for the three grade bands used throughout this file, and 4 for any unlisted
 * grade.
 */
fun getCardSize(grade: String): Int {
    return when (grade) {
        "Pre-K", "Kindergarten" -> 4
        "Grade 1", "Grade 2" -> 6
        "Grade 3", "Grade 4", "Grade 5" -> 10
        else -> 4
    }
}


/**
 * Column count for the portrait grid. It is independent of device type, since the tablet and phone
 * portrait tables give the same values.
 */
fun getColumnSize(grade: String): Int {
    return when (grade) {
        "Pre-K", "Kindergarten" -> 2
        "Grade 1", "Grade 2" -> 3
        "Grade 3", "Grade 4", "Grade 5" -> 4
        else -> 4
    }
}


/**
 * Cell count is these columns times the rows in getRowSizeForTablet. Portrait and landscape give 8
 * and 8 for Pre-K/Kindergarten, 9 and 12 for Grade 1/2, and 20 and 20 for Grade 3–5.
 */
fun getColumnSizeForTablet(grade: String, orientation: WindowInfo.Orientation): Int {
    return when (grade) {
        "Pre-K", "Kindergarten" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                2
            } else {
                4
            }
        }
        "Grade 1", "Grade 2" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                3
            } else {
                4
            }
        }
        "Grade 3", "Grade 4", "Grade 5" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                4
            } else {
                5
            }
        }
        else -> 4
    }
}

/**
 * Grade 1 and 2 use 3 rows in both orientations.
 */
fun getRowSizeForTablet(grade: String, orientation: WindowInfo.Orientation): Int {
    return when (grade) {
        "Pre-K", "Kindergarten" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                4
            } else {
                2
            }
        }

        "Grade 1", "Grade 2" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                3
            } else {
                3
            }
        }

        "Grade 3", "Grade 4", "Grade 5" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                5
            } else {
                4
            }
        }

        else -> 4
    }
}

/**
 * Combined with getRowSizeForPhone, portrait and landscape give 8 and 8 cells for
 * Pre-K/Kindergarten, 12 and 12 for Grade 1/2, and 20 and 21 for Grade 3–5.
 */
fun getColumnSizeForPhone(grade: String, orientation: WindowInfo.Orientation): Int {
    return when (grade) {
        "Pre-K", "Kindergarten" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                2
            } else {
                4
            }
        }
        "Grade 1", "Grade 2" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                3
            } else {
                6
            }
        }
        "Grade 3", "Grade 4", "Grade 5" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                4
            } else {
                7
            }
        }
        else -> 4
    }
}

/**
 * Row counts for phones; landscape always has fewer rows than portrait.
 */
fun getRowSizeForPhone(grade: String, orientation: WindowInfo.Orientation): Int {
    return when (grade) {
        "Pre-K", "Kindergarten" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                4
            } else {
                2
            }
        }
        "Grade 1", "Grade 2" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                4
            } else {
                2
            }
        }
        "Grade 3", "Grade 4", "Grade 5" -> {
            if (orientation == WindowInfo.Orientation.Portrait) {
                5
            } else {
                3
            }
        }
        else -> 4
    }
}

/**
 * Row count for the landscape grid, chosen by grade and device type.
 */
fun getRowSize(grade: String, isTablet: Boolean): Int {
    return when (grade) {
        "Pre-K", "Kindergarten" -> 2
        "Grade 1", "Grade 2" -> if (isTablet) 3 else 2
        "Grade 3", "Grade 4", "Grade 5" -> if (isTablet) 4 else 3
        else -> 4
    }
}


/**
 * Rotation animates toward 180 when flipped and back toward 0 otherwise, over 750ms. Past 90
 * degrees the face side is drawn in place of the back icon. Face content gets its own 180-degree
 * turn so it reads unmirrored after the card has turned.
 */
@Composable
fun MemoryCard(
    item: MemoryGameDto,
    filePath: String,
    isFlashcard: Boolean,
    isFlipped: Boolean,
    grade: String,
    cardSize: IntSize,
    onCardClick: () -> Unit
) {
    val rotation by animateFloatAsState(
        targetValue = if (isFlipped) 180f else 0f,
        animationSpec = tween(durationMillis = 750, easing = FastOutSlowInEasing),
        label = ""
    )

    // Face files are loaded from filePath plus this folder plus the image name.
    val assetsPath = if (isFlashcard) "/assets/flashcard/" else "/memoryblocksgame/assets/"

    val windowInfo = rememberWindowInfo()
    val isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600
    // Convert the grid size from pixels to dp
    val density = LocalDensity.current
    // cardSize is the whole grid's measured size passed from gridSize, not the size of one card.
    val gridHeight = with(density) { cardSize.height.toDp() }
    val gridWidth = with(density) { cardSize.width.toDp() }

    val nextButtonHeight = nextButtonHeight(grade, isTablet)
    val rows = if (isTablet) {
        getRowSizeForTablet(grade, windowInfo.orientation)
    } else {
        getRowSizeForPhone(grade, windowInfo.orientation)
    }
    val columns = if (isTablet) {
        getColumnSizeForTablet(grade, windowInfo.orientation)
    } else {
        getColumnSizeForPhone(grade, windowInfo.orientation)
    }
    val cardHeight = (gridHeight - nextButtonHeight) / rows
    val cardWidth = gridWidth / columns

    // Taking the smaller of the two gives a square side that fits both axes. Example: a phone in
    // portrait, Grade 3, 360x700dp grid: (700−40)/5 = 132 and 360/4 = 90, so each card is 90dp.
    val finalGridWidthCalculated = minOf(cardWidth, cardHeight)

    // The colour turns white a little after the face appears at 90 degrees. When flipping back,
    // isFlipped is false at once, so the card shows the primary colour during the whole return.
    val cardSolidColor = if (isFlipped && rotation > 100f) {
        Color.White
    } else {
        MaterialTheme.colorScheme.primary
    }

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // Padding comes after size, so the 6dp side and 10dp bottom gaps sit inside the square
        // side. Because clickable follows the padding, taps in those gaps don't reach onCardClick.
        Card(
            modifier = Modifier
                .size(finalGridWidthCalculated)
                .padding(horizontal = 6.dp, vertical = 0.dp)
                .padding(top = 0.dp, bottom = 10.dp)
                .clickable {
                    onCardClick()
                }
                .graphicsLayer(rotationY = rotation)
                .shadow(
                    elevation = 16.dp
                )
                .animateContentSize(),
            colors = CardDefaults.cardColors(
                containerColor = cardSolidColor,
            )
        ) {
            // The face shows only once the card has turned past edge-on.
            if (rotation > 90f) {

                var finalImageName = item.imageName
                // Strips every "_dup" from the name, so "cat_dup.png" loads "cat.png".
                if (finalImageName != null && finalImageName.contains("_dup")) {
                    finalImageName = finalImageName.replace("_dup", "")
                }

                val bitmap = finalImageName?.let {
                    // The file is decoded during composition, so this runs again on each
                    // recomposition while the face is showing. A null result means no readable
                    // image, and the text branch is tried next.
                    BitmapFactory.decodeFile(filePath + assetsPath + it)
                }

                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer { rotationY = 180f },
                    )
                } else if (item.textContent != null) {
                    // A text face is shown in a WebView with JavaScript off and a transparent
                    // background. textContent is placed into the body as markup, so HTML tags in
                    // it are rendered.
                    AndroidView(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer { rotationY = 180f },
                        factory = { context ->
                            WebView(context).apply {
                                settings.javaScriptEnabled = false
                                setBackgroundColor(0x00000000) // make transparent by default
                            }
                        },
                        update = { webView ->
                            // Construct HTML snippet that centers the text content horizontally
                            val html = """
                            <html>
                              <body style="margin:0; padding:0; text-align:center;">
                              ${item.textContent}
                              </body>
                            </html>
                            """.trimIndent()
                            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                        }
                    )
                }
            } else {
                // The back side shows the app's memory icon while the rotation is 90 degrees or
                // less.
                Image(
                    painter = painterResource(id = R.drawable.memory_icon),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { rotationY = rotation },
                )
            }
        }
    }
}


/**
 * Space kept below the grid for a next button: 40dp on phones, and on tablets too for Pre-K and
 * Kindergarten; 0dp for tablets in every other grade.
 */
fun nextButtonHeight(grade: String, isTablet: Boolean): Dp {

    return when (grade) {
        "Pre-K", "Kindergarten" -> 40.dp
        else -> {
            if (isTablet) {
                0.dp
            } else {
                40.dp
            }

        }
    }
}
