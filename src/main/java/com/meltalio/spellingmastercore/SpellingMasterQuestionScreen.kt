package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
import DalviLor.SpellingMasterGetAudioFromAssets
import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterGetImageFromAssets
import Util.SpellingMasterLoadImageFromAssets
import Util.SpellingMasterViewModel
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meltalio.spellingmasterscore.R
import java.io.IOException
import kotlin.random.Random

@RequiresApi(Build.VERSION_CODES.M)
@SuppressLint("SuspiciousIndentation")
@Composable
fun SpellingMasterQuestionScreen(
    navController: NavController,
    spellingMaster: List<SpellingMasterQuestion>,
    mPath: String,
    questionViewModel: SpellingMasterViewModel = viewModel(),
    onSpellingMasterComplete: OnSpellingMasterComplete,
    mDefaultColor: Color,
    screenClassifier: SpellingMasterScreenClassifier,
    selectedCard: String,
    mSize: Boolean
    ) {
    /*************** Screen Universality *****************************/
    val context = LocalContext.current
    // Reading the configuration here recomposes the screen when orientation changes, which is what
    // switches the layout branches below.
    val configuration = LocalConfiguration.current

    // This `when` is used as an expression, so it must be exhaustive. Any new subtype of
    // SpellingMasterScreenClassifier needs a branch here.
    val fullyOpened = when (screenClassifier) {
        is SpellingMasterScreenClassifier.FullyOpened -> screenClassifier
    }

    // Both thresholds must hold. A wide but short window uses the small-screen layout.
    val isLargeScreen = (fullyOpened.width.dp >= 450.dp && fullyOpened.height.dp >= 600.dp)

    // Player for the question audio
    val mediaPlayerState = remember { mutableStateOf<MediaPlayer?>(null) }

    val screenWidth: Int =configuration.screenWidthDp
    // Randomize and take the specified number of cards
    val numberOfCardsInt = selectedCard.toIntOrNull() ?: 1
    // Shuffled once and kept as saved indices, so recompositions and recreation keep the same
    // order while questionIndex walks through it.
    val randomizedOrder = rememberSaveable  {
        if (mSize) {
            // take returns the whole shuffled list when the requested count exceeds its size.
            spellingMaster.indices.shuffled().take(numberOfCardsInt).toIntArray()
        } else {
            spellingMaster.indices.shuffled().toIntArray()
        }
    }
    val randomizedMaster = remember { randomizedOrder.map { spellingMaster[it] } }
    //Screen Width
    println("screenWidth:$screenWidth")
    /******** Audio Player Concepts ****************/
    //Load Question
    val question = remember(questionViewModel.questionIndex) { randomizedMaster[questionViewModel.questionIndex] }
    // Prevent question audio from replaying when orientation changes
    val hasPlayedQuestionAudio = rememberSaveable { mutableStateOf(false) }


    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /******* Image path list is loaded once  */
    val imageList = remember { SpellingMasterGetImageFromAssets(context, "$mPath/spellingmaster/assets/") }
    // Process image only if question.image is present
    val imageBitmap: ImageBitmap? = remember(question.image) {
        val image = question.image
        if (image != null) {
            // The first asset path ending with the image name is used. If none matches,
            // imageBitmap stays null.
            val imagePath = imageList.firstOrNull { it.endsWith(image) }
            imagePath?.let { SpellingMasterLoadImageFromAssets(context, it)?.asImageBitmap() }
        } else {
            null // Don't attempt to load an image if question.image is null
        }
    }

    //Alphabets
    // Get the list as a List<Char>
    val alphabets = ('a'..'z').toList()
    // Dynamic colors save
    val Correctcolor = colorResource(id = R.color.SpellingMaster_correct_color)
    val Buttoncolor = colorResource(id = R.color.SpellingMaster_button_color)

    // Track the button colors
    val buttonColors = remember(question.correct, questionViewModel.questionIndex) { mutableStateOf(List(alphabets.size) { Color.White }) }
    // Use rememberSaveable here to persist the clickedPositions set across configuration changes
    val clickedPositions = rememberSaveable(question.correct, questionViewModel.questionIndex) { mutableSetOf<Int>() }
    // State for question.correct word underscores (one for each character)
    val targetUnderscores = remember(question.correct) { mutableStateOf(question.correct.map { '_' }.joinToString(" ")) }
    // State for current position of the next alphabet in question.correct
    val currentPosition = remember(question.correct) { mutableStateOf(0) }

// Track the count of each character in the question.correct word and keep track of filled characters
    val correctLetterCount = remember(question.correct) { question.correct.lowercase().groupingBy { it }.eachCount() }
    // Keyed on the word, so the per-letter fill counts start empty for each new question.
    val fillCount = remember(question.correct) { mutableStateMapOf<Char, Int>() }


    // Create a list of raw resource IDs for your move sounds
    val moveSounds = listOf(
        R.raw.awesome, R.raw.brilliant, R.raw.cool,
        R.raw.excellent, R.raw.goodwork, R.raw.great,
        R.raw.superaudio, R.raw.waytogo,
        R.raw.well_done, R.raw.wow
    )
    // Create a list of raw resource IDs for your error sounds
    val errorSounds = listOf(
        R.raw.dont_give_up, R.raw.lets_try_again,
        R.raw.oops, R.raw.try_again
    )
    // Load audio path list from assets
    val audioPathList =  remember { SpellingMasterGetAudioFromAssets(context, "$mPath/spellingmaster/assets/") }
    // Process question audio path
    val questionAudioPath = remember(question) {
        // An empty audio name means no audio, and so does an empty result when no asset path
        // contains the name. The DisposableEffect below skips playback for "".
        val questionAudio = question.question_audio.takeIf { it.isNotEmpty() }
        questionAudio?.let { fileName ->
            audioPathList.find { it.contains(fileName) } ?: run {
                ""
            }
        } ?: ""
    }


    questionViewModel.initializeState(alphabets.size)
    // Observe the clickedStates flow
    val clickedStates by questionViewModel.clickedStates.collectAsState()
    if (clickedStates.isEmpty()) {
        questionViewModel.initializeState(alphabets.size)
    }
    // Intercept the back button
    BackHandler {
        // Stopped and released before finish so the player does not keep playing after the
        // Activity closes.
        mediaPlayerState.value?.run {
            stop()
            release()
        }
        // Cleared so the dispose effect below does not call stop or release on a player that has
        // already been released.
        mediaPlayerState.value = null
        // Handle back press behavior here
        if (context is Activity) {
            context.finish()  // Finish the Activity when back is pressed
        }
    }
    /****************** Audio Stops, Release and Play ****************************/
    val audioPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    // Play the question audio whenever the question changes
    DisposableEffect(questionViewModel.questionIndex) {
        // Release the previous audio player when questionIndex changes
        mediaPlayerState.value?.run {
            stop()
            release()
        }
        mediaPlayerState.value = null // Reset the player state
        // Initialize and play the new question's audio
        if (questionAudioPath.isNotEmpty() && !hasPlayedQuestionAudio.value) {
            // Plays only when a matching asset was found and the flag is unset. The flag is
            // saveable, so rerunning this effect after a configuration change does not replay the
            // audio. onComplete and onCompleteReplay clear it.
            val player = MediaPlayer()
            try {
                // The audio is a file in the book folder, so it is read by its path. A missing or
                // unreadable file throws an IOException, caught below.
                player.setDataSource(questionAudioPath)
                // prepare is synchronous, so start can follow immediately.
                player.prepare()
                player.start()
                // Set only after playback starts. If an IOException occurs, the flag stays false
                // and a later run of this effect tries again.
                hasPlayedQuestionAudio.value = true
                audioPlayer.value = player // Update the audio player state
            } catch (e: IOException) {
                e.printStackTrace()
                player.release()
            }
        }

        // Runs when questionIndex changes, before the effect body runs for the new question, and
        // when the screen leaves composition.
        onDispose {
            // Stop the audio if it's playing
            if (audioPlayer.value != null) {
                if (audioPlayer.value?.isPlaying == true) {
                    audioPlayer.value?.stop()
                }
                // Release the audio resources
                audioPlayer.value?.release()
                audioPlayer.value = null // Clear the active player
            }
        }
    }
    // Stop or release audio when the screen is disposed
    DisposableEffect(Unit) {
        // Releases whatever player mediaPlayerState holds when the screen leaves composition,
        // after stopping it if it is still playing.
        onDispose {
            // Stop the audio if it's playing
            if (mediaPlayerState.value != null) {
                if (mediaPlayerState.value?.isPlaying == true) {
                    mediaPlayerState.value?.stop()
                }
                // Release the audio resources
                mediaPlayerState.value?.release()
                mediaPlayerState.value = null // Clear the active player
            }
        }
    }
    // Current view, used to reach the activity window
    val view = LocalView.current
    // Set status bar and navigation bar colors
    val transparentColor = colorResource(R.color.transparent_color)
    // Preview rendering has no Activity window, so the window colors are set only outside edit
    // mode.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colors follow changes to
        // mDefaultColor.
        SideEffect {
            // Requires the view's context to be an Activity, otherwise the cast throws.
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }
    // Use ConstraintLayout in Composable
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
        ) {
            if (isLargeScreen) {

                /** large screen design **/
                // Create references for the composables
                val (button, containerOne, containerTwo) = createRefs()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(button) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                                // Ensure the button is always visible above the image container
                            bottom.linkTo(containerOne.top, margin = 8.dp)
                        }
                ) {
                    SpellingMasterButton(
                        text = question.correct,
                        questionTop = containerTwo,
                        answerTop = containerOne,
                        condition1 = Condition(question.image == null, stringResource(id = R.string.SpellingMaster_no_image)),
                        condition2 = Condition(question.question == null, stringResource(id = R.string.SpellingMaster_no_text)),
                        condition3 =Condition((question.template_id == "SpellingMaster_tpt5" || question.template_id == "SpellingMaster_tpt2" || question.template_id == "SpellingMaster_tpt3"), stringResource(id = R.string.SpellingMaster_no_image)),
                        invisibleQuestion = false,
                        onComplete = {
                            if (questionViewModel.questionIndex< (randomizedMaster.size - 1)) {
                                // Move to the next question if available
                                questionViewModel.questionIndex += 1

                            }
                            else{
                                onSpellingMasterComplete.englishLanguageSpellingLibrary(navController, score = calculateScore( questionViewModel.score.intValue,randomizedMaster.size))
                            }
                            // Allow the question audio to play again
                            hasPlayedQuestionAudio.value = false
                        },
                        onCompleteReplay = {
                            questionViewModel.questionIndex
                            // Allow the question audio to play again
                            hasPlayedQuestionAudio.value = false
                        },
                        score = questionViewModel.score.intValue,
                        max_score = randomizedMaster.size,
                        questionIndex = questionViewModel.questionIndex,
                        mDefaultColor = mDefaultColor,
                    )
                }
                Box(
                    modifier = Modifier
                        .background(mDefaultColor)
                        .constrainAs(containerOne) {
                            top.linkTo(button.bottom)
                            bottom.linkTo(parent.bottom, margin = 10.dp)
                            // In landscape the image and the alphabet buttons sit side by side,
                            // 1.dp apart. In portrait they stretch across the full width.
                            if (!isPortrait) {
                                start.linkTo(parent.start)
                                end.linkTo(containerTwo.start, margin = 1.dp)
                                width = Dimension.fillToConstraints
                            } else {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                height = Dimension.fillToConstraints
                            }
                        }) {
                    ImageContainer(
                        imageBitmap = imageBitmap,
                        targetUnderscores = targetUnderscores.value,
                        screenWidth = screenWidth,
                        questionIndex = questionViewModel.questionIndex,
                        questionImage = question.image,
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(containerTwo) {
                            top.linkTo(button.bottom)
                            bottom.linkTo(parent.bottom)
                            if (!isPortrait) {
                                start.linkTo(containerOne.end, margin = 1.dp)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                            } else {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }
                ) {
                    // Alphabet buttons
                    AlphabetButtonList(
                        alphabets = alphabets,
                        buttonColors = buttonColors,
                        Correctcolor = Correctcolor,
                        clickedPositions = clickedPositions,
                        moveSounds = moveSounds,
                        buttonColor = Buttoncolor,
                        errorSounds = errorSounds,
                        fillCount = fillCount,
                        correctLetterCount = correctLetterCount,
                        targetUnderscores = targetUnderscores,
                        currentPosition = currentPosition,
                        question = question,
                        buttonTop = button,
                        iconButtonList = clickedStates!!,
                        questionIndex = questionViewModel.questionIndex, // Pass the questionIndex from the model or state
                        mediaPlayerState = mediaPlayerState,
                    )
                }
            }

            else {
                /** small screen design **/
                // Create references for the composables
                val (button, containerOne, containerTwo) = createRefs()
                Box(
                    modifier = Modifier
                        .constrainAs(button) {
                            top.linkTo(parent.top, margin = 8.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            // Ensure the button is always visible above the image container
                            bottom.linkTo(containerOne.top, margin = 8.dp)
                        }
                        .wrapContentSize()
                ) {
                    SpellingMasterButton(
                        text = question.correct,
                        questionTop = containerTwo,
                        answerTop = containerOne,
                        condition1 = Condition(question.image == null, stringResource(id = R.string.SpellingMaster_no_image)),
                        condition2 = Condition(question.question == null, stringResource(id = R.string.SpellingMaster_no_text)),
                        condition3 =Condition((question.template_id == "SpellingMaster_tpt5" || question.template_id == "SpellingMaster_tpt2"|| question.template_id == "SpellingMaster_tpt3"), stringResource(id = R.string.SpellingMaster_no_image)),
                        invisibleQuestion = false,
                        onComplete = {
                            if (questionViewModel.questionIndex < (randomizedMaster.size - 1)) {
                                // Move to the next question if available
                                questionViewModel.questionIndex += 1

                            }
                            else{
                                onSpellingMasterComplete.englishLanguageSpellingLibrary(navController, score = calculateScore( questionViewModel.score.intValue,randomizedMaster.size))
                            }
                            // Allow the question audio to play again
                            hasPlayedQuestionAudio.value = false
                        },
                        onCompleteReplay = {
                            questionViewModel.questionIndex
                            // Allow the question audio to play again
                            hasPlayedQuestionAudio.value = false
                        },
                        score = questionViewModel.score.intValue,
                        max_score = randomizedMaster.size,
                        questionIndex = questionViewModel.questionIndex,
                        mDefaultColor = mDefaultColor,
                    )
                }
                Box(
                    modifier = Modifier
                        .background(mDefaultColor)
                        .constrainAs(containerOne) {
                            top.linkTo(button.bottom)
                            // On the small layout the alphabet container is placed below the
                            // image. The image's height fills the space left between the button
                            // row and that container.
                            bottom.linkTo(containerTwo.top)
                            if (!isPortrait) {
                                start.linkTo(parent.start)
                                end.linkTo(containerTwo.start, margin = 1.dp)
                                width = Dimension.fillToConstraints
                                height = Dimension.fillToConstraints
                            } else {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                height = Dimension.fillToConstraints
                            }
                        }) {
                    ImageContainer(
                        imageBitmap = imageBitmap,
                        targetUnderscores = targetUnderscores.value,
                        screenWidth = screenWidth,
                        questionIndex = questionViewModel.questionIndex,
                        questionImage = question.image,
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(containerTwo) {
                            // Here containerTwo is always anchored under containerOne, in both
                            // orientations.
                            top.linkTo(containerOne.bottom)
                            bottom.linkTo(parent.bottom)
                            if (!isPortrait) {
                                start.linkTo(containerOne.end, margin = 1.dp)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                            } else {
                                height = Dimension.fillToConstraints
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }
                ) {
                    // Alphabet buttons
                    AlphabetButtonList(
                        alphabets = alphabets,
                        buttonColors = buttonColors,
                        Correctcolor = Correctcolor,
                        clickedPositions = clickedPositions,
                        moveSounds = moveSounds,
                        buttonColor = Buttoncolor,
                        errorSounds = errorSounds,
                        fillCount = fillCount,
                        correctLetterCount = correctLetterCount,
                        targetUnderscores = targetUnderscores,
                        currentPosition = currentPosition,
                        question = question,
                        buttonTop = button,
                        iconButtonList = clickedStates!!,
                        questionIndex = questionViewModel.questionIndex, // Pass the questionIndex from the model or state
                        mediaPlayerState = mediaPlayerState,
                    )
                }
            }
        }
    }

}




/**
 * This function replaces the current character in the answer with the provided letter if it matches.
 * It also updates the button to the correct color if all required occurrences of the letter are filled.
 */
internal fun replaceChar(
    question: SpellingMasterQuestion,
    fillCount: MutableMap<Char, Int>,
    correctLetterCount: Map<Char, Int>,
    buttonColors: MutableState<List<Color>>,
    clickedPositions: MutableSet<Int>,
    currentPosition: MutableState<Int>,
    targetUnderscores: MutableState<String>,
    Correctcolor: Color,
    moveSounds: List<Int>,
    context: Context,
    buttonColor: Color,
    errorSounds: List<Int>,
    letter: String,
    index: Int
) {
    // Requires currentPosition to be below question.correct.length. The expected letter is
    // lowercased, so `letter` must be a single lowercase character for the match to succeed.
    val correctLetter = question.correct[currentPosition.value].toString().lowercase()
    // Used for the display and the count maps, whose keys are lowercase characters.
    val letterChar = letter[0].lowercaseChar()

    // Match the letter to the correct character
    if (letter == correctLetter) {
        // Update the underscores correctly based on current position
        val updatedUnderscores = targetUnderscores.value.toCharArray()
        // Replace the underscore at the correct position with the letter
        updatedUnderscores[currentPosition.value * 2] = letterChar
        targetUnderscores.value = updatedUnderscores.joinToString("")

        // Update fillCount for the letter used
        val currentCount = fillCount[letterChar] ?: 0
        // fillCount is keyed by lowercase character, matching correctLetterCount, which is built
        // from the lowercased word.
        fillCount[letterChar] = currentCount + 1

        // Get the total required count for this letter in the word
        val requiredCount = correctLetterCount[letterChar] ?: 0

        // Change button color if the required count is reached
        if (currentCount + 1 >= requiredCount && requiredCount > 0) {
            // A button turns to the correct color only once every occurrence of its letter has
            // been placed. In "apple" the 'p' count is 2, so the first 'p' leaves the color
            // unchanged and the second recolors it. The requiredCount > 0 check stops letters that
            // are absent from the count map from being recolored.
            buttonColors.value = buttonColors.value.toMutableList().also { it[index] = Correctcolor }
        }

        // Click the button and play the move sound
        clickedPositions.add(index)  // Mark this button as clicked
        // Advancing past the last index is what signals completion in the check below.
        currentPosition.value += 1  // Move to the next position
        // Play move sound
        playMoveSound(moveSounds, context)

        // Check if the word is completed
        if (currentPosition.value >= question.correct.length) {
            // On completion the spaced display is replaced by the word exactly as stored, in its
            // original case and without spaces.
            targetUnderscores.value = question.correct  // Show the completed word
        }
    } else {
        // The letter is in the word but not at this position
        if (question.correct.lowercase().contains(letter)) {
            // The letter occurs later in the word, so only a sound plays. The button color is left
            // as is because the letter is still needed.
            playErrorSound(errorSounds, context)
        } else {
            // Mark the button as wrong
            buttonColors.value = buttonColors.value.toMutableList().also { it[index] = buttonColor }
            // Play error sound
            playErrorSound(errorSounds, context)
        }
    }
}
private fun playMoveSound(moveSounds: List<Int>, context: Context) {
    // Random.nextInt throws when its bound is zero, so moveSounds must not be empty. Unlike
    // playErrorSound, this function has no emptiness check.
    val randomSound = moveSounds[Random.nextInt(moveSounds.size)]
    // Create and play the MediaPlayer for the move sound
    val mediaPlayer = MediaPlayer.create(context, randomSound)
    // The player releases itself only when playback completes. No reference is kept, so it cannot
    // be stopped early.
    mediaPlayer.start()
    // Release the MediaPlayer after playing
    mediaPlayer.setOnCompletionListener { mp -> mp.release() }

}

private fun playErrorSound(errorSounds: List<Int>, context: Context) {
    // With an empty list no sound plays and nothing else changes.
    if (errorSounds.isNotEmpty()) {
        val randomErrorSound = errorSounds[Random.nextInt(errorSounds.size)]
        val errorMediaPlayer = MediaPlayer.create(context, randomErrorSound)
        errorMediaPlayer.start()
        // The listener is attached after start and releases the player when playback ends.
        errorMediaPlayer.setOnCompletionListener { mp -> mp.release() }
    }
}
