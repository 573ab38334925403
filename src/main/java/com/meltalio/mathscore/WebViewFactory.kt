/*
 * Builds a new WebView with JavaScript enabled, zoom support turned off, and the given default
 * font size applied.
 */
package com.meltalio.mathscore

import android.content.Context
import android.webkit.WebView

private class WebViewFactory(
    private val fontSize: Int,
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.setSupportZoom(false)
            settings.defaultFontSize = fontSize

        }
    }
}
