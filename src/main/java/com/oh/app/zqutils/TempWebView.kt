package com.oh.app.zqutils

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
import com.oh.season.TempWebChromeClient
import com.oh.season.TempWebViewClient

import java.util.Stack

import kotlin.math.abs

@KeepAnnotation
class TempWebView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    lateinit var webView: InnerWebView
    lateinit var progressBar: ProgressBar
    var downY = 0F
    var moveY = 0F
    @JvmField
    var enabled = false
    var listener: WebViewListener? = null

    companion object {

        @JvmField
        val ENCODED_TEXT = StringTable.decode("")

        // Pushes the url onto the history stack unless it is filtered out or equals the current top
        @JvmStatic
        fun recordHistory(view: TempWebView, url: String?) {
            if (url == null ||
                    StringTable.decode("") == url ||
                    url.startsWith(StringTable.decode("")))
                return
            var lastUrl: String? = null
            try {
                lastUrl = view.history.peek()
            } catch (e: Exception) {
            }
            if (TextUtils.equals(url, lastUrl)) return
            view.history.push(url)
        }

        @JvmStatic
        fun requireView(view: TempWebView) {
        }

        @JvmStatic
        fun onTouch(view: TempWebView, v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.downY = event.y
                    view.moveY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    view.moveY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    if (view.moveY - view.downY > 0 && abs(view.moveY - view.downY) > 3) {
                        view.listener?.onSwipe(1)
                    }
                    if (view.moveY - view.downY < 0 && abs(view.moveY - view.downY) > 100
                            && view.webView.canScrollVertically(-1)) {
                        view.listener?.onSwipe(2)
                    }
                }
            }
            return false
        }

    }

    val history = Stack<String>()

    fun setWebViewListener(webViewListener: WebViewListener?) {
        this.listener = webViewListener
    }


    interface WebViewListener {
        fun onPageResult(success: Boolean, url: String?)
        fun onPageStarted(url: String?)
        fun onLoadingChanged(visible: Boolean)
        fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback?)
        fun onHideCustomView()
        fun onSwipe(direction: Int)
    }

    init {
        webView = InnerWebView(context).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(it)
        }
        progressBar = ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Horizontal).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (3 * resources.displayMetrics.density).toInt())
            it.setBackgroundColor(Color.WHITE)
            it.progressDrawable = ClipDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.primary_red_light)), Gravity.LEFT, ClipDrawable.HORIZONTAL)
            it.progress = 0
            it.max = 100
            addView(it)
        }
        isSaveEnabled = true
        webView.run {
            isAlwaysDrawnWithCacheEnabled = true
            isAnimationCacheEnabled = true
            drawingCacheBackgroundColor = 0x0
            isDrawingCacheEnabled = true
            setWillNotCacheDrawing(false)
            isSaveEnabled = true
            background = null
            rootView.background = null
            isFocusable = true
            isFocusableInTouchMode = true
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            isScrollbarFadingEnabled = true
            settings.run {
                allowContentAccess = true
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                setAppCacheEnabled(true)
                setAppCachePath(context.cacheDir.absolutePath)
                cacheMode = WebSettings.LOAD_DEFAULT
                databaseEnabled = true
                domStorageEnabled = true
                setGeolocationDatabasePath(context.filesDir.toString())
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                setLoadWithOverviewMode(true)
                setSupportMultipleWindows(true)
                setPluginState(WebSettings.PluginState.ON)
                setTextZoom(100)
                useWideViewPort = true
                setDefaultTextEncodingName(StringTable.decode(""))
                loadsImagesAutomatically = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                blockNetworkImage = false
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setGeolocationEnabled(true)
                setSupportMultipleWindows(false)
                saveFormData = false
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            }
            webViewClient = TempWebViewClient(this@TempWebView)
            webChromeClient = TempWebChromeClient(this@TempWebView)
            setOnTouchListener { v, event -> onTouch(this@TempWebView, v, event) }
        }
    }

    fun loadUrl(url: String) {
        webView.loadUrl(StringTable.decode("") +url)
    }

    class InnerWebView(context: Context) : WebView(configurationContext(context)) {

        companion object {
            // Below API 23 the WebView is created with a fresh configuration context
            private fun configurationContext(context: Context): Context =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) context.createConfigurationContext(Configuration()) else context
        }
    }

}
