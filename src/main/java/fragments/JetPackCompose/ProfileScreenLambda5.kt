/*
 * Holds the nine arguments of profileScreenContent5. When invoked with a LazyListScope, it passes
 * them on in constructor order with that scope last, so a lazy list can take it as content. Only
 * the State and MutableState holders can show later changes. isSmallDevice, defaultColor, context
 * and navController stay as captured.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

class ProfileScreenLambda5(
	private val isSmallDevice: Boolean,
	private val coinsState: State<Int>,
	private val defaultColor: Long,
	private val pendingSelectNewest: MutableState<Boolean>,
	private val listState: State<LazyListState>,
	private val countState: State<Int>,
	private val refreshTrigger: MutableState<Int>,
	private val context: Context,
	private val navController: NavHostController
) : Function1<LazyListScope, Unit> {
	override fun invoke(scope: LazyListScope) {
		profileScreenContent5(
			isSmallDevice, coinsState, defaultColor, pendingSelectNewest, listState, countState,
			refreshTrigger, context, navController, scope)
	}
}
