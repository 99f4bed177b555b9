/*
 * Opens a full-screen WebView on a subscription management URL. Callers use startSubManagement,
 * which passes the URL as an intent extra. onCreate reads that extra back under the same key and
 * loads it.
 */
package com.cysatro.earthcamtv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

class SubscriptionManagementWebActivity:AppCompatActivity() {

    companion object{
        const val SUBSCRIPTION_MANAGEMENT_URL = "subscriptionManagementUrl"

        fun startSubManagement(context: Context, url: String) {
            val intent = Intent(context, SubscriptionManagementWebActivity::class.java)
            intent.putExtra(SUBSCRIPTION_MANAGEMENT_URL, url)
            context.startActivity(intent)
        }
    }
    private fun launchWebView(url:String?){
        val webView = findViewById<WebView>(R.id.web_view)!!
        // A plain WebViewClient makes links open inside this WebView rather than handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        // If the extra is missing, the page stays blank.
        url?.let {
            webView.loadUrl(it)
        }
    }

    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subscription_management_web_settings)
        launchWebView(intent.getStringExtra(SUBSCRIPTION_MANAGEMENT_URL))
    }

}
