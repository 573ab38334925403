package com.meltalio.memory.game

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import com.meltalio.memory.game.ui.MemoryGamePagerScreen
import com.meltalio.memory.game.ui.MemoryGameStartScreen
import com.meltalio.memory.game.ui.MemoryGameViewModel

/**
 * The start screen, shown until Play is tapped and again when the board is left by back. Play
 * hands the start date to onGetExamDate and starts the board.
 */
@Composable
fun MemoryGameStartContent(
    showStartGameScreen: MutableState<Boolean>,
    startMemoryGame: MutableState<Boolean>,
    showCompleteScreen: MutableState<Boolean>,
    isFromFlashCard: Boolean,
    grade: String,
    currentDate: String,
    onNextGame: () -> Unit,
    onBackPressed: () -> Unit,
    onGetExamDate: (String) -> Unit
) {
    if (showStartGameScreen.value && !startMemoryGame.value && !showCompleteScreen.value) {
        MemoryGameStartScreen(
            onStart = {
                onGetExamDate(currentDate)
                startMemoryGame.value = true
            },
            onBack = onBackPressed
        )
    }
}

/**
 * The board pages of the view model, from which the session counts as started; the last page's
 * wow screen ends the game and shows the complete screen.
 */
@Composable
fun MemoryGameListContent(
    totalActivity: Int,
    memoryGameVM: MemoryGameViewModel,
    startMemoryGame: MutableState<Boolean>,
    showCompleteScreen: MutableState<Boolean>,
    onGameFinished: () -> Unit,
    onBackPressed: () -> Unit,
    onBackFromFlipCard: () -> Unit
) {
    val activity = LocalContext.current as MemoryGameActivity
    if (startMemoryGame.value && !showCompleteScreen.value) {
        // The session starts with the first board shown; the activity reports it once.
        LaunchedEffect(Unit) { activity.markActivityStarted() }
        MemoryGamePagerScreen(
            statusBarColor = MaterialTheme.colorScheme.primary.toArgb(),
            allPagesCards = memoryGameVM.getAllPagesMemoryCards(),
            filePath = activity.filePath,
            grade = activity.grade,
            isFromFlashCard = activity.isFromFlashCard,
            onComplete = {
                onGameFinished()
                showCompleteScreen.value = true
            },
            onNavigationBack = {
                onBackFromFlipCard()
                onBackPressed()
            }
        )
    }
}
