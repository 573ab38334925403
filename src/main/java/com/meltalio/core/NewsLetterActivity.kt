package com.meltalio.core

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.meltalio.core.databinding.ActivityNewsLetterBinding

/**
 * The page a notification's web link opens (the news letter and other web_url / url /
 * news_letter_url links): the link, the Intent's data, in a WebView under the toolbar, whose back
 * arrow closes it.
 */
class NewsLetterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNewsLetterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsLetterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.tvTitle.text = intent.data?.host ?: ""
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.webView.webViewClient = WebViewClient()
        intent.data?.let { binding.webView.loadUrl(it.toString()) }
    }
}
