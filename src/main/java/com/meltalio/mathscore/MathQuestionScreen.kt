/*
 * Shows one math quiz question at a time, in normal play or as a review of saved answers, and
 * moves through the list the view model holds. The view model supplies the question list, the
 * current index and each question's saved answer state. From these the screen takes the current
 * question, finds its narration clip and image among the asset files under mPath, and lays out a
 * question card, the answer choices, an optional hint and the Next and Submit buttons. Tapping an
 * answer sets local flags, plays a random praise or retry clip and records the answer in the view
 * model. Next advances the shared index, which changes the remembered question and starts its
 * narration; Submit on the last question calls onMathComplete.onBackToHome(true).
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import MathUtil.MathCustomAlertDialog
import MathUtil.MathGetAudioFromAssets
import MathUtil.MathGetImageFromAssets
import MathUtil.MathLoadImageFromAssets
import MathUtil.MathViewModel
import BelreMex.MathScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import java.io.IOException
import kotlin.random.Random

/**
 * mSize decides whether the number parsed from selectedCard limits how many questions are used in
 * play mode; isSwitchChecked is handed to the card widgets as their selectedCard state.
 */
@Composable
fun MathQuestionScreen(
    navController: NavController,
    mPath: String,
    quizMaster: MathQuizMaster,
    onMathComplete: OnMathComplete,
    mDefaultColor: Color,
    screenClassifier: MathScreenClassifier,
    triviaFunViewModel: MathViewModel = viewModel(),
    selectedCard: String,
    mSize: Boolean,
    isReviewMode: Boolean = true,
    totalScore: Int,
    totalQuestions: Int,
    isSwitchChecked: MutableState<Boolean>
) {


    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The when has a single FullyOpened branch and is used as an expression, so it compiles only
    // if that branch covers every case the classifier type allows; its height and width are read
    // as dp.
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is MathScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }

    val screenWidths = configuration.screenWidthDp.dp
    // Both sizes must pass, e.g. 480 by 800 dp counts as large, but 400 by 900 dp does not because
    // the width is under 450.
    val isLargeScreen = screenWidth >= 450.dp && screenHeight >= 600.dp
    // A blank or non-numeric selectedCard falls back to 1.
    val selectedCardNumber = selectedCard.toIntOrNull()  ?: 1


    // Runs once when the screen enters composition. Review uses totalQuestions as given; play mode
    // caps the count at the bank size, e.g. with 12 questions a card of "8" gives 8, "20" gives
    // 12, and mSize false gives 5.
    LaunchedEffect(Unit) {
        val questionCount = if (isReviewMode) {
            totalQuestions
        } else {
            if (mSize) {
                minOf(selectedCardNumber, quizMaster.questions.questions.size)
            } else {
                minOf(5, quizMaster.questions.questions.size)
            }
        }
     triviaFunViewModel.setupQuestions(quizMaster.questions.questions, questionCount, isReviewMode)
    }

    val shuffledQuestions = triviaFunViewModel.shuffledQuestions
    // Nothing is drawn until setupQuestions has filled the list; the early return also keeps the
    // indexing below from running on an empty list.
    if (shuffledQuestions.isEmpty()) return

    val questionIndex = triviaFunViewModel.questionIndex
    // Keyed on questionIndex, so the current question is looked up again only when the view model
    // index changes.
    val currentQuestion = remember(questionIndex) { shuffledQuestions[triviaFunViewModel.questionIndex] }
    val orientation = configuration.orientation

    val isLandscape =  orientation == Configuration.ORIENTATION_LANDSCAPE


    // isPlaying gates playNextAudio, so setting it false ends the narration chain even if a
    // delayed call is still pending.
    val isPlaying = rememberSaveable { mutableStateOf(false) }
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    // The queue and its index are remembered, so every pass's audio closures share the ones the
    // running chain uses.
    var currentIndex by remember { mutableStateOf(0) }
    var handler: Handler? = null
    val audioQueue = remember { mutableListOf<String>() }
    // The asset listing is taken once and reused for every question.
    var audioFiles = remember { MathGetAudioFromAssets(context, "$mPath/assets/math/") }
    // A clip matches if its file name equals the question's audio value or equals it without the
    // extension, e.g. "q1" and "q1.mp3" both match ".../math/q1.mp3"; no audio value or no match
    // gives an empty path.
    var audioFilePath = if (currentQuestion.qst.audio.isNotEmpty()) audioFiles.find { it.substringAfterLast('/').let { name -> name == currentQuestion.qst.audio || name.substringBeforeLast('.') == currentQuestion.qst.audio } } ?: "" else ""

    val images = rememberSaveable { MathGetImageFromAssets(context, "$mPath/assets/math/") }
    var  imageUrl = currentQuestion.qst.images.firstOrNull()?.url
    // Matching on "/" plus the url keeps "a.png" from matching "xa.png"; no image or no match
    // gives an empty path and a null bitmap.
    var imageUrlPath = if (imageUrl != null) images.find { it.endsWith("/$imageUrl") } ?: "" else ""
    var imageBitmap = if (imageUrlPath.isNotEmpty()) MathLoadImageFromAssets(context, imageUrlPath) else null

    // Track question index
    val currentQuestionIndex = rememberSaveable { mutableStateOf(0) }

    // Read again on every recomposition for the current index, and handed to addAnswer by the
    // answer callbacks.
    var questionState = triviaFunViewModel.getQuestionState(triviaFunViewModel.questionIndex)

    // These saveable flags take the saved state only at first composition; in review mode the
    // effect below reloads them for each question.
    val selectedCardIndex = rememberSaveable { mutableStateOf(questionState.selectedIndex) }
    // currentQuestionIndex is advanced together with the view model index by the Next button, so
    // this is true only before the first advance.
    val isFirstQuestion = currentQuestionIndex.value == 0


    val showDialog = rememberSaveable { mutableStateOf(false) }
    val isCardSelected = rememberSaveable { mutableStateOf(questionState.isAnswered) }
    val isCorrectAnswerSelected = rememberSaveable { mutableStateOf(questionState.isCorrect) }

    // Incremented on every tap that matches the answer.
    var Score by rememberSaveable { mutableStateOf(0) }

    // Keyed on currentQuestion, so the grid's options follow the question when it changes; they
    // keep the order the question gives them.
    var shuffledChoices = rememberSaveable(currentQuestion) { currentQuestion.choices.options }
    var maxCardHeight by rememberSaveable { mutableStateOf(0) }
    // One of these ten clips is picked at random after a correct answer.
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
    // One of these four clips is picked at random after a wrong answer.
    val wrongResources = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again
    )

    // Creates a player for the path and keeps it in mediaPlayer; on completion it releases itself,
    // clears mediaPlayer and calls onComplete. The inner catch releases the half-built player and
    // rethrows; the outer catch handles only IOException, logging it and calling onComplete so the
    // chain still ends, while other exceptions pass on to the caller.
    fun startAudio(filePath: String, onComplete: () -> Unit) {
        try {
            mediaPlayer.value = MediaPlayer().apply {
                try {
                    setDataSource(filePath)
                    prepare()
                    start()
                    setOnCompletionListener {
                        release()
                        mediaPlayer.value = null
                        onComplete()
                    }
                } catch (e: Exception) {
                    release()
                    throw e
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            onComplete()
        }
    }

    // Plays the clip at currentIndex. Each completion advances the index and either posts the next
    // clip 300 ms later or clears isPlaying. Example: with one queued clip the index goes from 0
    // to 1 and isPlaying becomes false.
    fun playNextAudio() {
        if (!isPlaying.value) return
        if (currentIndex < audioQueue.size) {
            startAudio(audioQueue[currentIndex]) {
                currentIndex++
                if (currentIndex < audioQueue.size) {
                    // Short pause between queued clips
                    Handler(Looper.getMainLooper()).postDelayed({ playNextAudio() }, 300L)
                } else {
                    isPlaying.value = false
                }
            }
        }
    }

    // Rebuilds the queue with at most one path and restarts from index 0; with an empty path the
    // queue stays empty and nothing plays.
    fun startAudioQueue(filePath: String) {
        audioQueue.clear()
        if (filePath.isNotEmpty()) {
            audioQueue.add(filePath)
        }
        currentIndex = 0
        playNextAudio()
    }

    // Stops and releases the player only while it is playing, then clears the queue and flags so
    // any pending playNextAudio call returns at once.
    fun stopAudio() {
        val player = mediaPlayer.value
        if (player != null && player.isPlaying) {
            player.stop()
            player.release()
        }
        mediaPlayer.value = null
        isPlaying.value = false
        audioQueue.clear()
        currentIndex = 0
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    // Each praise clip gets its own player that releases itself on completion, apart from the
    // narration player.
    fun playMoveSound() {
        val player = MediaPlayer.create(context, soundResources[Random.nextInt(soundResources.size)])
        player.start()
        player.setOnCompletionListener { it.release() }
    }

    fun playErrorSound() {
        if (wrongResources.isNotEmpty()) {
            val player = MediaPlayer.create(context, wrongResources[Random.nextInt(wrongResources.size)])
            player.start()
            player.setOnCompletionListener { it.release() }
        }
    }

    // In play mode the saved answer states are cleared when the screen starts and whenever
    // isReviewMode turns false.
    LaunchedEffect(isReviewMode) {
        if (!isReviewMode) {
            triviaFunViewModel.clearStates()
        }
    }

    // Stops narration when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { stopAudio() }
    }

    // Keyed on currentQuestion, so each new question with a matched clip starts its narration.
    // isPlaying must be set first, since playNextAudio returns at once while it is false.
    if (!isReviewMode) {
        LaunchedEffect(currentQuestion) {
            if (audioFilePath.isNotEmpty()) {
                isPlaying.value = true
                startAudioQueue(audioFilePath)
            }
        }
    }else{
        // In review mode, restore the saved answer state
        LaunchedEffect(triviaFunViewModel.questionIndex) {
            // Reloads the saved selection for the new index and marks only the option at the saved
            // index as selected; an index that matches no option leaves every option unselected.
            val state = triviaFunViewModel.getQuestionState(triviaFunViewModel.questionIndex)
            selectedCardIndex.value = state.selectedIndex
            isCardSelected.value = state.isAnswered
            isCorrectAnswerSelected.value = state.isCorrect

            currentQuestion.choices.options.forEachIndexed { index, option ->
                option.selected = index == state.selectedIndex
            }
        }
    }



    // Shown after a wrong answer and hidden again by its dismiss callback.
    if (showDialog.value) {
        MathCustomAlertDialog(
            onDismissRequest = { showDialog.value = false },
            mDefaultColor,
            isLargeScreen,

            )
    }


    BackHandler(enabled = false) {
        val activity = context
        if (activity is Activity) {
            activity.finish()
        }
    }

    // Saved across recompositions and shared by all questions; the hint banner toggles it.
    var isVisible by rememberSaveable { mutableStateOf(true) }

    val lines by triviaFunViewModel.lines.collectAsState()
    // The dimension is read in pixels and converted to sp with the current density where the hint
    // text uses it.
    val fontSize = (if (isLargeScreen) context.resources.getDimension(R.dimen._9sdp)
    else context.resources.getDimension(R.dimen._5sdp)).toInt()


    val view = LocalView.current
    val transparent = colorResource(id = R.color.transparent_color)
    // Runs after every successful composition to color the system bars; it is skipped in layout
    // preview.
    if (!view.isInEditMode) {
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
            // For a list of 5 questions this is 4; the Next and Submit buttons compare
            // questionIndex with it.
            val lastQuestionIndex = shuffledQuestions.size - 1

            Image(
                painter = painterResource(id = R.drawable.mathbg_land),
                contentDescription = "background",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop

            )

            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.fillMaxWidth())

                QCard(
                    pic =  imageBitmap,
                    desc = currentQuestion.qst.desc ?: "",
                    isAnswer = isCardSelected,
                    selectedCard = isSwitchChecked,
                    mDefaultColor,
                    isReviewMode


                )
                Spacer(modifier = Modifier.fillMaxWidth())

                // A question with exactly two options uses the paired widget; any other count uses
                // the two-column grid below.
                if (currentQuestion.choices.options.size == 2) {
                    MathQuestionWidget(
                        isReviewMode,
                        mDefaultColor,
                        selectedCard = isSwitchChecked,
                        isLargeScreen,
                        isCardSelected,
                        isCorrectAnswerSelected,
                        answer = currentQuestion.choices.ans,
                        Option1 = currentQuestion.choices.options[0],
                        Option2 = currentQuestion.choices.options[1],
                        onOption1Click = { MathNode ->
                            isCardSelected.value = true
                            if (MathNode == currentQuestion.choices.ans) {
                                // A correct pick sets the flags, raises Score, records option 0
                                // for the current index and plays a praise clip.
                                isCorrectAnswerSelected.value = true
                                Score++
                                triviaFunViewModel.addAnswer(isReviewMode, questionState, triviaFunViewModel.questionIndex, 0,
                                    isCardSelected.value, currentQuestion.choices.ans == currentQuestion.choices.options[0].value)

                                playMoveSound()

                            } else {
                                // A wrong pick opens the dialog, plays a retry clip and still
                                // records option 0 as answered.
                                showDialog.value = true
                                playErrorSound()
                                isCorrectAnswerSelected.value = false
                                triviaFunViewModel.addAnswer(isReviewMode, questionState, triviaFunViewModel.questionIndex, 0,
                                    isCardSelected.value, currentQuestion.choices.ans == currentQuestion.choices.options[0].value)

                            }
                        },
                        onOption2Click = { MathNode ->
                            isCardSelected.value = true
                            if (MathNode == currentQuestion.choices.ans) {
                                // Same as the first option's correct path, but records option 1.
                                isCorrectAnswerSelected.value = true
                                Score++
                                triviaFunViewModel.addAnswer(isReviewMode, questionState, triviaFunViewModel.questionIndex, 1,
                                    isCardSelected.value,  currentQuestion.choices.ans == currentQuestion.choices.options[1].value)

                                playMoveSound()


                            } else {
                                // Same as the first option's wrong path, but records option 1.
                                showDialog.value = true
                                playErrorSound()
                                isCorrectAnswerSelected.value = false
                                triviaFunViewModel.addAnswer(isReviewMode, questionState, triviaFunViewModel.questionIndex, 1,
                                    isCardSelected.value,  currentQuestion.choices.ans == currentQuestion.choices.options[1].value)

                            }
                        },
                        buttonColors = ButtonColors(
                            containerColor = MathEnabledColor,
                            contentColor = MathDisabledColors,
                            disabledContainerColor = MathEnabledColor,
                            disabledContentColor = MathDisabledColors
                        )
                    )
                }
                else
                {
                    // Ceiling of half the option count, e.g. 5 options give 2 + 1 = 3 rows and 4
                    // give 2.
                    val rows = shuffledChoices.size / 2 + (shuffledChoices.size % 2)
                    var optionIndex = 0

                    repeat(rows) { rowIndex ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // optionIndex runs on across rows, so row 0 takes options 0 and 1, row
                            // 1 takes 2 and 3, and so on; with an odd count the last slot gets a
                            // weighted spacer so the lone card keeps half the row.
                            for (colIndex in 0 until 2) {
                                if (optionIndex < shuffledChoices.size) {
                                    val option = shuffledChoices[optionIndex]
                                    // The lambda captures this fixed copy, because optionIndex
                                    // keeps changing after the card is built and a capture of it
                                    // would see its final value.
                                    val chosenIndex = optionIndex

                                    AnswerCard(
                                        modifier = Modifier
                                            .weight(0.5f) // Both cards share the row equally
                                            .padding(if (isLargeScreen) 9.dp else 5.dp),
                                        isReviewMode,
                                        LightDarkModeFGColor(),
                                        mDefaultColor,
                                        isSwitchChecked,
                                        isLargeScreen,
                                        isCardSelected,
                                        isCorrectAnswerSelected,
                                        answer = currentQuestion.choices.ans,
                                        option = option,
                                        widthFraction = 0.48f,
                                        aspectRatio = if (isLargeScreen) 2.2f else 4.1f,
                                        onAnswerSelected = { selectedOption ->
                                            isCardSelected.value = true
                                            if (selectedOption == currentQuestion.choices.ans) {
                                                // A correct pick sets the flags, raises Score,
                                                // records the tapped option's position and plays a
                                                // praise clip.
                                                isCorrectAnswerSelected.value = true
                                                Score++
                                                triviaFunViewModel.addAnswer(
                                                    isReviewMode, questionState, triviaFunViewModel.questionIndex, chosenIndex,
                                                    isCardSelected.value, selectedOption == currentQuestion.choices.ans
                                                )

                                                playMoveSound()
                                            } else {
                                                // A wrong pick clears the correct flag, opens the
                                                // dialog, plays a retry clip and records the tapped
                                                // position as answered.
                                                isCorrectAnswerSelected.value = false
                                                showDialog.value = true

                                                playErrorSound()
                                                triviaFunViewModel.addAnswer(
                                                    isReviewMode, questionState, triviaFunViewModel.questionIndex, chosenIndex,
                                                    isCardSelected.value, selectedOption == currentQuestion.choices.ans
                                                )

                                            }
                                        },
                                        buttonColors = ButtonColors(
                                            containerColor = MathEnabledColor,
                                            contentColor = MathDisabledColors,
                                            disabledContainerColor = MathEnabledColor,
                                            disabledContentColor = MathDisabledColors
                                        )
                                    )
                                    Spacer(modifier = Modifier)
                                    optionIndex++
                                } else {
                                    Spacer(Modifier.weight(0.5f))
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }

                // The hint banner and text appear only when the helper is neither null nor empty;
                // tapping the banner shows or hides the text.
                if(!currentQuestion.qst.helper.isNullOrEmpty()) {
                    //Show helper UI
                    Image(
                        painter = painterResource(id = R.drawable.hint_banner),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                isVisible = !isVisible
                            }
                            .fillMaxWidth(0.97f)
                            .fillMaxHeight(0.12f)
                            .padding(

                                horizontal = if (isLargeScreen) 5.dp else 10.dp,
                                vertical = if (isLargeScreen) 5.dp else 0.dp

                            ),

                        )
                    if (isVisible) {
                        Text(
                            currentQuestion.qst.helper.orEmpty(),
                            color = LightDarkModeFGColor(),
                            fontSize = with(LocalDensity.current) { fontSize.toSp() })
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))

                // Next button
                Image(
                    painter = painterResource(
                        if ((!isCorrectAnswerSelected.value && questionIndex != 0) || (isCorrectAnswerSelected.value) || (!isCardSelected.value && questionIndex == 0))
                            R.drawable.endquest_next
                        else R.drawable.no_endquest_next_btm
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth(0.15f)
                        .fillMaxHeight(0.13f)
                        .clickable(enabled = isCorrectAnswerSelected.value || !isFirstQuestion || isReviewMode) {
                            // Clicks are enabled in review mode, after a correct answer or after
                            // the first question; in play mode the first question stays disabled
                            // and half transparent until it is answered correctly. On the last
                            // question the click does nothing.
                            if (isReviewMode || isCorrectAnswerSelected.value || !isFirstQuestion) {
                                if (questionIndex < lastQuestionIndex) {
                                    // Narration stops before the index changes; the new index then
                                    // changes currentQuestion, which starts the next question's
                                    // narration effect.
                                    stopAudio()
                                    triviaFunViewModel.questionIndex++
                                    currentQuestionIndex.value++
                                    isCardSelected.value = false
                                    // The flags are cleared so the next question starts
                                    // unanswered; in review mode the restore effect then loads its
                                    // saved state.
                                    isCorrectAnswerSelected.value = false
                                }
                            }
                        }
                        .alpha(
                            if (isCorrectAnswerSelected.value || !isFirstQuestion) 1f else 0.5f
                        ),
                    contentScale = if (isLargeScreen) ContentScale.FillWidth
                    else ContentScale.FillBounds
                )


                // Complete Button
                Image(
                    painter = painterResource(
                        if ((isCorrectAnswerSelected.value && questionIndex == lastQuestionIndex) || (isReviewMode && questionIndex == lastQuestionIndex))
                            R.drawable.endquest_submit
                        else
                            R.drawable.no_endquest_skip_red
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth(0.15f)
                        .fillMaxHeight(0.13f)
                        .clickable(enabled = isCorrectAnswerSelected.value || isReviewMode || questionIndex == lastQuestionIndex) {
                            // The button is also clickable on the last question in play mode
                            // before a correct answer, but this check still requires a correct
                            // answer or review mode there.
                            if ((isCorrectAnswerSelected.value || isReviewMode) && questionIndex == lastQuestionIndex) {
                                // Ends the quiz through the completion callback with true.
                                onMathComplete.onBackToHome(true)

                            }
                        }
                        .alpha(
                            if ((isCorrectAnswerSelected.value ||  isReviewMode) && questionIndex == lastQuestionIndex) 1f else 0.5f
                        ),
                    contentScale = if (isLargeScreen) ContentScale.FillWidth
                    else ContentScale.FillBounds
                )
            }
        }
    }

}
