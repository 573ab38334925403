/*
 * Keeps the current question index as Compose state and raises a dialog flag for six seconds from
 * creation, with the timer started in init on viewModelScope. Callers advance with nextQuestion
 * and observe the flag through isDialogVisible.
 */
package Util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SpellItOutViewModel : ViewModel() {

    var questionIndex by mutableStateOf(0) // Use Compose-compatible state

    private val _isDialogVisible = MutableStateFlow(false)

    init {
        startDialogTimer()
    }

    fun nextQuestion() {
        questionIndex++
    }

    private fun startDialogTimer() {
        viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6_000) // 6 seconds
            _isDialogVisible.value = false
        }
    }

    /**
     * Exposes the private flow as a read-only StateFlow, so only the timer can change it.
     */
    fun isDialogVisible(): StateFlow<Boolean> = _isDialogVisible
}
