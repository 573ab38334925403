/*
 * Requests a remeasure of the constraint layout by flipping a Boolean state and marking the inline
 * constraint set dirty. The flip always writes a value different from the current one, so readers
 * of the state see a change on every call.
 */
package com.meltalio.findthedifferencecore;

import androidx.compose.runtime.MutableState;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FindTheDifferenceStartScreenRemeasureAction
        extends Lambda implements Function0 {
    final MutableState mutableState;
    final ConstraintSetForInlineDsl constraintSetForInlineDsl;

    public FindTheDifferenceStartScreenRemeasureAction(MutableState mutableState,
            ConstraintSetForInlineDsl constraintSetForInlineDsl) {
        super(0);
        this.mutableState = mutableState;
        this.constraintSetForInlineDsl = constraintSetForInlineDsl;
    }

    @Override
    public Object invoke() {
        requestRemeasure();
        return Unit.INSTANCE;
    }

    public final void requestRemeasure() {
        MutableState state = mutableState;
        // The unboxing cast throws if the state holds null or a non-Boolean value.
        state.setValue(!(Boolean) state.getValue());
        constraintSetForInlineDsl.setKnownDirty(true);
    }
}
