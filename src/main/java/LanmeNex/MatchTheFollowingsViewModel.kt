package LanmeNex

import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds one question's matching state. Cards are identified by index, and a left card matches only
 * the right card with the same index.
 */
class MatchTheFollowingsViewModel : ViewModel() {
    var questionIndex by mutableStateOf(0)

    private val _selectedChoices = mutableStateOf<Map<Int, Set<Int>>>(emptyMap())

    // State to track selected option
    var selectedOptionId = mutableStateOf<Int?>(null)
    var lastClickedIndex: Int? by mutableStateOf(null)

    var lastClickedLeftIndex: Int? by mutableStateOf(null)

    var lastClickedRightIndex: Int? by mutableStateOf(null)

    var lastClickedType: String? by mutableStateOf(null)

    /**
     * Indices matched so far. One match adds its index twice, once per column, and that index then
     * blocks cards in both columns.
     */
    var matchedCards = mutableStateListOf<Int>()
    private val clickedCardSet = mutableSetOf<Int>()
    /**
     * This is a read-only view of a plain set, so changes to it do not trigger recomposition.
     */
    val clickedCards: Set<Int> get() = clickedCardSet
    private val _isDialogVisible = MutableStateFlow(false)
    private var dialogJob: Job? = null

    /**
     * The dialog is shown for six seconds as soon as the view model is created.
     */
    init {
        startDialogTimer()
    }

    fun isDialogVisible(): StateFlow<Boolean> = _isDialogVisible
    val matchedPairs = mutableStateMapOf<Int, Int>() // left index -> right index

    fun isLeftMatched(index: Int) = matchedPairs.containsKey(index)
    /**
     * This scans every value, so its cost grows with the number of pairs.
     */
    fun isRightMatched(index: Int) = matchedPairs.containsValue(index)


    /**
     * Clearing before the increment keeps matches from one question out of the next.
     */
    fun nextQuestion() {
        matchedCards.clear()
        matchedPairs.clear()
        resetSelections()
        questionIndex++
    }

    /**
     * Returns true if the card can be clicked.
     * For example, a card that is already matched is not clickable.
     */
    fun isCardClickable(index: Int): Boolean {
        // In our logic a card is clickable as long as it isn't already matched.
        return !matchedCards.contains(index)
    }

    /**
     * Returns whether the card at 'index' with the given 'cardType' is clickable.
     *
     * Logic:
     * - If the card is already matched, it's not clickable.
     * - If nothing has been selected yet, any card can be clicked.
     * - If one card has been clicked, you can only click cards from the opposite group.
     */
    fun isCardClickable(index: Int, cardType: String): Boolean {
        if (matchedCards.contains(index)) return false
        // With one card selected, only the other column stays clickable.
        return if (lastClickedType == null) true else lastClickedType != cardType
    }

    fun handleCardClick(currentIndex: Int, cardType: String): MatchResult {
        // Ignore if this card is already matched
        if (matchedCards.contains(currentIndex)) {
            Log.d("Game", "Click ignored. Card already matched.")
            return MatchResult.IGNORED
        }

        // First selection: store the clicked card.
        if (lastClickedType == null) {
            // lastClickedIndex and lastClickedType are always set and cleared together, which is
            // why the later !! holds.
            lastClickedIndex = currentIndex
            lastClickedType = cardType
            return MatchResult.FIRST
        } else {
            // If a second card (from the opposite column) is clicked.
            if (lastClickedType != cardType) {
                // Use the stored index from the first click.
                val first = lastClickedIndex!!
                // Both outcomes clear the selection, so each attempt needs two fresh clicks.
                return if (isMatch(currentIndex,first)) {
                    Log.d("Game", "Match found")
                    // Add both cards as matched so they can no longer be clicked.
                    matchedCards.add(currentIndex)
                    matchedCards.add(first)
                    resetSelections()
                    MatchResult.MATCH
                } else {
                    Log.d("Game", "No match found")
                    // Reset selections so the player can try again.
                    resetSelections()
                    MatchResult.MISMATCH
                }
            }
            // The same type clicked again is ignored.
            return MatchResult.IGNORED
        }
    }



    /**
     * This clears the selection only. matchedCards and matchedPairs survive, so finished matches
     * stay locked.
     */
    fun resetSelections() {
        _selectedChoices.value = emptyMap()
        selectedOptionId.value = null
        lastClickedIndex = null
        lastClickedLeftIndex = null
        lastClickedRightIndex = null
        lastClickedType=null
        clickedCardSet.clear()
    }

    private fun startDialogTimer() {
        dialogJob = viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000)
            _isDialogVisible.value = false
        }
    }

    /**
     * Each call cancels the running timer and launches a new six-second coroutine. All of them are
     * cancelled with viewModelScope when the view model is cleared.
     */
    fun resetDialogTimer() {
        dialogJob?.cancel()
        dialogJob = viewModelScope.launch {
            _isDialogVisible.value = true
            delay(6000)
            _isDialogVisible.value = false
        }
    }

    /**
     * Cards match only when both columns use the same index.
     */
    fun isMatch(currentIndex: Int, lastIndex: Int): Boolean {
        return currentIndex == lastIndex
    }
}
