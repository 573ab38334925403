package com.meltalio.findthedifferencecore

import Screen.FindTheDifferencesScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findthedifferencescore.R

// End screen body: the points earned and one button per visible action; the button whose turn it
// is carries the avatar animation. A tap hands the action to onUserSelect.
@Composable
internal fun ConstraintLayoutScope.endScreenContent(
    large: Boolean,
    isPortrait: Boolean,
    endPlayActivity: String,
    hasQuiz: Boolean,
    readAgain: Boolean,
    small: Boolean,
    endReadAgain: String,
    endGoToAllDone: String,
    endQuizAgain: String,
    visibleButtons: List<String>,
    getFoldableState: State<Boolean>,
    onUserSelect: (action: String, points: Int) -> Unit,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
    dialog: State<Boolean>,
    navController: NavController,
    defaultColor: Color,
    screenClassifier: FindTheDifferencesScreenClassifier
) {
    val labels = mapOf(
        endPlayActivity to R.string.play_again,
        endReadAgain to R.string.read_again,
        endGoToAllDone to R.string.all_done,
        endQuizAgain to R.string.quiz_again
    )
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(id = R.string.well_done), color = Color.White, fontWeight = FontWeight.Bold, fontSize = if (large) 30.sp else 20.sp)
        Text("$smartCoins " + stringResource(id = R.string.coins), color = Color.White)
        visibleButtons.forEachIndexed { index, button ->
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(if (small) 4.dp else 8.dp)) {
                if (index == currentVisibleLottieIndex.value) {
                    LottieAnimation(lottieCompositions[index].value, modifier = Modifier.size(if (large) 60.dp else 40.dp))
                }
                Button(
                    onClick = { onUserSelect(button, smartCoins) },
                    colors = ButtonDefaults.buttonColors(backgroundColor = defaultColor)
                ) {
                    Text(stringResource(id = labels.getValue(button)), color = Color.White)
                }
            }
        }
    }
    // The reward dialog slides in over the buttons while the view model shows it.
    AnimatedVisibility(visible = dialog.value, modifier = Modifier.constrainAs(createRef()) { centerTo(parent) }) {
        DialogContent(navController, defaultColor, screenClassifier)(this)
    }
}
