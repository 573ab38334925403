/*
 * Shows a URL inside Compose in a JavaScript-enabled WebView, hiding the given progress bar when
 * loading finishes.
 */
package fragments.JetPackCompose

import android.content.Context
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun SurveyScreen(url: String, mProgressBar: ProgressBar) {
    // There is no update block, so a later url value is never loaded into the existing view.
    AndroidView(factory = {
        createWebView(url, mProgressBar, it)
    })
}

private fun createWebView(
    url: String,
    mProgressBar: ProgressBar,
    ctx: Context
) = WebView(ctx).apply {
    webViewClient = ProgressWebViewClient(mProgressBar)
    settings.javaScriptEnabled = true
    loadUrl(url)
}
