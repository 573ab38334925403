/*
 * Three composables draw the math quiz's start, end and hint screens from state that the caller
 * owns and passes in. The start screen writes the chosen question count into selectedCard and the
 * practice or test choice into isSwitchChecked. It then hands those holders, with onStartTap and
 * navController, to StartButtonTapAction, which builds the Start click. The end screen sends every
 * button choice through onUserSelect along with the coins earned, and the hint screen leaves only
 * by popping the back stack.
 */
package com.meltalio.mathscore

import MathUtil.MathScreens
import VelleLor.MathQuizMaster
import VelleLor.Question
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

// Start screen: the book's title and cover, the number of questions (when the host lets the child
// pick it), practice (coins for each right answer) or test, and Start.
@Composable
fun MathStartScreenContent(isLargeScreen: Boolean, onMathStartBack: OnMathStartBack, isPortrait: Boolean, mSize: Boolean,
                           layoutWidth: MutableState<Int>, layoutHeight: MutableState<Int>, imageBitmap: Bitmap?,
                           quizMaster: MathQuizMaster, isLandscape: Boolean, isFoldable: State<Boolean>,
                           selectedCard: MutableState<String>, screenWidthDp: Int, isSwitchChecked: MutableState<Boolean>,
                           onStartTap: () -> Unit, navController: NavController) {
    // A full-screen column with 16 dp padding, and every child is centred horizontally.
    Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Back only calls the host's MathStartBack, and no state on this screen changes.
        TextButton(onClick = { onMathStartBack.MathStartBack() }) { Text("Back") }
        // The title comes from quizMaster.questions.title; large screens get 32 sp and every other
        // screen gets 22 sp.
        Text(quizMaster.questions.title.text.content, fontSize = if (isLargeScreen) 32.sp else 22.sp)
        // The cover appears only when a bitmap was given, and a null bitmap leaves no image slot.
        if (imageBitmap != null) Image(imageBitmap.asImageBitmap(), null, Modifier.height(160.dp))
        // When mSize is false the count row is hidden, and selectedCard keeps whatever value the
        // caller gave it.
        if (mSize) {
            Text(stringResource(R.string.numberQuestion))
            // A tap writes "5" or "10" into selectedCard, and the matching button turns red. A
            // value outside these two, such as "15", leaves both buttons black.
            Row { listOf("5", "10").forEach { n -> TextButton({ selectedCard.value = n }) { Text(n, color = if (selectedCard.value == n) Color.Red else Color.Black) } } }
        }
        // There are two rows, true for practice and false for test. Each row writes its own
        // boolean into isSwitchChecked, so only one of them can show as selected.
        listOf(true to R.string.Practice, false to R.string.Test).forEach { (practice, label) ->
            Row(Modifier.selectable(isSwitchChecked.value == practice) { isSwitchChecked.value = practice }, verticalAlignment = Alignment.CenterVertically) {
                // The radio button's onClick is null, so it only shows the state and the tap is
                // handled by the row's selectable.
                RadioButton(isSwitchChecked.value == practice, null); Text(stringResource(label))
            }
        }
        // StartButtonTapAction receives the state holders themselves rather than their current
        // values.
        Button(onClick = StartButtonTapAction(onStartTap, navController, selectedCard, isSwitchChecked)) { Text(stringResource(R.string.start)) }
    }
}

// End screen: the verdict, the score, the coins earned with the current animation, and the buttons.
@Composable
fun MathEndScreenContent(isLargeScreen: Boolean, isPortrait: Boolean, dimensionsAvailable: MutableState<Boolean>,
                         notVisibleDialog: Boolean, smartCoins: Int, textDisplay: String, totalCorrect: Int,
                         totalQuestion: Int, isSwitchChecked: Boolean, review: String, hasQuiz: Boolean, tryAgain: String,
                         defaultColor: Color, navController: NavController, onUserSelect: (String, Int) -> Unit,
                         visibleButtons: List<String>, lottieCompositions: List<LottieCompositionResult>,
                         visibleLottieIndex: Int, showDialog: Boolean, fullyOpenedFoldableState: Boolean,
                         cardWidth: Int, cardHeight: Int) {
    // A centred full-screen column that shows the verdict, the score, the coin line, the animation
    // and the five choices.
    Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The verdict text uses the same 32 sp or 22 sp sizes as the start screen's title.
        Text(textDisplay, fontSize = if (isLargeScreen) 32.sp else 22.sp)
        // The score is shown as correct over total, for example "7 / 10".
        Text("$totalCorrect / $totalQuestion")
        Text("You have earned $smartCoins Smart Coins")
        // The index is wrapped with a modulo, so it cycles through the compositions: with three
        // compositions, index 4 shows the second one, because 4 % 3 = 1.
        LottieAnimation(lottieCompositions[visibleLottieIndex % lottieCompositions.size].value, modifier = Modifier.height(120.dp))
        // Review and All done get their clicks from ReviewClick and AllDoneClick, while the other
        // buttons send their key directly.
        TextButton(ReviewClick(onUserSelect, smartCoins)) { Text(stringResource(R.string.review)) }
        // Read again sends the caller's tryAgain string as its key, not a fixed literal.
        TextButton({ onUserSelect(tryAgain, smartCoins) }) { Text(stringResource(R.string.read_again)) }
        // Quiz again appears only when hasQuiz is true, and it sends "quiz_again" with the coins.
        if (hasQuiz) TextButton({ onUserSelect("quiz_again", smartCoins) }) { Text(stringResource(R.string.quiz_again)) }
        TextButton({ onUserSelect("play_again", smartCoins) }) { Text(stringResource(R.string.play_again)) }
        TextButton(AllDoneClick(onUserSelect, smartCoins)) { Text(stringResource(R.string.all_done)) }
    }
}

// Feedback dialog: the question's hint, closed by going back to the question.
@Composable
fun MathFeedBackConstraints(isLargeScreen: Boolean, mDefaultColor: Color, navController: NavController, fontSize: Int,
                            currentQuestion: Question, context: Context, mPath: String) {
    // The hint screen is a padded full-screen column.
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        // Back pops the navigation back stack, which returns to whichever route lies beneath this
        // one.
        TextButton({ navController.popBackStack() }) { Text("Back") }
        // The question's description is drawn in the caller's default colour.
        Text(currentQuestion.qst.desc, color = mDefaultColor)
        // The hint text uses the caller's fontSize, read as sp.
        Text(currentQuestion.hint.text.content, fontSize = fontSize.sp)
    }
}
