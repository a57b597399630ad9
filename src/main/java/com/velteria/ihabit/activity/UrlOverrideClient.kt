/*
 * Returning true after loading the URL itself tells WebView the navigation is handled, so it does
 * not start its own load as well.
 */
package com.velteria.ihabit.activity

import android.webkit.WebView
import android.webkit.WebViewClient

class UrlOverrideClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        super.shouldOverrideUrlLoading(view, url)
        // Keep every navigation inside this WebView
        view!!.loadUrl(url!!)
        return true
    }
}
