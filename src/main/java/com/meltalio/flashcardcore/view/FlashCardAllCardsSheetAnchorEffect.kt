package com.meltalio.flashcardcore.view

import gesturehandlers.SheetDragCancelHandler
import gesturehandlers.SheetDragEndHandler
import gesturehandlers.SheetDragHandler
import h1.L
import L1.q

/**
 * Drag end and cancel both settle against anchor through offsetState; only the drag-end handler
 * receives onDismiss.
 */
suspend fun flashCardAllCardsSheetAnchorEffect(
    scope: q,
    maxHeight: Float,
    onDismiss: () -> Unit,
    anchor: Float,
    offsetState: L,
    peekHeight: Float
) {
    androidx.compose.foundation.gestures.f_2.i(
        scope,
        SheetDragEndHandler(maxHeight, onDismiss,anchor,offsetState),
        SheetDragCancelHandler(anchor,offsetState),
        SheetDragHandler(peekHeight,maxHeight,offsetState)

    )
}
