/*
 * Makes a TextView's clickable spans fire on touch release and swallows touches that land past the
 * text on a line. onTouchEvent converts the touch point into a character offset, then handles
 * ClickableSpans at that offset itself; anything else goes to LinkMovementMethod. getInstance_2
 * creates an instance on first call and keeps it in this object's field.
 */
package com.lanritia.linktextview.internal

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class TextViewLinkMovementMethod: LinkMovementMethod() {
    private var  sInstance: TextViewLinkMovementMethod? = null

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        // A null event throws here, and so does a null widget or buffer below.
        var action = event!!.action
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Moves from view coordinates into layout coordinates: with paddingLeft 10 and scrollX
            // 0, a touch at x=50 becomes x=40.
            x -= widget!!.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // Pixel x of the character at the touched offset. The width of the first character is
            // the tolerance past it.
            var widthValue = layout.getPrimaryHorizontal(off).toInt()

            // Touches past the end of the line (plus one character width) are consumed without clicking
            val left = if (widget.text.isNotEmpty()) widget.paint.measureText(widget.text[0].toString())
                .toInt() else 0
            if(x > widthValue + left){
                return true
            }
            val spans = buffer!!.getSpans(off, off, ClickableSpan::class.java)
            if(spans.isNotEmpty()){
                // DOWN is consumed without clicking so that the click happens once, on UP, and
                // only for the first span found.
                if(action == MotionEvent.ACTION_UP){
                    spans[0].onClick(widget)
                }
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    fun  getInstance_2(): TextViewLinkMovementMethod{
        if(sInstance == null){
            sInstance = TextViewLinkMovementMethod()
        }
        return sInstance as TextViewLinkMovementMethod
    }
}
