/*
 * Draws an optional bitmap as a lazy-list item, sized and padded by screen class.
 */
package com.meltalio.triviafuncore

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

class ImageItemContent (private val imageBitmap: Bitmap?,
                        private val isLargeScreen: Boolean)
    : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {

        // A null bitmap emits no content for this item.
        imageBitmap?.let { bitmap ->
            androidx.compose.foundation.Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .size(if (isLargeScreen) 300.dp else 200.dp)
                    .padding(if (isLargeScreen) 10.dp else 5.dp)
            )
        }
    }
}
