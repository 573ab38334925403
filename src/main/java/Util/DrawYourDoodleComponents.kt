package Util

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meltalio.drawpadscore.R

//has the color buttons, that can be clicked. Slots beyond the list of colors
//are filled with spacers so every row has the same number of cells
@Composable
fun SubColorRow(
    count: Int,
    colorRow: List<Color>,
    selectedColor: Color,
    dotSize: Dp,
    selectedDotSize: Dp,
    clickedColor: (Color) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // Draws exactly count cells: colors past count are never shown, and missing colors become
        // spacers.
        repeat(count) {index ->
            if (index >= colorRow.size) {
                // Same weight as the dot button, so every cell is equally wide and dots line up
                // between rows.
                Spacer(modifier = Modifier.weight(1f, fill = true))
            } else {
                // Compared by equality, so a color listed twice in a row shows both dots as
                // selected.
                ColorDots(
                    colorRow[index],
                    colorRow[index] == selectedColor,
                    dotSize,
                    selectedDotSize,
                    clickedColor = clickedColor
                )
            }
        }
    }
}

//slides, expands and fades the content in from the top when it becomes visible,
//and slides, shrinks and fades it out again when it is hidden
@Composable
fun ChangeVisibility(
    visible: Boolean,
    density: Density,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Keyed on density so the pixel offset is worked out again only when density changes.
    val offsetTransform = remember(density) {
        object : Function1<Int, Int> {
            override fun invoke(full: Int): Int {
                // Ignores the content height and always starts 40dp above, e.g. -80 px at density
                // 2.
                return -with(density) { 40.dp.roundToPx() }
            }

        }
    }
    // Enter starts at 0.3 alpha rather than fully transparent; exit fades to 0.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(initialOffsetY = offsetTransform)
            .plus(expandVertically(expandFrom = Alignment.Top))
            .plus(fadeIn(initialAlpha = .3f)),
        exit = slideOutVertically().plus(shrinkVertically(shrinkTowards = Alignment.Top))
            .plus(fadeOut(targetAlpha = 0f)),
        content = content
    )
}

//used in this file to create the color dots when we are using our color rows.
@Composable
fun RowScope.ColorDots(
    color: Color,
    selected: Boolean,
    dotSize: Dp = 26.dp,
    selectedDotSize: Dp = 36.dp,
    dotDescription: String = stringResource(R.string.DrawYour),
    clickedColor: (Color) -> Unit
) {

    // Animates the dot between the two sizes when selection changes, by default 26dp to 36dp.
    val size: Dp by androidx.compose.animation.core.animateDpAsState(targetValue = if (selected) selectedDotSize else dotSize)

    // Passes this dot's own color to the shared click callback.
    fun clickMe(){
        clickedColor(color)
    }
    // added size to the icon
    IconButton(
        onClick =  ::clickMe,
        modifier = Modifier.weight(1f, fill = true)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_color),
            contentDescription = dotDescription,
            modifier = Modifier.size(size),
            tint = color
        )
    }
}
