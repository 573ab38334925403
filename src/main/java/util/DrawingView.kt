/*
 * Keeps finished strokes in an off-screen bitmap and the stroke in progress in a Path. Touch down,
 * move and up build the path; on up it is painted into the bitmap's canvas and reset, while onDraw
 * shows the bitmap and then the live path on top. Erase mode swaps the paint's transfer mode to
 * CLEAR.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Writing pad of the handwriting practice screen: finger strokes drawn into a bitmap, pencil or eraser. */
class DrawingView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var bitmap: Bitmap? = null
        private set
    private var canvas: Canvas? = null
    private val path = Path()
    private val paint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        strokeWidth = 10f
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new bitmap is made only for a real size that differs, so a layout pass at the same
        // size keeps the drawing.
        if (w > 0 && h > 0 && (bitmap == null || bitmap!!.width != w || bitmap!!.height != h)) {
            val old = bitmap
            setBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888))
            // The old drawing is copied to the top left of the new bitmap, so growing keeps it
            // whole and shrinking crops its right and bottom.
            old?.let { canvas?.drawBitmap(it, 0f, 0f, null) }
        }
    }

    fun setBitmap(b: Bitmap) {
        // A mutable copy is needed to draw on, and the caller's bitmap is not drawn into.
        bitmap = b.copy(Bitmap.Config.ARGB_8888, true)
        canvas = Canvas(bitmap!!)
        invalidate()
    }

    fun setErase(isErase: Boolean) {
        // CLEAR makes the pixels a stroke covers transparent in the bitmap; null returns to normal
        // drawing.
        paint.xfermode = if (isErase) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
    }

    fun setBrushSize(size: Float) {
        paint.strokeWidth = size
    }

    fun startNew() {
        // Clears finished strokes only; a stroke still in progress stays in the path.
        bitmap?.eraseColor(Color.TRANSPARENT)
        invalidate()
    }

    override fun onDraw(c: Canvas) {
        bitmap?.let { c.drawBitmap(it, 0f, 0f, null) }
        c.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Other actions, such as cancel, return false and leave the path as it is.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                // Only here does a stroke reach the bitmap; before a canvas exists it is lost on
                // reset.
                canvas?.drawPath(path, paint)
                path.reset()
            }
            else -> return false
        }
        invalidate()
        return true
    }
}
