/*
 * Draws an optional bitmap inside a full-size, square-cornered card, with padding that shrinks on
 * small screens, so the picture fills the area the surrounding layout gives it.
 */
package com.example.whatisthiscore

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

private class ImageCard(
    private val isLargeScreen: Boolean,
    private val isLandscape: Boolean,
    private val imageBitmap: Bitmap?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Vertical padding depends on both screen size and orientation
        val verPadding = if (isLargeScreen) {
            // For example, a large screen in landscape gets 28dp above and below and 12dp at the
            // sides, while a small screen in portrait gets 23dp and 6dp.
            if (isLandscape) 28.dp else 33.dp
        } else {
            if (isLandscape) 18.dp else 23.dp
        }
        val horPadding = if (isLargeScreen) 12.dp else 6.dp
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = horPadding, vertical = verPadding),
            shape = RoundedCornerShape(0.dp)
        ) {
            // A null bitmap leaves the card empty instead of failing.
            imageBitmap?.asImageBitmap()?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
