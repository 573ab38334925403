/*
 * Measures all children of the constraint layout through a shared Measurer, using the inline
 * constraint set and the given optimization level. It then sizes the layout to the measured result
 * and hands placement to FindTheDifferenceStartScreenPlacement, which lays out with that same
 * Measurer. Measurement reads two states, so changes to the content or a remeasure request run it
 * again.
 */
package com.meltalio.findthedifferencecore;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.IntSize;
import androidx.constraintlayout.compose.ConstraintSet;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$$inlined$ConstraintLayout$2
        implements MeasurePolicy {
    final MutableState contentTracker;
    /**
     * Shared by measure and the placement lambda; the placement created here runs after the
     * measurement that filled this Measurer.
     */
    final Measurer constraintLayoutMeasurer;
    final ConstraintSetForInlineDsl constraintSetForInlineDsl;
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    public FindTheDifferenceStartScreenKt$FindTheDifferenceStartScreen_FHprtrg$lambda$24$lambda$23$$inlined$ConstraintLayout$2(MutableState contentTracker,
            Measurer constraintLayoutMeasurer, ConstraintSetForInlineDsl constraintSetForInlineDsl, int optimizationLevel,
            MutableState remeasureRequesterState) {
        this.contentTracker = contentTracker;
        this.constraintLayoutMeasurer = constraintLayoutMeasurer;
        this.constraintSetForInlineDsl = constraintSetForInlineDsl;
        this.optimizationLevel = optimizationLevel;
        this.remeasureRequesterState = remeasureRequesterState;
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List<? extends Measurable> list, long constraints) {
        // Reading the states subscribes this measurement to content and remeasure requests
        contentTracker.getValue();
        // Returns a packed IntSize. For example, a result of 300 by 200 px becomes a layout 300
        // wide and 200 high.
        long layoutSize = constraintLayoutMeasurer.performMeasure_2eBlSMk(constraints, measureScope.getLayoutDirection(),
                (ConstraintSet) constraintSetForInlineDsl, list, optimizationLevel);
        // Read after measuring, so a flip of this state, such as the one
        // FindTheDifferenceStartScreenRemeasureAction performs, triggers a fresh measure.
        remeasureRequesterState.getValue();
        return MeasureScope.layout$default(measureScope, IntSize.getWidth_impl(layoutSize),
                IntSize.getHeight_impl(layoutSize), null,
                (Function1) new FindTheDifferenceStartScreenPlacement(constraintLayoutMeasurer,
                list), 4, null);
    }
}
