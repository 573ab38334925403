/*
 * Centres the constrained composable horizontally on its parent and adds no vertical constraint.
 */
package com.meltalio.guesswhatcore

import androidx.constraintlayout.compose.ConstrainScope

object QuizAgainCenter : (ConstrainScope) -> Unit {

	override fun invoke(constrainScope: ConstrainScope) {

		constrainScope.centerHorizontallyTo(
			constrainScope.parent
		)

	}

}
