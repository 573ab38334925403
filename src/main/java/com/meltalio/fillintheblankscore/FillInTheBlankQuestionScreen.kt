/*
 * Shows a quiz of fill-in-the-blank questions one at a time, drawn at random from the quiz data,
 * and reports the results through a completion callback when the user submits. A saved list of
 * indices fixes which questions appear and in what order. The view model's index picks the current
 * question, and its choices, blank-marked text and one-time audio flag are rebuilt whenever that
 * question changes. Tapping a choice passes the choice to fillInTheBlanksUpdateText, whose
 * callbacks change the view model score and play a random praise or retry clip. A single
 * MediaPlayer holder, cleared by stopAudio, is shared by the question-audio effect, answer taps,
 * navigation, submit and back.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster
import MivaVan.Question
import SymeFen.FillInTheBlanksGetAudioFromAssets
import SymeFen.FillInTheBlanksPlayAudioFromFile
import Screen.FillInTheBlanksScreenClassifier
import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlin.random.Random
import util.FillInTheBlanksViewModel

/**
 * selectedCard is parsed as the number of questions to draw and is used only when mSize is true.
 * mPath is the root folder under which question audio is looked up.
 */
@Composable
fun FillInTheBlankQuestionScreen(
    navController: NavController,
    fillInTheBlanks: FillInTheBlanksQuizMaster,
    onFillInTheBlanksComplete: OnFillInTheBlanksComplete,
    questionViewModel: FillInTheBlanksViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: FillInTheBlanksScreenClassifier,
    selectedCard: String,
    mSize: Boolean,
    mPath: String,
) {
    // Picks a random raw resource and plays it in a fresh MediaPlayer that releases itself on
    // completion. The list must not be empty, because Random.nextInt(0) throws. These players are
    // not stored in mediaPlayer, so stopAudio never stops them.
    fun playMoveSound(soundList: List<Int>, context: Context) {
        val randomSound = soundList[Random.nextInt(soundList.size)]
        val mediaPlayer = MediaPlayer.create(context, randomSound)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener { mp -> mp.release() }
    }

    // Same as playMoveSound, but an empty list plays nothing.
    fun playErrorSound(soundList: List<Int>, context: Context) {
        if (soundList.isNotEmpty()) {
            val randomSound = soundList[Random.nextInt(soundList.size)]
            val mediaPlayer = MediaPlayer.create(context, randomSound)
            mediaPlayer.start()
            mediaPlayer.setOnCompletionListener { mp -> mp.release() }
        }
    }
    val context = LocalContext.current
    val configuration = androidx.compose.ui.platform.LocalConfiguration.current
    // Extract screen height and the large-screen flag from the screen classifier
    val screenMetrics = when (screenClassifier) {
        is FillInTheBlanksScreenClassifier.FullyOpened -> {
            val height = screenClassifier.height.dp
            val width = screenClassifier.width.dp
            val isLargeScreen = width >= 450.dp && height >= 600.dp

            Pair(height, isLargeScreen)
        }
    }
    val (screenHeight, isLargeScreen) = screenMetrics
    val cards: List<Question>

    // A non-numeric or null-like string falls back to one question.
    val selectedCardNumbers = selectedCard.toIntOrNull() ?: 1
    // Drawn once and kept as saved indices, so the order stays fixed across recompositions and
    // when the activity is recreated. take() returns fewer items when the list is shorter, so
    // cards.size can be below selectedCardNumbers.
    val cardOrder = rememberSaveable {
        // When mSize is false, the selected count is ignored and at most five questions are drawn.
        if (mSize) {
            fillInTheBlanks.questions.questionList.indices.shuffled()
                .take(selectedCardNumbers).toIntArray()
        } else {
            // Default display if filtering is not applicable
            fillInTheBlanks.questions.questionList.indices.shuffled().take(5).toIntArray()

        }
    }
    // Maps the saved indices back to Question objects. After the activity is recreated, the same
    // indices give the same questions in the same order.
    val cardNumber = remember { cardOrder.map { fillInTheBlanks.questions.questionList[it] } }
    cards = cardNumber

    // Track current question index and states
    val questionIndex = questionViewModel.questionIndex
    // Keyed on the index so the question is looked up again only when the view model moves. The
    // index must stay below cards.size, or the lookup throws.
    val currentQuestion = remember (questionIndex){
        cards[questionViewModel.questionIndex]
    }

    // Use rememberSaveable for states that should persist configuration changes
    val shuffledOptions = rememberSaveable(currentQuestion) { currentQuestion.choices.shuffled() }
    // Keyed on the question, so each new question starts with the flag false. Because the flag is
    // saved, rotating the screen after playback does not replay the clip.
    val hasPlayedAudio = rememberSaveable(currentQuestion) { mutableStateOf(false) }
    // Turns every blank or whitespace-only part into a visible gap. For example, "The cat ", "", "
    // on the mat" becomes "The cat ", " _________ ", " on the mat".
    val modifiedTextParts = rememberSaveable(currentQuestion) {
        mutableStateOf(
            currentQuestion.textParts.map { if (it.isBlank()) " _________ " else it }
        )
    }
    // These two flags are not keyed on the question, so whatever value they hold carries over when
    // the user moves to the next question.
    val isOptionSelected = rememberSaveable { mutableStateOf(false) }
    val mCorrectAnswerToggle = rememberSaveable { mutableStateOf(false) }
    // Uses plain remember because a MediaPlayer cannot be saved. After recreation the holder is
    // null, and hasPlayedAudio stays true, so nothing restarts.
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    val isAudioPlaying = rememberSaveable { mutableStateOf(false) }

    // Praise clips, one of which is chosen at random when the score goes up.
    val correctAnswer: List<Int> = listOf(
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

    // Retry clips, one of which is chosen at random when the score goes down.
    val wrongAnswer: List<Int> = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again


    )

    // Lists the available question audio files once per composition lifetime, under
    // mPath/fillinblanks/assets/.
    val audios = remember {
        FillInTheBlanksGetAudioFromAssets(context, "$mPath/fillinblanks/assets/")
    }

    // Takes the first listed file whose path contains the question's audio name as a substring. An
    // empty name or no match gives "", and the effect below treats that as no audio.
    val audioPath = remember(currentQuestion) {
        val audioFileName = currentQuestion.audio.takeIf { it.isNotEmpty() }
        audioFileName?.let { name ->
            audios.firstOrNull { it.contains(name) }
        } ?: ""
    }


    // Audio stop function
    fun stopAudio() {
        // Stops and releases the shared player, then clears the holder and the playing flag so the
        // answer cards become enabled again.
        mediaPlayer.value?.let {
            try {
                // isPlaying can throw on a player in an invalid state. The exception is swallowed
                // so that release still runs.
                if (it.isPlaying) {
                    it.stop()
                }
            } catch (e: Exception) {

            }
            it.release()
        }
        mediaPlayer.value = null
        isAudioPlaying.value = false
    }
    // Runs again for each new question. onDispose stops the previous question's player before the
    // next effect starts, and also when the screen leaves composition.
    DisposableEffect(currentQuestion) {
        // Play audio when question changes and audio is available
        isAudioPlaying.value = false
        if (audioPath.isNotEmpty() && !hasPlayedAudio.value) {
            try {
                // The returned player, or null, goes into the shared holder. The playing flag is
                // set true only when a player was returned, and the completion listener clears it.
                mediaPlayer.value = FillInTheBlanksPlayAudioFromFile(audioPath)
                mediaPlayer.value?.setOnCompletionListener { isAudioPlaying.value = false }
                isAudioPlaying.value = mediaPlayer.value != null
                // Set only after the player call returns without throwing. If it throws, the flag
                // stays false and the effect can try again when it reruns for a later question.
                hasPlayedAudio.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        onDispose { stopAudio() }
    }


    // Back closes the whole activity instead of popping the NavController, after first stopping
    // any question audio.
    BackHandler {
        stopAudio() // Stop audio before leaving
        if (context is Activity) {
            context.finish() // Exit the activity
        }
    }
    val view: View = LocalView.current
    val statusColor: Color = mDefaultColor
    val navBarColor: Color = colorResource(R.color.transparent_color)

    // Skipped in previews, where the context is not an Activity and the cast below would fail.
    if (!view.isInEditMode) {
        val containerView: View = view

        // SideEffect reapplies both bar colours after every successful recomposition.
        SideEffect {
            val window = (containerView.context as Activity).window

            // Set the status bar color (top bar)
            window.statusBarColor = statusColor.toArgb()

            // Set the navigation bar color (bottom bar)
            window.navigationBarColor = navBarColor.toArgb()
        }
    }
    // The outer layout keeps content clear of the system bars, and the inner layout paints the
    // white background.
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
            val isSmallScreen = !isLargeScreen
            val (
                question,
                options,
                optionOne,
                optionTwo,
                optionThree,
                optionFour,
                audioRef,
                spacer,
                spacer1,
                navigationButton
            ) = createRefs()

            // Question Text
            ConstraintLayout(modifier = Modifier
                .constrainAs(question) {
                    // The question block takes 22% of the height and sits above the options
                    // spacer, with a larger gap on large screens.
                    linkTo(top = parent.top, bottom = options.top, bottomMargin = if (isLargeScreen) 28.dp else 20.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.percent(0.22f)
                    width = Dimension.fillToConstraints
                }
            ) {

                val (spaces, audioIcon, questionText1, spaces2, questionText2, spaces3) = createRefs()

                Spacer(
                    modifier = Modifier
                        .constrainAs(spaces) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // A bias of 1 pushes this spacer down against audioIcon's top.
                            linkTo(top = parent.top, bottom = audioIcon.top, bottomMargin = if (isSmallScreen) 0.dp else 10.dp, bias = 1f)
                            height = Dimension.wrapContent
                        }
                )

                // Returns null for every index, so this text block is given no audio name for any
                // part.
                val getAudioIcon = { idx: Int -> null }

                Box(
                    modifier = Modifier
                        .constrainAs(questionText1) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(audioIcon.bottom)
                            height = Dimension.wrapContent
                            width = Dimension.wrapContent
                        }
                        .wrapContentWidth(align = Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    FillInTheBlanksQuizTextWithAudio(
                        textParts = modifiedTextParts.value,
                        isEnabled = isOptionSelected.value,
                        colorChange = mDefaultColor,
                        isSmallScreen = isSmallScreen,
                        getAudioIcon = getAudioIcon
                    )
                }

                Spacer(modifier = Modifier
                    .constrainAs(spaces2) {
                        height = Dimension.percent(0.02f)
                        top.linkTo(questionText1.bottom)
                    })

                // Only part 0 is given the question's audio name, and every other part gets null.
                val getAudioIcon1 = { idx: Int -> if (idx == 0) currentQuestion.audio else null }

                Box(
                    modifier = Modifier
                        .constrainAs(questionText2) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(spaces2.bottom)
                            height = Dimension.wrapContent
                            width = Dimension.wrapContent
                        }
                        .wrapContentWidth(align = Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    FillInTheBlanksQuizTextWithAudio1(
                        textParts = modifiedTextParts.value,
                        isEnabled = isOptionSelected.value,
                        colorChange = mDefaultColor,
                        isSmallScreen = isSmallScreen,
                        getAudioIcon = getAudioIcon1
                    )
                }

                Spacer(
                    modifier = Modifier
                        .constrainAs(spaces3) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            linkTo(top = questionText2.bottom, bottom = parent.bottom, topMargin = if (isSmallScreen) 0.dp else 10.dp, bias = 0f)
                            height = Dimension.wrapContent
                        }
                )
            }

            Spacer(
                modifier = Modifier
                    .constrainAs(options) {
                        linkTo(top = question.bottom, bottom = spacer.top, bias = 0f)
                        // Adds a 7 dp gap before the first card on large screens and no gap on
                        // small screens.
                        height = Dimension.value(if (isLargeScreen) 7.dp else 0.dp)
                        width = Dimension.wrapContent
                    }
            )

            // Reads exactly the first four shuffled choices, so a question with fewer than four
            // choices throws here, and any extra choices are not shown.
            val optionList = listOf(
                optionOne to shuffledOptions[0],
                optionTwo to shuffledOptions[1],
                optionThree to shuffledOptions[2],
                optionFour to shuffledOptions[3]
            )

            optionList.forEachIndexed { index, (ref, option) ->
                val onClick = {
                    if (isOptionSelected.value) {
                        // A tap while a choice is already selected flips the toggle. A first tap
                        // only marks the selection.
                        mCorrectAnswerToggle.value = !mCorrectAnswerToggle.value
                    } else {
                        isOptionSelected.value = true
                    }

                    val message = fillInTheBlanksUpdateText(
                        option = option,
                        modifiedTextParts = modifiedTextParts,
                        question = currentQuestion.blank.toString(),
                        onIncreasePoint = { questionViewModel.addScore(cards,selectedCardNumbers)
                            playMoveSound(correctAnswer, context)
                        },
                        onDecreasePoint = { questionViewModel.subScore(cards,selectedCardNumbers)
                            playErrorSound(wrongAnswer, context)},
                        onButtonOne = { isOptionSelected.value = false },
                        nullPointReason = { message ->
                            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
                        }
                    )

                    if (message == "Correct answer!") {
                        // On a correct message the toggle flips a second time. A first correct tap
                        // therefore leaves selected true and the toggle true.
                        mCorrectAnswerToggle.value = !mCorrectAnswerToggle.value
                    }

                    stopAudio()
                }

                Box(
                    modifier = Modifier
                        .constrainAs(ref) {
                            // Chains the cards vertically: the first card sits under the options
                            // spacer, and each later card sits under the one before it.
                            top.linkTo(if (index == 0) options.bottom else optionList[index - 1].first.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // Small screens size cards to their content, while large screens give
                            // each card 6% of the height.
                            height = if(isSmallScreen) Dimension.wrapContent else Dimension.percent(0.06f)
                            width = Dimension.percent(0.9f)
                        }
                        .wrapContentWidth(align = Alignment.CenterHorizontally)
                        .wrapContentHeight(align = Alignment.CenterVertically)
                ) {
                    // The isDisabled expression reduces to isAudioPlaying || !isOptionSelected.
                    // When nothing is selected, the inner toggle || !toggle is always true.
                    FillInTheBlanksOptionCard(
                        text = option,
                        isEnabled = isOptionSelected.value,
                        isDisabled = isAudioPlaying.value || (!isOptionSelected.value && (mCorrectAnswerToggle.value || (!isOptionSelected.value && !mCorrectAnswerToggle.value))),
                        isSmallScreen = isSmallScreen,
                        onClick = {
                            if (!isAudioPlaying.value) {
                                // Taps are also dropped here while audio plays, in addition to the
                                // disabled state passed to the card.
                                onClick()
                            }
                        }
                    )
                }
            }

            Spacer(modifier = Modifier
                .constrainAs(spacer) {
                    linkTo(top = options.bottom, bottom = spacer1.top, bias = 0f)
                    // On small screens this spacer fills the leftover height, which pushes the
                    // navigation button to the bottom.
                    height =if (isLargeScreen) Dimension.percent(0.005f) else Dimension.fillToConstraints
                    width = Dimension.wrapContent
                })

            Spacer(modifier = Modifier
                .constrainAs(spacer1) {
                    linkTo(top = spacer.bottom, bottom = navigationButton.top, bias = 0f)
                    // A 1% gap between the filler spacer and the navigation button.
                    height = Dimension.percent(0.01f)
                    width = Dimension.wrapContent
                })




            // Read during composition, so onSubmit reports the score as of the last recomposition.
            val score = questionViewModel.score
            // Moving on stops audio before asking the view model to reorder with false. Submit
            // reports cards.size as the total, which can be lower than selectedCardNumbers when
            // fewer questions exist.
            Navigations(
                questionRef = navigationButton,
                isStart = true,
                isEnd = false,
                isEnabled = true,
                enableColor = mDefaultColor,
                onClick = {
                    stopAudio()
                    questionViewModel.orderQuestions(cards, false,selectedCardNumbers)
                },
                questionScore = score,
                onSubmit = {
                    stopAudio()

                    val totalPoints =cards.size
                    val correctAnswers = score
                    onFillInTheBlanksComplete.fillInTheBlankComplete(
                        totalPoints,correctAnswers, questionViewModel.attempt, selectedCardNumbers, mSize
                    )
                },
                index = questionIndex,
                cardCount = cards.size,
                attempt = questionViewModel.attempt
            )
        }
    }
}
