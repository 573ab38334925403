/*
 * Installs its own GridLayoutManager at construction and recomputes the span count on every
 * measure, from the measured width and the columnWidth attribute.
 */
package maneger

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A grid that fits as many columns of android:columnWidth as its width holds (one without it). */
class AutoFitRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val gridLayoutManager = GridLayoutManager(context, 1)
    private var columnWidth = -1

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.columnWidth))
            // With the attribute absent, -1 stays, and onMeasure keeps the single column the
            // manager was created with.
            columnWidth = array.getDimensionPixelSize(0, -1)
            array.recycle()
        }
        layoutManager = gridLayoutManager
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (columnWidth > 0) {
            // Integer division, floored at 1: a 1080 px wide view with 300 px columns gets 3
            // spans, and a 200 px wide view gets 1.
            gridLayoutManager.spanCount = maxOf(1, measuredWidth / columnWidth)
        }
    }
}
