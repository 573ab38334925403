package com.meltalio.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import model.PointerButtonContainer
import model.UiScale
import model.primaryButtonModifier

// Draws the congratulations screen in landscape: the discount message,
// the prices, the Lottie animation and the two action buttons.
@Composable
private fun CongratulationsViewLandscape(
    price: String,
    annualPrice: String,
    composition: LottieComposition?,
    onClaimIt: () -> Unit,
    onNoThanks: () -> Unit,
    uiScale: UiScale
) {
    // Both columns have weight 1f, so they split the width left after the padding and the middle
    // spacer equally.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(uiScale.contentSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // left column - text and price
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The column centers each Text, so TextAlign.Start only shows once a line wraps.
            Text(
                text = "🎉 Congratulations!",
                color = Color.White,
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(uiScale.headerSubtitleSpacing))

            Text(
                text = buildAnnotatedString {
                    append("You won ")
                    // Only "50% off" gets the pink span, the same colour as the claim button. The
                    // figure is fixed text and is not worked out from price or annualPrice.
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFE91E63),
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("50% off")
                    }
                },
                color = Color.White,
                fontSize = uiScale.subtitleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(uiScale.contentSpacing))

            // The price is shown exactly as passed in, with no formatting here.
            Text(
                text = "Your Price: $price",
                color = Color.White,
                fontSize = uiScale.bodyFontSize,
                fontWeight = FontWeight.Medium
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Annual Price: ",
                    color = Color.White,
                    fontSize = uiScale.bodyFontSize,
                    fontWeight = FontWeight.Medium
                )

                // The 4dp start padding keeps the struck-through annual price apart from its
                // label.
                StrikethroughTextWhiteWithPinkLine(
                    annualPrice,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }

        Spacer(modifier = Modifier.width(uiScale.contentSpacing))

        // right column - animation and buttons
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            // The composition is nullable, and the fixed 150dp size keeps the box in the layout
            // while it is null; once set, it loops for as long as this screen is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(150.dp),
                iterations = LottieConstants.IterateForever
            )

            Spacer(modifier = Modifier.height(uiScale.contentSpacing))

            // The Button fills whatever size primaryButtonModifier gives the container, and its
            // content padding is zero so ClaimButtonContent gets the whole area.
            PointerButtonContainer(
                uiScale = uiScale,
                modifier = primaryButtonModifier(uiScale),
                content = {
                    Button(
                        onClick = onClaimIt,
                        modifier = Modifier.fillMaxSize(),
                        shape = RoundedCornerShape(28.dp),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFE91E63)
                        )
                    ) {
                        ClaimButtonContent(uiScale = uiScale)
                    }
                }
            )

            Spacer(modifier = Modifier.height(12.dp))

            // This button reuses primaryButtonModifier so both buttons are sized by the same
            // UiScale rules, and its height is set here from uiScale.buttonHeight.
            OutlinedButton(
                onClick = onNoThanks,
                modifier = Modifier
                    .then(primaryButtonModifier(uiScale))
                    .height(uiScale.buttonHeight),
                shape = RoundedCornerShape(28.dp),
                border = BorderStroke(2.dp, Color.White),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.White
                )
            ) {
                Text(
                    text = "NO THANKS",
                    fontSize = uiScale.buttonFontSize,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
