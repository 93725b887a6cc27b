/*
 * Shows a page from the "url" intent extra in a WebView, with the toolbar titled from the "title"
 * extra or from the page. Before loading, a cookie string saved in SPUtils under "cookies" is
 * pushed into the WebView's CookieManager, but only when the URL's host is webhost.example or one
 * of its subdomains. Every link the page follows loads in the same WebView, and the back key or
 * the toolbar's left button walk back through the history before the activity closes.
 */
package com.rentatro.chongdichuxing.driver.ui.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.rentatro.chongdichuxing.driver.R
import com.rentatro.chongdichuxing.driver.base.BaseActivity
import com.rentatro.chongdichuxing.driver.view.toolbar.OnToolBarListener
import com.rentatro.common.util.SPUtils

import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity(), OnToolBarListener {

    private var url: String? = null
    private var title: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_web
    }

    override fun bindEvent() {
        super.bindEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        myToolBar.setOnToolBarListener(this)
        url = intent.extras?.getString("url")
        title = intent.extras?.getString("title")

        // When a title is supplied it takes the toolbar first. The chrome client below then
        // replaces it only after the user has navigated away from the first page.
        if (title != null) myToolBar.setTitle(title!!)


        val cookie = SPUtils.getString("cookies","")
        if (cookie!!.isNotEmpty())
            // The cookie is synced only when a saved value exists and the URL passes the host
            // check, so other sites never receive it.
            url?.takeIf { isCookieHost(it) }?.let { syncCookie(it, arrayListOf(cookie)) }

        val webSettings = webView.settings
        webSettings.setDatabaseEnabled(true)

        webSettings.javaScriptEnabled = true
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)//允许使用定位服务

        if (url != null) webView.loadUrl(url!!)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Page titles update the toolbar only when no title extra was given, or once the
                // history allows going back.
                if (TextUtils.isEmpty(this@WebActivity.title) || webView!!.canGoBack()) {
                    myToolBar!!.setTitle(title)
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true after loading the URL in the same view keeps navigation inside
                // this WebView rather than handing it to another app.
                view?.loadUrl(request?.url.toString())
                return true
            }
        }

    }

    // Lowercases the host and accepts an exact match or a subdomain. For example,
    // a.webhost.example passes because it ends with ".webhost.example", while otherwebhost.example
    // fails. A URL without a host returns false.
    private fun isCookieHost(url: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        return host == "webhost.example" || host.endsWith(".webhost.example")
    }

    //传递cookie到h5页面
    private fun syncCookie(url: String, cookieList: ArrayList<String>?) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (cookieList != null && cookieList.size > 0) {
            for (cookieValue in cookieList) {
                cookieManager.setCookie(url, cookieValue)
            }
        }
        // The Domain and Path attributes are set as separate cookie strings after the stored
        // values.
        cookieManager.setCookie(url, "Domain=.webhost.example");
        cookieManager.setCookie(url, "Path=/");
        cookieManager.getCookie(url)
        // Flush persists the cookies set above to storage.
        cookieManager.flush()
    }

    override fun initData() {
    }

    override fun onLeftEvent(view: View) {
        finish()
    }

    override fun onRightEvent(view: View, right: Boolean) {
    }

    // Goes back one page in the WebView history when possible. Only on the first page does back
    // close the activity.
    override fun onBackPressed() {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
