/*
 * Runs one round of a picture quiz as a Compose screen. It shuffles the quiz master's questions
 * once, keeping only a chosen number when `mSize` is set, and shows the one at the view model's
 * `questionIndex`. For that question it finds an image and an audio clip by matching names against
 * asset listings under `mPath`. It lays out three columns: shuffled answer cards on the left, the
 * question card with a Next button in the middle, and the question image on the right. Answer
 * clicks, audio playback and the Next button share saveable flags and a single `MediaPlayer`
 * state, and every exit path calls `stopAudio` before leaving.
 */
package com.example.whatisthiscore

import Model.WhatIsThisQuestion
import Model.WhatIsThisQuizMaster

import Screen.WhatIsThisScreenClassifier

import WelveTor.WhatIsThisGetAudioFromAssets
import WelveTor.WhatIsThisPlayAudioFromFile

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaPlayer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.meltalio.whatisthisscore.R

import kotlin.random.Random

import util.WhatIsThisGetImageFromAssets
import util.WhatIsThisLoadImageFromAssets
import util.WhatIsThisViewModel

@Composable
fun WhatIsThisQuestionScreen(
    navController: NavController,
    whatIsThis: WhatIsThisQuizMaster,
    mPath: String,
    onWhatIsThisComplete: OnWhatIsThisComplete,
    questionViewModel: WhatIsThisViewModel = viewModel(),
    mDefaultColor: Color,
    screenClassifier: WhatIsThisScreenClassifier,
    selectedCard: String,
    mSize: Boolean
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // The `when` names a single classifier case, `FullyOpened`, and turns its height and width
    // into dp; nearly every size and breakpoint below comes from this pair.
    val (mHeight, mWidth) = when (screenClassifier) {
        is WhatIsThisScreenClassifier.FullyOpened -> screenClassifier.height.dp to screenClassifier.width.dp
    }

    val mDefaultSize = configuration.screenWidthDp

    // Example: a 480x800 dp window counts as large, and a 360 dp wide one counts as small. Both
    // flags can be false, as for a 400x700 dp phone.
    val isLargeScreen = mWidth >= 450.dp && mHeight >= 600.dp
    val isSmallDevice = mWidth <= 370.dp

    // A non-numeric `selectedCard`, such as an empty string, becomes 1.
    val selectedCardNumber = selectedCard.toIntOrNull() ?: 1

    // The order is kept as saved indices, so a recreated composition keeps the same order that
    // questionIndex from the view model refers to.
    val shuffledOrder = rememberSaveable {
        // With `mSize` set, the deck is cut to `selectedCardNumber` random questions: 10 questions
        // with "4" gives 4 indices. Asking for more than exist returns all of them.
        if (mSize) {
            whatIsThis.questions.indices.shuffled().take(selectedCardNumber).toIntArray()
        } else {
            whatIsThis.questions.indices.shuffled().toIntArray()
        }
    }
    // Maps the saved indices back to question objects. The order therefore depends only on
    // `shuffledOrder`.
    val shuffledQuestions = remember { shuffledOrder.map { whatIsThis.questions[it] } }
    val questionIndex = questionViewModel.questionIndex
    // Recomputed only when `questionIndex` changes. The view model must keep that index below
    // `shuffledQuestions.size`, or the lookup throws.
    val currentQuestion: WhatIsThisQuestion = remember(questionIndex) { shuffledQuestions[questionViewModel.questionIndex] }
    // `isSelectionLocked` turns true only after a correct pick. It hides the other options and
    // stops further clicks.
    val isSelectionLocked = rememberSaveable{ mutableStateOf(false) }  // Note use "rememberSaveable" when working with screen rotation
    val isCorrectCardSelected = rememberSaveable{ mutableStateOf(false) }
    // Stops the question clip from auto-playing again when the composition is recreated for the
    // same question, for example after rotation.
    val hasPlayedAudio = rememberSaveable { mutableStateOf(false) }

    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The asset listing is read once. The image is the first path that contains the question's
    // image name as a substring, so "cat" also matches "bigcat.png" if that is listed first. With
    // no listing or no match, the path stays empty and the bitmap is null.
    val allFiles = remember { WhatIsThisGetImageFromAssets(context, "$mPath/whatisthis/assets/") }
    val filteredImagePath = if (allFiles.isNotEmpty()) {
        allFiles.firstOrNull { it.contains(currentQuestion.qst.image) } ?: ""
    } else {
        ""
    }
    val imageBitmap: Bitmap? = if (filteredImagePath.isNotEmpty()) {
        WhatIsThisLoadImageFromAssets(context, filteredImagePath)
    } else {
        null
    }

    // Height of the right-hand column in pixels. It starts at 0 and is filled in by
    // `onGloballyPositioned`, so the first frame draws the image with zero height.
    var gridHeight by remember { mutableStateOf(0) }
    // Reshuffled only when the question changes, so rotation keeps the same answer order.
    val shuffledChoices = rememberSaveable (currentQuestion) { currentQuestion.choices.option.shuffled() }
    val soundResources  = listOf(
        R.raw.awesome, R.raw.brilliant, R.raw.cool,
        R.raw.excellent , R.raw.goodwork, R.raw.great,
        R.raw.superaudio, R.raw.waytogo, R.raw.well_done, R.raw.wow)
    val wrongResources = listOf(
        R.raw.dont_give_up, R.raw.lets_try_again, R.raw.oops,
        R.raw.try_again)

    // Plays one random praise clip and releases the player when it finishes. It indexes the list
    // without a size check, while `playErrorSound` skips an empty list.
    fun playMoveSound(mSoundList: List<Int>, context: Context) {
        val mPlayer = MediaPlayer.create(context, mSoundList[Random.nextInt(mSoundList.size)])
        mPlayer.start()
        mPlayer.setOnCompletionListener {mediaPlayer -> mediaPlayer.release()}
    }
    fun playErrorSound(mSoundList: List<Int>, context: Context) {
        if (mSoundList.isNotEmpty()) {
            val mPlayer =
                MediaPlayer.create(context, mSoundList[Random.nextInt(mSoundList.size)])
            mPlayer.start()
            mPlayer.setOnCompletionListener { mediaPlayer -> mediaPlayer.release() }
        }
    }

    // The clip path is empty when the question has no audio name or when no listed asset contains
    // that name. An empty path means nothing plays.
    val allAudioFiles = remember { WhatIsThisGetAudioFromAssets(context, "$mPath/whatisthis/assets/") }
    val audioFilePath:String = remember (currentQuestion){
        val audioFileName = currentQuestion.qst.audio.ifEmpty { null }
        if (audioFileName != null) {allAudioFiles.firstOrNull { it.contains(audioFileName) } ?:""} else {""}
    }

    // The single player for the question clip. It is handed to the answer cards and the question
    // card so they use the same instance.
    var mediaPlayer by remember { mutableStateOf<MediaPlayer?>(null) }

    // Function to stop and release media player resources
    fun stopAudio() {
        // `stop` is called only while playing, but `release` always runs. Setting the player to
        // null afterwards makes repeated calls do nothing.
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            release()
        }
        mediaPlayer = null
    }

    // Play audio and cleanup when the question changes
    DisposableEffect(currentQuestion) {
        // The previous clip is stopped first, so two question clips never overlap. A new clip
        // starts only if a path was found and this question has not auto-played yet. If creating
        // the player throws, the trace is printed and the flag stays false, so a later run of this
        // effect can try again.
        stopAudio()
        if (audioFilePath.isNotEmpty() && !hasPlayedAudio.value) {
            try {
                mediaPlayer = WhatIsThisPlayAudioFromFile(audioFilePath)
                hasPlayedAudio.value = true // Mark as played
            } catch (e: Exception) {
                e.printStackTrace() // Log error for debugging
            }
        }
        // Cleanup when the question changes
        onDispose { stopAudio() }
    }
    // Back stops the clip and finishes the hosting Activity instead of returning to an earlier
    // navigation destination. Nothing happens after `stopAudio` if the context is not an Activity.
    BackHandler {
        stopAudio()
        if (context is Activity) context.finish()
    }
    val view = LocalView.current
    val transparentColor = colorResource(id = R.color.transparent_color)
    // Skipped in edit mode, where the view's context may not be an Activity. `SideEffect`
    // reapplies the bar colours after every successful composition.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = mDefaultColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()

        }
    }
     ConstraintLayout(modifier = Modifier
         .fillMaxSize()
         .windowInsetsPadding(WindowInsets.systemBars)) {
         // The outer layout keeps content clear of the system bars, and this inner white layout
         // holds the three constrained columns.
         ConstraintLayout(modifier = Modifier
             .fillMaxSize()
             .background(Color.White)) {
             // Reference to all three columns
             val optionColumn = createRef()
             val jetpackColumn = createRef()
             val imageBoxColumn = createRef()
             // Set up layout and alignment for both phones and tablets
             if (isLargeScreen) {
                 // On large screens, each column gets a fixed size of half the window width and
                 // 80% of its height. For an 800x1000 dp window, each column is 400x800 dp, so the
                 // three widths add up to 1200 dp.
                 createHorizontalChain(optionColumn, jetpackColumn, imageBoxColumn, chainStyle = ChainStyle.Spread)

                 constrain(optionColumn) {
                     start.linkTo(parent.start)
                     end.linkTo(jetpackColumn.start)
                     top.linkTo(parent.top)
                     bottom.linkTo(parent.bottom)

                     width = Dimension.value((mWidth * 0.5f).value.dp)
                     height = Dimension.value((mHeight * 0.8f).value.dp)

                 }
                 constrain(jetpackColumn) {
                     start.linkTo(optionColumn.end)
                     end.linkTo(imageBoxColumn.start)
                     top.linkTo(parent.top)
                     bottom.linkTo(parent.bottom)

                     width = Dimension.value((mWidth * 0.5f).value.dp)
                     height = Dimension.value((mHeight * 0.8f).value.dp)

                 }
                 constrain(imageBoxColumn) {
                     start.linkTo(jetpackColumn.end)
                     end.linkTo(parent.end)
                     top.linkTo(parent.top)
                     bottom.linkTo(parent.bottom)

                     width = Dimension.value((mWidth * 0.5f).value.dp)
                     height = Dimension.value((mHeight * 0.8f).value.dp)

                 }
             } else {
                 // For phones in portrait, keep the 20%, 50%, and 30% layout
                 createHorizontalChain(optionColumn, jetpackColumn, imageBoxColumn, chainStyle = ChainStyle.Packed)

                 // The phone split is 20/50/30 percent in portrait and 20/60/20 in landscape. Both
                 // add up to 100%, and the packed chain places them side by side.
                 constrain(optionColumn) {
                     start.linkTo(parent.start)
                     end.linkTo(jetpackColumn.start)
                     top.linkTo(parent.top)
                     bottom.linkTo(parent.bottom)

                     width = if(isLandscape) Dimension.percent(0.2f) else Dimension.percent(0.20f) // 20% for the first column
                     height = Dimension.fillToConstraints
                 }
                 constrain(jetpackColumn) {
                     start.linkTo(optionColumn.end)
                     end.linkTo(imageBoxColumn.start)
                     top.linkTo(parent.top)
                     bottom.linkTo(parent.bottom)

                     width = if(isLandscape) Dimension.percent(0.60f) else Dimension.percent(0.50f) // 60% in landscape, 50% in portrait for the middle column
                     height = Dimension.fillToConstraints
                 }
                 constrain(imageBoxColumn) {
                     start.linkTo(jetpackColumn.end)
                     end.linkTo(parent.end)
                     top.linkTo(parent.top)
                     bottom.linkTo(parent.bottom)

                     width = if(isLandscape) Dimension.percent(0.2f) else Dimension.percent(0.30f) // 20% in landscape, 30% in portrait for the last column
                     height = Dimension.fillToConstraints
                 }
             }

             Column(
                 modifier = Modifier
                     .constrainAs(optionColumn) {}
                     .offset (
                         x = if (isLargeScreen) (-120).dp else 10.dp,
                         y = if (isLargeScreen) (-15).dp else 10.dp
                     ).background(Color.White)
             ) {
                 shuffledChoices.forEach {
                     val optionId = it.text
                     val isCorrectOption = it.id == currentQuestion.correct
                     // Before a correct pick, every option is drawn. After one, only the correct
                     // option stays visible.
                     val isVisible = if (isSelectionLocked.value) isCorrectOption else true
                     Box(
                         modifier = Modifier
                             .weight(if (isLargeScreen) 0.2f else 0.4f)
                             .fillMaxWidth()
                             .padding(horizontal = 10.dp, vertical = 5.dp)
                             .clickable {
                                 // A wrong click records false and leaves the selection unlocked,
                                 // so the player can keep trying. A correct click records true and
                                 // locks the selection, which hides the wrong cards. Each click
                                 // plays a matching random clip.
                                 if (!isSelectionLocked.value) {
                                     isCorrectCardSelected.value = isCorrectOption
                                     isSelectionLocked.value = isCorrectOption
                                     if (!isCorrectOption) playErrorSound(wrongResources, context)
                                     else playMoveSound(soundResources, context)
                                 }
                             }
                     ) {
                         if (isVisible) {
                             // The card's `mHeightPercent` is chosen from the raw `selectedCard`
                             // string and the device flags. For example, "6" on a 360 dp portrait
                             // phone gives 2.2. Any string not listed, such as "8", falls back to
                             // 6.
                             WhatIsThisCardEnvelope_Template(
                                 openedSize = mHeight,
                                 openedWidth = mWidth,
                                 mHeightPercent = when (selectedCard) {
                                     "7" -> if (isLargeScreen) 4f else 0.5f
                                     "6" -> when {
                                         // The branches are checked in order: large screen, then
                                         // landscape, then small device. So a small phone in
                                         // landscape takes the landscape value.
                                         isLargeScreen -> 22f
                                         isLandscape -> 0.6f
                                         isSmallDevice -> 2.2f
                                         else -> 1.5f
                                     }

                                     "5" -> when {
                                         // The landscape value and the default value for "5" are
                                         // the same, 1.6.
                                         isLargeScreen -> 7f
                                         isLandscape -> 1.6f
                                         isSmallDevice -> 2.2f
                                         else -> 1.6f
                                     }

                                     "4" -> when {
                                         isLargeScreen -> 6.5f
                                         isLandscape -> 1.5f
                                         isSmallDevice -> 0.9f
                                         else -> 0.9f
                                     }

                                     "3" -> when {
                                         isLargeScreen -> 6.5f
                                         isLandscape -> 1.2f
                                         isSmallDevice -> 0.6f
                                         else -> 0.9f
                                     }

                                     "2" -> when {
                                         isLargeScreen -> 6f
                                         isLandscape -> 1.1f
                                         isSmallDevice -> 0.6f
                                         else -> 0.8f
                                     }

                                     "1" -> when {
                                         isLargeScreen -> 6f
                                         isLandscape -> 1.1f
                                         else -> 0.8f  // General case if none of the above conditions match
                                     }

                                     else -> 6f  // Default fallback value in case `selectedCard` doesn't match any case
                                 },
                                 cardValue = optionId,
                                 backgroundColor = if (isCorrectCardSelected.value && isCorrectOption) colorResource(
                                     R.color.right_option_border_color
                                 ) else colorResource(R.color.wrong_option_border_color),
                                 textColor = colorResource(R.color.main_dark),
                                 elevation = 8.dp,
                                 cornerRadius = 12.dp,
                                 onClickableTrue = false,
                                 onCentreColumnExpanded = false,
                                 mediaPlayer = mediaPlayer,
                                 inSettingDialogBox = false
                             )
                         }
                     }
                 }
             }

             Column(modifier = Modifier
                 .constrainAs(jetpackColumn) {}
                 .background(Color.White),
                 horizontalAlignment = Alignment.CenterHorizontally) {
                 // The image is 30% of the window width wide. Its height is 10% of the window
                 // height when `mSize`, a large screen or landscape applies, and 20% otherwise.
                 // For example, an 800 dp tall portrait phone without `mSize` gives 160 dp.
                 Image(
                     painter = painterResource(id = R.drawable.jetpack),
                     contentDescription = stringResource(id = R.string.what_is_this),
                     modifier = Modifier
                         .wrapContentSize()
                         .width((mWidth * 0.30f).value.dp)
                         .height((mHeight * (if (mSize) 0.1f else if (isLargeScreen) 0.1f else if (isLandscape) 0.1f  else 0.2f)).value.dp),
                     contentScale = ContentScale.Fit
                 )
                 // Receives the current question and the shared player. Its completion callback
                 // does nothing here.
                 WhatIsThisBuildCard(
                     mPath = mPath,
                     styleModifier = Modifier,
                     question = currentQuestion,
                     mediaPlayer = mediaPlayer,
                     mDefaultSize = mDefaultSize,
                     onCardComplete = {}
                 )
                 // The clip is stopped before advancing. `WhatIsThisNextClick` builds a handler
                 // that is invoked immediately, with a flag telling it whether this is the last
                 // question: with 4 questions, index 3 passes true. It also gets the saved
                 // selection and audio flags and a new empty state on every click.
                 Text(stringResource(R.string.next), Modifier.padding(16.dp).clickable { stopAudio(); WhatIsThisNextClick(isCorrectCardSelected, questionIndex == shuffledQuestions.size - 1, navController, questionViewModel, isSelectionLocked, hasPlayedAudio, context, mutableStateOf(null))() })
             }

             // This column reports its own measured height into `gridHeight`, and that value sizes
             // the image inside it.
             Column(
                 modifier = Modifier
                     .onGloballyPositioned { coordinates -> gridHeight = coordinates.size.height }
                     .wrapContentSize()  // Wrap content to fit the image
                     .constrainAs(imageBoxColumn) {}
                     .offset (
                         x = if (isLargeScreen) 100.dp else 0.dp,
                         y = if (isLargeScreen) (-25).dp else 0.dp
                     ).background(Color.White)
             ) {
                 // Converts a pixel size to dp using the system display density
                 fun toDp(pixels: Int): Dp = (pixels / Resources.getSystem().displayMetrics.density).dp
                 // The Float overload lets the 60% fraction below stay fractional before dividing.
                 // Both overloads use the system display density rather than the composition's.
                 fun toDp(pixels: Float): Dp = (pixels / Resources.getSystem().displayMetrics.density).dp

                 // Example: a 1000 px column at density 2.5 gives 600 px, which is 240 dp.
                 val imageHeight = toDp(gridHeight * 0.6f)
                 // The width fraction is 0.5 with `mSize`, 0.3 on large screens and 0.35
                 // otherwise. A 400 dp phone without `mSize` therefore gets a 140 dp wide image.
                 val imageWidth = (mWidth * (if(mSize) 0.5f else if (isLargeScreen) 0.3f else 0.35f)).value
                 // When no asset matched the question's image name, the right column stays empty.
                 if(imageBitmap != null) {
                     Image(
                         bitmap = imageBitmap.asImageBitmap(),
                         contentDescription = "Loaded image from storage",
                         modifier = Modifier
                             .width(imageWidth.dp)
                             .height(imageHeight)
                             .padding(16.dp),
                         contentScale = ContentScale.Fit
                     )
                 }
             }
         }
     }
}
