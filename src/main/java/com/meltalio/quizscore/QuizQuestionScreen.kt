/*
 * Renders one quiz question at a time with Jetpack Compose. The view model is given the question
 * list and a count once, and the screen reads shuffledQuestions back, picking the current one by
 * questionIndex. It draws a top bar of per-question circles and the score, the question text, an
 * image, a grid of choices and navigation buttons. Audio for the question and its options is
 * matched by file name against the quiz asset folder and played in sequence through a shared
 * MediaPlayer, queue and index, which stopAudio clears on dispose or back press. Review mode uses
 * NextOrFinish and the passed totalScore, while answer mode uses ConfirmAnswer and the saved local
 * score.
 */
package com.meltalio.quizscore

import BeltaRen.QuizQuiz
import Screen.QuizScreenClassifier
import Util.QuizCustomAlertDialog
import Util.QuizGetAudioFromAssets
import Util.QuizGetImageFromAssets
import Util.QuizLoadImageFromAssets
import Util.QuizViewModel
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import java.io.IOException

@Composable
fun QuizQuestionScreen(
    navController: NavController,
    mPath: String,
    quiz: QuizQuiz,
    onQuizComplete: OnQuizComplete,
    mDefaultColor: Color,
    screenClassifier: QuizScreenClassifier,
    quizViewModel: QuizViewModel = viewModel(),
    selectedCard: String,
    mSize: Boolean,
    isReviewMode: Boolean = true,
    totalScore : Int
) {
    val context: Context = LocalContext.current
    val configuration: Configuration = LocalConfiguration.current
    // The when has a single branch, FullyOpened, whose raw height and width are taken as dp
    // values.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is QuizScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both bounds must hold: a 500 by 550 dp screen is not a tablet because its height is under
    // 600.
    val isTablet =
        if (screenWidth >= 450.dp && screenHeight >= 600.dp) true else false
    // A selectedCard that is not a number, such as "abc", falls back to 1.
    val cardNumber = selectedCard.toIntOrNull()
        ?: 1
    // Runs once while the screen stays in composition. With mSize, selectedCard "5" and a
    // 12-question quiz, 5 questions are set up; on a 3-question quiz minOf gives 3.
    LaunchedEffect(Unit) {
        val buttons = if (mSize) {
            minOf(cardNumber, quiz.questions.questionList.size)
        } else {
            quiz.questions.questionList.size
        }

        quizViewModel.setupQuestions(quiz.questions.questionList, buttons,isReviewMode)
    }
    val questions = quizViewModel.shuffledQuestions
    
    // On the first pass the effect above has not run yet, so the list can be empty and the rest of
    // this pass is skipped.
    if (questions.isEmpty()) return
    
    // Re-read only when questionIndex changes; questionIndex must lie within questions.
    val currentQuestion = remember(quizViewModel.questionIndex) { questions[quizViewModel.questionIndex] }
    val imagesPath = "$mPath/quiz/assets/"
    val images = remember(imagesPath) {
        QuizGetImageFromAssets(context, imagesPath)
    }
    // Listed once with no key, unlike images, so a different mPath in a later recomposition keeps
    // the first list.
    val audioFiles = remember {
        QuizGetAudioFromAssets(context, "$mPath/quiz/assets/")
    }

    // Matching is by substring: question audio "q1.mp3" takes the first listed path containing it,
    // which could also be one ending in "aq1.mp3".
    val audiofilePath: String = if (audioFiles.isNotEmpty() && currentQuestion.qst.audioFile != null) {
        audioFiles.firstOrNull { it.contains(currentQuestion.qst.audioFile!!) } ?: ""
    } else {
        ""
    }

    // Keys are the choices' audioFile names, so two choices with the same name collapse into one
    // entry; unmatched names map to an empty path, which startAudioQueue filters out.
    val audiofilePathOption: Map<String, String> =
        if (audioFiles.isNotEmpty()) {
            currentQuestion.choices.map { choice ->
                choice.audioFile to (audioFiles.firstOrNull { it.contains(choice.audioFile) } ?: "")  // Map from audioFile to the matched file path (or empty string if no match)
            }.toMap()
        } else {
            emptyMap()
        }
    // Always the first image in the folder, independent of currentQuestion, so every question
    // shows the same bitmap; null when the folder has none.
    val bitmap: Bitmap? = remember(images) {
        images.firstOrNull()?.let { firstImagePath ->
            QuizLoadImageFromAssets(context, firstImagePath)
        }
    }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    var shouldPlay by rememberSaveable { mutableStateOf(false) }
    // Held as State objects so ConfirmAnswer can read and write the same values; the MediaPlayer
    // is only remembered, not saved, so it does not survive recreation.
    val isAudioPlayingState = rememberSaveable { mutableStateOf(false) }; var isAudioPlaying by isAudioPlayingState
    val mediaPlayerState = remember { mutableStateOf<MediaPlayer?>(null) }; var mediaPlayer by mediaPlayerState
    // Starts at -1 and is shared by ChoiceGrid and ConfirmAnswer.
    val mCurrentIndex = rememberSaveable { mutableStateOf(-1) }
    val showDialogState = rememberSaveable { mutableStateOf(false) }; var showDialog by showDialogState

// Called on every recomposition with the current question count; circleColors is then read for the
// top bar circles.
quizViewModel.initializeColors(questions.size)
    val colors = quizViewModel.circleColors
    val greenColor = colorResource(R.color.quiz_option_correct_color)
    val RedColor = colorResource(R.color.quiz_option_incorrect_color)

    // Hides the previous button while it is 0; in review mode it follows questionIndex through the
    // effect below.
    val buttonIndex = rememberSaveable { mutableStateOf(0) }

    // Keyed by currentQuestion, so the saved choices are replaced whenever the question changes.
    val previousChoices = rememberSaveable(currentQuestion) {
        currentQuestion.choices
    }

    // audioQueue and currentIndex are remembered, so every pass's audio closures share the ones
    // the running chain uses.
    val audioQueue = remember { mutableListOf<String>() }
    var currentIndex by remember { mutableStateOf(0) }
    // Shown only outside review mode; ConfirmAnswer updates it through scoreState.
    val scoreState = rememberSaveable { mutableStateOf(0) }; var score by scoreState

    val isFirstQuestion = buttonIndex.value == 0

 // Re-runs whenever isReviewMode changes, clearing view model state when the screen is in answer
 // mode.
 LaunchedEffect (isReviewMode) {
            if (!isReviewMode) {
                quizViewModel.clearStates()
            }
        }
if (isReviewMode) {
    // Keeps buttonIndex equal to questionIndex so the previous button's visibility tracks the
    // question shown.
    LaunchedEffect(quizViewModel.questionIndex) {
        buttonIndex.value = quizViewModel.questionIndex
    }
}
    var handler: Handler? = null

    // Plays a single file and calls onComplete once it has finished or failed to load
    fun startAudio(context: Context, filePath: String, onComplete: () -> Unit) {
        try {
            val player = MediaPlayer().apply {
                try {
                    setDataSource(filePath)
                    prepare()
                    start()
                    // On completion the player releases itself and clears mediaPlayer before
                    // onComplete starts the next file.
                    setOnCompletionListener {
                        release()
                        mediaPlayer = null
                        onComplete()
                    }
                } catch (e: Exception) {
                    release()
                    throw e
                }
            }
            mediaPlayer = player
        } catch (e: IOException) {
            e.printStackTrace()
            onComplete()
        }
    }

    // Does nothing unless isAudioPlaying is already true, so the flag must be set before the first
    // call, and clearing it ends the chain at its next step. Example: question audio plus two
    // option files gives a queue of 3, played at indices 0, 1 and 2 with 300 ms gaps, after which
    // currentIndex is 3 and isAudioPlaying turns false.
    fun playNextAudio(context: Context) {
        if (!isAudioPlaying) return
        if (currentIndex < audioQueue.size) {
            startAudio(context, audioQueue[currentIndex]) {
                currentIndex++
                if (currentIndex < audioQueue.size) {
                    // Short pause between consecutive files
                    Handler(Looper.getMainLooper()).postDelayed({
                        playNextAudio(context)
                    }, 300L)
                } else {
                    isAudioPlaying = false
                }
            }
        }
    }

    // Queues the question audio followed by every non-empty option audio
    fun startAudioQueue() {
        // The question file goes first when matched, then the non-empty option files in the map's
        // order.
        audioQueue.clear()
        if (audiofilePath.isNotEmpty()) {
            audioQueue.add(audiofilePath)
        }
        audioQueue.addAll(audiofilePathOption.values.filter { it.isNotEmpty() })
        currentIndex = 0
        playNextAudio(context)
    }

    // Stops and releases the player only while it is playing, then drops the reference and resets
    // flag, queue and index, so a pending delayed playNextAudio returns at once.
    fun stopAudio() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()  // Stop playback
                it.release()  // Release resources
            }
        }
        mediaPlayer = null
        isAudioPlaying = false
        // Clear all audio playback-related resources
        audioQueue.clear()  // Clear the audio queue
        currentIndex = 0  // Reset index
        handler?.removeCallbacksAndMessages(null)  // Remove all callbacks from the handler
        handler = null  // Reset the handler
    }

    // Runs stopAudio when the screen leaves the composition so playback does not outlive it.
    DisposableEffect(Unit) {
        onDispose {
            // Stop audio playback and release MediaPlayer if playing
            stopAudio()
        }
    }

    // Audio is stopped before onQuizClickBack so the callback runs with playback ended.
    BackHandler(enabled = true) {
        // Stop audio when the back key is pressed
        stopAudio()
        onQuizComplete.onQuizClickBack()

    }
    // showDialogState is also handed to ConfirmAnswer, which can raise this dialog; dismissing it
    // only resets the flag.
    if (showDialog) {
        QuizCustomAlertDialog(
            onDismissRequest = { showDialog = false },
            mDefaultColor,
            isTablet
        )
    }

    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)

    // Change the status bar and navigation bar color only when the view is not in edit mode
    if (!view.isInEditMode) {
        // Runs once per entry into composition, taking the window from the view's context cast to
        // Activity.
        LaunchedEffect(Unit) {
            val window = (view.context as Activity).window
            // Set the status bar and navigation bar colors
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }
    // The insets padding keeps the content clear of the status and navigation bars.
    val modifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)

    ConstraintLayout(modifier = modifier) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            val (topBar, questionText, image, choiceGrid, backButton, nextButton) = createRefs()
            // Switches the next button's action and label on the final question.
            val isLastQuestion = quizViewModel.questionIndex == questions.size - 1
            // Top bar: back to the book, one circle a question (green right, red wrong) and the score.
            Row(Modifier.fillMaxWidth().background(mDefaultColor).constrainAs(topBar) { top.linkTo(parent.top) }, verticalAlignment = Alignment.CenterVertically) {
                IconButton(QuizBackNavigation(onQuizComplete)) { BackArrowIcon(isTablet)() }
                // colors may hold fewer entries than questions; missing ones fall back to light
                // gray.
                questions.indices.forEach { Box(Modifier.padding(4.dp).size(if (isTablet) 48.dp else 28.dp).background(colors.getOrNull(it) ?: Color.LightGray, CircleShape), contentAlignment = Alignment.Center) { Text("${it + 1}", color = Color.White) } }
                Text("Score: ${if (isReviewMode) totalScore else score}", Modifier.padding(horizontal = 16.dp), color = Color.White)
            }
            // The question's text parts are converted and joined with single spaces.
            Text(currentQuestion.qst.text.joinToString(" ", transform = TextContentToCharSequence), Modifier.constrainAs(questionText) { top.linkTo(topBar.bottom, 16.dp); centerHorizontallyTo(parent) }, fontSize = if (isTablet) 28.sp else 18.sp)
            bitmap?.let { Image(it.asImageBitmap(), null, Modifier.height(if (isTablet) 240.dp else 140.dp).constrainAs(image) { top.linkTo(questionText.bottom, 8.dp); centerHorizontallyTo(parent) }) }
            // Two columns in landscape, one in portrait; the grid's top follows the image when one
            // loaded, otherwise the question text, and it stretches down to the next button.
            LazyVerticalGrid(GridCells.Fixed(if (isLandscape) 2 else 1), Modifier.padding(horizontal = 16.dp).constrainAs(choiceGrid) { top.linkTo(if (bitmap != null) image.bottom else questionText.bottom, 8.dp); bottom.linkTo(nextButton.top, 8.dp); width = Dimension.fillToConstraints; height = Dimension.fillToConstraints; centerHorizontallyTo(parent) }, content = ChoiceGrid(previousChoices, currentQuestion, isReviewMode, quizViewModel, mCurrentIndex))
            // The previous button appears only in review mode and when buttonIndex is not 0.
            if (isReviewMode && !isFirstQuestion) Button(PreviousQuestionAction(buttonIndex, quizViewModel), Modifier.constrainAs(backButton) { bottom.linkTo(parent.bottom, 16.dp); start.linkTo(parent.start, 16.dp) }, colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor)) { LeftArrowIcon(isTablet)() }
            // Review mode advances through NextOrFinish; answer mode uses ConfirmAnswer with the
            // shared audio, score and dialog states, plus a new IntRef and ObjectRef created on
            // each recomposition.
            Button(if (isReviewMode) NextOrFinish(isLastQuestion, buttonIndex, quizViewModel, navController, totalScore, questions) else ConfirmAnswer(mCurrentIndex, currentQuestion, colors, buttonIndex, greenColor, RedColor, quizViewModel, isLastQuestion, navController, questions, isAudioPlayingState, audioQueue, Ref.IntRef(), Ref.ObjectRef(), mediaPlayerState, scoreState, showDialogState),
                Modifier.constrainAs(nextButton) { bottom.linkTo(parent.bottom, 16.dp); centerHorizontallyTo(parent) }, colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor), content = { NextOrSubmitLabel(isLastQuestion, isTablet)(this) })
        }
    }
}
