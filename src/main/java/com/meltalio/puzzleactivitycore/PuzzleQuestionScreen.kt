/*
 * Builds one drag-and-arrange picture puzzle question: it picks a saved random order of the
 * puzzle's images, cuts the current image into a numberRows by numberRows grid of shuffled tiles
 * and passes them, with shared drag state, to PuzzleBoard. Image and audio files are found among
 * asset paths by substring match on the current image name. A single instruction MediaPlayer held
 * in state is built by startAudio and torn down by stopAudio on image change, back press, submit
 * and disposal. Feedback clips use their own short-lived players that release themselves when
 * done. Submit hands the pieces and the view model's question index to puzzleSubmitAction.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import TelteRa.PuzzlePiece
import DradeMex.getFullyOpenedFoldableState
import Screen.PuzzleScreenClassifier
import Util.PuzzleGetAudioFromAssets
import Util.PuzzleViewModel
import Util.divideImageIntoPieces
import Util.SpellingMasterGetImageFromAssets as puzzleGetImageFromAssets
import Util.FindTheDifferenceLoadImageFromAssets as puzzleLoadImageFromAssets
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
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
import com.meltalio.puzzlescore.R
import kotlinx.coroutines.delay
import java.io.IOException
import kotlin.random.Random

@Composable
fun PuzzleQuestionScreen(
    navController: NavController,
    Puzzle: Puzzle,
    mPath: String,
    onPuzzleComplete: OnPuzzleComplete,
    mDefaultColor: Color,
    screenClassifier: PuzzleScreenClassifier,
    puzzleViewModel: PuzzleViewModel = viewModel(),
    selectedCard: String,
    showSettingsDialog: Boolean,
    numberRows: Int,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when has one branch, FullyOpened, whose height and width are read as dp.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is PuzzleScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both sides must reach 600dp, so a 700 by 500dp screen does not count as large.
    val isLargeScreen = screenWidth >= 600.dp && screenHeight >= 600.dp
    val orientation = configuration.orientation
    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
    // Shuffled once and kept as saved indices, so the question order stays the same across
    // recompositions and recreation.
    val shuffledOrder = rememberSaveable {
        // A null randomly_pick_any uses every image; with 5 images and a value of 3, three
        // distinct indices are kept in shuffled order.
        val pickCount = Puzzle.randomly_pick_any ?: Puzzle.images.size
        Puzzle.images.indices.shuffled().take(pickCount).toIntArray()
    }
    // Kept without keys and rebuilt from the saved indices after recreation, so the order matches
    // shuffledOrder.
    val shuffledImages = remember { shuffledOrder.map { Puzzle.images[it] } }
    val isFoldable by getFullyOpenedFoldableState()

    // Keyed on questionIndex, so advancing the view model selects the next image; the index must
    // stay below shuffledImages.size or the lookup throws.
    var currentImage = remember(puzzleViewModel.questionIndex) { shuffledImages[puzzleViewModel.questionIndex] }

    val imageList = remember {
        puzzleGetImageFromAssets(context, "$mPath/puzzle/assets/")
    }

    val resolveImage = if (imageList.isNotEmpty()) {
        // The first asset path in list order that contains the image name wins; no match gives an
        // empty string.
        imageList.firstOrNull { file ->
            file.contains(currentImage)
        } ?: ""
    } else {
        ""
    }
    // A null bitmap here leads to an empty piece list below.
    val imageBitmap = if (resolveImage.isNotEmpty()) {
        puzzleLoadImageFromAssets(context, resolveImage)
    } else null

    val dimensionsAvailable = rememberSaveable { mutableStateOf(false) }
    var cardWidth by remember { mutableStateOf(0) }
    var cardHeight by remember { mutableStateOf(0) }
    // Rebuilt only when currentImage changes. For a 2 by 2 grid the four pieces carry
    // originalPosition 0 to 3, and the loop rejects a shuffle that comes out as 0, 1, 2, 3.
    val mPuzzlePieces = remember(currentImage) {
        mutableStateOf(
            imageBitmap?.let { image ->
                var pieces: List<PuzzlePiece>
                // Reshuffle until at least one piece is out of its original place
                do {
                    // Generate the same number of pieces
                    val pieceBitmaps = divideImageIntoPieces(image, numberRows, numberRows)

                    // Create shuffled PuzzlePiece objects with their original positions
                    pieces = pieceBitmaps.mapIndexed { index, bmp ->
                        PuzzlePiece(
                            bitmap = bmp,
                            originalPosition = index,
                            isOrder = false,
                        )
                    }.shuffled()
                } while (pieces.indices.all { pieces[it].originalPosition == it })
                pieces
            } ?: emptyList()
        )
    }
    val slots = remember { mutableStateMapOf<Int, PuzzlePiece?>() }
    val completePlayedAudio = rememberSaveable { mutableStateOf(false) }
    val isAudioHandled = rememberSaveable { mutableStateOf(false) }
    // -1 means no piece is being dragged.
    val draggedItemIndex = rememberSaveable { mutableStateOf(-1) }
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    val allCardsMatched = rememberSaveable { mutableStateOf(false) }

    val audioList = remember {
        PuzzleGetAudioFromAssets(context, "$mPath/puzzle/assets/")
    }

    // The !! on instruction2_audio throws when it is null and the audio list is not empty.
    val instructionAudio = if (audioList.isNotEmpty()) {
        audioList.firstOrNull { file ->
            file.contains(Puzzle.instruction2_audio!!)
        } ?: ""
    } else {
        ""
    }
    val audioImage = if (audioList.isNotEmpty()) {
        // The extension is swapped for mp3, so apple.png looks for a path containing apple.mp3.
        val baseName = currentImage.substringBeforeLast(".")
        audioList.firstOrNull { file ->
            file.contains("$baseName.mp3")
        } ?: ""
    } else {
        ""
    }

    var isPlaying by rememberSaveable { mutableStateOf(false) }
    var mediaPlayerInstruction by remember { mutableStateOf<MediaPlayer?>(null) }

    // The first call builds and prepares a player from the path; later calls restart the same
    // player until stopAudio clears it. Setup errors release the partly built player and rethrow;
    // only IOException is caught here, so other errors reach the caller.
    fun startAudio(path: String) {
        try {
            if (mediaPlayerInstruction == null) {
                val player = MediaPlayer().apply {
                    try {
                        setDataSource(path)
                        prepare()
                        setOnCompletionListener {
                            // Reset playing state when audio completes
                            isPlaying = false
                        }
                    } catch (e: Exception) {
                        release()
                        throw e
                    }
                }
                player.start()
                mediaPlayerInstruction = player
            } else {
                mediaPlayerInstruction?.start()
            }
            isPlaying = true
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Releasing and clearing the reference means the next startAudio builds a fresh player instead
    // of calling start on a released one.
    fun stopAudio() {
        mediaPlayerInstruction?.apply {
            try {
                if (this.isPlaying) {
                    stop()
                }
                release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mediaPlayerInstruction = null
        isPlaying = false
    }

    fun <T> MutableList<T>.swap(i: Int, j: Int) {
        val temp = this[i]
        this[i] = this[j]
        this[j] = temp
    }

    // Play one of the feedback sounds
    fun playMoveSound(list: List<Int>, context: Context) {
        // Picks one clip at random from the list; each player releases itself on completion, so
        // overlapping moves each get their own player.
        val randomSound = list[Random.nextInt(list.size)]
        val mediaPlayer = MediaPlayer.create(context, randomSound)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener {
            it.release()
        }
    }

    fun playErrorSound(list: List<Int>, context: Context) {
        // An empty list plays nothing.
        if (list.isNotEmpty()) {
            val randomSound = list[Random.nextInt(list.size)]
            val mediaPlayer = MediaPlayer.create(context, randomSound)
            mediaPlayer.start()
            mediaPlayer.setOnCompletionListener {
                it.release()
            }
        }
    }

    // Success sound list (positive feedback)
    val successSounds = listOf(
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

// Error sound list (encouraging feedback)
    val errorSounds = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again
    )
    // isAudioHandled is saved, so the instruction plays at most once, even after recreation; the
    // 300 ms delay comes before the first start.
    LaunchedEffect(instructionAudio) {
        if (instructionAudio.isNotEmpty() && !isAudioHandled.value) {
            delay(300) // wait 300ms
            try {
                startAudio(instructionAudio)
                isAudioHandled.value = true // Mark as played
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    LaunchedEffect(currentImage) {
        // On the first composition isAudioHandled is still false, so this does not stop the
        // instruction before it starts; later image changes stop it.
        if (isAudioHandled.value) {
            stopAudio()
        }
    }
    // Leaving composition, rotation included, releases the instruction player.
    DisposableEffect(Unit) {
        onDispose {
            stopAudio()
        }
    }
    // Back stops the instruction and finishes the hosting Activity when the context is one.
    BackHandler {
        stopAudio()
        if (context is Activity) {
            (context as Activity).finish()
        }
    }
    val view = LocalView.current

    val transparent: Color = colorResource(R.color.transparent_color)
    if (!view.isInEditMode) {
        // Runs after every successful recomposition and casts the view context to Activity, which
        // is why it is skipped in edit mode.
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
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // True only when the index is the last one, for example index 2 of 3 images.
            val isLastQuestion = puzzleViewModel.questionIndex == shuffledImages.size - 1
            // onSubmit stops the instruction first, then submits with a new null state and a new
            // false state made on each call.
            PuzzleBoard(Puzzle, puzzleViewModel.questionIndex, shuffledImages.size, numberRows, mPuzzlePieces, draggedItemIndex,
                dragOffset, allCardsMatched, mDefaultColor, isLargeScreen,
                onBack = { stopAudio(); onPuzzleComplete.onPuzzleClickBack() },
                onRightMove = { playMoveSound(successSounds, context) },
                onWrongMove = { playErrorSound(errorSounds, context) },
                onSubmit = {
                    stopAudio()
                    puzzleSubmitAction(mPuzzlePieces, isLastQuestion, navController, draggedItemIndex, dragOffset, allCardsMatched,
                        completePlayedAudio, puzzleViewModel, context, mutableStateOf(null), mutableStateOf(false))
                })
        }
    }
}
