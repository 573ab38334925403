/*
 * Displays either the privacy policy or the terms of use in a WebView, chosen by the integer
 * "type" extra. onCreate picks the title and URL, sets up the status bar and insets, and binds the
 * views; initToolBar and initWebView then run before the first load. A pull-to-refresh gesture
 * repeats the toolbar and WebView setup and reloads the same URL. The WebViewClient decides for
 * each load whether the progress bar or the refresh spinner is the active indicator, and a
 * connectivity monitor toggles a no-internet box.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.InternetConnectivityListener;

import maneger.InternetConnectivityMonitor;

public class PrivacyAndTermsActivity extends BaseActivity implements InternetConnectivityListener {

    private Context context;

    private String title = "", url = "";

    private RelativeLayout noInternetBox;
    private WebView webView;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private InternetConnectivityMonitor internetMonitor;

    @Override
    public int getLayoutRes() {

        return R.layout.activity_privacy_and_terms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        context = this;
        if (getIntent().hasExtra("type")) {
            // Type 1 selects the privacy policy; any other value, including the default 0, selects
            // the terms of use. Without the extra, title and url keep their field initialisers.
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                title = context.getString(R.string.privacy_policy);
                url = Assembler.appAssembler.getPolicyUrl();
            } else {
                title = context.getString(R.string.term_use);
                url = Assembler.appAssembler.getTermsOfUseUrl();
            }
        }

        // Edge-to-edge and status bar handling
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Sets the visibility bits to exactly LIGHT_STATUS_BAR, replacing any earlier bits, which
        // gives dark status-bar icons over the colorPrimary background.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Handle window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads the container by the system-bar insets so content sits clear of the bars;
            // returning the insets unconsumed lets child views receive them too.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        noInternetBox = findViewById(R.id.no_internet_box);
        webView = findViewById(R.id.web_preview);
        mProgressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(R.color.tool_bar_blue, R.color.tool_bar_blue,
                                                   R.color.tool_bar_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                initToolBar();
                initWebView();
                // Refreshing is set before loadUrl so the client callbacks treat this as a swipe
                // load: the progress bar stays hidden, and onPageFinished stops the spinner
                // instead.
                swipeRefreshLayout.setRefreshing(true);
                webView.loadUrl(url);
            }
        });
        initToolBar();
        initWebView();
        webView.loadUrl(url);

        // Created after noInternetBox is bound, so onConnectionChanged finds that view already
        // set.
        internetMonitor = new InternetConnectivityMonitor(this, this);
    }

    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((TextView) toolbar.findViewById(R.id.textView_title)).setText(title);
        ((TextView) toolbar.findViewById(R.id.textView_id)).setText("");
        toolbar.findViewById(R.id.imageView_share).setVisibility(View.GONE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }

    private void initWebView() {

        webView.setWebChromeClient(new MyWebChromeClient(this));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!swipeRefreshLayout.isRefreshing()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link navigation, including links to other hosts, loads in this same
                // WebView; returning true keeps the system from handling it.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only one indicator is active for each load, chosen by the refresh state, and
                // that one is cleared here.
                if (!swipeRefreshLayout.isRefreshing()) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // This callback also fires for failed subresources, so only a failed main-frame
                // request clears the active indicator.
                if (!request.isForMainFrame()) {
                    return;
                }
                if (!swipeRefreshLayout.isRefreshing()) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // The cache, including disk files because of the true argument, and the back history are
        // wiped on every initWebView call, so each refresh fetches the page again and starts a
        // fresh history.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Has no overrides, so the WebView gets default WebChromeClient behaviour; the context is only
     * stored.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (internetMonitor != null) {
            internetMonitor.unregister();
        }
    }

    @Override
    public void onConnectionChanged(boolean isAvailable) {
        // View visibility changes must run on the UI thread, so the update is posted there.
        runOnUiThread(() -> {
            if (!isAvailable) {
                noInternetBox.setVisibility(View.VISIBLE);
            } else{
                noInternetBox.setVisibility(View.GONE);
            }
        });
    }
}
