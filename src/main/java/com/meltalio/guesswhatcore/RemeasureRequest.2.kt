/*
 * Forces a constraint layout to measure again.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 请求重新测量的Lambda类
 */
class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    /**
     * Flipping the boolean always changes its value, so the policies that read it are invalidated.
     * The dirty flag makes the next measure rebuild the constraints.
     */
    override fun invoke() {
        // 切换remeasureRequester的值，触发重新计算
        remeasureRequesterState.value = !remeasureRequesterState.value

        // 标记ConstraintSet为dirty，确保重新计算会使用最新的约束
        constraintSet.knownDirty = true
    }
}
