/*
 * Builds the pieces of a spelling question screen and ends the round. The letter grid hands each
 * tap to replaceChar, together with the colour, count and blank-word state passed in by the
 * caller. Once the current position reaches the word's length, the grid adds one to the view-model
 * score. The image container shows that blank-word string, and the question bar shows the running
 * score and the notes whose condition holds. englishLanguageSpellingLibrary stores the score and
 * opens the end screen.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterScreens
import Util.SpellingMasterViewModel
import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.meltalio.spellingmasterscore.R

/** A note shown on the question bar when [holds] is true. */
data class Condition(val holds: Boolean, val message: String)

/** Points for the round: the share of words spelled out, in percent. */
fun calculateScore(score: Int, maxScore: Int): Int = score * 100 / maxScore

/** Ends the round: the question screen hands over its score and the end screen opens. */
fun OnSpellingMasterComplete.englishLanguageSpellingLibrary(navController: NavController, score: Int) {
    // The score is stored before navigate, while the current entry is still the question screen's.
    // If there is no current entry, the safe calls skip storing and navigation still runs.
    navController.currentBackStackEntry?.savedStateHandle?.set("score", score)
    navController.navigate(SpellingMasterScreens.EndScreen.route)
}

/** Question bar: score so far, notes for what the question lacks, replay and NEXT / SUBMIT. */
@Composable
fun SpellingMasterButton(
    text: String,
    questionTop: ConstrainedLayoutReference,
    answerTop: ConstrainedLayoutReference,
    condition1: Condition,
    condition2: Condition,
    condition3: Condition,
    invisibleQuestion: Boolean,
    onComplete: () -> Unit,
    onCompleteReplay: () -> Unit,
    score: Int,
    max_score: Int,
    questionIndex: Int,
    mDefaultColor: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "$score/$max_score", color = mDefaultColor, fontWeight = FontWeight.Bold, fontSize = 20.sp)
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Each message of a holding condition is shown once: if the first and third conditions
            // hold with the same text, only one line appears.
            listOf(condition1, condition2, condition3).filter { it.holds }.map { it.message }.distinct()
                .forEach { Text(text = it, color = Color.DarkGray, fontSize = 12.sp) }
        }
        val buttonColors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.SpellingMaster_button_color))
        Button(onClick = onCompleteReplay, colors = buttonColors) { Text(text = "\u25B6", color = Color.White) }
        // The first argument is true from the last question on: with max_score 5, index 4 gives
        // true and index 3 gives false.
        Button(onClick = onComplete, colors = buttonColors) { NextOrSubmitLabel(questionIndex >= max_score - 1, false).invoke(this) }
    }
}

/** The picture of the question, or nothing, above the word as filled in so far. */
@Composable
fun ImageContainer(
    imageBitmap: ImageBitmap?,
    targetUnderscores: String,
    screenWidth: Int,
    questionIndex: Int,
    questionImage: String?,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null bitmap leaves the image out, so only the word is shown. weight with fill false
        // lets the image shrink to leave room for the text but not stretch beyond its own size.
        if (imageBitmap != null) {
            Image(
                bitmap = imageBitmap,
                contentDescription = questionImage,
                modifier = Modifier.weight(1f, fill = false),
                contentScale = ContentScale.Fit
            )
        }
        // A screenWidth of 600 or more gets 48 sp letters; anything below gets 32 sp.
        Text(
            text = targetUnderscores,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = if (screenWidth >= 600) 48.sp else 32.sp
        )
    }
}

/** The a-z letter cards; a tap fills the next blank through replaceChar. */
@Composable
fun AlphabetButtonList(
    alphabets: List<Char>,
    buttonColors: MutableState<List<Color>>,
    Correctcolor: Color,
    clickedPositions: MutableSet<Int>,
    moveSounds: List<Int>,
    buttonColor: Color,
    errorSounds: List<Int>,
    fillCount: MutableMap<Char, Int>,
    correctLetterCount: Map<Char, Int>,
    targetUnderscores: MutableState<String>,
    currentPosition: MutableState<Int>,
    question: SpellingMasterQuestion,
    buttonTop: ConstrainedLayoutReference,
    iconButtonList: List<Boolean>,
    questionIndex: Int,
    mediaPlayerState: MutableState<MediaPlayer?>,
) {
    // The context is read here because composition locals cannot be read inside the click lambda.
    val context = LocalContext.current
    // viewModel() returns the instance kept by the current ViewModelStoreOwner, so the score
    // changed below is shared with other callers under the same owner.
    val model: SpellingMasterViewModel = viewModel()
    // The grid has seven fixed columns, so 26 letters make three full rows and five cards in a
    // fourth.
    LazyVerticalGrid(columns = GridCells.Fixed(7), modifier = Modifier.fillMaxSize().padding(8.dp)) {
        items(alphabets.size) { index ->
            val letter = alphabets[index].toString()
            // A card takes taps only while its iconButtonList entry is not true and blanks remain;
            // a missing entry counts as false. Once currentPosition reaches the word's length,
            // every card stops responding. buttonColors.value needs an entry for each letter
            // index.
            Card(
                modifier = Modifier
                    .padding(3.dp)
                    .aspectRatio(1f)
                    .clickable(enabled = !iconButtonList.getOrElse(index) { false } &&
                            currentPosition.value < question.correct.length) {
                        mediaPlayerState.value?.takeIf { it.isPlaying }?.pause()
                        // replaceChar gets the tapped letter and its grid index along with the
                        // shared state. The length check after it reads the currentPosition that
                        // replaceChar left.
                        replaceChar(question, fillCount, correctLetterCount, buttonColors, clickedPositions, currentPosition,
                            targetUnderscores, Correctcolor, moveSounds, context, buttonColor, errorSounds, letter, index)
                        // The word is spelled out in full: it counts once towards the score.
                        if (currentPosition.value == question.correct.length) model.score.intValue += 1
                    },
                backgroundColor = buttonColors.value[index],
                shape = RoundedCornerShape(6.dp),
                elevation = 4.dp
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The text is dark grey on a white card and white on any other colour, so it
                    // stays readable after the card is recoloured.
                    Text(text = letter, fontWeight = FontWeight.Bold, fontSize = 22.sp,
                        color = if (buttonColors.value[index] == Color.White) Color.DarkGray else Color.White)
                }
            }
        }
    }
}
