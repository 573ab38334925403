/*
 * Stores a laid-out element's measured size in shared Compose states, then marks that size as
 * available.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class CardSizeListener(private  val dimensionsAvailable : MutableState<Boolean>,
                       private val cardWidth  : MutableState<Int>,
                       private val cardHeight : MutableState<Int>) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // LayoutCoordinates.size is an IntSize measured in pixels, not dp.
        val cardDimenInDp = layoutCoordinates.size
        cardWidth.value = cardDimenInDp.width
        cardHeight.value = cardDimenInDp.height
        // Set last, so the flag turns true only after width and height already hold the new size.
        dimensionsAvailable.value = true
    }
}
