/*
 * Shows a question's bitmap, when present, inside a lazy-list item.
 */
package com.meltalio.mathscore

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

@Composable
internal fun LazyItemScope.QuestionImageContent(
    imageBitmap: Bitmap?
) {
    // A null bitmap emits nothing, so the item takes no space.
    if (imageBitmap != null) {
        // fillMaxWidth comes first and fixes the width, so size(250.dp) in effect sets only the
        // height. The padding then insets the image by 10dp on each side.
        Image(
            bitmap = imageBitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .size(250.dp)
                .padding(horizontal = 10.dp)

        )
    }
}
