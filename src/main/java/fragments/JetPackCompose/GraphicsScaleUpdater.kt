/*
 * graphicsLayer block that applies one scale State to both axes, so the content scales uniformly
 * and the layer reads the current value each time the block runs.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsScaleUpdater(
    private val scaleState: State<Float>
) : ((GraphicsLayerScope) -> Unit) {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.apply {
            scaleX = scaleState.value
            scaleY = scaleState.value
        }
    }
}
