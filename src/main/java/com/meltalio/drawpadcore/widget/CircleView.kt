/*
 * Draws one anti-aliased circle centred in the view. setCircleRadius changes the measured height
 * and so triggers a new layout, while setColor and setAlpha only repaint the same Paint.
 */
package com.meltalio.drawpadcore.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Preview of the brush: a filled circle of the brush's colour, opacity and radius. */
class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private var radius = 8f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height asks for the diameter plus vertical padding: radius 8 with 4 px top and bottom
        // asks for 24 px. Width takes what the parent offers.
        val size = (radius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    fun setCircleRadius(radius: Float) {
        this.radius = radius
        // requestLayout is needed because onMeasure derives the height from the radius; invalidate
        // alone would keep the old size.
        requestLayout()
        invalidate()
    }

    /** Keeps the opacity set through setAlpha. */
    fun setColor(color: Int) {
        // Assigning color also replaces the alpha with the colour's own, so the earlier alpha is
        // saved and put back.
        val alpha = paint.alpha
        paint.color = color
        paint.alpha = alpha
        invalidate()
    }

    fun setAlpha(alpha: Int) {
        // Only the paint's opacity changes, not the view's own alpha.
        paint.alpha = alpha
        invalidate()
    }
}
