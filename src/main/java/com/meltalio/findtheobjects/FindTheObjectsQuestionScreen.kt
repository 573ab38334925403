/*
 * Shows one quiz question at a time as a Compose screen, drawn from a question list that is
 * shuffled and can be cut to a chosen count, with each question's audio clip and choice images
 * looked up in an asset folder picked by the mode flags. The view model's questionIndex selects
 * the current question, and a saved random seed keeps the order stable when the screen is
 * recreated. On each question change the clip starts, but only while hasPlayedAudio is false, and
 * the previous clip is stopped and released on dispose. Bar colours are set as a side effect, and
 * layout and answer handling go to screenContent along with the shared flags and sound lists.
 */
package com.meltalio.findtheobjects

import ObmeNix.FindTheObjectsGetAudioFromAssets
import ObmeNix.FindTheObjectsPlayAudioFromFile
import Model.FindTheObjectsQuizMaster
import Screen.FindTheObjectsScreenClassifier
import Util.FindTheObjectsGetImageFromAssets
import Util.FindTheObjectsViewModel
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import kotlin.random.Random

/**
 * mSize together with selectedCard caps how many questions are used. If both
 * mIdentifyTheCorrectWord and mKnowYourWords are true, mIdentifyTheCorrectWord wins for both the
 * asset folder and the title.
 */
@SuppressLint("UnrememberedMutableState", "SuspiciousIndentation")
@Composable
fun FindTheObjectsQuestionScreen(
    navController: NavController,
    FindTheObjects: FindTheObjectsQuizMaster,
    mPath: String,
    onFindTheObjectsComplete: OnFindTheObjectsComplete,
    FindTheObjectsViewModel: FindTheObjectsViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: FindTheObjectsScreenClassifier,
    selectedCard: String,
    mSize: Boolean,
    mIdentifyTheCorrectWord: Boolean,
    mKnowYourWords: Boolean,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val orientation = LocalConfiguration.current.orientation

    var layoutWidth by remember { mutableStateOf(0) }

    var layoutHeight by remember { mutableStateOf(0) }

///Screen Size ////////////
    val (screenHeightDp, screenWidthDp) = when (screenClassifier) {
        is FindTheObjectsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }

    // Small screen: at most 735dp wide and 415dp high
    val isSmallDevices = (screenWidthDp <= 735.dp && screenHeightDp <= 415.dp)
    // The two flags never both hold, because small needs a height of 415dp or less and large needs
    // 600dp or more. For example, 400x800dp is large but not small, and 700x400dp is small but not
    // large.
    val isLargeScreen = (screenWidthDp >= 450.dp && screenHeightDp >= 600.dp)

    // A non-numeric or empty selectedCard falls back to 1, so "4" gives 4 and "abc" gives 1.
    val selectedCardNumber = selectedCard.toIntOrNull() ?: 1

    // The seed survives recreation, and the same seed gives the same shuffle, so the question
    // order does not change when the screen is rebuilt.
    val randomSeed = rememberSaveable { Random.nextInt() }
    val shuffledQuestions = remember(mSize, randomSeed, selectedCardNumber) {
        val shuffled = FindTheObjects.questions.questionList
            .shuffled(Random(randomSeed))

        // With 10 questions, mSize true and a card number of 4, only 4 questions are kept; take
        // returns the whole list if it is shorter than the count.
        if (mSize) shuffled.take(selectedCardNumber)
        else shuffled
    }

    // questionIndex must stay within shuffledQuestions, or the lookup throws
    // IndexOutOfBoundsException.
    val currentQuestion = remember(FindTheObjectsViewModel.questionIndex, shuffledQuestions) {
        shuffledQuestions[FindTheObjectsViewModel.questionIndex]
    }

    // These flags are saved across recreation and are read and written by screenContent.
    val isSelectionLocked = rememberSaveable { mutableStateOf(false) }
    val isCorrectCardSelected = rememberSaveable { mutableStateOf(false) }
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) }

    val isLandscape =
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Only a portrait screen with exactly two choices uses one column. Two choices in landscape,
    // or three in portrait, give two columns.
    val columnCount = when {
        orientation == Configuration.ORIENTATION_PORTRAIT &&
                currentQuestion.choices.size == 2 -> 1
        else -> 2
    }

    val audioPath = if (mIdentifyTheCorrectWord) {
        "$mPath/identifythecorrectword/assets/"
    }
    else if (mKnowYourWords ) {
        "$mPath/knowyourcolors/assets/"
    }
    else {
        "$mPath/findtheobjects/assets/"
    }

    // The asset list is built once per composition lifetime; a later change to audioPath does not
    // rebuild it.
    val audioAssets = remember {
        FindTheObjectsGetAudioFromAssets(context, audioPath)
    }
    // Returns the first asset path that contains the question's audio name as a substring, so list
    // order decides ties. It is empty when the name is empty or nothing matches.
    val mAudioAssets = remember(currentQuestion) {
        currentQuestion.questionDetails.audio.takeIf { it.isNotEmpty() }?.let {
            audioAssets.firstOrNull { assetAudio -> assetAudio.contains(it) } ?: ""
        } ?: ""
    }

    val imageAssets = rememberSaveable {
        mutableStateOf(
            FindTheObjectsGetImageFromAssets(context, audioPath)
        )
    }

    // mapNotNull drops choices with no image match (case-insensitive substring), so this list can
    // be shorter than the choices.
    val choiceImagePaths = remember(currentQuestion, imageAssets.value) {
        currentQuestion.choices.mapNotNull { option ->
            imageAssets.value.firstOrNull { asset ->
                asset.contains(option.image.value, ignoreCase = true)
            }
        }
    }

    // The shuffle is keyed only by the question id, so the order shown stays fixed for a question
    // even across recreation.
    val shuffledPaths = rememberSaveable(currentQuestion.id) { choiceImagePaths.shuffled() }

    // Walks only the direct children of the body. Text nodes add their text, elements add their
    // full text plus a space, and trim removes the outer whitespace.
    fun parseTextFromHtml(html: String): String {
        val doc = Jsoup.parse(html)
        val sb = StringBuilder()
        for (node in doc.body().childNodes()) {
            when (node) {
                is TextNode -> sb.append(node.text())
                is Element -> sb.append(node.text()).append(" ") // preserve spaces
            }
        }
        return sb.toString().trim()
    }

    // The first true flag picks the title, and the last title is the default.
    fun getActivityTitle(
        mIdentifyTheCorrectWord: Boolean,
        mKnowYourWords: Boolean
    ): String = when {
        mIdentifyTheCorrectWord -> "Identify The Correct Image"
        mKnowYourWords -> "Know Your Colors"
        else -> "Find The Right Image"
    }

    // The list must not be empty, because random() throws NoSuchElementException on an empty list.
    // The player releases itself when playback ends.
    fun playMoveSound(list: List<Int>, context: Context) {
        val randomWrongSound = list.random()
        val mP = MediaPlayer.create(context, randomWrongSound)
        mP.start()
        mP.setOnCompletionListener { it.release() } // release after playing
    }

    fun playErrorSound(list: List<Int>,context: Context) {
        // An empty list plays nothing instead of throwing.
        val randomWrongSound = if (list.isNotEmpty()) list.random() else null
        randomWrongSound?.let {
            val mp = MediaPlayer.create(context, it)
            mp.start()
            mp.setOnCompletionListener { player -> player.release() } // release after playing
        }
    }

    // Both lists are handed to screenContent, which picks sounds from them.
    val soundResources = listOf(
        R.raw.awesome, R.raw.brilliant, R.raw.cool, R.raw.excellent,
        R.raw.goodwork, R.raw.great, R.raw.superaudio, R.raw.waytogo,
        R.raw.well_done, R.raw.wow
    )

    val wrongResources = listOf(
        R.raw.dont_give_up, R.raw.lets_try_again, R.raw.oops,  R.raw.try_again
    )

    // Holds the current question's player so that stopAudio and screenContent can reach it.
    var mediaPlayer by remember { mutableStateOf<MediaPlayer?>(null) }

    // Helper function to safely stop and release MediaPlayer
    fun stopAudio() {
        mediaPlayer?.apply {
            try {
                // isPlaying and stop can throw in some player states; the exception is swallowed
                // so that release still runs.
                if (isPlaying) stop()
            } catch (_: Exception) {
                // ignore any exception (e.g. IllegalStateException)
            }
            release()
        }
        // Clear reference
        mediaPlayer = null
    }

    // Runs on each question change, after the previous effect's onDispose has stopped the old
    // clip. The flag is set only after the player is created without error, so a failed start
    // leaves it false. This effect never clears the flag itself.
    DisposableEffect(currentQuestion) {
        val audioPath = mAudioAssets
        if (audioPath.isNotEmpty()) {
            if (!hasPlayedAudio.value) {
                try {
                    mediaPlayer = FindTheObjectsPlayAudioFromFile(audioPath)
                    hasPlayedAudio.value = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Fires when the question changes or the screen leaves composition, so no player outlives
        // its question.
        onDispose {
            stopAudio()
        }
    }

    // Handle back press: stop audio and finish the activity
    BackHandler(enabled = false) {

        stopAudio()
        (context as? Activity)?.finish()

    }

    /////////////////////////////// Status bar and navigation bar color ///////////////////////////////

    val view = LocalView.current
    val transparent_color = colorResource(R.color.transparent_color)

    // Edit mode is skipped because the preview context is not an Activity, and the cast below
    // would fail there. SideEffect reapplies the colours after every successful recomposition.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparent_color.toArgb()
        }
    }

    // The outer layout insets content past the system bars, and the inner one fills that space
    // with white.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {

        val parentModifier = Modifier
            .fillMaxSize()
            .background(Color.White)
        ConstraintLayout(modifier = parentModifier) {


            // All state and callbacks are passed down, so screenContent can update the shared
            // flags, the view model and the media player.
            screenContent(
                layoutHeight = layoutHeight,
                isSmallDevices = isSmallDevices,
                isLargeScreen = isLargeScreen,
                mDefaultColor = mDefaultColor,
                onFindTheObjectsComplete = onFindTheObjectsComplete,
                mediaPlayer = mediaPlayer,
                layoutWidth = layoutWidth,
                FindTheObjectsViewModel = FindTheObjectsViewModel,
                isSelectionLocked = isSelectionLocked,
                currentQuestion = currentQuestion,
                isCorrectCardSelected = isCorrectCardSelected,
                isLandscape = isLandscape,
                configuration = configuration,
                columnCount = columnCount,
                shuffledPaths = shuffledPaths,
                choiceImagePaths = choiceImagePaths,
                hasPlayedAudio = hasPlayedAudio,
                soundResources = soundResources,
                context = context,
                wrongResources = wrongResources,
                mSize = mSize,
                selectedCardNumber = selectedCardNumber,
                FindTheObjects = FindTheObjects,
                navController = navController,
                mIdentifyTheCorrectWord = mIdentifyTheCorrectWord,
                mKnowYourWords = mKnowYourWords


            )
        }

    }
}
