package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class `TriviaFunEndScreenKt$TriviaFunEndScreen_NpZTi58$lambda$64$lambda$63$lambda$59$lambda$45$$inlined$ConstraintLayout$13`(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Flipping the flag changes state the measure policy reads, which forces a remeasure. The
        // dirty mark makes the constraints apply again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
