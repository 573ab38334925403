/*
 * Shows one trivia question in Compose. It fills the view model's question list once, finds the
 * current question's image and audio files in the asset folder under mPath, and passes everything
 * to TriviaFunQuestionScreenContent. Answer state for each question is read from the view model
 * and copied into saveable local states, which go back to question 0 when review mode turns on.
 * The local functions below play the question clip and then the option clips one after another,
 * sharing a MediaPlayer state, an index and a queue. stopAudio ends that playback when the screen
 * is disposed or on system Back.
 */
package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster
import BelreMex.BelreMexClassifier
import GarleRo.TriviaFunCustomAlertDialog
import GarleRo.TriviaFunGetAudioFromAssets
import GarleRo.TriviaFunGetImageFromAssets
import GarleRo.TriviaFunLoadImageFromAssets
import GarleRo.TriviaFunViewModel
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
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
import kotlin.jvm.internal.Ref

@Composable
fun TriviaFunQuestionScreen(navController: NavController, mPath: String, quizMaster: TriviaFunQuizMaster,
                            onTriviaFunComplete: OnTriviaFunComplete,mDefaultColor:Color,
                            screenClassifier: BelreMexClassifier
                            ,triviaFunViewModel: TriviaFunViewModel= viewModel(),
                            selectedCard: String,isTablet:Boolean,isReviewMode: Boolean,totalScore:Int,totalQuestions:Int) {

    // Saved answer states are cleared only outside review mode, so review can still show the
    // recorded answers. Both run only while the quiz has no questions yet: shown again (Back from
    // the end screen, or recreated) this screen keeps the quiz its saved counter and score belong to.
    LaunchedEffect(isReviewMode) {
        triviaFunViewModel.setReviewMode(isReviewMode)
        if(!isReviewMode && triviaFunViewModel.shuffledQuestions.isEmpty())
            triviaFunViewModel.clearStates()

    }
    LaunchedEffect(Unit) {
        // A non-numeric selectedCard falls back to one question, e.g. "10" gives 10 and "all"
        // gives 1. In review mode the passed totalQuestions count is used instead.
        val selectedQuestionCount = selectedCard.toIntOrNull() ?: 1
        val totalQuestionsToUse = if (isReviewMode)  totalQuestions else selectedQuestionCount
        // This guard means setup happens once per view model, so recomposition or coming back to
        // this screen does not reshuffle the list.
        if (triviaFunViewModel.shuffledQuestions.isEmpty())
            triviaFunViewModel.setupQuestions(
                quizMaster.questions.questions,
                totalQuestionsToUse,isReviewMode )
    }
    val isReviewModeState = triviaFunViewModel.isReviewMode.collectAsState()
    // This is read for the view model's current index, but it only seeds the saveable states below
    // on their first composition.
    val questionState = triviaFunViewModel.getQuestionState(triviaFunViewModel.questionIndex)

    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Height and width come from the classifier in dp. isLargeScreen needs at least 450 wide and
    // 600 high, e.g. 480x800 qualifies but 400x800 does not.
    val (height, width) = when (screenClassifier) {
        is BelreMexClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    val screenWidthInDp = configuration.screenWidthDp.dp
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val questionSelectedCard = selectedCard.toIntOrNull() ?: 1

    val shuffledQuestions = triviaFunViewModel.shuffledQuestions
    // On the first pass the list is still empty, because the setup effect runs after composition.
    // Nothing is drawn until then, and the indexing below relies on a non-empty list.
    if (shuffledQuestions.isEmpty()) {
        return // Early return if no questions
    }
    // The entry is cached per view model index, so it is read again only when that index changes.
    val question = remember(triviaFunViewModel.questionIndex) {
        shuffledQuestions[triviaFunViewModel.questionIndex]
    }

    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val audioFilePaths = remember { TriviaFunGetAudioFromAssets(context, "$mPath/trivia/assets/") }
    // The match is by substring, so the first asset path containing the question's audio name
    // wins. With no match the result is "", and the queue skips it.
    val selectedAudioOption = audioFilePaths.firstOrNull{it.contains(question.qst.audio_file)} ?: ""
    val optionsAudioFilePaths = if (audioFilePaths.isNullOrEmpty()) {
        emptyMap()  // Return empty map if audioFilePaths is null or empty.
    } else {
        // Entries are keyed by each option's audio_file, so options with the same name (or several
        // nulls) merge into one entry, keeping the later path. Insertion order follows the option
        // list.
        question.choices.option.associate { option ->
            option.audio_file to
                    (option.audio_file?.let { optionAudioFile ->
                        audioFilePaths.firstOrNull { it.contains(optionAudioFile) }
                    } ?: "")
        }
    }

    val allImages = rememberSaveable{ TriviaFunGetImageFromAssets(context, "$mPath/trivia/assets/") }
    // Only the question's first image entry is used. endsWith("/name") matches whole file names
    // only, e.g. "cat.png" matches ".../cat.png" but not ".../bigcat.png".
    val selectedQuestionImage = question.qst.image
        ?.firstOrNull()?.content
        ?.let { imgName -> allImages.firstOrNull { it.endsWith("/$imgName") } } ?: ""
    System.out.println("imageFilePath:${selectedQuestionImage}")
    // An empty path means no image, and the content receives a null bitmap.
    val bitmap = if (selectedQuestionImage.isNotEmpty())
        TriviaFunLoadImageFromAssets(context,selectedQuestionImage) else null
    val shouldPlay = rememberSaveable { mutableStateOf(false) }
    val isPlaying = rememberSaveable { mutableStateOf(false) }
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    // These are plain holders, not Compose state, so advancing the audio index or changing the
    // queue never triggers recomposition. remember keeps the same instances across recompositions.
    val currentAudioIndex = remember { Ref.IntRef() }
    val audioQueue = remember { mutableListOf<String>() }
    // This is keyed on question, so the list resets when the question changes. The options keep
    // their own order; nothing is reordered here.
    val shuffledChoices = rememberSaveable(question) { question.choices.option }
    // These three are seeded from questionState only on first composition. Code that moves to
    // another question must update them itself, as the review effect below does for question 0.
    var selectedIndex =
        rememberSaveable { mutableStateOf(questionState.selectedIndex)    }
    val maxCardHeight =  rememberSaveable{ mutableStateOf(0) }
    var showBottomMsg =
        rememberSaveable {  mutableStateOf(questionState.isAnswered) }
    var isCorrect =
        rememberSaveable {  mutableStateOf(questionState.isCorrect) }
    // This local counter starts at 0 and is separate from the view model's questionIndex.
    // isFirstQuestion is derived from it.
    var questionIndex =  rememberSaveable{  mutableStateOf(0)}
    val isFirstQuestion = questionIndex.value == 0
    val showDialog =  rememberSaveable{ mutableStateOf(false)    }
    var score =  rememberSaveable{  mutableStateOf(0)    }
    // In review mode, restart from the first question with its saved answer state
    LaunchedEffect(isReviewModeState.value) {
        if (isReviewModeState.value) {
            questionIndex.value = 0
            triviaFunViewModel.questionIndex = 0
            val state = triviaFunViewModel.getQuestionState(0)
            selectedIndex.value = state.selectedIndex
            showBottomMsg.value = state.isAnswered
            isCorrect.value = state.isCorrect
        }
    }
    // Holds a Handler whose pending callbacks stopAudio removes before clearing it.
    val audioHandler = remember { Ref.ObjectRef<Handler?>() }

    // Starts playing a single audio file
    fun startAudio(
        mediaPlayer: MutableState<MediaPlayer?>,
        context: Context,
        path: String,
        onComplete: () -> Unit
    ) {
        // Each file gets a new player. prepare() is synchronous, so start() can follow directly,
        // and an IOException there releases this player.
        val mp = MediaPlayer()
        try {
            mp.setDataSource(path)
            mp.prepare()
            mp.start()

            mp.setOnCompletionListener {
                mp.release()
                mediaPlayer.value = null
                onComplete() // callback when audio ends
            }
            // The shared state is set only after start succeeds, so stopAudio reaches the instance
            // that is actually playing.
            mediaPlayer.value = mp
        } catch (e: IOException) {
            e.printStackTrace()
            mp.release()
            onComplete() // call callback anyway to continue sequence
        }
    }

    // Play next audio in list
    fun playNextAudio(
        currentIndex: Ref.IntRef,
        list: List<String>,
        isPlaying: MutableState<Boolean>,
        mediaPlayer: MutableState<MediaPlayer?>,
        context: Context
    ) {
        // isPlaying doubles as the stop flag. Callers must set it true before starting the queue,
        // and once stopAudio clears it, a delayed call arriving later returns here without
        // playing.
        if (!isPlaying.value) return

        if (currentIndex.element < list.size) {
            startAudio(mediaPlayer, context, list[currentIndex.element]) {
                currentIndex.element++
                if (currentIndex.element < list.size) {
                    // Clips are separated by a 300 ms pause; after the last clip finishes,
                    // isPlaying drops to false.
                    Handler(Looper.getMainLooper()).postDelayed({
                        playNextAudio(currentIndex, list, isPlaying, mediaPlayer, context)
                    }, 300)
                } else {
                    isPlaying.value = false
                }
            }
        }
    }

    /**
     * Start audio playback queue for question + options
     */
    fun startAudioQueue(
        list: MutableList<String>,
        selectedAudio: String,
        map: Map<String, String>,
        currentIndex: Ref.IntRef,
        context: Context,
        isPlaying:MutableState<Boolean>,
        mediaPlayer: MutableState<MediaPlayer?>
    ) {
        // The queue is rebuilt each time: the question clip first if it was found, then each
        // non-empty option path. For example, a question clip plus three options with one
        // unmatched gives three entries.
        list.clear()

        if (selectedAudio.isNotEmpty()) {
            list.add(selectedAudio)
        }
        list.addAll(map.values.filter { it.isNotEmpty() })

        currentIndex.element = 0

        playNextAudio(currentIndex, list, isPlaying, mediaPlayer,context)
    }

    // Stop any audio immediately
    fun stopAudio(
        list: MutableList<String>,
        currentIndex: Ref.IntRef,
        audioHandler: Ref.ObjectRef<Handler?>,
        mediaPlayer: MutableState<MediaPlayer?>,
        isPlaying: MutableState<Boolean>
    ) {
        // The player is stopped and released only while it is playing. A finished player has
        // already been released by its completion listener.
        mediaPlayer.value?.let { mp ->
            if (mp.isPlaying) {
                mp.stop()
                mp.release()
            }
        }
        mediaPlayer.value = null
        isPlaying.value = false

        list.clear()
        currentIndex.element = 0

        // A null token removes every pending callback and message on that handler.
        audioHandler.element?.removeCallbacksAndMessages(null)
        audioHandler.element = null
    }

    // The dialog stays up while showDialog is true, and dismissing it clears the flag.
    if (showDialog.value) {
        TriviaFunCustomAlertDialog(
            onDismissRequest = { showDialog.value = false } , mDefaultColor,isLargeScreen)

    }

    // onDispose runs once when this screen leaves composition, so audio does not keep playing
    // after navigation.
    DisposableEffect(Unit) {
        onDispose {
            stopAudio(
                list = audioQueue,
                currentIndex = currentAudioIndex,
                audioHandler = audioHandler,
                mediaPlayer = mediaPlayer,
                isPlaying = isPlaying
            )
        }
    }

    // Handle system Back button
    BackHandler {
        // Back stops audio and then finishes the hosting activity instead of popping the
        // navigation stack.
        stopAudio(
            list = audioQueue,
            currentIndex = currentAudioIndex,
            audioHandler = audioHandler,
            mediaPlayer = mediaPlayer,
            isPlaying = isPlaying
        )

        // Then close activity if context is Activity
        if (context is Activity) {
            context.finish()
        }
    }

    val view = LocalView.current
    val transparent = colorResource(id = R.color.transparent_color)

    // The window is reached by casting the view's context to Activity, and the edit-mode check
    // keeps this out of layout previews.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colors are reapplied
        // whenever mDefaultColor changes.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparent.toArgb()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {  ConstraintLayout(
        modifier = Modifier.fillMaxSize()
            .background(Color.White)

        ) {
                // The state holders are passed as shared objects, so selection, audio, score and
                // dialog changes made by the content are seen here on the next recomposition.
                TriviaFunQuestionScreenContent(
                    isLargeScreen,
                    mDefaultColor,
                    onTriviaFunComplete,
                    quizMaster,
                    isReviewModeState,
                    question,
                    isPlaying,
                    shouldPlay,
                    audioQueue,
                    selectedAudioOption,
                    optionsAudioFilePaths,
                    currentAudioIndex,
                    context,
                    mediaPlayer,
                    audioHandler,
                    bitmap,
                    isLandscape,
                    height,
                    screenWidthInDp,
                    shuffledChoices,
                    selectedIndex,
                    maxCardHeight,
                    showBottomMsg,
                    isCorrect,
                    triviaFunViewModel,
                    mPath,
                    shuffledQuestions,
                    isFirstQuestion,
                    questionIndex,
                    navController,
                    totalScore,
                    selectedCard,
                    showDialog  ,score
                )
        }
    }
}
