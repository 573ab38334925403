/*
 * Shows one question of a word quiz in Compose, picking a shuffled subset of the quiz's questions
 * once and choosing the current one by the view model's question index. Per question it looks up a
 * matching asset audio file, plays it once through a player held in shared state, and stops and
 * releases that player when the question changes or the screen leaves composition. Everything,
 * including the sound lists and lock state, goes to QuestionLayout. The helpers below play a
 * random praise or error clip, or stop the shared question player.
 */
package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import WelsaRen.Question
import LanleZa.FunWithWordsGetAudioFromAssets
import LanleZa.FunWithWordsPlayAudioFromFile
import Screen.FunWithWordsScreenClassifier
import Util.FunWithWordsViewModel
import android.app.Activity
import android.content.res.Configuration
import android.media.MediaPlayer
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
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
import com.meltalio.funwithwordsscore.R
import kotlin.random.Random

@Composable
fun FunWithWordsQuestionScreen(
    navController: NavController,
    funWithWords: FunWithWordsQuizMaster,
    onFunWithWordsComplete: OnFunWithWordsComplete,
    questionViewModel: FunWithWordsViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: FunWithWordsScreenClassifier,
    selectedCard: String,
    mSize: Boolean,
    mPath: String
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Large means both sizes pass their limits: 480x640 dp is large, but 480x590 dp is not,
    // because the height is under 600.
    val (screenHeight, screenWidth, isLargeScreen) = when (screenClassifier) {
        is FunWithWordsScreenClassifier.FullyOpened -> {
            val h = screenClassifier.height.dp
            val w = screenClassifier.width.dp
            val large = w >= 450.dp && h >= 600.dp
            Triple(h, w, large)
        }
    }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Text that doesn't parse as an integer, such as "abc", falls back to 1, so mSize then limits
    // the quiz to a single question.
    val selectedCount = selectedCard.toIntOrNull() ?: 1

    // The shuffle runs once and is kept as saved indices, so activity recreation keeps the order
    // that the view model's index refers to. With mSize the list holds at most selectedCount
    // items, else five, and fewer if the quiz has fewer questions.
    val questionOrder = rememberSaveable {
        funWithWords.questions.question.indices.shuffled().let { shuffled ->
            if (mSize) shuffled.take(selectedCount) else shuffled.take(5)
        }.toIntArray()
    }
    // Not saved itself, but rebuilt from the saved indices, so after recreation it lists the same
    // questions in the same order.
    val filteredQuestions = remember { questionOrder.map { funWithWords.questions.question[it] } }
    // Recomputed whenever the view model's index changes. The index must stay below
    // filteredQuestions.size: with five questions, an index of 5 throws.
    val question = remember(questionViewModel.getQuestionIndex()) {
        filteredQuestions[questionViewModel.getQuestionIndex()]
    }

    // Saved across recreation and handed down to QuestionLayout as shared mutable state.
    val isSelectionLocked = rememberSaveable { mutableStateOf(false) }
    val selectedStates = questionViewModel.getSelectedStates()

    // The choice order comes from the view model for this question id. The lookup reruns when
    // either the id or the index changes.
    val shuffledChoices = remember(question.id, questionViewModel.getQuestionIndex()) {
        questionViewModel.getShuffledChoicesForQuestion(question.id, question.choices.option)
    }

    // Keyed on the question, so each new question starts with false and its audio plays once. On
    // recreation the saved true stops a replay.
    val audioAlreadyPlayed = rememberSaveable(question) { mutableStateOf(false) }
    val isAudioPlaying = rememberSaveable { mutableStateOf(false) }

    // Holds the current question's player so the dispose step, stopAudio and QuestionLayout all
    // reach the same instance. It is not saved across recreation.
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }

    val containerHeight = remember { mutableStateOf(0) }


    // Load audio file names from assets folder
    val audioFiles = remember {
        // The folder is built from mPath, so an mPath of "quiz" reads "quiz/sorting/assets/".
        FunWithWordsGetAudioFromAssets(context, "$mPath/sorting/assets/")
    }

    // Get the specific audio file for the current question
    val currentAudioFile = remember(question) {
        val audioName = question.qst.audio
        if (!audioName.isNullOrEmpty()) {
            // Matches by substring and takes the first hit, so an audio name "cat" also matches
            // "category.mp3" if that is listed first. An empty result means no audio to play.
            audioFiles.find { it.contains(audioName) } ?: ""
        } else {
            ""
        }
    }

    // List of predefined sound resources for correct answers
    val moveSoundResources = listOf(
        R.raw.awesome,
        R.raw.brilliant,
        R.raw.cool,
        R.raw.excellent,
        R.raw.goodwork,
        R.raw.great,
        R.raw.superaudio,
        R.raw.waytogo,
        R.raw.well_done,
        R.raw.wow,
    )

    // List of predefined sound resources for wrong answers
    val errorSoundResources = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again
    )


    val view = LocalView.current
    val navigationBarStyle = colorResource(id = R.color.transparent_color)
    // Skipped in edit mode. SideEffect reapplies the colours after each successful recomposition,
    // casting the view's context to Activity.
    if (!view.isInEditMode) {
        SideEffect {
            (view.context as Activity).window.statusBarColor = mDefaultColor.toArgb()
            (view.context as Activity).window.navigationBarColor = navigationBarStyle.toArgb() // Android navigation bar
        }
    }

    // Keyed on the option count, so selection states are reset only when that count differs from
    // the previous question's.
    LaunchedEffect (question.choices.option.size) {
        questionViewModel.initializeSelectedStates(question.choices.option.size)
    }

    DisposableEffect(question) {
        // If creating the player throws, the trace is printed and audioAlreadyPlayed stays false.
        if (currentAudioFile.isNotEmpty() && audioAlreadyPlayed.value.not()) {
            try {
                mediaPlayer.value = FunWithWordsPlayAudioFromFile(currentAudioFile)
                audioAlreadyPlayed.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Runs when the question changes or the screen leaves composition, so the previous
        // question's audio never keeps playing.
        onDispose {
            stopAudio(mediaPlayer, isAudioPlaying)
        }
    }

    BackHandler(enabled = false) {
        stopAudio(mediaPlayer, isAudioPlaying)
        if (context is Activity) {
            context.finish()
        }
    }

    // The outer layout pads for the system bars, so the white inner layout sits between them.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        ConstraintLayout (
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ){
            QuestionLayout(
                defaultColor = mDefaultColor,
                isAudioPlaying = isAudioPlaying,
                onFunWithWordsComplete = onFunWithWordsComplete,
                mediaPlayer = mediaPlayer,
                funWithWords = funWithWords,
                containerHeight = containerHeight,
                isLandscape = isLandscape,
                shuffledChoices = shuffledChoices,
                question = question,
                selectedStates = selectedStates,
                isSelectionLocked = isSelectionLocked,
                model = questionViewModel,
                moveSoundResources = moveSoundResources,
                context = context,
                errorSoundResources = errorSoundResources,
                useSelectedCount = mSize,
                selectedCount = selectedCount,
                navController = navController,
                filteredQuestions = filteredQuestions,
                isLargeScreen = isLargeScreen,
            )
        }
    }
}

// Function to play a random sound from the list
fun playMoveSound(moveSounds: List<Int>, context: Context) {
    // Each call builds its own MediaPlayer, which releases itself on completion. The list must be
    // non-empty, because nextInt needs a positive bound.
    val randomResId = moveSounds[Random.nextInt(moveSounds.size)]
    val mediaPlayer = MediaPlayer.create(context, randomResId)
    mediaPlayer.start()
    mediaPlayer.setOnCompletionListener {
        it.release()
    }
}

fun playErrorSound(errorSounds: List<Int>, context: Context) {
    // An empty list plays nothing.
    if (errorSounds.isNotEmpty()) {
        val randomResId = errorSounds[Random.nextInt(errorSounds.size)]
        val mediaPlayer = MediaPlayer.create(context, randomResId)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener {
            it.release()
        }
    }
}

/**
 * The player is released whether or not checking or stopping throws; either way the shared state
 * is cleared and marked not playing.
 */
fun stopAudio(player: MutableState<MediaPlayer?>, isPlaying: MutableState<Boolean>) {
    // With no player held, nothing runs, so isPlaying is left unchanged.
    player.value?.apply {
        try {
            // Inside apply, this.isPlaying is the MediaPlayer's own flag. The unqualified
            // isPlaying on the later line is the parameter, since the parameter takes precedence
            // over members of the receiver.
            if (this.isPlaying) stop()
        } catch (e: Exception) {
            // A player in an illegal state is released all the same.
        }
        release()
        player.value = null
        isPlaying.value = false
    }
}
