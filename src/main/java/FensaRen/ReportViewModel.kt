package FensaRen

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import CardUtils.filterUserPlayBookInfosByDays

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import model.UserPlayBookInfo

/**
 * ViewModel for Reports screen
 * Handles filtering of the activities list
 */
class ReportViewModel(
    private val userPlayBookInfos: List<UserPlayBookInfo>
) : ViewModel() {

    // Filtered list of activities
    private val _filteredList = mutableStateOf(userPlayBookInfos)
    val filteredList: State<List<UserPlayBookInfo>> = _filteredList

    // Filter state
    private val _isFilterApplied = mutableStateOf(false)
    val isFilterApplied: State<Boolean> = _isFilterApplied

    // Loading state
    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    // Counter incremented after each completed filter
    private val _filterTrigger = mutableStateOf(0)
    val filterTrigger: State<Int> = _filterTrigger

    // Coroutine job tracker to cancel previous filter operations
    private var filterJob: Job? = null

    private var lastDays: Int? = null

    /**
     * Apply filter based on days (null = show all)
     * Runs on background thread to prevent UI blocking
     * 
     * @param days Number of days to filter by, or null for all
     */
    fun applyFilter(days: Int?) {
        // Cancel previous filter job if still running
        filterJob?.cancel()

        // Cancelling the previous job first means only the latest filter call writes its result.
        filterJob = viewModelScope.launch {
            _isLoading.value = true

            // Run filtering on IO thread (background)
            val filtered = withContext(Dispatchers.IO) {
                if (days == null) {
                    // Null returns the constructor list itself, unfiltered.
                    userPlayBookInfos // Show all
                } else {
                    filterUserPlayBookInfosByDays(userPlayBookInfos, days)
                }
            }

            // These state writes happen on the main thread, after leaving the IO context.
            _filteredList.value = filtered
            _isFilterApplied.value = days != null
            _isLoading.value = false

            // Increment trigger to force recomposition
            _filterTrigger.value++
        }
    }

    /**
     * Clear all filters and show all activities
     */
    fun clearFilter() {
        // Same as applyFilter(null): all items shown and isFilterApplied false.
        applyFilter(null)
    }
}
