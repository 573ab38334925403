/*
 * Shows an optional grid of color swatches inside ChangeVisibility and lets the user pick one. The
 * palette is split into rows of a fixed size, and SubColorRow draws each row with the selected
 * color read from the shared DrawYourDoodleViewModel. A tap stores the color in that view model
 * first and then passes it to the caller's callback. When showShades is false, only the padded,
 * empty Column is drawn.
 */
package Util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

private val defaultColorIntensity = 0
/**
 * With the six default colors, this row size puts the whole palette in one row.
 */
private val defaultRowElementsCount = 6
private val defaultUnSelectedSize = 26.dp
private val defaultSelectedSize = 36.dp

@Composable
fun DrawYourDoodleSubColors(
    visible: Boolean,
    rowElementsCount: Int = defaultRowElementsCount,
    showShades: Boolean = false,
    unSelectedSize: Dp = defaultUnSelectedSize,
    selectedSize: Dp = defaultSelectedSize,
    colors: List<Color> = listOf(
        Color(0xFFB71C1C),
        Color(0xFFF57F17),
        Color(0xFF1B5E20),
        Color(0xFF0D47A1),
        Color(0xFF880E4F),
        Color(0xFFE65100)
    ), clickedColor: (Color) -> Unit,
) {
    val configuration = LocalConfiguration.current

    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp

    // Shared ViewModel holding the currently selected color
    val viewModel: DrawYourDoodleViewModel = viewModel()
    // Reading through the delegate makes this composable recompose whenever the view model's
    // selected color changes, so the highlighted dot follows the selection.
    val selectedColor by viewModel.selectedColor

    val density = LocalDensity.current

    // Subcolors visibility
    var subColorsRowVisibility = remember {
        // Starts true and is never changed here, so the inner wrapper is shown whenever showShades
        // is true.
        mutableStateOf(true)
    }

    ChangeVisibility(visible = visible, density = density) {
        Column(
            modifier = Modifier
                .padding(
                    vertical = 0.dp,
                    horizontal = if (screenHeightDp > 600 && screenWidthDp > 600) 32.dp else 16.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (showShades) {
                ChangeVisibility(
                    visible = subColorsRowVisibility.value,
                    density = density
                ) {
                    // Draw the subcolors
                    Column(modifier = Modifier) {

                        // Eight colors with a row size of 6 give rows of 6 and 2; chunked throws
                        // IllegalArgumentException if rowElementsCount is not positive.
                        colors.chunked(rowElementsCount).forEach { colorBlock ->

                            val onDisplayColorClick = remember(viewModel, clickedColor) {
                                { color: Color ->
                                    viewModel.updateSelectedColor(color)
                                    // The view model is updated before the caller is notified, so
                                    // the new selection is already stored when clickedColor runs.
                                    clickedColor(color)
                                }
                            }

                            SubColorRow(
                                count = colorBlock.size,
                                colorRow = colorBlock,
                                selectedColor = selectedColor,
                                dotSize = unSelectedSize,
                                selectedDotSize = selectedSize,
                                onDisplayColorClick
                            )

                            // Added after every row, including the last one.
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(16.dp)
                            )

                        }
                    }
                }
            }
        }
    }
}
