package CardUtils

import androidx.compose.runtime.MutableState

/**
 * Callback invoked when reward image loading completes.
 */
internal class LoadingCompleteCallback(
    private val loading: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Set false once on completion; nothing here sets it back.
        loading.value = false
    }
}
