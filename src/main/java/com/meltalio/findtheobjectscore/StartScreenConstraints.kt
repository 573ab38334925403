/*
 * Links the start screen to all four parent edges in either orientation. Landscape also calls
 * centerVerticallyTo on the parent.
 */
package com.meltalio.findtheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

class StartScreenConstraints(private val isPortrait : Boolean) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        if (isPortrait){
            scope.apply {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }
        }else{
            scope.apply {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // centerVerticallyTo links top and bottom to the parent with a centered bias,
                // which are the same targets set just above.
                centerVerticallyTo(parent)
            }
        }
    }
}
