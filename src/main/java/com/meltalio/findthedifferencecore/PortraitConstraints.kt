/*
 * Constraint block that links all four edges of a composable to the matching parent edges,
 * whichever orientation flag it was given.
 */
package com.meltalio.findthedifferencecore

import androidx.constraintlayout.compose.ConstrainScope

internal class PortraitConstraints(
    private val isPortrait:Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        if(isPortrait) {
            scope.bottom.linkTo(scope.parent.bottom)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.top.linkTo(scope.parent.top)
        }
        else{
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(scope.parent.bottom)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            // Only the landscape branch adds vertical centering on the parent, applied after the
            // four edge links; the portrait branch links the same edges without it.
            scope.centerVerticallyTo(scope.parent)
        }
    }
}
