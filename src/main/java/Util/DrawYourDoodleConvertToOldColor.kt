/*
 * Turns a Compose Color into the packed ARGB Int that android.graphics.Color uses.
 */
package Util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

fun Color.convertToOldColor(): Int{
    val thisColor = this.toArgb()
    // Masking with 0xFF clears the sign bits that shr copies down from alpha.
    return android.graphics.Color.argb(
        thisColor shr 24 and 0xFF,
        thisColor shr 16 and 0xFF,
        thisColor shr 8 and 0xFF,
        thisColor and 0xFF
    )
}
