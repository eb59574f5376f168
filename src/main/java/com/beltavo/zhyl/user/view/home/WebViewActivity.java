/*
 * Shows a web page under the title bar: the title and url come from the "title" and "url" extras.
 * The mall's single sign-on passes "cookieStr" too (HomeFragment.authTicket); its cookies are set
 * for the url before the page loads. Links open in this WebView, the bar under the title shows
 * the loading progress, and back goes through the page history before it closes the screen.
 */
package com.beltavo.zhyl.user.view.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;

public class WebViewActivity extends BaseTitleActivity {
    WebView webView;
    ProgressBar progressBar;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        setTitleText(title == null ? "" : title);

        // The mall and the other pages are H5 apps: they need JavaScript and DOM storage.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        // "a=1; b=2" is set one cookie at a time, since setCookie takes a single cookie.
        String cookieStr = getIntent().getStringExtra("cookieStr");
        if (!TextUtils.isEmpty(cookieStr) && !TextUtils.isEmpty(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookie : cookieStr.split(";")) {
                cookieManager.setCookie(url, cookie.trim());
            }
            cookieManager.flush();
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
