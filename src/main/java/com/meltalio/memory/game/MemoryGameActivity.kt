/*
 * Runs a memory card game screen. It reads the launch extras, checks that the content folder
 * exists, asks the view model to shuffle cards from one of two XML files, and then composes the
 * start, play and complete screens as nested animated layers. Three saveable boolean states decide
 * which layer shows. Screen callbacks update the remaining-activity count and report analytics,
 * and the game's exit buttons go through setGameStatus, which returns an OK result with
 * completion, show-activities, play-again and start-date extras. The session flags let "started"
 * and "completed" be reported at most once each, and "abandoned" only after a start that never
 * completed.
 */
package com.meltalio.memory.game

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.meltalio.memory.game.analytics.MemoryGameLifecycleAnalytics
import com.meltalio.memory.game.ui.MemoryGameCompleteScreen
import com.meltalio.memory.game.ui.MemoryGameViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MemoryGameActivity : ComponentActivity() {
    var filePath = ""
    var defaultColor = 0
    var isFromFlashCard = false
    var grade = ""
    var isGameComplete = false
    /**
     * Starts from the "total_activities" extra, drops by one each time a game finishes, and is
     * shown as the count on the complete screen.
     */
    var totalActivities = 1
    /**
     * Filled by the start screen's onGetExamDate callback and returned with every result except
     * the back-press one, which sends an empty string.
     */
    var startDateString = ""
    
    // Analytics tracking
    private var bookId: String = ""
    private var activityType: String = "memoryGame"
    /**
     * Both flags only move from false to true, and they keep analytics from being reported twice.
     */
    private var sessionStarted: Boolean = false
    private var sessionCompleted: Boolean = false

    val viewModel by viewModels<MemoryGameViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // When an extra is absent, the fallback is an empty string, color 0, a count of 1, or
        // false.
        intent?.let {
            filePath = it.getStringExtra("flashcard_file_path").orEmpty()
            defaultColor = it.getIntExtra("flashcard_default_color", 0)
            totalActivities = it.getIntExtra("total_activities", 1)
            isFromFlashCard = it.getBooleanExtra("is_from_flashcard", false)
            grade = it.getStringExtra("grade").orEmpty()
            bookId = it.getStringExtra("book_id").orEmpty()
            // ifEmpty replaces only a missing or empty extra, so a blank but non-empty value is
            // kept as the type.
            activityType = it.getStringExtra("activity_type").orEmpty().ifEmpty { "memoryGame" }
        }
        
        // If bookId wasn't explicitly provided, extract from path
        if (bookId.isEmpty() && filePath.isNotEmpty()) {
            // For example, a path ending in "/books/abc" gives the id "abc".
            bookId = java.io.File(filePath).name
        }

        // A missing folder shows a toast and finishes without setting a result, before any cards
        // are loaded or any UI is composed.
        if(File(filePath).exists().not()) {
            Toast.makeText(this, "Invalid file path", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        
        // Flashcard launches read assets/flashcard.xml and other launches read the memory blocks
        // XML, both under the same folder and filtered by the same grade.
        if (isFromFlashCard) {
            viewModel.shuffleMemoryCards("$filePath/assets/flashcard.xml", grade)
        } else {
            viewModel.shuffleMemoryCards("$filePath/memoryblocksgame/memoryblocksgame.xml", grade)
        }
        setContent {
            // This runs inside composition, so the status bar color is applied again on each
            // recomposition.
            window.statusBarColor = defaultColor
            // rememberSaveable keeps each screen flag across configuration changes such as
            // rotation.
            val showStartGameScreen = rememberSaveable {
                mutableStateOf(true)
            }
            val startMemoryGame = rememberSaveable {
                mutableStateOf(false)
            }
            val showCompleteGameScreen = rememberSaveable {
                mutableStateOf(false)
            }
            MaterialTheme(
                colorScheme = lightColorScheme(
                    primary = Color(defaultColor),
                )
            ) {
                Surface(
                   Modifier
                       .fillMaxSize()
                       .background(Color(defaultColor)),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The state holder itself is the target, and the start content receives that
                    // holder so it can read and flip the flag.
                    AnimatedContent(
                        targetState = showStartGameScreen,
                        transitionSpec = {
                            slideInHorizontally(initialOffsetX = { 300 }) + fadeIn() togetherWith
                                    slideOutHorizontally(targetOffsetX = { -300 }) + fadeOut()
                        },
                        label = "nextScreen"
                    ) { targetState ->
                        MemoryGameStartContent(
                            showStartGameScreen = targetState,
                            startMemoryGame = startMemoryGame,
                            showCompleteScreen = showCompleteGameScreen,
                            isFromFlashCard = isFromFlashCard,
                            grade = grade,
                            currentDate = getCurrentDate("dd-MM-yyyy"),
                            onNextGame = {
                                setGameStatus(true, true, false, startDateString)
                            },
                            onBackPressed = {
                                onBackPressed()
                            },
                            onGetExamDate = {
                                startDateString = it
                            }
                        )
                        // This layer is composed inside the start content. Finishing a game lowers
                        // the remaining count, marks the game complete for the back-press result,
                        // and reports completion at most once. Going back only clears
                        // startMemoryGame, and leaving a flipped card clears the stored tap
                        // position.
                        AnimatedContent(
                            targetState = startMemoryGame,
                            transitionSpec = {
                                slideInHorizontally(initialOffsetX = { 300 }) + fadeIn() togetherWith
                                        slideOutHorizontally(targetOffsetX = { -300 }) + fadeOut()
                            },
                            label = "nextScreen"
                        ) { targetState ->
                            MemoryGameListContent(
                                totalActivity = totalActivities,
                                memoryGameVM = viewModel,
                                startMemoryGame = targetState,
                                showCompleteScreen = showCompleteGameScreen,
                                onGameFinished = {
                                    totalActivities -= 1
                                    isGameComplete = true
                                    markActivityCompleted()
                                },
                                onBackPressed = { startMemoryGame.value = false },
                                onBackFromFlipCard = {
                                    viewModel.clearTapPosition()
                                }
                            )
                            // Drawn over the game list while showCompleteGameScreen is true,
                            // sliding in and shrinking to 30% scale as it fades out.
                            AnimatedVisibility(
                                visible = showCompleteGameScreen.value,
                                enter = slideInHorizontally(initialOffsetX = { 300 }) + fadeIn(),
                                exit = scaleOut(targetScale = 0.3f) + fadeOut(),
                                label = "nextScreen"
                            ) {
                                // The buttons map to result flags: allDone sends (true, false,
                                // false), showActivities sends (true, true, false), and playAgain
                                // sends (true, false, true), each with the saved start date.
                                MemoryGameCompleteScreen(
                                    count = totalActivities,
                                    hideReadAgain = isFromFlashCard,
                                    allDone = {
                                        setGameStatus(true, false, false, startDateString)
                                    },
                                    showActivities = {
                                        setGameStatus(true, true, false, startDateString)
                                    },
                                    playAgain = {
                                        setGameStatus(true, false, true, startDateString)
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Locale.ENGLISH keeps the output the same whatever the device language, and a new formatter
     * is built on each call.
     */
    fun getCurrentDate(format: String): String {
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        val calendar: Calendar = Calendar.getInstance()
        return dateFormat.format(calendar.time)
    }

    /**
     * The result is set before finish() so that the launching activity receives these extras.
     */
    fun setGameStatus(isComplete: Boolean, showActivities: Boolean, isPlayAgain: Boolean, startDate: String) {
        val intent = Intent()
        intent.putExtra("memory_game_complete", isComplete)
        intent.putExtra("show_all_activities", showActivities)
        intent.putExtra("play_again", isPlayAgain)
        intent.putExtra("start_date_string", startDate)
        setResult(RESULT_OK, intent)

        finish()
    }

    /**
     * Abandonment is reported first, while the session flags still show whether the game was
     * completed, and the result carries isGameComplete with no play-again or activities request.
     */
    override fun onBackPressed() {
        markActivityAbandoned()
        // The result has to be set before the activity starts finishing
        setGameStatus(isGameComplete, false, false, "")
        super.onBackPressed()
        finish()
    }

    /**
     * Mark this activity as started for analytics tracking
     */
    fun markActivityStarted() {
        // An empty bookId skips the report without setting the flag. A null listener still sets
        // the flag, so a later call will not report.
        if (!sessionStarted && bookId.isNotEmpty()) {
            sessionStarted = true
            MemoryGameLifecycleAnalytics.listener?.onActivityStarted(bookId, activityType)
        }
    }

    /**
     * Mark this activity as completed for analytics tracking
     */
    fun markActivityCompleted() {
        // onGameFinished calls this, so finishing more than one game in one launch sends a single
        // completion event.
        if (!sessionCompleted && bookId.isNotEmpty()) {
            sessionCompleted = true
            MemoryGameLifecycleAnalytics.listener?.onActivityCompleted(bookId, activityType)
        }
    }

    /**
     * Mark this activity as abandoned for analytics tracking
     */
    fun markActivityAbandoned() {
        // No flag is set here. The event is sent only when a started session has no completion, so
        // pressing back after finishing reports nothing.
        if (sessionStarted && !sessionCompleted && bookId.isNotEmpty()) {
            MemoryGameLifecycleAnalytics.listener?.onActivityAbandoned(bookId, activityType)
        }
    }
}
