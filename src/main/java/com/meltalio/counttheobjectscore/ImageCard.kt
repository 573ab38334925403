/*
 * Draws an optional bitmap inside a square-cornered card that fills its space, with 10 dp of
 * padding on large screens and 5 dp otherwise. When no bitmap is given, only the empty card
 * appears.
 */
package com.meltalio.counttheobjectscore

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

internal class ImageCard(
    private val isLargeScreen: Boolean,
    private val imageBitmap: Bitmap?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding((if (isLargeScreen) 10 else 5).dp),
            shape = RoundedCornerShape(0.dp)
        ) {
            // The platform Bitmap is turned into a Compose ImageBitmap inside the card content,
            // and a null source stays null.
            val bitmap = imageBitmap?.asImageBitmap()
            if (bitmap != null) {
                // Fit scales the whole image inside the card and keeps its aspect ratio, so a 200
                // by 100 bitmap in a square card leaves empty bands above and below.
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
