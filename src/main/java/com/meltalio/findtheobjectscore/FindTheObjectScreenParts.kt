/*
 * Provides the find-the-objects game's Start button, question body and end body. The question body
 * stores the scene's pixel size in shared states, tests each tap against the question's object
 * rectangles, and records a hit both in clickedCardIndices and in the view model, which feeds the
 * rings drawn on the scene and the found state of the cards. NEXT compares the number of hits with
 * the number of objects before moving on. The end body builds a well-done panel and one button per
 * visible choice, passing three of the choice actions a wrapper that fills in null arguments.
 */
package com.meltalio.findtheobjectscore

import LorveLia.FindTheObjectFindTheObjects
import LorveLia.ImageData
import LorveLia.ObjectData
import Screen.FindTheObjectScreenClassifier
import Util.FindTheObjectScreens
import Util.FindTheObjectViewModel
import Util.FindTheObjectsListCard
import Util.FindTheObjectscalculateObjectRect
import Util.isTapInObject
import Util.playErrorIfInvalidTap
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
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
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findtheobject.R

// Written from the callers in this package (FindTheObjectsStartScreen, FindTheObjectsQuestionScreen,
// FindTheObjectsEndScreen) and from the compiled pieces beside them (StartButtonClick,
// StartButtonLabel, QuestionImageContent, StopAndAdvanceAction, the end-screen
// click actions).

/** The start screen's Start button in its own layout, with the Lottie pointing at it. */
@Composable
fun ConstraintLayoutScope.performGameButton(
    onStartTap: () -> Unit,
    text2: ConstrainedLayoutReference,
    horizontalGuideline: ConstraintLayoutBaseScope.VerticalAnchor?,
    verticalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor?,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    navController: NavController,
    selectedCard: MutableState<String>
) {
    // The box takes its position from text2, centred in the parent.
    Box(Modifier.constrainAs(text2) { centerTo(parent) }) {
        // StartButtonClick gets the selectedCard state itself, with onStartTap and the controller.
        Button(onClick = StartButtonClick(onStartTap, navController, selectedCard),
            modifier = Modifier.padding(10.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.FindTheObjects_button_color))) {
            StartButtonLabel(isLargeScreen)(this)
        }
    }
}

/**
 * Question body: the bar (back, instructions), the scene to tap and the objects still to find, and
 * NEXT/SUBMIT. A tap inside an object not yet found marks it (ringed on the scene, its card
 * selected) with praise; a tap outside every object plays a try-again sound. NEXT goes on only when
 * all the objects are found, the last question to the end screen.
 */
@Composable
fun FindTheObjectQuestionBody(
    navController: NavController,
    objects: FindTheObjectFindTheObjects,
    onFindTheObjectsComplete: OnFindTheObjectsComplete,
    backgroundColor: Color,
    isLargeScreen: Boolean,
    hasPlayedAudio: MutableState<Boolean>,
    imageBitmap: Bitmap?,
    context: Context,
    currentQuestion: ImageData,
    model: FindTheObjectViewModel,
    soundResources: List<Int>,
    wrongResources: List<Int>,
    shuffledQuestions: List<ImageData>,
    clickedCardIndices: MutableList<Int>,
    cardWidth: MutableState<Int>,
    cardHeight: MutableState<Int>,
    cardsAvailable: MutableState<Boolean>,
    objectPairs: List<Pair<ObjectData, String>>
) {
    // With three questions, index 2 is last and leads to the end screen instead of nextQuestion.
    val isLastQuestion = model.questionIndex >= shuffledQuestions.size - 1
    // Each sound gets its own player that is released on completion; random() throws on an empty
    // list, and a null player plays nothing.
    fun play(list: List<Int>) = MediaPlayer.create(context, list.random())?.apply { setOnCompletionListener { it.release() }; start() }
    fun onTap(offset: Offset) {
        // Taps before the scene reports its size are ignored, since the rectangles are scaled by
        // that size.
        if (!cardsAvailable.value) return
        val w = cardWidth.value.toDouble()
        val h = cardHeight.value.toDouble()
        // The found indices are copied into a set and passed with the tap, the objects and the
        // scene size; a hit comes back as found with its index.
        val (found, index) = isTapInObject(offset, currentQuestion.objects, w, h, context, clickedCardIndices.toSet())
        // Both checks are needed before the index is used; the local list grows by one per hit,
        // and its size is what NEXT compares.
        if (found && index != null) {
            clickedCardIndices.add(index)
            model.addClickedObject(currentQuestion.objects[index])
            play(soundResources)
        } else {
            // Whether a miss plays the try-again sound is left to playErrorIfInvalidTap, which
            // gets the play call as a lambda.
            playErrorIfInvalidTap(offset, currentQuestion.objects, w, h, context) { play(wrongResources) }
        }
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(0.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = ClickBackAction(onFindTheObjectsComplete)) { BackArrowIcon(isLargeScreen)() }
            Text(currentQuestion.instructions.ifEmpty { objects.globalinstructions }, Modifier.weight(1f).padding(8.dp),
                color = backgroundColor, fontSize = if (isLargeScreen) 26.sp else 18.sp, textAlign = TextAlign.Center)
        }
        Row(Modifier.weight(1f).fillMaxWidth()) {
            // Weights 3 to 1 give the scene three quarters of the row; its size changes are stored
            // and open it to taps, and keying pointerInput on the question restarts tap detection
            // for each new question.
            Box(Modifier.weight(3f).fillMaxHeight()
                .onSizeChanged { cardWidth.value = it.width; cardHeight.value = it.height; cardsAvailable.value = true }
                .semantics { contentDescription = currentQuestion.image }
                .pointerInput(currentQuestion) { detectTapGestures(onTap = ::onTap) }) {
                // FillBounds stretches the bitmap to the box, so the picture spans the same width
                // and height the rectangles are scaled by.
                imageBitmap?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds) }
                Canvas(Modifier.fillMaxSize()) {
                    // One green oval per object in the model's list, scaled by the stored size;
                    // xywh is split on commas, and a null rectangle draws nothing.
                    model.clickedObjects.forEach { found ->
                        FindTheObjectscalculateObjectRect(found.xywh.split(","), cardWidth.value.toDouble(), cardHeight.value.toDouble(), context = context)?.let {
                            drawOval(Color.Green, Offset(it.left, it.top), Size(it.width(), it.height()), style = Stroke(width = 6f))
                        }
                    }
                }
            }
            // The object list scrolls, so any number of cards fits beside the scene.
            Column(Modifier.weight(1f).fillMaxHeight().verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
                objectPairs.forEach { (obj, path) ->
                    Box(Modifier.semantics { contentDescription = obj.`object` }) {
                        // Cards are 120 or 70 in size and show as found when their object is in
                        // the model's clicked list.
                        FindTheObjectsListCard(path, if (isLargeScreen) 120 else 70, obj in model.clickedObjects)
                    }
                }
            }
        }
        // Going on needs a hit for every object: 3 of 4 shows the toast, 4 of 4 moves on.
        Button(onClick = {
            if (clickedCardIndices.size == currentQuestion.objects.size) {
                // Going to the next question also clears hasPlayedAudio.
                if (isLastQuestion) navController.navigate(FindTheObjectScreens.EndScreen.route)
                else { model.nextQuestion(); hasPlayedAudio.value = false }
            } else Toast.makeText(context, "You still have a few objects to find.\nKeep Finding!", Toast.LENGTH_SHORT).show()
        }, modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)) {
            Text(stringResource(if (isLastQuestion) R.string.SUBMIT else R.string.NEXT), color = Color.White, fontWeight = FontWeight.SemiBold,
                fontSize = if (isLargeScreen) 24.sp else 20.sp)
        }
    }
}

/**
 * End body: the Well done panel and one button a visible choice (Play activity, Read again, All
 * done, Quiz again), the Lottie over the button whose turn it is; the reward dialog slides over it
 * while [isDialogVisible].
 */
@Composable
fun FindTheObjectEndBody(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    visibleButtons: List<String>,
    onUserSelect: (String, Int) -> Unit,
    compositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentIndex: Int,
    isDialogVisible: Boolean,
    navController: NavController,
    mDefaultColor: Color,
    screenClassifier: FindTheObjectScreenClassifier
) {
    // Null arguments are filled in: a null choice becomes an empty string and a null score becomes
    // smartCoins.
    val select: (String?, Int?) -> Unit = { choice, score -> onUserSelect(choice ?: "", score ?: smartCoins) }
    // Local composables keep the panel and buttons inside this body so both orientations reuse
    // them.
    @Composable
    fun panel(modifier: Modifier) = Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.endpage), null, Modifier.fillMaxSize().padding(6.dp), contentScale = ContentScale.Fit)
        Text(stringResource(R.string.well_done), color = colorResource(R.color.start_And_End_Text_Color), fontFamily = FontFamily(Font(R.font.va_grounded_bt)),
            fontSize = if (isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
    @Composable
    fun buttons(modifier: Modifier) = Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
        // Any id other than play_activity, read_again and quiz_again shows All done; play_activity
        // gets onUserSelect directly, the others get select.
        visibleButtons.forEachIndexed { index, button ->
            val (label, onClick) = when (button) {
                "play_activity" -> R.string.play_activity to PlayAgainClick(onUserSelect, smartCoins)
                "read_again" -> R.string.read_again to ReadAgainClick(select, smartCoins)
                "quiz_again" -> R.string.quiz_again to QuizAgainClick(select, smartCoins)
                else -> R.string.all_done to AllDoneClick(select, smartCoins)
            }
            Box {
                Button(onClick = onClick, colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.FindTheObjects_button_color))) {
                    Text(stringResource(label), color = Color.White, fontWeight = FontWeight.Bold, fontSize = if (isLargeScreen) 22.sp else 17.sp)
                }
                // The Lottie shows only on the button at currentIndex, and compositions is read at
                // that position.
                if (index == currentIndex) {
                    val composition by compositions[index]
                    LottieAnimation(composition, Modifier.size(48.dp).align(Alignment.TopEnd))
                }
            }
        }
    }
    // Portrait stacks the panel over the buttons in halves; landscape puts the buttons first at
    // 60% width.
    Box(Modifier.fillMaxSize()) {
        if (isPortrait) Column(Modifier.fillMaxSize()) { panel(Modifier.weight(1f)); buttons(Modifier.weight(1f)) }
        else Row(Modifier.fillMaxSize()) { buttons(Modifier.weight(0.6f)); panel(Modifier.weight(0.4f)) }
        // Drawn last, the dialog covers the whole body while isDialogVisible.
        AnimatedVisibility(isDialogVisible) { FindTheObjectsDialogScreen(navController, mDefaultColor, screenClassifier) }
    }
}
