/*
 * Supplies the find-the-objects game's start, question and end bodies, with the audio and text
 * helpers they use. The question screen keeps its instruction player in a state that stopAudio
 * releases and clears, while praise and try-again sounds each get a player that releases itself on
 * completion. The start screen keeps the picked count in saveable state and hands that state to
 * NavigateToQuestionAction; the question body caps its total by the count when mSize is set and
 * routes taps and NEXT through OptionClickHandler and AnswerConfirmAction, which share the lock
 * and right-pick flags. The end body lays out a panel and choice buttons under a dialog.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsOption
import Model.FindTheObjectsQuestion
import Model.FindTheObjectsQuizMaster
import Screen.FindTheObjectsScreenClassifier
import Util.FindTheObjectsListCard
import Util.FindTheObjectsScreens
import Util.FindTheObjectsViewModel
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findtheobject.R
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

// Written from the callers in this package (FindTheObjectsNavGraph, FindTheObjectsQuestionScreen,
// FindTheObjectsEndScreen, OptionClickHandler, AnswerConfirmAction, ActivityHeaderContent) and
// from the compiled start/question/end pieces that stand beside them.

/** Stops and releases the player held in [mediaPlayer], and clears it. */
fun stopAudio(mediaPlayer: MutableState<MediaPlayer?>) {
    // Exceptions from isPlaying or stop are swallowed so that release still runs on the held
    // player.
    mediaPlayer.value?.apply {
        try {
            if (isPlaying) stop()
        } catch (_: Exception) {
        }
        release()
    }
    // Clearing the state tells later code there is no player to stop.
    mediaPlayer.value = null
}

/** Plays one of the praise sounds in [list]. */
fun playMoveSound(list: List<Int>, context: Context) {
    // list.random() throws on an empty list; MediaPlayer.create can return null, and the safe call
    // then plays nothing.
    MediaPlayer.create(context, list.random())?.apply {
        // The release listener is attached before start, so it is in place for the whole sound.
        setOnCompletionListener { it.release() }
        start()
    }
}

/** Plays one of the try-again sounds in [list]; an empty list plays nothing. */
fun playErrorSound(list: List<Int>, context: Context) {
    if (list.isEmpty()) return
    MediaPlayer.create(context, list.random())?.apply {
        setOnCompletionListener { it.release() }
        start()
    }
}

/** The bar title of the game the book plays. */
fun getActivityTitle(mIdentifyTheCorrectWord: Boolean, mKnowYourWords: Boolean): String = when {
    // The first flag wins: with both true the title is Identify The Correct Image.
    mIdentifyTheCorrectWord -> "Identify The Correct Image"
    mKnowYourWords -> "Know Your Colors"
    else -> "Find The Right Image"
}

/** The text of the body's child nodes, each element's text followed by a space. */
fun parseTextFromHtml(html: String): String =
    Jsoup.parse(html).body().childNodes().joinToString("") { node ->
        when (node) {
            is TextNode -> node.text()
            is Element -> node.text() + " "
            else -> ""
        }
    }.trim()

/**
 * Start screen: back arrow, the book's title over the start page, the number-of-questions picker
 * (activity books) and Start, which goes to the question route with the picked number.
 */
@Composable
fun FindTheObjectsStartScreen(
    navCont: NavController,
    mQuizMaster: FindTheObjectsQuizMaster,
    onFindTheObjectsStartBack: OnFindTheObjectsStartBack,
    defaultColor: Color,
    classification: FindTheObjectsScreenClassifier,
    mSize: Boolean,
    onAnalyticsStarted: () -> Unit = {}
) {
    // Orientation comes from the configuration's dp sizes; a square screen counts as landscape.
    val configuration = LocalConfiguration.current
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp
    // The layout size comes from the classifier rather than the configuration.
    val (height, width) = when (classification) {
        is FindTheObjectsScreenClassifier.FullyOpened -> classification.height.dp to classification.width.dp
    }
    // Large needs both at least 450 dp wide and 600 dp tall: 400 by 800 is not large, so the
    // smaller sizes are used.
    val isLargeScreen = width >= 450.dp && height >= 600.dp
    // rememberSaveable keeps the pick across configuration changes, starting at "5".
    val selectedCard = rememberSaveable { mutableStateOf("5") }
    val view = LocalView.current
    val background = colorResource(R.color.start_And_End_Background)
    val transparent = colorResource(R.color.transparent_color)
    // The window is reached by casting the view's context to Activity, which is skipped in edit
    // mode.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colours are set again on
        // each recomposition.
        SideEffect {
            val window = (view.context as Activity).window
            // With decor fitting off, the content draws behind the system bars, which is why the
            // bars get the background and transparent colours.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = background.toArgb()
            window.navigationBarColor = transparent.toArgb()
        }
    }
    ConstraintLayout(Modifier.fillMaxSize().background(background)) {
        val (backRef, titleRef, pickerRef) = createRefs()
        // Both guidelines sit at 70%: in portrait the title takes the top 70% and the picker the
        // rest; in landscape the title takes the start-side 70%.
        val topGuide = createGuidelineFromTop(0.7f)
        val startGuide = createGuidelineFromStart(0.7f)
        // Padding comes after size, so it shrinks the drawn arrow inside its 70 or 40 dp box
        // instead of enlarging the box.
        Image(painterResource(R.drawable.backarrow), null, contentScale = ContentScale.Crop,
            modifier = Modifier.size(if (isLargeScreen) 70.dp else 40.dp)
                .constrainAs(backRef) { top.linkTo(parent.top); start.linkTo(parent.start) }
                .padding(start = if (isLargeScreen) 20.dp else 10.dp, top = if (isLargeScreen) 20.dp else 10.dp)
                .clickable { onFindTheObjectsStartBack.FindTheObjectsStartBack() })
        Box(Modifier.constrainAs(titleRef) {
            top.linkTo(parent.top); start.linkTo(parent.start)
            if (isPortrait) { end.linkTo(parent.end); bottom.linkTo(topGuide) } else { end.linkTo(startGuide); bottom.linkTo(parent.bottom) }
        }, contentAlignment = Alignment.Center) {
            Image(painterResource(R.drawable.startpage), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            // "Find The Hidden Objects" shows as "Find The" over "Hidden Objects".
            val words = parseTextFromHtml(mQuizMaster.questions.questionType.textList.getOrNull(0)?.value ?: "Default Title").split(" ", limit = 3)
            // split with limit 3 gives at most three parts, all but the last on the first line; a
            // missing title gives "Default Title", shown as "Default" over "Title", and a one-word
            // title leaves the first line empty.
            Text(words.dropLast(1).joinToString(" ") + "\n" + words.last(), Modifier.padding(16.dp),
                color = colorResource(R.color.start_And_End_Text_Color), fontFamily = FontFamily(Font(R.font.va_grounded_bt)),
                fontSize = (if (isLargeScreen) 80 else 42).sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }
        Column(Modifier.constrainAs(pickerRef) {
            if (isPortrait) { top.linkTo(topGuide); bottom.linkTo(parent.bottom); start.linkTo(parent.start); end.linkTo(parent.end) }
            else { top.linkTo(parent.top); bottom.linkTo(parent.bottom); start.linkTo(startGuide); end.linkTo(parent.end) }
        }, horizontalAlignment = Alignment.CenterHorizontally) {
            // Without mSize the picker is hidden and Start goes on with the saved pick, "5" unless
            // changed earlier.
            if (mSize) {
                Text(stringResource(R.string.numberQuestion), color = Color.DarkGray, fontSize = (if (isLargeScreen) 28 else 18).sp, fontWeight = FontWeight.Bold)
                Row {
                    // This screen offers 5, 10 and 20; the picked card gets the base-colour
                    // border, the others the plain one.
                    listOf("5", "10", "20").forEach { number ->
                        Card(Modifier.padding(5.dp).size(if (isLargeScreen) 60.dp else 40.dp)
                            .border(3.dp, colorResource(if (selectedCard.value == number) R.color.KnowYourColors_base_color else R.color.no_of_qsn__border_color), RoundedCornerShape(4.dp))
                            .clickable { selectedCard.value = number },
                            backgroundColor = colorResource(R.color.no_of_qsn_background_color), elevation = 4.dp) {
                            Text(number, color = Color.DarkGray, fontSize = (if (isLargeScreen) 32 else 22).sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
            // Only navCont keys the remember, so a later onAnalyticsStarted is not picked up; the
            // action holds the selectedCard state object, not a copy of its value.
            Button(onClick = remember(navCont) { NavigateToQuestionAction(onAnalyticsStarted, navCont, selectedCard) },
                modifier = Modifier.padding(top = 10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.KnowYourColors_button_color))) {
                Text(stringResource(R.string.Start), color = colorResource(R.color.KnowYourColors_button_text_color),
                    fontWeight = FontWeight.Bold, fontSize = (if (isLargeScreen) 35 else 22).sp)
            }
        }
    }
}

/**
 * Question screen body: the bar (close, game title), the question's text, the choice cards and
 * NEXT/SUBMIT. A card's tap is judged by OptionClickHandler (a right one locks the question) and
 * marks it picked; NEXT goes on only after a right pick (AnswerConfirmAction), the last question to
 * the end screen.
 */
@Composable
fun screenContent(
    layoutHeight: Int,
    isSmallDevices: Boolean,
    isLargeScreen: Boolean,
    mDefaultColor: Color,
    onFindTheObjectsComplete: OnFindTheObjectsComplete,
    mediaPlayer: MediaPlayer?,
    layoutWidth: Int,
    FindTheObjectsViewModel: FindTheObjectsViewModel,
    isSelectionLocked: MutableState<Boolean>,
    currentQuestion: FindTheObjectsQuestion,
    isCorrectCardSelected: MutableState<Boolean>,
    isLandscape: Boolean,
    configuration: Configuration,
    columnCount: Int,
    shuffledPaths: List<String>,
    choiceImagePaths: List<String>,
    hasPlayedAudio: MutableState<Boolean>,
    soundResources: List<Int>,
    context: Context,
    wrongResources: List<Int>,
    mSize: Boolean,
    selectedCardNumber: Int,
    FindTheObjects: FindTheObjectsQuizMaster,
    navController: NavController,
    mIdentifyTheCorrectWord: Boolean,
    mKnowYourWords: Boolean
) {
    // Wrapping the player in state lets stopAudio and the handlers clear it; a new mediaPlayer
    // argument gives a new wrapper.
    val playerState = remember(mediaPlayer) { mutableStateOf(mediaPlayer) }
    // With mSize the total is capped by the pick: 12 questions with 5 picked gives 5; without
    // mSize all 12 count.
    val total = FindTheObjects.questions.questionList.size.let { if (mSize) minOf(it, selectedCardNumber) else it }
    // With a total of 5, index 4 and beyond count as last, which sets the button label and where
    // AnswerConfirmAction leads.
    val isLastQuestion = FindTheObjectsViewModel.questionIndex >= total - 1
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().background(mDefaultColor), verticalAlignment = Alignment.CenterVertically) {
            // Audio is stopped first so it does not carry on after leaving the screen.
            IconButton(onClick = { stopAudio(playerState); onFindTheObjectsComplete.onFindTheObjectsClickBack() },
                content = { Icon(painterResource(R.drawable.backarrow), null, Modifier.size(if (isLargeScreen) 40.dp else 28.dp), tint = Color.White) })
            Text(getActivityTitle(mIdentifyTheCorrectWord, mKnowYourWords), Modifier.weight(1f), color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }
        // All text parts are joined with spaces before the HTML is parsed, so the question is read
        // as one block.
        Text(parseTextFromHtml(currentQuestion.questionDetails.textList.joinToString(" ") { it.value }),
            Modifier.fillMaxWidth().padding(8.dp), color = Color.Black, fontSize = if (isLargeScreen) 26.sp else 18.sp, textAlign = TextAlign.Center)
        LazyVerticalGrid(GridCells.Fixed(columnCount), Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.Center, horizontalArrangement = Arrangement.Center) {
            // The image paths are the item keys, so they must be distinct within a question, since
            // the lazy grid rejects duplicate keys.
            items(shuffledPaths.size, key = { shuffledPaths[it] }) { index ->
                val choiceIndex = choiceImagePaths.indexOf(shuffledPaths[index])
                // Each shuffled path is mapped back to its position in choiceImagePaths, which
                // also indexes currentQuestion.choices and is compared with correct; a path not
                // found there draws no card.
                if (choiceIndex != -1) {
                    val choice: FindTheObjectsOption = currentQuestion.choices[choiceIndex]
                    // The card's picture is named by its choice for screen readers.
                    Box(Modifier.semantics { contentDescription = choice.image.value }) { FindTheObjectsListCard(shuffledPaths[index], currentQuestion, choice, FindTheObjectsViewModel,
                        OptionClickHandler(isSelectionLocked, choiceIndex, currentQuestion, isCorrectCardSelected, playerState,
                            soundResources, context, wrongResources),
                        choiceIndex == currentQuestion.correct, isSelectionLocked.value, mDefaultColor) }
                }
            }
        }
        // The action is rebuilt on each recomposition with the current isLastQuestion and shared
        // flags, so it follows the question index.
        Button(onClick = AnswerConfirmAction(isCorrectCardSelected, isLastQuestion, navController, FindTheObjectsViewModel,
            isSelectionLocked, hasPlayedAudio, context, playerState),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(10.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor),
            content = { with(AnswerButtonLabel(isLastQuestion, isLargeScreen)) { invoke() } })
    }
}

/**
 * End screen body: the Well done panel and one button a visible choice (Play activity, Read again,
 * All done, Quiz again), the Lottie over the button whose turn it is; the reward dialog slides over
 * it while [isDialogVisible].
 */
@Composable
fun DialogContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    visibleButtons: List<String>,
    isFoldable: Boolean,
    onUserSelect: (String, Int) -> Unit,
    compositionsList: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: Int,
    isDialogVisible: Boolean,
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: FindTheObjectsScreenClassifier
) {
    // Portrait stacks the panel over the buttons in equal halves; landscape puts the buttons first
    // at 60% and the panel at 40%.
    Box(Modifier.fillMaxSize()) {
        if (isPortrait) Column(Modifier.fillMaxSize()) { EndPanel(Modifier.weight(1f), isLargeScreen); EndButtons(Modifier.weight(1f), isLargeScreen, visibleButtons, onUserSelect, compositionsList, smartCoins, currentVisibleLottieIndex) }
        else Row(Modifier.fillMaxSize()) { EndButtons(Modifier.weight(0.6f), isLargeScreen, visibleButtons, onUserSelect, compositionsList, smartCoins, currentVisibleLottieIndex); EndPanel(Modifier.weight(0.4f), isLargeScreen) }
        // The dialog is drawn last in the Box, so it covers both halves while visible.
        AnimatedVisibility(isDialogVisible) { FindTheObjectsDialogHost(navController, mDefaultColor, screenClassifier) }
    }
}

/**
 * The Well done text is centred over the end-page image, at 60 or 32 sp.
 */
@Composable
private fun EndPanel(modifier: Modifier, isLargeScreen: Boolean) {
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.endpage), null, Modifier.fillMaxSize().padding(6.dp), contentScale = ContentScale.Fit)
        Text(stringResource(R.string.well_done), color = colorResource(R.color.start_And_End_Text_Color), fontFamily = FontFamily(Font(R.font.va_grounded_bt)),
            fontSize = if (isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}

/**
 * Maps each button id to a label and a click action; any id other than play_activity, read_again
 * and quiz_again shows All done.
 */
@Composable
private fun EndButtons(modifier: Modifier, isLargeScreen: Boolean, visibleButtons: List<String>, onUserSelect: (String, Int) -> Unit,
                       compositionsList: List<LottieCompositionResult>, smartCoins: Int, currentVisibleLottieIndex: Int) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
        // index is the position in visibleButtons, and compositionsList is read at that same
        // position, so it needs an entry there whenever the Lottie is on that button.
        visibleButtons.forEachIndexed { index, button ->
            val (label, onClick) = when (button) {
                "play_activity" -> R.string.play_activity to PlayAgainClick(onUserSelect, smartCoins)
                "read_again" -> R.string.read_again to ReadAgainClick(onUserSelect, smartCoins)
                "quiz_again" -> R.string.quiz_again to QuizAgainClick(onUserSelect, smartCoins)
                else -> R.string.all_done to AllDoneClick(onUserSelect, smartCoins)
            }
            Box {
                Button(onClick = onClick, colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.KnowYourColors_button_color))) {
                    Text(stringResource(label), color = Color.White, fontWeight = FontWeight.Bold, fontSize = if (isLargeScreen) 22.sp else 17.sp)
                }
                if (index == currentVisibleLottieIndex) {
                    // The delegate reads the composition result's current value on each
                    // recomposition.
                    val composition by compositionsList[index]
                    LottieAnimation(composition, Modifier.size(48.dp).align(Alignment.TopEnd))
                }
            }
        }
    }
}
