/*
 * Constrains a composable against all four parent edges and scales its margins with the
 * large-screen flag.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ReadAgainConstraints(
	private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {

	override fun invoke(constrainScope: ConstrainScope) {

		constrainScope.bottom.linkTo(
			anchor = constrainScope.parent.bottom,
			margin = if (isLargeScreen) 50.dp else 40.dp
		)

		// With both horizontal edges linked, the item centres between the start inset and the
		// parent end; a large screen gives 120.dp, a small one 80.dp.
		constrainScope.start.linkTo(
			anchor = constrainScope.parent.start,
			margin = if (isLargeScreen) 120.dp else 80.dp,
		)

		constrainScope.end.linkTo(
			anchor = constrainScope.parent.end,
		)

		constrainScope.top.linkTo(
			anchor = constrainScope.parent.top
		)

	}

}
