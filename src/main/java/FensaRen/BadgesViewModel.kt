/*
 * Holds a badge list in a StateFlow; setBadges replaces it whole, and collectors read it through
 * the read-only badges view.
 */
package FensaRen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Badge

class BadgesViewModel : ViewModel() {

    private val _badges = MutableStateFlow<List<Badge>>(emptyList())
    val badges: StateFlow<List<Badge>> = _badges

    fun setBadges(list: List<Badge>) {
        _badges.value = list
    }
}
