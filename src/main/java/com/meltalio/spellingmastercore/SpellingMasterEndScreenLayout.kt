/*
 * Draws the end screen of a round inside a ConstraintLayout scope. While isDialogVisible is true
 * only the reward dialog is composed. Otherwise a column shows the well-done art and one row for
 * each name in visibleButton. Each row pairs a button, whose action and label are chosen by that
 * name, with a slot for the avatar animation. The animation appears only in the row whose position
 * from getVisibleButtonPosition equals visibleItemPosition.
 */
package com.meltalio.spellingmastercore

import Screen.SpellingMasterScreenClassifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R

/**
 * End screen body: the reward dialog while it is visible, then "well done" and one button for each
 * entry of visibleButton, the highlighted one carrying the avatar animation.
 */
@Composable
fun ConstraintLayoutScope.endScreenLayoutContent(
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    hasQuiz: Boolean,
    readAgain: Boolean,
    isSmallDevice: Boolean,
    visibleButton: List<String>,
    fullyOpenedState: State<Boolean>,
    onUserSelect: (String, Int?) -> Unit,
    lottieList: List<LottieCompositionResult>,
    coins: Int,
    visibleItemPosition: Int,
    isDialogVisible: Boolean,
    controller: NavController,
    defaultColor: Color,
    screenClassifier: SpellingMasterScreenClassifier,
    getVisibleButtonPosition: (String) -> Int?,
) {
    // AnimatedVisibility stays in the tree in both cases, so when isDialogVisible turns false the
    // dialog can play its exit animation while the column below is composed.
    AnimatedVisibility(visible = isDialogVisible) {
        SpellingMasterDialogContent(controller, defaultColor, screenClassifier)
    }
    // The early return keeps the buttons and their animation out of composition while the dialog
    // is up.
    if (isDialogVisible) return
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The 240 dp art is used only in portrait on a device that is not small. Landscape or
            // a small device gets 140 dp.
            Image(painter = painterResource(R.drawable.endpage), contentDescription = null,
                modifier = Modifier.size(if (isPortrait && !isSmallDevice) 240.dp else 140.dp))
            Text(text = stringResource(R.string.well_done), color = colorResource(R.color.start_And_End_Text_Color),
                fontSize = if (isLargeScreen) 60.sp else 32.sp, fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.va_grounded_bt)))
        }
        // Any name other than the three listed falls through to the all-done action and label. The
        // two whens must stay in step so that a button's label matches its action.
        visibleButton.forEach { name ->
            val action: () -> Unit = when (name) {
                "play_activity" -> PlayAgainAction(onUserSelect, coins)
                "read_again" -> ReadAgainAction(onUserSelect, coins)
                "quiz_again" -> QuizAgainAction(onUserSelect, coins)
                else -> AllDoneAction(onUserSelect, coins)
            }
            val position = getVisibleButtonPosition(name)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(
                    onClick = action,
                    modifier = Modifier.width(if (isLargeScreen) 260.dp else 180.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.SpellingMaster_button_color))
                ) {
                    when (name) {
                        "play_activity" -> with(PlayAgainText(isLargeScreen)) { invoke() }
                        "read_again" -> with(ReadAgainText(isLargeScreen)) { invoke() }
                        "quiz_again" -> with(QuizAgainText(isLargeScreen)) { invoke() }
                        else -> with(AllDoneText(isLargeScreen)) { invoke() }
                    }
                }
                // The slot keeps its size whether or not the animation plays, so every row stays
                // the same width as the highlight moves.
                Box(modifier = Modifier.size(if (isLargeScreen) 80.dp else 56.dp)) {
                    if (position == visibleItemPosition && position != null) {
                        // The modulo wraps positions past the end of the list: position 4 with
                        // three compositions uses index 1. lottieList must not be empty when a row
                        // is highlighted. value is null until that composition has loaded.
                        LottieAnimation(composition = lottieList[position % lottieList.size].value,
                            iterations = LottieConstants.IterateForever)
                    }
                }
            }
        }
    }
}
