package com.meltalio.findthedifferencecore

import Screen.FindTheDifferencesScreenClassifier
import BelleVio.FindTheDifferencesFindTheDifference
import Util.FindTheDifferenceGetAudioFromAssets
import Util.FindTheDifferenceGetImageFromAssets
import Util.FindTheDifferenceLoadImageFromAssets
import Util.FindTheDifferenceViewModel
import android.app.Activity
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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.text.HtmlCompat
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meltalio.findthedifferencescore.R
import kotlin.random.Random

/*here render main question as a sequence of the images.*/
@Composable
fun FindTheDifferenceQuestionScreen(
    navController: NavController,
    FindTheDifference: FindTheDifferencesFindTheDifference,
    mPath: String,
    onFindTheDifferenceComplete: OnFindTheDifferenceComplete,
    FindTheDifferenceModel: FindTheDifferenceViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: FindTheDifferencesScreenClassifier,
    selectedCard: String,
    mSize: Boolean
) {
    //I get the current context or activity from the LocalContext.current
    val context = LocalContext.current
    // I get the screen's orientation (portrait or landscape) from the configuration

    val configuration = LocalConfiguration.current

    // I determine if the screen is large based on both width and height
    val (screenHeight, screenWidth) = when (screenClassifier) {
        is FindTheDifferencesScreenClassifier.FullyOpened ->
            screenClassifier.height.dp to screenClassifier.width.dp
    }
    // Both sides must reach 600dp. For example, 400x900dp does not count as large.
    val isLargeScreen =
        (screenWidth >= 600.dp && screenHeight >= 600.dp) // Adjust threshold based on width or height

    val dimensionsAvailable = rememberSaveable { mutableStateOf(false) }

    // A selectedCard that is empty or not a number falls back to one card. For example, "3" gives
    // 3 and "abc" gives 1.
    val selectedCardNumber = if (selectedCard.toIntOrNull() == null) {
        1
    } else {
        selectedCard.toInt()
    }
    // The shuffle is kept as saved indices, so the order stays fixed across recompositions and
    // recreation. take keeps every image when the count is above the list size.
    val shuffledOrder = rememberSaveable {
        if (mSize) {
            FindTheDifference.images.indices.shuffled().take(selectedCardNumber).toIntArray()
        } else {
            FindTheDifference.images.indices.shuffled().toIntArray()
        }
    }
    val shuffledQuestions = remember { shuffledOrder.map { FindTheDifference.images[it] } }
    // The question shown for the current question index
    val currentQuestion = remember(FindTheDifferenceModel.questionIndex) {
        // The question index must stay below shuffledQuestions.size, or this lookup throws. With
        // mSize set, that size is the selected card count.
        shuffledQuestions[FindTheDifferenceModel.questionIndex]
    }

    // Makes sure the instruction audio is played only once
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) }

    // I check if the current screen orientation is landscape (true if yes)
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val clickedCardIndices = FindTheDifferenceModel.clickedCardIndices
    val clickedObjects = FindTheDifferenceModel.clickedObjects

    // Track if images have been clicked
    val clickedCount = rememberSaveable { mutableStateOf(0) }

    // Get dimensions of the cards
    val cardWidth = remember { mutableStateOf(0) }
    val cardHeight = remember { mutableStateOf(0) }

    /*get all the Image from the path folder and fetch the bitmap values of it */

    var imagesFromFolder = remember {
        FindTheDifferenceGetImageFromAssets(
            context,
            "$mPath/findthedifference/assets/"
        ) // Use mPath

    }
    var topImage = ""
    // This is a substring match, so the first asset path containing the name wins. No match leaves
    // an empty string, which skips loading.
    if (imagesFromFolder.isNotEmpty()) {
        topImage =
            imagesFromFolder.find { it.contains(currentQuestion.topImage) } ?: ""
    }

    // Load the selected image
    var imageBitmapTop: android.graphics.Bitmap? = null
    // The bitmap stays null when no asset path matched.
    if (topImage.isNotEmpty()) {
        imageBitmapTop = FindTheDifferenceLoadImageFromAssets(context, topImage)
    }

    var bottomImage = ""
    if (imagesFromFolder.isNotEmpty()) {
        bottomImage =
            imagesFromFolder.find { it.contains(currentQuestion.bottomImage) } ?: ""
    }

    // Load the bottom image
    var imageBitmapBottom: android.graphics.Bitmap? = null
    if (bottomImage.isNotEmpty()) {
        imageBitmapBottom = FindTheDifferenceLoadImageFromAssets(context, bottomImage)
    }

    //List of the good, Correct Sound Responses
    //this are the Sounds responses that we are going to use
    val soundResources = listOf(
        R.raw.awesome, R.raw.brilliant, R.raw.cool, R.raw.excellent, R.raw.goodwork,
        R.raw.great, R.raw.superaudio, R.raw.waytogo, R.raw.well_done,
        R.raw.wow
    )
    //List of the wrong Selection Response
    //this are the Sounds responses that we are going to use

    val wrongResources = listOf(
        R.raw.dont_give_up,
        R.raw.lets_try_again,
        R.raw.oops,
        R.raw.try_again
    )

    //Audio Playing Code
    /* it will only provide the assets Audio path where as need to render Audio i need to start MediaPlayer*/
    val audioFromFolder = remember {
        FindTheDifferenceGetAudioFromAssets(
            context,
            "$mPath/findthedifference/assets/"
        )
    }
    // This stays empty when globalInstructionsAudio is empty or no audio asset name contains it.
    // The empty value keeps the effect below from starting playback.
    val audioFilePath = remember {
        audioFromFolder.find { FindTheDifference.globalInstructionsAudio.isNotEmpty() && it.contains(FindTheDifference.globalInstructionsAudio) } ?: ""
    }
    //here we are storing the instance of the mediaPlayers
    val mediaPlayerState = remember {
        mutableStateOf<MediaPlayer?>(null)
    }
    var mediaPlayer by mediaPlayerState
    //jb sound chal rha ho ye true hoga
    //jb stop huga ye false hoga
    val isPlayingState = rememberSaveable {
        mutableStateOf(false)
    }
    var isPlaying by isPlayingState

    // An existing player is resumed, and otherwise a new one is prepared synchronously. If
    // setDataSource or prepare throws, the assignment and isPlaying = true are both skipped.
    fun startAudio() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer().apply {
                    try {
                        setDataSource(audioFilePath)
                        prepare()
                        setOnCompletionListener { isPlaying = false }
                        start()
                    } catch (e: Exception) {
                        release()
                        throw e
                    }
                }
            } else {
                mediaPlayer?.start()
            }
            isPlaying = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The player is stopped and reset only while it is playing. It is released and the reference
    // dropped either way, so the next startAudio builds a fresh player.
    fun stopAudio() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
                it.reset()
            }
            it.release()
        }
        mediaPlayer = null
        isPlaying = false
    }

    // Each cheer gets its own player, picked at random from ten, and the player releases itself on
    // completion.
    fun playMoveSound() {
        val player = MediaPlayer.create(
            context,
            soundResources[Random.nextInt(soundResources.size)]
        )
        player.start()
        player.setOnCompletionListener { it.release() }
    }

    fun playErrorSound() {
        // The guard keeps Random.nextInt from getting a zero bound, which would throw.
        if (wrongResources.isNotEmpty()) {
            val player = MediaPlayer.create(
                context,
                wrongResources[Random.nextInt(wrongResources.size)]
            )
            player.start()
            player.setOnCompletionListener { it.release() }
        }
    }

    fun stopInstructionAudioIfPlaying() {
        if (isPlaying) {
            stopAudio()
        }
    }

    //here we hire logic for the audio playing and stopping part

    DisposableEffect(currentQuestion) {
        if (audioFilePath.isNotEmpty() && !hasPlayedAudio.value) {
            startAudio()
            hasPlayedAudio.value = true
        }
        onDispose {
            stopAudio()
        }
    }

    // Audio is stopped before the activity finishes, so playback does not outlive the screen.
    BackHandler {
        stopAudio()
        (context as? Activity)?.finish()
    }

    val view = LocalView.current
    val transparent = colorResource(R.color.transparent_color)
    if (!view.isInEditMode) {
        // The bar colours are written after every successful composition. Edit mode skips the cast
        // to Activity.
        SideEffect {
            (view.context as Activity).window.statusBarColor = mDefaultColor.toArgb()
            (view.context as Activity).window.navigationBarColor = transparent.toArgb()
        }
    }
    val modifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)

    ConstraintLayout(modifier = modifier) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            val (bar, info, topCard, bottomCard, row) = createRefs()
            // Side by side in landscape, one above the other in portrait.
            val middle = createGuidelineFromStart(0.5f)
            // With a chosen size the game ends after that many pictures, otherwise after five.
            val cardLimit = if (mSize) minOf(selectedCardNumber, shuffledQuestions.size) else 5.coerceAtMost(shuffledQuestions.size)
            val isLastQuestion = FindTheDifferenceModel.questionIndex == cardLimit - 1
            Box(
                Modifier.constrainAs(bar) { top.linkTo(parent.top); width = Dimension.matchParent }
                    .background(mDefaultColor).height(if (isLargeScreen) 100.dp else 72.dp)
            ) {
                IconButton(BackClickHandler(onFindTheDifferenceComplete), Modifier.align(Alignment.CenterStart)) { BackArrowIcon(isLargeScreen)() }
                Text(stringResource(R.string.FindTheDifference), Modifier.align(Alignment.Center), Color.White,
                    if (isLargeScreen) 30.sp else 20.sp, fontWeight = FontWeight.Bold)
            }
            // The book's instructions, with the button that plays or stops their recording.
            Row(
                Modifier.constrainAs(info) { top.linkTo(bar.bottom); width = Dimension.matchParent }.background(mDefaultColor)
                    .padding(start = if (isLargeScreen) 12.dp else 8.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painterResource(if (isPlaying) R.drawable.play_audio else R.drawable.stop_audio), "Audio Control Icon",
                    Modifier.size(if (isLargeScreen) 42.dp else 25.dp).clickable(onClick = AudioToggleAction(audioFilePath, isPlayingState, mediaPlayerState)),
                    tint = Color.White)
                Text(HtmlCompat.fromHtml(FindTheDifference.globalInstructions, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                    Modifier.padding(if (isLargeScreen) 12.dp else 6.dp), Color.White, if (isLargeScreen) 28.sp else 16.sp,
                    maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
            val cardShape = RoundedCornerShape(if (isLargeScreen) 14.dp else 8.dp)
            val cardSize = CardSizeCanvas(dimensionsAvailable, cardWidth, cardHeight)
            Card(Modifier.constrainAs(topCard) {
                top.linkTo(info.bottom, 8.dp); start.linkTo(parent.start, 8.dp)
                bottom.linkTo(if (isLandscape) row.top else bottomCard.top, 8.dp); end.linkTo(if (isLandscape) middle else parent.end, 8.dp)
                width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
            }.onGloballyPositioned(cardSize), cardShape, elevation = 2.dp) {
                FindTheDifferenceBoxContent(imageBitmapTop, context, clickedObjects, currentQuestion, dimensionsAvailable, clickedCardIndices,
                    isPlayingState, clickedCount, FindTheDifferenceModel, soundResources, wrongResources, cardWidth, cardHeight, mediaPlayerState)
            }
            Card(Modifier.constrainAs(bottomCard) {
                top.linkTo(if (isLandscape) info.bottom else topCard.bottom, 8.dp); end.linkTo(parent.end, 8.dp)
                bottom.linkTo(row.top, 8.dp); start.linkTo(if (isLandscape) middle else parent.start, 8.dp)
                width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
            }.onGloballyPositioned(cardSize), cardShape, elevation = 2.dp) {
                QuestionImageContent(imageBitmapBottom, clickedObjects, context, currentQuestion, dimensionsAvailable, clickedCardIndices,
                    isPlayingState, clickedCount, FindTheDifferenceModel, soundResources, wrongResources, cardWidth, cardHeight, mediaPlayerState)()
            }
            Row(
                Modifier.constrainAs(row) { bottom.linkTo(parent.bottom); width = Dimension.matchParent }
                    .background(mDefaultColor).padding(if (isLargeScreen) 16.dp else 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
            ) {
                Text("${FindTheDifferenceModel.questionIndex + 1} of $cardLimit", color = Color.White,
                    fontWeight = FontWeight.SemiBold, fontSize = if (isLargeScreen) 26.sp else 16.sp)
                Button(
                    OnAnswerCheck(clickedCardIndices, currentQuestion, isLastQuestion, navController, clickedObjects, FindTheDifferenceModel,
                        hasPlayedAudio, context, mediaPlayerState, isPlayingState, clickedCount),
                    colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor),
                    content = { NextButtonLabel(isLastQuestion, isLargeScreen)(this) }
                )
            }
        }
    }
}
