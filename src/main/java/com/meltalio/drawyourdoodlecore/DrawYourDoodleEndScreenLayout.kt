/*
 * Chooses between the reward dialog and the end page on isDialogVisible alone. When the page
 * shows, two composable lambdas build the picture and the button column, and the orientation
 * decides whether they are stacked or placed side by side. Each button reaches onUserSelect
 * through an action object built from its name and the coin count, and gets its text from a
 * matching label object. Any name other than the three matched ones falls to the all-done case, in
 * both the action and the label choice.
 */
package com.meltalio.drawyourdoodlecore

import Screen.DrawPadsScreenClassifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.drawpadscore.R

/**
 * Body of the end screen: the reward dialog while isDialogVisible holds, then the "Well done"
 * picture and one button for each visible choice ("play_activity", "read_again", "all_done",
 * "quiz_again"), the one at currentVisibleIndex carrying the animation.
 */
@Composable
fun DrawYourDoodleEndScreenLayout(
    navControl: NavController,
    isLargeScreen: Boolean,
    isPortraitMode: Boolean,
    sampleVisibleButtons: List<String>,
    foldableState: State<Boolean>,
    lottieAll: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleIndex: Int,
    isDialogVisible: Boolean,
    mDefaultColor: Color,
    activity: DrawPadsScreenClassifier,
    onUserSelect: (String, Int) -> Unit
) {
    // One steady child for the ConstraintLayout around it, whichever of the two is shown
    Box(modifier = Modifier.fillMaxSize()) {
        // While the dialog is up the page is not composed at all, so none of its buttons can be
        // tapped behind it.
        if (isDialogVisible) {
            DrawYourDoodleDialogScreen(navControl, mDefaultColor, activity)
        } else {
        // Written as lambdas taking a Modifier so the same content can be weighted inside either
        // the Column or the Row below.
        val picture = @Composable { modifier: Modifier ->
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.endpage),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                // The foldable check comes first: a foldable gets 40 sp even when it is also
                // large, large alone gets 60 sp, and anything else 32 sp.
                Text(
                    text = stringResource(id = R.string.well_done),
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    fontSize = if (foldableState.value) 40.sp else if (isLargeScreen) 60.sp else 32.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.va_grounded_bt))
                )
            }
        }
        val buttons = @Composable { modifier: Modifier ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The when picks the action by name, and any string other than the three listed,
                // including "all_done", gets AllDoneAction.
                sampleVisibleButtons.forEachIndexed { position, button ->
                    val onClick: () -> Unit = when (button) {
                        "play_activity" -> PlayAgainAction(onUserSelect, smartCoins)
                        "read_again" -> ReadAgainAction(onUserSelect, smartCoins)
                        "quiz_again" -> QuizAgainClick(onUserSelect, smartCoins)
                        else -> AllDoneAction(onUserSelect, smartCoins)
                    }
                    // CenterEnd puts the animation over the button's end edge, and it draws on top
                    // because Box draws later children above earlier ones.
                    Box(contentAlignment = Alignment.CenterEnd) {
                        Button(
                            onClick = onClick,
                            modifier = Modifier
                                .padding(8.dp)
                                .height(if (isLargeScreen) 70.dp else 48.dp)
                                .width(if (isLargeScreen) 200.dp else 150.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color))
                        ) {
                            // This second when repeats the names of the action choice, so a new
                            // kind of button needs both branches changed together.
                            when (button) {
                                "play_activity" -> with(PlayAgainLabel(isLargeScreen)) { invoke() }
                                "read_again" -> with(ReadAgainLabel(isLargeScreen)) { invoke() }
                                "quiz_again" -> with(QuizAgainLabel(isLargeScreen)) { invoke() }
                                else -> with(AllDoneLabel(isLargeScreen)) { invoke() }
                            }
                        }
                        // At most one button shows the animation. An index of -1, or one past the
                        // list, shows none. lottieAll is read only at this position, so it needs
                        // an entry there.
                        if (position == currentVisibleIndex) {
                            LottieAnimation(
                                composition = lottieAll[position].value,
                                modifier = Modifier.size(if (isLargeScreen) 100.dp else 50.dp),
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    }
                }
            }
        }
        // Both halves have weight 1f, so an 800 dp tall portrait screen gives each about 400 dp,
        // and the picture is also inset by 16 dp.
        if (isPortraitMode) {
            Column(modifier = Modifier.fillMaxSize()) {
                picture(Modifier.weight(1f).padding(16.dp))
                buttons(Modifier.weight(1f))
            }
        } else {
            // In landscape the same halves sit side by side, with the picture first.
            Row(modifier = Modifier.fillMaxSize()) {
                picture(Modifier.weight(1f).padding(16.dp))
                buttons(Modifier.weight(1f))
            }
        }
        }
    }
}
