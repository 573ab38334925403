/*
 * Draws one question of the matching game and turns taps and drags into pair attempts. Every card
 * carries its original question index, and a match always joins equal indices. The view model
 * judges each pick through handleCardClick, while the caller owns the shared state: connections
 * for the drawn lines, the two bounds maps filled as cards are placed, and the dragged-card
 * indices. A drag can only find its target once card bounds have been captured, and the Canvas
 * reads connections with those same bounds. The layout size goes out through onGridSizeChanged and
 * comes back as gridWidth and gridHeight for card sizing.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchResult
import LanmeNex.MatchTheFollowingsImageCard
import LanmeNex.MatchTheFollowingsViewModel
import LorvaLin.MatchTheFollowingsQuizMaster
import LorvaLin.Question
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * One question of the game: the question text and "n of m", the pictures to match in one column
 * (a row in landscape) and the shuffled answers in the other, lines between matched pairs, and
 * Next (Submit on the last question). A pair is matched by tapping a card of each column (a
 * MATCHTHEFOLLOWING book, mMatchTheFollowing) or by dragging one card onto the other.
 */
@Composable
fun MatchTheFollowingsGame(
    navController: NavController,
    matchTheFollowing: MatchTheFollowingsQuizMaster,
    shuffledQuestions: List<Question>,
    question: Question,
    questionViewModel: MatchTheFollowingsViewModel,
    mPath: String,
    mDefaultColor: Color,
    mMatchTheFollowing: Boolean,
    mSize: Boolean,
    selectedCardNumber: Int,
    configuration: Configuration,
    isLargeScreen: Boolean,
    isSmallHeight: Boolean,
    isPortrait: Boolean,
    gridHeight: Int,
    gridWidth: Int,
    onGridSizeChanged: (Int, Int) -> Unit,
    shuffledImagePathWithIndex: List<Pair<Int, String>>,
    shuffledChoicePathWithIndex: List<Pair<Int, String>>,
    connections: SnapshotStateList<Pair<Int, Int>>,
    leftCardBounds: SnapshotStateMap<Int, Rect>,
    rightCardBounds: SnapshotStateMap<Int, Rect>,
    draggedLeftIndex: MutableState<Int>,
    draggedRightIndex: MutableState<Int>,
    hasPlayedAudio: MutableState<Boolean>,
    onCorrectMatch: () -> Unit,
    onWrongMatch: () -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current.density
    // With five questions, index 4 equals lastIndex, which marks the last question and changes
    // Next's label and handler.
    val isLastQuestion = questionViewModel.questionIndex == shuffledQuestions.lastIndex

    // The first card of a pair is held; the second either matches (both locked, their line drawn) or not.
    fun cardClick(index: Int, cardType: String) {
        // handleCardClick judges this pick against the one held before it. Only MATCH and MISMATCH
        // act here; any other result changes nothing on this screen.
        when (questionViewModel.handleCardClick(index, cardType)) {
            MatchResult.MATCH -> {
                // A match joins a picture and an answer with the same original index, so the pair
                // is stored as index to index. The line drawer can then look up both ends in
                // leftCardBounds and rightCardBounds with that one key.
                questionViewModel.matchedPairs[index] = index
                connections.add(index to index)
                onCorrectMatch()
            }
            MatchResult.MISMATCH -> onWrongMatch()
            else -> {}
        }
    }

    Column(Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().background(mDefaultColor).padding(if (isLargeScreen) 16.dp else 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.backarrow),
                contentDescription = "back",
                modifier = Modifier.size(if (isLargeScreen) 50.dp else 30.dp).clickable(onClick = onClose)
            )
            Text(question.questionContent.text.content, Modifier.weight(1f), color = Color.White, textAlign = TextAlign.Center)
            // The count is shown 1-based: questionIndex 0 of five questions reads "1 of 5".
            Text("${questionViewModel.questionIndex + 1} of ${shuffledQuestions.size}", color = Color.White)
        }
        Box(
            Modifier.weight(1f).fillMaxWidth().padding(8.dp).onGloballyPositioned {
                // The size arrives in pixels and is divided by density to give dp, height first:
                // 900 by 600 px at density 3.0 reports (300, 200).
                onGridSizeChanged((it.size.height / density).toInt(), (it.size.width / density).toInt())
            }
        ) {
            // The Canvas is composed first in the Box, so the connection lines are drawn beneath
            // the cards composed after it.
            Canvas(
                Modifier.matchParentSize(),
                onDraw = ConnectionLineDrawer(context, question, isPortrait, isLargeScreen, connections, leftCardBounds,
                    rightCardBounds, configuration, isSmallHeight, mDefaultColor)
            )
            // The strings "imagePath" and "choicePath" are the card types handed to the view
            // model; the same strings come back in lastClickedType, which isActive compares
            // against.
            listOf(shuffledImagePathWithIndex to "imagePath", shuffledChoicePathWithIndex to "choicePath").forEach { (cards, cardType) ->
                val isLeftColumn = cardType == "imagePath"
                val dragged = if (isLeftColumn) draggedLeftIndex else draggedRightIndex
                // The cards are built as a lambda so the same set can be placed in a Column in
                // portrait or a Row in landscape.
                val cardsOfColumn: @Composable () -> Unit = {
                    cards.forEach { (originalIndex, path) ->
                        key(question.id, originalIndex) {
                            // The same check runs for both columns, so an index in matchedCards
                            // marks the card with that index in each column.
                            val isMatched = questionViewModel.matchedCards.contains(originalIndex)
                            // The offset is keyed by question id and index, so it belongs to this
                            // card alone and starts again at zero on a new question.
                            val dragOffset = remember { mutableStateOf(Offset.Zero) }
                            // Both type and index have to agree, because the same original index
                            // exists once in each column.
                            val isActive = questionViewModel.lastClickedType == cardType && questionViewModel.lastClickedIndex == originalIndex
                            // The gesture detector restarts whenever the index, the matched state
                            // or the mode changes. Once a card is matched, or in tap mode, no drag
                            // detection is installed, so only taps reach the card.
                            Box(
                                Modifier
                                    .onGloballyPositioned(CardBoundsCapture(isLeftColumn, leftCardBounds, originalIndex, rightCardBounds))
                                    .pointerInput(originalIndex, isMatched, mMatchTheFollowing) {
                                        // A drag makes this card the first pick as it starts. When
                                        // it ends, the drop point is this card's captured centre
                                        // plus the summed drag, and the first card of the opposite
                                        // column whose bounds contain that point becomes the
                                        // second pick. For example, a centre of (100, 200) dragged
                                        // by (250, 10) drops at (350, 210); if the card with index
                                        // 2 there covers that point, cardClick(2, "choicePath")
                                        // runs. A drop on no card, or a cancelled drag, clears the
                                        // selection.
                                        if (!mMatchTheFollowing && !isMatched) detectDragGestures(
                                            onDragStart = {
                                                dragged.value = originalIndex
                                                questionViewModel.handleCardClick(originalIndex, cardType)
                                            },
                                            onDragEnd = {
                                                val from = (if (isLeftColumn) leftCardBounds else rightCardBounds)[originalIndex]
                                                val dropPoint = (from?.center ?: Offset.Zero) + dragOffset.value
                                                val target = (if (isLeftColumn) rightCardBounds else leftCardBounds).entries
                                                    .firstOrNull { it.value.contains(dropPoint) }?.key
                                                if (target != null) cardClick(target, if (isLeftColumn) "choicePath" else "imagePath")
                                                else questionViewModel.resetSelections()
                                                dragOffset.value = Offset.Zero
                                                dragged.value = -1
                                            },
                                            onDragCancel = {
                                                questionViewModel.resetSelections()
                                                dragOffset.value = Offset.Zero
                                                dragged.value = -1
                                            },
                                            onDrag = DragUpdateHandler(dragOffset)
                                        )
                                    }
                            ) {
                                // The same path goes to imagePath and to shuffledChoicePath, so
                                // one card composable serves both columns. correctImageId is the
                                // 1-based index, so index 0 gives "1". In portrait each card takes
                                // 40% of the measured width (300dp gives 120dp) and the full
                                // measured height.
                                MatchTheFollowingsImageCard(
                                    imagePath = path,
                                    mPath = mPath,
                                    shuffledChoicePath = path,
                                    question = question,
                                    backgroundColor = when {
                                        // The held first pick shows the primary colour even over
                                        // the matched colour, and the matched colour wins over
                                        // plain white.
                                        isActive -> colorResource(R.color.primaryColor)
                                        isMatched -> colorResource(R.color.MatchTheFollowing_correct_color)
                                        else -> Color.White
                                    },
                                    onCardClick = { cardClick(originalIndex, cardType) },
                                    correctImageId = (originalIndex + 1).toString(),
                                    isMatched = isMatched,
                                    isSelected = questionViewModel.isCardClickable(originalIndex, cardType),
                                    width = if (isPortrait) gridWidth * 4 / 10 else gridWidth,
                                    height = gridHeight,
                                    matchTheFollowing = mMatchTheFollowing
                                )
                            }
                        }
                    }
                }
                // Both columns fill the same Box. In portrait the pictures are pinned to the start
                // edge and the answers to the end, spaced evenly from top to bottom; in landscape
                // they become a top row and a bottom row.
                if (isPortrait) {
                    Column(Modifier.matchParentSize(), Arrangement.SpaceEvenly, if (isLeftColumn) Alignment.Start else Alignment.End) {
                        cardsOfColumn()
                    }
                } else {
                    Row(Modifier.matchParentSize(), Arrangement.SpaceEvenly, if (isLeftColumn) Alignment.Top else Alignment.Bottom) {
                        cardsOfColumn()
                    }
                }
            }
        }
        // The screen's own player stops when the question changes; Next holds none of its own.
        Button(
            onClick = NextButtonOnClick(
                shuffledImagePathWithIndex.map { it.first }, shuffledChoicePathWithIndex.map { it.first }, isLastQuestion,
                navController, questionViewModel, hasPlayedAudio, context, remember { mutableStateOf<MediaPlayer?>(null) }
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor)
        ) {
            with(NextButtonText(isLastQuestion, isLargeScreen)) { invoke() }
        }
    }
}
