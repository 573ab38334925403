package com.meltalio.core

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import model.UiScale
import model.primaryButtonModifier

// Portrait layout: offer text, the puzzle or the solved image, and the dismiss button.
@Composable
private fun CrackThePuzzleViewPortrait(
    solved: Boolean,
    bitmap: Bitmap?,
    discount: String,
    onBitmap: (Bitmap) -> Unit,
    onDismiss: () -> Unit,
    scale: UiScale,
    state: PuzzleState,
    onStateChange: (PuzzleState) -> Unit
) {
    // SpaceBetween pins the header to the top and the button row to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(scale.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = "Don't miss out!",
                color = Color.White,
                fontSize = scale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(scale.headerSubtitleSpacing))

            Text(
                text = buildAnnotatedString {
                    // The embedded line breaks fix the subtitle to three centred lines.
                    append("Crack the puzzle and unlock\n")
                    // Only the discount phrase is pink and bold. The discount string is inserted
                    // as given, so "20%" reads "20% off".
                    withStyle(
                        SpanStyle(
                            color = Color(0xFFE91E63),
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("$discount off")
                    }
                    append(" your exclusive\none-time offer!")
                },
                color = Color.White,
                fontSize = scale.subtitleFontSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }

        Spacer(Modifier.height(scale.contentSpacing))

        // Twice the card size plus an 8dp gap
        val cardSize = scale.puzzleCardSize * 2f + 8.dp

        // weight(1f) gives this box all height left over after the header and button row, so the
        // square stays centred in the free space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The puzzle and the solved image share this one square, so swapping them does not
            // shift the layout. For example, a 150dp puzzleCardSize gives 308dp.
            Box(
                modifier = Modifier
                    .size(cardSize)
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The image replaces the puzzle only when both a win and a bitmap exist. A solved
                // state with a null bitmap keeps showing the puzzle.
                if (solved && bitmap != null) {
                    // Crop fills the square without distorting the bitmap. Clip and border use the
                    // same corner radius, so the border follows the rounded image edge.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(cardSize)
                            .clip(
                                RoundedCornerShape(
                                    scale.cardCornerRadius
                                )
                            )
                            .border(
                                width = 3.dp,
                                color = Color.White,
                                shape = RoundedCornerShape(scale.cardCornerRadius)
                            ),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    PuzzleGameView(
                        modifier = Modifier.size(cardSize),
                        onBitmap = onBitmap,
                        state = state,
                        onStateChange = onStateChange
                    )
                }
            }
        }

        Spacer(Modifier.height(scale.contentSpacing))

        // Tablets and foldables centre the button, while phones align it to the start.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = if (scale.isTabletOrFoldable()) Alignment.Center else Alignment.TopStart
        ) {
            // Once solved there is nothing to decline, so the button is dropped. The row itself
            // stays in place.
            if (!solved) {
                OutlinedButton(
                    modifier = Modifier.then(primaryButtonModifier(scale)).height(scale.buttonHeight),
                    onClick = onDismiss,
                    shape = RoundedCornerShape(28.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color.White
                    ),
                    border = BorderStroke(2.dp, Color.White)
                ) {
                    Text(
                        "NO THANKS",
                        fontSize = scale.buttonFontSize,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}
