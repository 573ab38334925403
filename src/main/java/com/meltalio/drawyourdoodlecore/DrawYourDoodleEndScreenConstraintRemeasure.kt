/*
 * Forces a new constraint solve: flipping the boolean invalidates measure passes that read it, and
 * knownDirty asks for the constraints to be rebuilt.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class DrawYourDoodleEndScreenConstraintRemeasure( private val remeasureRequesterState: MutableState<Boolean>,
                                      private val constraintSet: ConstraintSetForInlineDsl)
    :
    Function0<Unit> {



    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
