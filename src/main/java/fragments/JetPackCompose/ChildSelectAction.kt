/*
 * Saves the chosen child as the current one in user preferences, then bumps two counters so that
 * Compose code reading those states recomposes.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.runtime.MutableState
import model.ChildDetail
import pref.UserPreference

class ChildSelectAction(
    private val context: Context,
    private val child: ChildDetail,
    private val refreshTrigger: MutableState<Int>,
    private val coinsBooksTick: MutableState<Int>
) : (() -> Unit) {
    override fun invoke() {
        UserPreference.getInstance(context).setChildDetail(child)
        UserPreference.getInstance(context).setChildUniqueKey(child.child_unique_key)
        UserPreference.getInstance(context).setBooksReadCount(child.number_of_books_read)
        // The counters change only after the preference writes, so recomposition reads the new
        // child.
        refreshTrigger.value = refreshTrigger.value + 1
        coinsBooksTick.value = coinsBooksTick.value + 1
    }
}
