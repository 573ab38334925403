/*
 * Describes a line segment between two Compose offsets, drawn black with a 2 dp stroke unless
 * given otherwise.
 */
package VelleLor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class MathLine(val start: Offset, val end: Offset, val color: Color = Color.Black, val strokeWidth: Dp = 2.dp)
