/*
 * Builds a tap-and-learn question screen: it fixes a saved random order of questions, builds a
 * board of up to nine entries for the current question, plays that question's instruction audio
 * once, and passes all of this state to TapAndLearnBoard. The view model's questionIndex picks the
 * current question, and the question, board and audio path are recomputed when it changes. One
 * MediaPlayer held in a MutableState is shared by startAudio and stopAudio. The back handler, the
 * dispose effect and the question effect call these, so the earlier clip is released before
 * another starts. playMoveSound and playErrorSound play a random feedback clip on a new player
 * that releases itself when it finishes.
 */
package com.meltalio.tapandlearnscore

import Screen.TapAndLearnScreenClassifier
import TapAndLearnsModel.Question
import TapAndLearnsModel.TapAndLearn
import Util.TapAndLearnGetAudioFromAssets
import Util.TapAndLearnGetImageFromAssets
import Util.TapAndLearnViewModel
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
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
import androidx.compose.runtime.getValue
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import java.io.IOException
import kotlin.random.Random
import DalviLor.getFullyOpenedFoldableState

@Composable
fun TapAndLearnQuestionScreen(
    navController: NavController,
    tapAndLearn: TapAndLearn,
    mPath :String,
    onTapAndLearnComplete:OnTapAndLearnComplete,
    TapAndLearnViewModel: TapAndLearnViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: TapAndLearnScreenClassifier,
    selectedCard: String, // Number of cards to use, as text
    mSize: Boolean // Flag to decide which part of the code to run
) {

    // We are using classifier to determine the screen dimensions
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is TapAndLearnScreenClassifier.FullyOpened -> {
            screenClassifier.height.dp to screenClassifier.width.dp
        }
        }

    // Both sizes must pass, so 480x640 dp counts as large, while 480x560 dp does not.
    val isLargeScreen = screenWidth >= 450.dp  &&
                    screenHeight >= 600.dp
  // Getting fully opened foldable state here.
    val foldableRectValue = getFullyOpenedFoldableState()

    // Convert selectedCard (String) to Int safely
    val selectedCardNumber = selectedCard.toIntOrNull() ?: 1
    val context= LocalContext.current
    val contentWindow = LocalConfiguration.current


    // The order is drawn once and kept as saved indices, so it is kept across activity
    // recreation.
    val shuffledOrder = rememberSaveable {
        // When mSize is true only the first selectedCardNumber random indices are kept, so 10
        // questions with "4" give 4 indices; a count above the list size keeps them all, and a
        // non-numeric selectedCard gives 1.
        if (mSize) {
            tapAndLearn.questions.indices.shuffled().take(selectedCardNumber).toIntArray() // Use selected number of cards
        } else {
            tapAndLearn.questions.indices.shuffled().toIntArray() // Use all cards
        }
    }
    // Remembered without a key, so the mapped list stays the same for as long as the composition
    // lives, while the indices it comes from survive recreation.
    val shuffledQuestions  = remember { shuffledOrder.map { tapAndLearn.questions[it] } }
    // questionIndex must stay below shuffledQuestions.size; with 4 cards the valid values are 0 to
    // 3.
    val currentQuestion  = remember (TapAndLearnViewModel.questionIndex) { shuffledQuestions[TapAndLearnViewModel.questionIndex]  }

    // Track if audio has been played for current question
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) }

    var stateFlag = rememberSaveable { mutableStateOf(false) }

    // Determine if the device is in landscape mode
    val isLandscape  = contentWindow.orientation == Configuration.ORIENTATION_LANDSCAPE

    val cards = rememberSaveable {
        // Asset image names are loaded once, and the image board below resolves question filenames
        // against this list.
        mutableStateOf(TapAndLearnGetImageFromAssets(context, "$mPath/tapandlearn/assets/"))
    }

    // Number of times the correct answer appears on the board
    val gap = tapAndLearn.correctrepeat
    // Starts at 0 and is handed to the board as mutable state.
    var correctClicks = rememberSaveable { mutableStateOf(0) }

    val selectedState by TapAndLearnViewModel.selectedState.collectAsState()

    // Image questions get gap copies of the correct name plus at most 9 - gap incorrect names,
    // shuffled. For example, gap 3 with 6 incorrect names fills 9 slots, but with only 4 incorrect
    // names it fills 7. Each name then maps to the first asset that contains it, ignoring case,
    // and mapNotNull drops names with no asset, so the board can hold fewer than 9 entries.
    var shuffled: List<String> = if(currentQuestion.type == "image"){
        rememberSaveable(currentQuestion , cards.value) {
            val correctRepeats = MutableList(gap) { currentQuestion.correct }
            val remainingPositions = 9 - gap
            val incorrectFillers = currentQuestion.incorrect.take(remainingPositions)
            val finalList = (correctRepeats + incorrectFillers).shuffled() // Shuffle to randomize
            finalList.mapNotNull { filename ->
                cards.value.find { item -> item.contains(filename, ignoreCase = true) }
            }
        }
    } else {
        // Non-image questions use the same 9-slot mix but keep the raw strings. The mix is redrawn
        // when the incorrect list or questionIndex changes.
        rememberSaveable(currentQuestion.incorrect, TapAndLearnViewModel.questionIndex){
            val correctRepeats = MutableList(gap) { currentQuestion.correct }
            val remainingPositions = 9 - gap
            val incorrectFillers = currentQuestion.incorrect.take(remainingPositions)
            (correctRepeats + incorrectFillers).shuffled() // Shuffle to randomize
        }
    }

    // Grid height and width
    val gridHeight = remember { mutableStateOf(0) }
    // Both start at 0 and are passed to the board as mutable state.
    val gridWidth = remember { mutableStateOf(0) }
    var isCompleted = rememberSaveable { mutableStateOf(false) }
    // Null when no instruction clip is held. Only startAudio and stopAudio replace it.
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    // Feedback sounds for correct answers
    val correctSounds = listOf(
        R.raw.awesome, R.raw.brilliant, R.raw.cool, R.raw.excellent, R.raw.goodwork,
        R.raw.great, R.raw.superaudio, R.raw.waytogo, R.raw.well_done, R.raw.wow
    )

    val wrongSounds = listOf(
        R.raw.dont_give_up, R.raw.lets_try_again, R.raw.oops, R.raw.try_again
    )

    // Loaded once per composition from the same asset folder as the images.
    val audio = remember { TapAndLearnGetAudioFromAssets(context, "$mPath/tapandlearn/assets/") }
    // Empty when the instruction audio name is empty or no asset name contains it. The effect
    // below skips playback in that case.
    val audioFilePath = remember(currentQuestion) {
        // Unlike the image lookup, this match is case-sensitive and takes the first asset that
        // contains the name.
        audio.find { currentQuestion.instructions_audio.isNotEmpty() && it.contains(currentQuestion.instructions_audio) } ?: ""
    }

    // Becomes true once startAudio has started playback, and false when the clip completes or
    // stopAudio runs.
    val isPlaying = rememberSaveable { mutableStateOf(false) }

    BackHandler {
        // Audio is released before finishing, so the clip does not outlive the activity. If the
        // context is not an Activity, only the audio stops.
        stopAudio(mediaPlayer, isPlaying)
        if (context is Activity) {
            context.finish()
        }
    }

    // The Unit key runs this once, so the player is released when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            stopAudio(mediaPlayer, isPlaying)
        }
    }

    // Play the instruction audio once when the question changes
    LaunchedEffect(currentQuestion) {
        // Stopping first releases the clip from the previous question before the new one is
        // considered.
        stopAudio(mediaPlayer, isPlaying)
        if (audioFilePath.isNotEmpty() && !hasPlayedAudio.value) {
            try {
                startAudio(mediaPlayer, isPlaying, audioFilePath)
                // startAudio handles IOException itself, so the flag is still set after such a
                // failure. Other exceptions reach the catch below and leave the flag false.
                hasPlayedAudio.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Edge-to-edge system bar colors
    val view = LocalView.current

    val backgroundColor = colorResource(R.color.transparent_color)

    // Skipped in edit mode, where the view context is not an Activity and the cast below would
    // fail.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // Use the dynamic mDefaultColor
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = backgroundColor.toArgb()
        }
    }
    // The outer layout keeps content inside the system bars, and the inner one paints the white
    // board area.
    ConstraintLayout (modifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)
    ){
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White
               )){
            TapAndLearnBoard(defaultColor = mDefaultColor,
                isLargeScreen = isLargeScreen,
                onTapAndLearnComplete = onTapAndLearnComplete,
                learn = tapAndLearn,
                isAudio = isPlaying,
                audioFilePath = audioFilePath,
                currentQuestion = currentQuestion,
                isFoldable = foldableRectValue,
                mediaPlayer = mediaPlayer,
                gridHeight = gridHeight,
                gridWidth = gridWidth,
                isLandscape = isLandscape,
                shuffled = shuffled,
                selectedState = selectedState,
                isCompleted = isCompleted,
                model = TapAndLearnViewModel,
                context = context,
                correctClicks = correctClicks,
                correctSounds = correctSounds,
                correctCardCount = gap,
                wrongSounds = wrongSounds,
                mSize = mSize,
                selectedCardNumber = selectedCardNumber,
                controller = navController,
                hasPlayedAudio= hasPlayedAudio,
                shuffledQuestions = shuffledQuestions
            )
        }

    }
}


/**
 * Each call makes its own player that is not stored in mediaPlayer, so stopAudio does not stop it.
 * A random index from 0 until size picks the clip.
 */
fun playMoveSound(sound: List<Int>, context: Context) {
    val mediaplayer = MediaPlayer.create(context, sound[Random.nextInt(sound.size)])
    mediaplayer.start()
    mediaplayer.setOnCompletionListener { player ->
        player.release() // Ensures the media player is released properly
    }
}

/**
 * With an empty list nothing is played.
 */
fun playErrorSound(wrongSounds: List<Int>, context: Context) {
    if (wrongSounds.isNotEmpty()) {
        val mp = MediaPlayer.create(context, wrongSounds[Random.nextInt(wrongSounds.size)])
        mp.start()
        mp.setOnCompletionListener { it.release() }
    }
}



/**
 * The old player is released before a new one is prepared. prepare runs synchronously, so start
 * only follows a successful load.
 */
fun startAudio(player: MutableState<MediaPlayer?>, isAudio: MutableState<Boolean>, audioFilePath: String) {
    try {
        player.value?.release()
        player.value = MediaPlayer().apply {
            try {
                setDataSource(audioFilePath)
                prepare()
                setOnCompletionListener {
                    // Only the flag resets on completion. The finished player stays in player
                    // until stopAudio or the next startAudio releases it.
                    isAudio.value = false
                }
                start()
            } catch (e: Exception) {
                release()
                throw e
            }
        }
        // Reached only when setup and start succeeded.
        isAudio.value = true
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Setting the state to null after release makes a second call skip the release, while it still
 * resets the flag.
 */
fun stopAudio(player: MutableState<MediaPlayer?>, isAudio: MutableState<Boolean>) {
    player.value?.release()
    player.value = null
    isAudio.value = false
}
