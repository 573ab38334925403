/*
 * Runs one spelling round in Compose: the questions are put in a saved random order, the view
 * model's questionIndex picks the current one, and its word is scattered into letter tiles that
 * the player must tap in spelling order. SpellItOutQuestionScreen builds all per-question state
 * (tiles, tile colours, used positions, the blank display and the next expected position) and
 * passes it to SpellItOutQuestionContent, whose tile taps run replaceChar. replaceChar changes
 * that shared state and plays a random praise or retry sound. The question's own audio lives in
 * one MediaPlayer state, which stopAudio releases before feedback sounds, when the question
 * changes and when the screen leaves.
 */
package com.meltalio.spellitoutscore

import Screen.ScreenClassifier
import ZenvoVia.SpellItOutQuestion
import BriroLor.SpellItOutGetAudioFromAssets
import BriroLor.SpellItOutPlayAudioFromFile
import Util.SpellItOutGetImageFilePathsFromAssets
import Util.SpellItOutLoadImageFromAssets
import Util.SpellItOutViewModel
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlin.random.Random

/**
 * Composes the screen for the question that questionIndex points at; the state built here is keyed
 * so it resets when that index or the word changes, and it is passed down by reference so the
 * content and replaceChar can change it.
 */
@Composable
fun SpellItOutQuestionScreen(
    navController: NavController,
    question: List<SpellItOutQuestion>,
    mPath: String,
    questionViewModel: SpellItOutViewModel = viewModel(),
    onSpellItOutComplete: OnSpellItOutComplete,
    mDefaultColor: Color,
    screenClassifier: ScreenClassifier,
    selectedCard:String,
   mSize:Boolean
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Only the FullyOpened case is handled, so its height and width become the display size in dp.
    val (displayHeight, displayWidth) = when (screenClassifier) {
        is ScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Both sides must pass: a 400 by 700 dp display is not large because its width is under 450,
    // so it gets the smaller arrow, picture and tiles.
    val isLargeScreen = displayWidth >= 450.dp && displayHeight >= 600.dp

    // selectedCard is parsed as a count, so "5" gives 5 and any non-numeric text falls back to 1;
    // the value only matters when mSize is set.
    val limitChoicesValue = selectedCard.toIntOrNull() ?: 1
    // The order is shuffled once and kept as saved indices, so the question order stays fixed
    // while questionIndex moves through it, also when the activity is recreated. When mSize is
    // set, only the first limitChoicesValue questions are kept.
    val questionOrder = rememberSaveable {
        question.indices.shuffled().let { if (mSize) it.take(limitChoicesValue) else it }.toIntArray()
    }
    // Built once from the saved order, so this list and questionIndex refer to the same sequence.
    val questions = remember { questionOrder.map { question[it] } }
    // The lookup runs again only when questionIndex changes; the index must stay below
    // questions.size or it throws.
    val currentQuestion =
        remember(questionViewModel.questionIndex) { questions[questionViewModel.questionIndex] }
    val audioFilePaths =
        remember { SpellItOutGetAudioFromAssets(context, "$mPath/spellitout/assets/") }
    // The first asset path that contains the question's audio file name is used; an empty name, a
    // missing name or no match gives an empty path, and the playback effect then plays nothing.
    val audioFilePath = remember(currentQuestion) {
        currentQuestion?.question_audio?.takeIf { it.isNotEmpty() }?.let { fileName ->
            audioFilePaths?.find { it.contains(fileName) }
        } ?: ""
    }

    // Saved across recreation, so after a rotation the question audio does not start again; once
    // set it stays true until something else clears it.
    var hasPlayedAudio = rememberSaveable { mutableStateOf(false) }
    val correctColor = colorResource(id = R.color.SpellItOut_correct_color)
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val imageFiles = remember { SpellItOutGetImageFilePathsFromAssets(context, "$mPath/spellitout/assets/") }

    // Picks the asset whose path ends with the question's image name and decodes it; the result is
    // null when the question has no image, no path matches or loading returns null, and the
    // picture is then left out.
    val imageBitmap = remember(currentQuestion.image) {
        currentQuestion.image?.let { imagePath ->
            imageFiles?.find { it.endsWith(imagePath) }?.let { fullPath ->
                SpellItOutLoadImageFromAssets(context, fullPath)?.asImageBitmap()
            }
        }
    }

    val correctString = currentQuestion.correct
    // Keyed on the word and the index, so each question gets a fresh shuffle even when two
    // questions share a word; for "CAT" the tiles might read T, C, A.
    val shuffledLetters =
        remember(correctString, questionViewModel.questionIndex) { correctString.toCharArray().toList().shuffled() }
    // One colour per tile, white until replaceChar paints a correctly used tile with correctColor.
    val colorCards = remember(correctString, questionViewModel.questionIndex) {
        mutableStateListOf<Color>().apply {
            repeat(shuffledLetters.size) { add(Color.White) }
        }
    }
    // Indices of tiles already used correctly; they block reuse of the same tile, which matters
    // for words with repeated letters.
    val clickedPositions = remember(correctString, questionViewModel.questionIndex) {
        mutableStateListOf<Int>()
    }

    // One underscore per letter, joined by spaces, so "CAT" starts as "_ _ _"; the key restarts it
    // when the word changes.
    var displayResult = rememberSaveable(correctString) {
        mutableStateOf(correctString.map { '_' }.joinToString(" "))
    }

    // Position in the word of the next expected letter; it reaches the word's length once the word
    // is complete.
    var currentIndex = rememberSaveable(correctString) {
        mutableStateOf(0)
    }

    // Raw resource ids; playMoveSound picks one at random after each correct tap, and
    // playErrorSound picks from WrongSounds after a wrong one.
    val congratulationSounds = listOf(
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
    val WrongSounds = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again
    )

    // Handle backpress to close Activity
    BackHandler {
        if (context is Activity) {
            context.finish()
        }
    }

    // Audio playback
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    // Keyed on the question, so moving to another question disposes the old effect, which releases
    // its player, and then starts the new clip once.
    DisposableEffect(currentQuestion) {
        stopAudio(mediaPlayer)
        if (audioFilePath.isNotEmpty() && !hasPlayedAudio.value) {
            try {
                // Kept in mediaPlayer so stopAudio can end it on a tap, on Back or on dispose;
                // hasPlayedAudio is set only when this call did not throw.
                mediaPlayer.value = SpellItOutPlayAudioFromFile(audioFilePath)
                hasPlayedAudio.value = true
            } catch (e: Exception) {
                // A failed playback is only logged, and the question stays usable without audio.
                e.printStackTrace()
            }
        }
        onDispose { stopAudio(mediaPlayer) }
    }

    val view = LocalView.current
    val colorWindow =   colorResource(R.color.transparent_color)
    // Skipped in edit mode, where no Activity window can be assumed for the cast below.
    if (!view.isInEditMode) {
        // Runs after every successful composition, so the status bar follows mDefaultColor and the
        // navigation bar takes the transparent colour resource.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor =colorWindow.toArgb()
        }
    }
    // Stops the question audio before finishing the Activity, so the player is released before the
    // screen closes.
    BackHandler {
        // Stop audio and finish the Activity
        stopAudio(mediaPlayer)
        if (context is Activity) {
            context.finish()
        }
    }

    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            SpellItOutQuestionContent(
                isLargeScreen = isLargeScreen,
                backgroundColor = mDefaultColor,
                onSpellItOutComplete = onSpellItOutComplete,
                hasPlayedAudio = hasPlayedAudio,
                mediaPlayer = mediaPlayer,
                currentQuestion = currentQuestion,
                isLandscape = isLandscape,
                context = context,
                imageBitmap = imageBitmap,
                displayResult = displayResult,
                screenWidthDp = screenWidthDp,
                shuffledLetters = shuffledLetters,
                clickedPositions = clickedPositions,
                colorCards = colorCards,
                currentIndex = currentIndex,
                congratulationSounds = congratulationSounds,
                WrongSounds = WrongSounds,
                limitQuestion = mSize,
                limitChoicesValue = limitChoicesValue,
                correctColor = correctColor,
                question = question,
                model = questionViewModel,
                navController = navController
            )
        }
    }
}

/**
 * Each sound gets its own MediaPlayer that releases itself when playback completes; it is not
 * stored in the mediaPlayer state, so stopAudio does not cut it short.
 */
private fun playMoveSound(congratulationSounds: List<Int>, context: Context) {
    val mediaPlayer =
        MediaPlayer.create(context, congratulationSounds[Random.nextInt(congratulationSounds.size)])
    mediaPlayer.start()
    mediaPlayer.setOnCompletionListener {
        it.release()
    }
}

/**
 * Handles one tile tap, accepting the tile only if its letter equals the next expected letter and
 * its index is not yet used; callers must keep currentIndex below the word's length, because the
 * expected letter is read at that position.
 */
private fun replaceChar(
    currentQuestion: SpellItOutQuestion,
    clickedPositions: SnapshotStateList<Int>,
    colorCards: SnapshotStateList<Color>,
    correctColor: Color,
    currentIndex: MutableState<Int>,
    displayResult: MutableState<String>,
    mediaPlayer: MutableState<MediaPlayer?>,
    congratulationSounds: List<Int>,
    context: Context,
    WrongSounds: List<Int>,
    letter: String,
    index: Int
) {
    // Letters are compared by value, so with "BOOK" either O tile fits the second position and the
    // other O can then fill the third; a used tile's index is rejected even when its letter
    // matches.
    if (letter == currentQuestion.correct[currentIndex.value].toString() && !clickedPositions.contains(
            index
        )
    ) {

        // The display is split on its spaces so that entry currentIndex is the blank for that
        // position: "_ _ _" with C placed at index 0 becomes "C _ _".
        val split = displayResult.value.split(" ").toMutableList()
        split[currentIndex.value] = letter
        displayResult.value = split.joinToString(" ")

        colorCards[index] = correctColor
        clickedPositions.add(index)

        // After the last letter the spaced display is replaced with the plain word, so "C A T" is
        // shown as "CAT".
        currentIndex.value++
        if (currentIndex.value == currentQuestion.correct.length) {
            displayResult.value = currentQuestion.correct
        }

        // The question audio is stopped first, so the feedback sound does not play over it.
        stopAudio(mediaPlayer)
        playMoveSound(congratulationSounds, context)

    } else {
        stopAudio(mediaPlayer)
        playErrorSound(WrongSounds, context)
    }
}

/**
 * Does nothing for an empty list; otherwise it plays one random retry clip on a player that
 * releases itself, as playMoveSound does.
 */
private fun playErrorSound(WrongSounds: List<Int>, context: Context) {
    if (WrongSounds.isNotEmpty()) {
        val mediaPlayer =
            MediaPlayer.create(context, WrongSounds[Random.nextInt(WrongSounds.size)])
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener {
            it.release()
        }
    }
}

/**
 * Stops the player only while it is playing, then releases it and clears the state, so the next
 * call finds nothing to free; with a null value it only clears.
 */
internal fun stopAudio(mediaPlayer: MutableState<MediaPlayer?>) {
    mediaPlayer.value?.apply {
        if (isPlaying) stop()
        release()
    }
    mediaPlayer.value = null
}

/**
 * Body of the question screen: back arrow, picture, the word's blanks, the shuffled letter tiles
 * (a tap goes through replaceChar) and the Next button (NextButtonClick).
 */
@Composable
private fun SpellItOutQuestionContent(
    isLargeScreen: Boolean,
    backgroundColor: Color,
    onSpellItOutComplete: OnSpellItOutComplete,
    hasPlayedAudio: MutableState<Boolean>,
    mediaPlayer: MutableState<MediaPlayer?>,
    currentQuestion: SpellItOutQuestion,
    isLandscape: Boolean,
    context: Context,
    imageBitmap: androidx.compose.ui.graphics.ImageBitmap?,
    displayResult: MutableState<String>,
    screenWidthDp: Int,
    shuffledLetters: List<Char>,
    clickedPositions: SnapshotStateList<Int>,
    colorCards: SnapshotStateList<Color>,
    currentIndex: MutableState<Int>,
    congratulationSounds: List<Int>,
    WrongSounds: List<Int>,
    limitQuestion: Boolean,
    limitChoicesValue: Int,
    correctColor: Color,
    question: List<SpellItOutQuestion>,
    model: SpellItOutViewModel,
    navController: NavController
) {
    // With a limit the round has at most limitChoicesValue questions and never more than the list
    // holds, so a limit of 5 with 3 questions gives 3.
    val total = if (limitQuestion) minOf(limitChoicesValue, question.size) else question.size
    // The Next handler learns whether this is the last question by comparing questionIndex with
    // total - 1, and it is passed the audio and per-question state.
    val onNext = NextButtonClick(context, model.questionIndex == total - 1, navController, model,
        hasPlayedAudio, currentQuestion, mediaPlayer, displayResult, currentIndex)
    val cardSize = if (isLargeScreen) 72.dp else 48.dp
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        // The back arrow leaves through StopAudioAndComplete and not through the screen's
        // BackHandler.
        androidx.compose.foundation.Image(
            painter = androidx.compose.ui.res.painterResource(id = R.drawable.backarrow),
            contentDescription = "back",
            modifier = Modifier.align(androidx.compose.ui.Alignment.Start).size(if (isLargeScreen) 70.dp else 40.dp)
                .clickable(onClick = StopAudioAndComplete(onSpellItOutComplete, mediaPlayer))
        )
        androidx.compose.material3.Text(currentQuestion.question_title, color = backgroundColor)
        if (imageBitmap != null) {
            androidx.compose.foundation.Image(bitmap = imageBitmap, contentDescription = currentQuestion.correct,
                modifier = Modifier.size(if (isLargeScreen) 240.dp else 160.dp))
        }
        androidx.compose.material3.Text(displayResult.value, modifier = Modifier.testTag("spellitout_word"))
        // Tiles wrap onto new rows when the word is too long for one row.
        androidx.compose.foundation.layout.FlowRow {
            shuffledLetters.forEachIndexed { index, letter ->
                androidx.compose.foundation.layout.Box(Modifier.clickable {
                    // A finished word takes no more taps: correct[currentIndex] would be out of range.
                    if (currentIndex.value < currentQuestion.correct.length) {
                        replaceChar(currentQuestion, clickedPositions, colorCards, correctColor, currentIndex,
                            displayResult, mediaPlayer, congratulationSounds, context, WrongSounds, letter.toString(), index)
                    }
                }) {
                    // Index i of shuffledLetters matches index i of colorCards, so each card shows
                    // its own colour and whether its index has been used.
                    Util.SpellItOutChoiceCard(letter.toString(), colorCards[index], backgroundColor, Color.Black,
                        clickedPositions.contains(index), cardSize)
                }
            }
        }
        androidx.compose.material3.Button(onClick = onNext) {
            androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.NEXT))
        }
    }
}
