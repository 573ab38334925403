package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R

/** The back arrow and one button a level: level 1 cuts the picture 2 by 2, level 2 3 by 3, level 3 4 by 4. */
@Composable
fun PuzzleLevelButtons(navController: NavController, onBack: () -> Unit, mDefaultColor: Color, isLargeScreen: Boolean) {
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        IconButton(onClick = onBack, modifier = Modifier.clip(CircleShape).background(mDefaultColor)) {
            BackArrowIcon(isLargeScreen)()
        }
        val levels: List<Triple<() -> Unit, Int, @Composable (RowScope) -> Unit>> = listOf(
            Triple(NavigateToLevel1(navController), R.color.Puzzle_level1_button_color, Level1ButtonLabel(isLargeScreen)),
            Triple(NavigateToLevel2(navController), R.color.Puzzle_level2_button_color, Level2ButtonLabel(isLargeScreen)),
            Triple(NavigateToLevel3(navController), R.color.Puzzle_level3_button_color, Level3ButtonLabel(isLargeScreen))
        )
        for ((open, color, label) in levels) {
            Button(
                onClick = open,
                modifier = Modifier.align(Alignment.CenterHorizontally).width(if (isLargeScreen) 300.dp else 220.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(color))
            ) { label(this) }
        }
    }
}
