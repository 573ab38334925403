/*
 * The quiz end screen, which also reports the coin reward once per quiz. On first composition the
 * view model's coinsAdded flag is set before addSmartCoins runs. The column measures itself into
 * cardWidth, cardHeight and dimensionsAvailable. It shows the image and score card, and lays out
 * up to five buttons: two rows in portrait, one row otherwise. Each button runs a remembered
 * callback object that holds onUserSelect and smartCoins, and the coin dialog is drawn over the
 * column.
 */
package com.meltalio.quizscore

import Util.QuizViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * The end screen's body: the score card, the Review, Quiz again (books with a quiz), Read again,
 * Play again and All done buttons, and the coin reward shown over it.
 */
@Composable
fun QuizEndScreenContent(
    isLargeScreen: Boolean,
    onUserSelect: (String, Int) -> Unit,
    isPortrait: Boolean,
    dimensionsAvailable: MutableState<Boolean>,
    notVisibleDialog: Boolean,
    smartCoins: Int,
    cardWidth: MutableState<Int>,
    cardHeight: MutableState<Int>,
    isFoldable: State<Boolean>,
    textDisplay: String,
    totalCorrect: Int,
    totalQuestion: Int,
    hasQuiz: Boolean,
    showDialog: Boolean,
    navController: NavController,
    defaultColor: Color,
    model: QuizViewModel,
) {
    // The coins are reported once a quiz, when its end screen first opens (not again after Review).
    LaunchedEffect(Unit) { if (!model.coinsAdded) { model.coinsAdded = true; addSmartCoins(onUserSelect, smartCoins) } }
    // Every button shares this padding: 8 dp on large screens and 4 dp otherwise.
    val buttonModifier = Modifier.padding(if (isLargeScreen) 8.dp else 4.dp)
    // One colours object, built from the quiz button colour resource, is reused by every button.
    val colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Quiz_button_color))
    Column(
        Modifier.fillMaxSize().onGloballyPositioned {
            // The column's measured size in pixels is written each time it is positioned.
            cardWidth.value = it.size.width
            cardHeight.value = it.size.height
            // This turns true after the first positioning and is never set back to false here.
            dimensionsAvailable.value = true
        },
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The foldable check comes first, so a large foldable gets 150 dp, not 190 dp. Otherwise,
        // large screens get 190 dp and the rest 110 dp.
        CircleImage(hasQuiz, Modifier.size(if (isFoldable.value) 150.dp else if (isLargeScreen) 190.dp else 110.dp), R.drawable.quiz_girl)
        // The verdict and score form one two-line string: textDisplay, then a line such as "7 /
        // 10".
        CardWithText(isLargeScreen, AnnotatedString("$textDisplay\n$totalCorrect / $totalQuestion"), Modifier.padding(horizontal = 20.dp))
        // Each callback is rebuilt only when onUserSelect or smartCoins changes, so a new coin
        // count gives callbacks carrying that count.
        val review = remember(onUserSelect, smartCoins) { ReviewSelectCallback(onUserSelect, smartCoins) }
        val quizAgain = remember(onUserSelect, smartCoins) { QuizAgainSelectCallback(onUserSelect, smartCoins) }
        val readAgain = remember(onUserSelect, smartCoins) { ReadAgainSelectCallback(onUserSelect, smartCoins) }
        val playAgain = remember(onUserSelect, smartCoins) { PlayAgainSelectCallback(onUserSelect, smartCoins) }
        val allDone = remember(onUserSelect, smartCoins) { AllDoneSelectCallback(onUserSelect, smartCoins) }
        // Portrait splits the buttons into a row of three and a row of two, or two and two when
        // there is no quiz.
        if (isPortrait) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                Button(review, buttonModifier, colors = colors) { with(ReviewLabel(isLargeScreen)) { Content() } }
                // The label classes are called through their full package names.
                if (hasQuiz) Button(quizAgain, buttonModifier, colors = colors) { with(com.meltalio.quizscore.QuizAgainLabel(isLargeScreen)) { Content() } }
                Button(readAgain, buttonModifier, colors = colors) { with(com.meltalio.quizscore.ReadAgainLabel(isLargeScreen)) { Content() } }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                Button(playAgain, buttonModifier, colors = colors) { with(com.meltalio.quizscore.PlayAgainLabel(isLargeScreen)) { Content() } }
                Button(allDone, buttonModifier, colors = colors) { with(AllDoneLabel(isLargeScreen)) { Content() } }
            }
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Landscape puts every button in one row and uses the small variants of the Review
                // and All done labels.
                Button(review, buttonModifier, colors = colors) { with(ReviewSmallLabel(isLargeScreen)) { Content() } }
                if (hasQuiz) Button(quizAgain, buttonModifier, colors = colors) { QuizAgainLabel(isLargeScreen) }
                Button(readAgain, buttonModifier, colors = colors) { ReadAgainLabel(isLargeScreen) }
                Button(playAgain, buttonModifier, colors = colors) { PlayAgainLabel(isLargeScreen) }
                Button(allDone, buttonModifier, colors = colors) { with(AllDoneSmallLabel(isLargeScreen)) { Content() } }
            }
        }
    }
    // The reward shows only while the view model's dialog timer runs, when the route allows it and
    // there are coins to give.
    if (showDialog && !notVisibleDialog && smartCoins > 0) {
        // The dialog is placed after the column, so it draws above it.
        QuizDialogScreen(navController, defaultColor, smartCoins)
    }
}
