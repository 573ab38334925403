/*
 * The level chooser: a back arrow plus three buttons that differ only in their navigation action,
 * colour resource and label. LevelButton extends ColumnScope so that each button can centre itself
 * within the column. Each button is 300 dp wide on large screens and 220 dp wide otherwise.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
    // The level column is padded and spaced by 16 dp.
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The back arrow is clipped to a circle on the default colour, and it calls onBack.
        IconButton(onClick = onBack, modifier = Modifier.clip(CircleShape).background(mDefaultColor)) {
            BackArrowIcon(isLargeScreen)()
        }
        // The labels are called through their own classes: as function-type values their
        // composable invoke is not reached.
        LevelButton(NavigateToLevel1(navController), R.color.Puzzle_level1_button_color, isLargeScreen) { Level1ButtonLabel(isLargeScreen).invoke(this) }
        // The level 2 button's click is built from navController by NavigateToLevel2 and uses the
        // level 2 colour resource.
        LevelButton(NavigateToLevel2(navController), R.color.Puzzle_level2_button_color, isLargeScreen) { Level2ButtonLabel(isLargeScreen).invoke(this) }
        // The level 3 button follows the same pattern with its own action, colour and label.
        LevelButton(NavigateToLevel3(navController), R.color.Puzzle_level3_button_color, isLargeScreen) { Level3ButtonLabel(isLargeScreen).invoke(this) }
    }
}

/**
 * Extending ColumnScope gives the button access to align. The RowScope label is passed straight to
 * Button as its content.
 */
@Composable
private fun ColumnScope.LevelButton(open: () -> Unit, color: Int, isLargeScreen: Boolean, label: @Composable RowScope.() -> Unit) {
    // The colour id is resolved with colorResource when composed, so one int parameter covers all
    // three levels.
    Button(
        onClick = open,
        modifier = Modifier.align(Alignment.CenterHorizontally).width(if (isLargeScreen) 300.dp else 220.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(color)),
        content = label
    )
}
