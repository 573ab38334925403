/*
 * Runs a letter-guessing quiz screen in Jetpack Compose. Each question shows a picture and text,
 * the hidden answer as underscores, and an A–Z grid of letter cells. A cell click or the Hint link
 * goes through replaceChar, which fills matching letters or spends one of ten tries. When no
 * underscore is left, a LaunchedEffect sets showRetryButton, which hides the grid and shows Next.
 * State keyed on the view model's questionIndex resets when Next advances it, and on the last
 * question Next calls onGuessWhatComplete instead. Question audio runs through one MediaPlayer
 * held in state, started by a DisposableEffect and released on stop, completion, question change
 * or disposal.
 */
package com.meltalio.guesswhatcore

import BelsaVik.GuessWhatsQuizMaster
import BelsaVik.Question
import TalneFen.GuessWhatGetAudioFromAssets
import TalneFen.GuessWhatPlayAudioFromFile
import Screen.GuessWhatsScreenClassifier
import Util.GuessWhatViewModel
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meltalio.guesswhatscore.R
import java.io.File
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlin.random.Random

/**
 * Takes the quiz data, the folder mPath holding snowman/assets, and a screen classifier for
 * sizing. When mSize is true, only selectedCard questions are asked, or 1 if it is not a number.
 * Otherwise every question is asked in shuffled order.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun GuessWhatQuestionScreen(
    navController: NavController,
    guessWhat: GuessWhatsQuizMaster,
    mPath: String,
    onGuessWhatComplete: OnGuessWhatComplete,
    GuessWhatViewModel: GuessWhatViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: GuessWhatsScreenClassifier,
    selectedCard: String,
    mSize: Boolean
) {
    val guessWhatViewModel = GuessWhatViewModel
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // The when has a single branch, FullyOpened, whose height and width are read as dp.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is GuessWhatsScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Width for the grid cells, taken from the configuration rather than from the classifier.
    val screenWidthDp = configuration.screenWidthDp

    // Large means at least 450 by 600 dp. It picks 32 sp text over 24 sp and a 160 dp question row
    // over 90 dp.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp

    // A non-numeric selectedCard such as "abc" falls back to 1, while "5" gives 5.
    val cardsToPick = selectedCard?.toIntOrNull() ?: 1

    // Shuffled once and kept as saved indices, so the order stays fixed while questionIndex
    // advances, also when the activity is recreated. take returns the whole list when cardsToPick
    // exceeds its size and throws on a negative count.
    val questionOrder = rememberSaveable {
        if (mSize) {
            guessWhat.questions.questionList.indices.shuffled()
                .take(cardsToPick).toIntArray()
        } else {
            guessWhat.questions.questionList.indices.shuffled().toIntArray()
        }
    }
    // Maps the saved indices back to questions and is not keyed, since the order is fixed for the
    // life of the screen.
    val questionList = remember { questionOrder.map { guessWhat.questions.questionList[it] } }
    // Indexing throws if questionIndex reaches the list size; Next only advances while the index
    // is below totalQuestions - 1.
    val currentQuestion =
        remember(guessWhatViewModel.questionIndex) { questionList[guessWhatViewModel.questionIndex] }

    // One underscore per answer character, joined by spaces, so "cat" starts as "_ _ _" and answer
    // character i sits at position 2 * i.
    val userAnswer =
        rememberSaveable(currentQuestion.correct, guessWhatViewModel.questionIndex) {
            mutableStateOf(currentQuestion.correct.map { '_' }.joinToString(" "))
        }

    // Saved, so a recreated activity does not replay the question audio. Next clears it before
    // moving on so the next question plays.
    val audioStarted = rememberSaveable { mutableStateOf(false) }

    val isReadyToMove = rememberSaveable(currentQuestion.correct) { mutableStateOf(0) }

    val usedOptions =
        rememberSaveable(currentQuestion.correct, guessWhatViewModel.questionIndex) {
            mutableSetOf<Int>()
        }

    var isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val letters = ('A'..'Z').toList()
    val selectedColor = colorResource(id = R.color.GuessWhat_correct_color)
    val errorColor = colorResource(id = R.color.GuessWhat_incorrect_color)

    // Fill colour of each of the 26 cells. replaceChar receives it as its cardBackgroundColors and
    // paints correct cells selectedColor and wrong ones errorColor.
    val optionsColor = remember(currentQuestion.correct, guessWhatViewModel.questionIndex){
        mutableStateOf(letters.map { Color.White })
    }

    // Not keyed on the question, so the three hints are counted over the whole quiz on this
    // screen.
    val hintClickCount = rememberSaveable { mutableStateOf(0) }

    val isLastHintClick = hintClickCount.value == 3

    // Rebuilt on every composition, so wrong picks are only counted once per composition
    val incorrectClicks = mutableSetOf<Int>()

    // Keyed on the question, so each question starts with its own 10 tries.
    val errorCount = rememberSaveable(guessWhatViewModel.questionIndex) { mutableStateOf(10) }

    // Becomes true when the answer has no underscore left. It hides the grid and Hint and shows
    // Next.
    val showRetryButton = rememberSaveable(guessWhatViewModel.questionIndex) { mutableStateOf(false) }

    // Set by Reveal; together with showRetryButton it decides whether Next is shown.
    val isRevealed = remember(guessWhatViewModel.questionIndex) { mutableStateOf(false) }

    // One of these is picked at random when an answer is completed.
    val correctSounds = listOf(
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

    // Played once, when the tries for a question run out.
    val wrongSounds = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again
    )

    // Border colour of the cells, built once from mDefaultColor; the replaceChar calls below are
    // given optionsColor, not this state.
    val cardBackgroundColors =
        remember {
            mutableStateOf(letters.map { mDefaultColor })
        }

    // Disables a cell after its first click. Keyed per question and saved across recreation.
    val isDisabled : MutableState<List<Boolean>> =
        rememberSaveable(guessWhatViewModel.questionIndex) {
            mutableStateOf(letters.map { false })
        }

    // Letter text colour: dark grey until the cell is clicked, then white.
    val isClicked = remember(guessWhatViewModel.questionIndex) {
        mutableStateOf(letters.map { Color.DarkGray })
    }

    val audioFiles = remember {
        GuessWhatGetAudioFromAssets(context, "$mPath/snowman/assets/")
    }
    // The first asset entry whose name contains the question's audio name. It is an empty string
    // when there is no name or no match, and an empty result means no audio for the question.
    val matchedAudioFile = remember(currentQuestion) {
        currentQuestion.qst.audio?.takeIf { it.isNotEmpty() }
            ?.let { audioName ->
                audioFiles.find { it.contains(audioName) }
            } ?: ""
    }

    // The question's picture, <qst><image url>, from the book folder's snowman/assets/ (null if not there).
    val questionImage = remember(currentQuestion) {
        BitmapFactory.decodeFile(File("$mPath/snowman/assets/", currentQuestion.qst.image.url).path)?.asImageBitmap()
    }

    // Holds the single player for question audio, so stop, completion and disposal all release the
    // same instance.
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    // While true, the header shows a clickable Stop instead of the tries left.
    val isPlayingAudio = rememberSaveable { mutableStateOf(false) }

    // Stops the player if it is playing, releases it and clears both states. With no player, it
    // only resets the flag.
    fun stopAudio() {
        mediaPlayer.value?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer.value = null
        isPlayingAudio.value = false
    }

    // Releases any previous player first, then plays the matched file with a synchronous prepare.
    // If setDataSource, prepare or start throws, the inner catch releases the half-built player
    // and rethrows, and the outer catch logs it and resets state. The completion listener calls
    // stopAudio, so the header returns to the tries count.
    fun startAudio() {
        stopAudio()
        if (matchedAudioFile.isNotEmpty()) {
            try {
                val localMediaPlayer = MediaPlayer().apply {
                    try {
                        setDataSource(matchedAudioFile)
                        prepare()
                        start()
                    } catch (e: Exception) {
                        release()
                        throw e
                    }
                }
                isPlayingAudio.value = true
                localMediaPlayer.setOnCompletionListener {
                    stopAudio()
                }
                mediaPlayer.value = localMediaPlayer
            } catch (e: Exception) {
                e.printStackTrace()
                stopAudio()
            }
        }
    }

    // Reruns when the question changes, after the old effect's onDispose has stopped the old
    // audio. The audioStarted check keeps recreation from restarting sound. startAudio first
    // releases whatever mediaPlayer holds, so the player that plays is the one startAudio creates.
    DisposableEffect(currentQuestion) {
        // Set the media player for the new question
        if (matchedAudioFile.isNotEmpty() && !audioStarted.value) {
            try {
                mediaPlayer.value = GuessWhatPlayAudioFromFile(matchedAudioFile)
                startAudio()
                audioStarted.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Cleanup when the composable is removed from the composition
        onDispose {
            stopAudio()
        }
    }

    // With enabled set to false, this handler does not take the system back press.
    BackHandler(enabled = false) {
        stopAudio()
        if (context is Activity) context.finish()
    }

    // Each clip gets its own player, released in its completion listener. nextInt(size) needs a
    // non-empty list, which the ten clips above provide.
    fun playMoveSound(
        correctSounds: List<Int>,
        context: Context
    ) {
        val randomSound = correctSounds[Random.nextInt(correctSounds.size)]
        val soundPlayer = MediaPlayer.create(context, randomSound)
        soundPlayer.start()
        soundPlayer.setOnCompletionListener {
            it.release()
        }
    }

    // Works like playMoveSound but skips an empty list.
    fun playErrorSound(
        wrongSounds: List<Int>,
        context: Context
    ) {
        if (wrongSounds.isNotEmpty()) {
            val randomSound = wrongSounds[Random.nextInt(wrongSounds.size)]
            val soundPlayer = MediaPlayer.create(context, randomSound)
            soundPlayer.start()
            soundPlayer.setOnCompletionListener {
                it.release()
            }
        }
    }

    // Fills in every occurrence of the chosen letter, or counts a wrong pick
    fun replaceChar(
        currentQuestion: Question,
        cardBackgroundColors: MutableState<List<Color>>,
        lockedButtons: MutableSet<Int>,
        disabledButtons: MutableSet<Int>,
        userAnswer: MutableState<String>,
        selectedColor: Color,
        correctSounds: List<Int>,
        context: Context,
        showRetryButton: MutableState<Boolean>,
        errorCount: MutableState<Int>,
        wrongSounds: List<Int>,
        errorColor: Color,
        chosenAlphabet: String,
        index: Int
    ) {
        // Both sides are upper-cased with the default locale, so the pick matches regardless of
        // case.
        val correctAnswer = currentQuestion.correct
        val upperCaseCorrect = correctAnswer.uppercase(Locale.getDefault())
        val upperCaseSelected = chosenAlphabet.uppercase(Locale.getDefault())

        if (upperCaseCorrect.contains(upperCaseSelected)) {
            // Finds every position of the letter, so one pick fills all of them. For "banana" and
            // "A" these are 1, 3 and 5, written at 2, 6 and 10 in the answer text.
            val occurrences = upperCaseCorrect.indices.filter { upperCaseCorrect[it].toString() == upperCaseSelected }
            val updatedUserAnswer = userAnswer.value.toCharArray()

            // Letters in the answer text are separated by spaces
            occurrences.forEach { i ->
                val ansIdx = i * 2
                // Only underscores are replaced, so a repeated letter or hint leaves shown letters
                // unchanged.
                if (updatedUserAnswer[ansIdx] == '_') {
                    updatedUserAnswer[ansIdx] = upperCaseSelected[0]
                }
            }
            userAnswer.value = String(updatedUserAnswer)

            // Copies the list so a new value is assigned and Compose redraws the cell.
            val updatedCardBackgroundColors = cardBackgroundColors.value.toMutableList()
            updatedCardBackgroundColors[index] = selectedColor
            cardBackgroundColors.value = updatedCardBackgroundColors

            lockedButtons.add(index)

            // When nothing is hidden, praise plays and the spaced text becomes the plain answer,
            // e.g. "C A T" becomes "CAT". The LaunchedEffect below then sets showRetryButton.
            if (!userAnswer.value.contains('_')) {
                playMoveSound(correctSounds, context)
                userAnswer.value = upperCaseCorrect
            }
        } else {
            // A wrong letter costs a try once per cell, and only before the question is solved.
            // From 10 tries, the tenth different wrong letter reaches 0 and plays a wrong clip.
            // The grid then refuses clicks and Reveal appears.
            if (!disabledButtons.contains(index) && !showRetryButton.value) {
                disabledButtons.add(index)
                errorCount.value -= 1
                if (errorCount.value == 0) {
                    playErrorSound(wrongSounds, context)
                }
            }
            // The cell turns errorColor even when no try was taken.
            val updatedCardBackgroundColors = cardBackgroundColors.value.toMutableList()
            updatedCardBackgroundColors[index] = errorColor
            cardBackgroundColors.value = updatedCardBackgroundColors
        }
    }

    // Keyed on the answer text, so it reruns after each change. Completion by letters, by hint or
    // by Reveal all ends here.
    LaunchedEffect(userAnswer.value) {
        if (!userAnswer.value.contains('_'))
            showRetryButton.value = true
    }

    val view = LocalView.current
    val D_transparent = colorResource(id = R.color.transparent_color)
    if (!view.isInEditMode) {
        // Runs after each composition to colour the status bar with the screen colour and make the
        // navigation bar transparent. It is skipped in edit mode, where the context is not an
        // Activity.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = D_transparent.toArgb()

        }
    }

    // The outer layout pads for the system bars, and the inner one holds the header, question,
    // answer, grid and footer.
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)) {
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)) {
            val (header, answer, choices, footer) = createRefs()
            val question = createRef()
            val textSize = if (isLargeScreen) 32.sp else 24.sp
            // Counts the questions actually asked: with mSize, cardsToPick 5 and 3 questions, this
            // is 3, matching what take(5) keeps.
            val totalQuestions =
                if (mSize) minOf(cardsToPick, guessWhat.questions.questionList.size)
                else guessWhat.questions.questionList.size

            Row(
                modifier = Modifier
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .background(mDefaultColor)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BasicText(
                    text = "Back",
                    style = TextStyle(color = Color.White, fontSize = textSize),
                    modifier = Modifier.clickable {
                        stopAudio()
                        navController.popBackStack()
                    }
                )
                // questionIndex is zero-based, so the first question shows as 1/total.
                BasicText(
                    text = "${guessWhatViewModel.questionIndex + 1}/$totalQuestions",
                    style = TextStyle(color = Color.White, fontSize = textSize)
                )
                BasicText(
                    text = if (isPlayingAudio.value) "Stop" else "Tries: ${errorCount.value}",
                    style = TextStyle(color = Color.White, fontSize = textSize),
                    modifier = Modifier.clickable(enabled = isPlayingAudio.value) {
                        stopAudio()
                    }
                )
            }

            // The question under the header: its picture and its text box.
            val questionHeight = if (isLargeScreen) 160.dp else 90.dp
            Row(
                modifier = Modifier
                    .constrainAs(question) {
                        top.linkTo(header.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .height(questionHeight)
                    .background(mDefaultColor),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Skipped when the picture could not be decoded.
                questionImage?.let { Image(it, "Question Image", Modifier.size(questionHeight).padding(4.dp)) }
                // The text box is the body of an animated ConstraintLayout: it lays itself out in this
                // ConstraintLayout's scope and is given the states that layout keeps (nothing animates here).
                ConstraintLayout(Modifier.weight(1f).height(questionHeight)) {
                    GuessWhatQuestionScreenConstraintLayout6(
                        remember { mutableStateOf(Unit) }, remember { Ref() }, this, remember { Channel(Channel.CONFLATED) },
                        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, currentQuestion, isLargeScreen
                    )()
                }
            }

            BasicText(
                text = userAnswer.value,
                style = TextStyle(color = Color.Black, fontSize = textSize),
                modifier = Modifier.constrainAs(answer) {
                    top.linkTo(question.bottom, margin = 24.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            if (!showRetryButton.value) {
                // The 26 letters give 2 rows of 13 in landscape, or rows of 7, 7, 7 and 5 in
                // portrait.
                val columns = if (isLandscape) 13 else 7
                // Integer division: a 411 dp portrait width gives 58 dp cells.
                val cellSize = (screenWidthDp / columns).dp
                Column(
                    modifier = Modifier.constrainAs(choices) {
                        top.linkTo(answer.bottom, margin = 24.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                ) {
                    letters.chunked(columns).forEachIndexed { rowIndex, rowLetters ->
                        Row {
                            // rowIndex * columns + columnIndex recovers the letter's place in A–Z,
                            // which indexes every per-letter list. For example, portrait row 2,
                            // column 3 gives 17, the letter R.
                            rowLetters.forEachIndexed { columnIndex, letter ->
                                val index = rowIndex * columns + columnIndex
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier
                                        .size(cellSize)
                                        .padding(2.dp)
                                        .background(optionsColor.value[index])
                                        .border(1.dp, cardBackgroundColors.value[index])
                                        .clickable(enabled = !isDisabled.value[index] && errorCount.value > 0) {
                                            // Disables and whitens the cell before replaceChar
                                            // runs. Clicks are also refused once errorCount is 0.
                                            isDisabled.value = isDisabled.value.toMutableList().also { it[index] = true }
                                            isClicked.value = isClicked.value.toMutableList().also { it[index] = Color.White }
                                            // usedOptions and incorrectClicks go in as the locked
                                            // and disabled sets.
                                            replaceChar(
                                                currentQuestion, optionsColor, usedOptions, incorrectClicks,
                                                userAnswer, selectedColor, correctSounds, context,
                                                showRetryButton, errorCount, wrongSounds, errorColor,
                                                letter.toString(), index
                                            )
                                        }
                                ) {
                                    BasicText(
                                        text = letter.toString(),
                                        style = TextStyle(color = isClicked.value[index], fontSize = textSize)
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .constrainAs(footer) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Hidden after the third hint or once the answer is complete.
                if (!isLastHintClick && !showRetryButton.value) {
                    BasicText(
                        text = "Hint",
                        style = TextStyle(color = mDefaultColor, fontSize = textSize),
                        modifier = Modifier.clickable {
                            // Reveals the first letter that is still hidden
                            val position = userAnswer.value.indexOf('_')
                            // The first underscore, at position p, belongs to answer character p /
                            // 2. With "C _ _" for "cat", p is 2 and the letter is A. A character
                            // outside A–Z gives -1, so nothing is filled, but the hint still
                            // counts. The hint goes through replaceChar like a click and can
                            // finish the answer, but it does not disable the cell.
                            if (position >= 0) {
                                val letter = currentQuestion.correct[position / 2].uppercaseChar()
                                val index = letters.indexOf(letter)
                                if (index >= 0) {
                                    isReadyToMove.value = index
                                    replaceChar(
                                        currentQuestion, optionsColor, usedOptions, incorrectClicks,
                                        userAnswer, selectedColor, correctSounds, context,
                                        showRetryButton, errorCount, wrongSounds, errorColor,
                                        letter.toString(), index
                                    )
                                }
                            }
                            hintClickCount.value += 1
                        }
                    )
                }
                // Offered only once the tries are gone.
                if (errorCount.value == 0 && !isRevealed.value) {
                    BasicText(
                        text = "Reveal",
                        style = TextStyle(color = mDefaultColor, fontSize = textSize),
                        modifier = Modifier.clickable {
                            isRevealed.value = true
                            // Writes the full upper-case answer without spaces, which also makes
                            // the LaunchedEffect set showRetryButton.
                            userAnswer.value = currentQuestion.correct.uppercase(Locale.getDefault())
                        }
                    )
                }
                if (showRetryButton.value || isRevealed.value) {
                    BasicText(
                        text = "Next",
                        style = TextStyle(color = mDefaultColor, fontSize = textSize),
                        modifier = Modifier.clickable {
                            // Clearing audioStarted before questionIndex changes lets the next
                            // question's DisposableEffect start its audio.
                            stopAudio()
                            audioStarted.value = false
                            // On the last question, the index stays put and the completion
                            // callback runs instead.
                            if (guessWhatViewModel.questionIndex < totalQuestions - 1) {
                                guessWhatViewModel.questionIndex += 1
                            } else {
                                onGuessWhatComplete.onClickListener()
                            }
                        }
                    )
                }
            }
        }
    }
}
