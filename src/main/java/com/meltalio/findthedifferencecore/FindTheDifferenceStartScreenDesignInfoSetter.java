/*
 * Wraps a ConstraintLayout Measurer as a one-argument Kotlin function over a semantics receiver.
 * The generic invoke casts its argument and hands it to the typed invoke, then returns Unit as
 * Function1 callers expect.
 */
package com.meltalio.findthedifferencecore;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.constraintlayout.compose.DesignInfoProvider;
import androidx.constraintlayout.compose.Measurer;
import androidx.constraintlayout.compose.ToolingUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Semantics block that attaches the measurer as the design-info provider, so tooling can query the
 * computed constraints.
 */
public final class FindTheDifferenceStartScreenDesignInfoSetter
        extends Lambda implements Function1 {
    final Measurer measurer;

    public FindTheDifferenceStartScreenDesignInfoSetter(Measurer measurer) {
        // super(1) declares an arity of one argument.
        super(1);
        this.measurer = measurer;
    }

    @Override
    public Object invoke(Object semanticsPropertyReceiver) {
        invoke((SemanticsPropertyReceiver) semanticsPropertyReceiver);
        return Unit.INSTANCE;
    }

    public final void invoke(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        // The measurer is cast to DesignInfoProvider before it is stored.
        ToolingUtilsKt.setDesignInfoProvider(semanticsPropertyReceiver, (DesignInfoProvider) measurer);
    }
}
