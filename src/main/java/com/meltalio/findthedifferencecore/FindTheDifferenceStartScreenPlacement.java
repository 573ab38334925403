/*
 * Places the children once the measure policy hands this step to the layout. It asks the shared
 * Measurer to lay out the same measurables it just measured, so it depends on performMeasure
 * having run first on that Measurer.
 */
package com.meltalio.findthedifferencecore;

import androidx.compose.ui.layout.Placeable;
import androidx.constraintlayout.compose.Measurer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FindTheDifferenceStartScreenPlacement
        extends Lambda implements Function1 {
    final Measurer constraintLayoutMeasurer;
    final List list;

    public FindTheDifferenceStartScreenPlacement(Measurer constraintLayoutMeasurer,
            List list) {
        super(1);
        this.constraintLayoutMeasurer = constraintLayoutMeasurer;
        this.list = list;
    }

    @Override
    public Object invoke(Object placementScope) {
        invoke((Placeable.PlacementScope) placementScope);
        return Unit.INSTANCE;
    }

    public final void invoke(Placeable.PlacementScope placementScope) {
        constraintLayoutMeasurer.performLayout(placementScope, list);
    }
}
