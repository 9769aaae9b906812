/*
 * Robolectric tests of CovidWebView and TempWebView on ShadowWebView. A dynamic proxy records
 * every listener call as a string in events, and touch events are dispatched straight to the inner
 * WebView. Scrolling is faked by wrapping the WebView's provider, and main-frame or sub-resource
 * requests are faked by a proxy. Each test reads back the exact order of the calls it recorded.
 */
package com.oh.app

import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewProvider
import com.oh.app.dfeature.covid.CovidWebView
import com.oh.app.zqutils.TempWebView
import com.oh.season.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebViewsTest {
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val page = "https://example.com/a"

    private fun swipe(view: View, fromY: Float, toY: Float) {
        // A down, a move and an up at x = 10, with the move and the up at the same y.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to fromY, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
    }

    private fun tap(view: View, y: Float) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
    }

    // Robolectric's WebView provider reports no scroll; make the page report being scrolled down.
    private fun scrolledDown(web: WebView) {
        // The real provider is kept so that all other calls can go to it.
        val old = ReflectionHelpers.getField<WebViewProvider>(web, "mProvider")
        val scroll = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewProvider.ScrollDelegate::class.java)) { _, m, _ ->
            if (m.name == "computeVerticalScrollRange") 2000 else 500
        }
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewProvider::class.java)) { _, m, a ->
            if (m.name == "getScrollDelegate") scroll else m.invoke(old, *(a ?: emptyArray()))
        })
    }

    private fun request(main: Boolean) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> main } as WebResourceRequest

    private inline fun <reified T> recorder() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a ->
        events += (listOf(m.name) + (a ?: emptyArray()).map { (it as? WebView.HitTestResult)?.extra ?: (it as? View)?.tag ?: it }).joinToString(" ")
        // Returns null, so only listener methods without a result can be recorded.
        null
    } as T

    private fun covid() = CovidWebView(activity, null).apply { setWebViewListener(recorder()) }

    private fun temp() = TempWebView(activity, Robolectric.buildAttributeSet().build()).apply { setWebViewListener(recorder()) }

    @Test
    fun covidWebViewReportsPageEventsSwipesAndLongPress() {
        val view = covid()
        val web = view.webView
        // Makes the shadow run the started and finished callbacks when a URL is loaded.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        web.loadUrl(page)
        idle()
        assertEquals(View.GONE, view.progressBar.visibility)
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(40, view.progressBar.progress)
        assertEquals(View.VISIBLE, view.progressBar.visibility)
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, page, false)
        // A downward swipe at the top reports onSwipe 1; after scrolledDown, a 200-pixel upward
        // swipe reports onSwipe 2.
        swipe(web, 100f, 200f)
        scrolledDown(web)
        swipe(web, 400f, 200f)
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "img"))
        // A long press reports the hit test's extra, "img".
        shadowOf(web).onLongClickListener.onLongClick(web)
        assertEquals(listOf("onPageStarted", "onLoadingChanged true", "onLoadingChanged false", "onPageFinished true $page",
            "onUrlChanged $page", "onSwipe 1", "onSwipe 2", "onHitTest img"), events)
    }

    @Test
    fun tempWebViewLoadsPageAndReportsEventsAndSwipes() {
        val view = temp()
        val web = view.webView
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        view.loadUrl(page)
        idle()
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, view.progressBar.visibility)
        // A custom view tagged "video" with a null callback; the null must reach the listener as
        // it is.
        shadowOf(web).webChromeClient.onShowCustomView(View(activity).apply { tag = "video" }, null)
        shadowOf(web).webChromeClient.onHideCustomView()
        swipe(web, 100f, 200f)
        scrolledDown(web)
        swipe(web, 400f, 200f)
        assertEquals(listOf("onPageStarted $page", "onLoadingChanged true", "onLoadingChanged false", "onPageResult true $page",
            "onShowCustomView video null", "onHideCustomView", "onSwipe 1", "onSwipe 2"), events)
    }

    @Test
    fun shortSwipesTapsAndUpwardSwipesAtTheTopReportNothing() {
        for (web in listOf(covid().webView, temp().webView)) {
            // A 3-pixel move is too short, an upward swipe at the top counts for nothing, and so
            // does a tap. After scrolledDown, an upward swipe of 100 pixels is still too short,
            // while 200 pixels gives onSwipe 2 above.
            swipe(web, 100f, 103f)
            swipe(web, 400f, 200f)
            tap(web, 100f)
            scrolledDown(web)
            swipe(web, 400f, 300f)
        }
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun mainFrameErrorsFailThePageAndCovidReloadsIt() {
        val covid = covid().webView
        val client = shadowOf(covid).webViewClient
        covid.loadUrl("https://example.com/start")
        shadowOf(covid).pushEntryToHistory(page)
        // A sub-resource error leaves the loaded URL at the start page.
        client.onReceivedError(covid, request(false), null)
        assertEquals("https://example.com/start", shadowOf(covid).lastLoadedUrl)
        // A main-frame error loads the last history entry, page.
        client.onReceivedError(covid, request(true), null)
        assertEquals(page, shadowOf(covid).lastLoadedUrl)
        // The finish after that error reports false.
        client.onPageFinished(covid, page)
        val temp = temp().webView
        val tempClient = shadowOf(temp).webViewClient
        // A sub-resource error gives true, a main-frame error gives false and no error gives true,
        // so each page start clears the flag.
        for (main in listOf(false, true, null)) {
            tempClient.onPageStarted(temp, page, null)
            main?.let { tempClient.onReceivedError(temp, request(it), null) }
            tempClient.onPageFinished(temp, page)
        }
        // Only the finish results are compared; the other recorded events are left out.
        assertEquals(listOf("onPageFinished false $page", "onPageResult true $page", "onPageResult false $page", "onPageResult true $page"),
            events.filter { it.startsWith("onPageFinished") || it.startsWith("onPageResult") })
    }
}
