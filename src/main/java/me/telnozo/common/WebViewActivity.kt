/*
 * Shows a web page described by a WebViewEntity passed in the launching intent. init reads the
 * entity, puts its title in the toolbar and configures the WebView. It then hooks progress
 * reporting to the progress bar and loads the entity's URL last, so both clients are in place
 * before the first page event.
 */
package me.telnozo.common

import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import me.telnozo.appui.R
import me.telnozo.model.entity.WebViewEntity
import me.telnozo.util.conf.HttpConstant

class WebViewActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_web_view

    override fun getToolBar(): Toolbar? {
        return findViewById(R.id.toolbar)
    }

    override fun init() {
        // The non-null cast throws if the extra is missing or is not a WebViewEntity, so every
        // caller must put one under HttpConstant._entity.
        val entity = intent.getSerializableExtra(HttpConstant._entity) as WebViewEntity
        findViewById<TextView>(R.id.toolbarTitle).setText(entity.title)
        val webSettings = findViewById<WebView>(R.id.web_view).getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setAllowFileAccess(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        // An empty WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        findViewById<WebView>(R.id.web_view).setWebViewClient(object : WebViewClient() {

        })
        findViewById<WebView>(R.id.web_view).setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE//加载完成
                } else {
                    // Shows the bar again when a later load starts after a finished one hid it.
                    if ( findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE)
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar).progress = newProgress//更新进度
                }
                super.onProgressChanged(view, newProgress)
            }
        })
        findViewById<WebView>(R.id.web_view).loadUrl(entity.url)
    }


}
