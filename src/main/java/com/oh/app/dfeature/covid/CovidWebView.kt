package com.oh.app.dfeature.covid

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.oh.app.R
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable
import com.oh.season.CovidWebChromeClient
import com.oh.season.CovidWebViewClient

import java.util.Stack

@KeepAnnotation
class CovidWebView(context: Context, attr: AttributeSet?) : RelativeLayout(context, attr) {

    companion object {

        val TAG = StringTable.decode("")

        fun recordUrl(webView: CovidWebView, url: String?) {
            if (url != null && url != StringTable.decode("")
                && !url.contains(StringTable.decode(""))) {
                var lastUrl: String? = null
                try {
                    lastUrl = webView.history.peek()
                } catch (e: Exception) {
                }

                if (!TextUtils.equals(url, lastUrl)) {
                    webView.history.push(url)
                }
            }
        }

        fun reloadLastPage(webView: CovidWebView) {
            var lastUrl: String? = null
            try {
                lastUrl = webView.history.peek()
            } catch (e: Exception) {
                lastUrl = webView.webView.url
            }

            webView.webView.loadUrl(StringTable.decode(""))
            val reloadUrl = StringTable.decode("") + lastUrl
            webView.webView.loadUrl(StringTable.decode("") + reloadUrl)
        }

        fun handleLongClick(webView: CovidWebView, view: View): Boolean {
            val result = webView.webView.hitTestResult
            webView.listener?.onHitTest(result)
            return false
        }

        // Reports vertical swipes to the listener: 1 when the finger moved down, 2 when it moved up
        fun handleTouch(webView: CovidWebView, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    webView.downY = event.y
                    webView.lastY = event.y
                }
                MotionEvent.ACTION_MOVE -> webView.lastY = event.y
                MotionEvent.ACTION_UP -> if (webView.lastY - webView.downY > 0 && Math.abs(webView.lastY - webView.downY) > 3) {
                    webView.listener?.onSwipe(1)
                } else if (webView.lastY - webView.downY < 0 && Math.abs(webView.lastY - webView.downY) > 100) {
                    if (webView.webView.canScrollVertically(-1)) {
                        webView.listener?.onSwipe(2)
                    }
                }
            }
            return false
        }
    }

    @JvmField
    var listener: WebViewListener? = null

    // Visited URLs, most recent on top
    @JvmField
    val history = Stack<String>()
    lateinit var webView: InnerWebView
    lateinit var progressBar: ProgressBar
    @JvmField
    var downY: Float = 0.0f
    @JvmField
    var lastY: Float = 0.0f

    @JvmField
    var isReady = false

    init {
        webView = InnerWebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(webView)

        progressBar = ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Horizontal)
        progressBar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (3 * resources.displayMetrics.density).toInt())
        progressBar.setBackgroundColor(Color.WHITE)
        progressBar.progressDrawable = ClipDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.primary_red_light)), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        progressBar.progress = 0
        progressBar.max = 100
        addView(progressBar)

        isSaveEnabled = true

        webView.setAlwaysDrawnWithCacheEnabled(true)
        webView.isAnimationCacheEnabled = true
        webView.drawingCacheBackgroundColor = 0
        webView.isDrawingCacheEnabled = true
        webView.setWillNotCacheDrawing(false)
        webView.isSaveEnabled = true
        webView.background = null
        webView.rootView.background = null
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.isScrollbarFadingEnabled = true

        val settings = webView.settings
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.setAppCacheEnabled(true)
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath())
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setGeolocationDatabasePath(context.filesDir.toString())
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadWithOverviewMode = true
        settings.setSupportMultipleWindows(true)
        settings.pluginState = WebSettings.PluginState.ON
        settings.textZoom = 100
        settings.useWideViewPort = true
        settings.defaultTextEncodingName = StringTable.decode("")
        settings.loadsImagesAutomatically = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.blockNetworkImage = false
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setGeolocationEnabled(true)
        settings.setSupportMultipleWindows(false)
        settings.saveFormData = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        webView.webViewClient = CovidWebViewClient(this)
        webView.webChromeClient = CovidWebChromeClient(this)

        webView.setOnTouchListener { v, event -> handleTouch(this@CovidWebView, v, event) }
        webView.setOnLongClickListener { view -> handleLongClick(this@CovidWebView, view) }
    }

    fun setWebViewListener(listener: WebViewListener?) {
        this.listener = listener
    }

    interface WebViewListener {
        fun onPageStarted()

        fun onSwipe(toward: Int)

        fun onHitTest(result: WebView.HitTestResult)

        fun onPageFinished(isload: Boolean, url: String)

        fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback)

        fun onLoadingChanged(isLoading: Boolean)

        fun onUrlChanged(url: String)
    }


    class InnerWebView : WebView {

        // Below API 23 the WebView is built on a fresh configuration context
        constructor(context: Context) : super(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) context.createConfigurationContext(Configuration()) else context)
    }
}
