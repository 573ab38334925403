/*
 * Wraps a call to profileScreenContent4 as a lazy list content block. The constructor captures all
 * twenty-seven arguments, and invoke forwards them in the same order with the receiving scope
 * appended last. Plain values such as isLoading and childName are fixed at construction, so a
 * changed value needs a new instance. The State and MutableState fields are passed as holders, so
 * later writes show through the same objects.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.AnnotatedString

import model.ChildDetail

class ProfileScreenLambda4(
	private val showAddChild: Boolean,
	private val childName: String,
	private val childAvatar: String,
	private val isSmallDevice: Boolean,
	private val isSubscribed: Boolean,
	private val isLoading: Boolean,
	private val isEditing: Boolean,
	private val context: Context,
	private val defaultColor: Long,
	private val selectedChild: MutableState<ChildDetail?>,
	private val books: SnapshotStateList<*>,
	private val refreshTrigger: MutableState<Int>,
	private val coinsBooksTick: MutableState<Int>,
	private val pendingSelectNewest: MutableState<Boolean>,
	private val showDeleteDialog: MutableState<Boolean>,
	private val showRenameDialog: MutableState<Boolean>,
	private val showFilterDialog: MutableState<Boolean>,
	private val showSortDialog: MutableState<Boolean>,
	private val showPurchase: MutableState<Boolean>,
	private val selectedTab: MutableState<String>,
	private val searchQuery: MutableState<String?>,
	private val listState: State<LazyListState>,
	private val annotatedLabel: MutableState<AnnotatedString?>,
	private val showPicker: AnnotatedString,
	private val scrollState: MutableState<LazyListState?>,
	private val countState: State<Int>,
	private val filterState: State<*>
) : Function1<LazyListScope, Unit> {
	/**
	 * Function1<LazyListScope, Unit> matches LazyListScope.() -> Unit, so an instance can be used
	 * wherever a lazy list expects its content lambda. The scope arrives as the only argument.
	 */
	override fun invoke(scope: LazyListScope) {
		// The argument order must match profileScreenContent4's parameters. defaultColor is passed
		// as a Long, not a Color.
		profileScreenContent4(
			showAddChild, childName, childAvatar, isSmallDevice, isSubscribed, isLoading, isEditing,
			context, defaultColor, selectedChild, books, refreshTrigger, coinsBooksTick,
			pendingSelectNewest, showDeleteDialog, showRenameDialog, showFilterDialog, showSortDialog,
			showPurchase, selectedTab, searchQuery, listState, annotatedLabel, showPicker, scrollState,
			countState, filterState, scope)
	}
}
