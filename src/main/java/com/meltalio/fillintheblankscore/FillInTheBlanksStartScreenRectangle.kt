/*
 * Builds the start screen as one column of three parts: a round back button at the top start, the
 * title set over the start picture in the middle, and a Start label at the bottom. The back button
 * calls device.onBackToHome() and the Start label calls onStartTap. isLarge only changes paddings
 * and font sizes.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The start screen's panel: the back arrow (back to the book through [device]), the game's title
 * over its start picture, and Start, which runs [onStartTap]. [isLarge] gives the bigger sizes.
 */
@Composable
fun FillInTheBlanksStartScreenRectangle(device: OnStartButton, isLarge: Boolean, onStartTap: () -> Unit) {
    // SpaceBetween together with the weighted middle part pins the back button to the top and
    // Start to the bottom, while the picture takes all the height left between them.
    Column(
        modifier = Modifier.fillMaxSize().padding(if (isLarge) 24.dp else 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // RoundedCornerShape(50) means 50 percent corners, so the background is round around the
        // arrow; clickable comes before the 6 dp padding, so that padding is part of the tap area.
        Box(
            modifier = Modifier.align(Alignment.Start)
                .background(colorResource(R.color.FillInTheBlanks_button_color), RoundedCornerShape(50))
                .clickable { device.onBackToHome() }.padding(6.dp)
        ) { BackArrowIcon(isLarge)() }
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            // The image is drawn first, so the title Text after it is painted over the picture;
            // ContentScale.Fit keeps the whole picture visible at its aspect ratio.
            Image(painterResource(R.drawable.startpage), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            Text(
                text = stringResource(R.string.FillInTheBlanks),
                fontSize = if (isLarge) 60.sp else 36.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.start_And_End_Text_Color),
                textAlign = TextAlign.Center
            )
        }
        // The outer 16 dp padding is a margin outside the tap area, while the inner padding,
        // placed after clickable, enlarges the colored box that reacts to taps.
        Text(
            text = stringResource(R.string.Start),
            modifier = Modifier.padding(16.dp)
                .background(colorResource(R.color.FillInTheBlanks_button_color), RoundedCornerShape(12.dp))
                .clickable(onClick = onStartTap).padding(horizontal = 32.dp, vertical = 12.dp),
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = if (isLarge) 35.sp else 22.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
