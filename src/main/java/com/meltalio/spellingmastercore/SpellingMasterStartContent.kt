/*
 * Draws the start screen of the spelling game: a back arrow, the title over its art, an optional
 * row of question-count cards, and a Start button with an avatar animation. The chosen count lives
 * in the caller as selectedCard. A card tap is reported through onCardSelected, and the caller
 * passes the new value back in. Start runs onStartTap and then navigates to the question screen
 * with selectedCard in the route.
 */
package com.meltalio.spellingmastercore

import Util.SpellingMasterScreens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.spellingmasterscore.R

/**
 * Start screen body: back arrow, title, the number-of-questions cards (when mSize) and Start,
 * which opens the question screen for the selected count.
 */
@Composable
fun SpellingMasterStartContent(
    navController: NavController,
    onSpellingMasterStartBack: OnSpellingMasterStartBack,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    mSize: Boolean,
    selectedCard: String,
    onCardSelected: (String) -> Unit,
    isLandscape: Boolean,
    currentWidth: Int,
    onStartTap: () -> Unit,
) {
    // One text size serves both the prompt and the card numbers: 28 sp on large screens, 18 sp
    // otherwise.
    val textSize = if (isLargeScreen) 28.sp else 18.sp
    Box(modifier = Modifier.fillMaxSize()) {
        // The arrow sits in the outer Box and is drawn before the column. A tap only calls
        // SpellingMasterStartBack on the passed interface, which handles what back does.
        Image(
            painter = painterResource(R.drawable.backarrow),
            contentDescription = "back",
            modifier = Modifier
                .padding(10.dp)
                .size(if (isLargeScreen) 60.dp else 40.dp)
                .clickable { onSpellingMasterStartBack.SpellingMasterStartBack() }
        )
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Landscape shrinks the art to 160 dp; portrait uses 240 dp.
                Image(painter = painterResource(R.drawable.startpage), contentDescription = null,
                    modifier = Modifier.size(if (isLandscape) 160.dp else 240.dp))
                // The two strings are joined by a newline so the title breaks into two centred
                // lines.
                Text(
                    text = stringResource(R.string.Spelling) + "\n" + stringResource(R.string.Master),
                    color = colorResource(R.color.start_And_End_Text_Color),
                    fontSize = if (isLargeScreen) 90.sp else 42.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.va_grounded_bt)),
                    textAlign = TextAlign.Center
                )
            }
            // Without mSize the cards are hidden, and Start uses whatever selectedCard the caller
            // already holds.
            if (mSize) {
                Text(text = stringResource(R.string.numberQuestion), color = Color.DarkGray,
                    fontWeight = FontWeight.Bold, fontSize = textSize, textAlign = TextAlign.Center)
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The counts are strings because the chosen one goes straight into the route.
                    // The selected card is not clickable, so tapping it again does not call
                    // onCardSelected. Its border takes the base colour, while the other cards keep
                    // the plain border colour.
                    listOf("5", "10", "20").forEach { item ->
                        Card(
                            modifier = Modifier.size(if (isLargeScreen) 60.dp else 40.dp)
                                .clickable(enabled = selectedCard != item) { onCardSelected(item) },
                            border = BorderStroke(
                                if (isLargeScreen) 6.dp else 3.dp,
                                colorResource(if (selectedCard == item) R.color.SpellingMaster_base_color else R.color.no_of_qsn__border_color)
                            ),
                            shape = RoundedCornerShape(4.dp),
                            backgroundColor = colorResource(R.color.no_of_qsn_background_color),
                            elevation = 4.dp
                        ) {
                            Box(contentAlignment = Alignment.Center) {
                                Text(text = item, fontWeight = FontWeight.Bold, fontSize = textSize)
                            }
                        }
                    }
                }
            }
            Box(contentAlignment = Alignment.Center) {
                // onStartTap runs before navigate, while this screen is still current. With
                // selectedCard "10", the route comes from createRoute("10").
                Button(
                    onClick = {
                        onStartTap()
                        navController.navigate(SpellingMasterScreens.QuestionScreen.createRoute(selectedCard))
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.SpellingMaster_button_color))
                ) {
                    with(StartButtonLabel(isLargeScreen)) { invoke() }
                }
                // rememberLottieComposition loads the raw resource asynchronously. avatar stays
                // null until then, and the animation draws nothing. After that it loops forever,
                // drawn centred over the Start button.
                val avatar by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
                LottieAnimation(composition = avatar, modifier = Modifier.size(if (isLargeScreen) 150.dp else 100.dp),
                    iterations = LottieConstants.IterateForever)
            }
        }
    }
}
