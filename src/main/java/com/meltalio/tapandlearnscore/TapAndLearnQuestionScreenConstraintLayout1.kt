/*
 * Draws one Tap and Learn question screen as four stacked bands: a header with a refresh icon and
 * the title, a question row with an audio toggle, a card grid, and a bottom Try Again button. The
 * caller owns all the Compose state holders passed in, and this composable reads and writes them
 * (isPlaying, correctClicks, isCompleted, grid size) so that the caller's UI recomposes. The grid
 * band records its measured pixel size into gridHeight and gridWidth, which are then handed to
 * TapAndLearnGridGameScreen. The grid's onComplete callback plays a feedback sound and counts
 * correct clicks until the count reaches correctCardCount, which sets isCompleted.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question
import TapAndLearnsModel.TapAndLearn

import Util.TapAndLearnViewModel

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

/**
 * Holds every dependency as a constructor field so the screen can be built once and then called
 * like a composable function through invoke.
 */
private class TapAndLearnQuestionScreenConstraintLayout1(
    private val isLargeScreen: Boolean, private val mDefaultColor: Color,
    private val onTapAndLearnComplete: OnTapAndLearnComplete,
    private val tapAndLearn: TapAndLearn?,
    private val isPlaying: MutableState<Boolean>,
    private val audioFilePath: String,
    private val currentQuestion: Question?,
    private val isFoldable: State<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val gridHeight: MutableState<Int?>,
    private val gridWidth: MutableState<Int?>,
    private val isLandscape: Boolean,
    private val shuffled: MutableList<CardData>,
    private val selectedState: State<Boolean>,
    private val isCompleted: MutableState<Boolean>,
    private val tapAndLearnViewModel: TapAndLearnViewModel,
    private val context: Context,
    private val correctClicks: MutableState<Int>,
    private val soundResources: List<Int>,
    private val correctCardCount: Int,
    private val wrongResources: List<Int?>,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val shuffledQuestions: MutableList<CardData>
) {
    /**
     * The operator form lets callers write instance(modifier) inside another composable.
     */
    @Composable
    operator fun invoke(modifier: Modifier = Modifier) {
        ConstraintLayout(modifier = modifier) {
            // The bands form a vertical stack: the header sits at the parent top, the second row
            // sits below the header, the button band sits at the parent bottom, and the grid
            // stretches between the second row and the button band.
            val (header, secondRowHeader, gameGrid, btnStartLearning) = createRefs()
            // The header's height is fixed at 70dp on large screens and 50dp otherwise, the same
            // height the bottom band uses.
            ConstraintLayout(
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .background(color = mDefaultColor)
            ) {
                val (tryAgainButton, title) = createRefs()
                // The header icon hands the restart to onTapAndLearnComplete.onTryAgain, while the
                // bottom button only resets local state.
                IconButton(
                    onClick = {
                        onTapAndLearnComplete.onTryAgain()
                    },
                    modifier = Modifier.constrainAs(tryAgainButton) {
                        start.linkTo(parent.start, margin = 8.dp)
                        centerVerticallyTo(parent)
                    }
                ) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        imageVector = Icons.Default.Refresh,
                        contentDescription = "Try again",
                        tint = WhiteDull
                    )
                }

                // The title becomes an empty string when tapAndLearn or its title is null. Because
                // the width fills the space from the icon's end to 10dp before the parent's end,
                // the centred text is centred in that remaining space, not across the whole
                // header.
                Text(
                    text = tapAndLearn?.title.orEmpty(),
                    modifier = Modifier.constrainAs(title) {
                        start.linkTo(tryAgainButton.end)
                        end.linkTo(parent.end, margin = 10.dp)
                        centerVerticallyTo(parent)
                        width = Dimension.fillToConstraints
                    },
                    textAlign = TextAlign.Center,
                    color = WhiteDull,
                    fontSize = if (isLargeScreen) 18.sp else 14.sp,
                    fontWeight = FontWeight(500)
                )
            }
            // This row has no fixed height, so it takes the height of its content, which can be up
            // to two lines of question text.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(secondRowHeader) {
                        top.linkTo(header.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .background(color = mDefaultColor)
            ) {
                // LocalContext is read here in the composable scope because the onClick lambda
                // below is not composable and cannot read it.
                val localContext = LocalContext.current
                val (playButton, questionText) = createRefs()
                // The mediaPlayer value is read when the click happens, so it may be null if the
                // caller has not created a player yet.
                IconButton(
                    onClick = {
                        playAudioFromPath(
                            context = localContext,
                            filePath = audioFilePath,
                            isPlaying = isPlaying,
                            mediaPlayer = mediaPlayer.value
                        )
                    },
                    modifier = Modifier.constrainAs(playButton) {
                        start.linkTo(parent.start, margin = 8.dp)
                        centerVerticallyTo(parent)
                    }
                ) {
                    // The icon shows Stop while isPlaying is true and VolumeUp otherwise; on
                    // foldables the tint becomes black at about half alpha instead of WhiteDull.
                    Icon(
                        modifier = Modifier
                            .size(24.dp),
                        imageVector = if (isPlaying.value) Icons.Default.Stop else Icons.Default.VolumeUp,
                        contentDescription = "Play audio",
                        tint = if (isFoldable.value) Default_Black.copy(
                            alpha = 0.499f
                        ) else WhiteDull
                    )
                }

                // The question text is empty when currentQuestion is null and is cut off after two
                // lines.
                Text(
                    text = currentQuestion?.question.orEmpty(),
                    maxLines = 2, textAlign = TextAlign.Center,
                    color = WhiteDull,
                    modifier = Modifier.constrainAs(questionText) {
                        start.linkTo(playButton.end)
                        end.linkTo(parent.end, margin = 10.dp)
                        centerVerticallyTo(parent)
                        width = Dimension.fillToConstraints
                    },
                    fontSize = if (isLargeScreen) 18.sp else 14.sp, fontWeight = FontWeight(500)
                )
            }
            val density = LocalDensity.current.density
            // With fillToConstraints height, the grid takes whatever vertical space the header,
            // second row and button band leave, so its size depends on the screen.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(gameGrid) {
                        top.linkTo(secondRowHeader.bottom)
                        bottom.linkTo(btnStartLearning.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    }
                    .padding(
                        all = if (isLargeScreen) 8.dp else
                            2.dp
                    )
                    .onGloballyPositioned { layoutCoordinates ->
                        gridHeight.value = layoutCoordinates.size.height
                        // The sizes are in pixels. Writing them into state causes a recomposition
                        // that passes the measured values to the grid; before the first layout
                        // they are null and the grid receives -1.
                        gridWidth.value = layoutCoordinates.size.width
                    }
            ) {
                // playShakeSound plays wrongResources[0], or R.raw.wrong_answer when that entry is
                // null. An empty wrongResources list would throw when the sound is played.
                TapAndLearnGridGameScreen(
                    isFoldable = isFoldable.value,
                    cards = shuffled,
                    selectedState = selectedState,
                    isCompleted = isCompleted,
                    question = currentQuestion,
                    defaultColor = mDefaultColor,
                    isPlaying = isPlaying,
                    tapAndLearnViewModel = tapAndLearnViewModel,
                    onComplete = { ->
                        if (correctClicks.value == 0) {
                            // The sound is chosen from the count before the increment. With
                            // correctCardCount 3, the first call plays soundResources[3], the
                            // second and third play soundResources[2], and any later call plays
                            // soundResources[1]. When correctCardCount is 1 the range 1..<1 is
                            // empty, so the first call plays soundResources[3] and completes the
                            // round. soundResources needs at least four entries.
                            playSound(context, soundResources[3])
                        } else if (correctClicks.value in 1..<correctCardCount) {
                            playSound(context, soundResources[2])

                        } else {
                            playSound(context, soundResources[1])
                        }

                        correctClicks.value++
                        if (correctClicks.value == correctCardCount) {
                            // Completion is set only on exact equality. Calls made after that keep
                            // incrementing past correctCardCount and play soundResources[1].
                            isCompleted.value = true
                        }
                    },

                    playShakeSound = {
                        playSound(context, wrongResources[0] ?: R.raw.wrong_answer)
                    },
                    isLandscape = isLandscape,
                    gridWidth = gridWidth.value ?: -1,
                    gridHeight = gridHeight.value ?: -1, mediaPlayer = mediaPlayer.value
                )
            }

            // The bottom band mirrors the header: it is pinned to the parent bottom and its height
            // switches between 70dp and 50dp.
            ConstraintLayout(
                modifier = Modifier
                    .height(if (isLargeScreen) 70.dp else 50.dp)
                    .constrainAs(btnStartLearning) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .background(color = mDefaultColor)
            ) {
                val tryAgain = createRef()
                // Resetting these four states lets the grid and the audio button start the round
                // over. It does not call onTryAgain, and it does not touch mediaPlayer or the card
                // order.
                Button(
                    onClick = {
                        isPlaying.value = false
                        hasPlayedAudio.value = false
                        correctClicks.value = 0
                        isCompleted.value = false
                    },
                    modifier = Modifier
                        .constrainAs(tryAgain) {
                            // The button is centred in the band, takes half the band's width, and
                            // is lifted by 16dp of bottom padding on large screens.
                            centerTo(parent)
                        }
                        .padding(bottom = if (isLargeScreen) 16.dp else 2.dp)
                        .fillMaxWidth(0.5f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = mDefaultColor,
                    )
                ) {
                    // The label size follows mSize rather than isLargeScreen, which the other text
                    // on this screen uses.
                    Text(
                        text = "Try Again",
                        color = Color.White,
                        fontSize = if (mSize) 17.sp else 14.sp
                    )
                }
            }
        }
    }
}
