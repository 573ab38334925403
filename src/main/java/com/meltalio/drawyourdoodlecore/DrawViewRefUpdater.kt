/*
 * Runs with layout coordinates and stores the hosting view's parent in shared state, for code that
 * needs the enclosing Android view.
 */
package com.meltalio.drawyourdoodlecore

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

class DrawViewRefUpdater(
    private val drawViewRef: MutableState<View?>,
    private val view: View
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        coordinates.findRootCoordinates()
        // The safe cast stores null when the view has no parent or its parent is not a View.
        drawViewRef.value = view.parent as? View
    }
}
