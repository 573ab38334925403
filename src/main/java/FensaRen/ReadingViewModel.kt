package FensaRen

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for managing reading minutes state
 */
class ReadingViewModel : ViewModel() {
    
    private val _todayMinutesRead = MutableStateFlow(0)
    val todayMinutesRead: StateFlow<Int> = _todayMinutesRead
    
    /**
     * Add minutes to today's reading time
     */
    fun addReadingMinutes(minutes: Int) {
        // No bound is applied, so a negative argument lowers the total.
        _todayMinutesRead.value += minutes
    }
}
