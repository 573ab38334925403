/*
 * Keeps Wall of Fame data in four MutableStateFlows, each exposed as a read-only StateFlow. Each
 * setter replaces the whole value, and collectors see the latest one, starting from empty lists
 * and zero coin counts.
 */
package FensaRen

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Badge
import model.Redeem

/**
 * Holds [Badge]s, [Redeem]s and coin totals for the Wall of Fame screen.
 */
class WallOfFameViewModel : ViewModel() {

    private val _badges = MutableStateFlow<List<Badge>>(emptyList())
    val badges: StateFlow<List<Badge>> = _badges

    private val _redeems = MutableStateFlow<List<Redeem>>(emptyList())
    val redeems: StateFlow<List<Redeem>> = _redeems

    private val _totalSmartCoins = MutableStateFlow(0)
    val totalSmartCoins: StateFlow<Int> = _totalSmartCoins

    private val _myRedeemBucks = MutableStateFlow(0)
    val myRedeemBucks: StateFlow<Int> = _myRedeemBucks

    /**
     * Setting a value equal to the current one sends nothing to collectors, because StateFlow
     * skips equal updates.
     */
    fun setBadges(list: List<Badge>) { _badges.value = list }
    fun setRedeems(list: List<Redeem>) { _redeems.value = list }
    fun setTotalSmartCoins(value: Int) { _totalSmartCoins.value = value }
    fun setMyRedeemBucks(value: Int) { _myRedeemBucks.value = value }
}
