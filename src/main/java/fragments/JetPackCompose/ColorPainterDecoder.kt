/*
 * Provides a Coil decoder that ignores the source bytes and returns one solid-colour drawable
 * whose intrinsic size comes from the given pixel size.
 */
package fragments.JetPackCompose

import android.graphics.drawable.ColorDrawable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.request.Options

/** A coil decoder that gives, whatever the source, one block of [color] of [size] (px). */
class ColorPainterDecoder(
    private val color: Color,
    private val size: Size,
    private val options: Options
) : Decoder {
    override suspend fun decode(): DecodeResult {
        val drawable = object : ColorDrawable(color.toArgb()) {
            // The pixel floats are truncated by toInt, so a width of 99.9 reports 99.
            override fun getIntrinsicWidth() = size.width.toInt()
            override fun getIntrinsicHeight() = size.height.toInt()
        }
        return DecodeResult(drawable = drawable, isSampled = false)
    }
}
