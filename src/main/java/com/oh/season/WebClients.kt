/*
 * Connects two embedded web views, CovidWebView and TempWebView, to WebView's callbacks: each
 * WebViewClient passes the page lifecycle to its host's listener, and each WebChromeClient moves
 * the host's progress bar and passes full-screen custom views on. A page start clears the client's
 * failure flag, a main-frame error sets it, and the page finish reports success only if no such
 * error came in between. Only successful pages are recorded on the host. On a main-frame error the
 * Covid client also calls CovidWebView.reloadLastPage; the Temp client only marks the failure.
 */
package com.oh.season

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.oh.app.dfeature.covid.CovidWebView
import com.oh.app.zqutils.TempWebView

/** Moves a web view's progress bar, hiding it once the page has loaded. */
private fun showProgress(progressBar: ProgressBar, progress: Int) {
    progressBar.progress = progress
    // Any progress of 100 or more hides the bar: 40 shows it at 40, and 100 hides it.
    progressBar.visibility = if (progress >= 100) View.GONE else View.VISIBLE
}

class CovidWebViewClient(private val view: CovidWebView) : WebViewClient() {
    /**
     * Covers one page load: onPageStarted resets it, onReceivedError sets it and onPageFinished
     * reads it. The outcome therefore depends on the order start, error, finish.
     */
    private var failed = false

    override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
        failed = false
        view.listener?.onPageStarted()
        view.listener?.onLoadingChanged(true)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // A failed page is not recorded, but the listener still hears that loading stopped and
        // gets the result.
        if (!failed) CovidWebView.recordUrl(view, url)
        view.listener?.onLoadingChanged(false)
        view.listener?.onPageFinished(!failed, url)
    }

    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError?) {
        // Errors in sub-resources such as images or frames leave the page's result unchanged.
        if (!request.isForMainFrame) return
        failed = true
        CovidWebView.reloadLastPage(view)
    }

    override fun doUpdateVisitedHistory(webView: WebView, url: String, isReload: Boolean) {
        // Passes on every history update, reloads included, because isReload is ignored.
        view.listener?.onUrlChanged(url)
    }
}

class CovidWebChromeClient(private val view: CovidWebView) : WebChromeClient() {
    /**
     * Both chrome clients share showProgress, so their bars hide at the same threshold.
     */
    override fun onProgressChanged(webView: WebView, newProgress: Int) = showProgress(view.progressBar, newProgress)

    override fun onShowCustomView(customView: View, callback: CustomViewCallback) {
        view.listener?.onShowCustomView(customView, callback)
    }
}

class TempWebViewClient(private val view: TempWebView) : WebViewClient() {
    private var failed = false

    override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
        failed = false
        view.listener?.onPageStarted(url)
        view.listener?.onLoadingChanged(true)
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        if (!failed) TempWebView.recordHistory(view, url)
        view.listener?.onLoadingChanged(false)
        view.listener?.onPageResult(!failed, url)
    }

    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError?) {
        // Unlike the Covid client, nothing is reloaded here; the flag only makes the next
        // onPageFinished report false.
        if (request.isForMainFrame) failed = true
    }
}

class TempWebChromeClient(private val view: TempWebView) : WebChromeClient() {
    override fun onProgressChanged(webView: WebView, newProgress: Int) = showProgress(view.progressBar, newProgress)

    /**
     * The callback may be null and is passed to the listener as it is.
     */
    override fun onShowCustomView(customView: View, callback: CustomViewCallback?) {
        view.listener?.onShowCustomView(customView, callback)
    }

    override fun onHideCustomView() {
        view.listener?.onHideCustomView()
    }
}
