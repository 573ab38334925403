/*
 * Stand-in for the LinkTextView library's Linker (not served): makes every match of the given
 * patterns in a TextView's text a coloured, tappable link (found with the library's Util_2 and
 * handled by its TextViewLinkMovementMethod, both in src/main/java) that tells the listeners
 * which text was tapped.
 */
package com.lanritia.linktextview

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lanritia.linktextview.internal.OnLinkClickListener
import com.lanritia.linktextview.internal.TextViewLinkMovementMethod
import com.lanritia.linktextview.internal.Util_2

class Linker private constructor() {
    class Builder {
        private var content = ""
        private var textView: TextView? = null
        private var links = mutableListOf<String>()
        private var linkColor = Color.BLUE
        private val listeners = mutableListOf<OnLinkClickListener>()

        fun content(content: String) = apply { this.content = content }

        fun textView(textView: TextView) = apply { this.textView = textView }

        fun links(links: Array<String>) = apply { this.links = links.toMutableList() }

        fun linkColor(color: Int) = apply { linkColor = color }

        fun addOnLinkClickListener(listener: OnLinkClickListener) = apply { listeners.add(listener) }

        fun apply() {
            val view = textView ?: throw IllegalStateException("textView() must be set")
            val text = SpannableString(content)
            for ((start, end) in Util_2.mappingLink(content, links)) {
                val linked = content.substring(start, end)
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listeners.forEach { it.onClick(widget, linked) }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = linkColor
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = text
            view.movementMethod = TextViewLinkMovementMethod()
        }
    }
}
