package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstrainScope

// object implementation to center the Read Again button horizontally in its parent
internal object ReadAgainCenter : (ConstrainScope) -> Unit {
    /**
     * Stateless, so one shared instance serves every caller; sets only horizontal placement.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
    }
}
