/*
 * Callback that marks loading as finished by setting the shared image-loading state to false.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState

class ImageLoadedAction(
    private val imageLoadingState: MutableState<Boolean>
) : (() -> Unit) {
    override fun invoke() {
        imageLoadingState.value = false
    }
}
