/*
 * Keeps every stroke as its own path and paint, fixing the colour, width, opacity and eraser flag
 * when the finger goes down, so the setters affect only later strokes. Undo moves the last stroke
 * onto a redo list and redo moves it back; starting a new stroke empties that list. onDraw replays
 * all strokes inside an offscreen layer, so eraser strokes clear earlier strokes only.
 */
package com.meltalio.drawpadcore.widget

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

/**
 * The drawing pad's canvas: each touch stroke is a path drawn with the current colour, width and
 * opacity (or erased while the eraser is on); strokes can be undone and redone, cleared, and
 * taken as a bitmap.
 */
class DrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = ArrayList<Stroke>()
    private val undone = ArrayList<Stroke>()
    /**
     * Non-null only between DOWN and UP or CANCEL; moves outside that span are ignored.
     */
    private var current: Stroke? = null

    private var color = Color.BLACK
    private var strokeWidth = 8f
    private var alpha = 255
    private var eraser = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Added at once, so the stroke shows while it is drawn and undo can remove it even
                // mid-gesture.
                val stroke = Stroke(Path().apply { moveTo(event.x, event.y) }, newPaint())
                current = stroke
                strokes.add(stroke)
                // A new stroke drops the redo history, so redo cannot bring back a stroke on top
                // of newer ones.
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current?.path?.lineTo(event.x, event.y)
                current = null
            }
            else -> return false
        }
        invalidate()
        // Returning true for DOWN is what makes the view receive the MOVE and UP events that
        // follow.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without the layer, CLEAR strokes would wipe through to the window behind the view.
        val layer = canvas.saveLayer(null, null)
        for (stroke in strokes) canvas.drawPath(stroke.path, stroke.paint)
        canvas.restoreToCount(layer)
    }

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@DrawView.strokeWidth
        // An eraser paint keeps only the width; colour and alpha do not matter because CLEAR
        // zeroes every pixel it covers.
        if (eraser) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            color = this@DrawView.color
            alpha = this@DrawView.alpha
        }
    }

    fun clearCanvas() {
        strokes.clear()
        undone.clear()
        invalidate()
    }

    fun undo() {
        // On an empty list undo and redo change nothing; each call moves at most one stroke.
        if (strokes.isNotEmpty()) undone.add(strokes.removeAt(strokes.size - 1))
        invalidate()
    }

    fun redo() {
        if (undone.isNotEmpty()) strokes.add(undone.removeAt(undone.size - 1))
        invalidate()
    }

    fun toggleEraser() {
        eraser = !eraser
    }

    fun isEraserOn(): Boolean = eraser

    fun setColor(color: Int) {
        this.color = color
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    /** The drawing on a white background. */
    fun getBitmap(): Bitmap {
        // coerceAtLeast(1) keeps createBitmap from rejecting a zero size before the view is laid
        // out.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White goes down first, so erased areas come out white in the bitmap instead of
        // transparent.
        canvas.drawColor(Color.WHITE)
        draw(canvas)
        return bitmap
    }
}
