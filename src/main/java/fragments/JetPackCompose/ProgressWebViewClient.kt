/*
 * Hides the given progress bar once a page finishes loading in the WebView it is attached to.
 */
package fragments.JetPackCompose

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

class ProgressWebViewClient(private val mProgressBar: ProgressBar) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        mProgressBar.visibility = View.GONE
    }
}
