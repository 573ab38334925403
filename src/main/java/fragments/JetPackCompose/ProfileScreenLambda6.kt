/*
 * Captures the twenty-eight arguments of profileScreenContent6 and forwards them, with the
 * LazyListScope it receives added last, so an instance serves as a lazy list's content block.
 * Booleans, strings, context and navController are fixed per instance. The state holders and the
 * books list are passed by reference, so writes to them stay visible through the same objects.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController

import model.ChildDetail

/**
 * showDeleteDialog, showRenameDialog, showPurchase, showSubscribe and derivedState are
 * star-projected, as is books. This class can only read them as Any?, so it hands them on
 * unchanged.
 */
class ProfileScreenLambda6(
	private val listState: State<LazyListState>,
	private val childName: String,
	private val childAvatar: String,
	private val isSubscribed: Boolean,
	private val isLoading: Boolean,
	private val isEditing: Boolean,
	private val isSmallDevice: Boolean,
	private val context: Context,
	private val defaultColor: Long,
	private val selectedChild: MutableState<ChildDetail?>,
	private val books: SnapshotStateList<*>,
	private val refreshTrigger: MutableState<Int>,
	private val coinsBooksTick: MutableState<Int>,
	private val pendingSelectNewest: MutableState<Boolean>,
	private val showDeleteDialog: MutableState<*>,
	private val showRenameDialog: MutableState<*>,
	private val showFilterDialog: MutableState<Boolean>,
	private val showSortDialog: MutableState<Boolean>,
	private val showPurchase: MutableState<*>,
	private val selectedTab: MutableState<String>,
	private val searchQuery: MutableState<String?>,
	private val derivedState: State<*>,
	private val annotatedLabel: AnnotatedString,
	private val showPicker: MutableState<Boolean>,
	private val showSubscribe: MutableState<*>,
	private val scrollState: State<LazyListState>,
	private val countState: State<Int>,
	private val navController: NavHostController
) : Function1<LazyListScope, Unit> {
	override fun invoke(scope: LazyListScope) {
		// The order mirrors the constructor. Any change to profileScreenContent6's parameters must
		// be matched in both the field list and this call.
		profileScreenContent6(
			listState, childName, childAvatar, isSubscribed, isLoading, isEditing, isSmallDevice,
			context, defaultColor, selectedChild, books, refreshTrigger, coinsBooksTick,
			pendingSelectNewest, showDeleteDialog, showRenameDialog, showFilterDialog,
			showSortDialog, showPurchase, selectedTab, searchQuery, derivedState, annotatedLabel,
			showPicker, showSubscribe, scrollState, countState, navController, scope)
	}
}
