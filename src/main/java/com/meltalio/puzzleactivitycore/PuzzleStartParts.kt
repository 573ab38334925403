/*
 * Three stateless parts of the puzzle start screen: a circular back arrow, the title with its
 * first instruction, and a centred Start button. The arrow's background and both texts share the
 * start_And_End_Text_Color resource. Actions come in as callbacks.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meltalio.puzzlescore.R

/** The start screen's top row: the back arrow, which leaves the game. */
@Composable
fun PuzzleStartTitleAndBackgroundAudio(onBack: () -> Unit) {
    // BackArrowIcon is called with false here, so this arrow uses the same size on every device.
    IconButton(
        onClick = onBack,
        modifier = Modifier.clip(CircleShape).background(colorResource(R.color.start_And_End_Text_Color))
    ) { BackArrowIcon(false)() }
}

/** The puzzle's title and its first instruction. */
@Composable
fun PuzzleStartContent(puzzle: Puzzle, onBack: () -> Unit) {
    // The title and instruction are stacked 12 dp apart and centred.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The title is bold, uses h4 and is centre-aligned.
        Text(
            puzzle.title, color = colorResource(R.color.start_And_End_Text_Color), fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center, style = MaterialTheme.typography.h4
        )
        // The first instruction uses h6 in the same colour.
        Text(
            puzzle.instruction1, color = colorResource(R.color.start_And_End_Text_Color),
            textAlign = TextAlign.Center, style = MaterialTheme.typography.h6
        )
    }
}

/** The Start button, below the content in portrait and beside it in landscape. */
@Composable
fun PuzzleStartBottomPanelOrSidePanel(isPortrait: Boolean, onStartTap: () -> Unit, isFoldable: Boolean) {
    // The button sits in the centre of a full-size box padded by 24 dp.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        // Foldables get a 260 dp button and other devices 200 dp. StartButtonText's Content is
        // called with the text object as its receiver.
        Button(
            onClick = onStartTap,
            modifier = Modifier.width(if (isFoldable) 260.dp else 200.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Puzzle_button_color))
        ) { with(StartButtonText(isFoldable)) { Content() } }
    }
}
