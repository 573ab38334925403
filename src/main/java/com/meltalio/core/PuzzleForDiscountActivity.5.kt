package com.meltalio.core

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import model.UiScale
import model.primaryButtonModifier

// Landscape layout of the discount puzzle screen: the puzzle board beside
// the offer text and an optional dismiss button.
@Composable
private fun CrackThePuzzleViewLandscape(
    revealed: Boolean,
    bitmap: Bitmap?,
    discount: String,
    onSolved: (Bitmap) -> Unit,
    onDismiss: () -> Unit,
    uiScale: UiScale,
    puzzleState: PuzzleState,
    onPuzzleStateChange: (PuzzleState) -> Unit
) {
    // The two weight(1f) children split the width left after the padding and the spacer equally
    // between them.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(uiScale.contentSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left Section - Puzzle Card
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The square card is twice uiScale.puzzleCardSize plus 8.dp. For example, with a card
            // size of 100.dp it is 208.dp on each side.
            val cardSize = uiScale.puzzleCardSize * 2 + 8.dp
            Box(
                modifier = Modifier.size(cardSize),
                contentAlignment = Alignment.Center
            ) {
                // The image shows only when the puzzle is revealed and a bitmap exists. If
                // revealed is true but bitmap is null, the puzzle board stays visible. Both
                // branches use cardSize, so the layout does not jump on reveal.
                if (revealed && bitmap != null) {
                    // Crop fills the whole square, so a bitmap that is not square loses its edges.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(cardSize)
                            .clip(RoundedCornerShape(uiScale.cardCornerRadius))
                            .border(3.dp, Color.White, RoundedCornerShape(uiScale.cardCornerRadius)),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The puzzle state is held by the caller. This composable keeps none, so every
                    // move has to come back through onPuzzleStateChange to be shown.
                    PuzzleGameView(
                        modifier = Modifier.size(cardSize),
                        onSolved = onSolved,
                        state = puzzleState,
                        onStateChange = onPuzzleStateChange
                    )
                }
            }
        }

        Spacer(Modifier.width(uiScale.contentSpacing))

        // Right Section - Text and Button
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "Don't miss out!",
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(uiScale.headerSubtitleSpacing))

            // The discount string is inserted as given, followed by " off". For example, "20%"
            // reads "20% off" in pink bold. An empty string leaves only " off".
            val text = buildAnnotatedString {
                append("Crack the puzzle and unlock\n")
                withStyle(SpanStyle(color = Color(0xFFE91E63), fontWeight = FontWeight.Bold)) {
                    append("$discount off")
                }
                append(" your exclusive\none-time offer!")
            }

            Text(
                text = text,
                fontSize = uiScale.subtitleFontSize,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(uiScale.contentSpacing))

            // Dismiss button - hidden once revealed
            if (!revealed) {
                // Once revealed, this button is gone, and onDismiss cannot be reached from this
                // layout.
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .then(primaryButtonModifier(uiScale))
                        .height(uiScale.buttonHeight),
                    shape = RoundedCornerShape(28.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color.White
                    ),
                    border = BorderStroke(2.dp, Color.White)
                ) {
                    Text(
                        "NO THANKS",
                        fontSize = uiScale.buttonFontSize,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}
