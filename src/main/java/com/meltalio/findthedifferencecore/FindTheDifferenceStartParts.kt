/*
 * Builds the pieces of the start screen: a back row, a title column with a Start button, and a row
 * of radio options for the card count. The chosen count lives with the caller and comes in as
 * selectedCard; the radio row reports a new pick through onSelect, and Start reads the value it
 * was given to build the question route.
 */
package com.meltalio.findthedifferencecore

import Util.FindTheDifferenceScreens
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.meltalio.findthedifferencescore.R

/** Card counts the start screen offers; the id is passed on as the question route argument. */
private val findTheDifferenceCardOptions = listOf("5", "10", "15")

// Back button of the start screen; it leaves the game through the host's back callback.
@Composable
internal fun FindTheDifferenceStartTopButtonRow(
    onFindTheDifferenceStartBack: OnFindTheDifferenceStartBack,
    isPortrait: Boolean,
    isFoldable: Boolean
) {
    // BackArrowIcon(isFoldable) yields a composable function that is called at once as the
    // button's content.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = BackClick(onFindTheDifferenceStartBack),
            content = { BackArrowIcon(isFoldable)() }
        )
    }
}

// Title and Start button; Start reports the tap, then opens the questions for the chosen count.
@Composable
internal fun FindTheDifferenceStartProfileCard(
    navController: NavController,
    isLargeScreen: Boolean,
    isPortrait: Boolean,
    selectedCard: String,
    onStartTap: () -> Unit
) {
    // Padding drops from 16 dp to 8 dp in landscape to save space.
    Column(
        modifier = Modifier.padding(if (isPortrait) 16.dp else 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.FindTheDifference),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = if (isLargeScreen) 30.sp else 20.sp
        )
        // onStartTap runs before navigate, so the tap is reported before the screen changes; a
        // selectedCard of "10" becomes the route argument of createRoute.
        Button(
            onClick = {
                onStartTap()
                navController.navigate(FindTheDifferenceScreens.QuestionScreen.createRoute(selectedCard))
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FindTheDifference_button_color)),
            content = { StartButtonLabel(isLargeScreen)(this) }
        )
    }
}

// One radio button per card count; choosing one hands its id to onSelect.
@Composable
internal fun FindTheDifferenceStartRadioButtonRow(selectedCard: String, onSelect: (String) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The whole option row is selectable, so tapping the label also picks it; the radio's own
        // onClick is null so only the row handles the tap and both stay in step through the same
        // comparison with selectedCard.
        findTheDifferenceCardOptions.forEach { option ->
            Row(
                modifier = Modifier.selectable(selected = option == selectedCard, onClick = { onSelect(option) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = option == selectedCard, onClick = null)
                Text(text = option, color = Color.White)
            }
        }
    }
}
