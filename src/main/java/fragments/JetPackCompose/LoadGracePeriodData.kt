/*
 * Suspends while grace-period data is fetched; the callback stores the data before it clears
 * isLoading.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState

suspend fun loadGracePeriodData(
    gracePeriodData: MutableState<GracePeriodData?>,
    isLoading: MutableState<Boolean>
) {
    fetchGracePeriodDataFromFirebase(
        { data ->
            gracePeriodData.value = data
            isLoading.value = false
        }
    )
}
