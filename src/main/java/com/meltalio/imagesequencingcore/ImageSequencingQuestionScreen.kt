/*
 * Shows one quiz question at a time in which the player drags picture or text cards into the right
 * order, with a question counter at the top and a Next or Submit button at the bottom. The
 * question order is shuffled once and saved, and the view model's questionIndex picks the current
 * question from it. Each question's choices are shuffled, matched to image files in the asset
 * folder and flagged when already in place. Each question's audio clip plays once. The mutable
 * holders for the choices, the dragged index, the drag offset, the match flag and the media player
 * are handed to ItemsIndexedContent and ImageSequencingSubmitAction, which share them with this
 * screen.
 */
package com.meltalio.imagesequencingcore

import Screen.SequencingsScreenClassifier
import ZallaRa.ImageSequencingGetAudioFromAssets
import ZallaRa.ImageSequencingPlayAudioFromFile
import ValteTra.Question
import ValteTra.SequencingsQuizMaster
import Util.ImageSequencingGetImageFromAssets
import Util.ImageSequencingViewModel
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlin.random.Random

@Composable
fun ImageSequencingQuestionScreen(navController: NavController,
                                  imageSequencing: SequencingsQuizMaster,
                                  mPath: String,
                                  onImageSequencingComplete: OnImageSequencingComplete,
                                  imageSequencingViewModel: ImageSequencingViewModel = viewModel(),
                                  mDefaultColor: Color,
                                  screenClassifier: SequencingsScreenClassifier,
                                  selectedCard: String,
                                  mSize: Boolean,
                                  isImageSequencing: Boolean) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Reads the size from the FullyOpened case and turns both numbers into dp.
    val (height, width) = when (screenClassifier) {
        is SequencingsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    // A screen counts as large only when both limits hold, for example 480 by 640 dp, but not 480
    // by 560 dp.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    // A card count that is not a number falls back to 1, so "3" gives 3 and "" gives 1.
    val selectedCardNumber = selectedCard.toIntOrNull() ?: 1

    // Shuffle the questions and, when limited, keep only the selected number of them; the order
    // is kept as saved indices, so a recreated activity keeps it
    val shuffledOrder = rememberSaveable {
        // take keeps at most the selected number, so with 8 questions and "3" three shuffled
        // indices such as [5, 0, 7] are kept, and asking for more than exist keeps them all.
        if (mSize) {
            imageSequencing.questions.questionList.indices.shuffled().take(selectedCardNumber).toIntArray()
        } else {
            imageSequencing.questions.questionList.indices.shuffled().toIntArray()
        }
    }
    // This has no key, so it is built once per composition from the saved order and rebuilt the
    // same after recreation.
    val shuffledQuestions = remember { shuffledOrder.map { imageSequencing.questions.questionList[it] } }
    // Recomputed only when questionIndex changes, and the index must stay below
    // shuffledQuestions.size or the lookup throws.
    val currentQuestion = remember(imageSequencingViewModel.questionIndex) {
        shuffledQuestions[imageSequencingViewModel.questionIndex]
    }
    // gridHeight and gridWidth hold the grid area in dp, set by onGloballyPositioned before the
    // grid is drawn.
    var gridHeight by remember { mutableStateOf(0) }
    var gridWidth by remember { mutableStateOf(0) }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val dimensionsAvailable = rememberSaveable { mutableStateOf(false) }
    // Saved so the question audio is not replayed after a rotation or recreation; the holder is
    // also passed to the submit action.
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) }

    /***** File path with Image *****/
    val assetPath = if (isImageSequencing) "/sequencingimage/assets/" else "/sequencing/assets/"
    // Lists the image files once, from the image or text asset folder chosen by isImageSequencing.
    val mImageList = rememberSaveable {
        mutableStateOf(ImageSequencingGetImageFromAssets(context, "$mPath$assetPath"))
    }


    /**** Key with Add Shuffle Option ****/
    val shuffledChoices = rememberSaveable(imageSequencingViewModel.questionIndex) {
        // Keyed on questionIndex, so each new question gets freshly shuffled choices while
        // rotation keeps the current order. A choice is marked matched when its shuffled position
        // equals originalPosition; for example, an option with originalPosition 2 that lands at
        // index 2 starts as matched.
        mutableStateOf(
            imageSequencingViewModel.getShuffledChoicesForQuestion(currentQuestion.choices.options)
                .mapIndexed { index, option ->
                    if (!option.image?.content.isNullOrEmpty()) {
                        // The image name is swapped for the first asset path that contains it, or
                        // for an empty string when no file matches.
                        val image = option.image?.let { imgObj ->
                            val imagePathMatch =
                                mImageList.value.find { it.contains(option.image.content) } ?: ""
                            imgObj.copy(content = imagePathMatch)
                        }
                        option.copy(
                            image = image, isMatched = index == option.originalPosition
                        )
                    } else {
                        option.copy(isMatched = index == option.originalPosition)
                    }
                }
        )
    }

    /**** Index of the dragged card ****/
    val draggedItemIndex = rememberSaveable { mutableStateOf(-1) }

    // Not saved, so a drag in progress starts again from zero after recreation.
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    val allCardsMatched = remember { mutableStateOf(false) }
    // Audio file paths are listed once and searched again for each question.
    val mAudioAssets = remember {
        ImageSequencingGetAudioFromAssets(context, "$mPath$assetPath")
    }

    // Uses the first audio asset whose path contains the question's audio name; an empty name or
    // no match gives "", and then nothing plays.
    val audioPath = remember(currentQuestion) {
        val target = currentQuestion.audio.takeIf { it.isNotEmpty() }
        if (target != null) {
            mAudioAssets.find { it.contains(target) } ?: ""
        } else ""
    }
    // Ten praise clips and, below, four retry clips are passed to each card for feedback sounds.
    val soundResources = listOf(com.meltalio.sequencingscore.R.raw.awesome,
        com.meltalio.sequencingscore.R.raw.brilliant,
        com.meltalio.sequencingscore.R.raw.cool,
        com.meltalio.sequencingscore.R.raw.excellent,
        com.meltalio.sequencingscore.R.raw.goodwork,
        com.meltalio.sequencingscore.R.raw.great,
        com.meltalio.sequencingscore.R.raw.superaudio,
        com.meltalio.sequencingscore.R.raw.waytogo,
        com.meltalio.sequencingscore.R.raw.well_done,
        com.meltalio.sequencingscore.R.raw.wow
    )
    val wrongResources = listOf(com.meltalio.sequencingscore.R.raw.dont_give_up,
        com.meltalio.sequencingscore.R.raw.lets_try_again,
        com.meltalio.sequencingscore.R.raw.oops,
        com.meltalio.sequencingscore.R.raw.try_again
    )

    // Picks a random clip and releases its player when playback ends, so no reference to it needs
    // to be kept.
    fun playMoveSound(list: List<Int>, context: Context) {
        val resId = list[Random.nextInt(list.size)]
        MediaPlayer.create(context, resId).apply {
            start()
            setOnCompletionListener { it.release() }
        }
    }

    fun playErrorSound(list: List<Int>, context: Context) {
        // An empty list returns at once, which keeps Random.nextInt from getting a bound of zero.
        if (list.isEmpty()) return
        MediaPlayer.create(context, list[Random.nextInt(list.size)]).apply {
            start()
            setOnCompletionListener { it.release() }
        }
    }

    /*** Toast when the sequence is completed ***/
    LaunchedEffect(allCardsMatched.value) {
        if (allCardsMatched.value) {
            Toast.makeText(context, "Sequence Completed", Toast.LENGTH_SHORT).show()
        }
    }
    // One shared holder so stopAudio, the cards and the submit action all see the same player.
    val mediaPlayerState = remember { mutableStateOf<MediaPlayer?>(null) }
    var mediaPlayer by mediaPlayerState

    // Stops only a player that is still playing, always releases it, then clears the holder so a
    // second call does nothing.
    fun stopAudio() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer = null
    }

    //Audio Composable
    DisposableEffect(currentQuestion) {
        stopAudio()
        if (audioPath.isNotEmpty() && !hasPlayedAudio.value) {
            try {
                mediaPlayer = ImageSequencingPlayAudioFromFile(audioPath)
                hasPlayedAudio.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        onDispose { stopAudio() }
    }

    //Android Back Button Handler
    BackHandler {
        stopAudio()
        if (context is Activity) {
            context.finish()
        }
    }

    // An index outside the list makes the swap a no-op, so swapping 0 and 5 in a four-item list
    // leaves it unchanged.
    fun <T> safeSwap(list: MutableList<T>, i: Int, j: Int) {
        if (i in list.indices && j in list.indices) {
            val temp = list[i]
            list[i] = list[j]
            list[j] = temp
        }
    }

    /**** Item size ****/
    @Composable
    fun calculateItemHeight(
        configuration: Configuration,       // Detects if the screen is in portrait or landscape
        isTablet: Boolean,                  // True on a large screen
        question: Question,                 // Contains the options
        height: Int,
        width: Int,
        spanCount: Int                      // Number of columns/rows in the grid
    ): Dp {
        // with(density) returns its Int unchanged here; the sizes are already in dp because the
        // grid size was divided by density.
        val density = LocalDensity.current
        val availableHeight = with(density) {
            height
        }
        val availableWidth = with(density) {
            width
        }
        var itemHeight = availableHeight
        var itemWidth = availableWidth
        // Portrait shares the height between spanCount rows and keeps the full width; landscape
        // keeps the full height and uses half the width, or width divided by 2.5 for 12 options on
        // a large screen.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // PORTRAIT mode: split the height between the rows
            itemHeight = availableHeight / spanCount
        } else {
            // LANDSCAPE mode: Adjust based on large screen vs mobile
            itemWidth = if (isTablet) {
                when (question.choices.options.size) {
                    12 -> (availableWidth / 2.5f).toInt() // Large screen with 12 items
                    else -> availableWidth / 2
                }
            } else {
                availableWidth / 2             // Mobile landscape case
            }
        }
        // The smaller side minus 5 gives the card size. For example, portrait 360 by 500 with 2
        // rows gives min(250, 360) - 5 = 245 dp, and a large landscape screen 800 by 400 with 12
        // options gives min(400, 320) - 5 = 315 dp.
        return (minOf(itemHeight, itemWidth) - 5).dp
    }

    // SYSTEM UI CONTROL

    val view = LocalView.current
    val transparentColor = colorResource(id = com.meltalio.sequencingscore.R.color.transparent_color)
    // Skipped in the layout preview; SideEffect applies the status bar colour and a transparent
    // navigation bar after each successful composition.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }
    // The outer layout pads for the system bars, and the inner one fills the rest with white.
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
            // The question's content: "n of m", the cards to drag into order, Next (Submit on the last).
            val density = LocalDensity.current.density
            val optionCount = currentQuestion.choices.options.size
            // More than 6 options use half the count in landscape or 4 in portrait; otherwise 5 or
            // 6 options in landscape use 3, and any other count uses half, at least 1. So 8 in
            // portrait gives 4, 12 in landscape gives 6, 4 gives 2, and 1 gives 1.
            val columns = (if (optionCount > 6) (if (isLandscape) optionCount / 2 else 4)
                else if (isLandscape && optionCount > 4) 3 else optionCount / 2).coerceAtLeast(1)
            // Capped by the question count, for example 5 when not limited with 8 questions, or 3
            // when only 3 questions exist.
            val totalCardNumber = minOf(if (mSize) selectedCardNumber else 5, imageSequencing.questions.questionList.size)
            // Only the last counted question turns the button into Submit.
            val isLastImageSequencing = imageSequencingViewModel.questionIndex == totalCardNumber - 1
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Shows the 1-based position, for example "2 of 5" at index 1.
                Text(
                    text = "${imageSequencingViewModel.questionIndex + 1} of $totalCardNumber",
                    modifier = Modifier.fillMaxWidth().background(mDefaultColor).padding(if (isLargeScreen) 16.dp else 8.dp),
                    color = Color.White, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.End
                )
                // weight(1f) gives the grid all the space between the counter and the button;
                // pixels are turned into dp, so 1080 px at density 3 is 360.
                Box(Modifier.weight(1f).fillMaxWidth().onGloballyPositioned {
                    gridWidth = (it.size.width / density).toInt()
                    gridHeight = (it.size.height / density).toInt()
                    dimensionsAvailable.value = true
                }, contentAlignment = Alignment.Center) {
                    // The grid waits until a size has been measured so cards are not sized from
                    // zero.
                    if (dimensionsAvailable.value) {
                        val itemHeight = calculateItemHeight(configuration, isLargeScreen, currentQuestion, gridHeight, gridWidth,
                            (optionCount + columns - 1) / columns)
                        // The grid is exactly as wide as the given number of cards, which keeps
                        // the cards centred in the box.
                        LazyVerticalGrid(GridCells.Fixed(columns), Modifier.width(itemHeight * columns)) {
                            // ItemsIndexedContent returns a composable function, which is called
                            // at once with the grid item scope and this card's index.
                            itemsIndexed(shuffledChoices.value) { index, _ ->
                                ItemsIndexedContent(shuffledChoices.value, draggedItemIndex, itemHeight, shuffledChoices, columns, soundResources,
                                    context, wrongResources, dragOffset, allCardsMatched, mediaPlayerState, mDefaultColor)(this, index)
                            }
                        }
                    }
                }
                // The click handler is rebuilt on each recomposition, so it always gets the
                // current question, the holders and whether this is the last question.
                Button(
                    onClick = ImageSequencingSubmitAction(shuffledChoices, isLastImageSequencing, navController, draggedItemIndex, dragOffset,
                        imageSequencingViewModel, currentQuestion, hasPlayedAudio, context, mediaPlayerState),
                    modifier = Modifier.padding(8.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor)
                ) {
                    // The last question shows a fixed Submit label; the others use the next string
                    // resource.
                    Text(if (isLastImageSequencing) "Submit" else stringResource(com.meltalio.sequencingscore.R.string.next), color = Color.White)
                }
            }
        }
    }

}
