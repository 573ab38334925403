/*
 * Draws the match game's start screen without holding any state of its own. The highlighted
 * question count is whatever selectedCard the caller passes, and a tapped count only goes out
 * through onSelect. The back arrow forwards to the interface's MatchTheFollowingStartBack, and
 * START calls onStart. Sizes step between small and large screens, and the title size also depends
 * on whether the device is foldable.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The start screen's content: back arrow, the "Match the Following" title, the 5/10/20 question
 * count where the book limits the questions (mSize), and START.
 */
@Composable
fun MatchTheFollowingsStartContent(
    isLargeScreen: Boolean,
    isFoldable: Boolean,
    mSize: Boolean,
    selectedCard: String,
    onSelect: (String) -> Unit,
    onMatchTheFollowingImageStartBack: OnMatchTheFollowingImageStartBack,
    onStart: () -> Unit
) {
    Box(Modifier.fillMaxSize()) {
        // The arrow sits at the top start corner, outside the centred column: 50dp with 20dp
        // padding on large screens, and 30dp with 10dp padding otherwise.
        Image(
            painter = painterResource(R.drawable.backarrow),
            contentDescription = "back",
            modifier = Modifier
                .padding(if (isLargeScreen) 20.dp else 10.dp)
                .size(if (isLargeScreen) 50.dp else 30.dp)
                .clickable { onMatchTheFollowingImageStartBack.MatchTheFollowingStartBack() }
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Foldable is checked before large screen, so a foldable that is also large gets 70sp,
            // not 90sp; other screens get 42sp. The two resource strings are joined by a newline
            // into two centred lines.
            Text(
                stringResource(R.string.MatchThe) + "\n" + stringResource(R.string.Following),
                fontSize = if (isFoldable) 70.sp else if (isLargeScreen) 90.sp else 42.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.start_And_End_Text_Color)
            )
            // Without mSize neither the prompt nor the count cards appear, and START is the only
            // button.
            if (mSize) {
                Text(stringResource(R.string.numberQuestion), fontWeight = FontWeight.Bold, color = Color.DarkGray)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Options are compared as strings with selectedCard. The selected one gets the
                    // match colour as its border and is not clickable. Tapping another one only
                    // calls onSelect, so the highlight moves once the caller passes the new value
                    // back: tapping "10" while "5" is selected leaves "5" outlined until then.
                    listOf("5", "10", "20").forEach { number ->
                        Card(
                            modifier = Modifier
                                .size(if (isLargeScreen) 60.dp else 40.dp)
                                .border(
                                    if (isLargeScreen) 6.dp else 3.dp,
                                    colorResource(if (selectedCard == number) R.color.Matchthefollowing_out_base_color else R.color.no_of_qsn__border_color),
                                    RoundedCornerShape(4.dp)
                                )
                                .clickable(enabled = selectedCard != number) { onSelect(number) },
                            backgroundColor = colorResource(R.color.no_of_qsn_background_color)
                        ) {
                            Box(contentAlignment = Alignment.Center) {
                                Text(number, color = Color.Black, fontWeight = FontWeight.SemiBold)
                            }
                        }
                    }
                }
            }
            Button(
                onClick = onStart,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.MatchTheFollowing_button_color))
            ) {
                // The label is the literal START in white, on the button's resource colour.
                Text("START", color = Color.White, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
