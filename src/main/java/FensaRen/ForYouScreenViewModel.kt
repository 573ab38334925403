/*
 * Holds display flags for a daily-reading screen: a loading StateFlow that starts true, and three
 * Compose state booleans whose setters are private, so only the update methods change them.
 */
package FensaRen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ForYouScreenViewModel : ViewModel() {

    private var isLoaded = false

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    var isMissionCompletedToday by mutableStateOf(false)
        private set

    var shouldShowGoalCompleteKeepReading by mutableStateOf(false)
        private set

    var showUpcomingBadge by mutableStateOf(false)
        private set

    /**
     * Writing a delegated mutableStateOf property records a snapshot change, so composables that
     * read the flag recompose.
     */
    fun updateMissionCompleted(value: Boolean) {
        isMissionCompletedToday = value
    }

    fun updateGoalCompleteKeepReading(value: Boolean) {
        shouldShowGoalCompleteKeepReading = value
    }
    fun updateShowUpcomingBadge(value: Boolean) {
        showUpcomingBadge = value
    }
}
