/*
 * Builds the question screen inside a caller's ConstraintLayout as four stacked sections: a title
 * bar, a line of question letters, a choice area and a score bar. The choice area picks one of
 * four layouts from the device flags, checked in the order small, large, landscape, then portrait.
 * Each layout passes the same shared state objects (selection lock, correct-card flag, media
 * player) to ImageCard, so every card reads and writes one set of state. The choice area's
 * measured pixel size is written back into layoutWidthState and layoutHeightState each time it is
 * positioned, and reads of those states elsewhere see that size.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion
import Model.FindTheObjectsQuizMaster
import Util.FindTheObjectsViewModel
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DriveFileRenameOutline
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

// Content of the question screen's ConstraintLayout: top bar, question bar, choices and bottom bar,
// each laid out as a nested ConstraintLayout.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ConstraintLayoutScope.FindTheObjectsConstraintContent(
    isLargeScreen: Boolean,
    mDefaultColor: Color,
    onFindTheObjectsComplete: OnFindTheObjectsComplete,
    mediaPlayerState: MutableState<MediaPlayer?>,
    mIdentifyTheCorrectWord: Boolean,
    mKnowYourWords: Boolean,
    currentQuestion: FindTheObjectsQuestion,
    layoutWidthState: MutableState<Int>,
    layoutHeightState: MutableState<Int>,
    isLandscape: Boolean,
    configuration: Configuration,
    isSmallDevices: Boolean,
    columnCount: Int,
    shuffledPaths: List<Pair<String, String>>,
    choiceImagePaths: List<Pair<String, String>>,
    viewModel: FindTheObjectsViewModel,
    isSelectionLocked: MutableState<Boolean>,
    soundResources: List<Int>,
    context: Context,
    isCorrectCardSelected: MutableState<Boolean>,
    wrongResources: List<Int>,
    mSize: Boolean,
    selectedCardNumber: Int,
    quizMaster: FindTheObjectsQuizMaster,
    navController: NavController,
    hasPlayedAudio: MutableState<Boolean>
) {
    // Four references are destructured from one createRefs call; each section below links to the
    // others through these refs, so the whole vertical order comes from the linkTo calls rather
    // than from the order of the composables.
    val (topBar, questionBar, choices, bottomBar) = createRefs()

    // The title bar has a fixed height of 70 dp on large screens and 50 dp otherwise, so the
    // question bar and choices start at a predictable offset from the top.
    ConstraintLayout(
        modifier = Modifier
            .height(if (isLargeScreen) 70.dp else 50.dp)
            .constrainAs(topBar) {
                // Only top, start and end are linked, so the bar is pinned to the parent's top
                // edge and its height comes solely from the height modifier above.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .background(mDefaultColor)
    ) {
        // The title text and the optional sound control are stacked vertically inside the
        // fixed-height bar, so tall content here is bounded by that height.
        Column {
            // Title with end padding
            Text(
                text = if (mIdentifyTheCorrectWord) "                       ❗ Identify the correct word ❗" else "❗ Know your words ❗",
                fontWeight = FontWeight.ExtraBold,
                fontSize = 28.sp,
                style = TextStyle.Default.copy(
                    shadow = Shadow(
                        color = Color.Blue,
                        offset = Offset(2f, 2f),
                        blurRadius = 10f
                    )
                ),
                color = GlacierBlue,
                modifier = Modifier.padding(end = 16.dp)
            )

            // The sound control depends only on mKnowYourWords, while the title text depends only
            // on mIdentifyTheCorrectWord; the two flags are read independently, so both, either or
            // neither may apply.
            if (mKnowYourWords) {
                PlayWordSound(
                    onFindTheObjectsComplete, mediaPlayerState
                )
            }
        }
    }

    // No height is set for the question bar, so it takes the height of its wrapped letters, and
    // the choices section below adjusts to whatever is left.
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(questionBar) {
                // Linking the top to topBar.bottom places this bar directly under the title bar,
                // whatever height that bar resolved to.
                top.linkTo(topBar.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .background(mDefaultColor)
    ) {
        // The question string is shown one character at a time, rather than as a single Text, so
        // that each letter becomes its own flow item.
        val listText = currentQuestion.question
        // maxItemsInEachRow counts every character, spaces included, so a 20-character question
        // gives at most 12 items in the first row and 8 in the next; FlowRow also wraps earlier if
        // the row runs out of width.
        FlowRow(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalArrangement = Arrangement.Center,
            maxItemsInEachRow = 12
        ) {
            // The index from forEachIndexed is discarded; only the character decides which branch
            // renders it.
            listText.forEachIndexed { _, char ->
                if (char == ' ') {
                    // A space becomes a two-space Text with no color set, so it takes the default
                    // text color instead of yellow and acts as a visual gap between words at the
                    // same font size as the letters.
                    Text(
                        text = "  ",
                        fontSize = if (isLargeScreen) 48.sp else 24.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                } else {
                    // Every non-space character is drawn in yellow at 48 sp on large screens or 24
                    // sp otherwise, centred vertically within its flow row.
                    Text(
                        text = char.toString(),
                        fontSize = if (isLargeScreen) 48.sp else 24.sp,
                        color = Color.Yellow,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
            }
        }
    }

    // The choices section takes the space between the question bar and the bottom bar; its content
    // is one of the four layouts chosen by the when below.
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(choices) {
                top.linkTo(questionBar.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Linking the bottom to bottomBar.top, together with fillToConstraints, stretches
                // this section vertically to fill whatever height the two bars leave.
                bottom.linkTo(bottomBar.top)
                // fillToConstraints makes the measured height equal to the distance between the
                // top and bottom anchors, so the size reported by onGloballyPositioned below
                // follows the bars' heights and the question length.
                height = androidx.constraintlayout.compose.Dimension.fillToConstraints
            }
            .onGloballyPositioned { coordinates ->
                layoutWidthState.value = coordinates.size.width
                // Both states receive pixel sizes, not dp, and are rewritten on every positioning
                // pass, so readers see the size from the most recent layout.
                layoutHeightState.value = coordinates.size.height
            }
    ) {
        // In the portrait branch isLandscape is false, so the radius drawn there resolves to 120
        // dp.
        val cornerRadius = if (isLandscape) 250.dp else 120.dp

        // Thresholds use strict greater-than on screenWidthDp, checked from largest down: a 720 dp
        // width gives 490 dp, 411 dp gives 230 dp, and exactly 400 dp falls through to 200 dp.
        val imageWidth = when {
            configuration.screenWidthDp > 800 -> 550.dp  // Very Large Screens (Tablets)
            configuration.screenWidthDp > 600 -> 490.dp  // Medium Large Screens
            configuration.screenWidthDp > 400 -> 230.dp  // Wide Mobile Screens
            else -> 200.dp
        }

        // Checked from the tallest threshold down, so 900 dp height gives 350 dp, 1100 dp gives
        // 300 dp, 700 dp gives 260 dp and 600 dp or less gives 220 dp.
        val imageHeight = when {
            configuration.screenHeightDp > 1000 -> 300.dp  // Tall Screens
            configuration.screenHeightDp > 800 -> 350.dp   // Medium Tall Screens
            configuration.screenHeightDp > 600 -> 260.dp   // Shorter Screens
            else -> 220.dp
        }

        // The Int is chosen first and then converted with .sp, giving 100 sp in landscape and 45
        // sp otherwise; it is only forwarded to ImageCard as professionSize.
        val professionSize = (if (isLandscape) 100 else 45).sp  // Large text size for better visibility

        // Both gaps are 180 dp in landscape and 20 dp otherwise; in the portrait branch the
        // horizontal value is therefore 20 dp.
        val horizontalSpacing = if (isLandscape) 180.dp else 20.dp  // More horizontal gap
        val verticalSpacing = if (isLandscape) 180.dp else 20.dp    // More vertical gap
        // Branch order sets priority: isSmallDevices wins even in landscape or on a large screen,
        // isLargeScreen wins over isLandscape, and the portrait layout is used only when all three
        // flags are false.
        when {
            // One card per row in a scrolling column, with the card count taken from
            // shuffledPaths.
            isSmallDevices -> {
                // Small screens → Single Column for readability
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // choiceImagePaths is indexed with positions up to shuffledPaths.size - 1, so
                    // it must hold at least as many entries as shuffledPaths or the lookup throws;
                    // only the second element of each pair is used as the file name.
                    items(shuffledPaths.size) { index ->
                        val (_, fileName) = choiceImagePaths[index]
                        ImageCard(
                            viewModel = viewModel,
                            fileName = fileName,
                            index = index,
                            shuffledPaths = shuffledPaths,
                            isSelectionLocked = isSelectionLocked,
                            currentQuestion = currentQuestion,
                            soundResources = soundResources,
                            context = context,
                            mediaPlayerState = mediaPlayerState,
                            isCorrectCardSelected = isCorrectCardSelected,
                            wrongResources = wrongResources,
                            imageWidth = imageWidth,
                            imageHeight = imageHeight,
                            professionSize = professionSize
                        )
                    }
                }
            }

            // A fixed-column grid; GridCells.Fixed needs a positive columnCount, and cards fill
            // the columns left to right before starting a new row.
            isLargeScreen -> {
                // Large screens → Grid Layout
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columnCount),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(verticalSpacing),  // Better spacing
                    horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
                ) {
                    // Same indexing rule as the column branch: choiceImagePaths must be at least
                    // as long as shuffledPaths, and the first element of each pair is ignored.
                    items(shuffledPaths.size) { index ->
                        val (_, fileName) = choiceImagePaths[index]
                        ImageCard(
                            viewModel = viewModel,
                            fileName = fileName,
                            index = index,
                            shuffledPaths = shuffledPaths,
                            isSelectionLocked = isSelectionLocked,
                            currentQuestion = currentQuestion,
                            soundResources = soundResources,
                            context = context,
                            mediaPlayerState = mediaPlayerState,
                            isCorrectCardSelected = isCorrectCardSelected,
                            wrongResources = wrongResources,
                            imageWidth = imageWidth,
                            imageHeight = imageHeight,
                            professionSize = professionSize
                        )
                    }
                }
            }

            // Landscape shows exactly two cards, indices 0 and 1, whatever the size of
            // shuffledPaths, so choiceImagePaths needs at least two entries here. Each card is 30
            // dp taller than the computed imageHeight.
            isLandscape -> {
                // Landscape Mode (Curved UI)
                Box(modifier = Modifier.fillMaxSize()) {

                    // Two Corner Icons (Greater Padding)
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                        contentDescription = "Left Icon",
                        modifier = Modifier
                            .size(110.dp)
                            .align(Alignment.CenterStart)
                            .padding(start = 12.dp, top = 35.dp),
                        tint = Color.Red
                    )
                    // The two icons are purely decorative: neither has a click handler, and they
                    // are aligned to the centre-start and centre-end of the Box, behind the card
                    // row drawn after them.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.DriveFileRenameOutline,
                        contentDescription = "Right Icon",
                        modifier = Modifier
                            .size(90.dp)
                            .align(Alignment.CenterEnd)
                            .padding(end = 50.dp, top = 50.dp),
                        tint = Color.Gray
                    )

                    // More Gap Between Images
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),  // Ensure it's centered properly
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // LEFT IMAGE
                        ImageCard(
                            modifier = Modifier.align(Alignment.Bottom),
                            viewModel = viewModel,
                            fileName = choiceImagePaths[0].second,
                            index = 0,
                            shuffledPaths = shuffledPaths,
                            isSelectionLocked = isSelectionLocked,
                            currentQuestion = currentQuestion,
                            soundResources = soundResources,
                            context = context,
                            mediaPlayerState = mediaPlayerState,
                            isCorrectCardSelected = isCorrectCardSelected,
                            wrongResources = wrongResources,
                            imageWidth = imageWidth,
                            imageHeight = imageHeight + 30.dp,
                            professionSize = professionSize
                        )

                        // RIGHT IMAGE
                        ImageCard(
                            modifier = Modifier.align(Alignment.Bottom),
                            viewModel = viewModel,
                            fileName = choiceImagePaths[1].second,
                            index = 1,
                            shuffledPaths = shuffledPaths,
                            isSelectionLocked = isSelectionLocked,
                            currentQuestion = currentQuestion,
                            soundResources = soundResources,
                            context = context,
                            mediaPlayerState = mediaPlayerState,
                            isCorrectCardSelected = isCorrectCardSelected,
                            wrongResources = wrongResources,
                            imageWidth = imageWidth,
                            imageHeight = imageHeight + 30.dp,
                            professionSize = professionSize
                        )
                    }
                }
            }

            else -> {
                // Portrait Mode (Curved UI)
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 12.dp),
                ) {
                    // Children of this Box are stacked in declaration order, so the gradient
                    // Canvas is drawn first and the buttons and cards sit on top of it.
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Top curved shape using Canvas
                        Canvas(modifier = Modifier.fillMaxSize()) {
                            // The rounded rectangle covers the full Canvas size; cornerRadius is
                            // converted from dp to pixels inside the draw scope, and with
                            // isLandscape false here it is 120 dp.
                            drawRoundRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        Color.Cyan.copy(alpha = 0.8f),
                                        Color.Blue.copy(alpha = 0.6f)
                                    )
                                ),
                                size = Size(size.width, size.height),
                                cornerRadius = CornerRadius(
                                    cornerRadius.toPx()
                                ), // Adjust depending on screen size
                                style = Fill
                            )
                        }

                        // Corner buttons
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .size(110.dp)
                                .background(Color.Red, shape = CircleShape)
                                .clickable { }
                                .align(Alignment.TopEnd)
                                .then(Modifier.padding(end = 16.dp, top = 2.dp))// Adjust padding as needed
                        ) {
                            // The 100 dp icon sits inside a 110 dp box whose red circle is drawn
                            // before the padding modifier, so the padding moves only the content
                            // and not the circle.
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(100.dp)
                                    .background(Color.Red, shape = CircleShape),
                                tint = Color.Black
                            )
                        }

                        // Gray circular badge in the top-start corner; like the red one, its
                        // background is applied before padding, so the start and top padding move
                        // only the icon inside it.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .size(100.dp)
                                .background(
                                    Color.Gray, shape = CircleShape
                                ) // Set the background to gray and make it circular
                                .align(Alignment.TopStart)
                                .then(
                                    Modifier.padding(
                                        start = 48.dp, top = 16.dp
                                    )
                                ) // Adjust padding as needed
                        ) {

                            // The icon is aligned top-start inside a box whose own padding already
                            // offsets it, so the zero padding here adds no further shift.
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.DriveFileRenameOutline,
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .padding(start = 0.dp, top = 0.dp)

                                    .size(64.dp),
                                tint = Color.Black
                            )
                        }
                        // The row is a square whose side is imageHeight + 30 dp; with imageHeight
                        // 260 dp that gives 290 dp, and the 46 dp bottom padding lifts the cards
                        // off the lower edge of the gradient.
                        Row(
                            modifier = Modifier
                                .size(imageHeight + 30.dp)
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 46.dp)
                        ) {

                            // clip runs before border, so the rounded-rectangle border is clipped
                            // to the circle and only the part inside it is visible. The width
                            // (imageHeight + 30 - 20) / 2 makes two cards plus the 20 dp spacer
                            // fill the row exactly: for 260 dp, 135 + 20 + 135 = 290 dp.
                            ImageCard(
                                modifier = Modifier
                                    .align(Alignment.Bottom)
                                    .clip(shape = CircleShape)
                                    .border(
                                        width = 16.dp,
                                        color = GlacierBlue,
                                        shape = RoundedCornerShape(16.dp)
                                    ),
                                viewModel = viewModel,
                                fileName = choiceImagePaths[0].second,
                                index = 0,
                                shuffledPaths = shuffledPaths,
                                isSelectionLocked = isSelectionLocked,
                                currentQuestion = currentQuestion,
                                soundResources = soundResources,
                                context = context,
                                mediaPlayerState = mediaPlayerState,
                                isCorrectCardSelected = isCorrectCardSelected,
                                wrongResources = wrongResources,
                                imageWidth = (imageHeight + 30.dp - horizontalSpacing) / 2,
                                imageHeight = 150.dp,
                                professionSize = professionSize,
                            )

                            // The spacer width is the same horizontalSpacing that is subtracted in
                            // the card width formula, so changing one without the other makes the
                            // two cards overflow or underfill the square row.
                            Spacer(modifier = Modifier.width(horizontalSpacing))
                            // Second card mirrors the first with index 1 and the same derived
                            // width, and its height is fixed at 150 dp regardless of imageHeight.
                            ImageCard(
                                modifier = Modifier
                                    .align(Alignment.Bottom)
                                    .clip(shape = CircleShape)
                                    .border(
                                        width = 16.dp,
                                        color = GlacierBlue,
                                        shape = RoundedCornerShape(16.dp)
                                    ),
                                viewModel = viewModel,
                                fileName = choiceImagePaths[1].second,
                                index = 1,
                                shuffledPaths = shuffledPaths,
                                isSelectionLocked = isSelectionLocked,
                                currentQuestion = currentQuestion,
                                soundResources = soundResources,
                                context = context,
                                mediaPlayerState = mediaPlayerState,
                                isCorrectCardSelected = isCorrectCardSelected,
                                wrongResources = wrongResources,
                                imageWidth = (imageHeight + 30.dp - horizontalSpacing) / 2,
                                imageHeight = 150.dp,
                                professionSize = professionSize
                            )
                        }
                    }
                }
            }
        }
    }

    // The score bar uses the same 70 or 50 dp height rule as the title bar, so both bars take
    // equal space.
    ConstraintLayout(
        modifier = Modifier
            .height(if (isLargeScreen) 70.dp else 50.dp)
            .constrainAs(bottomBar) {
                // choices links its bottom to this bar's top and this bar links its top to
                // choices' bottom, so the two refs reference each other, while the bottom link
                // pins this fixed-height bar to the parent's bottom edge.
                top.linkTo(choices.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            .background(mDefaultColor)
    ) {
        // The denominator is questionNumber minus one: with score 2 and questionNumber 4 it shows
        // "2 / 3", and with questionNumber 1 it shows "/ 0". Both values are read when this text
        // is composed.
        Text(
            text = "🏆 Score: ${quizMaster.score} / ${quizMaster.questionNumber - 1}",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color.Green,
            modifier = Modifier
        )
    }
}
