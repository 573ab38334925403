/*
 * Builds the sequencing game's start screen for several screen shapes, all by drawing the one
 * private StartCard with fixed sizes and colours per shape. StartCard keeps the chosen question
 * count in its own saveable state, starting at "5", and reports each new choice through onSelect;
 * the back arrow and Start only forward taps to the caller. sequencingTitle picks a two-line or
 * one-line title from string resources. The public wrappers differ only in the size flag, where
 * the highlight colour comes from, whether the count row shows and which title they pass.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.meltalio.sequencingscore.R

/**
 * The start screen's title card for each screen shape: back arrow, title, the 5/10/20 question
 * count (reported through onSelect) and Start.
 */
@Composable
private fun StartCard(
    selectedColor: Color,
    isLargeScreen: Boolean,
    showCount: Boolean,
    title: String,
    onSelect: (String) -> Unit,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    onStartTap: () -> Unit
) {
    // rememberSaveable keeps the choice through recomposition and activity recreation such as
    // rotation. It always starts at "5", because StartCard takes no current value from the caller.
    var selected by rememberSaveable { mutableStateOf("5") }
    Box(Modifier.fillMaxSize()) {
        // The back arrow sits at the Box's top start corner, outside the centred Column, and calls
        // the interface's ImageSequencingStartBack on tap.
        Image(
            painter = painterResource(R.drawable.backarrow),
            contentDescription = "back",
            modifier = Modifier
                .padding(if (isLargeScreen) 20.dp else 10.dp)
                .size(if (isLargeScreen) 50.dp else 30.dp)
                .clickable { onImageSequencingStartBack.ImageSequencingStartBack() }
        )
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The title size follows the large-screen flag, 90sp against 42sp. A two-line title
            // from sequencingTitle breaks at its newline, and each line is centred.
            Text(
                title,
                fontSize = if (isLargeScreen) 90.sp else 42.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.start_And_End_Text_Color)
            )
            // The prompt and the three count cards appear only when showCount is true; Start is
            // shown either way.
            if (showCount) {
                Text(
                    stringResource(R.string.numberQuestion),
                    fontSize = if (isLargeScreen) 28.sp else 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.DarkGray
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each option is compared as a string with selected. The matching card gets
                    // selectedColor as its border and is not clickable, so tapping the current
                    // count again reports nothing.
                    listOf("5", "10", "20").forEach { option ->
                        Card(
                            modifier = Modifier
                                .size(if (isLargeScreen) 60.dp else 40.dp)
                                .border(
                                    if (isLargeScreen) 6.dp else 3.dp,
                                    if (selected == option) selectedColor else colorResource(R.color.no_of_qsn__border_color),
                                    RoundedCornerShape(4.dp)
                                )
                                .clickable(enabled = selected != option) {
                                    // Local state changes first so the highlight moves at once;
                                    // onSelect then hands the caller the same text, such as "10",
                                    // not a number.
                                    selected = option
                                    onSelect(option)
                                },
                            backgroundColor = colorResource(R.color.no_of_qsn_background_color)
                        ) {
                            Box(contentAlignment = Alignment.Center) {
                                Text(option, color = Color.DarkGray, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
            Button(
                onClick = onStartTap,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.ImageSequencing_button_color))
            ) {
                // StartButtonLabel draws the Start label and is sized with the same large-screen
                // flag.
                StartButtonLabel(isLargeScreen)
            }
        }
    }
}

/**
 * With isImageSequencing true, the title is the Image string, a newline and the Sequencing string,
 * giving two centred lines; false gives only the Sequencing string.
 */
@Composable
private fun sequencingTitle(isImageSequencing: Boolean) =
    if (isImageSequencing) stringResource(R.string.Image) + "\n" + stringResource(R.string.Sequencing)
    else stringResource(R.string.Sequencing)

/**
 * This variant passes isLargeScreen = true, so it gets the 50dp arrow, the 90sp title and the 60dp
 * count cards. CustomMultipleChoiceCurriculumCardExpanded and CustomMultipleChoiceCurriculumCard
 * pass exactly the same values, so all three draw the same card for the same arguments.
 */
@Composable
fun CustomMultipleChoiceCurriculumCardMediumPortrait(
    selectedColor: Color,
    onSelect: (String) -> Unit,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    onStartTap: () -> Unit
) = StartCard(selectedColor, true, true, sequencingTitle(true), onSelect, onImageSequencingStartBack, onStartTap)

/**
 * Unlike its siblings, this phone variant takes no colour: the count highlight always comes from
 * the ImageSequencing_out_base_color resource, with the small 30dp arrow and the 42sp title.
 */
@Composable
fun CustomMultipleChoiceCurriculumPhoneScreenPortrait(
    onSelect: (String) -> Unit,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    onStartTap: () -> Unit
) = StartCard(colorResource(R.color.ImageSequencing_out_base_color), false, true, sequencingTitle(true), onSelect,
    onImageSequencingStartBack, onStartTap)

@Composable
fun CustomMultipleChoiceCurriculumCardExpanded(
    selectedColor: Color,
    onSelect: (String) -> Unit,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    onStartTap: () -> Unit
) = StartCard(selectedColor, true, true, sequencingTitle(true), onSelect, onImageSequencingStartBack, onStartTap)

/**
 * Phone-sized layout that uses the caller's highlight colour.
 */
@Composable
fun CustomMultipleChoiceCurriculumPhoneScreen(
    selectedColor: Color,
    onSelect: (String) -> Unit,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    onStartTap: () -> Unit
) = StartCard(selectedColor, false, true, sequencingTitle(true), onSelect, onImageSequencingStartBack, onStartTap)

@Composable
fun CustomMultipleChoiceCurriculumCard(
    selectedColor: Color,
    onSelect: (String) -> Unit,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    onStartTap: () -> Unit
) = StartCard(selectedColor, true, true, sequencingTitle(true), onSelect, onImageSequencingStartBack, onStartTap)

/** The square-screen start: the count selector only where the book limits the questions (mSize). */
@Composable
fun SequencingGameScreen(
    navController: NavController,
    onImageSequencingStartBack: OnImageSequencingStartBack,
    mSize: Boolean,
    mSequencing: Boolean,
    onStartTap: () -> Unit
) = StartCard(colorResource(R.color.ImageSequencing_out_base_color), false, mSize, sequencingTitle(mSequencing), {},
    onImageSequencingStartBack, onStartTap)
