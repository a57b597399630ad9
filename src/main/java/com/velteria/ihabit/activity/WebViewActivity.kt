/*
 * Shows a page in an in-app WebView, taking the address, an optional form body and the title from
 * intent extras. Links stay in the same view through UrlOverrideClient.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity

class WebViewActivity : BaseActivity() {

    lateinit var wvView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        wvView = findViewById(R.id.wv_view)

        // targetUrl is required: both load paths assert it non-null with !!, throwing if the extra
        // is absent.
        val targetUrl = intent.getStringExtra("targetUrl")
        val postData = intent.getStringExtra("postData")
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_title).text = title

        val settings = wvView.settings
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
        // Serves cached copies whenever present, even stale ones, and goes to the network only on
        // a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)

        val webViewClient = UrlOverrideClient()
        wvView.setWebViewClient(webViewClient)

        // A null or empty postData means a plain GET; otherwise the string is sent as a POST body
        // encoded as UTF-8 bytes.
        if (TextUtils.isEmpty(postData)) {
            wvView.loadUrl(targetUrl!!)
        } else {
            wvView.postUrl(targetUrl!!, postData!!.toByteArray())
        }
    }


}
