/*
 * Builds the book cover card for a lazy list item: a white, rounded, elevated card whose width is
 * a fraction of the available width and whose height follows from a 2:3 ratio. The card's whole
 * content is BookImageBox, which receives the context, storage reference and shared loading flag
 * unchanged.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.firebase.storage.StorageReference

@Composable
internal fun LazyItemScope.BookCardContent(
    isLargeScreen: Boolean,
    cardWidthFraction: Float,
    context: Context,
    storageRef: StorageReference,
    imageLoading: MutableState<Boolean>,
) {
    // aspectRatio(2f / 3f) makes height 1.5 times width, so with 400dp available and
    // cardWidthFraction 0.5 the card is 200dp wide and 300dp tall.
    Card(
        modifier = Modifier
            .padding(top = if (isLargeScreen) 40.dp else 20.dp)
            .fillMaxWidth(cardWidthFraction) // Adjust width
            .aspectRatio(2f / 3f),
        shape = RoundedCornerShape(8.dp), // Slightly rounded corners
        backgroundColor = Color.White,
        elevation = 6.dp // Adjust elevation
    ) {
        // imageLoading is owned by the caller and cleared inside BookImageBox once Glide finishes.
        BookImageBox(context, storageRef, imageLoading)
    }
}
