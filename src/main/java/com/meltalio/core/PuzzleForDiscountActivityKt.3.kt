package com.meltalio.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

// Portrait congratulations layout: title, prices, the hero animation and the two buttons.

@Composable
private fun CongratulationsViewPortrait(
    price: String,
    regularPrice: String,
    composition: LottieComposition?,
    onClaimIt: () -> Unit,
    onNoThanks: () -> Unit,
    uiScale: UiScale
) {
    // SpaceBetween pins the header to the top and the buttons to the bottom, and spreads the
    // prices and the animation evenly in the space between.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(uiScale.contentSpacing, uiScale.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Congratulations Title - white text
            Text(
                "🎉 Congratulations!",
                color = Color.White,
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(uiScale.headerSubtitleSpacing))
            // Price Section - bold pink "50% off"
            val priceText = buildAnnotatedString {
                // An annotated string lets one Text mix a plain run and a styled run.
                append("You won ")
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFE91E63),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // This figure is fixed text and is not worked out from price or regularPrice.
                    append("50% off")
                }
            }
            // White applies only to runs without their own colour, so the pink span keeps its
            // colour.
            Text(
                text = priceText,

                color = Color.White,
                fontSize = uiScale.subtitleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Your Price - white
            Text(
                "Your Price: $price",
                color = Color.White,
                fontSize = uiScale.bodyFontSize,
                fontWeight = FontWeight.Medium
            )

            // The 8dp gap is fixed and does not follow uiScale.
            Spacer(Modifier.height(8.dp))

            // Regular Price - strikethrough white with pink line
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Regular Price: ",
                    color = Color.White,
                    fontSize = uiScale.bodyFontSize,
                    fontWeight = FontWeight.Medium
                )
                StrikethroughTextWhiteWithPinkLine(
                    text = regularPrice,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }

        // Hero Animation
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(
                    if (uiScale.isTabletOrFoldable() && uiScale.isLandscape()) {
                        // Tablets and foldables get 1.5 times heroImageHeight in either
                        // orientation, so 200dp becomes 300dp.
                        uiScale.heroImageHeight * 1.5f
                    } else if (uiScale.isTabletOrFoldable()) {
                        uiScale.heroImageHeight * 1.5f
                    } else {
                        // Phones always get 260dp, whatever the uiScale values.
                        260.dp
                    }
                )
                .align(Alignment.CenterHorizontally),
            iterations = LottieConstants.IterateForever
        )

        // Buttons
        Column(
            modifier = if (uiScale.isTabletOrFoldable()) {
                // On larger screens the column spans the full width so the buttons can be centred
                // within it.
                Modifier.fillMaxWidth()
            } else {
                Modifier
            },
            horizontalAlignment = if (uiScale.isTabletOrFoldable()) {
                Alignment.CenterHorizontally
            } else {
                // On phones the column wraps its content, and the outer column then centres that
                // block.
                Alignment.Start
            }
        ) {
            PointerButtonContainer(uiScale, primaryButtonModifier(uiScale)) {
                // The button fills the container, so its size comes from primaryButtonModifier.
                // Zero content padding gives ClaimButtonContent the whole area.
                Button(
                    onClick = onClaimIt,
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(28.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFE91E63)
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    ClaimButtonContent(uiScale)
                }
            }

            Spacer(Modifier.height(12.dp))

            // This button has no PointerButtonContainer. It applies primaryButtonModifier directly
            // and sets uiScale.buttonHeight explicitly.
            OutlinedButton(
                onClick = onNoThanks,
                modifier = Modifier.then(primaryButtonModifier(uiScale)).height(uiScale.buttonHeight),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = Color.White
                ),
                border = BorderStroke(2.dp, Color.White)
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
