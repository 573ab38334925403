/*
 * Runs one round of a counting quiz, showing for each question an image and a set of number
 * buttons, and playing the question's spoken prompt from the assets folder. A random set of
 * question indices is chosen once and kept across activity recreation, and the view model's
 * questionIndex picks the current question from it. A tap locks the buttons, updates points and
 * the timer through the view model, and plays a praise or retry clip. After four seconds it
 * unlocks, and moves on only when the answer was correct. A correct answer on the last question
 * goes straight to the end screen instead.
 */
package com.meltalio.counttheobjectscore

import AlvaFen.CountTheObjectsQuizMaster

import DalviLor.SpellingMasterGetAudioFromAssets as CountTheObjectsGetAudioFromAssets
import DalviLor.SpellingMasterPlayAudioFromFile as CountTheObjectsPlayAudioFromFile
import DalviLor.getFullyOpenedFoldableState

import Screen.CountTheObjectsScreenClassifier

import Util.CountTheObjectsGetImageFromAssets
import Util.CountTheObjectsLoadImageFromAssets
import Util.CountTheObjectsScreens
import Util.CountTheObjectsViewModel

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import kotlin.random.Random

/**
 * mSize decides whether selectedCard sets the number of questions or a fixed five is used; mPath
 * is the root under which the image and audio assets are looked up.
 */
@Composable
fun CountTheObjectsQuestionScreen(
    navController: NavController,
    countTheObjects: CountTheObjectsQuizMaster,
    mPath: String,
    onCountTheObjectsComplete: OnCountTheObjectsComplete,
    CountTheObjectsViewModel: CountTheObjectsViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: CountTheObjectsScreenClassifier,
    selectedCard: String,
    mSize: Boolean
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Height and width are read in dp from the classifier's FullyOpened case, the only case this
    // when handles.
    val (height, width) = when (screenClassifier) {
        is CountTheObjectsScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }

    println("screenWidth:" + configuration.screenWidthDp)

    // Both limits must hold: 500x700 dp counts as large, 400x800 dp does not; large screens get
    // the smaller sizes set further down.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    val isFoldable by getFullyOpenedFoldableState()

    // A non-numeric selectedCard such as "abc" falls back to 1, while "8" gives 8.
    val selectedCardNumber = selectedCard.toIntOrNull() ?: 1

    // The order is kept as saveable indices, so a recreated activity keeps the same order
    // while the view model keeps questionIndex.
    val shuffledOrder = rememberSaveable {
        // take never returns more than the list holds, so with 6 questions and selectedCard "10"
        // all 6 shuffled indices are used; a negative count would make take throw.
        if (mSize){
            countTheObjects.questions.questionsList.indices.shuffled().take(selectedCardNumber).toIntArray()
        }else{
            countTheObjects.questions.questionsList.indices.shuffled().take(5).toIntArray()
        }
    }
    // Rebuilt from the saved indices after recreation, so the question objects themselves never
    // need to be saved.
    val shuffledQuestions = remember { shuffledOrder.map { countTheObjects.questions.questionsList[it] } }

    // questionIndex must stay within shuffledQuestions; it only grows after a correct answer that
    // is not on lastIndex, so it never passes the end.
    val currentQuestion = remember(CountTheObjectsViewModel.questionIndex) { shuffledQuestions[CountTheObjectsViewModel.questionIndex] }
    val isSelectionLocked = rememberSaveable { mutableStateOf(false) }
    val isCorrectCardSelected = rememberSaveable { mutableStateOf(false) }
    // Saveable, so a rotation does not replay the prompt for the same question; the delayed answer
    // callbacks reset it.
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) } // Prevent duplicate audio play
    // Pixel height of the button column, 0 until the first layout pass reports it.
    var gridHeight by remember { mutableStateOf(0) }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val imageFiles = remember { CountTheObjectsGetImageFromAssets(context, "$mPath/counttheobject/assets/") }
    val selectedImageFile = if (imageFiles.isNotEmpty()) {
        // Matching is by substring, so the first asset path that contains the image name is used;
        // no match gives an empty string.
        imageFiles.find { it.contains(currentQuestion.qst.image) } ?: ""
    } else {
        ""
    }
    // Null when no file matched, in which case the image is not drawn at all.
    val imageBitmap = if(selectedImageFile.isNotEmpty()){
        CountTheObjectsLoadImageFromAssets(context,selectedImageFile)
    }else null

    val audioFiles = remember { CountTheObjectsGetAudioFromAssets(context, "$mPath/counttheobject/assets/") }
    val audioFile = remember(currentQuestion) {
        // A null or empty audio name, or no matching asset, leaves audioFile empty and no prompt
        // is played.
        currentQuestion.qst.audio?.takeIf { it.isNotEmpty() }?.let { audioName ->
            audioFiles.find { it.contains(audioName) }
        } ?: ""
    }

    // Holds only the question prompt player; the praise and retry clips create and release their
    // own players.
    var mediaPlayer by remember { mutableStateOf<MediaPlayer?>(null) } // Persistent MediaPlayer

    // Stops and releases the current MediaPlayer, if any
    fun stopAudio() {
        // Stops only a player that is still playing, then always releases it; clearing the
        // reference makes a second call do nothing.
        mediaPlayer?.apply {
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = null
    }

    // Play the question's audio when the question changes
    DisposableEffect(currentQuestion) {
        // Any earlier prompt is stopped first, so two prompts never overlap when the question
        // changes.
        stopAudio()

        if (audioFile.isNotEmpty() && !hasPlayedAudio.value){
            try {
                // If creating the player throws, the error is printed and hasPlayedAudio stays
                // false.
                mediaPlayer = CountTheObjectsPlayAudioFromFile(audioFile)
                hasPlayedAudio.value = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Runs when currentQuestion changes or the screen leaves composition, releasing whatever
        // prompt player is current.
        onDispose {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    // Clips played after a correct answer that is not on the last question.
    val soundResources = listOf(
        R.raw.awesome, R.raw.brilliant, R.raw.cool, R.raw.excellent, R.raw.goodwork,
        R.raw.great, R.raw.superaudio, R.raw.waytogo, R.raw.well_done, R.raw.wow
    )
    // Clips played after a wrong answer.
    val wrongResources = listOf(
        R.raw.dont_give_up, R.raw.lets_try_again, R.raw.oops, R.raw.try_again
    )

    // Plays a random sound from the list and releases the player when it finishes
    fun playMoveSound(sounds: List<Int>, context: Context) {
        // Random.nextInt(size) picks an index from 0 to size minus 1, for example 0 to 9 for the
        // ten praise clips.
        val player = MediaPlayer.create(context, sounds[Random.nextInt(sounds.size)])
        player.start()
        // The player releases itself when it finishes, since no reference to it is kept.
        player.setOnCompletionListener { it.release() }
    }

    fun playErrorSound(sounds: List<Int>, context: Context) {
        // With an empty list nothing is played.
        if (sounds.isNotEmpty()) {
            val player = MediaPlayer.create(context, sounds[Random.nextInt(sounds.size)])
            player.start()
            player.setOnCompletionListener { it.release() }
        }
    }

    // Back stops the prompt and finishes the whole activity rather than popping the navigation
    // stack.
    BackHandler {
        // Stop and release the current MediaPlayer if it's playing
        stopAudio()

        // Navigate back
        (context as? Activity)?.finish()
    }

    val view = LocalView.current
    val navigationBarColor = colorResource(R.color.transparent_color)
    // Skipped in edit mode, where the view's context is not an Activity window.
    if (!view.isInEditMode) {
        SideEffect {
            // After each composition the status bar takes mDefaultColor and the navigation bar
            // takes the transparent color resource.
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = navigationBarColor.toArgb()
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
                .background(colorResource(R.color.white_color))
        ) {
            val (imageRef, buttonsRef) = createRefs()

            // Keyed on currentQuestion, so the button labels keep the same order across
            // recompositions and change only with the question.
            val shuffledButtons = remember(currentQuestion) { CountTheObjectsHelper().captcha(5, shuffledQuestions, currentQuestion) }

            val imageSize = if (isLargeScreen) 64 else 96
            val buttonFontSize = if (isLargeScreen) 24.sp else 30.sp
            val radius = if (isLargeScreen) 12.dp else 16.dp
            val borderSize = if (isLargeScreen) 2.dp else 4.dp
            // Labels are laid out in rows of two, so five labels become rows of 2, 2 and 1.
            val columnCount = 2

            fun onAnswerSelected(isCorrectAnswer: Boolean) {
                // The lock guards against repeated taps during the four-second wait, together with
                // the disabled clickable.
                if (!isSelectionLocked.value) {
                    isSelectionLocked.value = true

                    isCorrectCardSelected.value = isCorrectAnswer
                    // Points go up for any answer; a wrong answer takes them back after the delay,
                    // so its net effect is zero.
                    CountTheObjectsViewModel.increaseTotalPoints()

                    // An expired timer is reset and started again on the next answer.
                    if (CountTheObjectsViewModel.isTimeOver) {
                        CountTheObjectsViewModel.resetTimer()
                        CountTheObjectsViewModel.startTimer()
                    }

                    if (isCorrectAnswer) {
                        // A correct answer on the last question navigates right away, with no
                        // praise clip and no unlock.
                        if (CountTheObjectsViewModel.questionIndex == shuffledQuestions.lastIndex) {
                            navController.navigate(CountTheObjectsScreens.EndScreen.route)
                        } else {
                            // Play correct sound and animation
                            playMoveSound(soundResources, context)

                            // Navigate after a delay to allow the sound to play
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Moving the index changes currentQuestion, which reruns the audio
                                // effect; hasPlayedAudio is cleared in the same callback, so the
                                // new prompt plays.
                                CountTheObjectsViewModel.questionIndex++
                                hasPlayedAudio.value = false
                                isSelectionLocked.value = false
                                isCorrectCardSelected.value = false
                            }, 4000)
                        }
                    } else {
                        // Play error sound and animation
                        playErrorSound(wrongResources, context)

                        // Unlock the selection after a delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            // The question stays the same, so the audio effect is not rerun and
                            // the prompt is not replayed; the player only gets another try.
                            CountTheObjectsViewModel.decreaseTotalPoints()
                            hasPlayedAudio.value = false
                            isSelectionLocked.value = false
                            isCorrectCardSelected.value = false
                        }, 4000)
                    }
                }
            }

            if (imageBitmap != null) {
                // For example, a gridHeight of 800 px gives 600 px, which is 300 dp at density 2;
                // otherwise 96 gives 72 dp and 64 gives 48 dp.
                val targetSize = when {
                    // In landscape, gridHeight (a pixel count) is converted to dp before
                    // taking 75% of it.
                    isLandscape && gridHeight > 0 ->
                        with(LocalDensity.current) { (gridHeight * 0.75f).toDp() }
                    else ->
                        (imageSize * 0.75f).dp
                }
                // Display the image
                Image(
                    bitmap = imageBitmap.asImageBitmap(),
                    contentDescription = "Score Board",
                    modifier = Modifier
                        .size(targetSize)
                        .aspectRatio(1f)  // Keeps the aspect ratio square
                        .constrainAs(imageRef) {
                            // The image is centered horizontally and placed vertically between the
                            // top of the parent and the top of the buttons.
                            top.linkTo(parent.top)
                            bottom.linkTo(buttonsRef.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )
            }

            // Each layout writes the column height into gridHeight, and a change to it recomposes
            // the image size in landscape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(mDefaultColor)
                    .padding(8.dp)
                    .onGloballyPositioned { coordinates ->
                        gridHeight = coordinates.size.height
                    }
                    .constrainAs(buttonsRef) {
                        // Chained with the image, so the buttons fill the space from the image's
                        // bottom to the parent's bottom.
                        top.linkTo(imageRef.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                shuffledButtons.chunked(columnCount).forEach { rowButtons ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A label is correct when it equals the text of any choice whose id
                        // matches currentQuestion.correct.
                        rowButtons.forEach { button ->
                            val isCorrectAnswer = currentQuestion.choices.filter { it.id == currentQuestion.correct }.map { it.text }.contains(button)

                            Surface(
                                modifier = Modifier
                                    .weight(1f / columnCount)
                                    .padding(8.dp)
                                    .aspectRatio(1f)
                                    .clickable(enabled = !isSelectionLocked.value) {
                                        // Disabled while locked, so no taps reach onAnswerSelected
                                        // until the delayed callback unlocks.
                                        onAnswerSelected(isCorrectAnswer)
                                    },
                                shape = RoundedCornerShape(radius),
                                border = BorderStroke(borderSize, Color.Black)
                            ) {
                                Box(contentAlignment = Alignment.Center) {
                                    // The label is shown through toString, so any label type can
                                    // be displayed.
                                    Text(
                                        text = button.toString(),
                                        style = MaterialTheme.typography.displaySmall,
                                        fontSize = buttonFontSize,
                                        color = Color.Black,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
