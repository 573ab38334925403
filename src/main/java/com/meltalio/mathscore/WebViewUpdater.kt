/*
 * Reapplies the font size to an existing WebView and reloads it with the current question's HTML
 * text on each call.
 */
package com.meltalio.mathscore

import VelleLor.Question
import android.webkit.WebView

private class WebViewUpdater(
    private val fontSize: Int,
    private val currentQuestion: Question
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.settings.defaultFontSize = fontSize
        // With a null base URL, the WebView treats the page as loaded from about:blank.
        webView.loadDataWithBaseURL(
            null,
            currentQuestion.qst.text.content,
            "text/html",
            "UTF-8",
            null
        )
    }
}
