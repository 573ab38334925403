/*
 * Sets up one match-the-following quiz screen and hands its state to MatchTheFollowingsGame. A
 * saved shuffled order of questions is combined with the view model's questionIndex to pick the
 * current question, and from it come the left image list and the shuffled right option list.
 * Selection state is cleared when the index moves to a new value, and card bounds are cleared on
 * each orientation change. The question's audio plays once when that question enters composition
 * and is stopped on dispose, on back and on close; correct and wrong matches play a random
 * feedback clip.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.MatchTheFollowingsQuizMaster
import LanmeNex.MatchTheFollowingsGetAudioFromAssets
import LanmeNex.MatchTheFollowingsPlayAudioFromFile
import LanmeNex.MatchTheFollowingsViewModel
import Screen.MatchTheFollowingsScreenClassifier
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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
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
import kotlin.random.Random

@Composable
fun MatchTheFollowingsQuestionScreen(
    navController: NavController,
    matchTheFollowing: MatchTheFollowingsQuizMaster,
    mPath: String,
    onMatchTheFollowingComplete: OnMatchTheFollowingComplete,
    questionViewModel: MatchTheFollowingsViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: MatchTheFollowingsScreenClassifier,
    selectedCard: String,
    mSize: Boolean,
    mMatchTheFollowing: Boolean
) {
    val context = LocalContext.current
    
    val configuration = LocalConfiguration.current
    
    // A `when` used as an expression must be exhaustive, so FullyOpened is the only case this code
    // has to handle; its raw height and width are read as dp.
    val (height, width) = when (screenClassifier) {
        is MatchTheFollowingsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    
    // Example: width 480dp and height 700dp make both isLargeScreen and isSmallHeight true, while
    // height 800dp makes isSmallHeight false.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isSmallHeight = height <= 750.dp
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    // "3" gives 3, and any text that is not an integer gives 1.
    val selectedCardNumber = selectedCard.toIntOrNull() ?: 1
    
    // The order is kept as saved indices, so it stays fixed while questionIndex moves through it,
    // also when the activity is recreated.
    val shuffledOrder = rememberSaveable {
        // Example: with 8 questions and a count of 3 this keeps three random indices such as [5,
        // 0, 7]. A count larger than the list keeps every index, and `take` throws on a negative
        // count.
        if (mSize) {
            matchTheFollowing.questions.questionList.indices.shuffled().take(selectedCardNumber).toIntArray()
        } else {
            matchTheFollowing.questions.questionList.indices.shuffled().toIntArray()
        }
    }
    // Unkeyed, but it is rebuilt from the saved indices after recreation, so the same questions
    // come back in the same order.
    val shuffledQuestions = remember { shuffledOrder.map { matchTheFollowing.questions.questionList[it] } }

    // questionIndex must stay below shuffledQuestions.size, or this lookup throws.
    val currentQuestion = remember(questionViewModel.questionIndex) {
        shuffledQuestions[questionViewModel.questionIndex]
    }

    var lastClickedIndex by remember { mutableStateOf<Int?>(null) }
    var lastClickedType by remember { mutableStateOf<String?>(null) }
    var selectedCard by rememberSaveable { mutableStateOf<String?>(null) }

    val matchedCards = remember { mutableStateListOf<Int>() }

    // Saved so that recreating the screen does not replay audio that has already started; the
    // DisposableEffect below checks it and sets it.
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) }

    // Each choice's matches are numbered from 0 again, so two choices with two matches each give
    // [(0,a),(1,b),(0,c),(1,d)]. Unlike the option list below, this list keeps its source order.
    val shuffledImagePathWithIndex = remember(currentQuestion.id) {
        currentQuestion.choices.flatMap { choice ->
            choice.matches.mapIndexed { index, match ->
                index to match.image.path
            }
        }
    }

    // Options are flattened in the same way and then shuffled once for each question id, so
    // recompositions keep the order.
    val shuffledChoicePathWithIndex = remember(currentQuestion.id) {
        currentQuestion.choices.flatMap { choice ->
            choice.options.mapIndexed { index, option ->
                index to option.image.path
            }
        }.shuffled()
    }

    // Matched (left, right) index pairs, saved per question
    val connections = rememberSaveable(
        currentQuestion.id,
        saver = listSaver<SnapshotStateList<Pair<Int, Int>>, List<Any?>>(
            save = { list -> list.map { listOf(it.first, it.second) } },
            restore = { saved -> saved.map { (it[0] as Int) to (it[1] as Int) }.toMutableStateList() }
        )
    ) { mutableStateListOf<Pair<Int, Int>>() }

    // It starts equal to the current index, so the first run of the effect returns early. After
    // recreation the restored value still matches, so restored selections are not wiped. Moving
    // from index 0 to 1 makes the values differ, so the state is reset and 1 is recorded.
    val resetForIndex = rememberSaveable { mutableStateOf(questionViewModel.questionIndex) }
    LaunchedEffect(questionViewModel.questionIndex) {
        if (resetForIndex.value == questionViewModel.questionIndex) return@LaunchedEffect
        resetForIndex.value = questionViewModel.questionIndex
        // Reset selection state when the question changes
        selectedCard = null
        matchedCards.clear()
        lastClickedIndex = null
        lastClickedType = null
        connections.clear()
    }

    // Screen rectangles of the cards, keyed by card index; they are not saved and are refilled by
    // the game as it lays out.
    val leftCardBounds = remember { mutableStateMapOf<Int, Rect>() }
    val rightCardBounds = remember {  mutableStateMapOf<Int, Rect>() }

    // -1 means no card is being dragged.
    val draggedLeftIndex = remember {  mutableStateOf<Int>(-1) }
    val draggedRightIndex = remember {  mutableStateOf<Int>(-1) }

    // This also runs on first composition, when the maps are still empty. A rotation moves every
    // card, so the old rectangles and any drag in progress are dropped.
    LaunchedEffect(configuration.orientation) {
        leftCardBounds.clear()
        rightCardBounds.clear()
        draggedLeftIndex.value = -1
        draggedRightIndex.value = -1
    }

    val path = if (mMatchTheFollowing) "$mPath/matchthefollowing/assets" else "$mPath/matchthefollowing/assets"
    // The asset list is read once and is not reloaded if the path changes.
    val audioList = remember { MatchTheFollowingsGetAudioFromAssets(context, path) }
    val audioName = currentQuestion.questionContent.audio

    // The first entry that contains audioName as a substring is used. If there is no match, no
    // audio name or no assets, there is no file and nothing plays below.
    val currentAudioFile = if (audioList.isNotEmpty() && audioName != null) {
        audioList.find { it.contains(audioName) } ?: ""
    } else {
        ""
    }

    var mediaPlayer by remember {  mutableStateOf<MediaPlayer?>(null) }

    // 🔹 Define function to stop audio
    fun stopAudio() {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (_: Exception) {}
            it.release()
        }
        mediaPlayer = null
    }

    // Keyed on the question: when the question changes, the old onDispose stops its audio before
    // this block runs for the new one. hasPlayedAudio turns true only if creating the player did
    // not throw.
    DisposableEffect(currentQuestion) {
        // Only try playing if there's an audio file and we haven't already played it
        if (currentAudioFile.isNotEmpty() && !hasPlayedAudio.value) {
            try {
                mediaPlayer = MatchTheFollowingsPlayAudioFromFile(currentAudioFile)
                hasPlayedAudio.value = true // Mark as played
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        onDispose {
            // Stop audio when the composable is no longer in the composition
            stopAudio()
        }
    }

    // Clips for a correct match; one is picked at random on each call.
    val soundResources = listOf(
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

    val wrongResources = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again
    )

    // Each call creates its own player and releases it when playback completes, so feedback clips
    // can overlap. `from` must not be empty, because Random.nextInt(0) throws.
    fun playMoveSound(from: List<Int>, context: Context) {
        val correctMediaPlayer = MediaPlayer.create(context, from[Random.nextInt(from.size)]) // get the correct sound
        correctMediaPlayer.start()
        correctMediaPlayer.setOnCompletionListener { it.release() } // release after playback
    }

    // Unlike playMoveSound, this checks for an empty list and then plays nothing.
    fun playErrorSound(from: List<Int>, context: Context) {

        // Play error sound for incorrect match
        if (from.isNotEmpty()) {
            val wrongMediaPlayer = MediaPlayer.create(context, from[Random.nextInt(from.size)])
            wrongMediaPlayer.start()
            wrongMediaPlayer.setOnCompletionListener { it.release() }
        }
    }

    // Stop audio and close the activity on back
    BackHandler {
        stopAudio()
        // Without an Activity context, back only stops the audio.
        if (context is Activity) {
            context.finish()
        }

    }

    // Both values are 0 until the game reports its measured grid through onGridSizeChanged; they
    // are then passed back down to it.
    var gridHeight by remember { mutableStateOf(0) }
    var gridWidth by remember { mutableStateOf(0) }

    val view = LocalView.current
    val myColor = colorResource(id = R.color.transparent_color)
    // SideEffect runs after each successful composition. The cast needs an Activity context, so
    // edit mode skips it.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = myColor.toArgb()
        }
    }

    // The outer layout applies the system-bar insets, and the inner one fills the remaining space
    // in white.
    ConstraintLayout( modifier  = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // onClose stops the question audio before it tells the completion listener to go back.
            MatchTheFollowingsGame(
                navController = navController,
                matchTheFollowing = matchTheFollowing,
                shuffledQuestions = shuffledQuestions,
                question = currentQuestion,
                questionViewModel = questionViewModel,
                mPath = mPath,
                mDefaultColor = mDefaultColor,
                mMatchTheFollowing = mMatchTheFollowing,
                mSize = mSize,
                selectedCardNumber = selectedCardNumber,
                configuration = configuration,
                isLargeScreen = isLargeScreen,
                isSmallHeight = isSmallHeight,
                isPortrait = isPortrait,
                gridHeight = gridHeight,
                gridWidth = gridWidth,
                onGridSizeChanged = { newHeight, newWidth ->
                    gridHeight = newHeight
                    gridWidth = newWidth
                },
                shuffledImagePathWithIndex = shuffledImagePathWithIndex,
                shuffledChoicePathWithIndex = shuffledChoicePathWithIndex,
                connections = connections,
                leftCardBounds = leftCardBounds,
                rightCardBounds = rightCardBounds,
                draggedLeftIndex = draggedLeftIndex,
                draggedRightIndex = draggedRightIndex,
                hasPlayedAudio = hasPlayedAudio,
                onCorrectMatch = { playMoveSound(soundResources, context) },
                onWrongMatch = { playErrorSound(wrongResources, context) },
                onClose = {
                    stopAudio()
                    onMatchTheFollowingComplete.onMatchTheFollowingClickBack()
                }
            )
        }
    }

}
