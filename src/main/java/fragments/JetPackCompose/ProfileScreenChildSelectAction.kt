/*
 * Selects a child profile. It stores the child, its unique key and its books-read count in user
 * preferences, then bumps refreshTrigger and coinsBooksTick. Because it is a () -> Unit, an
 * instance can be passed directly as a click handler.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.runtime.MutableState

import model.ChildDetail

import pref.UserPreference

internal class ProfileScreenChildSelectAction(
	private val context: Context,
	private val child: ChildDetail,
	private val refreshTrigger: MutableState<Int>,
	private val coinsBooksTick: MutableState<Int>
) : () -> Unit {
	override fun invoke() {
		selectChild()
	}

	fun selectChild() {
		UserPreference.getInstance(context).setChildDetail(child)
		UserPreference.getInstance(context).setChildUniqueKey(child.child_unique_key)
		UserPreference.getInstance(context).setBooksReadCount(child.number_of_books_read)
		// Preferences are written before either counter changes.
		refreshTrigger.value = refreshTrigger.value + 1
		coinsBooksTick.value = coinsBooksTick.value + 1
	}
}
