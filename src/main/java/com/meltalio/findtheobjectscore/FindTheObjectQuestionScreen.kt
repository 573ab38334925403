/*
 * Builds the question screen of the find-the-object game: it chooses and shuffles the image cards
 * once, finds the grid image, object images and instruction audio by matching names against asset
 * path listings, and hands all of it to a body composable. The current card comes from the view
 * model's questionIndex, so moving to the next question recomposes with a new card. Each new card
 * re-runs the audio effect: it stops any player, then starts the instruction clip only while
 * hasPlayedAudio is false. Audio state is shared through one remembered MediaPlayer reference that
 * startAudio fills and stopAudio releases and clears, and the back handler and effect disposal
 * both go through stopAudio.
 */
package com.meltalio.findtheobjectscore

import LorveLia.FindTheObjectFindTheObjects
import LorveLia.ImageData
import LorveLia.ObjectData
import Screen.FindTheObjectScreenClassifier
import Util.FindTheObjectViewModel
import Util.FindTheObjectsGetAudioFromAssets
import Util.FindTheObjectsGetImageFromAssets
import Util.FindTheObjectsLoadImageFromAssets
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meltalio.findtheobject.R
import java.io.IOException
import kotlin.random.Random

/**
 * Works out screen size, card order and asset paths from its inputs, owns the instruction player
 * and status-bar colours, and renders the content inside two nested ConstraintLayouts.
 */
@Composable
fun FindTheObjectsQuestionScreen(
    navController: NavController,
    FindTheObjects: FindTheObjectFindTheObjects,
    mPath: String,
    onFindTheObjectsComplete: OnFindTheObjectsComplete,
    FindTheObjectsModel: FindTheObjectViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: FindTheObjectScreenClassifier,
    selectedCard: String,
    mSize: Boolean,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // The when has a single branch, FullyOpened, whose height and width are converted to dp and
    // destructured as a pair.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is FindTheObjectScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }

    // Both bounds must hold: 480×640 dp counts as large, but 480×590 dp does not.
    val isScreenSize = screenWidth >= 450.dp && screenHeight >= 600.dp
    val cardsAvailable = rememberSaveable { mutableStateOf(false) }

    // A non-numeric or empty selectedCard falls back to 1, so "3" gives 3 and "abc" gives 1.
    val cardNumberSelected = selectedCard.toIntOrNull() ?: 1

    // Kept as saved indices, so the shuffle and the subset stay fixed across recompositions and
    // recreation. When mSize is true, take() returns every image if fewer than
    // cardNumberSelected exist.
    val selectedOrder = rememberSaveable {
        // With 5 images and cardNumberSelected 3, this could save [4, 0, 2]. Without mSize, all 5
        // indices are kept in shuffled order.
        if (mSize) {
            FindTheObjects.images.indices.shuffled().take(cardNumberSelected).toIntArray()
        } else {
            FindTheObjects.images.indices.shuffled().toIntArray()
        }
    }
    // Maps the saved indices back to ImageData, so the card list follows the saved order after
    // recreation.
    val selectedcards = remember { selectedOrder.map { FindTheObjects.images[it] } }

    // Recomputed only when questionIndex changes. The model must keep that index below
    // selectedcards.size, or the lookup throws.
    val currentQuestion = remember(FindTheObjectsModel.questionIndex) {
        selectedcards[FindTheObjectsModel.questionIndex]
    }
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) }
    // True in landscape, and passed on as isLandscape.
    val isPortraitMode = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Listed once per composition lifetime. The directory is built by concatenation and ends in a
    // slash.
    val audios =
        remember { FindTheObjectsGetAudioFromAssets(context, mPath + "/findtheobjects/assets/") }

    // Matching is by substring, and the first hit wins; an empty name matches nothing. An empty
    // result skips instruction playback in the effect below.
    val audioPath = remember {
        audios.find { FindTheObjects.globalinstructions_audio.isNotEmpty() && it.contains(FindTheObjects.globalinstructions_audio) } ?: ""
    }

    val cardImages =
        remember { FindTheObjectsGetImageFromAssets(context, "$mPath/findtheobjects/assets/") }

    // Takes the first listed path containing the card's image name. With no listing or no match,
    // the path is empty, which leaves the bitmap null.
    val gridimagePath = if (cardImages.isNotEmpty()) {
        cardImages.find {
            it.contains(currentQuestion.image)
        } ?: ""
    } else {
        ""
    }


    // Not wrapped in remember, so the bitmap is loaded again on every recomposition of this
    // function.
    val gridImageBitmap = if (gridimagePath.isNotEmpty()) {
        FindTheObjectsLoadImageFromAssets(context, gridimagePath)
    } else {
        null
    }

    // Pairs each object with the first path containing its name, ignoring case. Objects with no
    // matching path are dropped, so the result can be shorter than currentQuestion.objects.
    val objectImages = remember(currentQuestion, cardImages) {
        currentQuestion.objects.mapNotNull { obj ->

            val imagePath =
                cardImages.find { it.contains(obj.`object`, ignoreCase = true) }
            if (imagePath != null) obj to imagePath else null
        }
    }

    // Ten praise clips, passed on as soundResources for correct picks.
    val positiveSounds = listOf(
        R.raw.awesome,
        R.raw.brilliant,
        R.raw.cool,
        R.raw.excellent,
        R.raw.goodwork,
        R.raw.great,
        R.raw.superaudio,
        R.raw.waytogo,
        R.raw.well_done,
        R.raw.wow
    )
    // Four retry clips, passed on as wrongResources for wrong picks.
    val wrongSounds = listOf(R.raw.dont_give_up, R.raw.lets_try_again, R.raw.oops, R.raw.try_again)

    // Picks a random clip index in 0 until size, and each call makes its own player. That player
    // is not stored and releases itself when the clip finishes.
    fun playMoveSound() {
        val soundResId = positiveSounds.get(Random.nextInt(positiveSounds.size))
        val mediaPlayer = MediaPlayer.create(context, soundResId)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener {
            it.release()
        }

    }

    fun playErrorSound() {
        if (wrongSounds.isNotEmpty()) {
            val soundResId = wrongSounds.get(Random.nextInt(wrongSounds.size))
            val mediaPlayer = MediaPlayer.create(context, soundResId)
            mediaPlayer.start()
            mediaPlayer.setOnCompletionListener {
                it.release()
            }
        }

    }

    // These lists are the view model's own, so clicks recorded by the body land in the model and
    // outlive this composable.
    val clickedIndices: MutableList<Int> = FindTheObjectsModel.clickedCardIndices
    val clickedObjects: MutableList<ObjectData> = FindTheObjectsModel.clickedObjects

    // Plain remember: unlike the saveable states, these reset to 0 when the activity is recreated.
    val visibleIndex = remember { mutableStateOf(0) }
    val startIndex = remember { mutableStateOf(0) }

    var mediaPlayer by remember { mutableStateOf<MediaPlayer?>(null) }


    var audioPlaying by rememberSaveable { mutableStateOf(false) }

    // On the first call it creates, prepares synchronously and starts a player; later calls resume
    // the stored one. If set-up fails inside apply, the player is released and the exception
    // rethrown before assignment, so mediaPlayer stays null. An IOException is printed here, while
    // other exceptions reach the caller; audioPlaying becomes true only if no exception occurred.
    fun startAudio(path: String) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer().apply {
                    try {
                        setDataSource(path)
                        prepare()
                        setOnCompletionListener {
                            audioPlaying = false
                        }
                        start()
                    } catch (e: Exception) {
                        release()
                        throw e
                    }
                }
            } else {
                mediaPlayer?.start()
            }
            audioPlaying = true
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Stops playback and clears the MediaPlayer
    fun stopAudio() {

        // stop() and reset() run only while the player is playing, but the player is released and
        // the reference is cleared in every case.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
        }
        mediaPlayer?.release()
        mediaPlayer = null
        audioPlaying = false
    }

    // Plays the instruction audio once per question and stops it on dispose
    DisposableEffect(currentQuestion) {
        // Clears any player left from the previous card, so startAudio below builds a fresh one
        // for the new path.
        stopAudio()

        if (audioPath.isNotEmpty() && hasPlayedAudio.value.not()) {
            try {
                startAudio(audioPath)
                // startAudio handles IOException itself, so the flag is still set in that case.
                // Any other exception jumps to the catch and leaves it false.
                hasPlayedAudio.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Runs when currentQuestion changes (before the effect re-runs) and when the screen leaves
        // composition.
        onDispose {
            stopAudio()
        }
    }

    // Audio is stopped first so no player outlives the screen. If the context is not an Activity,
    // only the audio stops.
    BackHandler {
        stopAudio()
        (context as? Activity)?.finish()
    }


    val view = LocalView.current
    val transparentColor = colorResource(R.color.transparent_color)

    // Skipped in edit mode. SideEffect re-applies both bar colours after every successful
    // composition.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }

    // The outer layout pads for system bars, and the inner one fills what remains with white.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {

            // visibleIndex and startIndex are handed over as cardWidth and cardHeight, and
            // audioPath, the player and audioPlaying are passed as they stand for this
            // composition.
            FindTheObjectsQuestionScreenContent(
                navController = navController,
                objects = FindTheObjects,
                onFindTheObjectsComplete = onFindTheObjectsComplete,
                backgroundColor = mDefaultColor,
                isLargeScreen = isScreenSize,
                isLandscape = isPortraitMode,
                audioFile = audioPath,
                isPlaying = audioPlaying,
                hasPlayedAudio = hasPlayedAudio,
                mediaPlayer = mediaPlayer,
                imageBitmap = gridImageBitmap,
                context = context,
                currentQuestion = currentQuestion,
                model = FindTheObjectsModel,
                soundResources = positiveSounds,
                wrongResources = wrongSounds,
                shuffledQuestions = selectedcards,
                selectedCardNumber = cardNumberSelected,
                mSize = mSize,
                clickedCardIndices = clickedIndices,
                clickedObjects = clickedObjects,
                cardWidth = visibleIndex,
                cardHeight = startIndex,
                objectPairs = objectImages,
                cardsAvailable = cardsAvailable
            )
        }
    }
}

/**
 * An extension on ConstraintLayoutScope, so it can only be called from inside a ConstraintLayout
 * block such as the one above.
 */
@Composable
private fun ConstraintLayoutScope.FindTheObjectsQuestionScreenContent(
    navController: NavController,
    objects: FindTheObjectFindTheObjects,
    onFindTheObjectsComplete: OnFindTheObjectsComplete,
    backgroundColor: Color,
    isLargeScreen: Boolean,
    isLandscape: Boolean,
    audioFile: String,
    isPlaying: Boolean,
    hasPlayedAudio: MutableState<Boolean>,
    mediaPlayer: MediaPlayer?,
    imageBitmap: Bitmap?,
    context: Context,
    currentQuestion: ImageData,
    model: FindTheObjectViewModel,
    soundResources: List<Int>,
    wrongResources: List<Int>,
    shuffledQuestions: List<ImageData>,
    selectedCardNumber: Int,
    mSize: Boolean,
    clickedCardIndices: MutableList<Int>,
    clickedObjects: List<ObjectData>,
    cardWidth: MutableState<Int>,
    cardHeight: MutableState<Int>,
    cardsAvailable: MutableState<Boolean>,
    objectPairs: List<Pair<ObjectData, String>>
) {
    // Arguments are positional, so their order must match FindTheObjectQuestionBody's parameter
    // list.
    FindTheObjectQuestionBody(navController, objects, onFindTheObjectsComplete, backgroundColor, isLargeScreen, hasPlayedAudio, imageBitmap,
        context, currentQuestion, model, soundResources, wrongResources, shuffledQuestions, clickedCardIndices, cardWidth, cardHeight, cardsAvailable, objectPairs)
}
