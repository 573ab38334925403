/*
 * Renders the end-of-game screen: a centered "Well Done!" caption over an image, beside or above a
 * column of buttons that return control to the caller through the allDone, showActivities and
 * playAgain callbacks. The public composable picks a portrait column or a landscape row from the
 * window orientation and passes its inputs unchanged to the button column. The button column keeps
 * a saved index that a coroutine advances every two seconds. Whichever visible button owns that
 * index draws a looping Lottie animation over itself. The image part and the button part share no
 * state.
 */
package com.meltalio.memory.game.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.memory.game.R
import com.meltalio.memory.game.ui.theme.flashCardButtonColor
import com.meltalio.memory.game.ui.theme.memoryFontFamily
import com.meltalio.memory.game.ui.theme.titleColor
import com.meltalio.memory.game.util.WindowInfo
import com.meltalio.memory.game.util.rememberWindowInfo

/**
 * Displays the Game Complete screen.
 */
@Composable
fun MemoryGameCompleteScreen(
    count: Int,
    hideReadAgain: Boolean,
    allDone: () -> Unit,
    showActivities: () -> Unit,
    playAgain: () -> Unit
) {
    // With enabled set to false, this handler does not intercept back presses, so they go to other
    // handlers or the default behaviour and allDone is not called from here.
    BackHandler(
        enabled = false
    ) {
        allDone()
    }
    val window = rememberWindowInfo()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.memory_game_start_screen_background_color))
            .systemBarsPadding()
    ) {
        // Portrait stacks the image above the buttons with a 70/30 height split, and any other
        // orientation falls to the landscape row.
        if (window.orientation == WindowInfo.Orientation.Portrait) {
            Column(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier
                        .weight(0.7f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) { TextOnPlaceHolderImage() }
                Box(
                    modifier = Modifier
                        .weight(0.3f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter
                ) { CompleteScreenButtonOptions(count, hideReadAgain, showActivities, allDone, playAgain) }
            }
        } else {
            // Landscape puts the image on the left at 60% of the width and the buttons on the
            // right at 40%, where the centered box also centers the button column vertically.
            Row(horizontalArrangement = Arrangement.SpaceEvenly) {
                Box(modifier = Modifier.weight(0.6f)) { TextOnPlaceHolderImage() }
                Box(
                    modifier = Modifier
                        .weight(0.4f)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) { CompleteScreenButtonOptions(count, hideReadAgain, showActivities, allDone, playAgain) }
            }
        }
    }
}

@Composable
private fun TextOnPlaceHolderImage() {
    // The text is declared after the image, so it draws on top, centered over it, and
    // ContentScale.Fit keeps the whole image visible inside the box, leaving empty bands where the
    // aspect ratios differ.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.end),
            contentDescription = "image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Text(
            "Well Done!", modifier = Modifier.align(Alignment.Center),
            color = titleColor,
            fontFamily = memoryFontFamily,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineMedium
        )
    }
}

/**
 * Only the Activities button depends on count, while Play Again and its animation depend on
 * readAgainHidden and the rotating index.
 */
@Composable
private fun CompleteScreenButtonOptions(
    count: Int,
    readAgainHidden: Boolean,
    showActivities: () -> Unit,
    allDone: () -> Unit,
    playAgain: () -> Unit
) {
    // Read-again is left out when it is hidden, so this list holds one or two names, and the
    // rotating index only ever takes the values 0 and 1.
    val visibleButtons = listOfNotNull(if (readAgainHidden) null else "read_again", "all_done")
    
    // Track which button should show the Lottie animation (only for visible buttons)
    val currentVisibleLottieIndex = rememberSaveable { mutableStateOf(0) }
    
    // Move the Lottie animation to the next visible button every 2 seconds
    LaunchedEffect(visibleButtons) {
        // The effect is keyed on the list, and List equality compares contents, so the loop
        // restarts only when readAgainHidden flips, not on every recomposition; it is cancelled
        // when this composable leaves composition.
        kotlinx.coroutines.delay(2000) // Initial delay
        while (true) {
            // With two visible buttons the index goes 0, 1, 0, 1, moving the animation from Play
            // Again to All Done and back. With one button, (0 + 1) % 1 is 0, so it stays on All
            // Done. The list always holds all_done, so the size is never zero. If readAgainHidden
            // turns true while the index is 1, no button matches until the restarted loop reaches
            // this line after its first delay and sets (1 + 1) % 1 = 0.
            currentVisibleLottieIndex.value = (currentVisibleLottieIndex.value + 1) % visibleButtons.size
            kotlinx.coroutines.delay(2000) // Wait 2 seconds before moving to next button
        }
    }
    
    // Handle multiple Lottie animations for each button
    val lottieCompositions = listOf(
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)),
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    )
    // The column fills its box and centers the buttons both ways, so the remaining buttons stay
    // centered when Activities or Play Again is left out.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Activities appears only for a count of two or more, and it has no animation slot.
        if (count > 1) {
            Button(
                onClick = showActivities, modifier = Modifier
                    .width(200.dp)
                    .padding(10.dp),
                shape = RoundedCornerShape(8.dp),

                colors = ButtonDefaults.buttonColors(
                    containerColor = flashCardButtonColor
                )
            ) { Text("Activities") }
        }
        
        // When read-again is hidden it is not in the visible list, so all-done keeps the animation.
        if (!readAgainHidden) {
            // Find the index of read_again button in visible buttons
            val readAgainVisibleIndex = visibleButtons.indexOf("read_again").takeIf { it >= 0 }
            // The 90dp box is taller than the button, so the 100dp animation, declared after the
            // button and raised by zIndex, is centered over it and can spill past its edges.
            Box(
                modifier = Modifier
                    .width(200.dp)
                    .height(90.dp),
                contentAlignment = Alignment.Center
            ) {
                Button(
                    onClick = playAgain, modifier = Modifier
                        .width(200.dp),
                    shape = RoundedCornerShape(8.dp),

                    colors = ButtonDefaults.buttonColors(
                        containerColor = flashCardButtonColor
                    )
                ) { Text("Play Again") }
                // Show Lottie animation only when it's this button's turn
                if (readAgainVisibleIndex != null && currentVisibleLottieIndex.value == readAgainVisibleIndex) {
                    // The composition is looked up by the button's visible position, which is 0
                    // here because read_again comes first in the list. Its value is null until the
                    // raw resource has loaded, and a LottieAnimation with a null composition draws
                    // nothing.
                    val lottieComposition = lottieCompositions[readAgainVisibleIndex]
                    LottieAnimation(
                        composition = lottieComposition.value,
                        modifier = Modifier
                            .size(100.dp)
                            .zIndex(1f),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
        
        // Find the index of all_done button in visible buttons
        val allDoneVisibleIndex = visibleButtons.indexOf("all_done").takeIf { it >= 0 }
        // All Done is always in the visible list, so its index is 1 when Play Again shows and 0
        // when it is hidden; the takeIf guard never yields null for it.
        Box(
            modifier = Modifier
                .padding(10.dp)
                .width(200.dp)
                .height(90.dp),
            contentAlignment = Alignment.Center
        ) {
            Button(
                onClick = allDone, modifier = Modifier
                    .width(200.dp),
                shape = RoundedCornerShape(8.dp),

                colors = ButtonDefaults.buttonColors(
                    containerColor = flashCardButtonColor
                )
            ) { Text("All Done") }
            // Show Lottie animation only when it's this button's turn
            if (allDoneVisibleIndex != null && currentVisibleLottieIndex.value == allDoneVisibleIndex) {
                // This is the same lookup as for Play Again, using entry 1 when both buttons show
                // and entry 0 when read-again is hidden.
                val lottieComposition = lottieCompositions[allDoneVisibleIndex]
                LottieAnimation(
                    composition = lottieComposition.value,
                    modifier = Modifier
                        .size(100.dp)
                        .zIndex(1f),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}
