package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import model.ComposeModel.shopRewardsItemList

/**
 * Loops forever; cancelling the coroutine stops it at a delay. An empty list throws
 * ArithmeticException.
 */
internal suspend fun rotateShopRewards(currentIndex: MutableState<Int>) {
    delay(2000) // initial delay before first rotation
    while (true) {
        // Rotate through rewards list indefinitely with a fixed delay
        currentIndex.value = (currentIndex.value + 1) % shopRewardsItemList.size
        delay(2000)
    }
}
