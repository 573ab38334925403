/*
 * Provides the math quiz's question card and answer buttons. QCard shows an optional bitmap above
 * the question text. MathQuestionWidget splits a row evenly between two AnswerCards, each of which
 * passes its option's value to its own click handler. In review mode the buttons are disabled, and
 * the one whose value equals the answer is outlined green; outside review that outline appears
 * only once the matching option is selected.
 */
package com.meltalio.mathscore

import VelleLor.Option
import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The answer buttons' colours: white cards with dark text, enabled or not.
val MathEnabledColor = Color.White
val MathDisabledColors = Color(0xFF212121)

// Text colour that stays readable on the question screen in light and dark mode.
@Composable
fun LightDarkModeFGColor(): Color = if (isSystemInDarkTheme()) Color.White else Color.Black

// The question: its picture (when the book has one) above its text.
@Composable
fun QCard(pic: Bitmap?, desc: String, isAnswer: MutableState<Boolean>, selectedCard: MutableState<Boolean>,
          mDefaultColor: Color, isReviewMode: Boolean) {
    Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The picture is skipped when pic is null; otherwise it is drawn at a fixed 120dp height,
        // with the question text as its description.
        if (pic != null) Image(pic.asImageBitmap(), contentDescription = desc, modifier = Modifier.height(120.dp))
        Text(desc, color = mDefaultColor, fontSize = 20.sp)
    }
}

// One answer; in review the right one is outlined. A tap hands its text to the caller.
@Composable
fun AnswerCard(modifier: Modifier, isReviewMode: Boolean, fgColor: Color, mDefaultColor: Color,
               isSwitchChecked: MutableState<Boolean>, isLargeScreen: Boolean, isCardSelected: MutableState<Boolean>,
               isCorrectAnswerSelected: MutableState<Boolean>, answer: String, option: Option, widthFraction: Float,
               aspectRatio: Float, onAnswerSelected: (String) -> Unit, buttonColors: ButtonColors) {
    // A green border needs the value to equal answer and also either review mode or the option
    // being selected. With answer "7", a selected "9" keeps the default border, a selected "7"
    // turns green, and in review "7" is green whether selected or not. The width is widthFraction
    // of the space the caller's modifier leaves, and the height is that width divided by
    // aspectRatio.
    Button(
        onClick = { onAnswerSelected(option.value) },
        modifier = modifier.fillMaxWidth(widthFraction).aspectRatio(aspectRatio),
        enabled = !isReviewMode,
        colors = buttonColors,
        border = BorderStroke(2.dp, if ((isReviewMode || option.selected) && option.value == answer) Color.Green else mDefaultColor)
    ) { Text(option.value, color = fgColor, fontSize = if (isLargeScreen) 24.sp else 16.sp) }
}

// The two answers of a two-choice question side by side.
@Composable
fun MathQuestionWidget(isReviewMode: Boolean, mDefaultColor: Color, selectedCard: MutableState<Boolean>,
                       isLargeScreen: Boolean, isCardSelected: MutableState<Boolean>,
                       isCorrectAnswerSelected: MutableState<Boolean>, answer: String, Option1: Option, Option2: Option,
                       onOption1Click: (String) -> Unit, onOption2Click: (String) -> Unit, buttonColors: ButtonColors) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Option1 goes left and Option2 right. Each gets half the row by weight and 48% of that
        // half as its width, and the height comes from the ratio: a 160dp-wide button is about
        // 73dp tall on large screens (2.2) and 39dp on small ones (4.1).
        listOf(Option1 to onOption1Click, Option2 to onOption2Click).forEach { (option, onClick) ->
            AnswerCard(Modifier.weight(0.5f).padding(5.dp), isReviewMode, LightDarkModeFGColor(), mDefaultColor,
                selectedCard, isLargeScreen, isCardSelected, isCorrectAnswerSelected, answer, option, 0.48f,
                if (isLargeScreen) 2.2f else 4.1f, onClick, buttonColors)
        }
    }
}
